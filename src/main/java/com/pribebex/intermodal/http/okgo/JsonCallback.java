/*
 * OkHttp callback that turns every outcome into a Response holding either a parsed body or an
 * exception. It then calls onSuccess or onError on the main thread. Transport failures, parse
 * errors and envelope codes other than 200 all end in onError.
 */
package com.pribebex.intermodal.http.okgo;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pribebex.intermodal.http.okgo.model.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Parses the body into its type argument, an McResponse; answers on the main thread.
 */
public abstract class JsonCallback<T> implements Callback {

    public abstract void onSuccess(Response<T> response);

    public abstract void onError(Response<T> response);

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(new Response<T>(null, e));
    }

    @Override
    public void onResponse(Call call, okhttp3.Response raw) {
        Response<T> response;
        // try (raw) closes the HTTP response on every path.
        try (raw) {
            // The type argument comes from the subclass's declared superclass, so callers subclass
            // with a concrete type, e.g. new JsonCallback<McResponse<X>>() {...}; a raw subclass
            // fails this cast and lands in onError.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            T body = new Gson().fromJson(raw.body().string(), type);
            McResponse<?> envelope = (McResponse<?>) body;
            // Example: {"code":1001,"msg":"..."} becomes an IOException carrying that msg, which
            // callers show through MCUtils.getErrorString.
            if (envelope == null || envelope.code != 200) {
                throw new IOException(envelope == null ? "empty body" : envelope.msg);
            }
            response = new Response<>(body, null);
        } catch (Exception e) {
            response = new Response<>(null, e);
        }
        deliver(response);
    }

    private void deliver(Response<T> response) {
        // OkHttp runs callbacks on its own threads, so results are posted to the main looper
        // before the UI is touched.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (response.getException() == null) {
                onSuccess(response);
            } else {
                onError(response);
            }
        });
    }
}
