/*
 * Lists refund consultations for the order detail id passed in the intent and lets the user
 * approve one with a chosen return address. initData loads the list into listBeans and the
 * adapter. Tapping a row stores it in pos and selectedBean and opens AdressListActivity for a
 * result. A result with code 11 and a non-empty address opens a confirmation dialog tagged 2001,
 * and confirming it calls operation, which posts the approval using receiverId and selectedBean.
 * Replies from both endpoints arrive in onResponse, which switches on the request path.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ConsultActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback, DailogUtils.DialogCallback {

    private RecyclerView recycler;
    private ConsultAdapter consultAdapter;
    /**
     * Read from the "id" extra in onCreate and sent as the detailId query parameter.
     */
    private String id;
    private ConsultsBean consultBean;
    private List<ConsultsBean.DataBean.ListBean> listBeans;
    /**
     * Overwritten by every address pick returned with code 11, and stays null until the first
     * pick.
     */
    private String receiverId;
    /**
     * Index of the tapped row.
     */
    private int pos;
    /**
     * The tapped row, kept so operation() sends its consultId and refundId even if the list reloads.
     */
    private ConsultsBean.DataBean.ListBean selectedBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        id = getIntent().getStringExtra("id");
        Log.e("TAG", "onCreate: " + id);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("退款");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        recycler = findViewById(R.id.recycler);
        // rl_left_imageview is also wired through setLeftTextOrImageListener. copyBtn_details
        // finishes without the fast-click check that the back control uses.
        findViewById(R.id.rl_left_imageview).setOnClickListener(this);
        findViewById(R.id.copyBtn_details).setOnClickListener(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        consultAdapter = new ConsultAdapter(this);
        recycler.setAdapter(consultAdapter);
        consultAdapter.setOnItemClickListener(new ConsultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                pos = position;
                // The row is read from listBeans, the same list handed to the adapter, so the
                // position matches the row shown.
                selectedBean = listBeans.get(position);
                Intent intent = new Intent(context, AdressListActivity.class);
                // Request code 0 is the value onActivityResult checks before reading the address
                // extras.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copyBtn_details:
                finish();
                break;
            case R.id.rl_left_imageview:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                finish();
                break;
        }
    }

    public void initData() {
        // Always asks for page 1 with a page size of 20, so at most 20 consultations are shown and
        // no further pages are requested.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("detailId", id).addParams("pageNum", "1").addParams("pageSize", "20"), "/shopkeeper/order/refund/getConsultList", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String methodName) {
        Log.e("TAG", "onError: " + e.getMessage());
        try {
            Utils.dismissDialog(ConsultActivity.this);
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String methodName) {
        Utils.dismissDialog(ConsultActivity.this);
        switch (methodName) {
            case "/shopkeeper/order/refund/getConsultList":
                consultBean = new Gson().fromJson(response, ConsultsBean.class);
                // Only code 20000 counts as success. Any other code, or empty data, keeps the rows
                // currently shown.
                if (consultBean.getCode() == 20000) {
                    if (!CheckUtil.IsEmpty(consultBean.getData())) {
                        listBeans = new ArrayList<>();
                        listBeans.addAll(consultBean.getData().getList());
                        consultAdapter.setdata(listBeans);
                        consultAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "/shopkeeper/order/refund/consentRefund":
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    if (code == 20000) {
                        Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                        // On success the list is not fetched again: it is rebuilt from consultBean
                        // as it was at the last load, and finish is reached only when that data is
                        // non-empty.
                        listBeans.clear();
                        if (!CheckUtil.IsEmpty(consultBean.getData())) {
                            listBeans = new ArrayList<>();
                            listBeans.addAll(consultBean.getData().getList());
                            consultAdapter.setdata(listBeans);
                            consultAdapter.notifyDataSetChanged();
                            finish();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initData runs here and again in onResume, so a normal start or a return to this screen
        // issues two list requests, and whichever reply arrives last sets the rows.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 is set only when a row in AdressListActivity is tapped, so data carries the
        // extras in that case. Backing out of that screen returns a different code and nothing
        // happens.
        if (requestCode == 0 && resultCode == 11) {
            String receiverAddress = data.getStringExtra("receiverAddress");
            receiverId = data.getStringExtra("receiverId");
            Log.e("TAG", "receiverAddress: " + receiverAddress);
            Log.e("TAG", "receiverAddress: " + receiverId);
            if (!CheckUtil.IsEmpty(receiverAddress)) {
                popExitApp(receiverAddress);
            }
        }
    }

    private void popExitApp(String content) {
        // The chosen address becomes the dialog body. The 2001 passed to the dialog comes back as
        // requestCode in onConfirm and onCancel.
        DailogUtils dailog = new DailogUtils().setContent(content).setTitle("确定使用此退货地址").setRightBtnText("同意");
        dailog.dialog(ConsultActivity.this, 2001, ConsultActivity.this).show();
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode) {
        switch (requestCode) {
            case 2001:
                operation();
                break;
        }
    }

    /**
     * The reply is handled in onResponse under the consentRefund path. The empty strings and the
     * trailing "1" are passed to InputToJson.consultList in fixed positions.
     */
    private void operation() {
        // Uses the receiverId from the last pick and the row captured when it was tapped, so a
        // reload after the tap does not change which row is sent.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().content(InputToJson.consultList(receiverId, selectedBean.getConsultId() + "", "", "", "", selectedBean.getRefundId() + "", "1")), "/shopkeeper/order/refund/consentRefund", this);
    }
}
