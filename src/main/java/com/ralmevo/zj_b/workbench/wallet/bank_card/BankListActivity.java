/*
 * Shows the shop owner's bank cards in a list fetched from the server, and hands a tapped card
 * back to the caller as a result. Whenever the screen starts or resumes, getData requests the
 * list. onResponse parses the reply, passes the cards to BankListAdapter and hides the add button
 * once at least one card exists. The add button opens BankAddActivity, and coming back from it
 * triggers a new fetch through the lifecycle callbacks. The last parsed response is kept so that
 * item clicks can look up the card at the tapped position.
 */
package com.ralmevo.zj_b.workbench.wallet.bank_card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.ItemClickSupport;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import okhttp3.Call;

/**
 * 銀行卡列表
 */
public class BankListActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private RecyclerView recyclerView;
    private BankListAdapter adapter;
    private String company;
    private TextView add_bank;
    /**
     * Holds the latest successful response. Item clicks read their card from it, so it stays null
     * until the first list arrives.
     */
    private BankCardListBean bankCardListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);

        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("银行卡");
    }

    @Override
    protected void initView() {
        super.initView();
        getIntent().getStringExtra("company");
        initActionBar();
        findViewById(R.id.add_bank).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter  = new BankListAdapter(this);
        add_bank = (TextView) findViewById(R.id.add_bank);
        add_bank.setOnClickListener(this);

        recyclerView.setAdapter(adapter);

        //item點擊事件
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The position indexes the same list object that onResponse gave to the adapter,
                // so rows and data line up.
                BankCardListBean.DataBean item = bankCardListBean.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("data",item);
                // A caller that started this screen for a result gets result code 333, with the
                // chosen card under the "data" extra.
                setResult(333, intent);
                finish();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank://添加銀行卡
                // isFastClick drops a tap that comes too soon after the last one, so one press
                // opens only one add screen.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, BankAddActivity.class));
                break;

            case R.id.rl_left_imageview: //返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on resume picks up a card that was added in BankAddActivity once the user
        // returns.
        getData();
    }

    private void getData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(),  "/shopkeeper/work/getBankList/", this);
        // The loading dialog shown here is dismissed in both onResponse and onError.
        Utils.showDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        // Any exception thrown while dismissing is swallowed, so the error path never throws.
        try {
            Utils.dismissDialog(this);
        } catch (Exception z) {

        }
    }

    @Override
    public void onResponse(String response, int id, String tag) {
        Utils.dismissDialog(this);
        // The tag is the path that was passed to getDataByGet, so it tells which request this
        // response belongs to.
        switch (tag) {
            case "/shopkeeper/work/getBankList/": //銀行卡列表
                BankCardListBean bean = GsonUtils.fromJson(response, BankCardListBean.class);
                // Only code 20000 updates the screen. Any other code leaves the earlier cards and
                // button state in place.
                if (bean.getCode() == 20000) {
                    bankCardListBean = bean;
                    adapter.setdata(bankCardListBean.getData());
                    // The add button shows only for an empty list. For example, zero cards shows
                    // it and one card hides it.
                    if (bankCardListBean.getData().size() > 0) {
                        add_bank.setVisibility(View.GONE);
                    } else {
                        add_bank.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getData();
    }
}
