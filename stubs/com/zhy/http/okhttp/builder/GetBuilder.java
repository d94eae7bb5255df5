// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: only the members this project
// calls. A GET request; the parameters go into the query string of the address.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = new LinkedHashMap<>(params);
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(id) {
            @Override
            protected Request createRequest() {
                HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
                if (parsed == null) {
                    throw new IllegalArgumentException("unexpected url: " + url);
                }
                HttpUrl.Builder urlBuilder = parsed.newBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
                Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
                addHeaders(builder, headers);
                return builder.build();
            }
        };
    }
}
