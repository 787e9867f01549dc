/*
 * Sends one HTTP request to a URL and returns the status code and the whole body as text, logging
 * the outgoing URL and the result code. execute connects through openConnection, reads the chosen
 * stream line by line, then fills an HttpResponse; any failure is logged and returned as an empty
 * response instead of thrown.
 */
package com.sdk.download;

import android.text.TextUtils;

import com.fenlavo.common.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleHttpClient {

    public static String TAG = "HttpClient";

    private final int TIMEOUT_MS = 15000;

    private final String PROTOCOL_HTTPS = "https";

    private final String ARROW_OUT = " ---> ";
    private final String ARROW_IN = " <--- ";
    private final String CODE_PREFIX = " code: ";
    private final String ERROR_PREFIX = " Error ";

    public SimpleHttpClient() {}

    public static SimpleHttpClient create() {
        return new SimpleHttpClient();
    }

    /**
     * The URL being empty or any step throwing yields an HttpResponse with a null body and code 0,
     * so callers must check getBody for null.
     */
    public HttpResponse execute(String urlString, String method) {
        HttpResponse result = new HttpResponse();
        if (TextUtils.isEmpty(urlString)) {
            return result;
        }

        InputStream is;
        try {
            Logger.logWithTag(TAG, ARROW_OUT + urlString);

            HttpURLConnection conn = openConnection(urlString, method);

            int code = conn.getResponseCode();
            // Any code of 201 or above is read from the error stream and logged as an error; 200
            // and below use the normal input stream.
            if (code >= 201) {
                is = conn.getErrorStream();
                Logger.errorWithTag(TAG, ERROR_PREFIX + CODE_PREFIX + code);
            } else {
                is = conn.getInputStream();
                Logger.logWithTag(TAG, CODE_PREFIX + code);
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so each line gets '\n' back and a non-empty body
                // always ends with '\n'.
                sb.append(line).append('\n');
            }

            reader.close();
            is.close();
            conn.disconnect();

            result.populate(sb.toString(), code);
        } catch (Throwable e) {
            Logger.exceptionWithTag(TAG, "Connection exception: ", e);
        }

        return result;
    }

    /**
     * Sets a 15-second read and connect timeout and connects before returning, so the caller can
     * read the response code at once.
     */
    private HttpURLConnection openConnection(String urlString, String method) throws Exception {
        URL url = new URL(urlString);
        HttpURLConnection conn;

        if (urlString.contains(PROTOCOL_HTTPS)) {
            conn = (HttpsURLConnection) url.openConnection();
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        conn.setReadTimeout(TIMEOUT_MS);
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setDoInput(true);

        // A null or empty method, or GET in any letter case, leaves the method GET and output
        // disabled.
        if (!TextUtils.isEmpty(method) && !method.equalsIgnoreCase("GET")) {
            conn.setRequestMethod(method);
            conn.setDoOutput(true);
        }

        conn.connect();
        return conn;
    }

    /**
     * body stays null and code 0 until populate runs after a completed read.
     */
    public static class HttpResponse {
        private String body;
        private int code;

        private void populate(String body, int code) {
            this.body = body;
            this.code = code;
        }

        public String getBody() {
            return body;
        }

        /**
         * Parses the whole body as one JSON object; text that is not a JSON object throws
         * JSONException.
         */
        public JSONObject toJson() throws JSONException {
            return new JSONObject(body);
        }
    }
}
