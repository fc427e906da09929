/*
 * Holds an agent configuration and a script host, both fixed at construction.
 */
package com.talradex.agent;

import codec.AgentConfig;
import codec.ScriptHost;

public class NativeAgent {

    private final AgentConfig config;
    private final ScriptHost host;

    public NativeAgent(AgentConfig config, ScriptHost host) {
        this.config = config;
        this.host = host;
    }
}
