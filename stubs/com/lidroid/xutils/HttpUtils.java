// Stand-in for xUtils 2's HttpUtils: asynchronous GET/POST requests and file downloads over HttpURLConnection (honouring the JVM proxy settings), callbacks on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    /** Requests of all HttpUtils share three background threads; later ones wait (State.WAITING). */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xUtils-http");
            t.setDaemon(true);
            return t;
        }
    });

    private final int timeout;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    /** connTimeout: connect and read timeout in ms. */
    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    /**
     * The expiry bounds how old a cached GET reply may be; this stand-in keeps no reply cache, so
     * every request reaches the server and any expiry is met.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<T>(method.name(), url, params, null, false, false, timeout, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }

    /**
     * Downloads url to target. autoResume continues a partial file with a Range request;
     * autoRename renames the file to the name in the reply's Content-Disposition, if any.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>("GET", url, null, target, autoResume, autoRename, timeout, callback);
        EXECUTOR.execute(handler);
        return handler;
    }
}
