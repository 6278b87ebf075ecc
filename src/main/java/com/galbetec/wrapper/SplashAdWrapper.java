/*
 * Wraps a splash ad for either direct SDK use or a plugin class loaded at runtime, chosen once by
 * PluginMode in the constructor. Each method calls the direct object when it is present. Otherwise
 * it resolves a Method on pluginClass by name and runs it through ULDeviceTool on pluginInstance.
 * Errors in plugin mode are logged and swallowed, so a failed load leaves void calls silent and
 * makes the getters return -1001 or an empty string.
 */
package com.galbetec.wrapper;

import android.app.Activity;

import cn.norrovia.utils.ULDeviceTool;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.galbetec.PluginMode;

import java.lang.reflect.Method;

// 开屏广告
public class SplashAdWrapper {
    private UnifiedVivoSplashAdPlugin plugin;
    private Class pluginClass;
    private Object pluginInstance;

    /**
     * The parameter order here is Activity, listener, params, with the listener before the params.
     */
    public SplashAdWrapper(Activity context, UnifiedVivoSplashAdListener splashAdListener, AdParams splashAdParams) {
        if (PluginMode.isEnabled()) {
            pluginClass = LightApp.getInstance()
                    .loadPluginClass(context, "com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin");
            try {
                // The constructor is looked up in that same listener-before-params order; a
                // mismatch or any load error is caught and leaves pluginInstance null.
                pluginInstance = pluginClass.getConstructor(
                        Activity.class, UnifiedVivoSplashAdListener.class, AdParams.class).newInstance(context, splashAdListener, splashAdParams);
                VADLog.d(TAG, "UnifiedVivoSplashAdPlugin create finish");
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            this.plugin = new UnifiedVivoSplashAdPlugin(context, splashAdListener, splashAdParams);
        }
    }

    public void destroy() {
        if (plugin != null)
            plugin.destroy();
        else if (pluginClass != null && pluginInstance != null) {
            try {
                // getDeclaredMethod with no parameter types finds the no-argument destroy declared
                // directly on the plugin class.
                Method method = pluginClass.getDeclaredMethod("destroy");
                ULDeviceTool.invoke(method, pluginInstance, new Object[0]);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public int getPrice() {
        if (plugin != null)
            return plugin.getPrice();
        else if (pluginClass != null && pluginInstance != null) {
            try {
                Method method = pluginClass.getDeclaredMethod("getPrice");
                // The result is cast and unboxed; if the lookup or call throws, the exception is
                // logged and the -1001 default below is returned.
                return (Integer) ULDeviceTool.invoke(method, pluginInstance, new Object[0]);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        return -1001;
    }

    public String getPriceLevel() {
        if (plugin != null)
            return plugin.getPriceLevel();
        else if (pluginClass != null && pluginInstance != null) {
            try {
                Method method = pluginClass.getDeclaredMethod("getPriceLevel");
                // A null result is returned as-is, while a thrown exception yields the
                // empty-string default.
                return (String) ULDeviceTool.invoke(method, pluginInstance, new Object[0]);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        return "";
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
            // Returning here keeps the direct and plugin paths exclusive.
            return;
        }

        if (pluginClass != null && pluginInstance != null) {
            try {
                Method method = pluginClass.getDeclaredMethod("loadAd");
                // An empty argument array matches the no-argument loadAd found above.
                ULDeviceTool.invoke(method, pluginInstance, new Object[0]);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendWinNotification(int price) {
        if (plugin != null)
            plugin.sendWinNotification(price);
        else if (pluginClass != null && pluginInstance != null) {
            try {
                Method method = pluginClass.getMethod("sendWinNotification",Integer.class);
                ULDeviceTool.invoke(method, pluginInstance, new Object[]{price});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int price, int lossReason, int winPrice, String adId) {
        if (plugin != null)
            plugin.sendLossNotification(price, lossReason, winPrice, adId);
        else if (pluginClass != null && pluginInstance != null) {
            try {
                Method method = pluginClass.getMethod("sendLossNotification",Integer.class,Integer.class,Integer.class,String.class);
                ULDeviceTool.invoke(method, pluginInstance, new Object[]{price, lossReason, winPrice, adId});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    private static final String TAG = "i";
}
