// Stand-in for the Vivo ad SDK (not the real SDK): only what this app calls.
package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Initializes the stand-in SDK: an empty media id fails, and so does a repeated init after a
 * successful one (code 402133). The config of the latest init is kept.
 */
public class VivoAdManager {
    public static final int CODE_MEDIA_ID_EMPTY = 402100;
    public static final int CODE_REPEATED_INIT = 402133;
    private static final VivoAdManager instance = new VivoAdManager();
    private VAdConfig config;
    private boolean inited = false;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Context context, VAdConfig config, VInitCallback callback) {
        this.config = config;
        if (config.getMediaId() == null || config.getMediaId().isEmpty()) {
            callback.failed(new VivoAdError(CODE_MEDIA_ID_EMPTY, "media id is empty"));
        } else if (inited) {
            callback.failed(new VivoAdError(CODE_REPEATED_INIT, "already initialized"));
        } else {
            inited = true;
            callback.suceess();
        }
    }
}
