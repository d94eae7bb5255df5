/*
 * Loads a category tree with a GET request and lists the top level in oneList. Clicking a
 * top-level item remembers its index in pos1 and shows its children in twoList. Selecting a child
 * adds it once to selectlist, which the four-column grid then redisplays. ItemSelectLisner relies
 * on saleLimitDataBean having arrived and indexes children of category pos1.
 */
package com.ralmevo.zj_b.home.release_goods.longcontent;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.saleLimit.SLOneAdapter;
import com.ralmevo.zj_b.home.release_goods.saleLimit.SLTwoAdapter;
import com.ralmevo.zj_b.home.release_goods.saleLimit.SLselectAdapter;
import com.ralmevo.zj_b.home.release_goods.saleLimit.SaleLimitDataBean;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SaleLimitActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback, SLOneAdapter.Callback, SLTwoAdapter.Callback {

    private RecyclerView slectList, oneList, twoList;
    private SLOneAdapter oneAdapter;
    private SLTwoAdapter twoAdapter;
    private SLselectAdapter selectAdapter;
    private SaleLimitDataBean saleLimitDataBean;
    /**
     * Holds picks made across all top-level categories, in the order they were picked.
     */
    List<SaleLimitDataBean.DataBean.ChildrenBeanX> selectlist = new ArrayList<>();
    /**
     * Index of the top-level category clicked last. It is 0 before any click, so a child selection
     * without a prior click reads from the first category.
     */
    int pos1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_limit);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_limit;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("主营类目");
        setLeftTextOrImageListener(this);
        setRightText("完成");
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        slectList = findViewById(R.id.slectList);
        oneList = findViewById(R.id.oneList);
        twoList = findViewById(R.id.twoList);
        // The picks use 4 columns, the top level 1 column, and the children 2 columns.
        slectList.setLayoutManager(new GridLayoutManager(this, 4));
        oneList.setLayoutManager(new LinearLayoutManager(this));
        twoList.setLayoutManager(new GridLayoutManager(this, 2));
        oneAdapter = new SLOneAdapter(this, oneList, this);
        twoAdapter = new SLTwoAdapter(this, oneList, this);
        selectAdapter = new SLselectAdapter(this);
        oneList.setAdapter(oneAdapter);
        twoList.setAdapter(twoAdapter);
        slectList.setAdapter(selectAdapter);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
        }

    }

    private void getData() {
        // The request path also comes back as message in onResponse, where it chooses how the
        // response is handled. The loading dialog opens here and closes in onResponse or onError.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/attestation/getTypeTree/", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int requestCode, String message) {
        // Any exception thrown while dismissing the dialog or showing the toast is swallowed.
        try {
            Utils.dismissDialog(this);
            ToastUtils.showShort(e.getMessage());
        } catch (Exception e2) {

        }

    }

    @Override
    public void onResponse(String response, int requestCode, String message) {
        Utils.dismissDialog(this);
        // Responses whose message is any other path only close the dialog.
        switch (message) {
            case "/shopkeeper/attestation/getTypeTree/":
                // The whole body is parsed and kept, because later clicks index into getData().
                saleLimitDataBean = new Gson().fromJson(response, SaleLimitDataBean.class);
                oneAdapter.setdata(saleLimitDataBean.getData());
                break;
        }
    }

    @Override
    public void ItemClickLisner(int pos, RecyclerView view) {
        switch (view.getId()) {
            case R.id.oneList:
                // pos1 is stored before the children are shown, so a later selection indexes
                // within this same category.
                pos1 = pos;
                twoAdapter.setdata(saleLimitDataBean.getData().get(pos).getChildren());
                break;
        }
    }

    @Override
    public void ItemSelectLisner(int pos, RecyclerView twoList) {
        // pos counts within the children of category pos1. A child already picked is not added
        // again.
        SaleLimitDataBean.DataBean.ChildrenBeanX child = saleLimitDataBean.getData().get(pos1).getChildren().get(pos);
        if (!selectlist.contains(child)) {
            selectlist.add(child);
        }
        // The full accumulated list is handed over on every selection, even when nothing new was
        // added.
        selectAdapter.setdata(selectlist);
    }
}
