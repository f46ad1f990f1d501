/*
 * Splits a raw payment result string on semicolons and keeps, for each known key, the text between
 * "={" and the closing brace; of the three fields only the status has a getter.
 */
package com.gardarex.employer.content.utils.pay;

import android.text.TextUtils;

/**
 * 支付宝客户端支付结果，解析 "resultStatus={..};memo={..};result={..}" 形式的字符串
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null, so getResultStatus returns null rather
        // than an empty string.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus has to be tested before result, because "resultStatus" also starts with
            // "result"; in the other order the status part would land in result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * Example: content "resultStatus={1}" with key "resultStatus" gives prefix "resultStatus={"
     * and returns "1"; a part without those braces yields an empty string.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return "";
        }
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
