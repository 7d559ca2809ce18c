// Stand-in for xUtils 2's HttpHandler: one request run on a background thread over HttpURLConnection; its callbacks are posted to the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A plain Runnable that runs on the HttpUtils thread pool. In xUtils, HttpHandler is an
 * asynchronous task with a priority instead.
 */
public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return FAILURE;
        }
    }

    /** Progress is reported at most once a second, and once more when the transfer ends. */
    private static final long LOADING_RATE = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final RequestParams params;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    /** target is the file to download to, or null to read the body as a String. */
    public HttpHandler(String method, String url, RequestParams params, String target,
                       boolean autoResume, boolean autoRename, int timeout, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the transfer; no later callback but onCancelled (called here) reaches the callback. */
    public void cancel() {
        cancelled = true;
        state = State.CANCELLED;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        if (callBack != null) {
            callBack.onCancelled();
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        post(State.STARTED, new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
            connection = conn;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method);
            File file = target == null ? null : new File(target);
            long resumeFrom = 0;
            if (file != null && autoResume && file.isFile()) {
                resumeFrom = file.length();
                conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
            }
            if ("POST".equals(method)) {
                writeBody(conn);
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            final Object result;
            InputStream in = conn.getInputStream();
            try {
                if (file == null) {
                    result = readString(in, charsetOf(conn.getContentType()));
                } else {
                    result = download(conn, in, file, code == 206 ? resumeFrom : 0);
                }
            } finally {
                in.close();
            }
            post(State.SUCCESS, new Runnable() {
                @SuppressWarnings("unchecked")
                public void run() {
                    callBack.onSuccess(new ResponseInfo<T>((T) result));
                }
            });
        } catch (HttpException e) {
            fail(e);
        } catch (IOException e) {
            fail(new HttpException(e));
        } finally {
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(final HttpException error) {
        post(State.FAILURE, new Runnable() {
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }

    /** Runs call on the main thread in the given state, unless the request was cancelled first. */
    private void post(final State newState, final Runnable call) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (cancelled) {
                    return;
                }
                state = newState;
                if (callBack != null) {
                    call.run();
                }
            }
        });
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        if (params != null && !params.fileParams.isEmpty()) {
            String boundary = "----xUtilsBoundary" + System.currentTimeMillis();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            for (String[] p : params.bodyParams) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                out.write(p[1].getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
            for (Object[] p : params.fileParams) {
                File f = (File) p[1];
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                        + "\"; filename=\"" + f.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(f);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
        } else {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (String[] p : params.bodyParams) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode(p[1], "UTF-8"));
                }
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
        }
    }

    /** Writes the body to file (appending after resumeFrom bytes), reporting progress; returns the file. */
    private File download(HttpURLConnection conn, InputStream in, File file, long resumeFrom) throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long length = conn.getContentLengthLong();
        final long total = length < 0 ? -1 : length + resumeFrom;
        long current = resumeFrom;
        long lastReport = 0;
        OutputStream out = new FileOutputStream(file, resumeFrom > 0);
        try {
            byte[] buf = new byte[8192];
            int n;
            while (!cancelled && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= LOADING_RATE) {
                    lastReport = now;
                    loading(total, current);
                }
            }
        } finally {
            out.close();
        }
        loading(total, current);
        if (autoRename) {
            String name = fileNameOf(conn.getHeaderField("Content-Disposition"));
            if (name != null) {
                File renamed = new File(file.getParentFile(), name);
                if (file.renameTo(renamed)) {
                    return renamed;
                }
            }
        }
        return file;
    }

    private void loading(final long total, final long current) {
        post(State.LOADING, new Runnable() {
            public void run() {
                // onLoading is only reported while a download is written to a file, and
                // isUploading is always false. The progress of a multipart upload, which xUtils
                // reports with isUploading set to true, never reaches the callback.
                callBack.onLoading(total, current, false);
            }
        });
    }

    private static String fileNameOf(String disposition) {
        if (disposition == null) {
            return null;
        }
        int i = disposition.indexOf("filename=");
        if (i < 0) {
            return null;
        }
        String name = disposition.substring(i + 9);
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.trim().replace("\"", "");
        return name.length() == 0 ? null : name;
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            int i = contentType.toLowerCase().indexOf("charset=");
            if (i >= 0) {
                return contentType.substring(i + 8).replace("\"", "").trim();
            }
        }
        return "UTF-8";
    }

    private static String readString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString(charset);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /**
     * The code builds URLs by concatenation, with raw spaces and Chinese text in the query; these
     * are sent as UTF-8 percent escapes, and everything else (including existing escapes) as is.
     */
    private static String encodeUrl(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                sb.append((char) c);
            } else {
                sb.append('%').append(String.format("%02X", c));
            }
        }
        return sb.toString();
    }
}
