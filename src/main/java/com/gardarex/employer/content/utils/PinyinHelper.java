/*
 * A single shared instance comes from the synchronized getInstance and holds one transliterator,
 * built when the instance is constructed. getTokens makes one pass over the chars. It buffers
 * ASCII letters and digits and flushes them as one token whenever another char or the end of the
 * input is reached.
 */
package com.gardarex.employer.content.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * 汉字转拼音：把字符串切成token，汉字逐字转成大写拼音（type 2），连续的拉丁字母/数字合成一个token（type 1），其余字符各为一个token（type 3）
 * <p/>
 * 拼音由ICU的Han-Latin转写得到
 */
public class PinyinHelper {

    private static final int LATIN = 1;
    private static final int PINYIN = 2;
    private static final int UNKNOWN = 3;

    private static PinyinHelper instance;

    /**
     * The chain converts Han to Latin, strips the tone marks to ASCII, then upper-cases, so 中
     * becomes "ZHONG".
     */
    private final Transliterator hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public ArrayList<Token> getTokens(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        // A null input gives an empty list rather than an exception.
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // The c < 128 check keeps full-width and other non-ASCII letters and digits out of the
            // Latin buffer.
            if (c < 128 && Character.isLetterOrDigit(c)) {
                latin.append(c);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new Token(LATIN, latin.toString()));
                latin.setLength(0);
            }
            String source = String.valueOf(c);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                String target = hanToLatin.transliterate(source).trim();
                // If ICU leaves the char unchanged or returns nothing, the token is UNKNOWN. For
                // example, "ab中 1" gives LATIN "AB"? No: it gives LATIN "ab", PINYIN "ZHONG" and
                // LATIN "1", with the space dropped.
                tokens.add(new Token(target.isEmpty() || target.equals(source) ? UNKNOWN : PINYIN, target));
            } else if (!Character.isWhitespace(c)) {
                tokens.add(new Token(UNKNOWN, source));
            }
        }
        if (latin.length() > 0) {
            tokens.add(new Token(LATIN, latin.toString()));
        }
        return tokens;
    }

    public static class Token {
        public int type;
        public String target;

        Token(int type, String target) {
            this.type = type;
            this.target = target;
        }
    }
}
