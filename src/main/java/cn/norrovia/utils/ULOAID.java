package cn.norrovia.utils;

/**
 * The OAID as the framework knows it. No OAID provider is part of this app, so it is empty.
 */
public class ULOAID {
    /**
     * Always returns an empty string, never null.
     */
    public static String getOAID() {
        return "";
    }
}
