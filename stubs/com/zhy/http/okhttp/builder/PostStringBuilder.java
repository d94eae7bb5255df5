// Stand-in for okhttputils (com.zhy.http.okhttp), not served here: only the members this project
// calls. A POST request whose body is the given string, sent with the given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType PLAIN_TEXT = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(id) {
            @Override
            protected Request createRequest() {
                if (url == null) {
                    throw new IllegalArgumentException("url can not be null");
                }
                RequestBody body = RequestBody.create(mediaType == null ? PLAIN_TEXT : mediaType,
                        content == null ? "" : content);
                Request.Builder builder = new Request.Builder().url(url).post(body);
                addHeaders(builder, headers);
                return builder.build();
            }
        };
    }
}
