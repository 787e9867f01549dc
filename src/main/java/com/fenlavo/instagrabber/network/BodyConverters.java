/*
 * Supplies a Retrofit converter factory that handles request bodies whose parameter carries both
 * @Body and the PreBuilt marker annotation. The actual serialization is left to whichever
 * converter comes next in Retrofit's list. The result is wrapped in a new RequestBody that
 * forwards only the content type and the write.
 */
package com.fenlavo.instagrabber.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Body;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;

public final class BodyConverters {

    static class PrebuiltBodyConverterFactory extends Converter.Factory {

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                          Retrofit retrofit) {
            boolean isBody = false;
            boolean isPreBuilt = false;
            // Only parameters marked with both @Body and @PreBuilt are handled here
            for (Annotation parameterAnnotation : parameterAnnotations) {
                isBody |= parameterAnnotation instanceof Body;
                isPreBuilt |= parameterAnnotation instanceof PreBuilt;
            }
            if (isBody && isPreBuilt) {
                // Asking for the next converter after this one skips this factory, so the lookup
                // cannot come back here and recurse.
                final Converter<Object, RequestBody> delegate =
                        retrofit.nextRequestBodyConverter(this, type, parameterAnnotations, methodAnnotations);
                return new Converter<Object, RequestBody>() {
                    @Override
                    public RequestBody convert(Object value) throws IOException {
                        RequestBody innerBody = delegate.convert(value);
                        // The wrapper does not override contentLength, so OkHttp's default of -1
                        // applies and the body length is reported as unknown even when the inner
                        // body knows it.
                        return new RequestBody() {
                            @Override
                            public MediaType contentType() {
                                return innerBody.contentType();
                            }

                            @Override
                            public void writeTo(BufferedSink sink) throws IOException {
                                innerBody.writeTo(sink);
                            }
                        };
                    }
                };
            } else {
                // Returning null tells Retrofit that this factory declines, and the next factory
                // is tried.
                return null;
            }
        }
    }

    /**
     * Runtime retention is required because Retrofit reads parameter annotations by reflection
     * while it builds each service method.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.PARAMETER)
    @interface PreBuilt {
    }
}
