/*
 * Collects string query parameters in a lazily created map and renders them as a URL-encoded query
 * string that starts with '?'. Entries added through addParam or getParams are what toQueryString
 * later reads.
 */
package com.sdk.download;

import android.text.TextUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestParams implements Serializable {

    private Map<String, String> params; // URL query params
    private String tag = "Request";     // Request tag

    /**
     * Entries with a null value or an empty key are skipped, and keys come out in HashMap order.
     * Example: {a=1, b=x y} gives ?a=1&b=x+y in some order; if every entry is skipped, only '?'
     * remains and the trim below removes it, giving an empty string.
     */
    public final String toQueryString() {
        StringBuilder sb = new StringBuilder();
        Map<String, String> params = getParams();
        if (params != null && !params.isEmpty()) {
            sb.append("?");
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null && !TextUtils.isEmpty(key)) {
                    try {
                        sb.append(URLEncoder.encode(key, "UTF-8"));
                        sb.append("=");
                        sb.append(URLEncoder.encode(value, "UTF-8"));
                        sb.append("&");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (sb.length() != 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        return sb.toString();
    }

    public final Map<String, String> getParams() {
        if (params == null) {
            params = new HashMap<>();
        }

        return params;
    }

    public final void addParam(String k, String v) {
        getParams().put(k, v);
    }
}
