// Stand-in for CompressHelper (com.nanchen.compresshelper), not served here: only the members this project calls.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture to fit in the max width and height (decoding it with a power-of-two sample
 * size, then scaling), and writes it in the chosen format and quality to
 * destination-directory/file-name.(jpeg|png|webp). Without a destination it writes to the cache
 * directory. A file that cannot be decoded is returned as it was.
 */
public class CompressHelper {
    private static final String TAG = "CompressHelper";

    private final Context context;
    private final int maxWidth;
    private final int maxHeight;
    private final int quality;
    private final Bitmap.CompressFormat format;
    private final String destinationDirectoryPath;
    private final String fileName;

    private CompressHelper(Builder builder) {
        context = builder.context;
        maxWidth = builder.maxWidth;
        maxHeight = builder.maxHeight;
        quality = builder.quality;
        format = builder.format;
        destinationDirectoryPath = builder.destinationDirectoryPath;
        fileName = builder.fileName;
    }

    public File compressToFile(File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Log.w(TAG, "not a picture: " + source);
            return source;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            Log.w(TAG, "cannot decode: " + source);
            return source;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = destinationDirectoryPath != null ? new File(destinationDirectoryPath) : context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        String name = fileName != null ? fileName : String.valueOf(System.currentTimeMillis());
        File out = new File(dir, name + extension());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(format, quality, stream);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + out, e);
            return source;
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    private String extension() {
        if (format == Bitmap.CompressFormat.PNG) {
            return ".png";
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            return ".jpeg";
        }
        return ".webp";
    }

    public static class Builder {
        private final Context context;
        private int maxWidth = 720;
        private int maxHeight = 960;
        private int quality = 80;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        private String destinationDirectoryPath;
        private String fileName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = Math.max(1, maxWidth);
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = Math.max(1, maxHeight);
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            this.destinationDirectoryPath = path;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
