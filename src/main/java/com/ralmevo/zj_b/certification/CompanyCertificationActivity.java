/*
 * Shows, checks and passes on the company store certification form. It loads the saved record and
 * a list of business types from the server, and lets the user pick term types, dates, a business
 * type and a location. It then packs the form into a CompanyCfBean and opens
 * CompanyCertification2Activity with it. The integer extra type sets the mode: 0 checks every
 * field first, 1 makes most of the form read-only and also forwards the caller's record, and 2
 * checks only the agreement and takes image paths from that record. Server replies, picker
 * callbacks, an EventBus location event and the map activity result all write into shared fields
 * that the three submit methods read later.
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

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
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
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.PickerUtils;
import com.ralmevo.zj_b.utils.view.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements NetUtils.Callback so both GET requests come back through onResponse or onError, told
 * apart by URL. It also implements the PickerUtils callbacks, so each date picker reports back
 * through selctSucess with the code it was given in setType.
 */
public class CompanyCertificationActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback,
        PickerUtils.CallbackOne, PickerUtils.Callback {
    /**
     * When a bean is built, the current text of these fields is copied into it. initView makes
     * most of them non-focusable in every mode, so their text comes from the caller's record or
     * the getOne response rather than from typing.
     */
    private EditText unitName, licenceAdr, phones, shopVoucher_num, idCards, licenceAdr_remark, region_encoding, release_organ, introName;
    /**
     * Labels for dates, the business type and addresses. The date labels change only through
     * selctSucess, initData or the getOne response.
     */
    private TextView start_times, approval_time, end_times, saleContent, start_time, end_time, shopName, bossName, Registration_time, registCity;
    /**
     * The unsuffixed pair shows the licence term held in effectiveStatus, and the s-suffixed pair
     * shows the ID card term held in icStatus. agree_img shows whether the agreement is accepted.
     */
    private ImageView longTime_img, shortTime_img, longTime_imgs, shortTime_imgs, agree_img;
    /**
     * Hidden in mode 1 and shown in every other mode.
     */
    private LinearLayout layout;
    /**
     * Mode read from the intent in initActionBar. The next button runs shopData for 0, submitData
     * for 1 and nextData for 2, and does nothing for any other value.
     */
    private int type;
    private ExamineResultBean json;
    /**
     * Record id from a successful getOne response, sent as the bean id by every submit path. It
     * stays 0 until that response arrives.
     */
    private long attestationID;

    /**
     * Record the caller passed under the data extra; it can be null, and then initData is skipped.
     * nextData reads image paths from it, and submitData forwards it as dataNet.
     */
    private ExamineResultBean.DataBean dataBean;

    /**
     * address and addressInfo come from the location event. saleLimitIds and saleLimits come from
     * initData or the business type picker. The licence strings keep the last picked dates.
     */
    private String address = "", addressInfo = "", licence_st = "", licence_et = "",
            city = "", licences_st = "", licences_et = "", saleLimitIds = "", saleLimits = "";
    /**
     * Toggled by agree_btn. shopData and nextData stop with a toast while it is false, but
     * submitData does not check it.
     */
    private boolean isAgree = false;
    /**
     * Coordinates from a map pick, either the activity result or the location event. shopData uses
     * them instead of the server's latitudes and longitudes whenever they are not empty.
     */
    private String latitude, longitude;
    private String cityName = "";
    private String cityCode = "";

    /**
     * ID card term: 0 for long-term and 1 for short-term, set by longTimeBtn_proof and
     * shortTimeBtn_proof.
     */
    private int icStatus = 0;
    /**
     * Licence term: 0 for long-term and 1 for short-term. With start_time empty, the bean's start
     * date falls back to Registration_time.
     */
    private int effectiveStatus = 0;

    /**
     * Server-side coordinates and business type ids and names. They are set only by a successful
     * getOne response and are null before it.
     */
    private String latitudes, longitudes, typeIds, typeNamess;
    /**
     * Region codes from the server record. shopData replaces them with values taken from counCode
     * once a location event has set it.
     */
    private int counCodes, provCodes, cityCodes;
    /**
     * Region codes that submitData derives from counCode by the same digit rule as shopData.
     */
    private int counString, prov, cityStr;

    /**
     * Image paths from the getOne response, copied into the bean by shopData and submitData.
     * otherPaths and otherPathss receive the same value.
     */
    private String idAPah, idBPah, holdPath, bankPath, permitPath, otherPaths,
            otherPathss, inStorePath, storeFrontPath;

    /**
     * counCode is the area code from the location event. string holds the licence start date
     * picked just before a bean is built. licence_ct keeps the last approval date.
     */
    private String counCode, provString, cityString, string, licence_ct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_certification);
        // Registered before any location pick can be posted, so onGetMessageEvent receives it.
        // onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        // initView sends the business type request, so it goes out before onStart asks for the
        // saved record.
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("企业店铺认证");
        // type must be set before initView chooses its read-only branch; initView calls this
        // method before that branch.
        type = getIntent().getIntExtra("type", 0);
        Log.e("TAG", "type: " + type);

    }

    /**
     * Set only in the getOne success branch. An error or a code other than 20000 leaves it false,
     * so the next onStart asks again.
     */
    private boolean dataLoaded;

    /**
     * This runs on every start, but the record is fetched only until one response succeeds, so
     * coming back from the map picker or the next step keeps the form as edited.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!dataLoaded) {
            getData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        // Null when the caller passes no record.
        dataBean = (ExamineResultBean.DataBean) getIntent().getSerializableExtra("data");

        findViewById(R.id.nextBtn).setOnClickListener(this);

        shopName = findViewById(R.id.shopName);
        licenceAdr = findViewById(R.id.licenceAdr);
        phones = findViewById(R.id.phones);
        saleContent = findViewById(R.id.saleContent);
        agree_img = findViewById(R.id.agree_img);

        release_organ = findViewById(R.id.release_organ);
        approval_time = findViewById(R.id.approval_time);
        longTime_img = findViewById(R.id.longTime_img);
        shortTime_img = findViewById(R.id.shortTime_img);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        shopVoucher_num = findViewById(R.id.shopVoucher_num);
        unitName = findViewById(R.id.unitName);
        longTime_imgs = findViewById(R.id.longTime_imgs);
        idCards = findViewById(R.id.idCards);
        shortTime_imgs = findViewById(R.id.shortTime_imgs);
        start_times = findViewById(R.id.start_times);
        end_times = findViewById(R.id.end_times);
        licenceAdr_remark = findViewById(R.id.licenceAdr_remark);
        Registration_time = findViewById(R.id.Registration_time);

        layout = findViewById(R.id.layout);
        bossName = findViewById(R.id.bossName);
        TextView nextBtn = findViewById(R.id.nextBtn);
        findViewById(R.id.longTimeBtn_proof).setOnClickListener(this);
        findViewById(R.id.shortTimeBtn_proof).setOnClickListener(this);
        findViewById(R.id.agree_btn).setOnClickListener(this);
        findViewById(R.id.longTimeBtn).setOnClickListener(this);
        findViewById(R.id.shortTimeBtn).setOnClickListener(this);
        findViewById(R.id.start_times).setOnClickListener(this);
        findViewById(R.id.tv_explain).setOnClickListener(this);
        findViewById(R.id.end_times).setOnClickListener(this);
        saleContent.setOnClickListener(this);
        findViewById(R.id.Registration_time).setOnClickListener(this);
        approval_time.setOnClickListener(this);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        findViewById(R.id.shopName).setOnClickListener(this);
        // The saleContent picker is built only when this response arrives, in onResponse.
        getSaleLimitData();

        // Fills the form from the caller's record first. The getOne response that follows
        // overwrites most of the same views.
        if (dataBean != null) {
            initData();
        }
        // Mode 1 also locks both term toggles and every date field, and hides layout. The other
        // modes lock only the identity, address, phone and business type fields and leave the term
        // and date controls usable.
        if (type == 1) {
            unitName.setFocusable(false);
            unitName.setTextColor(Color.parseColor("#999999"));
            shopName.setFocusable(false);
            shopName.setTextColor(Color.parseColor("#999999"));
            licenceAdr_remark.setFocusable(false);
            licenceAdr_remark.setTextColor(Color.parseColor("#999999"));
            licenceAdr.setFocusable(false);
            licenceAdr.setTextColor(Color.parseColor("#999999"));
            shopVoucher_num.setFocusable(false);
            shopVoucher_num.setTextColor(Color.parseColor("#999999"));
            bossName.setFocusable(false);
            bossName.setTextColor(Color.parseColor("#999999"));
            phones.setFocusable(false);
            phones.setTextColor(Color.parseColor("#999999"));
            saleContent.setClickable(false);
            saleContent.setTextColor(Color.parseColor("#999999"));
            idCards.setFocusable(false);
            idCards.setTextColor(Color.parseColor("#999999"));
            longTime_imgs.setClickable(false);
            shortTime_imgs.setClickable(false);
            start_times.setClickable(false);
            start_times.setTextColor(Color.parseColor("#999999"));
            end_times.setClickable(false);
            end_times.setTextColor(Color.parseColor("#999999"));
            longTime_img.setClickable(false);
            shortTime_img.setClickable(false);
            start_time.setClickable(false);
            start_time.setTextColor(Color.parseColor("#999999"));
            end_time.setClickable(false);
            end_time.setTextColor(Color.parseColor("#999999"));
            Registration_time.setClickable(false);
            Registration_time.setTextColor(Color.parseColor("#999999"));

            release_organ.setFocusable(false);
            release_organ.setTextColor(Color.parseColor("#999999"));
            approval_time.setClickable(false);
            approval_time.setTextColor(Color.parseColor("#999999"));

            layout.setVisibility(View.GONE);
        } else {
            unitName.setFocusable(false);
            unitName.setTextColor(Color.parseColor("#999999"));
            shopName.setFocusable(false);
            shopName.setTextColor(Color.parseColor("#999999"));
            licenceAdr_remark.setFocusable(false);
            licenceAdr_remark.setTextColor(Color.parseColor("#999999"));
            licenceAdr.setFocusable(false);
            licenceAdr.setTextColor(Color.parseColor("#999999"));
            shopVoucher_num.setFocusable(false);
            shopVoucher_num.setTextColor(Color.parseColor("#999999"));
            bossName.setFocusable(false);
            bossName.setTextColor(Color.parseColor("#999999"));
            phones.setFocusable(false);
            phones.setTextColor(Color.parseColor("#999999"));
            saleContent.setClickable(false);
            saleContent.setTextColor(Color.parseColor("#999999"));
            idCards.setFocusable(false);
            idCards.setTextColor(Color.parseColor("#999999"));
            layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Copies the caller's record into the views, skipping empty strings so the layout defaults
     * remain. It also seeds saleLimitIds, saleLimits and the licence term.
     */
    private void initData() {
        if (!StringUtils.isEmpty(dataBean.getCompany())) {
            unitName.setText(dataBean.getCompany());
        }
        if (!StringUtils.isEmpty(dataBean.getAddress())) {
            shopName.setText(dataBean.getAddress());
        }
        if (!StringUtils.isEmpty(dataBean.getPermitAddress())) {
            licenceAdr.setText(dataBean.getPermitAddress());
        }
        if (!StringUtils.isEmpty(dataBean.getAddressInfo())) {
            licenceAdr_remark.setText(dataBean.getAddressInfo());
        }
        if (!StringUtils.isEmpty(dataBean.getCertificateNo())) {
            shopVoucher_num.setText(dataBean.getCertificateNo());
        }
        if (!StringUtils.isEmpty(dataBean.getPhone())) {
            phones.setText(dataBean.getPhone());
        }
        if (!StringUtils.isEmpty(dataBean.getCorporation())) {
            bossName.setText(dataBean.getCorporation());
        }
        if (!StringUtils.isEmpty(dataBean.getTypeNames())) {
            saleContent.setText(dataBean.getTypeNames());
            saleLimitIds = dataBean.getTypeIds();
            saleLimits = dataBean.getTypeNames();
        }
        if (!CheckUtil.IsEmpty(dataBean.getIdCard())) {
            idCards.setText(dataBean.getIdCard());
        }
        // Term 1 shows the saved start and end dates and marks the short-term image; any other
        // value marks long-term.
        if (dataBean.getEffectiveStatus() == 1) {
            if (!CheckUtil.IsEmpty(dataBean.getEfStartDate()))
                start_time.setText(dataBean.getEfStartDate());
            if (!CheckUtil.IsEmpty(dataBean.getEfEndDate()))
                end_time.setText(dataBean.getEfEndDate());
            Glide.with(this).load(R.mipmap.select).into(shortTime_img);
            Glide.with(this).load(R.mipmap.select4).into(longTime_img);
        } else {
            Glide.with(this).load(R.mipmap.select).into(longTime_img);
            Glide.with(this).load(R.mipmap.select4).into(shortTime_img);
        }
        if (dataBean.getIcStatus() == 1) {
            if (!CheckUtil.IsEmpty(dataBean.getIcStartDate()))
                start_times.setText(dataBean.getIcStartDate());
            if (!CheckUtil.IsEmpty(dataBean.getIcEndDate()))
                end_times.setText(dataBean.getIcEndDate());
            Glide.with(this).load(R.mipmap.select).into(shortTime_imgs);
            Glide.with(this).load(R.mipmap.select4).into(longTime_imgs);
        } else {
            Glide.with(this).load(R.mipmap.select).into(longTime_imgs);
            Glide.with(this).load(R.mipmap.select4).into(shortTime_imgs);
        }

        // When both terms are long-term, the licence end date is shown in Registration_time.
        if (dataBean.getEffectiveStatus() == 0 && dataBean.getIcStatus() == 0) {
            Registration_time.setText(dataBean.getEfEndDate());
        }

        // Only effectiveStatus is seeded here, not icStatus. A successful getOne response later
        // sets both.
        effectiveStatus = Integer.parseInt(dataBean.getEffectiveStatus() + "");

        if (!StringUtils.isEmpty(dataBean.getDepartmentName())) {
            release_organ.setText(dataBean.getDepartmentName());
        }
        if (!StringUtils.isEmpty(dataBean.getCheckDate())) {
            approval_time.setText(dataBean.getCheckDate());
        }
    }

    private OptionsPickerView optionsPickerView;

    @Override
    public void onClick(View v) {
        // A click for which ButtonUtils.isFastClick reports true is dropped before any handling.
        if (ButtonUtils.isFastClick()) return;
        switch (v.getId()) {
            // Switches isAgree and swaps agree_img between select1 for off and select2 for on.
            case R.id.agree_btn:
                if (isAgree) {
                    Glide.with(this).load(R.mipmap.select1).into(agree_img);
                    isAgree = false;
                } else {
                    Glide.with(this).load(R.mipmap.select2).into(agree_img);
                    isAgree = true;
                }
                break;
            // Opens the map picker with the current remark text, coordinates and city.
            // onActivityResult looks for request code 1.
            case R.id.shopName:
                Intent intent2 = new Intent(this, AdrSelectByMapActivity.class);
                intent2.putExtra("address", licenceAdr_remark.getText().toString());
                intent2.putExtra("latitude", latitude);
                intent2.putExtra("longitude", longitude);
                intent2.putExtra("city", city);
                startActivityForResult(intent2, 1);
                break;
            case R.id.tv_explain:
                ActivityUtils.startActivity(new Intent(this, ExplainActivity.class));
                break;
            // Short-term licence: enables the start and end pickers and disables
            // Registration_time, so the bean later takes its start date from start_time.
            case R.id.shortTimeBtn:
                effectiveStatus = 1;
                Glide.with(this).load(R.mipmap.select4).into(longTime_img);
                Glide.with(this).load(R.mipmap.select).into(shortTime_img);
                start_time.setClickable(true);
                end_time.setClickable(true);
                Registration_time.setClickable(false);
                break;
            // Long-term licence does the reverse. Text already in start_time is not cleared, and
            // while it has text the bean uses it instead of Registration_time.
            case R.id.longTimeBtn:
                effectiveStatus = 0;
                Glide.with(this).load(R.mipmap.select).into(longTime_img);
                Glide.with(this).load(R.mipmap.select4).into(shortTime_img);
                start_time.setClickable(false);
                end_time.setClickable(false);
                Registration_time.setClickable(true);
                break;
            // Same switch for the ID card term, which has no registration date field.
            case R.id.shortTimeBtn_proof:
                icStatus = 1;
                Glide.with(this).load(R.mipmap.select4).into(longTime_imgs);
                Glide.with(this).load(R.mipmap.select).into(shortTime_imgs);
                start_times.setClickable(true);
                end_times.setClickable(true);
                break;
            case R.id.longTimeBtn_proof:
                icStatus = 0;
                Glide.with(this).load(R.mipmap.select).into(longTime_imgs);
                Glide.with(this).load(R.mipmap.select4).into(shortTime_imgs);
                start_times.setClickable(false);
                end_times.setClickable(false);
                break;
            // Each date view opens a new picker. Its setType code tells selctSucess which view and
            // backing field to update.
            case R.id.start_time:
                new PickerUtils().setContext(this)
                        .setCallback(this)
                        .setType(2001).popTimePicker().show();
                break;
            case R.id.end_time:
                new PickerUtils().setContext(this)
                        .setCallback(this)
                        .setType(2002).popTimePicker().show();
                break;
            case R.id.start_times:
                new PickerUtils().setContext(this)
                        .setCallback(this)
                        .setType(2011).popTimePicker().show();
                break;
            case R.id.end_times:
                new PickerUtils().setContext(this)
                        .setCallback(this)
                        .setType(2012).popTimePicker().show();
                break;
            case R.id.Registration_time:
                new PickerUtils().setContext(this)
                        .setCallback(this)
                        .setType(2003).popTimePicker().show();
                break;
            case R.id.approval_time:
                new PickerUtils().setContext(this)
                        .setCallback(this)
                        .setType(2004).popTimePicker().show();
                break;
            // Picks the submit path by mode. All three build the same bean but differ in which
            // checks they run and where the coordinates, region codes and image paths come from.
            case R.id.nextBtn:
                if (type == 0) {
                    shopData();
                } else if (type == 1) {
                    submitData();
                } else if (type == 2) {
                    nextData();
                }
                break;
            // The back arrow registered in initActionBar.
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.saleContent:
                optionsPickerView.show();
                break;
        }
    }

    /**
     * Mode 0 path. It checks fields in a fixed order and stops at the first failure with a toast,
     * so each tap reports one problem. The order is company name, credit code, licence address,
     * business address, remark, phone, ID number, agreement, issuing authority and approval date.
     */
    private void shopData() {
        if (StringUtils.isEmpty(unitName.getText().toString())) {
            Toast.makeText(context, "请先填写单位名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(shopVoucher_num.getText().toString())) {
            Toast.makeText(context, "请先填写营业执照社会信用号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(licenceAdr.getText().toString())) {
            Toast.makeText(context, "请先填写营业执照地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(shopName.getText().toString())) {
            Toast.makeText(context, "请先选择实际经营地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(licenceAdr_remark.getText().toString())) {
            Toast.makeText(context, "请先填写实际经营地址备注", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(phones.getText().toString())) {
            Toast.makeText(context, "请先填写联系方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Format checks come after the empty checks, so an empty field gets the fill-in message
        // rather than the format one.
        if (!TextUtils.isMobileNO(phones.getText().toString())) {
            Toast.makeText(context, "您输入的手机号不符合规则", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(idCards.getText().toString())) {
            Toast.makeText(context, "请先填写身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isLegalId(idCards.getText().toString())) {
            Toast.makeText(context, "您输入的身份证件号不符合规则", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isAgree) {
            Toast.makeText(context, "请先阅读并同意之交开店说明", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CheckUtil.IsEmpty(release_organ.getText().toString())) {
            Toast.makeText(context, "请先填写发证/等级机关名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CheckUtil.IsEmpty(approval_time.getText().toString())) {
            Toast.makeText(context, "请先选择盖章处日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // The start date is start_time when it has text and Registration_time otherwise; nextData
        // and submitData use the same rule.
        if (CheckUtil.IsEmpty(start_time.getText().toString())) {
            string = Registration_time.getText().toString();
        } else {
            string = start_time.getText().toString();
        }

        // Region codes are recomputed only after a location event has set counCode; otherwise the
        // server values stay. For example, counCode 110105 gives province 110000 (the first two
        // digits plus 0000), city 110100 (the first four digits plus 00) and area 110105. counCode
        // must be all digits and at least four characters long.
        if (!StringUtils.isEmpty(counCode)) {
            provCodes = Integer.parseInt(counCode.substring(0, 2) + "0000");
            cityCodes = Integer.parseInt(counCode.substring(0, 4) + "00");
            counCodes = Integer.parseInt(counCode);
        }

        // The same bean layout is built by nextData and submitData. Only the source of the image
        // paths and, after a map pick, the location differ.
        CompanyCfBean cfBean = new CompanyCfBean()
                .setCompany(unitName.getText().toString())
                .setPermitAddress(licenceAdr.getText().toString())
                .setAddress(shopName.getText().toString())
                .setAddressInfo(licenceAdr_remark.getText().toString())
                .setCertificateNo(shopVoucher_num.getText().toString())
                .setCorporation(bossName.getText().toString())
                .setPhone(phones.getText().toString())
                .setTypeNames(saleContent.getText().toString())
                .setIdCard(idCards.getText().toString())
                .setDepartmentName(release_organ.getText().toString())
                .setCheckDate(approval_time.getText().toString())
                .setIcStatus(icStatus)
                .setEffectiveStatus(effectiveStatus)
                .setIcStartDate(start_times.getText().toString())
                .setIcEndDate(end_times.getText().toString())
                .setEfStartDate(string)
                .setEfEndDate(end_time.getText().toString())
                .setProvCode(provCodes)
                .setCounCode(counCodes)
                .setCityCode(cityCodes)
                .setLatitude(StringUtils.isEmpty(latitude) ? latitudes : latitude)
                .setLongitude(StringUtils.isEmpty(longitude) ? longitudes : longitude)
                .setTypeIds(typeIds)
                .setTypeNames(typeNamess)
                .setBankPath(bankPath)
                .setPermitPath(permitPath)
                .setOtherPaths(otherPaths)
                .setStoreFrontPath(storeFrontPath)
                .setInStorePath(inStorePath)
                .setHoldPath(holdPath)
                .setIdAPah(idAPah)
                .setId(attestationID)
                .setIdBPah(idBPah);

        // Only the bean and the mode go to the next screen; this path sends no dataNet record.
        Intent intent = new Intent(this, CompanyCertification2Activity.class);
        intent.putExtra("data", cfBean);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 下一页
     */
    private void nextData() {
        // Only the agreement is checked; every other field goes through as shown.
        if (!isAgree) {
            Toast.makeText(context, "请先阅读并同意之交开店说明", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CheckUtil.IsEmpty(start_time.getText().toString())) {
            string = Registration_time.getText().toString();
        } else {
            string = start_time.getText().toString();
        }

        CompanyCfBean cfBean = new CompanyCfBean()
                .setCompany(unitName.getText().toString())
                .setPermitAddress(licenceAdr.getText().toString())
                .setAddress(shopName.getText().toString())
                .setAddressInfo(licenceAdr_remark.getText().toString())
                .setCertificateNo(shopVoucher_num.getText().toString())
                .setCorporation(bossName.getText().toString())
                .setPhone(phones.getText().toString())
                .setTypeNames(saleContent.getText().toString())
                .setIdCard(idCards.getText().toString())
                .setDepartmentName(release_organ.getText().toString())
                .setCheckDate(approval_time.getText().toString())
                .setIcStatus(icStatus)
                .setEffectiveStatus(effectiveStatus)
                .setIcStartDate(start_times.getText().toString())
                .setIcEndDate(end_times.getText().toString())
                .setEfStartDate(string)
                .setEfEndDate(end_time.getText().toString())
                .setProvCode(provCodes)
                .setCounCode(counCodes)
                .setCityCode(cityCodes)
                .setLatitude(latitudes)
                .setLongitude(longitudes)
                .setTypeIds(typeIds)
                .setTypeNames(typeNamess)
                .setId(attestationID)
                .setBankPath(dataBean.getBankPath())
                .setPermitPath(dataBean.getPermitPath())
                .setOtherPaths(dataBean.getOtherPaths())
                .setStoreFrontPath(dataBean.getStoreFrontPath())
                .setInStorePath(dataBean.getInStorePath())
                .setHoldPath(dataBean.getHoldPath())
                .setIdAPah(dataBean.getIdAPah())
                .setIdBPah(dataBean.getIdBPah());

        // The image paths in this bean come from dataBean, so this path needs the caller's record.
        // Coordinates and region codes come from the getOne fields.
        Intent intent = new Intent(this, CompanyCertification2Activity.class);
        intent.putExtra("data", cfBean);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Receives location picks posted on EventBus, delivered on the main thread so views can be
     * updated here. Only events with type code 303 are handled; any other code is ignored. It sets
     * counCode, which shopData and submitData turn into region codes, and it replaces the shop
     * address with the name and detail joined by a dash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventMapAdrData data) {
        if (data.getTypeCode() == 303) {
            city = data.getCity();
            counCode = data.getAreaCode();
            latitude = String.valueOf(data.getLatitude());
            longitude = String.valueOf(data.getLongitude());
            address = data.getAdrName();
            addressInfo = data.getAdrContent();
            shopName.setText(address + " - " + addressInfo);
            Log.e("TAG", "onGetMessageEvent: " + counCode);
        }
    }

    /**
     * Mode 1 path, with no field checks. It derives province, city and area codes from counCode by
     * the same digit rule as shopData, stores them in prov, cityStr and counString, and logs them.
     * The bean below takes provCodes, cityCodes and counCodes, which hold the getOne values.
     */
    private void submitData() {
        if (!StringUtils.isEmpty(counCode)) {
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

        if (CheckUtil.IsEmpty(start_time.getText().toString())) {
            string = Registration_time.getText().toString();
        } else {
            string = start_time.getText().toString();
        }

        CompanyCfBean cfBean = new CompanyCfBean()
                .setCompany(unitName.getText().toString())
                .setPermitAddress(licenceAdr.getText().toString())
                .setAddress(shopName.getText().toString())
                .setAddressInfo(licenceAdr_remark.getText().toString())
                .setCertificateNo(shopVoucher_num.getText().toString())
                .setCorporation(bossName.getText().toString())
                .setPhone(phones.getText().toString())
                .setTypeNames(saleContent.getText().toString())
                .setIdCard(idCards.getText().toString())
                .setDepartmentName(release_organ.getText().toString())
                .setCheckDate(approval_time.getText().toString())
                .setIcStatus(icStatus)
                .setEffectiveStatus(effectiveStatus)
                .setIcStartDate(start_times.getText().toString())
                .setIcEndDate(end_times.getText().toString())
                .setEfStartDate(string)
                .setEfEndDate(end_time.getText().toString())
                .setProvCode(provCodes)
                .setCounCode(counCodes)
                .setCityCode(cityCodes)
                .setLatitude(latitudes)
                .setLongitude(longitudes)
                .setTypeIds(typeIds)
                .setId(attestationID)
                .setBankPath(bankPath)
                .setHoldPath(holdPath)
                .setIdAPah(idAPah)
                .setIdBPah(idBPah)
                .setPermitPath(permitPath)
                .setOtherPaths(otherPathss)
                .setInStorePath(inStorePath)
                .setStoreFrontPath(storeFrontPath)
                .setTypeNames(typeNamess);

        // Unlike the other paths, it also forwards the caller's record as dataNet, which may be
        // null.
        Intent intent = new Intent(this, CompanyCertification2Activity.class);
        intent.putExtra("dataNet", dataBean);
        intent.putExtra("data", cfBean);
        intent.putExtra("type", type);

        startActivity(intent);
    }

    /**
     * Fetches the saved certification record. onResponse routes the reply by this exact path
     * string, so the two must match.
     */
    private void getData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/attestation/getOne/", this);
        // Closed again by onResponse or onError.
        Utils.showDialog(this);
    }

    /**
     * This is requested once from initView, while getData is requested from onStart until the
     * record loads.
     */
    private void getSaleLimitData() {
        // The path must match its case label in onResponse.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/attestation/getTypeTree/", this);
        Utils.showDialog(this);
    }

    /**
     * A failed request of either kind shows a generic failure toast. dataLoaded stays false, so
     * getOne is tried again on the next onStart. Any exception while closing the dialog is
     * swallowed.
     */
    @Override
    public void onError(Call call, Exception e, int id, String url) {
        ToastUtils.showShort("操作失败,请重试");
        try {
            Utils.dismissDialog(this);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        // Closes the dialog before parsing, so it closes even when parsing throws below.
        Utils.dismissDialog(this);
        switch (url) {
            // With code 20000, this fills every view from the record, overwriting what initData
            // set, and stores the values the submit methods need. A parse error or null data is
            // caught and printed, and filling stops at that point.
            case "/shopkeeper/attestation/getOne/":
                try {
                    // json keeps the last parsed response.
                    json = GsonUtils.fromJson(response, ExamineResultBean.class);
                    if (json.getCode() == 20000) {
                        dataLoaded = true;
                        String company = json.getData().getCompany();
                        unitName.setText(company);

                        String permitAddress = json.getData().getPermitAddress();
                        licenceAdr.setText(permitAddress);

                        String address = json.getData().getAddress();
                        shopName.setText(address);

                        String addressInfo = json.getData().getAddressInfo();
                        licenceAdr_remark.setText(addressInfo);

                        String certificateNo = json.getData().getCertificateNo();
                        shopVoucher_num.setText(certificateNo);

                        String corporation = json.getData().getCorporation();
                        bossName.setText(corporation);

                        String phone = json.getData().getPhone();
                        phones.setText(phone);

                        String typeNames = json.getData().getTypeNames();
                        saleContent.setText(typeNames);

                        String idCard = json.getData().getIdCard();
                        idCards.setText(idCard);

                        String icStartDate = json.getData().getIcStartDate();
                        start_times.setText(icStartDate);

                        String icEndDate = json.getData().getIcEndDate();
                        end_times.setText(icEndDate);

                        String efStartDate = json.getData().getEfStartDate();
                        start_time.setText(efStartDate);

                        String efEndDate = json.getData().getEfEndDate();
                        end_time.setText(efEndDate);

                        String departmentName = json.getData().getDepartmentName();
                        release_organ.setText(departmentName);

                        String checkDate = json.getData().getCheckDate();
                        approval_time.setText(checkDate);

                        // These values are not read back from the views. They are kept in fields
                        // and copied into the bean by all three submit paths, so the type ids sent
                        // onward come from this response, as do the region codes and coordinates
                        // unless shopData uses a map pick.
                        typeIds = json.getData().getTypeIds();
                        typeNamess = json.getData().getTypeNames();
                        counCodes = json.getData().getCounCode();
                        provCodes = json.getData().getProvCode();
                        cityCodes = json.getData().getCityCode();
                        latitudes = json.getData().getLatitude();
                        longitudes = json.getData().getLongitude();

                        holdPath = json.getData().getHoldPath();
                        bankPath = json.getData().getBankPath();
                        permitPath = json.getData().getPermitPath();
                        otherPaths = json.getData().getOtherPaths();
                        inStorePath = json.getData().getInStorePath();
                        storeFrontPath = json.getData().getStoreFrontPath();
                        otherPathss = json.getData().getOtherPaths();
                        idAPah = json.getData().getIdAPah();
                        idBPah = json.getData().getIdBPah();
                        attestationID = json.getData().getId();
                        // Concatenating with an empty string and parsing turns the value into text
                        // and back, which yields the same number as an int.
                        effectiveStatus = Integer.parseInt(json.getData().getEffectiveStatus() + "");
                        icStatus = Integer.parseInt(json.getData().getIcStatus() + "");

                        // The select image marks the chosen term and select4 the other one.
                        // Clickability is set to match, as in the toggle handlers in onClick,
                        // except that type 1 stays read-only.
                        if (json.getData().getEffectiveStatus() == 1) {
                            Glide.with(this).load(R.mipmap.select4).into(longTime_img);
                            Glide.with(this).load(R.mipmap.select).into(shortTime_img);
                            start_time.setClickable(type != 1);
                            end_time.setClickable(type != 1);
                            Registration_time.setClickable(false);
                        } else {
                            Glide.with(this).load(R.mipmap.select).into(longTime_img);
                            Glide.with(this).load(R.mipmap.select4).into(shortTime_img);
                            start_time.setClickable(false);
                            end_time.setClickable(false);
                            Registration_time.setClickable(type != 1);
                        }

                        if (json.getData().getIcStatus() == 1) {
                            Glide.with(this).load(R.mipmap.select4).into(longTime_imgs);
                            Glide.with(this).load(R.mipmap.select).into(shortTime_imgs);
                            start_times.setClickable(type != 1);
                            end_times.setClickable(type != 1);
                        } else {
                            Glide.with(this).load(R.mipmap.select).into(longTime_imgs);
                            Glide.with(this).load(R.mipmap.select4).into(shortTime_imgs);
                            start_times.setClickable(false);
                            end_times.setClickable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Builds the one-level business type picker. A code other than 20000 returns without
            // building it.
            case "/shopkeeper/attestation/getTypeTree/":
                try {
                    SaleLimitDataBean saleLimitDataBean = new Gson().fromJson(response, SaleLimitDataBean.class);
                    if (saleLimitDataBean.getCode() != 20000) return;
                    optionsPickerView = showPickerView(saleLimitDataBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in onCreate, so the bus stops delivering to this
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void selctSucess(Date date, View v, int type) {
        String formatTime = TimeUtils.date2String(date, "yyyy-MM-dd");
        switch (type) {
            case 2001:
                licence_st = formatTime;
                start_time.setText(formatTime);
                break;
            case 2002:
                licence_et = formatTime;
                end_time.setText(formatTime);
                break;
            case 2003:
                licence_st = formatTime;
                Registration_time.setText(formatTime);
                break;
            case 2004:
                licence_ct = formatTime;
                approval_time.setText(formatTime);
                break;
            case 2011:
                licences_st = formatTime;
                start_times.setText(formatTime);
                break;
            case 2012:
                licences_st = formatTime;
                end_times.setText(formatTime);
                break;
        }
    }

    /**
     * Maps the server list to its names in the same order, so a wheel index is also an index into
     * dataBeanList. On confirm, the first wheel's index selects the entry whose id and name are
     * stored and whose name is shown. A tap outside the picker does not close it.
     */
    private OptionsPickerView showPickerView(final List<SaleLimitDataBean.DataBean> dataBeanList) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            stringList.add(dataBeanList.get(i).getName());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(CompanyCertificationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The id is stored as text. For example, index 1 stores the id and name of
                // dataBeanList.get(1).
                saleLimitIds = dataBeanList.get(options1).getId() + "";
                saleLimits = dataBeanList.get(options1).getName();
                saleContent.setText(saleLimits);
            }
        }).setTitleText("经营范围")//标题文字
                .setLineSpacingMultiplier(1.9f)
                .setTitleColor(getResources().getColor(R.color.text_333333))//标题文字颜色
                .setDividerColor(getResources().getColor(R.color.line))//设置分割线的颜色
                .setTextColorCenter(getResources().getColor(R.color.text_333333))//设置选中项的颜色
                .setCancelColor(getResources().getColor(R.color.text_333333))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#378AFA"))//确定按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();

        // A single list gives one wheel, so options2 and options3 are never read in the listener.
        pvOptions.setPicker(stringList);
        return pvOptions;
    }

    /**
     * The Object-valued picker callback does nothing in this activity.
     */
    @Override
    public void selctSucess(Object o, View v, int type) {

    }

    /**
     * Handles reverse geocoding results. It updates city, which is later passed to the map picker,
     * only for a non-null result without an error. Forward geocoding results are ignored.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                city = result.getAddressDetail().city;
            }
        }
    };

    /**
     * Returns the same layout that onCreate sets.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_certification;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 from the map picker with result code 2; a cancel or any
        // other code changes nothing. The latitude and longitude set here take precedence over the
        // server values in shopData.
        if (requestCode == 1 && resultCode == 2) {
            code = data.getStringExtra("code");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            Log.e("TAG", "onGetMessageEvent: " + longitude);
            Log.e("TAG", "onGetMessageEvent: " + latitude);
            String name = data.getStringExtra("name");
            // The picked name replaces the address text.
            shopName.setText(name);
            Log.e("TAG", "onGetMessageEvent: " + code);
        }
    }

    /**
     * Holds the code extra from the last map picker result.
     */
    private String code;


}
