// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: only the members this project
// calls. Common part of the request builders: address, headers and request id.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T addHeader(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public T headers(Map<String, String> headers) {
        this.headers = new LinkedHashMap<>(headers);
        return self();
    }

    public T id(int id) {
        this.id = id;
        return self();
    }

    public abstract RequestCall build();
}
