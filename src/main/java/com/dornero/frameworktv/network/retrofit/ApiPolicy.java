/*
 * Builds a Retrofit service of the given interface type and installs an OkHttp interceptor that
 * rebuilds each request it sees. The constructors pass the base URL, timeout and logging flag to
 * ApiStrategy, then create the service from its Retrofit instance. For each request, the URL goes
 * through addLinkSplice and headers go through addHeader, and POST form or multipart bodies are
 * copied through addFormBody or addMultipartBody. Subclasses override these hooks to add query
 * parameters, headers or body fields; the default bodies leave the URL and headers as they are and
 * copy bodies field by field.
 */
package com.dornero.frameworktv.network.retrofit;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class ApiPolicy<Template> extends ApiStrategy {

    private Template type;

    protected ApiPolicy(Class<Template> template, String baseUrl) {
        this(template, baseUrl, false);
    }

    protected ApiPolicy(Class<Template> template, String baseUrl, boolean isLog) {
        // Defaults to a timeout of 16.
        this(template, baseUrl, 16, isLog);
    }

    protected ApiPolicy(Class<Template> template, String baseUrl, int timeout, boolean isLog) {
        super(baseUrl, timeout, isLog);
        // Needs the Retrofit instance set up by ApiStrategy's constructor, so it can only run
        // after super(...).
        type = super.getRetrofit().create(template);
    }
    public Template getType() {
        return this.type;
    }

    @Override
    protected void interceptor(OkHttpClient.Builder builder) {
        // Adds an application interceptor to the client builder handed to this hook, so redirect
        // runs once per call.
        builder.addInterceptor(createInterceptor());
    }

    private Interceptor createInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return redirect(chain);
            }
        };
    }

    private Response redirect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The URL builder starts from the request's own URL; an override of addLinkSplice can
        // append query parameters before build.
        Request.Builder requestBuilder = request.newBuilder()
                .url(addLinkSplice(request.url().newBuilder()));
        addHeader(requestBuilder);
        // Only POST bodies are rebuilt; GET and any other method keep the method and body copied
        // by newBuilder.
        switch (request.method()) {
            case "GET":
                break;
            case "POST":
                // Builder.post sets both the method and the new body; a body that is neither form
                // nor multipart passes through as is.
                requestBuilder.post(addRequestBody(request.body()));
        }
        return chain.proceed(requestBuilder.build());
    }

    protected void addHeader(Request.Builder requestBuilder) {}

    protected HttpUrl addLinkSplice(HttpUrl.Builder httpUrl) {
        return httpUrl.build();
    }

    private RequestBody addRequestBody(RequestBody requestBody) {
        if (requestBody instanceof FormBody) {
            return addFormBody((FormBody) requestBody).build();
        } else if (requestBody instanceof MultipartBody) {
            return addMultipartBody((MultipartBody) requestBody).build();
        }
        return requestBody;
    }

    /**
     * Copies each name/value pair in order; name(i) and value(i) give decoded text, which add
     * encodes again. An override can append extra fields to the returned builder.
     */
    protected FormBody.Builder addFormBody(FormBody formBody) {
        FormBody.Builder parameter = new FormBody.Builder();
        for (int i = 0, size = formBody.size(); i < size; i++) {
            parameter.add(formBody.name(i), formBody.value(i));
        }
        return parameter;
    }

    protected MultipartBody.Builder addMultipartBody(MultipartBody multipartBody) {
        // A fresh builder gets its own boundary, so only the media type and the parts themselves
        // are carried over.
        MultipartBody.Builder parameter = new MultipartBody.Builder();
        parameter.setType(multipartBody.type());
        for (MultipartBody.Part part : multipartBody.parts()) {
            parameter.addPart(part);
        }
        return parameter;
    }

    /**
     * Merges map values into a body that must be a FormBody and whose map values must be non-null.
     * When the body has fields, each field keeps its position and takes the map's value if a key
     * equals its name, and keys that match no field are dropped. Example: body a=1&b=2 with map
     * {b=5, c=9} gives a=1&b=5. When the body is empty, every map entry becomes a field, so {c=9}
     * gives c=9.
     */
    protected FormBody createExample(RequestBody body, Map map) {
        FormBody.Builder target = new FormBody.Builder();
        int size = ((FormBody)body).size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String name = ((FormBody) body).name(i);
                String value = ((FormBody) body).value(i);
                Iterator iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    Object keyName = iterator.next();
                    // Matching uses String.equals, so only String keys can match a field name.
                    if (name.equals(keyName)) {
                        value = map.get(keyName).toString();
                    }
                }
                target.add(name, value);
            }
        } else {
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                Object name = iterator.next();
                String value = map.get(name).toString();
                target.add(name.toString(), value);
            }
        }
        return target.build();
    }

    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if(request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
