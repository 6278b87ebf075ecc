package lifecycle;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A module that follows the application's lifecycle. ULApplication creates each one named in the
 * config array a_application_modules.
 */
public interface ModuleLifecycle {
    void onTrimMemory(int level);

    void attachBaseContext(Context base);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    /**
     * Of these methods, ULApplication calls only onStart, once per module at application start.
     */
    void onStart();

    void onStop();
}
