/*
 * Lets a shopkeeper change the delivery address of one order, whose id comes from the "id" intent
 * extra. The receiver's name, phone, region and detail can be typed, pasted into adr_edi as one
 * comma-separated line that is split into the four fields, or, for the region, picked from a
 * CityPicker wheel. Saving checks the four fields and sends them as a GET to the updateAddress
 * path with this activity as the callback. A progress dialog stays up until onError or onResponse
 * closes it, and a reply on that path ends the screen.
 */
package com.ralmevo.zj_b.workbench.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.GetJsonDataUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.workbench.order.order_detail.AreaDataBean;

import java.util.ArrayList;

import okhttp3.Call;

public class ResetOrderAdrActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private TextView areaBtn;
    /**
     * Filled by getAreaData: Area1Items holds province names in JSON order, and Area3Items[i][c]
     * holds the district names of city c in province i.
     */
    private ArrayList<String> Area1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> Area2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> Area3Items = new ArrayList<>();
    /**
     * province and city keep the last picker choice, but the saved address is built from the
     * areaBtn text instead.
     */
    private String province;
    private String city;
    private CityPicker mCP;
    private EditText phone, name, adrinfo;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_order_adr);
        // Read before initView wires the save button, so the order id is already set when initData
        // runs.
        id = getIntent().getStringExtra("id");
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("修改地址");
        setRightText("保存");
        setLeftTextOrImageListener(this);
        setRightTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        areaBtn = findViewById(R.id.areaBtn);
        phone = findViewById(R.id.phone);
        name = findViewById(R.id.name);
        adrinfo = findViewById(R.id.adrinfo);
        areaBtn.setOnClickListener(this);
        EditText adr_edi = findViewById(R.id.adr_edi);
        // Splits a pasted line such as "A,B,C,D" into name A, phone B, region C and detail D. It
        // runs after every edit, so text that has no comma yet shows the error toast on each
        // keystroke.
        adr_edi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field returns quietly instead of showing the toast.
                if (StringUtils.isEmpty(adr_edi.getText().toString())) {
                    return;
                }
                // 中英文逗号混用时无法识别
                if (adr_edi.getText().toString().contains(",") && adr_edi.getText().toString().contains("，")) {
                    ToastUtils.showShort("信息识别有误");
                    return;
                }
                if (adr_edi.getText().toString().contains(",") || adr_edi.getText().toString().contains("，")) {

                    // Only one kind of separator is present here, so this branch handles ASCII
                    // commas and the next one handles full-width commas. String.split drops
                    // trailing empty strings, so "A,B,C," gives 3 parts and is rejected, and
                    // "A,B,C,D,E" gives 5 parts and is rejected too.
                    if (adr_edi.getText().toString().contains(",")) {
                        String[] split = adr_edi.getText().toString().split(",");
                        if (split.length != 4) {
                            ToastUtils.showShort("信息识别有误");
                            return;
                        } else {
                            name.setText(split[0]);
                            phone.setText(split[1]);
                            areaBtn.setText(split[2]);
                            adrinfo.setText(split[3]);
                        }
                    } else if (adr_edi.getText().toString().contains("，")) {
                        String[] split = adr_edi.getText().toString().split("，");
                        if (split.length != 4) {
                            ToastUtils.showShort("信息识别有误");
                            return;
                        } else {
                            name.setText(split[0]);
                            phone.setText(split[1]);
                            areaBtn.setText(split[2]);
                            adrinfo.setText(split[3]);
                        }
                    }
                } else {
                    // Reached when the text has no comma of either kind, so it cannot be split.
                    ToastUtils.showShort("信息识别有误");
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_order_adr;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                initData();
                break;
            case R.id.areaBtn:
                mYunCityPicher();
                mCP.show();
                break;
        }
    }

    private void initData() {
        // The checks run in screen order and stop at the first empty field, so only one hint shows
        // at a time.
        if (CheckUtil.IsEmpty(name.getText().toString())) {
            ToastUtils.showShort("请输入收货人姓名");
            return;
        }
        if (CheckUtil.IsEmpty(phone.getText().toString())) {
            ToastUtils.showShort("请输入收货人电话");
            return;
        }
        if (CheckUtil.IsEmpty(areaBtn.getText().toString())) {
            ToastUtils.showShort("请选择省市县");
            return;
        }
        if (CheckUtil.IsEmpty(adrinfo.getText().toString())) {
            ToastUtils.showShort("请输入收货人详细地址");
            return;
        }
        // receiverAddress joins the region text and the detail with no separator, so "P-C-D" plus
        // "No. 5" is sent as "P-C-DNo. 5".
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                        .addParams("orderId", id)
                        .addParams("phone", phone.getText().toString() + "")
                        .addParams("receiverAddress", areaBtn.getText().toString() + adrinfo.getText().toString())
                        .addParams("receiverName", name.getText().toString())


                ,
                "/shopkeeper/order/updateAddress",
                this);
        // This dialog is closed in onError or onResponse.
        Utils.showDialog(this);
    }


    @Override
    public void onError(Call call, Exception e, int id, String pathUrl) {
        // Shows the exception message and then closes the dialog. A failure while closing is
        // swallowed, so the error path cannot throw.
        ToastUtils.showShort(e.getMessage());
        try {
            Utils.dismissDialog(this);
        } catch (Exception ee) {
        }
    }

    @Override
    public void onResponse(String response, int id, String pathUrl) {
        // The body is not read: any reply on the updateAddress path counts as success and closes
        // the activity.
        Utils.dismissDialog(this);
        try {
            switch (pathUrl) {
                case "/shopkeeper/order/updateAddress":
                    ToastUtils.showShort("地址信息,修改成功");
                    finish();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads area.json through GetJsonDataUtil, parses it into AreaDataBean with Gson, and walks
     * provinces, cities and areas by index. Each call appends to the Area lists without clearing
     * them.
     */
    private void getAreaData() {

        String JsonData = new GetJsonDataUtil().getJson(this, "area.json");//读取 area.json 数据

        AreaDataBean jsonBean;
        jsonBean = GsonUtils.fromJson(JsonData, AreaDataBean.class);//将内容转换成实体bean
        for (int i = 0; i < jsonBean.getProvinceList().size(); i++) {
            ArrayList<String> CityItems1 = new ArrayList<>();
            ArrayList<String> CityItems1_1 = new ArrayList<>();
            ArrayList<ArrayList<String>> Area2CityItems = new ArrayList<>();
            // For each city, ProvinceList_1 collects its district names and becomes one entry of
            // Area2CityItems.
            for (int c = 0; c < jsonBean.getProvinceList().get(i).getCityList().size(); c++) {
                ArrayList<String> ProvinceList_1 = new ArrayList<>();
                ArrayList<String> ProvinceList_2 = new ArrayList<>();
                for (int j = 0; j < jsonBean.getProvinceList().get(i).getCityList().get(c).getAreaList().size(); j++) {
                    ProvinceList_1.add(jsonBean.getProvinceList().get(i).getCityList().get(c).getAreaList().get(j).getAreaName());
                    ProvinceList_2.add(jsonBean.getProvinceList().get(i).getCityList().get(c).getAreaList().get(j).getAreaName());
                }
                CityItems1.add(jsonBean.getProvinceList().get(i).getCityList().get(c).getCityName());
                Area2CityItems.add(ProvinceList_1);
            }
            Area1Items.add(jsonBean.getProvinceList().get(i).getProvinceName());
            Area2Items.add(CityItems1_1);
            Area3Items.add(Area2CityItems);
        }
    }


    /**
     * Builds a new CityPicker on every tap of the region field; onClick calls show on it right
     * afterwards.
     */
    public void mYunCityPicher() {
        mCP = new CityPicker.Builder(this).textSize(20)
            .title("地址选择")
            .backgroundPop(0x0AFFFFFF)
            .titleBackgroundColor("#FFFFFF")
            .titleTextColor("#000000")
            .backgroundPop(0x0AFFFFFF)
            .confirTextColor("#000000")
            .cancelTextColor("#000000")
            .province("xx省")
            .city("xx市")
            .district("xx区")
            .textColor(Color.parseColor("#000000"))
            .provinceCyclic(true)
            .cityCyclic(false)
            .districtCyclic(false)
            .visibleItemsCount(7)
            .itemPadding(10)
            .onlyShowProvinceAndCity(false)
            .build();
        //监听选择点击事件及返回结果
        mCP.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {

                //省份
                province = citySelected[0];
                //城市
                city = citySelected[1];
                //区县
                String district = citySelected[2];
                String code = citySelected[3];
                areaBtn.setText(province + "-" + city + "-" + district);
                Log.e("TAG", "onSelected: " + areaBtn);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
