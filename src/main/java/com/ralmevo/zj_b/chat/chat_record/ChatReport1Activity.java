/*
 * Top level of the report flow: loads the report-type tree from /shopkeeper/feedback/getTypeTree
 * and lists its first level. The caller's "fromType" extra picks the request's type parameter. The
 * response is parsed into chatReportBean, handed to the adapter, and read again on each tap. A
 * tapped type with children opens ChatReport2Activity with those children, and a type without
 * children opens ReportSubmitActivity with its id and name. A loading dialog shows from the
 * request until onResponse or onError.
 */
package com.ralmevo.zj_b.chat.chat_record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ItemClickSupport;
import com.ralmevo.zj_b.utils.Utils;

import java.io.Serializable;

import okhttp3.Call;

public class ChatReport1Activity extends BaseActivity implements View.OnClickListener , NetUtils.Callback {

    private RecyclerView recyclerView;
    private ChatReport1Adapter adapter;
    private ChatReportBean chatReportBean;
    /**
     * Must be present in the launching intent, because initView calls equals on it directly. It is
     * forwarded unchanged to the next screen as fromType or subType.
     */
    private String fromType;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_report1);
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
        recyclerView = findViewById(R.id.recyclerView);
        fromType = getIntent().getStringExtra("fromType");
        // fromType "1" or "2" maps to type "1", and "3" or "4" maps to "2". Any other value leaves
        // type null when the request is built.
        if (fromType.equals("1")) {
            type = "1";
        }
        if (fromType.equals("2")) {
            type = "1";
        }
        if (fromType.equals("3")) {
            type = "2";
        }
        if (fromType.equals("4")) {
            type = "2";
        }
        recyclerView =  findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ChatReport1Adapter(this);
        recyclerView.setAdapter(adapter);
       // Runs after type is set, because the query parameter is read at this call.
       getReportData();
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
               // Positions index chatReportBean.getData() directly; they line up with the
               // adapter's rows because the adapter was given that same list.
               if(!CheckUtil.IsEmpty(chatReportBean.getData().get(position).getChildren())){
                   Intent intent=new Intent(ChatReport1Activity.this,ChatReport2Activity.class);
                   intent.putExtra("fromType",fromType);
                   // The cast needs the children list to be Serializable at runtime, and
                   // ChatReport2Activity reads it back with getSerializableExtra.
                   intent.putExtra("children",(Serializable) chatReportBean.getData().get(position).getChildren());
                   ActivityUtils.startActivity(intent);
               }else{
                   Intent intent=new Intent(ChatReport1Activity.this,ReportSubmitActivity.class);
                   intent.putExtra("subId",chatReportBean.getData().get(position).getId());
                   intent.putExtra("subType",fromType);
                   intent.putExtra("typeName",chatReportBean.getData().get(position).getName());
                   ActivityUtils.startActivity(intent);
               }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left_imageview) {
            finish();
        }
    }

    private void getReportData() {
        // onResponse's switch matches this same path string as the uuid to route the reply.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("type", type), "/shopkeeper/feedback/getTypeTree",this);
        Utils.showDialog(this);
    }


    @Override
    public void onError(Call call, Exception e, int id, String uuid) {
        // Failures while dismissing the dialog or showing the toast are ignored.
        try {
            Utils.dismissDialog(this);
            ToastUtils.showShort(e.getMessage());
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String uuid) {
        Utils.dismissDialog(this);
        try {
            switch (uuid) {
                case "/shopkeeper/feedback/getTypeTree":
                    Utils.dismissDialog(this);
                    // A reply that fails checkNetResult returns early, leaving chatReportBean and
                    // the adapter untouched.
                    if (!NetUtils.checkNetResult(response)) {
                        return;
                    }
                    chatReportBean= GsonUtils.fromJson(response,ChatReportBean.class);
                  adapter.setdata(chatReportBean.getData());
                    break;
            }
        }catch (Exception e){

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_report1;
    }


}
