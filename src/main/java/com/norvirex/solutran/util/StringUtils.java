package com.norvirex.solutran.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Five or more "M" letters print the full month name, followed by a two-digit day and a
     * four-digit year.
     */
    public static DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("MMMMM dd, yyyy");
    public static DateTimeFormatter spanishDateFormatter = DateTimeFormat.forPattern("dd 'de' MMMM 'de' yyyy");
    public static DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("hh:mm a");
    /**
     * This is one shared DecimalFormat, and DecimalFormat is not thread-safe. getDollarFormatter
     * changes its negative prefix and suffix for every user of this field.
     */
    public static DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getCurrencyInstance(Locale.US);

    public static boolean containsUppercaseLetter(String input) {
        // True when lowercasing changes any character. Digits and symbols never count, and null
        // throws.
        return !input.equals(input.toLowerCase());
    }

    public static boolean containsLowercaseLetter(String input) {
        return !input.equals(input.toUpperCase());
    }

    public static boolean containsDigit(String s) {
        boolean flag = false;

        if (s != null && !s.isEmpty()) {
            for (char c : s.toCharArray()) {
                if (Character.isDigit(c)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * "Abcde1" passes at exactly six characters. Null throws NullPointerException.
     */
    public static boolean isValidPassword(String password) {
        boolean minimumLength = password.length() >= 6;
        boolean upperCase = containsUppercaseLetter(password);
        boolean lowerCase = containsLowercaseLetter(password);
        boolean number = containsDigit(password);

        return minimumLength && upperCase && lowerCase && number;
    }

    public static boolean isValidEmail(String email) {
        return (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    /**
     * Converts each word in a string to camel case.
     *
     * @param string String to convert to camel case
     * @return camel cased string
     */
    public static String toCamelCase(String string) {
        if (string == null) {
            return null;
        }
        if (string.length() == 0) {
            return "";
        }
        boolean whiteSpace = true;
        char c;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            c = string.charAt(i);
            if (whiteSpace) {
                builder.append(Character.toUpperCase(c));
            } else {
                builder.append(Character.toLowerCase(c));
            }
            // Only a plain space starts a new word; tabs and newlines do not. "hELLO wORLD" gives
            // "Hello World".
            whiteSpace = c == ' ';
        }
        return builder.toString();
    }

    public static DecimalFormat getDollarFormatter() {
        String currencyString = numberFormat.getCurrency().getSymbol();
        // Negative amounts print with a leading minus before the symbol, such as "-$5.00",
        // whatever negative pattern the locale data supplies.
        numberFormat.setNegativePrefix("-" + currencyString);
        numberFormat.setNegativeSuffix("");

        return numberFormat;
    }

    /**
     * The result can be maxLength characters plus "...". For example, ("abcdefgh", 5) gives
     * "abcde...".
     */
    public static String ellipsize(String input, int maxLength) {
        if (input.length() <= maxLength) {
            return input;
        } else {
            return input.substring(0, maxLength) + "...";
        }
    }

    /**
     * Return value is as follows:
     * <li>   1 if version1 is older than version2
     * <li>   0 if version1 is equal to version2
     * <li>  -1 if version1 is newer than version2
     * <li>  -2 for error
     *
     * @param version1 must be in "major.minor.bugfix" format i.e. "1.0.5"
     * @param version2 must be in "major.minor.bugfix" format i.e. "1.0.5"
     * @return -1, 0, 1 or -2
     */
    public static int compareVersions(String version1, String version2) {
        if (version1 == null || version2 == null || version1.trim().equals("") || version2.trim().equals("")) {
            return -2;
        }
        if (version1.equals(version2)) {
            return 0;
        }
        // Parts are compared as numbers, so "1.0.5" against "1.0.10" gives 1, and "1.02.0" equals
        // "1.2.0".
        boolean v1Match = version1.matches("\\d+\\.\\d+\\.\\d+");
        boolean v2Match = version2.matches("\\d+\\.\\d+\\.\\d+");
        if (!v1Match || !v2Match) {
            return -2;
        }
        int[] v1 = null;
        int[] v2 = null;

        try {
            v1 = convertStringArrayToIntArray(version1.split("\\."));
            v2 = convertStringArrayToIntArray(version2.split("\\."));
        } catch (NumberFormatException n) {
            return -2;
        }
        if (v1.length != 3 || v2.length != 3) {
            return -2;
        }

        // if major version of v1 is less than major version of v2
        if (v1[0] < v2[0]) {
            return 1;
        }
        // if major version of v1 is greater than major version of v2
        if (v1[0] > v2[0]) {
            return -1;
        }
        // if minor version of v1 is less than minor version of v2
        if (v1[1] < v2[1]) {
            return 1;
        }
        // if minor version of v1 is greater than minor version of v2
        if (v1[1] > v2[1]) {
            return -1;
        }
        // only the bugfix versions are left to compare
        return Integer.compare(v2[2], v1[2]);
    }

    private static int[] convertStringArrayToIntArray(String[] input) throws NumberFormatException {
        if (input == null) {
            return null;
        }
        int[] output = new int[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = Integer.parseInt(input[i]);
        }
        return output;
    }
}
