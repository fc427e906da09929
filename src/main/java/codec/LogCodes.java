/*
 * Log codes for tasks and manager lookups; ReadyChecker logs LOOKUP_FAILED.
 */
package codec;

public final class LogCodes {

    private LogCodes() {
    }

    public enum TaskCodes { TASK_DISABLED, TASK_FAILED, NULL_RESULT, EMPTY_LIST }

    public enum ManagerCodes { NO_RESULT, LOOKUP_FAILED }
}
