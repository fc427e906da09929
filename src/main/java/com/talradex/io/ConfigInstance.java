/*
 * Wraps one Config, fixed at construction, and returns that same reference.
 */
package com.talradex.io;

import com.talradex.domain.Config;

public class ConfigInstance {

    private final Config config;

    public ConfigInstance(Config config) {
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }
}
