// Stand-in for ShareSDK one-key share (cn.sharesdk.onekeyshare), not served here: only the members
// this project calls. Collects what to share and shares it to the chosen platform. The stand-in
// has no platform picker: without a platform the share fails.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private String platform;
    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform target = platform == null ? null : ShareSDK.getPlatform(platform);
        if (target == null) {
            final PlatformActionListener listener = callback;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(null, Platform.ACTION_SHARE,
                                new IllegalArgumentException("no such platform: " + platform));
                    }
                }
            });
            return;
        }
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
