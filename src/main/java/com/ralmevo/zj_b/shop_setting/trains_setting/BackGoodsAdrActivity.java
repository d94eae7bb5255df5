/*
 * Displays the return-address layout with no further logic, extending AppCompatActivity directly
 * rather than BaseActivity.
 */
package com.ralmevo.zj_b.shop_setting.trains_setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralmevo.zj_b.R;

/**
 * 寄货商品退回地址
 */
public class BackGoodsAdrActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_goods_adr);
    }
}
