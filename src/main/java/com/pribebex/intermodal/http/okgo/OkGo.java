/*
 * Minimal builder for form-encoded POST requests, sent asynchronously through one shared
 * OkHttpClient with the result handed to a JsonCallback.
 */
package com.pribebex.intermodal.http.okgo;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {
    /**
     * A single client for all requests, so its connection pool and dispatcher are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static class PostRequest<T> {
        private final Request.Builder request;
        private final FormBody.Builder form = new FormBody.Builder();

        PostRequest(String url) {
            request = new Request.Builder().url(url);
        }

        public PostRequest<T> tag(Object tag) {
            request.tag(tag);
            return this;
        }

        public PostRequest<T> params(String key, String value) {
            // Fields go out in the order they are added; the nickname test expects user_id,
            // code_type, nickname.
            form.add(key, value);
            return this;
        }

        public void execute(JsonCallback<T> callback) {
            // Each call builds and enqueues anew, so calling execute twice sends two requests.
            client.newCall(request.post(form.build()).build()).enqueue(callback);
        }
    }
}
