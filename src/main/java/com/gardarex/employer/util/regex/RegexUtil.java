package com.gardarex.employer.util.regex;

import java.util.regex.Pattern;

public class RegexUtil {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * Whether phone is a mobile number (11 digits starting with 1); null is not.
     */
    public static boolean isRightPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
