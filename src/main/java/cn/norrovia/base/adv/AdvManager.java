/*
 * Builds every ad module and ad object named in config and keeps the objects in static maps,
 * reached by module name or by advKey. init reads o_sdk_adv_modules, creates each module with a
 * no-argument constructor and each ad object with its position id, and then calls onInitModule on
 * the modules. After init, retry, getAdvInstance and getAdvRecord work on those shared maps. The
 * report methods only write log lines, and callbackResult sends a result to event listeners. All
 * of this state is static and lasts for the life of the process.
 */
package cn.norrovia.base.adv;

import cn.norrovia.base.UlLog;
import cn.norrovia.events.EventManager;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Creates the ad modules and their ad objects from the config object o_sdk_adv_modules, for
 * example {"ULAdvVivo": {"ULAdvVivoBanner": ["posId"]}}, all classes in cn.norrovia.module.sdk.
 */
public class AdvManager {
    private static final String TAG = "AdvManager";

    public enum AdvType {
        banner
    }

    /**
     * Module simple name to the ad objects registered under it.
     */
    public static HashMap<String, ArrayList<ULAdvObjectBase>> moduleAdvMap = new HashMap<>();
    /**
     * Maps an advKey to its ad object. A second object with the same key replaces the first here,
     * but the first stays in its module's list.
     */
    private static final HashMap<String, ULAdvObjectBase> advInstances = new HashMap<>();
    /**
     * Maps an advKey to its record. getAdvRecord fills it lazily, so a record exists only for a
     * key that was asked for.
     */
    private static final HashMap<String, AdvRecord> advRecords = new HashMap<>();

    public static class AdvRecord {
        private final ShowRecord showRecord = new ShowRecord();

        public ShowRecord getShowRecord() {
            return showRecord;
        }
    }

    /**
     * The params of the latest show request.
     */
    public static class ShowRecord {
        private JsonObject params;

        public JsonObject getParams() {
            return params;
        }

        void setParams(JsonObject params) {
            this.params = params;
        }
    }

    /**
     * Every module and ad object exists before any module is initialized.
     */
    public static void init() {
        // Modules are kept in config order, so the second pass initializes them in that order.
        ArrayList<ULAdvBase> modules = new ArrayList<>();
        for (JsonObject.Member module : ULTool.getConfigObject("o_sdk_adv_modules", new JsonObject())) {
            modules.add((ULAdvBase) create(module.getName(), null));
            moduleAdvMap.put(module.getName(), new ArrayList<ULAdvObjectBase>());
            for (JsonObject.Member object : module.getValue().asObject()) {
                for (JsonValue posId : object.getValue().asArray()) {
                    ULAdvObjectBase advObject = (ULAdvObjectBase) create(object.getName(), posId.asString());
                    // Objects are filed under the module name each one reports for itself. A list
                    // is created on demand when that name is not a config key.
                    ArrayList<ULAdvObjectBase> advObjects = moduleAdvMap.get(advObject.getAdModuleName());
                    if (advObjects == null) {
                        advObjects = new ArrayList<>();
                        moduleAdvMap.put(advObject.getAdModuleName(), advObjects);
                    }
                    advObjects.add(advObject);
                    advInstances.put(advObject.getAdvKey(), advObject);
                }
            }
        }
        for (ULAdvBase module : modules) {
            module.onInitModule();
        }
    }

    /**
     * A null posId selects the no-argument constructor, which is used for modules. Otherwise the
     * class needs a constructor that takes the position id String.
     */
    private static Object create(String className, String posId) {
        try {
            Class<?> clazz = Class.forName("cn.norrovia.module.sdk." + className);
            return posId == null ? clazz.getDeclaredConstructor().newInstance() : clazz.getDeclaredConstructor(String.class).newInstance(posId);
        } catch (ReflectiveOperationException e) {
            // A missing class or constructor ends init with an unchecked exception before the
            // second pass, so one bad config entry leaves every module uninitialized.
            throw new RuntimeException(e);
        }
    }

    /**
     * Calls onRetry on every registered ad object in HashMap order, which is unspecified.
     */
    public static void retry() {
        for (ULAdvObjectBase advObject : advInstances.values()) {
            advObject.onRetry();
        }
    }

    public static AdvInstance getAdvInstance(String advKey) {
        // Returns null for a key that was never registered.
        return advInstances.get(advKey);
    }

    public static AdvRecord getAdvRecord(String advKey) {
        // The record is created on the first request and reused after that, so every caller with
        // the same key shares one ShowRecord.
        AdvRecord record = advRecords.get(advKey);
        if (record == null) {
            record = new AdvRecord();
            advRecords.put(advKey, record);
        }
        return record;
    }

    /**
     * No report server exists here: each report is one log line.
     */
    private static void report(String kind, String advKey, Object... details) {
        // For example, report("loadFailed", "ULAdvVivoBanner_1", "timeout") logs
        // report:loadFailed:ULAdvVivoBanner_1:timeout. Details are appended as objects, so a null
        // prints as null and a JsonObject prints as its JSON text.
        StringBuilder line = new StringBuilder("report:").append(kind).append(':').append(advKey);
        for (Object detail : details) {
            line.append(':').append(detail);
        }
        UlLog.info(TAG, line.toString());
    }

    public static void reportRequest(String advKey) {
        report("request", advKey);
    }

    public static void reportLoadSuccess(String advKey) {
        report("loadSuccess", advKey);
    }

    public static void reportLoadFailed(String advKey, String msg) {
        report("loadFailed", advKey, msg);
    }

    public static void reportShowSuccess(String advKey, String msg, JsonObject params) {
        report("showSuccess", advKey, msg, params);
    }

    public static void reportShowFailed(String advKey, String msg, JsonObject params) {
        report("showFailed", advKey, msg, params);
    }

    public static void reportImpression(String advKey, String msg, JsonObject extra, JsonObject params) {
        report("impression", advKey, msg, extra, params);
    }

    public static void reportClick(String advKey, String msg, JsonObject extra, JsonObject params) {
        report("click", advKey, msg, extra, params);
    }

    public static void reportClose(String advKey, JsonObject params) {
        report("close", advKey, params);
    }

    /**
     * Tells the game side, and the module check screen, the result of a show or close.
     */
    public static void callbackResult(JsonValue code, int state, String msg) {
        // Produces an object such as {"code":{"param":"1"},"state":1,"msg":...}. The return value
        // of dispatchEvent is ignored, so the caller cannot tell whether any listener consumed the
        // event.
        JsonObject result = new JsonObject().add("code", code).add("state", state).add("msg", msg);
        EventManager.getInstance().dispatchEvent("eventAdvCallbackResult", result);
    }
}
