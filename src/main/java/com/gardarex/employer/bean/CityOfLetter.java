/*
 * Groups a list of city strings under one short-code letter.
 */
package com.gardarex.employer.bean;

import java.util.List;

public class CityOfLetter {
    public String cityCodeShort;
    public List<String> cityOfLetterList;
}
