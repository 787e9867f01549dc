/*
 * Wraps the next response body converter so that a response with a declared length of zero yields
 * null instead of being parsed. All other bodies go to the wrapped converter unchanged.
 */
package com.fenlavo.instagrabber.network;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Delegating through nextResponseBodyConverter skips this factory, so it must be
        // registered before the converter that does the parsing.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // An empty body becomes null instead of reaching the delegate
                if (value.contentLength() == 0) return null;
                // A body of unknown length reports -1 and still reaches the delegate, even if it
                // turns out to be empty.
                return delegate.convert(value);
            }
        };
    }

}
