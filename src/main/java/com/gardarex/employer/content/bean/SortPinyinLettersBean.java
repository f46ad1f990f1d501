package com.gardarex.employer.content.bean;

import java.io.Serializable;

/**
 * Base of the beans listed by initial letter: sortLetters holds the upper-case pinyin initial of
 * the name, or "#" for names that don't start with a letter.
 */
public class SortPinyinLettersBean implements Serializable {
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
