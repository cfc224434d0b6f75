/*
 * Posts XML request bodies through one shared OkHttp client without blocking the caller. It
 * delivers either the response text or the failure to a callback that the caller supplies.
 */
package com.evdazo.f3.android.corea.manager;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HttpManager {
    /**
     * A single client for all calls lets OkHttp pool its connections and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");

    /**
     * 异步POST，结果在OkHttp的线程上回调。
     */
    public static void postAsync(String url, String body, final ResultCallback<String> callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(XML, body)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Runs on an OkHttp worker thread, so any callback that touches views must post
                // its work to the main thread itself.
                callback.onError(request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Every HTTP status, 404 and 500 included, arrives here; only transport failures
                // reach onError. string() reads the whole body into memory and closes it.
                callback.onResponse(response.body().string());
            }
        });
    }

    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
