package com.gardarex.employer.util.validate;

public class ValidateUtil {

    /**
     * The prompt for an empty field, e.g. "姓名" gives "姓名不能为空".
     */
    public static String emptyPrompt(String label) {
        return (label == null ? "" : label) + "不能为空";
    }
}
