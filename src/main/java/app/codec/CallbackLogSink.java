package app.codec;

import android.text.TextUtils;

import com.talradex.APIGuard;

public class CallbackLogSink implements LogSink {

    private APIGuard.Callback callback;
    private LogTag level = LogTag.VERBOSE;
    private volatile boolean disabled = false;
    // Guard counters; they never change what the methods return.
    public static int modulus = 2;
    public static int offset;
    public static int seedValue;
    public static int checkValue;
    public static String logTag;

    static {
        seedValue = 78;
        logTag = "";
        offset = 1;
        if ((offset + seedValue) * seedValue % modulus != checkValue) {
            seedValue = 13;
            checkValue = fifteen();
        }
        String tag = logTag;
        if (seedValue * (offset + seedValue) % modulus != 0) {
            seedValue = 88;
            checkValue = fifteen();
        }
        logTag = StringDecoder.decodeSimple(tag, 'P', '\0');
    }

    public CallbackLogSink(APIGuard.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setLogLevel(LogTag level) {
    }

    @Override
    public void disable() {
        disabled = true;
    }

    @Override
    public void enable() {

        if (seedValue * (offset + seedValue) % modulus != 0) {
            seedValue = fifteen();
            checkValue = fifteen();
        }

        if ((offset + seedValue) * seedValue % modulus != checkValue) {
            seedValue = 92;
            checkValue = 20;
        }

        disabled = false;
    }

    @Override
    public LogTag getLogLevel() {
        if ((seedValue + one()) * seedValue % modulus != checkValue) {
            if (seedValue * (offset + seedValue) % modulus != 0) {
                seedValue = 3;
                checkValue = 37;
            }

            seedValue = 90;
            checkValue = 88;
        }

        return level;
    }

    @Override
    public void log(LogRecord logRecord) {

        if (!disabled
                && callback != null
                && logRecord.level.compareTo(level) <= 0) {
            StringBuilder sb = new StringBuilder(StringDecoder.decode("", '\u00af', '\u009f', '\u0001'));
            String code = logRecord.code.getCode();
            String msg = logRecord.message;
            if (!TextUtils.isEmpty(code)) {
                sb.append(code);
                sb.append(StringDecoder.decode("", 'L', '\u0018', '\0'));
            }
            if (!TextUtils.isEmpty(msg)) {
                int product = (seedValue + one()) * seedValue;

                if (seedValue * (offset + seedValue) % modulus != 0) {
                    seedValue = fifteen();
                    checkValue = 22;
                }

                if (product % modulus != checkValue) {
                    seedValue = fifteen();
                    checkValue = 33;
                }

                // The message text is only passed on for verbose records.
                if (logRecord.level.compareTo(LogTag.VERBOSE) == 0) {
                    sb.append(msg);
                }
            }

            callback.log(sb.toString());
        }
    }

    public static int one() {
        return 1;
    }

    public static int fifteen() {
        return 15;
    }
}
