/*
 * Turns Chinese text into one character per token from PinyinHelper: the first letter of the
 * target for tokens of type 2 and "#" for every other token. For example, tokens [type 2 "BEI",
 * type 1, type 2 "JING"] give "B#J". It returns a single "#" when no Chinese collator locale is
 * available or the text yields no tokens.
 */
package com.gardarex.employer.content.utils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class PinyinInitials {

    public static String  getInitials (String hanzi) {

        // Checks that the Chinese locale is among the collator's available locales; without it no
        // tokens are requested.
        if (!Arrays.asList(Collator.getAvailableLocales()).contains(Locale.CHINESE)) {
            return "#";
        }
        ArrayList<PinyinHelper.Token> letters = PinyinHelper.getInstance().getTokens(hanzi);

        if (letters == null || letters.size() == 0) {
            return "#";
        }

        StringBuffer strInitials = new StringBuffer();

        for (PinyinHelper.Token pinyin : letters) {

            // 类型为2的token取首字母，其余记为#
            if (pinyin.type == 2) {
                strInitials.append(pinyin.target.charAt(0));
            } else {

                strInitials.append("#");

            }

        }

        return strInitials.toString();
    }
}
