/*
 * Static entry points that start AdvManager and, once an activity exists, store it as the ad
 * activity and make every ad object retry.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.AdvManager;

/**
 * Joins the application module to the ad framework.
 */
public class SdkBridge {
    public static void init() {
        AdvManager.init();
    }

    public static void onPermissionActivityLaunch(Activity activity) {
        NorroViaManager.setActivity(activity);
        AdvManager.retry();
    }
}
