package com.obranor.train.android.utils;

import java.util.regex.Pattern;

/**
 * Checks on user input and server strings.
 */
public class StringUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s]+$", Pattern.CASE_INSENSITIVE);
    /**
     * A web address written without its scheme, e.g. www.example.com/page.
     */
    private static final Pattern URL_NO_SCHEME = Pattern.compile("^([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}(:\\d+)?(/[^\\s]*)?$");

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, "" and text of only blanks.
     */
    public static boolean stringIsEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /**
     * A complete address with an http, https or ftp scheme.
     */
    public static boolean isUrl(String str) {
        return str != null && URL.matcher(str.trim()).matches();
    }

    /**
     * For an address written without its scheme, the same address with "http://" before it; ""
     * for anything else.
     */
    public static String isUrl2(String str) {
        if (str != null && URL_NO_SCHEME.matcher(str.trim()).matches()) {
            return "http://" + str.trim();
        }
        return "";
    }
}
