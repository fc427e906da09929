/*
 * Holds a web view host, a host environment and an NDK manager given at construction; none of them
 * is read here.
 */
package codec;

import com.talradex.signals.NdkManager;

public class ScriptHost {

    private final WebViewHost webViewHost;
    private final HostEnvironment environment;
    private final NdkManager ndkManager;

    public ScriptHost(WebViewHost webViewHost, HostEnvironment environment, NdkManager ndkManager) {
        this.webViewHost = webViewHost;
        this.environment = environment;
        this.ndkManager = ndkManager;
    }
}
