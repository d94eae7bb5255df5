// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: only the members this project
// calls. Requests are handed on to the real OkHttp client; answers reach the callback on the
// Android main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;

    private OkHttpUtils(OkHttpClient client) {
        okHttpClient = client;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .build());
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** The one client that every request goes through. */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Runs the task on the Android main thread. */
    public void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
