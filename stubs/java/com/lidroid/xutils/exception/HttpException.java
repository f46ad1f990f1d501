// Stand-in for xUtils 2 HttpException: handed to RequestCallBack.onFailure when a download fails.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    /** The HTTP status code of a failed response, or 0 when the request itself failed. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
