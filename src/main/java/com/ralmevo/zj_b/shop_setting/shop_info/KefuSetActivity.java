/*
 * Manages the shop's list of customer-service phone entries. It fetches the existing entries from
 * /shopkeeper/shop/getClerkAll/ and passes them to a KefuSetAdapter, which handles editing, saving
 * and deleting each row. kefuList is shared with the adapter by reference. The list gains blank
 * rows marked add=1 when the server returns none or when the add button is pressed. A loading
 * dialog is shown with the request and dismissed in both callbacks.
 */
package com.ralmevo.zj_b.shop_setting.shop_info;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *      客服电话设置
 */
public class KefuSetActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback  {

    /**
     * Counts only the blank rows added with the add button, capped at 2. For example, an empty
     * server result gives one blank row, two taps then make three rows, and a third tap does
     * nothing.
     */
    private int count = 0;
    private RecyclerView recyclerView;
    private KefuSetAdapter adapter;
    /**
     * Becomes the same list instance the adapter reads after setData, so rows added here and rows
     * removed in the adapter show up in both places.
     */
    private List<KefuListBean.DataBean> kefuList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kefu_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu_set);
        initView();
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        // The fetch starts from initActionBar, so every call to initActionBar issues another
        // request.
        setMiddleTitleText("客服电话设置");
        //获取数据
        getData();
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();

        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.addkefu).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KefuSetAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.addkefu:
                //防止快速点击
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                if (count < 2) {
                    count++;
                    // setAdd(1) marks the row as new, so the adapter sends it for saving with an
                    // empty id.
                    KefuListBean.DataBean bean = new KefuListBean.DataBean();
                    bean.setAdd(1);
                    kefuList.add(bean);
                    adapter.setData(kefuList);
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }


    private void getData() {
        GetBuilder builder = NetUtils.getHttpGetBuilder();
        NetUtils.getDataByGet(builder, "/shopkeeper/shop/getClerkAll/", this);
        // The loading dialog stays up until onResponse or onError dismisses it.
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        ToastUtils.showShort("获取信息失败，请返回重试");
        // Any exception thrown while dismissing the dialog is swallowed, leaving the toast as the
        // only sign of the failure.
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);

        try {
            // Only the clerk-list address is handled here; responses for any other url change
            // nothing.
            switch (url) {
                case "/shopkeeper/shop/getClerkAll/":
                    KefuListBean bean = GsonUtils.fromJson(response, KefuListBean.class);
                    Log.e("TAG", "onResponse: "+bean.getData().size() );
                    // A non-empty result is appended to the list. An empty result adds one blank
                    // add=1 row so a first entry can be typed in. If data is null, the exception
                    // is caught and printed and the list is left unchanged.
                    if (bean.getData().size()>0) {
                        kefuList.addAll(bean.getData());
                        adapter.setData(kefuList);
                        adapter.notifyDataSetChanged();
                    } else {
                        KefuListBean.DataBean bean1 = new KefuListBean.DataBean();
                        bean1.setAdd(1);
                        kefuList.add(bean1);
                        adapter.setData(kefuList);
                        adapter.notifyDataSetChanged();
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
    }
}
