/*
 * Shows one shop post's detail screen: the post passed in the launching Intent, its text, and
 * either an image grid or a video, plus a paged comment list, a like toggle, comment dialogs and a
 * share dialog. The Intent extras are read first, then views are bound from them, and the info,
 * comment and like requests all report back through the single onResponse/onError pair, which
 * picks the branch by request path. The pageIndex, totalPage and list fields carry comment paging
 * across load-more, pull-to-refresh, lifecycle reloads and the type 104 event. The likeType field
 * carries the like state between clicks and like responses.
 */
package com.ralmevo.zj_b.home.info;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.GlobalVariable;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.HomeListData;
import com.ralmevo.zj_b.home.comment.CmInputDialog2;
import com.ralmevo.zj_b.home.comment.Comment1Adapter;
import com.ralmevo.zj_b.home.comment.OneCommentBean;
import com.ralmevo.zj_b.home.essay.MoodAdapter;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.share.ShareCallBack;
import com.ralmevo.zj_b.share.ShareDialog;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the click listener, the network callback for every request it sends, and the
 * share result callback.
 */
public class HomeMoodInfoActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback, ShareCallBack {

    private ImageView view;
    /**
     * The like and comment counts start from the Intent's post and are rewritten by the info and
     * like responses.
     */
    private TextView time, zan_num,comment_num;  //时间 赞数量 评论数量
    private RecyclerView recyclerView2, recycler1; //评论列表 图片列表
    private NineGridView nineGrideView;
    private TextView input_comment;
    private TextView tv_articleContent;
    private Intent intent;
    private HomeShortContentBean contentBean;
    private String relationType;
    private JzvdStd jzvd;
    private String img;
    /**
     * The post from the "data" extra; it is dereferenced without a null check during setup, so the
     * extra is required.
     */
    private HomeListData.DataBean.ListBean data;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_mood_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_mood_info);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
         // Runs from initView before any view is bound, so data, id, relationType and imgs are
         // ready when initView reads them.
         intent = getIntent();
        data = (HomeListData.DataBean.ListBean) intent.getSerializableExtra("data");
        id = getIntent().getStringExtra("id");
        relationType = getIntent().getStringExtra("relationType");
        Log.e(TAG, "initActionBar: "+data.getRelationId() );
        Log.e(TAG, "initActionBar: "+data.getRelationType() );
        Log.e(TAG, "initActionBar: "+data.getId() );
        pos = intent.getIntExtra("position", 0);
        img = intent.getStringExtra("img");
        // Only a value with both brackets is parsed; null, empty or bracketless values leave imgs
        // empty.
        if (!CheckUtil.IsEmpty(img) && img.contains("[") && img.contains("]")) {
            //截取掉中括号
            String imgs = img.split("\\[")[1].split("\\]", -1)[0];
            //如果是多张图片  用逗号分割
            if (imgs.contains(",")) {
                String[] split = imgs.split(",");
                for (int i = 0; i < split.length; i++) {
                    this.imgs.addAll(Collections.singleton(split[i]));
                }
            } else {
                this.imgs.add(imgs);
            }
        }
        setMiddleTitleText(data.getShopName());


    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        // Registered here and unregistered in onDestroy, so comment reload events reach
        // onGetMessageEvent while the screen exists.
        EventBus.getDefault().register(this);
        jzvd = findViewById(R.id.jzvd);
        time = findViewById(R.id.time);
        zan_num = findViewById(R.id.zan_num);
        comment_num = findViewById(R.id.comments_num);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recycler1 = findViewById(R.id.recyclerView1);
        nineGrideView = findViewById(R.id.nineGrideView);
        input_comment = findViewById(R.id.input_comment);
        tv_articleContent = findViewById(R.id.tv_articleContent);
        time.setText(data.getCreateTime());
        zan_num.setText(data.getLikes() + "");
        comment_num.setText(data.getComments() + "");
        findViewById(R.id.comments_num).setOnClickListener(this);
        // A likeType of 0 shows the not-liked icon; any other value shows the liked icon.
        if (data.getLikeType() == 0) {
            zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zanbtn), null, null, null);
        } else {
            zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zan2), null, null, null);
        }
        // Normalises the post's like state to 0 or 1, the only values zan() and the info response
        // compare against.
        likeType = data.getLikeType() == 0 ? 0 : 1;
        findViewById(R.id.shareBtn).setOnClickListener(this);
        zan_num.setOnClickListener(this);
        input_comment.setOnClickListener(this);
        recyclerView2.setLayoutManager(new LinearLayoutManager(HomeMoodInfoActivity.this));
        comment1Adapter = new Comment1Adapter(HomeMoodInfoActivity.this);
        recyclerView2.setAdapter(comment1Adapter);

        recycler1.setLayoutManager(new GridLayoutManager(this, 3));
        // The image grid adapter is attached only when the first parsed entry contains ".jpg";
        // otherwise recycler1 stays without an adapter.
        if (!CheckUtil.IsEmpty(imgs) && imgs.get(0).contains(".jpg")){
            textAdapter = new MoodAdapter(this, imgs);
            recycler1.setAdapter(textAdapter);
        }

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The delayed finish ends the load-more spinner after 5000 ms at the latest, even
                // when no response arrives.
                refreshLayout.finishLoadMore(5000);
                // totalPage comes from the last comment response, e.g. with pageIndex 2 and
                // totalPage 3.0, page 3 is requested; once pageIndex reaches totalPage, only the
                // toast shows.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getComments();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(5000);
                // Resets paging before the request; onResponse also clears the list for page 1, so
                // rows are not duplicated.
                pageIndex = 1;
                list.clear();
                getComments();
            }
        });
        getInfoData();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStart, onResume and onPostResume each request comments, so comments can be fetched
        // more than once when the screen comes into view; page 1 responses clear the list first.
        pageIndex = 1;
        getComments();
        getInfoData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData data) {
        // Type 104 events reload comments from page 1; other event types are ignored.
        if (data.getType() == 104) {
            pageIndex = 1;
            list.clear();
            getComments();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getComments();
    }


    @Override
    public void shareResult(int result) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.zan_num:
                zan();
                break;
            case R.id.input_comment:
                // Skips the tap when ButtonUtils.isFastClick returns true, so rapid taps don't
                // stack several dialogs.
                if (ButtonUtils.isFastClick()) return;

                // The dialog gets the post's relation type, relation id and feed id, followed by
                // two empty strings.
                new XPopup.Builder(this).moveUpToKeyboard(true).asCustom(
                        new CmInputDialog2(this, data.getRelationType()+"", data.getRelationId()+"", data.getId()+"", "", "")).show();
                break;
            case R.id.comments_num:
                if (ButtonUtils.isFastClick()) return;
                new XPopup.Builder(this).moveUpToKeyboard(true).asCustom(
                        new CmInputDialog2(this, data.getRelationType()+"", data.getRelationId()+"", data.getId()+"", "", "")).show();
                break;
            case R.id.shareBtn:
                if (ButtonUtils.isFastClick()) return;
                new XPopup.Builder(context).asCustom(new ShareDialog(this, this)).show();
                break;
        }
    }

    /**
     * Sends the like or unlike request for this feed; the icon, count and likeType are updated
     * only in onResponse, so a failed request leaves the state unchanged.
     */
    private void zan() {
        String url;
        // likeType starts from the post's like state and changes only when a like or unlike
        // response arrives.
        if (likeType == 1) {
            url = "/shopkeeper/homepage/cancelLikes/";
        } else {
            url = "/shopkeeper/homepage/addLikes/";
        }
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("feedId", data.getId() + ""), url, this);
    }


    /**
     * Requests the current comment page for the "id" extra; the result is handled by onResponse
     * type 1.
     */
    private void getComments() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("id", id)
                        .addParams("pageNum", String.valueOf(pageIndex))
                        .addParams("pageSize", ConstantUtil.PAGE_SIZE),
                "/shopkeeper/homepage/getcomments/", this);
    }


    /**
     * The detail request also uses the "id" extra, as relationId; the loading dialog shown after
     * sending is dismissed in onResponse or onError.
     */
    private void getInfoData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("relationId", id)
                .addParams("relationType", relationType), "/shopkeeper/homepage/getInfo/", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(this);
            // Steps pageIndex back after a failed comment load-more, so the next load-more asks
            // for the same page again; page 1 is never decremented.
            if (pageIndex > 1 && "/shopkeeper/homepage/getcomments/".equals(url))
                pageIndex--;
        } catch (Exception e1) {
        }

    }

    private long pageIndex;
    /**
     * Stored as a double from the response and compared with pageIndex in onLoadMore.
     */
    private double totalPage;
    private long topId;
    private String id;


    /**
     * 1 means liked and 0 means not liked; it chooses the request path in zan().
     */
    private int likeType;


    private Comment1Adapter comment1Adapter;

    private MoodAdapter textAdapter;

    private ArrayList<String> imgs = new ArrayList<>();
    private int pos;


    private SmartRefreshLayout refreshLayout;


    /**
     * This same list object is handed to comment1Adapter, so it accumulates every loaded page
     * until a page 1 reload clears it.
     */
    private List<OneCommentBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        //0：详情 1：评论 2：取消点赞 3：点赞
        int type = -1;
        try {
            // Maps the request path to a case number; an unknown path keeps -1, which falls
            // through to default.
            switch (url) {
                case "/shopkeeper/homepage/getInfo/":
                    type = 0;
                    break;
                case "/shopkeeper/homepage/getcomments/":
                    type = 1;
                    break;
                case "/shopkeeper/homepage/cancelLikes/":
                    type = 2;
                    break;
                case "/shopkeeper/homepage/addLikes/":
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    contentBean = GsonUtils.fromJson(response, HomeShortContentBean.class);
                    // The Intent's like count is restored only while likeType still matches the
                    // post's original state, so a count changed by a like tap on this screen is
                    // not overwritten.
                    if (likeType == (data.getLikeType() == 0 ? 0 : 1))
                        zan_num.setText(data.getLikes() + "");
                    if (!CheckUtil.IsEmpty(contentBean.getData().getArticleContent())){
                        tv_articleContent.setText(contentBean.getData().getArticleContent());
                    }
                    // The comment count is taken from the Intent's post, not from the info
                    // response.
                    comment_num.setText(data.getComments()+"");
                    // The serialised image list is searched for ".mp4"; when found, the first
                    // entry is treated as the video URL and the video player is shown.
                    if (GsonUtils.toJson(contentBean.getData().getImages()).contains(".mp4")) {
                        jzvd.setVisibility(View.VISIBLE);
                        int[] imageWidthHeight = Utils.getImageWidthHeight(contentBean.getData().getImages().get(0));
                        int w = imageWidthHeight[0];//图片的宽,单位像素
                        int h = imageWidthHeight[1];//图片的高,单位像素
                        int screenWidth = ScreenUtils.getAppScreenWidth();//手机屏幕的宽度,单位像素
                        int screenHeight = ScreenUtils.getScreenHeight();//获取手机屏幕的高度,单位像素
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) jzvd.getLayoutParams(); //取控件jzvd当前的布局参数
                        // Sizes the player from the screen, not the video: e.g. a 1080 px wide,
                        // 2340 px high screen gives 1020 by 780 px.
                        linearParams.width = screenWidth - 60;
                        linearParams.height  = screenHeight / 3;
                        jzvd.setLayoutParams(linearParams); //使设置好的布局参数应用到控件jzvd
                        jzvd.setUp(contentBean.getData().getImages().get(0), "");
                        // The poster image URL is the video URL with
                        // GlobalVariable.FIRST_VIDEO_IMG appended.
                        Glide.with(this).load(contentBean.getData().getImages().get(0) + GlobalVariable.FIRST_VIDEO_IMG).into(jzvd.posterImageView);

                    }

                    break;
                case 1:
                    OneCommentBean commentBean = GsonUtils.fromJson(response, OneCommentBean.class);
                    // Page 1 replaces the loaded comments; later pages are appended.
                    if (pageIndex == 1) {
                        list.clear();
                    }
                    totalPage = commentBean.getData().getTotalPage();
                    list.addAll(commentBean.getData().getList());
                    comment1Adapter.setdata(list);
                    comment1Adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // The label text is recomputed by Utils.cancelZan from zan_num's current text,
                    // and likeType switches to 0 so the next tap sends a like.
                    zan_num.setText(Utils.cancelZan(zan_num));
                    zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zanbtn), null, null, null);
                    likeType = 0;
                    break;
                case 3:
                    zan_num.setText(Utils.addZan(zan_num));
                    zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zan2), null, null, null);
                    likeType = 1;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        pageIndex = 1;
        getComments();
        getInfoData();
    }
}
