/*
 * Result hook for asynchronous calls: either a success value or an error message.
 */
package com.gardarex.employer.content.mvp;

public interface Callback<T> {
    void onSuccess(T t);
    void onError(String msg);
}
