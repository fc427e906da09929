/*
 * Wraps one engine Config given at construction and hands it back unchanged.
 */
package codec;

import com.talradex.domain.Config;

public class Session {

    private final Config engineConfig;

    public Session(Config engineConfig) {
        this.engineConfig = engineConfig;
    }

    public Config getEngineConfig() {
        return engineConfig;
    }
}
