/*
 * Keeps the ApiClient taken from DataUtil at construction and exposes it; the given Gson is kept
 * in a field.
 */
package com.fenlavo.instagrabber.util.time;

import com.google.gson.Gson;
import com.fenlavo.core.data.ApiClient;
import com.fenlavo.base.util.DataUtil;

public final class NetworkHolder {

    private Gson gson;
    private ApiClient api;

    public NetworkHolder(Gson gson) {
        this.api = DataUtil.getInstance().getApiClient();
        this.gson = gson;
    }

    public ApiClient getApi() {
        return api;
    }
}
