package cn.norrovia.base;

import android.app.Activity;

/**
 * Holds the activity that ads attach to.
 */
public class NorroViaManager {
    /**
     * Null until setActivity is called; each call replaces the previous activity.
     */
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        NorroViaManager.activity = activity;
    }
}
