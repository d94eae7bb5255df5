/*
 * Collects bank card details and posts them to the add-bank endpoint. Each start and each resume
 * fetch the account record, whose company and phone fill the holder name and phone fields. The
 * user picks a bank from a picker whose index selects the matching code in the parallel bankNum
 * list, and picks a province, city and district with CityPicker. The user also picks a location in
 * AdrSearchActivity, whose EventBus event supplies counCode; subData splits that code into
 * province, city and district numbers. checkParam validates the fields in a fixed order before
 * subData sends the request, and a success response closes the screen.
 */
package com.ralmevo.zj_b.workbench.wallet.bank_card;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.adr_select.AdrSearchActivity;
import com.ralmevo.zj_b.certification.adr_select.EventMapAdrData;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultBean;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class BankAddActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {
    private TextView user_name;
    private EditText card_num;
    private TextView bank_name;
    private TextView phone;
    private TextView bank_region;
    private TextView bank_provincial;
    private String province;
    private CityPicker mCP;
    private String city;
    private String code;
    private String counCode;
    private String longitude;
    private String latitude;
    private String adrContent;
    /**
     * Bank names in picker order. Index i here pairs with index i of bankNum, and both hold 27
     * entries, so the two lists must be edited together.
     */
    private List<String> bankList = new ArrayList<>();
    /**
     * Codes sent to the server for the bank at the same index in bankList; subData reads the entry
     * at position.
     */
    ArrayList<String> bankNum = new ArrayList<String>();
    private String provString;
    private String cityString;
    /**
     * prov, cityStr and counString stay 0 until subData derives them from counCode, and they are
     * sent as 0 if no counCode has arrived.
     */
    private int cityStr;
    private int prov;
    private int counString;

    @Override
    protected void onStart() {
        super.onStart();
        // Called from both onStart and onResume, so returning to this screen requests the account
        // record again. A successful reply overwrites the holder name and phone with the server
        // values.
        getDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDatas();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add);
        // Registered here and unregistered in onDestroy, so onGetMessageEvent receives location
        // events for the whole life of the screen.
        EventBus.getDefault().register(this);
        initView();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("添加银行卡");
    }

    @Override
    protected void initView() {

        super.initView();
        initActionBar();

        findViewById(R.id.submitBtn).setOnClickListener(this);
        user_name = findViewById(R.id.user_name);
        card_num = findViewById(R.id.card_num);
        bank_name = findViewById(R.id.bank_name);
        phone = findViewById(R.id.phone);
        bank_provincial = findViewById(R.id.bank_provincial);
        bank_region = findViewById(R.id.bank_region);


        bank_region.setOnClickListener(this);
        bank_provincial.setOnClickListener(this);
        bank_region.setOnClickListener(this);
        bank_name.setOnClickListener(this);

        bankList.add("工商银行");
        bankList.add("农业银行");
        bankList.add("中国银行");
        bankList.add("建设银行");
        bankList.add("交通银行");
        bankList.add("平安银行");
        bankList.add("中信银行");
        bankList.add("光大银行");
        bankList.add("华夏银行");
        bankList.add("民生银行");
        bankList.add("广发银行");
        bankList.add("招商银行");
        bankList.add("兴业银行");
        bankList.add("浦发银行");
        bankList.add("北京银行");
        bankList.add("天津银行");
        bankList.add("上海银行");
        bankList.add("江苏银行");
        bankList.add("重庆银行");
        bankList.add("大连银行");
        bankList.add("哈尔滨银行");
        bankList.add("南京银行");
        bankList.add("杭州银行");
        bankList.add("宁波银行");
        bankList.add("温州银行");
        bankList.add("恒丰银行");
        bankList.add("浙商银行");
        bankNum.add("01020000");
        bankNum.add("01030000");
        bankNum.add("01040000");
        bankNum.add("01050000");
        bankNum.add("03010000");
        bankNum.add("03134402");
        bankNum.add("03020000");
        bankNum.add("03030000");
        bankNum.add("03040000");
        bankNum.add("03050000");
        bankNum.add("03060000");
        bankNum.add("03080000");
        bankNum.add("03090000");
        bankNum.add("03100000");
        bankNum.add("03130011");
        bankNum.add("03130012");
        bankNum.add("03130031");
        bankNum.add("03130032");
        bankNum.add("03130050");
        bankNum.add("03132102");
        bankNum.add("03132301");
        bankNum.add("03133201");
        bankNum.add("03133301");
        bankNum.add("03133302");
        bankNum.add("03133308");
        bankNum.add("03150000");
        bankNum.add("03160000");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.bank_provincial://省份选择
                // mCP is rebuilt on every tap, so each picker gets its listener attached before
                // show is called.
                mYunCityPicher();
                mCP.show();
                break;
            case R.id.bank_region://对接地图
                Intent intent = new Intent(this, AdrSearchActivity.class);
                // Passes the city last set by the CityPicker or by the map event; it is null if
                // neither has happened yet.
                intent.putExtra("city", city);//当前城市

                intent.putExtra("type", 1);//对接地图
                // Request code 1 is the value onActivityResult checks, together with result code
                // 2.
                startActivityForResult(intent, 1);
                break;
            case R.id.bank_name://选择银行
                // When ButtonUtils.isFastClick returns true, the tap is ignored and no picker
                // opens.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                popPckerbank();
                break;
            case R.id.submitBtn://提交按钮
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                checkParam();
                break;
        }
    }

    private void getDatas() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/attestation/getOne/", this);
        Utils.showDialog(this);
    }

    private void subData() {
        if (!CheckUtil.IsEmpty(counCode)) {
            // Example: counCode "123456" gives prov 120000 from its first two digits, cityStr
            // 123400 from its first four, and counString 123456 from the whole code. This needs
            // counCode to hold at least four characters, all digits, or substring or parseInt
            // throws.
            provString = counCode.substring(0,2);
            provString =  provString+"0000";
            prov = Integer.parseInt(provString);
            Log.e("TAG", "submitData: 省份 "+prov );

            cityString = counCode.substring(0,4);
            cityString =  cityString+"00";
            cityStr = Integer.parseInt(cityString);
            Log.e("TAG", "submitData: 城市"+cityStr );
            counString = Integer.parseInt(counCode);
            Log.e("TAG", "submitData: 区域" +counString );
        }


        // bankNum.get(position) uses the index last confirmed in the bank picker, and the bank
        // name text is sent as a separate field. The card number and phone are sent as typed.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().
                content(InputToJson.
                        addBankCard(bankNum.get(position), user_name.getText().toString(), card_num.getText().toString(),
                                cityStr+"", counString+"", bank_name.getText().toString(), prov+"", phone.getText().toString())), REQUESST, this);
        Utils.showDialog(this);
    }

    private final String REQUESST = "/shopkeeper/work/addBank/";

    @Override
    public void onError(Call call, Exception e, int id, String requestUrl) {
        try {
            Utils.dismissDialog(BankAddActivity.this);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onResponse(String response, int id, String requestUrl) {
        Utils.dismissDialog(BankAddActivity.this);
        switch (requestUrl) {
            case REQUESST:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // Only code 20000 shows the success toast and closes the screen; any other
                    // code, or a JSON error, shows a failure toast and keeps the screen open.
                    if (code == 20000) {
                        Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // A code of 20000 fills the holder name from the record's company field and fills the
            // phone. Any other code leaves both fields as they were.
            case GET_INFO_DATA:
                ExamineResultBean testBean =
                        GsonUtils.fromJson(response, ExamineResultBean.class);

                if (testBean.getCode() == 20000) {

                    String phoneData = testBean.getData().getPhone();

                    String company = testBean.getData().getCompany();

                    user_name.setText(company);

                    phone.setText(phoneData);

                }
                break;
        }
    }

    /**
     * Same path that getDatas requests, which is how its response reaches the matching case in
     * onResponse.
     */
    private final String GET_INFO_DATA = "/shopkeeper/attestation/getOne/";


    private void checkParam() {
        // Checks run in a fixed order and stop at the first failure with a single toast: holder
        // name, card number present, card number format, map region, province-city text, bank,
        // phone. Only when all of them pass is subData called.
        if (CheckUtil.IsEmpty(user_name.getText().toString())) {
            ToastUtils.showShort("请输入持卡人姓名");
        } else if (!CheckUtil.IsEmpty(card_num.getText().toString())) {
            if (!TextUtils.checkBankCard(card_num.getText().toString())) {
                Toast.makeText(context, "您输入的银行卡号不符合规则", Toast.LENGTH_SHORT).show();
            } else {
                if (CheckUtil.IsEmpty(bank_region.getText().toString())) {
                    Toast.makeText(context, "请选择地区信息", Toast.LENGTH_SHORT).show();
                } else if (CheckUtil.IsEmpty(bank_provincial.getText().toString())) {
                    Toast.makeText(context, "请先选择省市信息", Toast.LENGTH_SHORT).show();
                } else if (CheckUtil.IsEmpty(bank_name.getText().toString())) {
                    ToastUtils.showShort("请选择开户行");
                } else {
                    if (CheckUtil.IsEmpty(phone.getText().toString())) {
                        Toast.makeText(context, "请输入持卡人手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        subData();
                    }
                }

            }
        } else {
            ToastUtils.showShort("请输入银行卡号");
        }
    }

    /**
     * Index of the chosen bank in bankList and bankNum; it stays 0 until the picker confirms a
     * choice.
     */
    private int position;

    /**
     * 银行名称选择
     */
    private void popPckerbank() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(BankAddActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Name and index are set together, so the code that subData picks matches the bank
                // name shown.
                bank_name.setText(bankList.get(options1));
                position = options1;

            }
        })
                .setTitleText("银行卡选择")//标题
                .setLineSpacingMultiplier(1.9f)//设置两横线之间的间隔倍数
                .setTitleColor(getResources().getColor(R.color.text_333333))//标题文字颜色
                .setDividerColor(getResources().getColor(R.color.line))//设置分割线的颜色
                .setTextColorCenter(getResources().getColor(R.color.text_333333))//设置选中项的颜色
                .setCancelColor(getResources().getColor(R.color.text_333333))//取消按钮颜色
                .setSubmitColor(Color.parseColor("#378AFA"))//确定按钮颜色
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(16)//文字大小
                .setTitleSize(16)//标题栏文字大小
                .setOutSideCancelable(false)//点击外部dismiss default true
                .build();
        pvOptions.setPicker(bankList);
        pvOptions.show();
    }

    public void mYunCityPicher() {
        mCP = new CityPicker.Builder(this)
                .textSize(20)
                .title("地址选择")
                .backgroundPop(0x0affffff)
                .titleBackgroundColor("#FFFFFF")
                .titleTextColor("#000000")
                .backgroundPop(0x0affffff)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("xx省")
                .city("xx市")
                .district("xx区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)//省份滚轮是否循环滚动
                .cityCyclic(false)//城市滚轮是否循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .visibleItemsCount(7)//设置显示的行数
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        mCP.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {


                // Province and city are kept in fields, and city is later passed to the map
                // search. District and the fourth value are used only locally, for the label or
                // not at all.
                province = citySelected[0];
                city = citySelected[1];
                String district = citySelected[2];
                String code = citySelected[3];
                bank_provincial.setText(province + "-" + city + "-" + district);
            }

            @Override
            public void onCancel() {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result from request 1 with result code 2 is applied: the returned code is stored
        // and the returned name is shown as the region.
        if (requestCode == 1 && resultCode == 2) {
            code = intent.getStringExtra("code");
            String name = intent.getStringExtra("name");
            bank_region.setText(name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventMapAdrData event) {
        // Only events with type code 303 are handled. They supply the counCode that subData
        // splits, plus the city and the coordinates, which are stored as strings.
        if (event.getTypeCode() == 303) {
            city = event.getCity();
            counCode = event.getAreaCode();
            latitude = event.getLatitude() + "";
            longitude = event.getLongitude() + "";
            String adrName = event.getAdrName();
            String adrContent = event.getAdrContent();
            bank_region.setText(adrContent + " - " + adrName);
            Log.e("TAG", "onGetMessageEvent: " + counCode);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
