/*
 * Shows the details of one bargaining message whose id arrives in the launching intent. initView
 * reads the id, looks up the text views and starts a GET request to the message-info endpoint
 * while a progress dialog is shown. Both network callbacks dismiss the dialog. onResponse fills in
 * the time, title, price and a delivery-mode label, then parses the embedded article-content JSON
 * into blocks that PreviewLongContentAdapter shows in a vertical list. onStop releases all Jzvd
 * video players when the screen stops.
 */
package com.ralmevo.zj_b.workbench.disscus_goods;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.info.PreviewLongContentAdapter;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentBean;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.share.ShareCallBack;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.Call;

public class DisscusLongInfoActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback, ShareCallBack {

    private RelativeLayout rl_left_imageview;
    private RecyclerView recyclerView1;
    /**
     * Message id from the "id" intent extra. It is 0 when the extra is missing, and that 0 is
     * still sent to the server.
     */
    private long id;
    private TextView title;
    private TextView time;
    private TextView price;
    private TextView deliveryMode;
    private PreviewLongContentAdapter contentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disscus_long_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // initView looks views up with findViewById, so it has to run after setContentView.
        initView();


    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("议价详情");
        // The action bar's left item reports clicks to this activity, but onClick reacts only to
        // rl_left_imageview.
        setLeftTextOrImageListener(this);
    }

    protected void initView() {
        super.initView();
        id = getIntent().getLongExtra("id", 0);
        Log.e("TAG", "onClick 长: " + id);
        time = findViewById(R.id.time);
        title = findViewById(R.id.title);
        recyclerView1 = findViewById(R.id.recyclerView1);
        price = findViewById(R.id.price);
        deliveryMode = findViewById(R.id.deliveryMode);
        // Every view that onResponse writes to is looked up above this call.
        getData();

        rl_left_imageview = findViewById(R.id.rl_left_imageview);
        rl_left_imageview.setOnClickListener(this);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                // When ButtonUtils.isFastClick() reports a fast repeat tap, the tap is ignored;
                // any other tap closes the screen.
                if (ButtonUtils.isFastClick()) {
                } else {
                    finish();
                }

                break;
            default:
                break;

        }

    }


    private void getData() {

        // The numeric id is sent as text, so id 42 becomes the parameter "42".
        GetBuilder builder = NetUtils.getHttpGetBuilder()
                .addParams("id", "" + id);
        Log.e("TAG", "onClick 请求: " + id);
        NetUtils.getDataByGet(builder, "/shopkeeper/work/selectMessageInfo", this);
        // Both onResponse and onError close this dialog.
        Utils.showDialog(this);
    }


    @Override
    public void onError(Call call, Exception e, int id, String url) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        try {
            // The dismissal is wrapped so that an exception while closing the dialog is swallowed
            // instead of escaping the callback.
            Utils.dismissDialog(this);
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        // The dialog is dismissed before parsing, so it closes even if the response turns out to
        // be malformed.
        Utils.dismissDialog(this);
        // A parsing or binding failure, such as bad JSON or a null data object, is only printed,
        // and the views keep their previous contents.
        try {
            switch (url) {
                case "/shopkeeper/work/selectMessageInfo":
                    DisscusBeans disscusBeans = GsonUtils.fromJson(response, DisscusBeans.class);
                    // Views are filled only for code 20000. Any other code leaves the screen
                    // unchanged and shows no message.
                    if (disscusBeans.getCode() == 20000) {
                        time.setText("" + disscusBeans.getData().getCreateTime());
                        title.setText(disscusBeans.getData().getArticleText());
                        // The server price is handed to Utils.fenToYuan as text (a price of 1250
                        // is passed as "1250"), and the result is prefixed with the yuan sign.
                        price.setText("¥" + Utils.fenToYuan("" + disscusBeans.getData().getPrice()));
                        int deliverType = disscusBeans.getData().getDeliverType();
                        // deliverType 0 lists both self-pickup and logistics, and 1 lists only
                        // self-pickup. Any other value, including negative ones, falls through to
                        // logistics.
                        if (deliverType == 0) {
                            deliveryMode.setText("配送方式 : 自提   物流");
                        } else if (deliverType == 1) {
                            deliveryMode.setText("配送方式 : 自提");
                        } else {
                            deliveryMode.setText("配送方式 : 物流");
                        }


                        // articleContent is itself a JSON string that is parsed a second time into
                        // ContentBean. When it is empty, the list gets no adapter and stays blank.
                        if (!StringUtils.isEmpty(disscusBeans.getData().getArticleContent())) {
                            ContentBean contentBean = GsonUtils.fromJson(disscusBeans.getData().getArticleContent(), ContentBean.class);
                            contentAdapter = new PreviewLongContentAdapter(DisscusLongInfoActivity.this, contentBean.getData());
                            recyclerView1.setAdapter(contentAdapter);
                        }


                    }

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        View view = LayoutInflater.from(DisscusLongInfoActivity.this).inflate(R.layout.long_content, null, false);
        JzvdStd jzvdStd = view.findViewById(R.id.videoplayer);
        // Stops and releases every Jzvd player, so video from the content list does not keep
        // playing after the screen is hidden.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pins the requested orientation to the one just reported: landscape stays landscape, and
        // any other orientation becomes portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void shareResult(int state) {

    }
}
