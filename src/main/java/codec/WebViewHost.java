package codec;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talradex.agent.NativeAgent;
import com.talradex.signals.NdkManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class WebViewHost {

    private static final int QUEUE_CAPACITY = 10;

    private final Session session;
    private final RingBuffer<String> pendingMessages = new RingBuffer<>(QUEUE_CAPACITY);

    private final Context context;
    private final Handler mainHandler;
    private final AgentConfig config;
    private ScriptHost jsHost;
    private WebView webView;
    private WebView hiddenWebView;

    public WebViewHost(Context context, AgentConfig config, Session session) {
        this.context = context;
        mainHandler = new Handler(context.getMainLooper());
        this.config = config;
        this.session = session;
    }

    public static void forwardError(WebViewHost host, ConsoleMessage message) {
        host.logError(message);
    }

    public static void forwardWarning(WebViewHost host, ConsoleMessage message) {
        host.logWarning(message);
    }

    public static void forwardLog(WebViewHost host, ConsoleMessage message) {
        host.logInfo(message);
    }

    public static WebView attachWebView(WebViewHost host, WebView webView) {
        host.webView = webView;
        return webView;
    }

    public static WebView webViewOf(WebViewHost host) {
        return host.webView;
    }

    public static RingBuffer<String> pendingOf(WebViewHost host) {
        return host.pendingMessages;
    }

    private void logError(ConsoleMessage message) {
        EventLogger.logMessage(LogChannel.Severity.ERROR, message.message());
    }

    private void logInfo(ConsoleMessage message) {
        EventLogger.logMessage(LogChannel.Severity.INFO, message.message());
    }

    private void logWarning(ConsoleMessage message) {
        EventLogger.logMessage(LogChannel.Severity.WARNING, message.message());
    }

    public Future<Result> loadDefault() {
        return startLoad(new ArrayList<>());
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void releaseHost() {
        try {
            if (jsHost != null) {
                // The host method is looked up by its encoded name.
                Method method = ScriptHost.class.getMethod(TextDecoder.decode("", (char) 217, '\u0001'));
                Object[] objects = new Object[0];
                try {
                    method.invoke(jsHost, objects);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            destroyWebView();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public boolean hasWebView() {
        return webView != null;
    }

    public void loadHtml(List<Pair<String, Object>> list, final PendingResult<Result> callback, String kernel) {
        if (hiddenWebView == null) {
            hiddenWebView = new WebView(context);
        }
        hiddenWebView.removeAllViews();
        hiddenWebView.setInitialScale(1);
        hiddenWebView.setWillNotDraw(true);
        hiddenWebView.setVisibility(View.GONE);
        hiddenWebView.setScrollContainer(false);
        hiddenWebView.setVerticalScrollBarEnabled(false);
        hiddenWebView.setHorizontalScrollBarEnabled(false);

        if (Scheduler.isDebugEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hiddenWebView.setImportantForAccessibility(WebView.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }

        WebSettings webSettings = hiddenWebView.getSettings();
        webSettings.setMinimumFontSize(1);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }

        hiddenWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (pendingOf(WebViewHost.this).size() == 0) {
                    callback.complete(Result.success());
                } else {
                    callback.complete(Result.failure(pendingOf(WebViewHost.this).toList()));
                }
            }
        });

        hiddenWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                switch (message.messageLevel()) {
                    case ERROR:
                        // Errors are also collected and reported when the page finishes.
                        forwardError(WebViewHost.this, message);
                        pendingOf(WebViewHost.this).add(message.message());
                        break;
                    case WARNING:
                        forwardWarning(WebViewHost.this, message);
                        break;
                    default:
                        forwardLog(WebViewHost.this, message);
                        break;
                }
                return true;
            }
        });

        for (Pair<String, Object> pair : list) {
            hiddenWebView.addJavascriptInterface(pair.second, pair.first);
        }

        String content = StringDecoder.decode("", (char) 210, '\u0000') + kernel + StringDecoder.decodeAlt("", (char) 52, (char) 25, '\u0000');
        hiddenWebView.loadUrl((StringDecoder.decodeAlt("", (char) 26, 'O', '\u0000')) + Base64.encodeToString(content.getBytes(Charset.forName(StringDecoder.decode("", (char) 125, '\u0000'))), Base64.NO_WRAP));

        webView = hiddenWebView;
    }

    public Future<Result> requestLoad(final Context context, final List<Pair<String, Object>> list, final String kernel) {
        final PendingResult<Result> callback = new PendingResult<>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    loadHtml(list, callback, kernel);
                } catch (Throwable e) {
                    EventLogger.logCodeWithDetail(
                            LogChannel.Severity.ERROR,
                            LogEvent.Code.LOAD_FAILED,
                            Scheduler.describe(context)
                    );
                    callback.complete(Result.failure(pendingOf(WebViewHost.this).toList()));
                }
            }
        });
        return callback;
    }

    public void evaluateScript(final String script) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webViewOf(WebViewHost.this) == null) {
                    return;
                }
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        webViewOf(WebViewHost.this).loadUrl(script);
                    } else {
                        webViewOf(WebViewHost.this).evaluateJavascript(
                                script,
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        // The script's result is not used.
                                    }
                                }
                        );
                    }
                } catch (Throwable e) {
                    EventLogger.logCode(
                            LogChannel.Severity.ERROR,
                            LogEvent.Code.EVALUATE_FAILED
                    );
                }
            }
        });
    }

    public void destroyWebView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (WebViewHost.webViewOf(WebViewHost.this) != null) {
                        if (WebViewHost.webViewOf(WebViewHost.this).getParent() != null) {
                            ((ViewGroup) WebViewHost.webViewOf(
                                    WebViewHost.this
                            ).getParent()).removeView(WebViewHost.webViewOf(WebViewHost.this));
                        }
                        if (hiddenWebView == WebViewHost.webViewOf(WebViewHost.this)) {
                            hiddenWebView = null;
                        }
                        WebViewHost.webViewOf(WebViewHost.this).removeAllViews();
                        WebViewHost.webViewOf(WebViewHost.this).destroy();
                        WebViewHost.attachWebView(WebViewHost.this, null);
                    }
                } catch (Throwable e) {
                    EventLogger.logCode(
                            LogChannel.Severity.ERROR,
                            LogEvent.Code.DESTROY_FAILED
                    );
                }
            }
        });
    }

    public Future<Result> startLoad(List<Pair<String, Object>> list) {
        jsHost = new ScriptHost(
                this,
                new HostEnvironment(context, session, Scheduler.environmentOf(context)),
                NdkManager.getInstance(context)
        );
        list.add(new Pair(StringDecoder.decode("", (char) 38, '\u0003'), new NativeAgent(config, jsHost)));
        return requestLoad(context, list, session.getEngineConfig().getKernel());
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class Result {
        public final boolean success;
        public final List<String> failures;

        private Result(boolean success, List<String> failures) {
            this.success = success;
            this.failures = failures;
        }

        public static Result success() {
            return new Result(true, new ArrayList<String>());
        }

        public static Result failure(List<String> failures) {
            return new Result(false, failures);
        }
    }

}
