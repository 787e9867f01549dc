/*
 * Retrofit interface for the login requests: one form-encoded POST whose absolute URL comes with
 * each call and whose reply is parsed as a LoginResponse.
 */
package com.fenlavo.instagrabber.network;

import com.fenlavo.instagrabber.model.network.login.LoginResponse;

import io.reactivex.Single;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

public interface AuthService {

    /**
     * Sends the map as form fields to whatever URL the caller passes.
     */
    @FormUrlEncoded
    @POST
    Single<LoginResponse> postUrl(@Url String url, @FieldMap Map<String, String> params);

}
