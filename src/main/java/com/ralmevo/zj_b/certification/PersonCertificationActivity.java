/*
 * Runs the first step of an enterprise shop-opening form. It collects company, licence, address,
 * owner, phone, ID card and business-scope entries, checks them in a fixed order, and passes them
 * to PersonCertificationTwoActivity inside a CompanyCfBean. On creation it subscribes to EventBus
 * and requests the business-scope tree; the response builds the single-column picker that the
 * scope field opens. The shop address comes from a map screen, either as an EventMapAdrData event
 * with type code 303, which also supplies the area code and coordinates, or as an activity result.
 * A type extra of "abc" fills the form from a review record passed in by the caller.
 */
package com.ralmevo.zj_b.certification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.adr_select.AdrSelectByMapActivity;
import com.ralmevo.zj_b.certification.adr_select.EventMapAdrData;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultBean;
import com.ralmevo.zj_b.certification.examine_state.ExplainActivity;
import com.ralmevo.zj_b.home.release_goods.saleLimit.SaleLimitDataBean;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every tappable view and as the NetUtils callback, so onResponse
 * must tell requests apart by the path passed in errorCode.
 */
public class PersonCertificationActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {
    /**
     * bossName is the only field here that the next-button checks never read; the other six must
     * be non-empty before submission.
     */
    private EditText unitName, licenceAdr, shopVoucherNum, bossName, phones, idCards,licenceAdrRemark;
    /**
     * shopName is a TextView filled from the map selection rather than typed, and its text is what
     * validation checks as the operating address.
     */
    private TextView nextBtn, saleContent,tvExplain, shopName;
    /**
     * Request code for the map screen; onActivityResult only accepts a result that carries this
     * code together with result code 2.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Selected scope id and name, kept apart from saleContent's text; set by the picker or by
     * initData, and empty until one of them runs.
     */
    private String saleLimitIds = "";
    private String saleLimits = "";
    /**
     * Only written and logged in onActivityResult; no submission path reads it.
     */
    private String code;
    /**
     * Coordinates kept as strings, taken from either the 303 event or the activity result; they
     * are sent back to the map screen and into the bean when type is empty.
     */
    private String latitude;
    private String longitude;
    /**
     * Province, city and area codes derived from counCode on submit; as int fields they start at 0
     * and keep their last value whenever counCode is empty.
     */
    private int prov;
    private int cityStr;
    private int counString;
    private String provString;
    private String cityString;
    /**
     * Area code set only by the 303 event; the activity-result path leaves it unchanged.
     */
    private String counCode;
    /**
     * Stays null until a scope-tree response arrives with code 20000.
     */
    private OptionsPickerView optionsPickerView;
    private String city;
    private String address;
    private String addressInfo;
    private ImageView agree_img;
    /**
     * Mode flag from the launching intent; "abc" loads and shows the review record, and any
     * non-empty value makes submission take location and image fields from data.
     */
    private String type;
    /**
     * Agreement checkbox state, toggled by agree_btn; submission requires it to be true.
     */
    private boolean isAgree=false;
    private LinearLayout layout,agreeBtn;
    /**
     * Review record from the "data" extra, read only when type is "abc".
     */
    private ExamineResultBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view is built so map events are received; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_person_certification);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        type=getIntent().getStringExtra("type");
        Log.e("TAG", "initView: "+type );
        if(!CheckUtil.IsEmpty(type)){
           if(type.equals("abc")){
               data= (ExamineResultBean.DataBean) getIntent().getSerializableExtra("data");
           }
        }
        unitName = findViewById(R.id.unitName);
        licenceAdr = findViewById(R.id.licenceAdr);
        shopName = findViewById(R.id.shopName);
        licenceAdrRemark= findViewById(R.id.licenceAdr_remark);
        shopVoucherNum = findViewById(R.id.shopVoucher_num);
        bossName = findViewById(R.id.bossName);
        phones = findViewById(R.id.phones);
        idCards = findViewById(R.id.idCards);
        saleContent = findViewById(R.id.saleContent);
        nextBtn = findViewById(R.id.nextBtn);
        layout = findViewById(R.id.layout);
        agreeBtn = findViewById(R.id.agree_btn);
        agree_img = findViewById(R.id.agree_img);
        tvExplain=findViewById(R.id.tv_explain);
        saleContent.setOnClickListener(this);
        shopName.setOnClickListener(this);
        tvExplain.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
        // The scope tree is requested each time the form opens, including in review mode, because
        // the picker can only be built from its response.
        getSaleLimitData();
        // Prefill runs after every view has been found, since initData writes into them.
        if(!CheckUtil.IsEmpty(type)){
            if(type.equals("abc")){
                initData();
            }
        }
    }

    /**
     * Copies each non-empty field of the review record into the form; empty values leave the view
     * as laid out. It also seeds saleLimitIds and saleLimits, so a submission made without
     * reopening the picker keeps the earlier scope.
     */
    private void initData() {
        if (!StringUtils.isEmpty(data.getCompany())) {
            unitName.setText(data.getCompany());
        }
        if (!StringUtils.isEmpty(data.getAddress())) {
            shopName.setText(data.getAddress());
        }
        if (!StringUtils.isEmpty(data.getPermitAddress())) {
            licenceAdr.setText(data.getPermitAddress());
        }
        if (!StringUtils.isEmpty(data.getAddressInfo())) {
            licenceAdrRemark.setText(data.getAddressInfo());
        }
        if (!StringUtils.isEmpty(data.getCertificateNo())) {
            shopVoucherNum.setText(data.getCertificateNo());
        }
        if (!StringUtils.isEmpty(data.getPhone())) {
            phones.setText(data.getPhone());
        }
        if (!StringUtils.isEmpty(data.getCorporation())) {
            bossName.setText(data.getCorporation());
        }
        if (!StringUtils.isEmpty(data.getTypeNames())) {
            saleContent.setText(data.getTypeNames());
            // The ids are copied along with the names because submission sends saleLimitIds and
            // saleLimits instead of reading anything back from the view.
            saleLimitIds = data.getTypeIds();
            saleLimits = data.getTypeNames();
        }
        if(!CheckUtil.IsEmpty(data.getIdCard())){
            //身份证号回显
            idCards.setText(data.getIdCard());
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The left image is the back control; its click reaches onClick as rl_left_imageview and
        // closes the screen.
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("企业开店");
    }

    @Override
    public void onClick(View view) {
        // Any exception thrown in a branch ends here and shows the generic failure toast. Examples
        // are a parse error on counCode, or calling show on a picker that was never built.
        try {
            Intent intent = null;

            switch (view.getId()) {
                case R.id.agree_btn:
                    // Flips the flag and swaps the icon: select2 shows the agreed state and
                    // select1 the cleared one.
                    if (isAgree==true) {
                        Glide.with(this).load(R.mipmap.select1).into(agree_img);
                        isAgree=false;
                    }else{
                        Glide.with(this).load(R.mipmap.select2).into(agree_img);
                        isAgree=true;
                    }
                    break;
                case R.id.tv_explain:
                    ActivityUtils.startActivity(new Intent(this,ExplainActivity.class));
                    break;
                case R.id.rl_left_imageview:
                    finish();
                    break;
                case R.id.shopName:
                     intent = new Intent(this, AdrSelectByMapActivity.class);
                    // The remark text and the last known coordinates and city go to the map
                    // screen; before any selection, latitude, longitude and city are null.
                    intent.putExtra("address",licenceAdrRemark.getText().toString());
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("city",city);
                    startActivityForResult(intent,REQUEST_CODE);
                    break;
                case R.id.saleContent:
                    // If the scope response has not arrived, or did not carry code 20000,
                    // optionsPickerView is null and this call throws into the catch below.
                    optionsPickerView.show();
                    break;
                case R.id.nextBtn:
                    // Checks run in a fixed order and stop at the first failure, each with its own
                    // toast: phone present, phone format, ID present, ID format, unit name,
                    // certificate number, licence address, operating address, address remark, then
                    // agreement.
                    if (!CheckUtil.IsEmpty(phones.getText().toString())) {
                        if(TextUtils.isMobileNO(phones.getText().toString())) {
                            if(!CheckUtil.IsEmpty(idCards.getText().toString())){
                                if(TextUtils.isLegalId(idCards.getText().toString())){
                                    if (!CheckUtil.IsEmpty(unitName.getText().toString())) {
                                        if (!CheckUtil.IsEmpty(shopVoucherNum.getText().toString())) {
                                            if (!CheckUtil.IsEmpty(licenceAdr.getText().toString())) {
                                                if (!CheckUtil.IsEmpty(shopName.getText().toString())) {
                                                    if (!CheckUtil.IsEmpty(licenceAdrRemark.getText().toString())) {
                                                        if(isAgree==true){
                                                            // Only the map event sets counCode; with no event,
                                                            // the three codes used below keep their previous
                                                            // values.
                                                            if(!StringUtils.isEmpty(counCode)){
                                                            // The codes are cut from the six-digit area code.
                                                            // For example, counCode "330106" gives province
                                                            // "33"+"0000" = 330000, city "3301"+"00" = 330100
                                                            // and area 330106. The code needs at least four
                                                            // digits; a shorter or non-numeric one throws, the
                                                            // outer catch shows a failure toast, and nothing is submitted.
                                                            provString = counCode.substring(0, 2);
                                                            provString = provString + "0000";
                                                            prov = Integer.parseInt(provString);
                                                            Log.e("TAG", "submitData: 省份 " + prov);
                                                            cityString = counCode.substring(0, 4);
                                                            cityString = cityString + "00";
                                                            cityStr = Integer.parseInt(cityString);
                                                            Log.e("TAG", "submitData: 城市" + cityStr);
                                                            counString = Integer.parseInt(counCode);
                                                            Log.e("TAG", "submitData: 区域" + counString);
                                                        }
                                                            // Any non-empty type takes this branch. It sends the
                                                            // codes, coordinates and image paths stored in data,
                                                            // so a new map selection does not change them here;
                                                            // typed fields and the selected scope still come
                                                            // from the form.
                                                            if(!CheckUtil.IsEmpty(type)){
                                                                CompanyCfBean companyCfBean = new CompanyCfBean().setCompany(unitName.getText().toString())
                                                                        .setPermitAddress(licenceAdr.getText().toString())
                                                                        .setAddress(shopName.getText().toString())
                                                                        .setAddressInfo(licenceAdrRemark.getText().toString())
                                                                        .setCertificateNo(shopVoucherNum.getText().toString())
                                                                        .setCorporation(bossName.getText().toString())
                                                                        .setPhone(phones.getText().toString())
                                                                        .setTypeNames(saleContent.getText().toString())
                                                                        .setIdCard(idCards.getText().toString())
                                                                        .setProvCode(data.getProvCode())
                                                                        .setCounCode(data.getCounCode())
                                                                        .setCityCode(data.getCityCode())
                                                                        .setLatitude(data.getLatitude())
                                                                        .setLongitude(data.getLongitude())
                                                                        .setTypeIds(saleLimitIds)
                                                                        .setTypeNames(saleLimits)
                                                                        .setPermitPath(data.getPermitPath())
                                                                        .setStoreFrontPath(data.getStoreFrontPath())
                                                                        .setInStorePath(data.getInStorePath())
                                                                        .setIdAPah(data.getIdAPah())
                                                                        .setIdBPah(data.getIdBPah())
                                                                        ;
                                                                // The bean goes as the "data" extra and type is
                                                                // forwarded unchanged.
                                                                intent = new Intent(this, PersonCertificationTwoActivity.class);
                                                                intent.putExtra("data", companyCfBean);
                                                                intent.putExtra("type", type);
                                                                startActivity(intent);
                                                            }else {
                                                                // With no type, location comes from values this
                                                                // screen set itself: the codes derived above and the
                                                                // coordinates from the last map selection.
                                                                CompanyCfBean companyCfBean = new CompanyCfBean().setCompany(unitName.getText().toString())
                                                                        .setPermitAddress(licenceAdr.getText().toString())
                                                                        .setAddress(shopName.getText().toString())
                                                                        .setAddressInfo(licenceAdrRemark.getText().toString())
                                                                        .setCertificateNo(shopVoucherNum.getText().toString())
                                                                        .setCorporation(bossName.getText().toString())
                                                                        .setPhone(phones.getText().toString())
                                                                        .setTypeNames(saleContent.getText().toString())
                                                                        .setIdCard(idCards.getText().toString())
                                                                        .setProvCode(prov)
                                                                        .setCounCode(counString)
                                                                        .setCityCode(cityStr)
                                                                        .setLatitude(latitude)
                                                                        .setLongitude(longitude)
                                                                        .setTypeIds(saleLimitIds)
                                                                        .setTypeNames(saleLimits);

                                                                intent = new Intent(this, PersonCertificationTwoActivity.class);
                                                                // Here type is null or empty, and that value is
                                                                // forwarded to the next step as it is.
                                                                intent.putExtra("data", companyCfBean);
                                                                intent.putExtra("type", type);
                                                                startActivity(intent);
                                                            }

                                                        }else{
                                                            Toast.makeText(context, "请先阅读并同意之交开店说明", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }else {
                                                        Toast.makeText(context, "请先填写实际经营地址备注", Toast.LENGTH_SHORT).show();
                                                    }
                                                }else {
                                                    Toast.makeText(context, "请先选择实际经营地址", Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                Toast.makeText(context, "请先填写营业执照地址", Toast.LENGTH_SHORT).show();
                                            }
                                        }else {
                                            Toast.makeText(context, "请先填写营业执照社会信用号码", Toast.LENGTH_SHORT).show();
                                        }
                                    }else {
                                        Toast.makeText(context, "请先填写单位名称", Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(context, "您输入的身份证件号不符合规则", Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(context, "请先填写身份证号码", Toast.LENGTH_SHORT).show();
                            }
                    }else {
                        Toast.makeText(context, "您输入的手机号不符合规则", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context, "请先填写联系方式", Toast.LENGTH_SHORT).show();
                }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("操作失败,请重试");
        }
    }

    @Override
    public void onError(Call call, Exception e, int id, String errorCode) {
        // Failure path of the scope request: shows the toast and closes the loading dialog. An
        // exception from the dismiss is swallowed, so this callback does not propagate it.
        ToastUtils.showShort("操作失败,请重试");
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String errorCode) {
        // The dialog opened in getSaleLimitData is closed before parsing, so it goes away even
        // when parsing fails.
        Utils.dismissDialog(this);
        try {
            // errorCode carries the request path here, which is how the shared callback picks a
            // handler; any other path is ignored.
            switch (errorCode) {
                case "/shopkeeper/attestation/getTypeTree/":
                    try {
                        SaleLimitDataBean bean = new Gson().fromJson(response, SaleLimitDataBean.class);
                        // Only code 20000 builds the picker; any other code leaves
                        // optionsPickerView as it was.
                        switch (bean.getCode()) {
                            case 20000:
                                optionsPickerView = showPickerView(bean.getData());
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSaleLimitData() {
        // The dialog is shown after the request is queued; onResponse or onError dismisses it.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/attestation/getTypeTree/", this);
        Utils.showDialog(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the map screen's result code 2. This path sets the shop name and
        // coordinates but not counCode or city, so the area codes still come from the last 303
        // event.
        if (requestCode == REQUEST_CODE && resultCode == 2) {
            code = data.getStringExtra("code");
            latitude=data.getStringExtra("latitude");
            longitude=data.getStringExtra("longitude");
            Log.e("TAG", "onGetMessageEvent: "+longitude);
            Log.e("TAG", "onGetMessageEvent: "+latitude);
            String shopping = data.getStringExtra("name");
            shopName.setText(shopping);
            Log.e("TAG", "onGetMessageEvent: "+code );
        }
    }

    /**
     * Builds a one-column picker from the top-level scope names in list order, and the listener
     * maps the chosen index back to the same list. For example, picking the second entry, whose id
     * is 12, stores "12" in saleLimitIds and puts its name in saleLimits and saleContent.
     */
    private OptionsPickerView showPickerView(final List<SaleLimitDataBean.DataBean> dataBeanList) {
        List<String> options1Items = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            options1Items.add(dataBeanList.get(i).getName());
        }

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                saleLimitIds = dataBeanList.get(options1).getId() + "";
                saleLimits = dataBeanList.get(options1).getName();
                saleContent.setText(saleLimits);
            }
        })
                .setTitleText("经营范围")
                .setLineSpacingMultiplier(1.9f)
                .setTitleColor(getResources().getColor(R.color.text_333333))
                .setDividerColor(getResources().getColor(R.color.line))
                .setTextColorCenter(getResources().getColor(R.color.text_333333))//设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.text_333333))
                .setSubmitColor(Color.parseColor("#378AFA"))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        // Only the first column gets items, so the listener ignores options2 and options3.
        pvOptions.setPicker(options1Items);
        return pvOptions;
    }



    /**
     * Delivered on the main thread because the handler writes to shopName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventMapAdrData message) {
        // Events with any other type code are ignored.
        if (message.getTypeCode() == 303) {
            city = message.getCity();
            counCode = message.getAreaCode();
            latitude=String.valueOf(message.getLatitude());
            longitude=String.valueOf(message.getLongitude());
            address = message.getAdrName();
            addressInfo = message.getAdrContent();
            // The shown address joins the place name and its detail with " - ", so "Store" and
            // "Building 3" become "Store - Building 3". Validation and submission read this text,
            // not address or addressInfo.
            shopName.setText(address +" - " + addressInfo);
            Log.e("TAG", "onGetMessageEvent: 编码"+counCode+"------经度"+latitude+"----纬度"+longitude+"------详细地址"+addressInfo+address);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity stops receiving map
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // Returns the same layout that onCreate sets directly.
        return R.layout.activity_person_certification;
    }
}
