/*
 * Base for one ad object. It holds the position id, type and advKey fixed at construction, a tag
 * and state that callers set, and the show-request flag. It passes show params, report params and
 * result callbacks on to AdvManager and EventManager. Subclasses supply loading, showing, hiding
 * and teardown.
 */
package cn.norrovia.base.adv;

import cn.norrovia.events.EventManager;

import com.eclipsesource.json.JsonObject;

/**
 * One ad object of a module, for one position id. AdvManager keeps it by its advKey.
 */
public abstract class ULAdvObjectBase implements AdvInstance {
    private final String posId;
    private final String advType;
    private final String advKey;
    private String advTag;
    private int advState;
    private boolean showRequested = false;
    /**
     * Both flags start false, and only subclasses write them; the tests read them by reflection.
     */
    protected boolean sdkInited = false;
    protected boolean advInited = false;

    public ULAdvObjectBase(String posId, String advType, String advKey) {
        this.posId = posId;
        this.advType = advType;
        this.advKey = advKey;
    }

    public void setAdvTag(String advTag) {
        this.advTag = advTag;
    }

    public void setAdvState(int advState) {
        this.advState = advState;
    }

    public String getAdvId() {
        return posId;
    }

    public String getAdvKey() {
        return advKey;
    }

    public void setShowParams(JsonObject jo) {
        // The params are stored in AdvManager's record for this advKey, not in this object, so any
        // holder of the same key reads the latest params.
        AdvManager.getAdvRecord(advKey).getShowRecord().setParams(jo);
    }

    public void setShowState(boolean showRequested) {
        this.showRequested = showRequested;
    }

    public boolean isShowRequested() {
        return showRequested;
    }

    public JsonObject getReportParams() {
        // Builds a new object on each call, and the tag is whatever setAdvTag last stored.
        return new JsonObject().add("type", advType).add("posId", posId).add("tag", advTag);
    }

    public void sendCallbackEvent(String event, String msg) {
        EventManager.getInstance().dispatchEvent(event, msg);
    }

    public void callbackShowFailed(JsonObject jo, String msg) {
        // The request params become the result code, sent with state 0.
        AdvManager.callbackResult(jo, 0, msg);
    }

    public void onSdkInitResult(boolean success) {
        // Passes the init outcome straight to the subclass's setReady.
        setReady(success);
    }

    public abstract void setReady(boolean ready);

    protected abstract void loadAdIfReady();

    public abstract void destroy();

    protected abstract void onPauseAdv();

    protected abstract void onHide();

    protected abstract void onRetry();

    public abstract void onSuspend();

    public abstract JsonObject buildReport(JsonObject jsonObject);

    public abstract String getAdModuleName();

    public abstract String getPosId(String s);

    public abstract String getUnitId(String s);
}
