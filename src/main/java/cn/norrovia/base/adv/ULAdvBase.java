package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;

/**
 * An ad SDK module, named in the config object o_sdk_adv_modules.
 */
public abstract class ULAdvBase {
    public abstract String getUnitId(String s);

    /**
     * Called by AdvManager.init once all modules and ad objects are built. Subclasses need a
     * no-argument constructor.
     */
    public abstract void onInitModule();

    public abstract void registerEvents();

    public abstract void onRelease();

    public abstract JsonObject buildReport(JsonObject jsonObject);

    public abstract void notifyInitResult(boolean success);

    public abstract String getPosId(String s);
}
