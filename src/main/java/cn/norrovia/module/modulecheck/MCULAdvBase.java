package cn.norrovia.module.modulecheck;

import java.util.HashMap;

/**
 * Describes one ad module for the module check screen: its control names, each mapped to the
 * event name of an ad type ("default" stands for no choice).
 */
public abstract class MCULAdvBase {
    /**
     * Empty until registerAdTypes sets them, so the screen shows no controls and its buttons do
     * nothing.
     */
    private String[] ctrlNames = new String[0];
    private HashMap<String, String> eventNames = new HashMap<>();

    public abstract void release();

    public abstract String getShowCallbackEvent();

    public abstract String getSdkClassName();

    public abstract String getDisplayName();

    public abstract String getVendorName();

    public abstract String getModuleName();

    public abstract void registerAdTypes();

    /**
     * Keeps the given array itself, not a copy.
     */
    public void setCtrlNames(String[] ctrlNames) {
        this.ctrlNames = ctrlNames;
    }

    public void setEventNames(HashMap<String, String> eventNames) {
        this.eventNames = eventNames;
    }

    public String[] getCtrlNames() {
        return ctrlNames;
    }

    public HashMap<String, String> getEventNames() {
        return eventNames;
    }
}
