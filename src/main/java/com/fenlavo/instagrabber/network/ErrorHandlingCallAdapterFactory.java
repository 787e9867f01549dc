/*
 * Builds Retrofit call adapters by asking the stock RxJava2 adapter factory for one and wrapping
 * its result. When a call is adapted, the reactive type the delegate produced is checked against
 * Completable, Single, Maybe, Flowable and Observable in turn. Its error path is then rerouted
 * through onErrorResumeNext, so subscribers receive an ApiException instead of the raw throwable.
 * The Retrofit instance is kept with each adapter so that HTTP errors can later convert their
 * error bodies with the same converters.
 */
package com.fenlavo.instagrabber.network;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private ErrorHandlingCallAdapterFactory() {
    }

    public static CallAdapter.Factory create() {
        return new ErrorHandlingCallAdapterFactory();
    }

    /**
     * One RxJava2 factory per instance. It decides the response type and the plain reactive
     * wrapping, and this class only alters the error path.
     */
    private final RxJava2CallAdapterFactory resolver = RxJava2CallAdapterFactory.create();

    @Override
    public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit calls this once per service method and passes the method's declared return
        // type. The result of the RxJava2 factory is wrapped as returned.
        return new ErrorHandlingCallAdapter(retrofit, resolver.get(returnType, annotations, retrofit));
    }

    // Wraps the RxJava2 adapter so that every error is delivered as an ApiException
    private static class ErrorHandlingCallAdapter implements CallAdapter {
        private final Retrofit retrofit;
        private final CallAdapter delegate;

        public ErrorHandlingCallAdapter(Retrofit retrofit, CallAdapter delegate) {
            this.retrofit = retrofit;
            this.delegate = delegate;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @Override
        public Object adapt(Call call) {
            // The delegate produces the reactive stream for this call, and each branch below
            // returns a stream of the same reactive type with only its error replaced.
            final Object o = delegate.adapt(call);
            if (o instanceof Completable) {
                return ((Completable) o).onErrorResumeNext(new Function() {
                    @Override
                    public Object apply(Object throwable) throws Exception {
                        return Completable.error(toApiException((Throwable) throwable));
                    }
                });
            } else if (o instanceof Single) {
                return ((Single) o).onErrorResumeNext(new Function() {
                    @Override
                    public Object apply(Object throwable) throws Exception {
                        return Single.error(toApiException((Throwable) throwable));
                    }
                });
            } else if (o instanceof Maybe) {
                return ((Maybe) o).onErrorResumeNext(new Function() {
                    @Override
                    public Object apply(Object throwable) throws Exception {
                        return Maybe.error(toApiException((Throwable) throwable));
                    }
                });
            } else if (o instanceof Flowable) {
                return ((Flowable) o).onErrorResumeNext(new Function() {
                    @Override
                    public Object apply(Object throwable) throws Exception {
                        return Flowable.error(toApiException((Throwable) throwable));
                    }
                });
            } else if (o instanceof Observable) {
                return ((Observable) o).onErrorResumeNext(new Function() {
                    @Override
                    public Object apply(Object throwable) throws Exception {
                        return Observable.error(toApiException((Throwable) throwable));
                    }
                });
            }
            // This is reached when the delegate's result is none of the five reactive types, and
            // it fails at adapt time rather than on subscription.
            throw new RuntimeException("Observable Type not supported");
        }

        private ApiException toApiException(Throwable throwable) {
            // For a non-2xx response, the RxJava2 adapter raises HttpException. The URL is read
            // from the raw request, and the message becomes, for example, "404 Not Found", or
            // "431: No more data" for status 431.
            if (throwable instanceof HttpException) {
                final Response response = ((HttpException) throwable).response();
                return ApiException.fromHttpError(
                        response.raw().request().url().toString(),
                        response, retrofit);
            } else if (throwable instanceof IOException) {
                // Connection, timeout and stream failures arrive as IOException and become NETWORK
                // errors, keeping the cause.
                return ApiException.fromNetworkError((IOException) throwable);
            } else {
                // Anything else, such as a conversion failure, is marked UNEXPECTED and keeps the
                // original throwable as its cause.
                return ApiException.fromUnexpectedError(throwable);
            }
        }

    }

}
