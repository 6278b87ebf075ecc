/*
 * Wires a vendor ad SDK into the module lifecycle. Only onStart does any work: it registers a
 * listener for the permission-activity launch event and then initializes SdkBridge. The other
 * lifecycle callbacks are empty.
 */
package cn.norrovia.module.application;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.events.Event;
import cn.norrovia.events.EventManager;
import cn.norrovia.module.sdk.SdkBridge;

import lifecycle.ModuleLifecycle;

public class ApplicationULVivo implements ModuleLifecycle {
    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
        // Registering first means the listener is already in place when SdkBridge.init runs.
        registerPermissionListener();
        SdkBridge.init();
    }

    @Override
    public void onStop() {
    }

    private void registerPermissionListener() {
        EventManager.getInstance().addListener("eventOnPermissionActivityLaunch", -1, new Event.EventListener() {
            @Override
            public void onEvent(Event event) {
                // Events whose data is not an Activity, including null data, are ignored.
                if (event.data instanceof Activity) {
                    Activity activity = (Activity) event.data;
                    SdkBridge.onPermissionActivityLaunch(activity);
                }
            }
        });
    }
}
