// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: only the members this project
// calls. A built request: execute() sends it on the shared OkHttp client and reports the answer
// to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class RequestCall {

    private final int id;
    private Call call;

    protected RequestCall(int id) {
        this.id = id;
    }

    protected abstract Request createRequest();

    protected static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * A null callback fails in this stub, because execute dereferences it. okhttputils instead
     * falls back to a default callback that does nothing.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        try {
            // A request that cannot be built reaches onError with a null call here. In okhttputils
            // a null url already throws from build().
            call = utils.getOkHttpClient().newCall(createRequest());
        } catch (final Exception e) {
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, id);
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendError(utils, callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        sendError(utils, callback, c, new IOException("Canceled"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(utils, callback, c,
                                new IOException("request failed, response code is " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(utils, callback, c, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void sendError(OkHttpUtils utils, final Callback<T> callback, final Call c,
                               final Exception e) {
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(c, e, id);
            }
        });
    }
}
