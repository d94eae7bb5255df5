/*
 * Bottom popup for writing a comment reply and posting it. The send button validates the text,
 * then chooses between a first-level and a second-level reply from type. Each builds a JSON body
 * from the constructor's ids and posts it to the same addComment endpoint. A successful result
 * posts an EventBus event (104 for first-level, 105 for second-level), shows a toast and closes
 * the popup.
 */
package com.ralmevo.zj_b.home.comment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CmInputDialog2 extends BottomPopupView implements View.OnClickListener, NetUtils.Callback {
    private Context context;
    private String relationType;
    private EditText content_edit;
    private String fromId = "";//评论人id
    private String topid = "";//父评论id
    private String pid = "";//一级评论id
    /**
     * Passed in by the caller and fixed for the popup's lifetime. It decides both the body builder
     * used and the event type sent on success.
     */
    private String type = "";//为空时回复一级评论，否则回复二级评论
    public CmInputDialog2(Context context) {
        super(context);
    }
    public CmInputDialog2(Activity activity, String relationType, String topid, String fromId, String pid, String type) {
        super(activity);
        this.context = activity;
        this.relationType = relationType;
        this.topid = topid;
        this.fromId = fromId;
        this.pid = pid;
        this.type = type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        content_edit = findViewById(R.id.content_edit);
        findViewById(R.id.sendBtn).setOnClickListener(this);

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.input_dialog;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.sendBtn) {
                if (ButtonUtils.isFastClick()) return;
                // Empty text stops the send here, so no request is made.
                if (CheckUtil.IsEmpty(content_edit.getText().toString())) {
                    ToastUtils.showShort("请先添加回复内容");
                    return;
                }
                // An empty type sends a first-level reply. Any other value sends a reply to a
                // second-level comment.
                if (CheckUtil.IsEmpty(type)) {
                    addOneComent();
                } else {
                    addTwoComent();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addOneComent() {
        // The first-level body uses the text, relationType, topid and fromId, with no pid.
        String subData = InputToJson.addOneComment(content_edit.getText().toString(), relationType, topid, fromId);
        PostStringBuilder builder = NetUtils.postHttpGetBuilder().content(subData);
        Log.e("DSDSDSDS", "subData: " + subData);
        NetUtils.getDataByPost(builder, "/shopkeeper/homepage/addComment/", this);
        Utils.showDialog(context);
    }

    private void addTwoComent() {
        // The second-level body uses the text, fromId, pid and topid, with no relationType.
        String subData = InputToJson.addTwoComment(content_edit.getText().toString(), fromId, pid, topid);
        PostStringBuilder builder = NetUtils.postHttpGetBuilder().content(subData);
        Log.e("DSDSDSDS", "subData: " + subData);
        NetUtils.getDataByPost(builder, "/shopkeeper/homepage/addComment/", this);
        Utils.showDialog(context);
    }

    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        ToastUtils.showShort("回复失败");
        try {
        Utils.dismissDialog(context);
        }catch (Exception exception){

        }
    }

    @Override
    public void onResponse(String response, int id, String tag) {
        Utils.dismissDialog(context);
        // checkNetResult decides whether the body counts as success. When it fails, the popup
        // stays open with the text kept.
        boolean mark = NetUtils.checkNetResult(response);
        if (!mark) return;
        switch (tag) {
            case "/shopkeeper/homepage/addComment/":
                // Must use the same type test as onClick, so listeners get 104 exactly when a
                // first-level reply was sent.
                if (StringUtils.isEmpty(type))
                    EventBus.getDefault().post(new EventbusData().setType(104));
                else
                    EventBus.getDefault().post(new EventbusData().setType(105));
                ToastUtils.showShort("回复成功");
                dismiss();
                break;
            default:
                break;
        }
    }

}
