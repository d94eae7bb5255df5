/*
 * Shows the shop's return addresses fetched from the address list endpoint and hands a tapped one
 * back to the caller. Each onResume requests the list again. onResponse parses the reply into
 * dataBean and fills the adapter, and a row tap reads that same dataBean by position to build a
 * result intent with code 11 before finishing. The title bar's left control closes the screen and
 * its right text opens AddressAddActivity, so coming back from there runs onResume and loads the
 * list again.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import okhttp3.Call;

/**
 * 地址列表
 */
public class AdressListActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {
    private SwipeRecyclerView recyclerView;
    private AdrListAdapter adrListAdapter;
    /**
     * Stays null until the first non-empty address list response is parsed. The item click reads
     * it by row position.
     */
    private AdrListBean dataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adress_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_list);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Both the left and right title listeners route to onClick, which tells them apart by view
        // id.
        setLeftTextOrImageListener(this);
        setMiddleTitleText("退货地址");

        setRightText("添加新地址");
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adrListAdapter = new AdrListAdapter(this);
        recyclerView.setAdapter(adrListAdapter);
        // Each extra is read from the row at the tapped position: the address is a plain
        // concatenation of address and addressInfo, and counCode and id become strings through +
        // "", so an id of 7 is sent as "7".
        adrListAdapter.setListener(new OnClickItemHistoryBase() {
            @Override
            public void onitem(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("receiverAddress", dataBean.getData().get(position).getAddress() + dataBean.getData().get(position).getAddressInfo());
                intent.putExtra("receiverCoun", dataBean.getData().get(position).getCounCode() + "");
                intent.putExtra("receiverName", dataBean.getData().get(position).getName());
                intent.putExtra("receiverPhone", dataBean.getData().get(position).getPhone());
                intent.putExtra("receiverId", dataBean.getData().get(position).getId() + "");

                // Result code 11 is the value ConsultActivity's onActivityResult checks for.
                // Leaving by the back control sets no result, so the caller gets the default
                // cancelled code and ignores it.
                setResult(11, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is asynchronous, so this notifyDataSetChanged only redraws the rows already
        // held. New rows arrive later in onResponse.
        getData();
        adrListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        try {
            // Rapid repeat taps are dropped, and any exception raised while handling the click is
            // printed rather than rethrown.
            if (ButtonUtils.isFastClick()) {
                return;
            }

            switch (v.getId()) {
                case R.id.rl_left_imageview:
                    finish();
                    break;
                case R.id.title_right_textview:
                    ActivityUtils.startActivity(new Intent(this, AddressAddActivity.class));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // The reply comes back through onResponse or onError with this path as methodName, which
        // is the case key there. The dialog shown here is dismissed in either callback.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/shop/getAddressList", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String methodName) {
        try {
            Utils.dismissDialog(AdressListActivity.this);
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String methodName) {
        Utils.dismissDialog(AdressListActivity.this);
        try {
            Utils.dismissDialog(AdressListActivity.this);
            switch (methodName) {
                case "/shopkeeper/shop/getAddressList":
                    AdrListBean bean = GsonUtils.fromJson(response, AdrListBean.class);
                    // A missing or empty data list leaves dataBean and the adapter as they were,
                    // so the previous rows stay on screen. A parse failure is swallowed by the
                    // surrounding catch.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        dataBean = bean;
                        adrListAdapter.setdata(dataBean.getData());
                        adrListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }
}
