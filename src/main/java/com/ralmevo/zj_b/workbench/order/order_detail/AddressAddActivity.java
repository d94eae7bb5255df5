/*
 * Adds a delivery address, or edits one when an AdrListBean.DataBean arrives as the serializable
 * "data" extra, as AdrListAdapter's edit button sends it. In edit mode the fields are filled in
 * and the delete button is shown. The record's id, area code and coordinates are kept in fields,
 * so the save request carries them back; in add mode they stay empty strings. Save posts a JSON
 * body built by InputToJson to saveAddress. Delete asks for confirmation and then calls
 * delAddressById, and a reply on either path closes the screen.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.AttachPopupUtils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener, AttachPopupUtils.AttachCallback, NetUtils.Callback, DailogUtils.DialogCallback {

    private EditText userName;
    private EditText phone;
    private RelativeLayout deleteBtn;
    private SwitchView isDefalt;
    private TextView tagBtn;
    private EditText adrinfo;
    private EditText adrBtn;
    /**
     * Set only in edit mode. deletAdrById reads its id, which works because the delete button is
     * visible only when data is set.
     */
    private AdrListBean.DataBean data;
    /**
     * Stays empty in add mode and is passed first to InputToJson.saveAdr.
     */
    private String adrId = "";
    private String address = "";
    /**
     * areaCode, latitude and longitude are set only from an existing record; no control on this
     * screen changes them.
     */
    private String areaCode = "";
    private String latitude = "";
    private String longitude = "";
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        initView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("添加地址");
        setRightText("保存");
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        isDefalt = findViewById(R.id.isDefalt);
        adrBtn = findViewById(R.id.adrBtn);
        tagBtn = findViewById(R.id.tagBtn);
        userName = findViewById(R.id.userName);
        phone = findViewById(R.id.phone);
        adrinfo = findViewById(R.id.adrinfo);
        deleteBtn = findViewById(R.id.deleteBtn);
        tagBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        isDefalt.setOnStateChangedListener(stateChangedListener);
        data = (AdrListBean.DataBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            deleteBtn.setVisibility(View.VISIBLE);
            // Status 1 turns the switch on, and subData writes the switch state back as "1" or
            // "0".
            isDefalt.setOpened(data.getStatus() == 1 ? true : false);
            tagBtn.setText(data.getTag());
            adrinfo.setText(data.getAddressInfo());
            adrBtn.setText(data.getAddress());
            phone.setText(data.getPhone());
            userName.setText(data.getName());
            address = data.getAddress();
            areaCode = data.getCounCode() + "";
            latitude = data.getLatitude();
            longitude = data.getLongitude();
            adrId = data.getId() + "";
            city=Utils.getCityByCode(this,data.getCityCode()+"");
        } else {
            deleteBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Each callback sets the switch to the state that was asked for, and subData reads isOpened to
     * get the default flag.
     */
    SwitchView.OnStateChangedListener stateChangedListener = new SwitchView.OnStateChangedListener() {
        @Override
        public void toggleToOn(SwitchView view) {

            isDefalt.setOpened(true);
        }

        @Override
        public void toggleToOff(SwitchView view) {
            isDefalt.setOpened(false);
        }
    };

    @Override
    public void onClick(View v) {
        try {
            // Taps that ButtonUtils.isFastClick reports as too quick are ignored for every button
            // handled here.
            if (ButtonUtils.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.title_right_textview:
                    subData();
                    break;
                case R.id.deleteBtn:
                    popDeleteAdr();
                    break;
                case R.id.rl_left_imageview:
                    finish();
                    break;
                case R.id.tagBtn:
                    tagPoup(tagBtn);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Request code 2001 ties this dialog to onConfirm. The tag popup also uses 2001 but reports
     * through onSelectListener, so the two callbacks do not mix.
     */
    private void popDeleteAdr() {
        new DailogUtils().setTitle(null)
                .setContent("确定要删除该地址吗？")
                .setLeftBtnText("取消")
                .setRightBtnText("删除")
                .setLefBtnColor(getResources().getColor(R.color.text_999999))
                .setRightBtnColor(getResources().getColor(R.color.blue_2B86FE))
                .dialog(this, 2001, this)
                .show();
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onConfirm(int requestCode) {
        if (requestCode == 2001) {
            deletAdrById();
        }
    }

    private void subData() {
        // Checks the name, the phone being non-empty, the phone format and the detail, in that
        // order, and stops at the first failure. The region text in adrBtn is not checked.
        if (CheckUtil.IsEmpty(userName.getText().toString())) {
            ToastUtils.showShort("请选择收货人姓名");
            return;
        }
        if (CheckUtil.IsEmpty(phone.getText().toString())) {
            ToastUtils.showShort("请填写收货人手机号");
            return;
        }
        if (!Utils.isMobileNO(phone.getText().toString())) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (CheckUtil.IsEmpty(adrinfo.getText().toString())) {
            ToastUtils.showShort("请填写详细地址");
            return;
        }
        Log.e("TAG", "subData: " + adrId);
        // Arguments are positional: id, region, detail, area code, latitude, longitude, name,
        // phone, default flag, tag.
        String content = InputToJson.saveAdr(adrId, adrBtn.getText().toString(), adrinfo.getText().toString(), areaCode, latitude, longitude, userName.getText().toString(), phone.getText().toString(), isDefalt.isOpened() ? "1" : "0", tagBtn.getText().toString());
        PostStringBuilder json = NetUtils.postHttpGetBuilder()
                .content(content);

        LogUtils.e(content);
        NetUtils.getDataByPost(json, "/shopkeeper/shop/saveAddress", this);
        Utils.showDialog(this);

    }

    private void deletAdrById() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("id", data.getId() + ""),

                "/shopkeeper/shop/delAddressById", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int requestId, String pathUrl) {
        // A failure only closes the dialog; the screen stays open, so the user can try again.
        try {
            Utils.dismissDialog(this);
        } catch (Exception ee) {
        }
    }

    @Override
    public void onResponse(String response, int requestId, String pathUrl) {
        // Save and delete replies are handled the same way, with a toast and finish, and the body
        // is not read.
        Utils.dismissDialog(this);
        try {
            Utils.dismissDialog(this);
            switch (pathUrl) {
                case "/shopkeeper/shop/delAddressById":
                case "/shopkeeper/shop/saveAddress":
                    ToastUtils.showShort("操作成功");
                    finish();
                    break;
            }
        } catch (Exception e) {

        }
    }

    private void tagPoup(View view) {
        // Offers these three fixed tags in this order; onSelectListener writes the chosen string
        // into tagBtn.
        String[] datas = new String[]{"公司", "家", "学校"};
        AttachPopupUtils.popAttach(view, context, datas, new int[]{}, this, R.layout.attach_layout, R.layout.item_attachpop,2001).show();
    }

    @Override
    public void onSelectListener(int position, String data, int requestId) {
        if (requestId == 2001) {
            tagBtn.setText(data);
        }
    }
}
