package com.ralmevo.zj_b.video.activity;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.ralmevo.zj_b.GlobalVariable;
import com.ralmevo.zj_b.utils.entity.EventbusData;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a picked or recorded video to the screen that asked for it: the video is read into a file
 * of the app's cache and its path posted as EventbusData type 102. Videos longer than
 * GlobalVariable.MAX_VIDEO_DUR (when the length can be read) are refused.
 */
class VideoFiles {

    private static final String TAG = "VideoFiles";

    static final int TYPE_VIDEO_READY = 102;

    /** Recording stops a little after the limit; this much over it still passes. */
    private static final long DURATION_TOLERANCE_MS = 1000;

    static void deliver(Activity activity, Uri uri) {
        String path;
        try {
            path = toLocalFile(activity, uri);
        } catch (IOException e) {
            Log.e(TAG, "reading the video failed", e);
            Toast.makeText(activity, "读取视频失败", Toast.LENGTH_SHORT).show();
            return;
        }
        long duration = durationMs(path);
        if (duration > GlobalVariable.MAX_VIDEO_DUR + DURATION_TOLERANCE_MS) {
            Toast.makeText(activity, "视频时长不能超过" + GlobalVariable.MAX_VIDEO_DUR / 1000 + "秒", Toast.LENGTH_SHORT).show();
            return;
        }
        EventBus.getDefault().post(new EventbusData().setType(TYPE_VIDEO_READY).setMessage(path));
    }

    /**
     * A file: Uri is used as it is; anything else is copied into cache/video.
     */
    static String toLocalFile(Activity activity, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String type = activity.getContentResolver().getType(uri);
        String ext = ".mp4";
        if ("video/3gpp".equals(type)) {
            ext = ".3gp";
        } else if ("video/quicktime".equals(type)) {
            ext = ".mov";
        }
        File dir = new File(activity.getCacheDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, "VID_" + System.currentTimeMillis() + ext);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * The length in ms, or -1 when it can't be read.
     */
    static long durationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? -1 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
