/*
 * Retrofit converter that turns an HTTP response body into an object of type T using a Gson type
 * adapter. It reads the whole body into a string, encodes it back into bytes in the body's charset
 * (UTF-8 when none is declared), and lets the adapter parse those bytes through a JsonReader made
 * by the Gson instance, so that instance's reader settings apply. The body is closed when parsing
 * ends, whether or not parsing succeeds.
 */
package com.dornero.frameworktv.network.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class CustomGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        String strBody = null;
        try {
            // Buffers the entire body in memory, and ResponseBody.string() can be consumed only
            // once.
            strBody = value.string();
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure is printed and then passed on to Retrofit.
            throw e;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }

        MediaType contentType = value.contentType();
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        InputStream inputStream = new ByteArrayInputStream(strBody.getBytes(charset));
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
