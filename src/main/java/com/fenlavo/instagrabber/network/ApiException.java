package com.fenlavo.instagrabber.network;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;

public class ApiException extends RuntimeException {

    public static ApiException fromHttpError(String url, Response response, Retrofit retrofit) {
        // Status 431 gets a fixed message. Any other status gives the code and reason, e.g. "404
        // Not Found".
        String message = response.code() == 431 ? "431: No more data" : response.code() + " " + response.message();
        return new ApiException(message, url, response, ErrorKind.HTTP, null, retrofit);
    }

    /**
     * Network and unexpected errors carry no url, response or retrofit, so getErrorBody returns
     * null for them.
     */
    public static ApiException fromNetworkError(IOException exception) {
        return new ApiException(exception.getMessage(), null, null,
                ErrorKind.NETWORK, exception, null);
    }

    public static ApiException fromUnexpectedError(Throwable exception) {
        return new ApiException(exception.getMessage(), null, null,
                ErrorKind.UNEXPECTED, exception, null);
    }

    /**
     * Identifies the event kind which triggered a {@link ApiException}.
     */
    public enum ErrorKind {
        /**
         * An {@link IOException} occurred while communicating to the server.
         */
        NETWORK,
        /**
         * An HTTP error response was received from the server.
         */
        HTTP,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }

    private final String url;
    private final Response response;
    private final ErrorKind kind;
    private final Retrofit retrofit;

    /**
     * Only the HTTP kind sets url, response and retrofit. The other kinds pass null for all three.
     */
    public ApiException(String message, String url, Response response, ErrorKind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    /**
     * Response object containing status code, headers, body, etc.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The event kind which triggered this error.
     */
    public ErrorKind getKind() {
        return kind;
    }

    /**
     * HTTP error body converted to specified {@code type}. {@code null} if there is no
     * response or no error body.
     *
     * @throws IOException if unable to convert the body to the specified {@code type}.
     */
    public <T> T getErrorBody(Class<T> type) throws IOException {
        // Returning null here covers every non-HTTP kind, since only those carry no response.
        if (response == null || response.errorBody() == null) {
            return null;
        }
        // Relies on retrofit being non-null whenever response is, as fromHttpError sets both
        // together.
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        // An OkHttp error body is a one-shot stream, so only the first conversion can read it.
        return converter.convert(response.errorBody());
    }

    @Override
    public String toString() {
        return "RetrofitException{" +
                "message='" + getMessage() + '\'' +
                "url='" + url + '\'' +
                ", kind=" + kind +
                '}';
    }

}
