/*
 * Holds one process-wide enabled flag, written through Config.setEnabled and volatile so other
 * threads see it.
 */
package com.talradex.perf;

public class TimeTracker {

    public static class Config {
        private static volatile boolean enabled;

        public static void setEnabled(boolean enabled) {
            Config.enabled = enabled;
        }
    }
}
