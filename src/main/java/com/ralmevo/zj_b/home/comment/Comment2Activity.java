/*
 * Shows one first-level comment, passed in the intent under "data", above a paged list of its
 * second-level replies, which Comment2Adapter renders. Replies come from the second-level comments
 * endpoint. pageIndex and totalPage are shared by the refresh listener, onStart, the EventBus
 * handler and onResponse, and decide whether a response replaces or extends pageList. Tapping the
 * like count sends an add or cancel like request chosen by the comment's likeType, and onResponse
 * changes the icon, count and likeType only when the server answers with code 20000. The reply
 * dialog CmInputDialog2 opens from the input bar, or at start when the intent carries type 1.
 */
package com.ralmevo.zj_b.home.comment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class Comment2Activity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {
    private RecyclerView recyclerView;
    private Comment2Adapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based number of the reply page last requested; onError steps it back after a failed
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * Parent comment read from the intent. Its id keys both the reply list and the like requests,
     * and its likeType is kept in step with the like icon after each successful like or cancel.
     */
    private OneCommentBean.DataBean.ListBean data;
    /**
     * Page count from the latest list response; load-more stops asking once pageIndex reaches it.
     */
    private int totalPage;
    /**
     * Accumulates every loaded page. The same list object is handed to the adapter, so the adapter
     * reads these items directly.
     */
    private List<TwoCommentBean.DataBean.ListBean> pageList = new ArrayList<>();
    private TextView comment_text, nickName, zan_num, comments_num;
    private YLCircleImageView user_head;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment2;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment2);
        initView();


    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        // Relies on data already being set; initView assigns it before calling this method.
        setMiddleTitleText(data.getSecondLevel() + "条回复");
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        // Must come before initActionBar and every later use of data. If the extra is missing,
        // data is null and the next dereference throws.
        data = (OneCommentBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        initActionBar();
        recyclerView = findViewById(R.id.recyclerView);
        comment_text = findViewById(R.id.comment_text);
        nickName = findViewById(R.id.nickName);
        user_head = findViewById(R.id.user_head);
        zan_num = findViewById(R.id.zan_num);
        comments_num = findViewById(R.id.comments_num);
        findViewById(R.id.input_comment).setOnClickListener(this);
        zan_num.setText(data.getLikes() + "");
        comments_num.setText(data.getSecondLevel() + "");
        zan_num.setOnClickListener(this);
        // likeType 0 means not yet liked and shows the plain icon; any other value shows the liked
        // icon.
        if (data.getLikeType() == 0) {
            zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zanbtn), null, null, null);
        } else {
            zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zan2), null, null, null);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadMore(true);//启用加载
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Schedules the loading footer to close after 5000 ms even if no response arrives.
                refreshLayout.finishLoadMore(5000);
                // For example, with pageIndex 2 and totalPage 3, page 3 is requested; at pageIndex
                // 3 only the "no more data" toast is shown.
                if (pageIndex < totalPage) {
                    pageIndex++;
                    getTwoComments();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多数据了");
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1, whose response clears pageList before adding, so a refresh
                // replaces the list rather than appending to it.
                refreshLayout.finishRefresh(5000);
                pageIndex = 1;
                getTwoComments();
            }
        });
        adapter = new Comment2Adapter(this);
        recyclerView.setAdapter(adapter);
        initData();
    }

    private void initData() {
        Glide.with(this).load(data.getReplyHead()).apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL)).into(user_head);
        nickName.setText(data.getReplyName());
        comment_text.setText(data.getContent() + "");
        zan_num.setText(data.getLikes() + "");
        zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(data.getLikeType() == 1 ? R.mipmap.zan2 : R.mipmap.zanbtn), null, null, null);
        getTwoComments();
    }

    private void getTwoComments() {
        // Sends the parent comment id, page number and page size. The path string is passed back
        // as url, and onResponse and onError match on it.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("id", data.getId() + "").addParams("pageNum", String.valueOf(pageIndex))
                        .addParams("pageSize", ConstantUtil.PAGE_SIZE)
                , "/shopkeeper/homepage/secondLevelComments/", this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Type 1 opens the reply dialog straight away. The extra is removed once the dialog is
        // shown, so it does not open again when the screen returns to the foreground.
        if (getIntent().getIntExtra("type", 0) == 1) {
            getIntent().removeExtra("type");
            new XPopup.Builder(this).asCustom(new CmInputDialog2(this, "", data.getTopId() + "", data.getId() + "", data.getReplyId() + "", "two")).show();
        }
        // Reloads from page 1, whose response replaces the whole list.
        pageIndex = 1;
        getTwoComments();
    }

    /**
     * Runs on the main thread. Events of any type other than 105 are ignored, and 105 reloads the
     * replies from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData data) {
        if (data.getType() == 105) {
            pageIndex = 1;
            getTwoComments();
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown while handling a tap is printed and swallowed, so a bad tap cannot
        // crash the screen.
        try {
            switch (v.getId()) {
                case R.id.comments_num: {
                    // Drops a tap that follows the previous one too quickly, so a double tap does
                    // not stack two dialogs.
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    new XPopup.Builder(this).asCustom(new CmInputDialog2(this, "", data.getTopId() + "", data.getId() + "", data.getReplyId() + "", "two")).show();
                    break;
                }
                case R.id.input_comment: {
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    new XPopup.Builder(this).asCustom(new CmInputDialog2(this, "", data.getTopId() + "", data.getId() + "", data.getReplyId() + "", "two")).show();

                    break;
                }
                case R.id.rl_left_imageview: {
                    finish();
                }
                break;

                case R.id.zan_num: {
                    Log.e("ContentValues", "onClick: " + data.getId());
                    // Each tap sends a request; the UI changes only when the server reply arrives
                    // in onResponse.
                    zan();

                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void zan() {
        // The endpoint follows the current likeType: 1 cancels the like, and any other value adds
        // one. The loading dialog shown after the request is closed by both onResponse and
        // onError.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("commentId", data.getId() + "")
                , data.getLikeType() == 1 ? "/shopkeeper/homepage/cancelCommentLikes/" : "/shopkeeper/homepage/addCommentLikes/", this);
        Utils.showDialog(this);

    }


    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(this);
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again. Only a failed list request steps it back, and pageIndex never drops below 1.
            if (pageIndex > 1 && "/shopkeeper/homepage/secondLevelComments/".equals(url)) {
                pageIndex--;
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        // Closes the dialog for every response, including list responses that never opened one.
        Utils.dismissDialog(this);
        try {
            switch (url) {
                case "/shopkeeper/homepage/secondLevelComments/":
                    TwoCommentBean twoCommentBean = GsonUtils.fromJson(response, TwoCommentBean.class);
                    // totalPage is refreshed from every list response, so the load-more limit
                    // follows the latest server count.
                    totalPage = twoCommentBean.getData().getTotalPage();
                    // For example, page 1 with 10 replies replaces the list with those 10, and
                    // page 2 with 10 more appends them, giving 20.
                    if (pageIndex == 1) {
                        pageList.clear();
                    }
                    pageList.addAll(twoCommentBean.getData().getList());
                    adapter.setdata(pageList);
                    adapter.notifyDataSetChanged();
                    break;
                case "/shopkeeper/homepage/addCommentLikes/":
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only code 20000 counts as success; any other code shows the failure
                        // toast and leaves the UI as it is.
                        if (jsonObject.optInt("code") == 20000) {                           // 评论的点赞
                            // Acts only when the comment is not already liked, so a repeated
                            // success reply cannot raise the count twice.
                            if (data.getLikeType() == 0) {
                                Toast.makeText(context, "点赞", Toast.LENGTH_SHORT).show();
                                // Flips likeType from 0 to 1 before the count text is built, so
                                // the ternary on the next lines picks Utils.addZan.
                                data.setLikeType(data.getLikeType() == 0 ? 1 : 0);
                                zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zan2), null, null, null);
                                zan_num.setText(data.getLikeType() == 0 ? Utils.cancelZan(zan_num) : Utils.addZan(zan_num));
                                data.setLikeType(1);
                                Log.e("ContentValues", "code: " + jsonObject.optString("message"));
                            }
                        } else {
                            Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "/shopkeeper/homepage/cancelCommentLikes/": {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A failure leaves everything unchanged. On success, the count is lowered
                        // and likeType is reset only if the comment is currently liked.
                        if (jsonObject.optInt("code") != 20000) {
                            Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "取消", Toast.LENGTH_SHORT).show();
                            if (data.getLikeType() == 1) {
                                zan_num.setText(Utils.cancelZan(zan_num));
                                zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zanbtn), null, null, null);
                                data.setLikeType(0);
                                Log.e("ContentValues", "code: " + jsonObject.optString("message"));

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
