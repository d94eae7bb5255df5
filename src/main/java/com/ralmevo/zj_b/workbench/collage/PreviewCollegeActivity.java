/*
 * Shows a read-only preview of a group-buy item built entirely from Intent extras. onCreate sets
 * the layout and calls initView, which sets up the action bar, reads the extras, binds the text
 * views, starts an image banner from a JSON list of image addresses, and lists long-form content
 * blocks in a RecyclerView. The only interaction handled is the back control in the action bar,
 * which closes the screen.
 */
package com.ralmevo.zj_b.workbench.collage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.info.PreviewLongContentAdapter;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentBean;
import com.ralmevo.zj_b.utils.ImageAdapter;

import java.util.List;

/**
 * 团购预览
 */
public class PreviewCollegeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references filled in initView after setContentView has run; they are null before that
     * point.
     */
    private Banner banner;
    private TextView title;
    private TextView desc;
    private TextView start_time;
    private TextView yxtime;
    private TextView use_time;
    private TextView useRule;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first; setContentView then has to run before initView, because
        // initView looks the views up with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_college);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Routes the action bar's left control to this activity's onClick, where it finishes the
        // screen.
        setLeftTextOrImageListener(this);
        setMiddleTitleText("预览");
    }

    @Override
    protected void initView() {
        super.initView();
        // Called from initView rather than onCreate, so the action bar is only set up once
        // initView runs.
        initActionBar();
        String name = getIntent().getStringExtra("name");
        String collageStartTime = getIntent().getStringExtra("collageStartTime");
        String collageEndTime = getIntent().getStringExtra("collageEndTime");
        String user_time = getIntent().getStringExtra("user_time");
        // This local desc shadows the desc field, which is why the field is assigned and used
        // through this.desc below.
        String desc = getIntent().getStringExtra("desc");
        String imgs = getIntent().getStringExtra("imgs");
        String rule = getIntent().getStringExtra("rule");

        // Turns the imgs extra, a JSON array of strings, into the list of banner images.
        List<String> selectList = GsonUtils.fromJson(imgs, new TypeToken<List<String>>() {
        }.getType());
        // The content extra must be present: data.getData() below dereferences it, so a missing
        // extra throws NullPointerException and the preview never opens.
        ContentBean data = (ContentBean) getIntent().getSerializableExtra("content");
        String singlePrice = getIntent().getStringExtra("singlePrice");
        String collegePrice = getIntent().getStringExtra("collegePrice");
        String stock_num = getIntent().getStringExtra("stock_num");
        String distance = getIntent().getStringExtra("distance");

        banner = findViewById(R.id.banner);
        this.title = findViewById(R.id.title);
        this.desc = findViewById(R.id.desc);
        start_time = findViewById(R.id.start_time);
        yxtime = findViewById(R.id.yxtime);
        use_time = findViewById(R.id.use_time);
        useRule = findViewById(R.id.useRule);
        recyclerView = findViewById(R.id.recyclerView);

        this.title.setText(name);
        this.desc.setText(desc);
        useRule.setText(rule);
        start_time.setText(collageStartTime);
        // Concatenates the two extras around a dash, for example start S and end E give "有效期:
        // S-E"; a missing extra is printed by Java as the text null.
        yxtime.setText("有效期: " + collageStartTime + "-" + collageEndTime);
        use_time.setText(user_time);
        // Ties the banner to this activity's lifecycle, then sets its adapter and indicator before
        // start() begins display.
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new ImageAdapter(selectList))
                .setIndicator(new CircleIndicator(this))
                .start();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PreviewLongContentAdapter adapter = new PreviewLongContentAdapter(this, data.getData());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the action bar's left image view is handled; any other clicked id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Returns the same layout that onCreate passes to setContentView, so the two should be
        // changed together.
        return R.layout.activity_preview_college;
    }
}
