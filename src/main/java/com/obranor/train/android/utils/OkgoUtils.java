package com.obranor.train.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.event.DisconnectEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request of the app: a form POST of the parameters, the answer handed to the callback
 * on the main thread. A failed request posts DisconnectEvent and does not call back. When the system
 * property train.server is set (e.g. http://127.0.0.1:8080), every request goes to that base,
 * keeping its path and parameters.
 */
public class OkgoUtils {

    public interface NetCallBack {
        void onJsonResult(String json);
    }

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The parameters every request carries: the stored login's token, once logged in.
     */
    @SuppressWarnings("unchecked")
    public static <V> TreeMap<String, V> initMap(Context context) {
        TreeMap<String, V> map = new TreeMap<>();
        Object userInfo = SharedPreferenceUtil.getUserInfo();
        if (userInfo instanceof LoginSucessBean.DataBean) {
            String token = ((LoginSucessBean.DataBean) userInfo).getToken();
            if (!StringUtil.isEmpty(token)) map.put("token", (V) token);
        }
        return map;
    }

    /**
     * The url itself, or its path and query on the train.server base when that is set.
     */
    public static String serverUrl(String url) {
        String base = System.getProperty("train.server");
        if (StringUtil.isEmpty(base) || url == null) return url;
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? 0 : url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        return base.replaceAll("/+$", "") + path;
    }

    /**
     * Cancels the requests sent with this tag (a screen cancels its own when it is destroyed): they
     * call back nothing. A reply already posted when its screen was destroyed goes nowhere either.
     */
    public static void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static void downloadJson(String url, final Object tag, String cacheKey, Map<String, String> params, final NetCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(serverUrl(url)).tag(tag).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) EventBus.getDefault().post(new DisconnectEvent());
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    EventBus.getDefault().post(new DisconnectEvent());
                    return;
                }
                final String json = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled() && !(tag instanceof Activity && ((Activity) tag).isDestroyed())) callBack.onJsonResult(json);
                    }
                });
            }
        });
    }
}
