/*
 * Masks phone strings for display, keeping some leading and trailing characters.
 */
package com.gardarex.employer.util;

public class PhoneUtils {
    /**
     * 方法 getMosaicPhone 作用：按手机号位数打码. 返回 String 类型
     */
    public static String getMosaicPhone(String mosaicPhone){
        String result = "";
        int phone = mosaicPhone.length();
        String phoneB = "";
        if (phone >= 7){
            // For example, "13812345678" becomes "138****5678".
            phoneB = mosaicPhone.substring(0,3) + "****" + mosaicPhone.substring(7);
            result = phoneB;
        }else if (mosaicPhone.length() >= 4){
            // Lengths 4 to 6 keep three characters, so "12345" becomes "123**".
            phoneB = mosaicPhone.substring(0,3);
            for (int i = 3; i < mosaicPhone.length(); i++){
                phoneB += "*";
            }
            result = phoneB;
        }else {
            // Below four characters, every character is starred.
            for (int j = 0; j < mosaicPhone.length(); j++){
                phoneB += "*";
            }
            result = phoneB;
        }
        return result;
    }
}
