/*
 * Takes the written text of a report and sends it with the reason picked on the earlier report
 * screens. initView reads the three extras and wires the counter and the submit button. onClick
 * checks the text and calls subData, which posts the report and shows the loading dialog.
 * onResponse then closes ChatReport2Activity, ChatReport1Activity and this screen through
 * ActivityManager, while onError only hides the dialog and shows a retry toast.
 */
package com.ralmevo.zj_b.chat.chat_record;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.wxapi.ActivityManager;

import okhttp3.Call;

/**
 * Last step of a report: shows the chosen reason ("typeName"), takes a description and posts it to
 * /shopkeeper/feedback/addFeedBack with the reason id ("subId") and the source ("subType"). On
 * success the whole report flow closes.
 */
public class ReportSubmitActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private TextView tv_type_name;
    private TextView tv_count;
    private EditText et_content;
    /**
     * Empty until initView reads the extras; an absent extra stays empty and is still sent.
     */
    private String subId = "";
    private String subType = "";
    private String typeName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_submit;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("举报");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The senders put the reason id as the bean's number type and the rest as Strings, so
            // each is read as an object and turned into text.
            subId = extras.get("subId") == null ? "" : String.valueOf(extras.get("subId"));
            subType = extras.get("subType") == null ? "" : String.valueOf(extras.get("subType"));
            typeName = extras.get("typeName") == null ? "" : String.valueOf(extras.get("typeName"));
        }
        tv_type_name = findViewById(R.id.tv_type_name);
        tv_count = findViewById(R.id.tv_count);
        et_content = findViewById(R.id.et_content);
        tv_type_name.setText(typeName);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length after each edit. Example: 12 characters show as "12/200".
                tv_count.setText(s.length() + "/200");
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.tv_submit:
                // A second tap soon after the first is dropped, so one report is not posted twice.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // The text is trimmed, so input of only spaces counts as empty and is refused with
                // a toast.
                String content = et_content.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(this, "请填写举报内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                subData(content);
                break;
        }
    }

    private void subData(String content) {
        // No pictures or region are taken on this screen, so imgPaths and counCode go out empty.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder()
                        .content(InputToJson.subReport(content, "", "", subId, subType, typeName)),
                "/shopkeeper/feedback/addFeedBack", this);
        // The dialog is shown once the post is queued, and each callback dismisses it.
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String urlKey) {
        try {
            Utils.dismissDialog(this);
            // Nothing is kept or retried here; the user has to press submit again.
            Toast.makeText(this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
        } catch (Exception er) {
        }
    }

    @Override
    public void onResponse(String response, int id, String urlKey) {
        Utils.dismissDialog(this);
        switch (urlKey) {
            case "/shopkeeper/feedback/addFeedBack":
                // Only code 20000 reaches here for this path.
                Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
                // ActivityManager is asked to close the two earlier report screens before this one
                // finishes, so no screen of the report flow is left open.
                ActivityManager.getActivityManager().finishActivity(ChatReport2Activity.class);
                ActivityManager.getActivityManager().finishActivity(ChatReport1Activity.class);
                finish();
                break;
        }
    }
}
