/*
 * Shows the detail page for one group-buy item passed in the "data" intent extra: a banner, text
 * fields, a long-content preview, a like count and a paged comment list. initView calls
 * initActionBar, which reads the extra, before any request is sent, because every request uses the
 * item's relation id, relation type or id. Detail, comment and like requests all report to one
 * onResponse, which switches on the endpoint path to fill the matching views. Comments reload from
 * page 1 on refresh, on every resume and when an EventBus event of type 104 arrives.
 */
package com.ralmevo.zj_b.home.info;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.HomeListData;
import com.ralmevo.zj_b.home.comment.CmInputDialog2;
import com.ralmevo.zj_b.home.comment.Comment1Adapter;
import com.ralmevo.zj_b.home.comment.OneCommentBean;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentBean;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.ImageAdapter;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.entity.EventbusData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 团购券详情
 */
public class HomeColleageInfoActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    /**
     * Item from the starting intent. Its relation id, relation type, id, like state and counts
     * drive every request and the initial counts.
     */
    private HomeListData.DataBean.ListBean data;
    private Banner banner;
    private TextView desc;
    private TextView title;
    private TextView yxtime, use_time;
    private TextView useRule;
    /**
     * 1 means the item is liked. It picks which endpoint zan calls and flips after each successful
     * like response.
     */
    private int likeType;
    /**
     * Initial like count from the intent. The text is changed later only by the like responses.
     */
    private int likes;
    private int comments;
    private HomeContentBean contentBean;
    private int pageIndex = 1;
    private RecyclerView commentsList;
    private Comment1Adapter comment1Adapter;

    private List<OneCommentBean.DataBean.ListBean> pageList = new ArrayList<>();
    /**
     * Total comment pages from the last comment response. Load-more compares the int pageIndex
     * against it and stops once the two meet.
     */
    private double totalPage;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView comment_num;
    private TextView  zan_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up its views.
        setContentView(R.layout.activity_home_colleage_info);
        initView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_colleage_info;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("拼单");
        data = (HomeListData.DataBean.ListBean) getIntent().getSerializableExtra("data");

        Log.e("TAG", "initActionBar: " + data.getRelationId());
        Log.e("TAG", "initActionBar: " + data.getRelationType());

        // Copies of the intent values, so that like toggles can update likeType without touching
        // data.
        likeType = data.getLikeType();
        likes = data.getLikes();
        comments = data.getComments();
    }

    @Override
    protected void initView() {
        super.initView();
        // initActionBar must run before getInfoData below, since the request reads data.
        initActionBar();
        // Registered without a check; onDestroy unregisters.
        EventBus.getDefault().register(this);
        banner = (Banner) findViewById(R.id.banner);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        zan_num = (TextView) findViewById(R.id.zan_num);
        comment_num = (TextView) findViewById(R.id.comments_num);
        comment_num.setOnClickListener(this);
        yxtime = (TextView) findViewById(R.id.yxtime);
        use_time = (TextView) findViewById(R.id.use_time);
        useRule = (TextView) findViewById(R.id.useRule);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        commentsList = (RecyclerView) findViewById(R.id.commentsList);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        findViewById(R.id.input_comment).setOnClickListener(this);
        findViewById(R.id.zan_num).setOnClickListener(this);
        getInfoData();
        // The counts shown come from the intent, not from the detail response.
        zan_num.setText( ""+likes );
        comment_num.setText("" + comments);
        // 0 shows the plain icon and any other value shows the liked icon, matching how zan reads
        // likeType.
        if (data.getLikeType()==0){
            zan_num.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.mipmap.zanbtn), null, null,null);
        }else{
            zan_num.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.mipmap.zan2), null, null,null);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentsList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive with the getcomments response.
        comment1Adapter = new Comment1Adapter(this);
        commentsList.setAdapter(comment1Adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(5000);
                // With totalPage 2.0 and pageIndex 2, no request is sent, the footer closes and a
                // "no more data" toast appears.
                if(pageIndex<totalPage) {
                    pageIndex++;
                    getComments();
                }else{
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Neither onResponse nor onError closes the refresh header, so it stays up until
                // this 5000 ms timer ends.
                refreshLayout.finishRefresh(5000);
                pageIndex =1;
                getComments();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Comments are requested again on every resume, starting from page 1.
        pageIndex = 1;
        getComments();
    }
    @Override
    public void onClick(View v) {
        // Both the comment count and the input box open the same comment popup. The
        // rl_left_imageview case closes the screen.
        switch (v.getId()) {
            case R.id.zan_num:
                zan();
                break;

            case R.id.comments_num:
            case R.id.input_comment:


                // The popup gets the item's relation type, relation id and id as strings, and
                // empty strings for the last two arguments.
                new XPopup.Builder(HomeColleageInfoActivity.this)
                        .asCustom(new CmInputDialog2(HomeColleageInfoActivity.this, "" + data.getRelationType(), "" + data.getRelationId(),
                                "" + data.getId(),
                                "",""))
                        .show();
                break;
            case R.id.rl_left_imageview:
                finish();
                break;

        }
    }


    /**
     * 获取页面详情数据
     */
    private void getInfoData() {
        // Details are requested by relation id and relation type, not by the item's own id.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("relationId", "" + data.getRelationId())
                        .addParams("relationType", "" + data.getRelationType())

                , "/shopkeeper/homepage/getInfo/", this);
        Utils.showDialog(this);
    }

    /**
     * 评论
     */
    private void getComments() {
        // Comments are requested by relation id, sent under the name "id", and pages have size
        // PAGE_SIZE.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("id", "" + data.getRelationId())
                        .addParams("pageNum", String.valueOf(pageIndex)).addParams("pageSize", ConstantUtil.PAGE_SIZE)
                , "/shopkeeper/homepage/getcomments/", this);
        Utils.showDialog(HomeColleageInfoActivity.this);
    }

    /**
     * 点赞
     */
    private void zan() {
        // Likes send the item's own id as feedId. A likeType of 1 calls cancelLikes and any other
        // value calls addLikes; the icon and count change only when the response arrives.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("feedId", "" + data.getId())
                , likeType == 1 ? "/shopkeeper/homepage/cancelLikes/" : "/shopkeeper/homepage/addLikes/", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(this);
            // A failed comment request steps back a page so the next load-more retries it; page 1 stays 1.
            if (pageIndex>1 && "/shopkeeper/homepage/getcomments/".equals(url)) pageIndex--;
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        try {
            switch (url) {
                case "/shopkeeper/homepage/getInfo/":
                    Log.e("TAG", "initActionBar: " + "成功");
                    contentBean = GsonUtils.fromJson(response, HomeContentBean.class);
                    // Only code 20000 fills the page. Any other code leaves the views as the
                    // layout defines them.
                    if (contentBean.getCode() == 20000) {
                        //设置轮播图的数据源
                        ImageAdapter adapter = new ImageAdapter(contentBean.getData().getImages()); //获取轮播图片
                        banner.setAdapter(adapter)
                                .addBannerLifecycleObserver(this)//添加生命周期观察者
                                .setIndicator(new CircleIndicator(this));
                        // Each text field is set only when it is non-empty, so an empty value
                        // keeps the layout's text.
                        if (!CheckUtil.IsEmpty(contentBean.getData().getCollageName())) {
                            title.setText(contentBean.getData().getCollageName());
                        }
                        if (!CheckUtil.IsEmpty(contentBean.getData().getActivityBriefly())) {
                            desc.setText(contentBean.getData().getActivityBriefly());
                        }

                        if (!CheckUtil.IsEmpty(contentBean.getData().getUserTime())) {
                            use_time.setText(contentBean.getData().getUserTime());
                        }

                        // Both times must contain a space, and only the part before it is shown,
                        // e.g. "A 10:00" and "B 18:00" show "A-B".
                        if (contentBean.getData().getCollageStartTime() != null && contentBean.getData().getCollageEndTime() != null
                                && contentBean.getData().getCollageStartTime().contains(" ") && contentBean.getData().getCollageEndTime().contains(" ")) {
                            // Index 0 is the part before the first space in each time.
                            String[] s1 = contentBean.getData().getCollageStartTime().split(" ");
                            String[] s2 = contentBean.getData().getCollageEndTime().split(" ");
                            yxtime.setText(s1[0] + "-" + s2[0]);
                        }

                        if (!CheckUtil.IsEmpty(contentBean.getData().getActivityDetails())) {
                            // The activity details arrive as a JSON string inside the response.
                            // They are parsed again into ContentBean and shown in recyclerView as
                            // a preview.
                            ContentBean goodContentBean = GsonUtils.fromJson(contentBean.getData().getActivityDetails(), ContentBean.class);

                            PreviewLongContentAdapter previewAdapter = new PreviewLongContentAdapter(this, goodContentBean.getData());
                            recyclerView.setAdapter(previewAdapter);

                        }
                        if (!CheckUtil.IsEmpty(contentBean.getData().getUserRule())) {
                            useRule.setText(contentBean.getData().getUserRule());
                        }
                    }
                    break;
                case "/shopkeeper/homepage/getcomments/":

                    OneCommentBean bean = GsonUtils.fromJson(response, OneCommentBean.class);

                    // As in the other lists, page 1 replaces the rows and later pages are
                    // appended.
                    if (pageIndex==1){pageList.clear();}
                    totalPage = bean.getData().getTotalPage();
                    pageList.addAll(bean.getData().getList());
                    comment1Adapter.setdata(pageList);
                    // The adapter is set on the list again after every comment response, with the
                    // full pageList.
                    commentsList.setAdapter(comment1Adapter);
                    comment1Adapter.notifyDataSetChanged();


                    break;
                case "/shopkeeper/homepage/cancelLikes/":

                    // 设置为未点赞
                    zan_num.setText(Utils.cancelZan(zan_num));
                    zan_num.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.mipmap.zanbtn), null, null,null);
                    // Keeping likeType in step with the icon makes the next tap call the opposite
                    // endpoint.
                    likeType = 0;


                    break;
                case "/shopkeeper/homepage/addLikes/":

                    zan_num.setText(Utils.addZan(zan_num));
                    zan_num.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.mipmap.zan2), null, null,null);
                    likeType = 1;// 设置为点赞了
                    break;

            }
        } catch (Exception e) {
            // A failure while parsing or filling views is only printed. Any fields set before the
            // failure stay on screen.
            e.printStackTrace();
        }
    }

    /**
     * 接收Eventbus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData event) {
        switch (event.getType()) {

            // Type 104 restarts the comments at page 1, so the list is replaced instead of
            // extended.
            case 104:


                pageIndex = 1;
                getComments();


                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including right after onCreate, whose initView has already
        // requested the details. Returning to the screen fetches the details again.
        getInfoData();
    }
}
