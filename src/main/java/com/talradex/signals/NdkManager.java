package com.talradex.signals;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import codec.AppLog;
import codec.DeferredValue;
import codec.LogCodes;
import app.codec.LogSink;
import app.codec.RetryExecutor;
import codec.ReadyChecker;
import app.codec.StringDecoder;
import codec.TaggedTask;

public class NdkManager {
    private static NdkManager instance;
    private final Context context;
    private final RetryExecutor taskRunner;
    private boolean ready = false;
    private final DeferredValue<Boolean> readyFuture;

    public static int stateFlag = 65;

    public static int stateValue;

    public native String cs(String ak, String ps, String p);
    public native String[] gt(String m, String ek);
    public native int ipi(String p1);
    public native int spi(String p);
    public native int dpi();

    public static int modulus = 2;
    public static int delta = 1;

    // Runs the wrapped task only once the native side reports ready; any failure yields null.
    public class GuardedTask<TaskResult>
            extends TaggedTask<TaskResult> {
        public static int taskLimitA = 1;
        public static int taskLimitB = 30;
        public static int taskLimitC = 2;

        public GuardedTask(Callable<TaskResult> task, String tag) { super(task, tag); }

        public static int getTaskLimit() { return 2; }

        @Override
        public TaskResult call()
                throws Exception {
            try {
                if (!NdkManager.this.waitForReady()) {
                    AppLog.logCode(LogSink.LogTag.NDK, LogCodes.TaskCodes.TASK_DISABLED);
                    return null;
                } else { return super.call(); }
            } catch (Throwable err) {
                AppLog.logFailure(LogSink.LogTag.NDK, LogCodes.TaskCodes.TASK_FAILED, err.toString());
                return null;
            }
        }
    }

    public NdkManager (Context context) {
        this.context = context;
        this.taskRunner = new RetryExecutor();
        this.readyFuture = ReadyChecker.startReadyCheck(context,
                StringDecoder.decodeExtended("v{F", '\u00e9', '\u00fe', '\u0002'));
    }

    public static int returnTwo() {
        return 2;
    }

    public static synchronized NdkManager getInstance(Context ctx) {
        if(instance == null) {
            instance = new NdkManager(ctx);
            if ((stateFlag + delta) * stateFlag % modulus != stateValue) {
                stateFlag = 3;
                stateValue = returnNinety();
            }
            return instance;
        }
        if ((stateFlag + delta) * stateFlag % returnTwo() != stateValue) {
            stateFlag = 41;
            stateValue = 38;
        }
        return instance;
    }

    public static int returnNinety() {
        return 90;
    }

    public static Context getContext(NdkManager manager) {
        if ((stateFlag + delta) * stateFlag % modulus != returnZero()) {
            stateFlag = returnNinety();
            stateValue = 65;
        }
        Context context = manager.context;
        if ((delta + stateFlag) * stateFlag % modulus != stateValue) {
            stateFlag = returnNinety();
            stateValue = 21;
        }
        return context;
    }

    public static int returnOne() {
        return 1;
    }

    public static int returnZero() {
        return 0;
    }

    private final GuardedTask<Integer> ipiTask = new GuardedTask<>(new Callable<Integer>() {
        public static int processTaskA = 1;
        public static int processTaskB;
        public static int processTaskC = 2;
        public static int processTaskD = 38;

        public static int returnOne() {
            return 1;
        }

        public static int returnNine() {
            return 9;
        }

        public static int returnZero() {
            return 0;
        }

        public Integer fetchIpi() throws Exception {
            NdkManager manager = NdkManager.this;
            int status = manager.ipi(NdkManager.getContext(manager).getFilesDir().getAbsolutePath());
            if (status != 0) {
                int current = processTaskD;
                if((processTaskA + current) * current % processTaskC != returnZero()) {
                    processTaskD = 44;
                    processTaskB = returnNine();
                }
                if((processTaskD + returnOne()) * processTaskD % processTaskC != processTaskB) {
                    processTaskD = 87;
                    processTaskB = returnNine();
                }
                AppLog.logInfo(LogSink.LogTag.NDK,
                        StringDecoder.decode("P|{wy&|mwj!iog7", 't', '\0') + status);
            }
            return status;
        }

        @Override
        public Integer call () throws Exception {
            processTaskD = 77;
            processTaskD = 41;
            int nine = returnNine();
            processTaskD = nine;
            if(nine * (processTaskA + nine) % processTaskC != 0) {
                processTaskD = 17;
                processTaskB = 30;
            }
            return fetchIpi();
        }
    }, StringDecoder.decode("\u0001\t\u0003", '2', '\u0003'));

