/*
 * Shows one long-form feed item with its comments. The launching Intent supplies the item, and the
 * activity requests the article body, pages of comments and like changes through NetUtils. All of
 * these are answered by the same onResponse/onError pair, which tells replies apart only by
 * request path, mapped to a tag before acting. pageIndex, totalPage and pageList are shared by
 * refresh, load-more, onResume and the EventBus handler; each either restarts at page 1 or
 * advances one page. likeType decides whether a tap adds or cancels a like, and it changes only
 * when the server confirms.
 */
package com.ralmevo.zj_b.home.info;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.HomeListData;
import com.ralmevo.zj_b.home.comment.CmInputDialog2;
import com.ralmevo.zj_b.home.comment.Comment1Adapter;
import com.ralmevo.zj_b.home.comment.OneCommentBean;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentBean;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.share.ShareCallBack;
import com.ralmevo.zj_b.share.ShareDialog;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeLongInfoActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback, ShareCallBack {

    private static final String TAG = "";
    /**
     * Set from the Intent in initActionBar, which must run before anything reads it.
     */
    private HomeListData.DataBean.ListBean data;
    private TextView title, time, zan_num, comment_num, input_comment;
    private SmartRefreshLayout refreshLayout;
    /**
     * 0 means the next tap adds a like, and any other value means it cancels one. Seeded from
     * data, then kept in step by the like replies.
     */
    private int likeType;
    private String img;
    private RecyclerView recyclerView1, recyclerView2;
    private ArrayList<String> imgs = new ArrayList<>();
    private PreviewLongContentAdapter contentAdapter;
    private Comment1Adapter comment1Adapter;
    private int pos;
    private String id;
    private String relationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_content);
        // initView calls initActionBar first, so the Intent extras are read before any view is
        // filled from data.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_content;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        // The Intent must carry a serializable "data" extra. Without it, data is null and the
        // getLikeType call below throws.
        data = (HomeListData.DataBean.ListBean) getIntent().getSerializableExtra("data");
        // getInfoData sends these two strings rather than the matching fields of data, so the
        // caller must pass both.
        id = getIntent().getStringExtra("id");
        relationType = getIntent().getStringExtra("relationType");
        likeType = data.getLikeType();
        setMiddleTitleText(data.getShopName());
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        // Paired with the unregister in onDestroy. EventBus throws if the same instance registers
        // twice, so initView must run only once.
        EventBus.getDefault().register(this);
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView2 = findViewById(R.id.recyclerView2);
        recyclerView1 = findViewById(R.id.recyclerView1);
        zan_num = findViewById(R.id.zan_num);
        comment_num = findViewById(R.id.comments_num);
        comment_num.setOnClickListener(this);
        zan_num.setOnClickListener(this);
        input_comment = findViewById(R.id.input_comment);
        input_comment.setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
        // Time and counters come from the Intent's snapshot; the like count later changes only
        // through the like replies.
        time.setText("" + data.getCreateTime());
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        comment1Adapter = new Comment1Adapter(this);
        recyclerView2.setAdapter(comment1Adapter);
        zan_num.setText("" + data.getLikes());
        comment_num.setText("" + data.getComments());
        comment1Adapter.setOnClickMyTextView(new Comment1Adapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(int position) {
                pos = position;
            }
        });
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // Both handlers first schedule a finish after 5000 ms, so the spinner closes even when no
        // reply arrives.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(5000);
                // totalPage stays 0 until the first comments reply, so a pull before then takes
                // the else branch. With totalPage 3, pulls load pages 2 and 3, and the next pull
                // shows the no-more toast.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getComments();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(5000);
                pageIndex = 1;
                getComments();
            }
        });
        // Only the article is requested here; onResume loads the first comment page.
        getInfoData();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.rl_left_imageview:
                    finish();
                    break;
                case R.id.zan_num:
                    // The branch is empty, so a click judged too soon after the previous one does
                    // nothing.
                    if (ButtonUtils.isFastClick()) {
                    } else {
                        zan();
                    }
                    break;
                case R.id.input_comment:
                case R.id.comments_num:
                    if (ButtonUtils.isFastClick()) {
                    } else {
                        // The dialog receives the item's relation type, relation id and own id as
                        // strings, plus two empty strings.
                        new XPopup.Builder(HomeLongInfoActivity.this).asCustom(new CmInputDialog2(this, "" + data.getRelationType(),
                                "" + data.getRelationId(), "" + data.getId(), "", "")).show();
                    }
                    break;
                case R.id.shareBtn:
                    // This activity is passed as the ShareCallBack, and its shareResult is empty,
                    // so the share outcome changes nothing here.
                    new XPopup.Builder(context).asCustom(new ShareDialog(this, this)).show();
                    break;
            }
        } catch (Exception e) {
            // Any exception from a handler is printed and that click is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Sends the feedId to the add or cancel endpoint according to likeType. Count and icon change
     * only in onResponse, so a failed call leaves both as they were.
     */
    private void zan() {
        if (likeType == 0) {
            NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("feedId", data.getId() + "")
                    , "/shopkeeper/homepage/addLikes/", this);
        } else {
            NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("feedId", data.getId() + "")
                    , "/shopkeeper/homepage/cancelLikes/", this);
            Utils.showDialog(this);
        }
    }

    private void getComments() {
        // Comments are keyed by the item's relationId, with the current pageIndex and the shared
        // page size.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("id", data.getRelationId() + "")
                        .addParams("pageNum", String.valueOf(pageIndex))
                        .addParams("pageSize", ConstantUtil.PAGE_SIZE)
                , "/shopkeeper/homepage/getcomments/", this);
        Utils.showDialog(this);
    }

    private void getInfoData() {
        GetBuilder httpGetBuilder = NetUtils.getHttpGetBuilder();
        Log.e("TAG", "getInfoData: " + data.getRelationId());
        Log.e("TAG", "getInfoData: " + data.getRelationType());
        NetUtils.getDataByGet(
                httpGetBuilder.addParams("relationId", id)
                        .addParams("relationType", relationType)
                , "/shopkeeper/homepage/getInfo/", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id2, String url) {
        try {
            Utils.dismissDialog(context);
            // A failed comment page steps pageIndex back while it is above 1. The next load-more
            // then asks again for the page that failed.
            if ("/shopkeeper/homepage/getcomments/".equals(url) && pageIndex > 1) {
                pageIndex--;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResponse(String response, int id2, String url) {
        // Every reply closes the progress dialog first, whichever request it answers.
        Utils.dismissDialog(this);
        int tag = -1;
        try {
            // A path not listed here leaves tag at -1, and the reply is ignored.
            switch (url) {
                case "/shopkeeper/homepage/getInfo/":
                    tag = 0;
                    break;
                case "/shopkeeper/homepage/getcomments/":
                    tag = 1;
                    break;
                case "/shopkeeper/homepage/cancelLikes/":
                    tag = 2;
                    break;
                case "/shopkeeper/homepage/addLikes/":
                    tag = 3;
                    break;
            }
            switch (tag) {
                case 0:
                    HomeContentsBean bean = GsonUtils.fromJson(response, HomeContentsBean.class);
                    // Only code 20000 fills the page; any other code leaves the title and content
                    // empty.
                    if (bean.getCode() == 20000) {
                        /**0取消点赞*1 点赞*/
                        if (data.getLikeType() == 0) {
                            zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zanbtn), null, null, null);
                        } else {
                            zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zan2), null, null, null);
                        }
                        title.setText(bean.getData().getArticleTitle());
                        if (!CheckUtil.IsEmpty(bean.getData().getArticleContent())) {
                            // articleContent is itself a JSON string, parsed a second time into
                            // ContentBean, whose data feeds the preview adapter.
                            ContentBean bean1 = GsonUtils.fromJson(bean.getData().getArticleContent(), ContentBean.class);
                            contentAdapter = new PreviewLongContentAdapter(this, bean1.getData());
                            recyclerView1.setAdapter(contentAdapter);
                        }
                    }
                    break;
                case 1:
                    OneCommentBean bean1 = GsonUtils.fromJson(response, OneCommentBean.class);
                    // Page 1 replaces the list and later pages append to it. For example,
                    // pageIndex 2 adds its items after page 1's.
                    if (pageIndex == 1) {
                        pageList.clear();
                    }
                    // totalPage is taken from every page reply, so load-more stops at the server's
                    // latest count.
                    totalPage = bean1.getData().getTotalPage();
                    pageList.addAll(bean1.getData().getList());
                    comment1Adapter.setdata(pageList);
                    comment1Adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Cases 2 and 3 derive the new count from the TextView's current text and set
                    // likeType to match, so the next tap calls the opposite endpoint.
                    zan_num.setText(Utils.cancelZan(zan_num));
                    zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zanbtn), null, null, null);
                    likeType = 0;
                    break;
                case 3:
                    zan_num.setText(Utils.addZan(zan_num));
                    zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zan2), null, null, null);
                    likeType = 1;
                    break;
            }
        } catch (Exception e) {
            // A malformed reply is printed and skipped, and the list and counters keep their
            // previous values.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which is what loads the comments initially.
        // It restarts from page 1, so the list is replaced rather than appended to.
        pageIndex = 1;
        getComments();
    }

    /**
     * Holds every loaded comment in page order, and the adapter is handed this same list.
     */
    private List<OneCommentBean.DataBean.ListBean> pageList = new ArrayList<>();
    private int pageIndex = 1, totalPage;

    @Override
    public void shareResult(int result) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData data) {
        //这里用来监听数据更新
        if (data.getType() == 104) {
            // Event type 104 reloads comments from page 1; events of any other type are ignored.
            pageIndex = 1;
            getComments();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        View view = LayoutInflater.from(this).inflate(R.layout.long_content, null, false);
        JzvdStd jz_video = view.findViewById(R.id.videoplayer);
        // releaseAllVideos is static and releases every JzvdStd player, including those in the
        // content list, whenever the activity stops.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Locks the activity to the orientation just reported, and it stays there until the
        // configuration changes again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
