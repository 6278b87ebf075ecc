/*
 * Runs the banner's failure handling on the main thread after the SDK reports a failure. It logs
 * the error, clears the banner's showing flag and show state, and tears down the ad and its
 * container. It then reports the load failure and notifies both the event channel and the show
 * caller.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.UlLog;
import cn.norrovia.base.adv.AdvLogger;
import cn.norrovia.base.adv.AdvManager;

import com.vivo.mobilead.unified.base.VivoAdError;

class AdFailedTask implements Runnable {
    final BannerListener listener;
    final VivoAdError error;

    AdFailedTask(BannerListener listener, VivoAdError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        // A null error falls back to a fixed message, so the report and both callbacks always
        // receive a non-null string.
        String error = this.error != null ? this.error.toString() : "未知错误";
        UlLog.debug("ULAdvVivoBanner", "onAdFailed:" + error);
        AdvLogger.getInstance().record(AdvLogger.getInstance().buildEntry("ULAdvVivoBanner", "showAdv", "onAdFailed", listener.banner.getAdvId()));
        // Clearing showing lets a later close() report the close and answer its caller directly.
        listener.banner.showing = false;
        listener.banner.setShowState(false);
        listener.banner.destroyAd();
        AdvManager.reportLoadFailed(listener.banner.getAdvKey(), error);
        listener.banner.sendCallbackEvent("eventShowVivoAdvCallBack", error);
        listener.banner.callbackShowFailed(listener.showParams, error);
    }
}
