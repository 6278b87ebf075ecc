/*
 * Wraps a reward video ad so callers get one API whether the SDK class is linked or loaded at
 * runtime as a plugin, as decided by PluginMode in the constructor. At most one of plugin and
 * pluginInstance ends up set. Pricing, listener, bidding and destroy calls go through ReflectUtils
 * by name, while loadAd and showAd look up the declared Method on pluginClass and invoke it via
 * ULDeviceTool. Failures are logged and swallowed, and the getters then return -1001 or an empty
 * string.
 */
package com.galbetec.wrapper;

import android.app.Activity;
import android.content.Context;

import cn.norrovia.utils.ULDeviceTool;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginMode;

import java.lang.reflect.Method;

// 激励视频广告
public class RewardVideoAdWrapper {
    private UnifiedVivoRewardVideoAdPlugin plugin;

    private Class pluginClass;
    private Object pluginInstance;

    public RewardVideoAdWrapper(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        if (PluginMode.isEnabled()) {
            pluginClass = LightApp.getInstance()
                    .loadPluginClass(context, "com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin");
            try {
                // The lookup asks for a constructor taking a Context first, matching this
                // wrapper's Context parameter; any failure leaves pluginInstance null.
                pluginInstance = pluginClass.getConstructor(
                        Context.class, AdParams.class, UnifiedVivoRewardVideoAdListener.class)
                        .newInstance(context, adParams, listener);
                VADLog.d(TAG, "UnifiedVivoRewardVideoAdPlugin create finish");
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            this.plugin = new UnifiedVivoRewardVideoAdPlugin(context, adParams, listener);
        }
    }

    public void destroy() {
        if (plugin != null)
            plugin.destroy();
        else if (pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, "destroy", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public int getPrice() {
        if (plugin != null)
            return plugin.getPrice();
        else if (pluginInstance != null) {
            try {
                // A null result would throw on unboxing; the Exception handler catches that
                // NullPointerException, and -1001 is returned.
                return (Integer) ReflectUtils.invokeMethod(pluginInstance, "getPrice", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        // -1001 signals that no price is available: no ad object exists, or the reflective call
        // failed.
        return -1001;
    }

    public String getPriceLevel() {
        if (plugin != null)
            return plugin.getPriceLevel();
        else if (pluginInstance != null) {
            try {
                return (String) ReflectUtils.invokeMethod(pluginInstance, "getPriceLevel", null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
        return "";
    }

    public void loadAd() {
        if (plugin != null) {
            plugin.loadAd();
            // The early return keeps the direct path from also running the reflective branch
            // below.
            return;
        }
        if (pluginClass != null && pluginInstance != null) {
            try {
                // getDeclaredMethod finds only methods declared on the loaded class itself, not
                // inherited ones, and it needs pluginClass, which is why pluginClass is checked
                // above.
                Method method = pluginClass.getDeclaredMethod("loadAd");
                ULDeviceTool.invoke(method, pluginInstance, new Object[0]);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd(Activity activity) {
        if (plugin != null) {
            plugin.showAd(activity);
            return;
        }
        if (pluginClass != null && pluginInstance != null) {
            try {
                // Activity.class selects the showAd overload that takes an Activity, and the
                // activity is passed through in the argument array.
                Method method = pluginClass.getDeclaredMethod("showAd", Activity.class);
                ULDeviceTool.invoke(method, pluginInstance, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        if (plugin != null)
            plugin.setMediaListener(mediaListener);
        else if (pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, "setMediaListener", new Class[]{MediaListener.class}, new Object[]{mediaListener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendWinNotification(int price) {
        if (plugin != null)
            plugin.sendWinNotification(price);
        else if (pluginInstance != null) {
            try {
                // int.class matches the primitive signature, and price is autoboxed for the
                // reflective call.
                ReflectUtils.invokeMethod(pluginInstance, "sendWinNotification", new Class[]{int.class}, new Object[]{price});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendLossNotification(int price, int lossReason, int winPrice, String adId) {
        if (plugin != null)
            plugin.sendLossNotification(price, lossReason, winPrice, adId);
        else if (pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, "sendLossNotification", new Class[]{int.class, int.class, int.class, String.class}
                        , new Object[]{price, lossReason, winPrice, adId});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    private static final String TAG = "h";
}
