/*
 * Wraps an interstitial ad so callers use one API whether the ad SDK class is linked directly or
 * loaded as a plugin at runtime. The constructor checks PluginMode once and fills either the typed
 * plugin field or the pluginClass/pluginInstance pair, and every other method delegates to
 * whichever is set. In plugin mode each call is made by method name through ReflectUtils, and any
 * exception is logged and swallowed. A failed load therefore turns later void calls into silent
 * no-ops, and the getters fall back to defaults.
 */
package com.galbetec.wrapper;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginMode;

public class InterstitialAdWrapper {
    /**
     * Set only when plugin mode is off; when it is non-null, every method calls it directly and
     * skips reflection.
     */
    private UnifiedVivoInterstitialAdPlugin plugin;

    /**
     * Set only in plugin mode; pluginClass can be non-null while pluginInstance stays null if
     * construction threw, so the methods check both.
     */
    private Class pluginClass;
    private Object pluginInstance;

    public InterstitialAdWrapper(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener interstitialAdListener) {
        if (PluginMode.isEnabled()) {
            // If this returns null, the getConstructor call below throws inside the try and is
            // caught, leaving pluginInstance null.
            pluginClass = LightApp.getInstance()
                    .loadPluginClass(activity, "com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin");
            try {
                // The constructor is matched by the exact parameter types (Activity, AdParams,
                // listener); catching Throwable also absorbs linkage errors raised by the loaded
                // class.
                pluginInstance = pluginClass.getConstructor(
                        Activity.class, AdParams.class, UnifiedVivoInterstitialAdListener.class).newInstance(activity, adParams, interstitialAdListener);
                VADLog.d(TAG, "UnifiedVivoBannerAdPlugin create finish");
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            this.plugin = new UnifiedVivoInterstitialAdPlugin(activity, adParams, interstitialAdListener);
        }
    }

    public void showVideoAd(Activity activity) {
        if (plugin != null)
            plugin.showVideoAd(activity);
        else if (pluginClass != null && pluginInstance != null) {
            try {
                // Activity.class is given as the parameter type so the showVideoAd overload taking
                // an Activity is selected.
                ReflectUtils.invokeMethod(pluginInstance, "showVideoAd", new Class[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public String getPriceLevel() {
        if (plugin != null)
            return plugin.getPriceLevel();
        else if (pluginClass != null && pluginInstance != null) {
            try {
                // The result is cast to String; a null result is returned as null, while a thrown
                // exception falls through to the empty-string default.
                return (String) ReflectUtils.invokeMethod(pluginInstance, "getPriceLevel", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // Reached when neither the direct object nor the reflective pair is available, or when the
        // reflective call failed.
        return "";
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

    public void loadVideoAd() {
        if (plugin != null) {
            plugin.loadVideoAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, "loadVideoAd", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd() {
        if (plugin != null) {
            plugin.showAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, "showAd", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        if (plugin != null) {
            plugin.setMediaListener(mediaListener);
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, "setMediaListener", new Class[]{MediaListener.class}, new Object[]{mediaListener});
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
                // The Integer is unboxed here, so a null result throws NullPointerException; the
                // Throwable catch absorbs it and the method returns -1001.
                return (Integer) ReflectUtils.invokeMethod(pluginInstance, "getPrice", null, null);
            } catch (Throwable e) {
                VADLog.print(e);
            }
        }
        // -1001 is the fallback price when no ad object exists or the reflective call fails.
        return -1001;
    }

    public void sendWinNotification(int price) {
        if (plugin != null)
            plugin.sendWinNotification(price);
        else if (pluginClass != null && pluginInstance != null) {
            try {
                // int.class matches the primitive-int signature, and price is autoboxed into the
                // argument array.
                ReflectUtils.invokeMethod(pluginInstance, "sendWinNotification", new Class[]{int.class}, new Object[]{price});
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
                // The parameter types must match the plugin's signature exactly (three ints and a
                // String); otherwise the lookup fails and only a log entry results.
                ReflectUtils.invokeMethod(pluginInstance, "sendLossNotification", new Class[]{int.class, int.class, int.class, String.class}
                        , new Object[]{price, lossReason, winPrice, adId});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    private static final String TAG = "f";
}
