// Stand-in for xUtils 2's ResponseInfo: the result of a request (the body String, or the File of a download).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
