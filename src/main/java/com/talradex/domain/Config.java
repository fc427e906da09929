/*
 * Settings for update URLs, the kernel, persistent id storage, debug level and update timeout. A
 * default instance has every field null, false or zero, except the update timeout, which is 30000.
 * parseConfig layers JSON over a base config. Setters change the update URL, kernel id and kernel
 * afterwards.
 */
package com.talradex.domain;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    private Map<String, String> updateURLMap;
    private String updateURL;
    private String kernelId;
    private String kernel;
    private boolean storePersistentId;
    private int debugLevel;
    /**
     * Kept by getDefaultConfig, and by parseConfig whenever neither the JSON nor the base changes
     * it.
     */
    private long updateTimeout = 30000;

    public static Config getDefaultConfig() {
        return new Config();
    }

    /**
     * Reads the JSON on top of base: keys named as the fields, missing keys keep base's values.
     */
    public static Config parseConfig(String content, Config base) throws JSONException {
        // Malformed content throws JSONException before any field is set. The base must not be
        // null.
        JSONObject json = new JSONObject(content);
        Config config = new Config();
        // The base's map is shared by reference unless the JSON has updateURLMap. In that case it
        // is replaced whole, not merged: base {a:x} with JSON {b:y} gives {b:y}.
        config.updateURLMap = base.updateURLMap;
        JSONObject urls = json.optJSONObject("updateURLMap");
        if (urls != null) {
            config.updateURLMap = new HashMap<>();
            for (Iterator<String> keys = urls.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.updateURLMap.put(key, urls.getString(key));
            }
        }
        // Each missing key keeps the base's value. With base kernel "k1" and content
        // {"kernelId":"k2"}, the result has kernelId "k2" and kernel "k1".
        config.updateURL = json.optString("updateURL", base.updateURL);
        config.kernelId = json.optString("kernelId", base.kernelId);
        config.kernel = json.optString("kernel", base.kernel);
        config.storePersistentId = json.optBoolean("storePersistentId", base.storePersistentId);
        config.debugLevel = json.optInt("debugLevel", base.debugLevel);
        config.updateTimeout = json.optLong("updateTimeout", base.updateTimeout);
        return config;
    }

    public Map<String, String> getUpdateURLMap() {
        return updateURLMap;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

    public String getKernelId() {
        return kernelId;
    }

    public void setKernelId(String kernelId) {
        this.kernelId = kernelId;
    }

    public String getKernel() {
        return kernel;
    }

    public void setKernel(String kernel) {
        this.kernel = kernel;
    }

    public boolean storePersistentId() {
        return storePersistentId;
    }

    public int getDebugLevel() {
        return debugLevel;
    }

    public long getUpdateTimeout() {
        return updateTimeout;
    }
}
