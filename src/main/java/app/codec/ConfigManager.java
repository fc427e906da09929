package app.codec;

import android.content.Context;
import android.text.TextUtils;

import com.talradex.domain.Config;
import com.talradex.io.ConfigInstance;
import com.talradex.perf.TimeTracker;
import com.talradex.signals.NdkManager;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;

/**
 * Handles configuration loading, storage, and state.
 */
public class ConfigManager {


    private String kernelId = null;
    private String kernel = null;
    private final KernelStore store;
    private boolean loaded = false;
    private Config config;

    private final Context context;
    private String appId;              // Application ID for update URL lookup
    private NdkManager ndkManager;
    /**
     * Callback interface for configuration loading
     */
    public interface Callback {
        void onSuccess();
        void onFailure(String error);
    }

    /**
     * Creates a manager that starts with the default configuration
     */
    public ConfigManager(Context context) {
        this.context = context;
        this.store = new KernelStore();
        this.config = Config.getDefaultConfig();
        this.ndkManager = NdkManager.getInstance(context);
    }

    /**
     * Constructor with explicit appId
     */
    public ConfigManager(Context context, String appId) {
        this(context);
        this.appId = appId;
    }




    /**
     * Sets the update URL of the current configuration from its per-app URL map.
     *
     * <p>Invoked by {@link #applyConfig(Config, boolean)}. Does nothing if no
     * {@code appId} is set or the configuration has no URL map. If the map holds
     * no URL for the {@code appId}, an event is logged and the update URL is
     * left unchanged.</p>
     */
    public synchronized void pushUpdateUrl() {
        if (appId == null) return;

        Map<String, String> urlMap = config.getUpdateURLMap();
        if (urlMap == null) return;

        String url = urlMap.get(appId);

        if (url != null) {
            config.setUpdateURL(url);

        }
        else {
            Logger.logEvent(LogSink.LogTag.LOAD, Events.ErrorCodes.NO_UPDATE_URL);
        }
    }

    // ==================== Configuration Methods ====================

    /**
     * Parses configuration JSON on top of the current configuration, makes it
     * the active one and schedules its persistence.
     *
     * @param content JSON configuration string
     * @param load    {@code true} when the configuration comes from local storage;
     *                passed on to {@link #applyConfigAsync(Config, boolean)}
     * @return The parsed configuration object
     * @throws JSONException   if the input is not valid JSON
     * @throws ConfigException if the configuration cannot be parsed
     */
    public synchronized Config parseConfig(String content, boolean load) throws JSONException,
            ConfigException {
        Config result = Config.parseConfig(content, getConfig());
        applyConfigAsync(result, load);
        return result;
    }

    /**
     * Flush pending writes
     */
    public void flush() {
        getStore().flush();
    }

    /**
     * Check if config is loaded
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Sets the active configuration and applies it.
     *
     * <p>The kernel id and kernel of the previous configuration are kept so that
     * {@link #applyKernel()} can copy them onto the new one.</p>
     *
     * @param config the new Config to apply
     * @param load   {@code true} if this config was loaded from local storage;
     *               passed on to {@link #applyConfig(Config, boolean)}
     */
    public synchronized void setConfig(Config config, boolean load) {
        this.kernelId = this.config.getKernelId();
        this.kernel = this.config.getKernel();
        this.config = config;
        applyConfig(config, load);
    }
    /**
     * Applies the side effects of a newly assigned configuration.
     *
     * <ol>
     *   <li>Resolves the per-app update URL via {@link #pushUpdateUrl()}.</li>
     *   <li>If the config stores a persistent id, its kernel id is stored unless
     *       {@code load} is true; otherwise the kernel state is cleared.</li>
     *   <li>{@link DebugSettings} gets the new debug level and the
     *       {@link TimeTracker} is enabled when the level reaches
     *       {@link LogSink.LogTag#MIN_LEVEL MIN_LEVEL}.</li>
     * </ol>
     *
     * @param config the new active Config
     * @param load   {@code true} if this config was loaded from local storage
     */
    private void applyConfig(Config config, boolean load) {
        Logger.log(LogSink.LogTag.CONFIG,
                StringDecoder.decodeRange("", '\u0086', '\u00ea', '\u0002') + load);

        pushUpdateUrl();

        if (config.storePersistentId()) {
            if (!load) storeKernelId(config.getKernelId());
        }
        else {
            clearKernelState();
        }

        int level = config.getDebugLevel();
        Logger.log(LogSink.LogTag.CONFIG, StringDecoder.decodeOffset("", '\u00e2', '\u0003') + level);
        DebugSettings.getInstance().setLevel(LogSink.LogTag.forLevel(level));
        TimeTracker.Config.setEnabled(level >= LogSink.LogTag.MIN_LEVEL.value());
    }

