/*
 * Shows the review progress of a shop payment attestation using the same endpoint, parsing and
 * layout as ExamineResultActivity, but picks the state from adapayStatus instead of zjStatus.
 * Requests go out on create, start and resume, and each response fills the shop name, a fixed
 * shop-type label and the apply time, then shows either the in-review state (1) or the rejected
 * state with feedback and resubmit button (3). Resubmitting opens CompanyCertificationActivity
 * with the last parsed DataBean and an int "type" of 2. The toolbar back image only finishes this
 * screen, while the hardware back key asks before exiting the app.
 */
package com.ralmevo.zj_b.certification.examine_state;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.CompanyCertificationActivity;
import com.ralmevo.zj_b.certification.CompanyCfBean;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import okhttp3.Call;

public class ShopExamineResultActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback,DailogUtils.DialogCallback {
    private ImageView state_img, backReason_line;
    private TextView state_text;
    private TextView resetbtn;
    private TextView applyTime;
    private TextView shopName;
    private TextView shopType;
    private TextView backReason;
    private CompanyCfBean data;
    /**
     * Set from each parsed response and forwarded by the resubmit button; null until the first
     * response parses.
     */
    private ExamineResultBean.DataBean datas;
    private ExamineResultBean jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_examine_result);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("审核进度");
         // A missing "data" extra leaves this field null.
         data = (CompanyCfBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        state_img = (ImageView)findViewById(R.id.state_img) ;
          state_text = (TextView)findViewById(R.id.state_text) ;
          resetbtn = (TextView)findViewById(R.id.resetbtn) ;
          applyTime = (TextView)findViewById(R.id.applyTime) ;
          applyTime = (TextView)findViewById(R.id.applyTime) ;
          shopName = (TextView)findViewById(R.id.shopName) ;
          shopType = (TextView)findViewById(R.id.shopType) ;
          backReason = (TextView)findViewById(R.id.backReason) ;
          backReason_line = (ImageView)findViewById(R.id.backReason_line) ;
        resetbtn.setOnClickListener(this);
        // First request; onStart and onResume send more, and the last response to arrive sets the
        // views.
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examine_result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onClick(View view) {
        // The fast-click check runs before the switch, so it covers both the back image and the
        // resubmit button.
        if (ButtonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.resetbtn:
                Intent intent = new Intent(this , CompanyCertificationActivity.class);
                // If no response has parsed yet, datas is null and that null is passed on.
                intent.putExtra("data" , datas);
                // The type extra here is the int 2, not a string.
                intent.putExtra("type" , 2);
                ActivityUtils.startActivity(intent);
                break;
        }
    }

    private void getData() {

        // The path doubles as the unique key matched in onResponse.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/attestation/getOne/", this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String unique) {
        // Failures only show the exception text; views keep their previous content.
        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id, String unique) {

        switch (unique) {
            case "/shopkeeper/attestation/getOne/":
                try {
                    Gson gson = new Gson();
                    // A body that parses to null, or has no data object, makes the next calls
                    // throw into the catch below.
                    jsonObject = gson.fromJson(response, ExamineResultBean.class);
                    datas = jsonObject.getData();
                    shopName.setText("店铺名称："+jsonObject.getData().getCompany());
                    shopType.setText("店铺类型：企业店铺");
                    applyTime.setText("申请时间："+jsonObject.getData().getCreateTime());
                    // Example: adapayStatus 1 shows the in-review state with reason and resubmit
                    // hidden; 3 shows the rejection state with feedback; any other value leaves
                    // these views as they were.
                    if(jsonObject.getData().getAdapayStatus() == 1){
                        Glide.with(this)
                                .load(R.mipmap.shenhezhong)
                                .into(state_img) ;
                        state_text.setText("资料审核中");
                        resetbtn.setVisibility(View.GONE);
                        backReason.setVisibility(View.GONE);
                        backReason_line.setVisibility(View.GONE);
                    }else if(jsonObject.getData().getAdapayStatus() == 3){
                        Glide.with(this)
                                .load(R.mipmap.bohui)
                                .into(state_img) ;
                        state_text.setText("申请被驳回");
                        backReason.setText("驳回原因："+jsonObject.getData().getFeedback());
                        resetbtn.setVisibility(View.VISIBLE);
                        backReason.setVisibility(View.VISIBLE);
                        backReason_line.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed and opens the exit dialog instead of closing this
            // screen.
            popExitApp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void popExitApp() {
        // Id 2001 links this dialog to the matching onConfirm case.
        new DailogUtils().setContent("确认要退出之交APP")
                .setRightBtnText("退出")
                .dialog(this, 2001, this)
                .show();
    }

    @Override
    public void onCancel(int id) {

    }

    @Override
    public void onConfirm(int id) {
        switch (id) {
            case 2001:
                // Exits the whole app once the user confirms.
                AppUtils.exitApp();
                break;
        }
    }
}
