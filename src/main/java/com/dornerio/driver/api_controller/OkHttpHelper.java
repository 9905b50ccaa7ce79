/*
 * Sends JSON POST and plain GET requests through one shared OkHttpClient and returns results on
 * the Android main thread. Every request goes through enqueue, which adds headers in map order and
 * runs the call asynchronously. Results arrive as a response string and an HTTP status code. A
 * network failure gives null and 0, and a body that cannot be read gives null with the real status
 * code.
 */
package com.dornerio.driver.api_controller;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all calls, so connections and threads are pooled across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void enqueuePOST(JSONObject body, LinkedHashMap<String, String> headers, String url, EnqueueCallback callback) {
        enqueuePOST(body.toString(), headers, url, callback);
    }

    public static void enqueuePOST(String body, LinkedHashMap<String, String> headers, String url, EnqueueCallback callback) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(body, JSON)), headers, callback);
    }

    public static void enqueueGET(JSONObject query, LinkedHashMap<String, String> headers, String url, EnqueueCallback callback) {
        enqueue(new Request.Builder().url(url).get(), headers, callback);
    }

    private static void enqueue(Request.Builder builder, LinkedHashMap<String, String> headers, EnqueueCallback callback) {
        // The header map must be non-null. Entries are added in LinkedHashMap insertion order, and
        // addHeader keeps repeated names instead of replacing them.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body after it is read. Non-2xx responses still
                // deliver their body text and code.
                try (ResponseBody body = response.body()) {
                    deliver(callback, body.string(), response.code());
                } catch (IOException e) {
                    deliver(callback, null, response.code());
                }
            }
        });
    }

    private static void deliver(EnqueueCallback callback, String response, int statusCode) {
        // Posts to the main looper so callbacks can touch views directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(response, statusCode);
            }
        });
    }

    public interface EnqueueCallback {
        void onComplete(String response, int statusCode);
    }
}
