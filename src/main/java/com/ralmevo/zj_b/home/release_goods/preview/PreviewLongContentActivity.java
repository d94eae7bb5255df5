/*
 * Previews a long post built in LongContentActivity and publishes it. initView reads the title,
 * the serialized ContentBean and the listing extras from the intent, then shows the title and a
 * vertical list through PreviewLongContentAdapter. The right-hand action serializes the bean with
 * Gson and wraps it with the title and extras through InputToJson.creatContent. It then posts the
 * result to the createMessage endpoint and shows a dialog. onResponse or onError closes the
 * dialog, and a response finishes both the editor and this screen.
 */
package com.ralmevo.zj_b.home.release_goods.preview;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.info.PreviewLongContentAdapter;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentBean;
import com.ralmevo.zj_b.home.release_goods.longcontent.LongContentActivity;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;

public class PreviewLongContentActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private TextView title;
    private RecyclerView recyclerView;

    private ContentBean contentBean;
    private String title_s = "";
    private String imgIds="";
    private String isTalk="0" ;
    private String isView = "" ;
    private String price = "" ;
    private String stock = "" ;
    private String deliverType = "0" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, because initView looks up title and
        // recyclerView in this layout.
        setContentView(R.layout.activity_preview_long_content);
        initView();

    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("预览");
        setRightText("发布");
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        // getStringExtra returns null for a missing key, so a caller that leaves out an extra
        // turns that field's default into null.
        isTalk = getIntent().getStringExtra("isTalk") ;
        isView = getIntent().getStringExtra("isView") ;
        price = getIntent().getStringExtra("price") ;
        stock = getIntent().getStringExtra("stock") ;
        deliverType = getIntent().getStringExtra("deliverType") ;
        imgIds = getIntent().getStringExtra("imgIds") ;
        // contentBean must be present, because iniData calls getData on it straight away.
        contentBean = (ContentBean) getIntent().getSerializableExtra("data");
        title_s = getIntent().getStringExtra("title");
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        iniData();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_long_content;
    }

    private void iniData() {
        title.setText(title_s);
        PreviewLongContentAdapter previewLongContentAdapter = new PreviewLongContentAdapter(this, contentBean.getData());
        recyclerView.setAdapter(previewLongContentAdapter);

    }

    @Override
    public void onClick(View v) {
        // Exceptions from either action are caught and printed, so a failed publish attempt leaves
        // the screen open.
        try {
            switch (v.getId()) {
                case R.id.rl_left_imageview:  //返回
                    finish();
                    break;
                case R.id.title_right_textview: //发布
                    subData();

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void subData() {
        // The whole ContentBean is sent as one JSON string, placed next to the title and listing
        // fields. This screen passes "2" where the mood preview passes "1".
        String content = GsonUtils.toJson(contentBean);

        PostStringBuilder postStringBuilder = NetUtils.postHttpGetBuilder();
        String content_ = InputToJson.creatContent(content, title_s, "2", imgIds,isTalk,isView,price,stock,deliverType);
        postStringBuilder.content(content_);
        Log.e("DSDSDS", "subData: "+content_ );
        NetUtils.getDataByPost(postStringBuilder, "/shopkeeper/homepage/createMessage/", this);
        // The dialog opens after the request is handed to NetUtils, and the onResponse or onError
        // callback closes it.
        Utils.showDialog(this);

    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            // A failure closes the dialog and shows a notice. The user stays on the preview and
            // can publish again.
            Utils.dismissDialog(this);
        } catch (Exception e2) {

        }
        Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String result, int id, String url) {

            // Every response takes this path, and the body is not read.
            Utils.dismissDialog(this);
        Toast.makeText(context,"发布成功",Toast.LENGTH_SHORT).show();
        // Finishing LongContentActivity removes the editor below this screen, so going back does
        // not return to the published draft.
        ActivityUtils.finishActivity(LongContentActivity.class);
        finish();



    }
}
