/*
 * Generic listener that receives a list of any element type, or an empty signal.
 */
package com.gardarex.employer.myinterface;

import java.util.List;

public interface ListCallback<T> {
    void onList(List<T> list);
    void onEmpty();
}
