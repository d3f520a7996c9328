/*
 * Sends GET, POST, PUT and DELETE requests through one OkHttpClient held by a lazily created
 * singleton. GET params go into the URL query, and the other methods send them as a form body.
 * Asynchronous calls read the whole body on OkHttp's thread, then post either the body text or an
 * exception to the main-thread Handler, so listeners run on the main thread. The synchronous GET
 * hands the raw Response to the caller.
 */
package velreno.com.mylibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * des 基于一个 OkHttpClient 的网络请求，异步请求的结果在主线程回调
 */

public class OkHttpClientManager {
    /**
     * Created by the first getInstance call and then reused, so every request shares one client
     * and its connection pool.
     */
    private static OkHttpClientManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public interface OnResultListener {
        void onSuccess(String result);

        void onFailure(Exception error);
    }

    /**
     * Synchronized so two first calls at once cannot build two managers.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    /**
     * Copies entries in the map's iteration order, so a HashMap gives no fixed order.
     */
    public static ArrayList<Param> MapToList(Map<String, String> map) {
        ArrayList<Param> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            list.add(new Param(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    public void httpGet(String url, List<Param> params, OnResultListener listener) {
        enqueue(getRequest(url, params), listener);
    }

    public void httpPost(String url, List<Param> params, OnResultListener listener) {
        enqueue(new Request.Builder().url(url).post(formBody(params)).build(), listener);
    }

    public void httpPut(String url, List<Param> params, OnResultListener listener) {
        enqueue(new Request.Builder().url(url).put(formBody(params)).build(), listener);
    }

    public void httpDelete(String url, List<Param> params, OnResultListener listener) {
        enqueue(new Request.Builder().url(url).delete(formBody(params)).build(), listener);
    }

    /**
     * 同步 GET 请求，请求失败时返回 null
     */
    public Response httpGetNotAsync(String url, List<Param> params) {
        try {
            return client.newCall(getRequest(url, params)).execute();
        } catch (IOException e) {
            return null;
        }
    }

    private Request getRequest(String url, List<Param> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL; params are appended
        // after any query already present, so "/goods?a=1" with goods_id=42 becomes
        // "/goods?a=1&goods_id=42".
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Param param : params) {
            builder.addQueryParameter(param.key, param.value);
        }
        return new Request.Builder().url(builder.build()).build();
    }

    private FormBody formBody(List<Param> params) {
        // An empty list gives an empty form, so POST, PUT and DELETE still send a body.
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            builder.add(param.key, param.value);
        }
        return builder.build();
    }

    private void enqueue(Request request, final OnResultListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The finally closes the response on both the error-status path and the success
                // path.
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status such as 503 reaches onFailure as an IOException with
                        // the message "HTTP 503".
                        deliverFailure(listener, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // Read here before the finally closes the response, because a closed body can
                    // no longer be read.
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(body);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Posts the failure so onFailure runs on the main thread, like onSuccess.
     */
    private void deliverFailure(final OnResultListener listener, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(error);
            }
        });
    }
}
