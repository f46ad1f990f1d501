// Stand-in for the Baidu Search SDK result base: every result carries an error code.
package com.baidu.mapapi.search.core;

public abstract class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
