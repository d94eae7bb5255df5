package com.ralmevo.zj_b.utils.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat base of BaseActivity, and so of every screen that uses the shared title bar.
 */
public class BaseTuiKitActivity extends AppCompatActivity {
}
