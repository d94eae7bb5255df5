package com.ralmevo.zj_b.workbench.scancode.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads pictures for code scanning.
 */
public class BitmapUtil {

    /**
     * Decodes the picture behind the Uri, sampled down by powers of two while it stays at least
     * maxWidth by maxHeight. Returns null when the picture can't be read.
     */
    public static Bitmap decodeUri(Activity activity, Uri uri, int maxWidth, int maxHeight) {
        if (activity == null || uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | RuntimeException e) {
            Log.e("BitmapUtil", "cannot read " + uri, e);
            return null;
        }
        int sample = 1;
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException | RuntimeException e) {
            Log.e("BitmapUtil", "cannot decode " + uri, e);
            return null;
        }
    }
}
