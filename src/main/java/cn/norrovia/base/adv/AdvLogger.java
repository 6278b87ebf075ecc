/*
 * One shared logger that writes each entry as one info line under the tag AdvLogger.
 */
package cn.norrovia.base.adv;

import cn.norrovia.base.UlLog;

/**
 * The ad trail: one log line an entry.
 */
public class AdvLogger {
    private static final AdvLogger instance = new AdvLogger();

    public static AdvLogger getInstance() {
        return instance;
    }

    /**
     * Joins the parts with colons, so buildEntry("show", "1") gives "show:1".
     */
    public String buildEntry(String... parts) {
        return String.join(":", parts);
    }

    public void record(String entry) {
        UlLog.info("AdvLogger", entry);
    }
}
