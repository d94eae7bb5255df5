package com.ralmevo.zj_b.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralmevo.zj_b.takephoto.compress.CompressConfig;
import com.ralmevo.zj_b.takephoto.model.TResult;

/**
 * Picks pictures from the gallery or takes one with the camera. The host activity forwards its
 * onCreate, onSaveInstanceState and onActivityResult, and hears the outcome through
 * TakeResultListener.
 */
public interface TakePhoto {

    /** One picture from the gallery. */
    void onPickFromGallery();

    /** Up to limit pictures from the gallery. */
    void onPickMultiple(int limit);

    /** A new picture from the camera, written to outPutUri (a file: Uri, or null for a cache file). */
    void onPickFromCapture(Uri outPutUri);

    /** Compress the pictures of the pick in progress and of later picks. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
