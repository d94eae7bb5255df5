/*
 * Plays a video in a JzvdStd player and ties the player to the activity's lifecycle. onCreate
 * reads the extras, closes the screen with a toast if the URL is empty, and otherwise sets up the
 * player, its poster and the back button before starting playback. onPause, onResume and onDestroy
 * forward to Jzvd's static pause, resume and release calls. A back press goes to Jzvd first.
 */
package com.ralmevo.zj_b.utils.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays the video of extra "video_url", with the picture of extra "video_img" as its poster.
 */
public class VideoPlayActivity extends Activity {

    private JzvdStd videoplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        String url = getIntent().getStringExtra("video_url");
        String img = getIntent().getStringExtra("video_img");
        // An empty or missing URL ends the screen before the player is looked up, so setUp never
        // receives an empty address.
        if (CheckUtil.IsEmpty(url)) {
            Toast.makeText(this, "视频地址为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoplayer = findViewById(R.id.videoplayer);
        videoplayer.setUp(url, "", Jzvd.SCREEN_NORMAL);
        // The poster is loaded only when an image extra is given; otherwise the player keeps its
        // own default poster.
        if (!CheckUtil.IsEmpty(img)) {
            Glide.with(this).load(img).into(videoplayer.posterImageView);
        }
        findViewById(R.id.video_play_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Playback starts last, once setUp has given the player its URL.
        videoplayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports that it handled the back press, for example by leaving full screen,
        // the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing every Jzvd player here stops playback once the screen is gone.
        Jzvd.releaseAllVideos();
    }
}
