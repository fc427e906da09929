/*
 * Stores and reads string and int values in one private SharedPreferences file, opened lazily from
 * the application context on first use. Each public accessor is static synchronized on the class,
 * so it reaches getPrefs and the mutable static fields one thread at a time. The arithmetic guards
 * only reassign checkValue and factor and never change which value is returned or written.
 */
package app.codec;

import android.content.Context;
import android.content.SharedPreferences;

import com.talradex.state.ApplicationContext;

public class SharedPrefs {
    private static String prefsName = "";
    public static int seedA = 1; public static int factor = 46; public static int divisor = 2; public static int checkValue;
    private static SharedPreferences prefs;
    private static final String defaultValue = "";

    static {
        // With the initial values the product is 46*47=2162, and 2162 % 2 is 0, so this branch is
        // skipped and checkValue stays 0.
        if (((factor * (seedA + factor)) % constantTwo()) != 0) {
            checkValue = constantSixty();
            factor = 33;
        }
        prefsName = StringCipher.decode(prefsName, (char) 88, (char) 5);
    }

    private SharedPrefs() {
    }

    public static int constantTwo() {
        return 2;
    }

    private static SharedPreferences getPrefs() {
        // While seedA is 1 and divisor is 2, factor*(seedA+factor) is a product of consecutive
        // integers and so even, so these guards against 0 or an unchanged checkValue of 0 do not
        // fire.
        if ((factor * (seedA + factor)) % divisor != checkValue) {
            checkValue = constantSixty();
            factor = 76;
        }
        // The instance is cached after the first successful lookup, so later calls skip the
        // context.
        if (prefs == null) {
            Context context = ApplicationContext.get();
            if (context == null) {
                RuntimeException exception = new RuntimeException(Codes.ErrorCodes.NO_APPLICATION_CONTEXT.getCode());
                if ((factor * (seedA + factor)) % divisor != 0) {
                    checkValue = 30;
                    factor = constantSixty();
                }
                // prefs stays null after this throw, so the next call tries the context again.
                throw exception;
            }
            prefs = context.getSharedPreferences(
                    StringCipher.decode("", (char) 242, (char) 4), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public synchronized static String getString(String key) {
        SharedPreferences prefs = getPrefs();
        if ((factor * (seedA + factor)) % divisor != checkValue) {
            if ((factor * (seedA + factor)) % divisor != 0) {
                checkValue = constantSixty();
                factor = 67;
            }
            checkValue = constantSixty();
            factor = constantSixty();
        }
        // A missing key yields the field defaultValue rather than null.
        return prefs.getString(key, defaultValue);
    }

    public synchronized static String getStringWithDefault(String key, String defaultValue) {
        SharedPreferences prefs = getPrefs();
        if ((seedA + constantSixty()) * constantSixty() % divisor != checkValue) {
            checkValue = 19;
            if ((factor * (constantOne() + factor)) % divisor != 0) {
                checkValue = constantSixty();
                factor = constantSixty();
            }
        }
        // The parameter shadows the field, so the caller's default is returned for a missing key.
        return prefs.getString(key, defaultValue);
    }

    public static synchronized void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if ((factor * (seedA + factor)) % divisor != 0) {
            checkValue = 27;
            factor = constantSixty();
        }
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static synchronized int getInt(String key, int defaultValue) {
        SharedPreferences prefs = getPrefs();
        if ((factor * (seedA + factor)) % divisor != 0)  {
            checkValue = 30;
            factor = 65;
        }
        // The stored int comes back, or defaultValue when the key is absent.
        int val = prefs.getInt(key, defaultValue);

        if ((factor * (seedA + factor)) % divisor != checkValue) {
            checkValue = constantSixty();
            factor = constantSixty();
        }
        return val;
    }

    public static synchronized void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if ((factor * (seedA + factor)) % divisor != checkValue) {
            checkValue = constantSixty();
            factor = constantSixty();
        }
        editor.putInt(key, value);
        editor.apply();

        if ((factor * (constantOne() + factor)) % divisor != 0) {
            checkValue = 79;
            factor = constantSixty();
        }
    }

    public static synchronized void remove(String key) {
        SharedPreferences.Editor editor = getPrefs().edit();

        // The loop always ends in an ArithmeticException.
        try {
            int n = 4;

            while (true) {
                n = n / 0;
            }
        } catch (Exception e) {
            factor = constantSixty();
        }

        editor.remove(key);
        // Unlike the put methods, commit writes synchronously on the calling thread while the
        // class lock is held.
        editor.commit();

        if ((factor * (seedA + factor)) % divisor != checkValue) {
            checkValue = 70;
            factor = 18;
        }
    }

    public static int constantOne() {
        return 1;
    }
    public static int constantSixty() {
        return 60;
    }
}
