/*
 * Failure codes that EventLogger prints by their enum names.
 */
package codec;

public final class LogEvent {

    private LogEvent() {
    }

    public enum Code { LOAD_FAILED, EVALUATE_FAILED, DESTROY_FAILED }
}
