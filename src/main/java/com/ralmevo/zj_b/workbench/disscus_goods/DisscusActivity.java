/*
 * Shows the detail of one bargaining post, fetched by the "id" extra from
 * /shopkeeper/work/selectMessageInfo. onCreate only reads the id and starts the request.
 * onResponse picks a layout from the returned articleType: type 1 gets the short-post layout with
 * an image grid, and any other type gets the long layout with a list of content blocks. It then
 * binds views through initView or initLongView and fills them. The time, price and deliveryMode
 * fields are bound by whichever of the two runs, so the fill code must follow the matching init
 * call.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.essay.TextAdapter;
import com.ralmevo.zj_b.home.info.PreviewLongContentAdapter;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentBean;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.share.ShareCallBack;
import com.ralmevo.zj_b.utils.Utils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;

public class DisscusActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback, ShareCallBack {

    /**
     * Each of these is bound only on its own path. recyclerView is bound by initView, and
     * recyclerView1 by initLongView. Both look up the view with id recyclerView1 in their own
     * layout.
     */
    private RecyclerView recyclerView,recyclerView1;
    private RelativeLayout rl_left_imageview;
    private TextView tvArticleContent;
    private TextView price, time,title;
    private TextView deliveryMode;
    private String id;
    private PreviewLongContentAdapter contentAdapter;
    /**
     * Stays 0 until the detail response is parsed, so getLayoutId returns the long layout before
     * then. 1 marks a short post.
     */
    private int articleType;
    /**
     * Holds the image paths parsed from the short post's images string and is handed to
     * TextAdapter. It is a field, so it is not cleared between responses.
     */
    private ArrayList<String> imgs = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request needs the id, so it is read before getData. Views are bound later, in
        // onResponse, once the article type is known.
        id=getIntent().getStringExtra("id");
        getData();

    }


    /**
     * Binds the long-post layout, including title and the back button, and shows content blocks in
     * a vertical list.
     */
    private void initLongView() {
        Log.e("TAG", "onClick 长: " +id);
        time = findViewById(R.id.time);
        title = findViewById(R.id.title);
        recyclerView1 = findViewById(R.id.recyclerView1);
        price = findViewById(R.id.price);
        deliveryMode = findViewById(R.id.deliveryMode);
        rl_left_imageview = findViewById(R.id.rl_left_imageview);
        rl_left_imageview.setOnClickListener(this);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int getLayoutId() {
        // Follows articleType, so before the response arrives this yields the long layout.
        if(articleType==1){
            return R.layout.activity_disscus_moodinfo;
        }else {
            return  R.layout.activity_disscus_long_info;
        }

    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        time = findViewById(R.id.time);
        Log.e("TAG", "onClick 短: " +id);
        tvArticleContent = findViewById(R.id.tv_articleContent);
        recyclerView = findViewById(R.id.recyclerView1);
        price = findViewById(R.id.price);
        deliveryMode = findViewById(R.id.deliveryMode);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));


    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("议价详情");
        setLeftTextOrImageListener(this);
    }

    private void getData() {
        // The loading dialog shown below is dismissed in onResponse or onError.
        GetBuilder builder = NetUtils.getHttpGetBuilder()
                .addParams("id", "" + id);
        Log.e("TAG", "onClick 请求: " +id);
        NetUtils.getDataByGet(builder, "/shopkeeper/work/selectMessageInfo", this);
        Utils.showDialog(DisscusActivity.this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onError(Call call, Exception e, int id, String url) {
        // Shows the exception message. A failure while dismissing the dialog is swallowed so the
        // error path cannot throw.
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        try {
            Utils.dismissDialog(DisscusActivity.this);

        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(DisscusActivity.this);
        try {
            switch (url) {
                case "/shopkeeper/work/selectMessageInfo":
                    // Any parse failure or null data throws into the catch at the end, which only
                    // prints it.
                    DisscusBeans mbean = GsonUtils.fromJson(response, DisscusBeans.class);
                    articleType = mbean.getData().getArticleType();
                    // setContentView must come before the init call, because findViewById searches
                    // the current content view. Binding first would leave the fields null.
                    if(articleType==1){
                        setContentView(R.layout.activity_disscus_moodinfo);
                        initView();
                    }else{
                        setContentView(R.layout.activity_disscus_long_info);
                        initLongView();
                    }
                    if(articleType==1){
                        // On the short-post path the views are filled only when code is 20000.
                        if (mbean.getCode() == 20000) {
                            time.setText( mbean.getData().getCreateTime());
                            price.setText("¥" + Utils.fenToYuan("" + mbean.getData().getPrice()));
                            tvArticleContent.setText(mbean.getData().getArticleText());
                            int i = mbean.getData().getDeliverType();

                            // deliverType 0 shows both self-pickup and logistics, 1 shows
                            // self-pickup only, and any other value shows logistics only.
                            if (i == 0) {
                                deliveryMode.setText("配送方式 : 自提   物流");
                            } else if (i == 1) {
                                deliveryMode.setText("配送方式 : 自提");
                            } else {
                                deliveryMode.setText("配送方式 : 物流");
                            }
                            // 图片列表以 "[a,b,c]" 形式的字符串给出
                            String images = String.valueOf(mbean.getData().getImages());
                            // For "[a,b,c]", splitting on "[" gives "" and "a,b,c]"; splitting the
                            // second on "]" gives "a,b,c", which holds a comma and adds a, b and
                            // c. "[x]" adds x alone. "[]" leaves no pieces, so nothing is added. A
                            // null images becomes "null" through String.valueOf, has no brackets
                            // and is skipped.
                            if (!StringUtils.isEmpty(images)) {
                                if (images.contains("[") && images.contains("]")) {
                                    String[] spilt1 = images.split("\\[");
                                    String[] spilt2 = spilt1[1].split("\\]");
                                    if (spilt2.length > 0 && spilt2[0].contains(",")) {
                                        String[] split = spilt2[0].split(",");
                                        for (int i1 = 0; i1 < split.length; i1++) {
                                            imgs.addAll(Collections.singleton(split[i1]));
                                        }
                                    } else if (spilt2.length > 0) {
                                        imgs.add(spilt2[0]);
                                    }

                                }
                            }
                            TextAdapter adapter = new TextAdapter(DisscusActivity.this, imgs);
                            recyclerView.setAdapter(adapter);


                        }
                    }else {
                        time.setText(""+ mbean.getData().getCreateTime());
                        title.setText(mbean.getData().getArticleText());
                        price.setText("¥" + Utils.fenToYuan("" + mbean.getData().getPrice()));
                        int i = mbean.getData().getDeliverType();

                        if (i == 0) {
                            deliveryMode.setText("配送方式 : 自提   物流");
                        } else if (i == 1) {
                            deliveryMode.setText("配送方式 : 自提");
                        } else {
                            deliveryMode.setText("配送方式 : 物流");
                        }
                        // articleContent is itself a JSON string. It is parsed into a ContentBean
                        // whose data feeds PreviewLongContentAdapter. An empty string leaves the
                        // list without an adapter.
                        if(!StringUtils.isEmpty(mbean.getData().getArticleContent())){
                            ContentBean mbean1 = GsonUtils.fromJson(mbean.getData().getArticleContent(), ContentBean.class);
                            contentAdapter=new PreviewLongContentAdapter(DisscusActivity.this, mbean1.getData());
                            recyclerView1.setAdapter(contentAdapter);

                        }
                    }

                    break;

            }
        } catch (Exception e) {
            // Any exception in binding stops filling at that point, and the screen keeps whatever
            // was already set.
            e.printStackTrace();
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        View view = LayoutInflater.from(this).inflate(R.layout.long_content, null, false);
        JzvdStd  videoplayer = view.findViewById(R.id.videoplayer);
        // Releases all Jzvd video players when the activity stops, including any shown by the
        // long-content list.
        JzvdStd.releaseAllVideos();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Requests whichever orientation the new configuration reports, so the screen stays in the
        // orientation it was turned to.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void shareResult(int result) {

    }

}
