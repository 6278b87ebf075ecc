// Stand-in for the Vivo ad SDK (not the real SDK): only what this app calls.
package com.vivo.mobilead.util;

/**
 * The stand-in writes no SDK log of its own.
 */
public class VOpenLog {
    public static void setEnableLog(boolean enable) {
    }
}
