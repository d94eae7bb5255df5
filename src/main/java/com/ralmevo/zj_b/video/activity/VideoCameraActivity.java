package com.ralmevo.zj_b.video.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ralmevo.zj_b.GlobalVariable;

/**
 * Records a video with the system's camera, at most GlobalVariable.MAX_VIDEO_DUR long. The
 * video's local path goes to the asking screen as EventbusData type 102; then this screen closes.
 */
public class VideoCameraActivity extends Activity {

    private static final int REQUEST_RECORD_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera is already open; its answer comes to onActivityResult.
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, GlobalVariable.MAX_VIDEO_DUR / 1000);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        try {
            startActivityForResult(intent, REQUEST_RECORD_VIDEO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            VideoFiles.deliver(this, data.getData());
        }
        finish();
    }
}
