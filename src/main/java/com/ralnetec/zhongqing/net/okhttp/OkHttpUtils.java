/*
 * Builds form-encoded POST requests and runs them on one shared OkHttpClient, then hands the
 * parsed reply to a GenericsCallback on the main thread. post() starts a PostFormBuilder that
 * collects URL, tag and parameters; build() freezes them into an okhttp3 Request inside a
 * RequestCall; execute() enqueues it on the singleton's client. The tag given to tag() is what
 * cancelTag later matches against queued and running calls. The client's dispatcher is the only
 * state the calls share, and build() must run before execute().
 */
package com.ralnetec.zhongqing.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ralnetec.zhongqing.net.okhttp.callback.GenericsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A small wrapper over okhttp3: OkHttpUtils.post().url(..).addParams(..).tag(..).build()
 * .execute(callback) sends a form POST and delivers the parsed reply on the main thread;
 * cancelTag cancels the calls carrying a tag.
 */
public class OkHttpUtils {
    /**
     * Created lazily by getInstance. execute reaches the client only through it, so every request
     * shares one dispatcher and cancelTag can see all of them.
     */
    private static OkHttpUtils sInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    /**
     * synchronized so two threads calling this for the first time cannot create two instances,
     * which would split calls across clients that cancelTag could not both reach.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Walks queued calls first, then running ones. A call matches when the given tag equals its
     * request's tag, so the tag argument must not be null. A cancelled call ends in OkHttp's
     * onFailure, which still posts onError to the callback.
     */
    public void cancelTag(Object tag) {
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class PostFormBuilder {
        private String url;
        private Object tag;
        /**
         * LinkedHashMap keeps the form fields in addParams order. Adding a key again replaces its
         * value in its first position, so a duplicate key appears only once in the body.
         */
        private final Map<String, String> params = new LinkedHashMap<String, String>();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public PostFormBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestCall build() {
            // With no parameters the request still posts an empty form body. url() must have been
            // called, because Request.Builder rejects a null or malformed URL.
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            return new RequestCall(new Request.Builder().url(url).tag(tag).post(body.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Sends the request without blocking.
         */
        public <T> void execute(final GenericsCallback<T> callback) {
            // Bound to the main looper, so onResponse and onError run on the UI thread even though
            // OkHttp invokes this Callback on its own worker thread.
            final Handler main = new Handler(Looper.getMainLooper());
            getInstance().mClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        // A non-2xx reply is turned into an IOException so it reaches onError the
                        // same way as a parse failure; a 404, for example, gives the message "HTTP
                        // 404".
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // Reading and parsing the body happen here, on the worker thread and
                        // before posting, because the finally block closes the response as soon as
                        // this method returns.
                        final T result = callback.parseNetworkResponse(response);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, e);
                            }
                        });
                    } finally {
                        // Runs on every path, the error path included, so the connection is
                        // released. The posted runnables carry only the already parsed result or
                        // the exception.
                        response.close();
                    }
                }
            });
        }
    }
}