    /**
     * Sets the given Config as the active one and posts a task to the main
     * thread that writes it to the kernel store.
     *
     * <p>If building or writing the {@link ConfigInstance} fails, the task logs
     * an event instead of throwing.</p>
     *
     * @param config the Config to apply and persist
     * @param load   {@code true} if this Config was loaded from local storage;
     *               passed on to {@link #setConfig(Config, boolean)}
     */
    public synchronized void applyConfigAsync(Config config, boolean load) {
        setConfig(config, load);

        class ApplyTask implements Runnable {
            public void run() {
                try {
                    ConfigInstance data = new ConfigInstance(config);
                    getStore().write(getStore().getKey(), data);
                }
                catch (Throwable e) {
                    Logger.logEvent(LogSink.LogTag.STORE, Events.LogEvent.END);
                }
            }
        }

        MainDispatcher.getHandler().post(new ApplyTask());
    }
    /**
     * Returns the active configuration
     */
    public synchronized Config getConfig() {
        return config;
    }

    /**
     * Loads the configuration.
     *
     * <p>A {@link ConfigInstance} found in the kernel store is applied directly.
     * Otherwise the configuration is read from {@code stream} and parsed; an
     * empty stream is a failure. On failure {@link Callback#onFailure(String)}
     * is called and the error is logged.</p>
     *
     * <p>After a successful load the native layer is queried; an error there is
     * only logged and {@link Callback#onSuccess()} is still called.</p>
     *
     * @param stream   InputStream with the configuration
     * @param callback receives the result
     */
    public void load(InputStream stream, Callback callback) {
        String error = Events.FailureReason.LOAD_FAILED.getCode();

        try {
            Object data = getStore().read(getStore().getKey());

            if (data instanceof ConfigInstance) {
                ConfigInstance instance = (ConfigInstance) data;
                setConfig(instance.getConfig(), false);

            }
            else {
                String content = Scheduler.readStream(stream);

                if (TextUtils.isEmpty(content))
                    throw new ConfigException(Events.FailureReason.EMPTY_CONFIG.getCode());

                parseConfig(content, true);
                loaded = true;
            }
        }
        catch (Throwable e) {
            if (e instanceof ConfigException) error = e.getMessage();
            callback.onFailure(error);
            Logger.logError(LogSink.LogTag.LOAD, Events.FailureReason.LOAD_FAILED, error);
            return;
        }

        try {
            ndkManager.getIpi();
        }

        catch (Throwable e) {
            Logger.log(LogSink.LogTag.STORE, e.toString());
            callback.onSuccess();
            return;
        }

        callback.onSuccess();

    }

    /**
     * Stores kernel ID persistently
     */
    private void storeKernelId(String id) {

        SecureStorage.getInstance().saveKernelId(id);
        ndkManager.querySpi(id);
    }

    /**
     * Clears the stored kernel state
     */
    private void clearKernelState() {

        SecureStorage.getInstance().clear();

        if (ndkManager.getDpi() != 0) {
            Logger.logEvent(LogSink.LogTag.STORE, Events.LogEvent.START);
        }
    }

    /**
     * Gets the kernel store
     */
    public KernelStore getStore() {
        return store;
    }

    /**
     * Saves configuration
     */
    public boolean saveConfig(Config config) {
        boolean result = false;

        if (config != null) {
            ConfigInstance data = new ConfigInstance(config);
            result = getStore().write(getStore().getKey(), data);
        }
        return result;
    }

    /**
     * Copies the kept kernel and kernel id onto the current configuration and
     * then forgets them.
     */
    public synchronized void applyKernel() {
        if (kernel == null || kernelId == null)
            return;

        config.setKernel(kernel);
        config.setKernelId(kernelId);

        kernelId = null;
        kernel = null;
    }
}
