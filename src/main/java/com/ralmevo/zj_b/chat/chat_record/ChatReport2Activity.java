/*
 * Second level of the report flow: lists the children that ChatReport1Activity passed in the
 * "children" extra. Each ChildrenBean is copied field by field into a ChatReportBean.DataBean so
 * the same ChatReport1Adapter can show it, and the copies are kept in list. Tapping any row goes
 * straight to ReportSubmitActivity with that row's id and name plus the fromType received from the
 * first screen. Deeper children are carried in the copies but are not navigated into here.
 */
package com.ralmevo.zj_b.chat.chat_record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.ItemClickSupport;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatReport2Activity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private List<ChatReportBean.DataBean.ChildrenBean> children;
    private ChatReport1Adapter adapter;
    private List<ChatReportBean.DataBean> list;
    private String fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_report2);
        initView();
    }

    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("举报");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        fromType = getIntent().getStringExtra("fromType");
        // This is an unchecked cast, and the extra must be present and non-null because the loop
        // below calls size on it.
        children = ((List<ChatReportBean.DataBean.ChildrenBean>) getIntent().getSerializableExtra("children"));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatReport1Adapter(this);
        recyclerView.setAdapter(adapter);
        // list holds the copies in the same order as children, so a tapped position indexes both
        // alike.
        list=new ArrayList<>();
        for (int i=0;i<children.size();i++){
            ChatReportBean.DataBean dataBean=new ChatReportBean.DataBean();
            dataBean.setId(children.get(i).getId());
            dataBean.setLevel(children.get(i).getLevel());
            dataBean.setChildren(children.get(i).getChildren());
            dataBean.setName(children.get(i).getName());
            dataBean.setPid(children.get(i).getPid());
            dataBean.setPname(children.get(i).getPname());
            dataBean.setSort(children.get(i).getSort());
            list.add(dataBean);
        }
        adapter.setdata(list);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent=new Intent(ChatReport2Activity.this,ReportSubmitActivity.class);
                // subType carries fromType unchanged, matching what ChatReport1Activity sends for
                // types without children.
                intent.putExtra("subId",list.get(position).getId());
                intent.putExtra("subType",fromType);
                intent.putExtra("typeName",list.get(position).getName());
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that ButtonUtils.isFastClick flags as too quick are dropped before the back check.
        if(ButtonUtils.isFastClick()){
            return;
        }
        if (v.getId() == R.id.rl_left_imageview) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_report2;
    }



}
