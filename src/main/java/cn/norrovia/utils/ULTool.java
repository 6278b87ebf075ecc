/*
 * Static helpers that read config.json and JSON values with defaults, plus orientation, screen
 * width and toast helpers for an activity.
 */
package cn.norrovia.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.Toast;

import cn.norrovia.base.ULApplication;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class ULTool {
    private static JsonObject config;

    /**
     * The app config, parsed once from the asset config.json.
     */
    public static JsonObject getConfig() {
        // The config is parsed once and cached. Later calls return the same object, so an edit to
        // it is seen by every reader until the field is cleared.
        if (config == null) {
            // Needs ULApplication.onCreate to have stored the app context, because the asset is
            // opened through it.
            try (Reader reader = new InputStreamReader(ULApplication.getAppContext().getAssets().open("config.json"), StandardCharsets.UTF_8)) {
                config = Json.parse(reader).asObject();
            } catch (IOException e) {
                // A missing or unreadable asset becomes an unchecked exception that names
                // config.json.
                throw new IllegalStateException("config.json", e);
            }
        }
        return config;
    }

    public static String getString(JsonObject jo, String key, String defaultValue) {
        JsonValue value = jo.get(key);
        // Only a missing key falls back to the default; a present value that is not a JSON string
        // makes asString throw.
        return value == null ? defaultValue : value.asString();
    }

    /**
     * Also reads a number written as a string.
     */
    public static int getInt(JsonObject jo, String key, int defaultValue) {
        JsonValue value = jo.get(key);
        if (value == null) {
            return defaultValue;
        }
        // For example, "12" and 12 both give 12, while a string that is not an integer throws
        // NumberFormatException.
        return value.isString() ? Integer.parseInt(value.asString()) : value.asInt();
    }

    public static JsonObject getConfigObject(String key, JsonObject defaultValue) {
        JsonValue value = getConfig().get(key);
        // Only a missing key falls back to the default; a present value that is not an object
        // throws.
        return value == null ? defaultValue : value.asObject();
    }

    public static String getConfigString(String key, String defaultValue) {
        return getString(getConfig(), key, defaultValue);
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static void showMessage(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
