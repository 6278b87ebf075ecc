/*
 * Builds a native express ad through either the linked SDK class or a plugin class loaded at
 * runtime, chosen by PluginMode at construction. loadAd prefers the direct object and otherwise
 * invokes loadAd by name on the reflective instance. Exceptions are logged, so a missing or broken
 * plugin means loadAd quietly does nothing.
 */
package com.galbetec.wrapper;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginMode;

public class NativeExpressAdWrapper {
    private UnifiedVivoNativeExpressAdPlugin plugin;
    private Class pluginClass;
    private Object pluginInstance;

    public NativeExpressAdWrapper(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener nativeExpressAdListener) {
        if (PluginMode.isEnabled()) {
            pluginClass = LightApp.getInstance()
                    .loadPluginClass(activity, "com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin");
            try {
                // This requires a public constructor taking exactly (Activity, AdParams,
                // listener); any failure leaves pluginInstance null.
                pluginInstance = pluginClass.getConstructor(
                        Activity.class, AdParams.class, UnifiedVivoNativeExpressAdListener.class).newInstance(activity, adParams, nativeExpressAdListener);
                VADLog.d(TAG, "UnifiedVivoBannerAdPlugin create finish");
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            this.plugin = new UnifiedVivoNativeExpressAdPlugin(activity, adParams, nativeExpressAdListener);
        }
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, "loadAd", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    private static final String TAG = "g";
}
