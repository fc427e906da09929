/*
 * Checked exception for configuration errors that carries only a message.
 */
package app.codec;

public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }
}