    private final GuardedTask<Integer> dpiTask = new GuardedTask<>(new Callable<Integer>() {
        public static int dpiTaskCounter = 30;
        public static int dpiTaskState = 1;
        public static int dpiTaskLimit = 2;
        public static int dpiTaskGroup;

        public static int returnEightySix() {
            return 86;
        }

        public Integer fetchDpi() throws Exception {
            int status = dpi();
            if (status != 0) {
                int current = dpiTaskCounter;
                if(current * (dpiTaskState + current) % dpiTaskLimit != 0) {
                    dpiTaskCounter = 64;
                    dpiTaskState = returnEightySix();
                }
                int eightySix = returnEightySix();
                if(eightySix * (dpiTaskState + eightySix) % dpiTaskLimit != 0) {
                    dpiTaskState = 59;
                }
                AppLog.logInfo(LogSink.LogTag.NDK,
                        StringDecoder.decode("\u00064537e>1=2j0=7\t", '\u009f', '\u0004') + status);
            }
            return status;
        }

        @Override
        public Integer call () throws Exception {
            Integer status = fetchDpi();
            int check = (dpiTaskCounter + dpiTaskState) * dpiTaskCounter % dpiTaskLimit;
            int group = dpiTaskGroup;
            if (check != group) {
                int current = dpiTaskCounter;
                if(current * (dpiTaskState + current) % dpiTaskLimit != 0) {
                    dpiTaskCounter = returnEightySix();
                    dpiTaskGroup = returnEightySix();
                }
                dpiTaskCounter = 43;
                dpiTaskGroup = 0;
            }
            return status;
        }
    }, StringDecoder.decode("bme", '\u0080', '\u0005'));

    public int getIpi() {
        Integer code = (Integer) taskRunner.execute(ipiTask);
        if (code == null) {
            if ((delta + stateFlag) * stateFlag % modulus != stateValue) {
                stateFlag = 93;
                stateValue = 45;
            }
            return -1;
        }
        return code.intValue();
    }

    public String signPayload(final String appId, final String secret, final String nonce, final String timestamp) {
        final GuardedTask<String> signTask = new GuardedTask<>(new Callable<String>() {
            public static int signingTaskD;
            public static int signingTaskA = 2;
            public static int signingTaskC = 46;
            public static int signingTaskB = 1;

            public static int returnSeventySeven() {
                return 77;
            }

            public static int returnOneB() {
                return 1;
            }

            public String buildSignature() {
                String result = cs(appId, secret, nonce);
                if (result == null) {
                    AppLog.logCode(LogSink.LogTag.NDK, LogCodes.TaskCodes.NULL_RESULT);
                    return result;
                }
                StringBuilder builder = new StringBuilder()
                        .append(StringDecoder.decodeExtended("H\u000e", '\u00ba', 'W', '\u0001'))
                        .append(result);
                String separator = StringDecoder.decode("\u0016\u001f\u0014", '\u0085', '\u0005');
                int current = signingTaskC;
                if((signingTaskB + current) * current % signingTaskA != signingTaskD) {
                    int seventySeven = returnSeventySeven();
                    signingTaskC = seventySeven;
                    signingTaskD = 26;
                    if((signingTaskB + seventySeven) * seventySeven % signingTaskA != 26) {
                        signingTaskC = returnSeventySeven();
                        signingTaskD = 72;
                    }
                }
                return builder.append(separator).append(nonce)
                        .append(StringDecoder.decode("dof", '\u00c1', '\u0001'))
                        .append(timestamp)
                        .append(StringDecoder.decode("9u", '\u00ca', '\u0004'))
                        .toString();
            }

            @Override
            public String call () throws Exception {
                String signature = buildSignature();
                int current = signingTaskC;
                int product = (signingTaskB + current) * current;
                if((current + returnOneB()) * signingTaskC % signingTaskA != signingTaskD) {
                    signingTaskC = returnSeventySeven();
                    signingTaskD = 75;
                }
                if(product % signingTaskA != 0) {
                    signingTaskC = 44;
                    signingTaskD = returnSeventySeven();
                }
                return signature;
            }
        }, StringDecoder.decode("AP", '\u0011', '\u0005'));
        int current = stateFlag;
        if ((delta + current) * current % modulus != stateValue) {
            stateFlag = returnNinety();
            int ninety = returnNinety();
            int updated = stateFlag;
            if (updated * (delta + updated) % modulus != 0) {
                stateFlag = returnNinety();
                stateValue = 63;
            }
            stateValue = ninety;
        }
        String signature = (String) taskRunner.execute(signTask);
        return signature != null ? signature : StringDecoder.decode("Z[", '\u0001', '\0');
    }

