// Stand-in for the Vivo ad SDK (not the real SDK): only what this app calls.
package com.vivo.mobilead.model;

/**
 * What the app lets the SDK use.
 */
public abstract class VCustomController {
    public abstract boolean isCanUseLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWriteExternal();

    /**
     * Permitted unless the app overrides it.
     */
    public boolean isCanUseWifiState() {
        return true;
    }

    public abstract boolean isCanPersonalRecommend();

    public abstract boolean isCanUseImsi();

    public abstract boolean isCanUseApplist();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean isCanUseMac();

    public abstract boolean isCanUseIp();

    public abstract String getOaid();
}
