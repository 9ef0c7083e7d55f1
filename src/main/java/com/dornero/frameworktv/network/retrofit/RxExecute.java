/*
 * Base RxJava observer for Retrofit responses that splits each emitted Response into success and
 * failure callbacks. onNext calls onSuccess with the body only for status 200. For any other code
 * that comes with an error body, it parses that body's JSON with Gson into the same Result type
 * and calls onFailure. onSubscribe, onError and onComplete have empty bodies.
 */
package com.dornero.frameworktv.network.retrofit;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Response;

// Actual execution result
public abstract class RxExecute<Result> implements Observer<Response<Result>> {

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Response<Result> result) {
            if (result != null) {
                if (ResponseStatus.OK.getStatus() == result.code()) {
                    onSuccess(result.body());
                } else {
                    if (result.errorBody() != null) {
                        String errorJson;
                        try {
                            errorJson = result.errorBody().string();
                        } catch (IOException e) {
                            // If the error body cannot be read, neither callback runs.
                            return;
                        }
                        Result error = new Gson().fromJson(errorJson, genericClass());
                        onFailure(error);
                    }
                }
            }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(Result result);
    public abstract void onFailure(Result result);

    /**
     * Reads the first type argument of the direct generic superclass, so class Users extends
     * RxExecute<UserList> yields UserList.class. It expects a subclass that names a concrete class
     * there.
     */
    protected Class<Result> genericClass() {
        Type superclass = getClass().getGenericSuperclass();
        Class<Result> clazz = null;
        if(superclass != null) {
            ParameterizedType superclazz = (ParameterizedType) superclass;
            clazz = (Class<Result>) superclazz.getActualTypeArguments()[0];
        }
        return clazz;
    }

}
