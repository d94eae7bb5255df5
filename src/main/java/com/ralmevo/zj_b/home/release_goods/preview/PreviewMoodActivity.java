/*
 * Previews a short mood post, text plus an image grid, and publishes it. initView copies the
 * listing extras, the text and the image list from the intent, drops the "tag" entry and shows the
 * images three per row through MoodImgAdapter. The publish button posts the current text, imgIds
 * and the extras to the createMessage endpoint through InputToJson.creatContent, with a loading
 * dialog. Only a reply whose code field is 20000 closes MoodReleaseActivity and this screen.
 */
package com.ralmevo.zj_b.home.release_goods.preview;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.MoodReleaseActivity;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class PreviewMoodActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private RecyclerView recyclerView;
    private List<String> imgs = new ArrayList<>();
    private TextView mood_text;
    private String isTalk="0" ;
    private String isView = "" ;
    private String price = "" ;
    private String stock = "" ;
    private String deliverType = "0" ;
    private String imgIds = "" ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is taken from getLayoutId, so it matches the one this class reports to its
        // base.
        setContentView(getLayoutId());
        initView();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // No right-hand action is set here. Publishing goes through btn_publish in the layout
        // instead.
        setLeftTextOrImageListener(this);
        setMiddleTitleText("预览");


    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();

        // getStringExtra returns null for a missing key, so any absent extra replaces the default
        // in its field with null.
        isTalk = getIntent().getStringExtra("isTalk") ;
        isView = getIntent().getStringExtra("isView") ;
        price = getIntent().getStringExtra("price") ;
        stock = getIntent().getStringExtra("stock") ;
        deliverType = getIntent().getStringExtra("deliverType") ;
        imgIds = getIntent().getStringExtra("imgIds") ;
        String content = getIntent().getStringExtra("content");     //文字内容
        // These images only feed the preview grid. The request sends imgIds instead. The editor's
        // list still holds its add tile, "tag", which the preview leaves out.
        imgs = new ArrayList<>((List<String>) getIntent().getSerializableExtra("imgs"));
        imgs.remove("tag");
        recyclerView = findViewById(R.id.recyclerView);


        mood_text = findViewById(R.id.mood_text);
        mood_text.setText(content);

        findViewById(R.id.btn_publish).setOnClickListener(this);
        // Three columns per row, so five images give a row of three and a row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        MoodImgAdapter imgAdapter = new MoodImgAdapter(this, imgs);
        recyclerView.setAdapter(imgAdapter);




    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_mood;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:  //返回
                finish();
                break;

            case R.id.btn_publish:
                subData();
                break;
        }

    }

    private void subData() {

        PostStringBuilder postStringBuilder = NetUtils.postHttpGetBuilder();
        // The text is read from mood_text when the button is tapped, and that view holds the
        // intent's content. The title argument is empty, and "1" is passed where the long-content
        // preview passes "2".
        String content_ = InputToJson.creatContent(mood_text.getText().toString(), "", "1", imgIds,isTalk,isView,price,stock,deliverType);
        postStringBuilder.content(content_);
        Log.e("DSDSDS", "subData: "+content_ );
        NetUtils.getDataByPost(postStringBuilder, "/shopkeeper/homepage/createMessage/", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(this);
        } catch (Exception e2) {

        }
        ToastUtils.showShort("发布失败");
    }

    @Override
    public void onResponse(String result, int id, String url) {
        Utils.dismissDialog(this);
        // Callbacks are matched on the request path, so only the createMessage reply is acted on.
        switch (url) {
            case "/shopkeeper/homepage/createMessage/":
                //发布服务
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // With any other code, or when the JSON fails to parse, the dialog is already
                    // closed and the user stays on the preview with no message and can publish
                    // again.
                    if (code == 20000) {
                        ToastUtils.showShort("发布成功");
                        // The editor below this screen is closed first, so going back skips the
                        // published draft.
                        ActivityUtils.finishActivity(MoodReleaseActivity.class);
                        finish();


                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                break;
        }


    }

}
