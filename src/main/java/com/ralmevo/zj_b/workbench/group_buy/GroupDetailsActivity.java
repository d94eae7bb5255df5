/*
 * Shows one group-buy activity, loaded by the id in the launching intent. initView reads the id,
 * binds the views and sends one request. onResponse parses the reply into contentBean and fills
 * the banner, texts, prices, date ranges and a rich-content list from it. The title bar closes the
 * screen; when the intent type is 1 it also offers a share button that hands the parsed
 * contentBean to ReleaseActivity. onDestroy releases Jzvd video players when the screen goes away.
 */
package com.ralmevo.zj_b.workbench.group_buy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.comment.Comment1Adapter;
import com.ralmevo.zj_b.home.info.PreviewLongContentAdapter;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentBean;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ImageAdapter;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.workbench.collage.CollegeListBean;

import okhttp3.Call;

public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private Banner banner;
    /**
     * Activity id from the intent extra "id"; it is 0 when the extra is absent and is sent
     * unchanged either way.
     */
    private long id;
    private TextView title, desc, start_time, yxtime, use_time, useRule, originalPrice, price;
    private RecyclerView recyclerView;//内容
    //适配器
    private Comment1Adapter comment1Adapter;
    private CollegeListBean.DataBean.ListBean data;
    /**
     * Assigned in onResponse whatever the reply code, and passed whole to ReleaseActivity by the
     * share button.
     */
    private GroupDeteilsBean contentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_details;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("拼团详情");
        // GroupBuyAdapter puts its type here; only type 1 gets the share button, so rows of other
        // statuses open a view-only screen.
        if (getIntent().getIntExtra("type", 0) == 1) {
            setRightText("分享");
            setRightTextOrImageListener(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        id = getIntent().getLongExtra("id", 0);
        Log.e("TAG", "nitActionBar: " + id);
        banner = (Banner) findViewById(R.id.banner);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        start_time = (TextView) findViewById(R.id.start_time);
        yxtime = (TextView) findViewById(R.id.yxtime);
        use_time = (TextView) findViewById(R.id.use_time);
        useRule = (TextView) findViewById(R.id.useRule);
        recyclerView = findViewById(R.id.recyclerView);
        originalPrice = findViewById(R.id.originalPrice);
        price = findViewById(R.id.price);

        // The request goes out before the RecyclerView gets its layout manager; its adapter is
        // attached only later, in onResponse.
        getInfoData();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        comment1Adapter = new Comment1Adapter(this);


    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.rl_left_imageview:
                    this.finish();
                    break;
                case R.id.title_right_textview:
                    Intent intent1 = new Intent(this, ReleaseActivity.class);
                    intent1.putExtra("data", contentBean);
                    startActivity(intent1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getInfoData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("id", id + ""), "/shopkeeper/work/selectGroupActivity", this);
        // The loading dialog shown here is dismissed by onResponse or onError.
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        Log.e("TAG", "onError: " + e.toString());
        try {
            Utils.dismissDialog(this);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        try {
            switch (url) {
                case "/shopkeeper/work/selectGroupActivity":
                    Log.e("TAG", "initActionBar: " + "成功");
                    contentBean = GsonUtils.fromJson(response, GroupDeteilsBean.class);
                    // Any other code leaves every view with its layout text, though contentBean is
                    // still kept.
                    if (contentBean.getCode() == 20000) {
                        // The banner pages come straight from the images list of the reply.
                        ImageAdapter imageAdapter = new ImageAdapter(contentBean.getData().getImages());
                        banner.setAdapter(imageAdapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(GroupDetailsActivity.this));
                        // Name, brief and use time are set only when non-empty, so missing values
                        // keep the layout text.
                        if (!StringUtils.isEmpty(contentBean.getData().getActivityName())) {
                            title.setText(contentBean.getData().getActivityName());
                        }
                        if (!StringUtils.isEmpty(contentBean.getData().getActivityBriefly())) {
                            desc.setText(contentBean.getData().getActivityBriefly());
                        }
                        if (!StringUtils.isEmpty(contentBean.getData().getUserTime())) {
                            use_time.setText(contentBean.getData().getUserTime());
                        }
                        // Shows only the part before the first space of each value. For example,
                        // "X 10:00" and "Y 18:00" show "X-Y". If either value is null or lacks a
                        // space, the field keeps its layout text.
                        if (contentBean.getData().getUseStartTime() != null && contentBean.getData().getUseEndTime() != null
                                && contentBean.getData().getUseStartTime().contains(" ") && contentBean.getData().getUseEndTime().contains(" ")) {
                            String[] split = contentBean.getData().getUseStartTime().split(" ");
                            String[] split1 = contentBean.getData().getUseEndTime().split(" ");
                            start_time.setText(split[0] + "-" + split1[0]);
                        }

                        // Appending "" makes a non-empty string from any value, so this branch
                        // always runs and Utils.fenToYuan receives that text.
                        if (!StringUtils.isEmpty(contentBean.getData().getActivityPrice() + "")) {
                            price.setText("￥" + Utils.fenToYuan(contentBean.getData().getActivityPrice() + ""));
                        }
                        if (!StringUtils.isEmpty(contentBean.getData().getOriginalPrice() + "")) {
                            originalPrice.setText("￥" + Utils.fenToYuan(contentBean.getData().getOriginalPrice() + ""));
                            // setFlags replaces the paint's flags, so anti-alias is set again
                            // alongside strike-through.
                            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        }
                        // Set without a check; TextView shows a null rule as empty text.
                        useRule.setText(contentBean.getData().getUserRule());
                        // Activity start and end follow the same first-part-before-space rule as
                        // the use period above.
                        if (contentBean.getData().getStartTime() != null && contentBean.getData().getEndTime() != null
                                && contentBean.getData().getStartTime().contains(" ") && contentBean.getData().getEndTime().contains(" ")) {
                            String[] split = contentBean.getData().getStartTime().split(" ");
                            String[] split1 = contentBean.getData().getEndTime().split(" ");
                            yxtime.setText(split[0] + "-" + split1[0]);
                        }
                        //富文本信息数据
                        if (!StringUtils.isEmpty(contentBean.getData().getActivityDetails())) {
                            // activityDetails is itself a JSON string, parsed a second time into
                            // ContentBean whose data feeds PreviewLongContentAdapter.
                            ContentBean bean = GsonUtils.fromJson(contentBean.getData().getActivityDetails(), ContentBean.class);
                            PreviewLongContentAdapter adapter = new PreviewLongContentAdapter(GroupDetailsActivity.this, bean.getData());
                            recyclerView.setAdapter(adapter);
                        }
                    }
            }
        } catch (Exception e) {
            // A failure anywhere in the filling stops at that point; views set before it keep
            // their new values.
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        View long_content = LayoutInflater.from(context).inflate(R.layout.long_content, null, false);
        JzvdStd videoplayer = (JzvdStd) long_content.findViewById(R.id.videoplayer);
        // Releases all Jzvd video players so playback doesn't outlast the screen.
        JzvdStd.releaseAllVideos();

    }
}
