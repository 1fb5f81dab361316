/*
 * Posts a form-encoded body over HttpURLConnection on a new background thread and tries again on
 * I/O failure. It delivers either the decoded body or the last error's text to a
 * NetworkManagerInterface through a Handler on the main looper. networkSubmitRequest encodes the
 * body on the caller's thread, and the thread then calls send once per try. One shared instance
 * holds the timeout and retry count.
 */
package pitb.gov.pk.amis.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import pitb.gov.pk.amis.network.dto.APIParameter;
import pitb.gov.pk.amis.network.dto.RequestParams;
import pitb.gov.pk.amis.network.interfaces.NetworkManagerInterface;

/**
 * Sends form-encoded requests off the main thread and hands the answer's body, or the error's
 * text, back on the main thread.
 */
public class NetworkManager {

    /**
     * Bound of each try, in ms.
     */
    public static final int REQUEST_TIMEOUT = 30000;
    /**
     * Tries made again after a failed one.
     */
    public static final int RETRY_COUNT = 2;

    private static NetworkManager mNetworkManager;
    private final int mTimeout;
    private final int mRetryCount;

    private NetworkManager(int timeout, int retryCount) {
        mTimeout = timeout;
        mRetryCount = retryCount;
    }

    /**
     * Returns the one shared instance; timeout and retryCount are used only on the first call,
     * arguments to later calls are ignored, and context is not used.
     */
    public static NetworkManager getInstance(Context context, int timeout, int retryCount) {
        if (mNetworkManager == null) {
            mNetworkManager = new NetworkManager(timeout, retryCount);
        }
        return mNetworkManager;
    }

    /**
     * A null parameter value is sent as empty. headers may be null.
     */
    public void networkSubmitRequest(final NetworkManagerInterface listener, final String url, final String method,
                                     RequestParams params, final Map<String, String> headers) throws IOException {
        StringBuilder form = new StringBuilder();
        // Parameters are joined in list order with '&', each name and value URL-encoded in UTF-8;
        // for example imei=1 and dataver=1 give "imei=1&dataver=1", and a null value gives
        // "name=".
        for (APIParameter parameter : params.getmParameters()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(parameter.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(parameter.getValue() == null ? "" : parameter.getValue(), "UTF-8"));
        }
        // Encoded once here, so every try sends the same bytes, and an encoding IOException
        // reaches the caller before any thread starts.
        final byte[] body = form.toString().getBytes("UTF-8");
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                // The bound is inclusive, so there are mRetryCount + 1 tries, three with
                // RETRY_COUNT 2; a negative count makes no try and onFailure receives null.
                for (int i = 0; i <= mRetryCount; i++) {
                    try {
                        final String answer = send(url, method, body, headers);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(answer);
                            }
                        });
                        // Stops further tries once the answer is posted.
                        return;
                    } catch (IOException e) {
                        // Only the last failure's text is kept and reported.
                        error = e.toString();
                    }
                }
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(message);
                    }
                });
            }
        }).start();
    }

    private String send(String url, String method, byte[] body, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(mTimeout);
            connection.setReadTimeout(mTimeout);
            connection.setRequestMethod(method);
            // Set before the caller's headers, so a caller header with the same key replaces it.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            // Any status outside 200..299 counts as a failure and is retried: 404 gives 404 / 100
            // = 4, with text such as "HTTP 404 Not Found".
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            // Bytes are collected whole and decoded once, so a UTF-8 character split across two
            // reads stays intact.
            return answer.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so each try releases its connection.
            connection.disconnect();
        }
    }
}
