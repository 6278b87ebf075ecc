/*
 * Starts the app's lifecycle modules when the application is created. Each name in the config
 * array a_application_modules becomes a class in cn.norrovia.module.application, which is built
 * with its no-argument constructor and started at once, in array order.
 */
package cn.norrovia.base;

import android.app.Application;
import android.content.Context;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonValue;

import lifecycle.ModuleLifecycle;

/**
 * The app's application. It starts each lifecycle module named in the config array
 * a_application_modules, a class in cn.norrovia.module.application.
 */
public class ULApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the config is read, because ULTool.getConfig opens config.json
        // through this context.
        appContext = getApplicationContext();
        for (JsonValue name : ULTool.getConfig().get("a_application_modules").asArray()) {
            ModuleLifecycle module;
            try {
                module = (ModuleLifecycle) Class.forName("cn.norrovia.module.application." + name.asString())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A misnamed or unbuildable module stops the application's start with an unchecked
                // exception, and no later module in the array is started.
                throw new RuntimeException(e);
            }
            module.onStart();
        }
    }
}
