package app.codec;

import com.talradex.io.ConfigInstance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the applied configuration in memory for the life of the process; writes are immediate.
 */
public class KernelStore {

    private static final String KEY = "config";
    private final Map<String, Object> entries = new ConcurrentHashMap<>();

    public String getKey() {
        return KEY;
    }

    public Object read(String key) {
        return entries.get(key);
    }

    public boolean write(String key, ConfigInstance data) {
        entries.put(key, data);
        return true;
    }

    public void flush() {
    }
}
