/*
 * Shows the details of one 拼单 record fetched from the server by the "id" long extra. initView
 * binds the views and then getInfoData sends a GET to "/shopkeeper/work/getCollageInfo" and shows
 * a loading dialog. The reply comes back through this activity's own NetUtils.Callback methods.
 * onResponse parses it into ColleagesDetailsBean and fills the banner, texts, prices, validity
 * range and rich-content list only when the code is 20000. onError closes the dialog and toasts
 * the exception message, and the back image is the only click handled.
 */
package com.ralmevo.zj_b.workbench.collage;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.comment.Comment1Adapter;
import com.ralmevo.zj_b.home.info.PreviewLongContentAdapter;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentBean;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ImageAdapter;
import com.ralmevo.zj_b.utils.Utils;

import okhttp3.Call;

//拼单详情
public class ColleagerActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {
    /**
     * onResponse is the only place these views get their content, so a failed or non-20000 reply
     * leaves the layout's own text in place.
     */
    private Banner banner;
    private TextView title;
    private TextView desc;
    private TextView start_time;
    private TextView yxtime;
    private TextView use_time;
    private TextView useRule;
    private RecyclerView recyclerView;
    private TextView price;
    private TextView originalPrice;
    /**
     * Defaults to 0 when the intent has no "id" extra; it is sent as a decimal string query
     * parameter.
     */
    private long id;
    private CollegeListBean.DataBean.ListBean data;
    private Comment1Adapter comment1Adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleager);
        // initView starts the detail request, so it has to run after setContentView has created
        // the views that the reply fills.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_colleager;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Routes the action-bar back image to onClick, where rl_left_imageview finishes the
        // activity.
        setLeftTextOrImageListener(this);
        setMiddleTitleText("拼单详情");

    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        id = getIntent().getLongExtra("id", 0);
        Log.e("TAG", "initActionBar: " + id);
        banner = (Banner) findViewById(R.id.banner);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        start_time = (TextView) findViewById(R.id.start_time);
        yxtime = (TextView) findViewById(R.id.yxtime);
        use_time = (TextView) findViewById(R.id.use_time);
        useRule = (TextView) findViewById(R.id.useRule);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        price = (TextView) findViewById(R.id.price);
        originalPrice = (TextView) findViewById(R.id.originalPrice);
        // The reply arrives later through onResponse, which is where the RecyclerView adapter is
        // attached; only the layout manager is set here.
        getInfoData();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        comment1Adapter = new Comment1Adapter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }

    private void getInfoData() {
        // The path string is also the method key that onResponse switches on, so both must match
        // exactly or the reply is ignored.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("id", id + ""), "/shopkeeper/work/getCollageInfo", this);
        // Both onError and onResponse dismiss this dialog.
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int requestCode, String method) {
        // Any exception thrown by the dismissal or the toast is swallowed.
        try {
            Utils.dismissDialog(this);
            ToastUtils.showShort(e.getMessage());
        } catch (Exception es) {

        }
    }

    /**
     * Last parsed detail reply. Inside onResponse a local ContentBean with the same name shadows
     * it, which is why the field is reached there as this.contentBean.
     */
    private ColleagesDetailsBean contentBean;

    @Override
    public void onResponse(String response, int requestCode, String method) {
        // Dismissed before parsing, so the dialog closes even when parsing throws.
        Utils.dismissDialog(this);
        try {
            switch (method) {
                case "/shopkeeper/work/getCollageInfo":
                    Log.e("TAG", "initActionBar: 成功");
                    // Any exception from here on, such as a JSON mismatch or a null data object,
                    // is caught below and printed, and the views not yet filled stay as they were.
                    contentBean = GsonUtils.fromJson(response, ColleagesDetailsBean.class);
                    if (contentBean.getCode() == 20000) {
                        // The image list feeds the banner, which registers this activity as
                        // lifecycle observer and draws a circle indicator.
                        ImageAdapter imageAdapter = new ImageAdapter(contentBean.getData().getImages());
                        banner.setAdapter(imageAdapter)
                                .addBannerLifecycleObserver(this)//添加生命周期观察者
                                .setIndicator(new CircleIndicator(this));
                        if (!CheckUtil.IsEmpty(contentBean.getData().getCollageName())) {
                            title.setText(contentBean.getData().getCollageName());
                        }
                        if (!CheckUtil.IsEmpty(contentBean.getData().getActivityBriefly())) {
                            desc.setText(contentBean.getData().getActivityBriefly());
                        }
                        if (!CheckUtil.IsEmpty(contentBean.getData().getUserTime())) {
                            use_time.setText(contentBean.getData().getUserTime());
                        }
                        if (!CheckUtil.IsEmpty(contentBean.getData().getCollageStartTime())) {
                            start_time.setText(contentBean.getData().getCollageStartTime());
                        }
                        // Prices are ints, so the built string is a number such as "1250" and is
                        // never null; it is passed to Utils.fenToYuan and prefixed with ￥.
                        if (!CheckUtil.IsEmpty(contentBean.getData().getAlonePrice() + "")) {
                            price.setText("￥" + Utils.fenToYuan(contentBean.getData().getAlonePrice() + ""));
                        }
                        if (!CheckUtil.IsEmpty(contentBean.getData().getCollagePrice() + "")) {
                            // collagePrice goes into originalPrice, struck through; setFlags
                            // replaces every flag the paint had with strike-through plus
                            // anti-alias.
                            originalPrice.setText("￥" + Utils.fenToYuan(contentBean.getData().getCollagePrice() + ""));
                            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        }
                        // Uses the part before the first space of each time: start "D1 T1" and end
                        // "D2 T2" give "D1-D2". The text is set only when both times are non-null
                        // and contain a space.
                        if (contentBean.getData().getCollageStartTime() != null && contentBean.getData().getCollageEndTime() != null
                                && contentBean.getData().getCollageStartTime().contains(" ") && contentBean.getData().getCollageEndTime().contains(" ")) {
                            String[] s = contentBean.getData().getCollageStartTime().split(" ");
                            String[] e = contentBean.getData().getCollageEndTime().split(" ");
                            yxtime.setText(s[0] + "-" + e[0]);
                        }
                        if (!CheckUtil.IsEmpty(contentBean.getData().getActivityDetails())) {
                            // activityDetails is itself a JSON string, parsed a second time into
                            // ContentBean; its data list drives PreviewLongContentAdapter.
                            ContentBean contentBean = GsonUtils.fromJson(this.contentBean.getData().getActivityDetails(), ContentBean.class);
                            PreviewLongContentAdapter previewLongContentAdapter = new PreviewLongContentAdapter(this, contentBean.getData());
                            recyclerView.setAdapter(previewLongContentAdapter);
                        }
                        // Unlike the fields above, userRule is set without an emptiness check, so
                        // a null rule clears the text.
                        useRule.setText(contentBean.getData().getUserRule());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
