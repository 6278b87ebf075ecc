/*
 * Creates a native ad either directly or through a plugin class loaded at runtime, and forwards
 * loadAd to whichever object was created. It keeps no Class field, so the reflective path depends
 * only on pluginInstance being non-null. A failed construction is logged and leaves loadAd doing
 * nothing.
 */
package com.galbetec.wrapper;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginMode;

public class NativeAdWrapper {
    private VivoNativeAdPlugin plugin;
    private Object pluginInstance;

    public NativeAdWrapper(Activity context, NativeAdParams adParams, NativeAdListener nativeAdListener) {
        if (PluginMode.isEnabled()) {
            // The loaded class stays local; only the constructed instance outlives the
            // constructor.
            Class<?> clz = LightApp.getInstance().loadPluginClass(context, "com.vivo.mobilead.nativead.VivoNativeAdPlugin");
            try {
                // ReflectUtils.newInstance selects the constructor by the listed parameter types;
                // any failure, including a null clz, is caught below.
                pluginInstance = ReflectUtils.newInstance(clz, new Class[]{Activity.class, NativeAdParams.class, NativeAdListener.class},
                        new Object[]{context, adParams, nativeAdListener});
                VADLog.d(TAG, "UnifiedVivoFloatIconAdPlugin create finish");
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            this.plugin = new VivoNativeAdPlugin(context, adParams, nativeAdListener);
        }
    }

    public void loadAd() {
        if (plugin != null)
            plugin.loadAd();
        else if (pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, "loadAd", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    private static final String TAG = "j";
}
