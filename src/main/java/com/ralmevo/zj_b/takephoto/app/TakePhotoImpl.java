/*
 * A pick method records the limit and any capture target, then launches an intent through start.
 * The host forwards the result to onActivityResult. That method ignores foreign request codes and
 * turns the result into local file paths, through capturedPath for the camera or through
 * pickedUris and localPath for the gallery. It then compresses each image when compressConfig is
 * set and reports to the listener. captureUri, capturePath, limit and compressConfig must survive
 * the round trip, so onSaveInstanceState and onCreate carry them across a recreated activity.
 */
package com.ralmevo.zj_b.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ralmevo.zj_b.takephoto.compress.CompressConfig;
import com.ralmevo.zj_b.takephoto.model.TImage;
import com.ralmevo.zj_b.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * TakePhoto through the system's picker and camera. Every picked picture is read into a local
 * file (content: streams are copied into the app's cache), optionally compressed, and reported to
 * the listener on the main thread.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final String TAG = "TakePhotoImpl";

    /**
     * Distinct codes let onActivityResult tell its own results apart from the host's, so the host
     * can forward every result.
     */
    static final int REQUEST_GALLERY = 20001;
    static final int REQUEST_MULTIPLE = 20002;
    static final int REQUEST_CAPTURE = 20003;

    /**
     * Bundle keys for the four fields that must outlive the activity while the picker or camera is
     * open.
     */
    private static final String KEY_CAPTURE_URI = "takephoto_capture_uri";
    private static final String KEY_CAPTURE_PATH = "takephoto_capture_path";
    private static final String KEY_LIMIT = "takephoto_limit";
    private static final String KEY_COMPRESS = "takephoto_compress";

    private final Activity activity;
    private final TakeResultListener listener;

    /**
     * Set by onPickFromCapture and read back by capturedPath. capturePath is null when the caller
     * passed a Uri that is not a file: Uri, so no local path is known.
     */
    private Uri captureUri;
    private String capturePath;
    /**
     * 1 for gallery and camera picks, and at least 1 for onPickMultiple. It caps how many of the
     * returned Uris are copied.
     */
    private int limit = 1;
    /**
     * Null means no compression. Otherwise it stays in force for every later result until it is
     * replaced.
     */
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Null on a first creation; the fields then keep their defaults.
        if (savedInstanceState == null) {
            return;
        }
        captureUri = savedInstanceState.getParcelable(KEY_CAPTURE_URI);
        capturePath = savedInstanceState.getString(KEY_CAPTURE_PATH);
        limit = savedInstanceState.getInt(KEY_LIMIT, 1);
        compressConfig = (CompressConfig) savedInstanceState.getSerializable(KEY_COMPRESS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_CAPTURE_URI, captureUri);
        outState.putString(KEY_CAPTURE_PATH, capturePath);
        outState.putInt(KEY_LIMIT, limit);
        outState.putSerializable(KEY_COMPRESS, compressConfig);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onPickFromGallery() {
        // Reset so that a larger limit from an earlier onPickMultiple does not carry over.
        limit = 1;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_GALLERY);
    }

    @Override
    public void onPickMultiple(int limit) {
        // A limit of 0 or below becomes 1. Multiple selection is only requested when more than one
        // picture is allowed, and any extras the picker returns are trimmed in onActivityResult.
        this.limit = Math.max(1, limit);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        start(intent, REQUEST_MULTIPLE);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        limit = 1;
        File file;
        // Three cases. Null gets a new capture_<millis>.jpg in the work dir. A file: Uri is used
        // by its path. Any other scheme goes to the camera unchanged, with no local file, and is
        // copied back later by capturedPath.
        if (outPutUri == null) {
            file = new File(workDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        } else if ("file".equals(outPutUri.getScheme())) {
            file = new File(outPutUri.getPath());
        } else {
            file = null;
        }
        Uri target = outPutUri;
        if (file != null) {
            File parent = file.getParentFile();
            // Creates the parent directory so the camera has somewhere to write the file.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            capturePath = file.getAbsolutePath();
            target = providerUri(file);
        } else {
            capturePath = null;
        }
        captureUri = target;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        // The grant flags let the camera app open the content: Uri from the FileProvider for
        // writing.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left for the host to handle.
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_MULTIPLE && requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Any result other than RESULT_OK, including a back press, is reported as a cancel, not a
        // failure.
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAPTURE) {
                String path = capturedPath(data);
                if (path == null) {
                    listener.takeFail(null, "拍照失败");
                    return;
                }
                images.add(new TImage(path));
            } else {
                List<Uri> uris = pickedUris(data);
                if (uris.isEmpty()) {
                    listener.takeFail(null, "没有选择图片");
                    return;
                }
                // Copies at most limit Uris. For example, with limit 3 and 5 pictures picked, only
                // indices 0 to 2 are copied. The index goes into the file name, so copies made in
                // the same millisecond get different names.
                for (int i = 0; i < uris.size() && i < limit; i++) {
                    images.add(new TImage(localPath(uris.get(i), i)));
                }
            }
        } catch (IOException e) {
            // The listener gets the images copied before the failure, which may be none.
            Log.e(TAG, "reading the picked picture failed", e);
            listener.takeFail(TResult.of(images), "读取图片失败");
            return;
        }
        // A null result from compress leaves that image marked as not compressed, and it is still
        // reported as a success.
        if (compressConfig != null) {
            for (TImage image : images) {
                image.setCompressPath(compress(image.getOriginalPath(), compressConfig));
            }
        }
        listener.takeSuccess(TResult.of(images));
    }

    private void start(Intent intent, int requestCode) {
        try {
            // If the launch fails, no result will ever come back, so the failure is reported here
            // with a null result.
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // No app for the intent, or a file: Uri that the platform refuses to hand out.
            Log.e(TAG, "cannot start " + intent.getAction(), e);
            listener.takeFail(null, "无法打开相机或相册");
        }
    }

    /**
     * A content: Uri of the app's FileProvider (authority <package>.fileprovider) when the app
     * declares one that covers the file, else the file: Uri.
     */
    private Uri providerUri(File file) {
        try {
            // The authority must match the provider declared in the manifest. getUriForFile throws
            // an IllegalArgumentException when no declared path covers the file, and that is
            // caught below.
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }

    private String capturedPath(Intent data) throws IOException {
        // The camera's own file is accepted only if it exists and is non-empty. Otherwise the code
        // falls through to the Uri the camera may have returned. When only a non-file target was
        // given, that target is copied instead.
        if (capturePath != null) {
            File f = new File(capturePath);
            if (f.isFile() && f.length() > 0) {
                return capturePath;
            }
        } else if (captureUri != null) {
            return localPath(captureUri, 0);
        }
        // Some camera apps ignore EXTRA_OUTPUT and hand back their own Uri.
        if (data != null && data.getData() != null) {
            return localPath(data.getData(), 0);
        }
        return null;
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // A multi-select picker returns its Uris in ClipData. getData is used only when the clip
        // yields nothing, so a single picked Uri found in both places is not added twice.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri u = clip.getItemAt(i).getUri();
                if (u != null) {
                    uris.add(u);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * The file behind the Uri: a file: Uri is used as it is, anything else is copied into the
     * cache.
     */
    private String localPath(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The extension comes from the MIME type: "image/png" gives ".png" and "image/jpeg" gives
        // ".jpg". A missing or non-image type keeps ".jpg". substring(6) drops the "image/"
        // prefix.
        String type = activity.getContentResolver().getType(uri);
        String ext = ".jpg";
        if (type != null && type.startsWith("image/")) {
            String sub = type.substring(6);
            ext = "." + ("jpeg".equals(sub) ? "jpg" : sub);
        }
        File out = new File(workDir(), "pick_" + System.currentTimeMillis() + "_" + index + ext);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // The resolver can return a null stream. This is turned into an IOException so
            // onActivityResult reports a read failure.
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
     * A single takephoto folder in the cache holds capture targets, copied picks and compressed
     * outputs.
     */
    private File workDir() {
        Context context = activity.getApplicationContext();
        File dir = new File(context.getCacheDir(), "takephoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Scales the picture so its longest side is at most maxPixel and lowers the JPEG quality
     * until the file is at most maxSize. Returns the original path when it already fits, and
     * null when the file can't be decoded as a picture.
     */
    private String compress(String path, CompressConfig config) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the dimensions, without allocating pixels. A file that is not a picture
        // leaves the width and height at 0 or below.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int maxPixel = config.getMaxPixel();
        int maxSize = config.getMaxSize();
        // A limit of 0 or below switches that check off.
        boolean pixelsFit = maxPixel <= 0 || longest <= maxPixel;
        boolean sizeFits = maxSize <= 0 || new File(path).length() <= maxSize;
        if (pixelsFit && sizeFits) {
            return path;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // Doubles the sample size only while the halved image would still be at least maxPixel on
        // its longest side. Example: longest 4000 and maxPixel 1200. 4000/2 = 2000 is at least
        // 1200, so the size becomes 2. 4000/4 = 1000 is below 1200, so it stops. The picture
        // decodes at about 2000 and is then scaled down exactly.
        while (maxPixel > 0 && longest / (opts.inSampleSize * 2) >= maxPixel) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Continuing the example, scale = 1200/2000 = 0.6. Each side is rounded and kept at least
        // 1 pixel. createScaledBitmap can return the same bitmap, so the source is recycled only
        // when a new one was made.
        if (maxPixel > 0 && side > maxPixel) {
            float scale = (float) maxPixel / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality starts at 90 and drops by 10 while the output is over maxSize, stopping at 10,
        // so there are at most 9 encodings. The last result is written even if it is still over
        // the limit.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        // The output is always JPEG, named compress_<millis>_ plus the source name without its
        // extension. For example, pick_5_0.png becomes compress_<millis>_pick_5_0.jpg.
        File out = new File(workDir(), "compress_" + System.currentTimeMillis() + "_" + new File(path).getName()
                .replaceAll("\\.[^.]*$", "") + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        } catch (IOException e) {
            // On a write failure null is returned, and the image is reported as not compressed.
            Log.e(TAG, "writing the compressed picture failed", e);
            return null;
        }
        return out.getAbsolutePath();
    }
}
