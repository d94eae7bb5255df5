// Stand-in for ShareSDK (cn.sharesdk), not served here: only the members this project calls. A
// share target. There is no share service: share() keeps what was shared and reports the result
// to the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private final List<ShareParams> shared = new ArrayList<>();
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** Everything shared through this platform, oldest first. */
    public List<ShareParams> getSharedParams() {
        return new ArrayList<>(shared);
    }

    /**
     * No share is sent here: the params are only kept for getSharedParams when
     * MobSDK.isPolicyGranted() is true, and the listener then gets onComplete with just the title
     * and url, or onError when not granted; ShareSDK itself hands the content to the target app.
     */
    public void share(final ShareParams params) {
        final PlatformActionListener target = listener;
        final boolean granted = MobSDK.isPolicyGranted();
        if (granted) {
            shared.add(params);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (!granted) {
                    target.onError(Platform.this, ACTION_SHARE,
                            new IllegalStateException("privacy policy not granted"));
                    return;
                }
                HashMap<String, Object> result = new HashMap<>();
                result.put("title", params.getTitle());
                result.put("url", params.getUrl());
                target.onComplete(Platform.this, ACTION_SHARE, result);
            }
        });
    }
}