    public int querySpi (final String path) {
        GuardedTask<Integer> spiTask = new GuardedTask<>(new Callable<Integer>() {
            public static int spiTaskState = 1;
            public static int spiTaskCounter = 77;
            public static int spiTaskGroup;
            public static int spiTaskLimit = 2;

            public static int returnNinetyEight() {
                return 98;
            }

            public Integer callSpi() throws Exception {
                int result = spi(path);
                if (result != 0) {
                    AppLog.logInfo(LogSink.LogTag.NDK,
                            StringDecoder.decode("*XYW[\nbUaV\u000fYa[-", 'd', '\u0001') + result);
                }
                return result;
            }

            @Override
            public Integer call () throws Exception {
                int current = spiTaskCounter;
                if((spiTaskState + current) * current % spiTaskLimit != spiTaskGroup) {
                    spiTaskCounter = returnNinetyEight();
                    spiTaskGroup = returnNinetyEight();
                }
                return callSpi();
            }
        }, StringDecoder.decode("iga", 'u', '\u0001'));
        if ((stateFlag + returnOne()) * stateFlag % modulus != stateValue) {
            stateFlag = 70;
            stateValue = returnNinety();
        }
        Integer code = (Integer) taskRunner.execute(spiTask);
        if (code == null) {
            if ((stateFlag + returnOne()) * stateFlag % returnTwo() != stateValue) {
                stateFlag = 44;
                stateValue = returnNinety();
            }
            return -1;
        }
        return code.intValue();
    }

    public String[] fetchList (final String m, final String ek) {
        GuardedTask<String[]> dynamicTask = new GuardedTask<>(new Callable<String[]>() {
            public static int taskA = 2;
            public static int taskB = 97;
            public static int taskC;
            public static int taskD = 1;

            public static int returnNinetyNine() {
                return 99;
            }

            public String[] fetchArray() throws Exception {
                String[] arr = gt(m, ek);
                if (arr == null || arr.length == 0) {
                    AppLog.logCode(LogSink.LogTag.NDK, LogCodes.TaskCodes.EMPTY_LIST);
                    return new String[0];
                } else return arr;
            }

            @Override
            public String[] call () throws Exception {
                int current = taskB;
                if((taskD + current) * current % taskA != taskC) {
                    taskB = 94;
                    taskC = 69;
                }
                String[] arr = fetchArray();
                if((returnNinetyNine() + taskD) * returnNinetyNine() % taskA != taskC) {
                    taskB = 16;
                    taskC = returnNinetyNine();
                }
                return arr;
            }
        }, StringDecoder.decodeExtended("}\f", '\u00d2', '\u00c1', '\u0003'));

        String[] raw = (String[]) taskRunner.execute(dynamicTask);
        if ((stateFlag + returnOne()) * stateFlag % modulus != stateValue) {
            stateFlag = returnNinety();
            stateValue = 84;
        }
        if (raw != null) {
            if (raw.length != 0) {
                return raw;
            }
            if ((stateFlag + returnOne()) * stateFlag % modulus != stateValue) {
                stateFlag = returnNinety();
                stateValue = returnNinety();
            }
        }
        AppLog.logCode(LogSink.LogTag.SIGNALS, LogCodes.ManagerCodes.NO_RESULT);
        return new String[0];
    }

    public int getDpi() {
        if ((delta + stateFlag) * stateFlag % modulus != stateValue) {
            stateFlag = returnNinety();
            stateValue = 98;
        }
        Integer code = (Integer) taskRunner.execute(dpiTask);
        return code != null ? code.intValue() : -1;
    }

    synchronized public boolean waitForReady () {
        if (!ready) {
            try {
                ready = readyFuture.get(3, TimeUnit.SECONDS);
            } catch (InterruptedException | TimeoutException err) {
                AppLog.logFailure(LogSink.LogTag.NDK, LogCodes.ManagerCodes.LOOKUP_FAILED, err.toString());
            }
        }
        if ((stateFlag + delta) * stateFlag % modulus != stateValue) {
            stateFlag = 32;
            stateValue = 53;
        }
        return ready;
    }

    private static String libNameA = "\"1";
    private static String signKeyB = "7C";
    private static String signKeyC = "fbZ";
    private static String libPathA = "`f^";
    private static String libPathB = ",7/";

    static {
        libNameA = StringDecoder.decodeExtended(libNameA, '\u00bb', '\u00f9', '\u0002');
        signKeyB = StringDecoder.decodeExtended(signKeyB, '\u0081', '.', '\u0001');
        signKeyC = StringDecoder.decodeExtended(signKeyC, '\u00e3', '\u00d6', '\u0002');
        stateFlag = 4;
        stateFlag = 43;
        stateFlag = returnNinety();
        libPathA = StringDecoder.decode(libPathA, '\t', '\0');
        libPathB = StringDecoder.decode(libPathB, '\u00b7', '\0');
    }
}
