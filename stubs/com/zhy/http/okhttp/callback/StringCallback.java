// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: only the members this project
// calls. Delivers the answer's body as a string.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }
}
