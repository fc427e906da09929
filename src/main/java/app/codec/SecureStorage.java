/*
 * Singleton that keeps the kernel id under one SharedPrefs key; saveKernelId overwrites any
 * earlier id and clear removes it.
 */
package app.codec;

public final class SecureStorage {

    private static final SecureStorage INSTANCE = new SecureStorage();
    private static final String KERNEL_ID = "kernel_id";

    private SecureStorage() {
    }

    public static SecureStorage getInstance() {
        return INSTANCE;
    }

    public void saveKernelId(String id) {
        SharedPrefs.putString(KERNEL_ID, id);
    }

    public void clear() {
        SharedPrefs.remove(KERNEL_ID);
    }
}
