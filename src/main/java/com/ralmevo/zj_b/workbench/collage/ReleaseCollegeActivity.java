/*
 * Runs a form for publishing a group-buy listing and sends it to the server as JSON. Pickers and
 * popups write their choices into text views and into the fields collageStartTime, collageEndTime
 * and distance, which preview and submit read back later. Banner images are picked through
 * TakePhoto and uploaded one file at a time with UpLoadFileUtils. Each upload fills two lists in
 * step: image, the grid's source, which holds URLs plus a trailing "tag" add cell, and resultIds,
 * the server ids that submit sends. Long-form content comes back from DanTuanInfoActivity into
 * dataList, and preview and submit both turn it into a ContentBean. TakePhoto has to be built in
 * onCreate and then receive the saved-state, activity-result and permission callbacks forwarded
 * below.
 */
package com.ralmevo.zj_b.workbench.collage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.SwitchView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentBean;
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentEditBean;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.takephoto.app.TakePhoto;
import com.ralmevo.zj_b.takephoto.app.TakePhotoImpl;
import com.ralmevo.zj_b.takephoto.compress.CompressConfig;
import com.ralmevo.zj_b.takephoto.model.InvokeParam;
import com.ralmevo.zj_b.takephoto.model.TContextWrap;
import com.ralmevo.zj_b.takephoto.model.TResult;
import com.ralmevo.zj_b.takephoto.permission.InvokeListener;
import com.ralmevo.zj_b.takephoto.permission.PermissionManager;
import com.ralmevo.zj_b.takephoto.permission.TakePhotoInvocationHandler;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ImageLoader;
import com.ralmevo.zj_b.utils.UpLoadFileUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.AttachPopupUtils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.UploadPicDialog;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * The activity is its own listener for view clicks, photo pick results, permission checks, file
 * upload results, the submit HTTP response and the delivery-mode popup, so each of those flows
 * ends back in a method of this class.
 */
public class ReleaseCollegeActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener,
        InvokeListener, UpLoadFileUtils.UpCallBack, NetUtils.Callback, AttachPopupUtils.AttachCallback {
    private TextView start_time, end_time, range, desc_tip, rule_tip;
    private RecyclerView recyclerView;
    /**
     * Grid contents: uploaded image URLs in upload order, followed by the "tag" add cell whenever
     * there are fewer than limitSum images; the adapter holds this same list object.
     */
    private List<String> image =new ArrayList<>();
    /**
     * Server ids of uploaded banners, kept at the same indexes as the URLs in image; submit joins
     * them with commas, and preview only checks that the list is not empty.
     */
    private List<String> resultIds =new ArrayList<>();
    private Recentdapter madapter;
    /**
     * Maximum banner count; checks against image.size() use limitSum + 1 so that the "tag" entry
     * is counted as well.
     */
    private int limitSum=6;
    private BasePopupView uploadPicDialog;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private EditText name;
    private EditText rule;
    private EditText singlePrice;
    private EditText collegePrice;
    private SwitchView btnSwitch;
    private TextView tuan_deliveryMode;
    private EditText desc;
    private RelativeLayout rv_num;
    private EditText stock_num;
    private EditText num_limit;
    /**
     * Purchase limit bounds, filled by subData just before the request: max is the limit field or
     * the stock, and min is always "1".
     */
    String max = "";
    String min = "";
    private TextView tv_hours_item;
    private TextView tv_hour_item;
    /**
     * Labels shown in the distance picker; rangs holds the value sent for each label at the same
     * index, so "10公里" is sent as "10".
     */
    private List<String> rangs_data =new ArrayList<>();
    private List<String> rangs =new ArrayList<>();
    private String money = "(^\\d+(?:\\.\\[1-9]\\d+$))|(^\\d+(?:\\.0[1-9]\\d+$))";
    private double prices;
    /**
     * Labels for the picker behind tv_hour_item, which forms the first half of the usage time
     * range; hours serves tv_hours_item, the second half, with the same 24 entries.
     */
    private List<String> hour =new ArrayList<>();
    private List<String> hours =new ArrayList<>();
    private String tv_hours;
    /**
     * The rangs value of the chosen distance, empty until popRang runs; submit sends it as the
     * promotion distance.
     */
    private String distance="";
    private RelativeLayout introduce_layout;
    private TextView tv_introduce;
    /**
     * Empty until onActivityResult takes the DanTuanInfoActivity result. Both preview and submit
     * iterate it to build the content.
     */
    private List<ContentEditBean> dataList = new ArrayList<>();
    /**
     * Title returned together with dataList, passed back to the editor when it is reopened to make
     * changes.
     */
    private String title;
    private String tv_hour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the cached TakePhoto instance and hands it the saved state; the picker dialog's
        // listener later uses the takePhoto field directly, so it must already be set by then.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_college);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_college;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("发布拼单");
        // Routes the back icon to onClick, where rl_left_imageview finishes the activity.
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.previewBtn).setOnClickListener(this);
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        range = (TextView) findViewById(R.id.range);
        desc_tip = (TextView) findViewById(R.id.desc_tip);
        rule_tip = (TextView) findViewById(R.id.rule_tip);
        rule = (EditText) findViewById(R.id.rule);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        range.setOnClickListener(this);
        tv_hours_item = findViewById(R.id.tv_hours_item);
        tv_hours_item.setOnClickListener(this);
        tv_hour_item = findViewById(R.id.tv_hour_item);
        tv_hour_item.setOnClickListener(this);
        num_limit = findViewById(R.id.num_limit);
        recyclerView = findViewById(R.id.recyclerView);
        name = (EditText) findViewById(R.id.name);
        singlePrice = (EditText) findViewById(R.id.singlePrice);
        collegePrice = (EditText) findViewById(R.id.collegePrice);
        stock_num = (EditText) findViewById(R.id.stock_num);
        btnSwitch = (SwitchView) findViewById(R.id.btnSwitch);
        tuan_deliveryMode = (TextView) findViewById(R.id.tuan_deliveryMode);
        tuan_deliveryMode.setOnClickListener(this);
        desc = (EditText) findViewById(R.id.desc);
        rv_num = (RelativeLayout) findViewById(R.id.rv_num);
        // Three-column grid seeded with the "tag" entry, so an empty form shows one add cell; the
        // adapter shares the image list, and later changes to it appear after a refresh.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        image.add("tag");
        madapter = new Recentdapter(this, image);
        recyclerView.setAdapter(madapter);
        introduce_layout = (RelativeLayout) findViewById(R.id.introduce_layout);
        introduce_layout.setOnClickListener(this);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        rangs_data.add("1公里");
        rangs.add("1");
        rangs_data.add("10公里");
        rangs.add("10");
        rangs_data.add("20公里");
        rangs.add("20");
        hour.add("1点");
        hour.add("2点");
        hour.add("3点");
        hour.add("4点");
        hour.add("5点");
        hour.add("6点");
        hour.add("7点");
        hour.add("8点");
        hour.add("9点");
        hour.add("10点");
        hour.add("11点");
        hour.add("12点");
        hour.add("13点");
        hour.add("14点");
        hour.add("15点");
        hour.add("16点");
        hour.add("17点");
        hour.add("18点");
        hour.add("19点");
        hour.add("20点");
        hour.add("21点");
        hour.add("22点");
        hour.add("23点");
        hour.add("24点");
        hours.add("1点");
        hours.add("2点");
        hours.add("3点");
        hours.add("4点");
        hours.add("5点");
        hours.add("6点");
        hours.add("7点");
        hours.add("8点");
        hours.add("9点");
        hours.add("10点");
        hours.add("11点");
        hours.add("12点");
        hours.add("13点");
        hours.add("14点");
        hours.add("15点");
        hours.add("16点");
        hours.add("17点");
        hours.add("18点");
        hours.add("19点");
        hours.add("20点");
        hours.add("21点");
        hours.add("22点");
        hours.add("23点");
        hours.add("24点");
        // Live character counter for the rule text, shown as length/250.
        rule.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // When the text becomes empty, the counter is reset to zero and this returns
                // early.
                if (CheckUtil.IsEmpty(rule.getText().toString())) {
                    rule_tip.setText("0/250");
                    return;
                }
                rule_tip.setText((rule.getText().toString()).length() + "/250");
            }
        });
        // Same counter scheme for the description, counted out of 100.
        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (CheckUtil.IsEmpty(desc.getText().toString())) {
                    desc_tip.setText("0/100");
                    return;
                }
                desc_tip.setText((desc.getText().toString()).length() + "/100");
            }
        });
        // Shows the purchase-limit row only while the switch is on; subData reads num_limit only
        // in that state and otherwise uses the stock as the limit.
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnSwitch.isOpened()) {
                    rv_num.setVisibility(View.VISIBLE);
                } else {
                    rv_num.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.introduce_layout:
                // Ignores rapid repeat taps so the editor is not started twice.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // Passes the existing blocks and title back only after a result has switched the
                // label to the "edit" text; otherwise the editor starts empty. Both paths use
                // request code 333, which onActivityResult matches.
                if (tv_introduce.getText().toString().equals("修改") && (!CheckUtil.IsEmpty(dataList) || dataList.size() > 1)) {
                    Intent intent = new Intent(this, DanTuanInfoActivity.class);
                    intent.putExtra("data", (Serializable) dataList);
                    intent.putExtra("title", title);
                    startActivityForResult(intent, 333);
                } else {
                    startActivityForResult(new Intent(this, DanTuanInfoActivity.class), 333);
                }
                break;
            case R.id.start_time:
                // The codes 101 and 102 tell popDatePick whether the chosen date fills the start
                // time or the end time.
                popDatePick(101);
                break;
            // tv_hours_item opens the picker backed by hours, and tv_hour_item the one backed by
            // hour.
            case R.id.tv_hours_item:
                popBRang();
                break;
            case R.id.tv_hour_item:
                popARang();
                break;
            case R.id.end_time:
                popDatePick(102);
                break;
            case R.id.range:
                popRang();
                break;
            case R.id.tuan_deliveryMode:
                faPoup(tuan_deliveryMode);
                break;
            case R.id.previewBtn:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // Checks required fields in the same order as subData and stops at the first one
                // missing, with a toast. Preview accepts a single banner and does not check dates,
                // the price relation or the purchase limit.
                if (CheckUtil.IsEmpty(name.getText().toString())) {
                    ToastUtils.showShort("请填写活动名称");
                    return;
                }
                if (CheckUtil.IsEmpty(tv_hours_item.getText().toString()) || CheckUtil.IsEmpty(tv_hour_item.getText().toString())) {
                    ToastUtils.showShort("请输入使用时间范围");
                    return;
                }
                if (CheckUtil.IsEmpty(singlePrice.getText().toString())) {
                    ToastUtils.showShort("请设置价格");
                    return;
                }
                if (CheckUtil.IsEmpty(collegePrice.getText().toString())) {
                    ToastUtils.showShort("请设置拼单价格");
                    return;
                }
                if (CheckUtil.IsEmpty(stock_num.getText().toString())) {
                    ToastUtils.showShort("请设置库存");
                    return;
                }
                if (CheckUtil.IsEmpty(range.getText().toString())) {
                    ToastUtils.showShort("请设置推广范围");
                    return;
                }
                if (CheckUtil.IsEmpty(desc.getText().toString())) {
                    ToastUtils.showShort("请设置活动说明");
                    return;
                }
                if (CheckUtil.IsEmpty(rule.getText().toString())) {
                    ToastUtils.showShort("请设置规则说明");
                    return;
                }
                if (resultIds.size() == 0) {
                    ToastUtils.showShort("请设置banner轮播图");
                    return;
                }
                // Converts the editor blocks to ContentBean entries: "text" becomes 1, "img"
                // becomes 2 and any other type becomes 3, the same mapping subData uses.
                ContentBean h5ContentBean = new ContentBean();
                List<ContentBean.DataBean> data_list = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    ContentBean.DataBean bean = new ContentBean.DataBean();
                    bean.setContent(dataList.get(i).getContent());
                    if (dataList.get(i).getType().equals("text")) {
                        bean.setType(1);
                    } else if (dataList.get(i).getType().equals("img")) {
                        bean.setType(2);
                    } else {
                        bean.setType(3);
                    }
                    data_list.add(bean);
                }
                h5ContentBean.setData(data_list);
                // Works on a copy, so removing "tag" for the preview leaves the grid's add cell in
                // place; preview gets image URLs as a JSON array, while submit sends upload ids.
                List<String> timres = new ArrayList<>();
                timres.addAll(image);
                // drop the "add picture" placeholder, which is absent once the limit is reached
                timres.remove("tag");
                String img_finally = GsonUtils.toJson(timres);
                Intent intent = new Intent(this, PreviewCollegeActivity.class);
                intent.putExtra("name", name.getText().toString());
                // Full timestamps set by popDatePick, or empty strings if no date was picked.
                intent.putExtra("collageStartTime", collageStartTime);
                intent.putExtra("collageEndTime", collageEndTime);
                // Joins the two hour labels with the separator, for example "8点" and "20点" become
                // "8点至20点"; submit builds the same string.
                intent.putExtra("user_time",  tv_hour_item.getText().toString()+"至"+tv_hours_item.getText().toString());
                intent.putExtra("desc", desc.getText().toString());
                intent.putExtra("rule", rule.getText().toString());
                intent.putExtra("imgs", img_finally);
                intent.putExtra("content", h5ContentBean);
                ActivityUtils.startActivity(intent);
                break;
            case R.id.submitBtn:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                subData();
                break;
        }
    }

    /**
     * Validates the form, derives the request values, posts them and shows a progress dialog that
     * onResponse or onError dismisses. Any failed check shows a toast and returns before anything
     * is sent.
     */
    private void subData() {
        if (CheckUtil.IsEmpty(name.getText().toString())) {
            ToastUtils.showShort("请填写活动名称");
            return;
        }
        if (CheckUtil.IsEmpty(tv_hours_item.getText().toString()) || CheckUtil.IsEmpty(tv_hour_item.getText().toString())) {
            ToastUtils.showShort("请输入使用时间范围");
            return;
        }
        if (CheckUtil.IsEmpty(singlePrice.getText().toString())) {
            ToastUtils.showShort("请设置价格");
            return;
        }
        if (CheckUtil.IsEmpty(collegePrice.getText().toString())) {
            ToastUtils.showShort("请设置拼单价格");
            return;
        }

        if (CheckUtil.IsEmpty(stock_num.getText().toString())) {
            ToastUtils.showShort("请设置库存");
            return;
        }
        if (CheckUtil.IsEmpty(range.getText().toString())) {
            ToastUtils.showShort("请设置推广范围");
            return;
        }
        if (CheckUtil.IsEmpty(desc.getText().toString())) {
            ToastUtils.showShort("请设置活动说明");
            return;
        }
        if (CheckUtil.IsEmpty(rule.getText().toString())) {
            ToastUtils.showShort("请设置规则说明");
            return;
        }
        if (resultIds.size()==0){
            ToastUtils.showShort("请设置banner轮播图");
            return;
        }
        // Builds a comma list by prefixing every id with a comma and then dropping the first
        // character, for example [5, 9] gives ",5,9" and then "5,9". The non-empty check above
        // ensures there is a leading comma to drop.
        String img_finally="";
        for (int i=0;i<resultIds.size();i++){
            img_finally=img_finally+","+resultIds.get(i);
        }
        img_finally=img_finally.substring(1);
        // Submit needs at least two banners, although the earlier check asks only for one.
        if (resultIds.size() < 2) {
            Toast.makeText(context, "Banner图不能少于两张", Toast.LENGTH_SHORT).show();
            return;
        }
        //1表示自提，2表示物流，0表示全部
        int deliveryType = 0;
        // Maps the delivery label to the code described below; any other text leaves 0.
        if (tuan_deliveryMode.getText().toString().equals("全部")) {
            deliveryType = 0;
        } else {
            if (tuan_deliveryMode.getText().toString().equals("自提")) {
                deliveryType = 1;
            } else {
                if (tuan_deliveryMode.getText().toString().equals("物流")) {
                    deliveryType = 2;
                }
            }
        }
        ContentBean h5ContentBean = new ContentBean();
        List<ContentBean.DataBean> data_list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ContentBean.DataBean bean = new ContentBean.DataBean();
            bean.setContent(dataList.get(i).getContent());
            if (dataList.get(i).getType().equals("text")) {
                bean.setType(1);
            } else if (dataList.get(i).getType().equals("img")) {
                bean.setType(2);
            } else {
                bean.setType(3);
            }
            data_list.add(bean);
        }

        String singlePrices = singlePrice.getText().toString();
        String collegePrices = collegePrice.getText().toString();
        double singlePriceValue = Double.parseDouble(singlePrices);
        double collegePrice = Double.parseDouble(collegePrices);
        // Prices are sent in cents, rounded to the nearest cent: "12.5" becomes 1250.
        prices = singlePriceValue * 100;
        int price = (int) Math.round(prices);
        int college_price = (int) Math.round((collegePrice) * 100);
        Log.e("TAG", "onClick: " + price);
        // Both prices are compared in cents: 9.99 and 10 give 999 and 1000, which passes, while a
        // group price of 10.01 against 10 is rejected.
        if (college_price>price){
            Toast.makeText(this, "拼单价格不能大于原价", Toast.LENGTH_SHORT).show();
            return;
        }
        // With the switch on, the typed limit becomes max; with it off, the whole stock does.
        if (btnSwitch.isOpened()) {
            if (CheckUtil.IsEmpty(num_limit.getText().toString())) {
                ToastUtils.showShort("请设置限购数量");
                return;
            }
            Log.e("TAG", "initView: 拼单" + num_limit.getText().toString());
            max = num_limit.getText().toString();
            min = "1";
        } else {
            Log.e("TAG", "initView: 拼单" + stock_num.getText().toString());
            max = stock_num.getText().toString();
            min = "1";
        }
        // Rejects a limit above the stock, for example a limit of 60 with a stock of 50. With the
        // switch off, max equals the stock, so this check cannot fail.
        if (Integer.parseInt(max) > Integer.parseInt(stock_num.getText().toString())) {
            Toast.makeText(context, "限购数量不能大于库存数量", Toast.LENGTH_SHORT).show();
            return;
        }
        h5ContentBean.setData(data_list);
        // The content is serialized to its own JSON string and passed to createCollage as a single
        // argument.
        String json = GsonUtils.toJson(h5ContentBean);

        PostStringBuilder postStringBuilder = NetUtils.postHttpGetBuilder();
        // Prices go in as integer cent strings, images as the comma list of ids, the usage time as
        // the joined hour labels, and distance as the rangs value.
        String input = InputToJson.createCollage(name.getText().toString(), collageStartTime,
                collageEndTime, tv_hour_item.getText().toString() +"至"+ tv_hours_item.getText().toString(),
                price + "", college_price + "",
                stock_num.getText().toString(), distance,
                desc.getText().toString(), img_finally, json,
                rule.getText().toString(), max, min, deliveryType);
        PostStringBuilder content = postStringBuilder.content(input);
        Log.e("DSDSDSDS", "subData: " + input);
        // The response arrives in onResponse or onError on this activity; the progress dialog is
        // shown right after the request is queued.
        NetUtils.getDataByPost(content, "/shopkeeper/homepage/createCollage/", this);
        Utils.showDialog(this);
    }

    /**
     * Dismisses the progress dialog and logs the error; the form stays open with its input so it
     * can be sent again, and any exception thrown while dismissing is swallowed.
     */
    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        try {
            Utils.dismissDialog(this);
            Log.e("TAG", "onError: " + e.getMessage());
        } catch (Exception ignored) {
        }
    }

    /**
     * Does not read the body: every response dismisses the dialog, shows the success toast and
     * closes the activity.
     */
    @Override
    public void onResponse(String response, int id, String tag) {
        Utils.dismissDialog(this);
        ToastUtils.showShort("提交成功");
        finish();
    }

    /**
     * Hold "yyyy-MM-dd HH:mm:ss" strings for the request, while the text views show only the date
     * part; both are empty until a date is picked.
     */
    private String collageStartTime = "";
    private String collageEndTime = "";

    /**
     * Shows a bottom-anchored date picker. The setType flags, in year, month, day, hour, minute,
     * second order, show the first four columns. A type of 101 fills the start, 102 fills the end,
     * and any other code makes a selection do nothing.
     */
    private void popDatePick(int type) {
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                String date2FullString = TimeUtils.date2String(date, "yyyy-MM-dd HH:mm:ss");
                switch (type) {
                    case 101:
                        collageStartTime = date2FullString;
                        start_time.setText(time);
                        break;
                    case 102:
                        collageEndTime = date2FullString;
                        end_time.setText(time);
                        break;
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, false, false})
                .isDialog(true)
                .setLunarCalendar(false)
                .build();

        // In dialog mode the picker container is stretched to full width and pinned to the bottom
        // with a slide animation; both the dialog and its window are null-checked first.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;

            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    /**
     * Single-column picker: the chosen index selects the value stored in distance and the label
     * shown in range.
     */
    private void popRang() {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                distance=rangs.get(options1);
                range.setText(rangs_data.get(options1));
            }
        })
                .build();
        pvNoLinkOptions.setPicker(rangs_data, null, null);
        pvNoLinkOptions.show();
    }
    /**
     * Fills the first half of the usage time range from hour.
     */
    private void popARang() {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_hour_item.setText(hour.get(options1));
            }
        })
                .build();
        pvNoLinkOptions.setPicker(hour, null, null);
        pvNoLinkOptions.show();
    }
    /**
     * Fills the second half of the usage time range from hours.
     */
    private void popBRang() {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_hours_item.setText(hours.get(options1));
            }
        })
                .build();
        pvNoLinkOptions.setPicker(hours, null, null);
        pvNoLinkOptions.show();
    }

    //加载图片 开始
    private void GetLocalPhoto() {
        // Opens the camera or album choice dialog; the choice comes back to onclick.
        uploadPicDialog = new XPopup.Builder(this)
                .asCustom(new UploadPicDialog(this, onclick))
                .show();
    }

    /**
     * Starts a camera capture or a multi-select from the album, with compression capped at 800 KB
     * and 1200 px. The album count counts the "tag" entry: with 2 images plus "tag", the size is 3
     * and 6 - 3 + 1 = 4 more can be picked.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upimg_carema_pic:
                    takePhoto.onPickFromCapture(Utils.getImageUri());
                    CompressConfig config = new CompressConfig.Builder().setMaxSize(800 * 1024).setMaxPixel(1200).create();
                    takePhoto.onEnableCompress(config, false); //压缩
                    break;
                case R.id.upimg_album_pic:
                    int count = limitSum - image.size() + 1;
                    takePhoto.onPickMultiple(count);
                    CompressConfig config2 = new CompressConfig.Builder().setMaxSize(800 * 1024).setMaxPixel(1200).create();
                    takePhoto.onEnableCompress(config2, false); //压缩
                    break;
            }
            // The chooser closes after either choice; results arrive later in takeSuccess,
            // takeFail or takeCancel.
            uploadPicDialog.dismiss();
        }
    };

    /**
     * Removes the add cell before the uploads start and uploads every picked file by its original
     * path; ShowPhoto puts the cell back after each upload result.
     */
    @Override
    public void takeSuccess(TResult result) {
        for (int i = 0; i < image.size(); i++) {
            if (image.get(i).equals("tag")) {
                image.remove(i);
            }
        }
        for (int i = 0; i < result.getImages().size(); i++) {
            upImg(new File(result.getImages().get(i).getOriginalPath()));
        }
    }

    /**
     * A failed pick leaves the lists untouched, so the grid keeps its add cell.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

      /*
    图片上传
     */
    private void upImg(File file) {
        // Each file gets its own uploader; the result comes back through upSuccess or upFailure on
        // this activity.
        UpLoadFileUtils upFileUtlis = new UpLoadFileUtils();
        upFileUtlis.startUpFile(file.getAbsolutePath(), this, "img");
    }

    /**
     * Appends the id and the URL together so their indexes match, then refreshes the grid; once
     * image holds limitSum + 1 entries, further results are dropped.
     */
    @Override
    public void upSuccess(PutObjectRequest request, PutObjectResult result, String url, Long id, String path) {
        if (image.size() < limitSum + 1) {
            resultIds.add(id+"");
            image.add(url);
            ShowPhoto();
        }
    }

    /**
     * Only refreshes the grid, which restores the add cell removed in takeSuccess; nothing is
     * added to either list.
     */
    @Override
    public void upFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        ShowPhoto();
    }

    /*
  图片展示
   */
    private void ShowPhoto() {

        // Removes any "tag" entry, then appends one at the end if fewer than limitSum images
        // remain, so 6 images show no add cell and 5 show one.
        for (int i = 0; i < image.size(); i++) {
            if (image.get(i).equals("tag")) {
                image.remove(i);
            }
        }
        if (image.size() < limitSum) {
            image.add(image.size(), "tag");
        }
        // The adapter is updated through the handler, so it runs on the thread that created the
        // handler, the main thread, whatever thread the upload callback runs on.
        handler.sendEmptyMessage(100);
    }

    /**
     * Created as the activity is constructed, so it belongs to the main thread; every message,
     * whatever its code, rebinds the grid to image.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            madapter.setdata(image);
            madapter.notifyDataSetChanged();
        }
    };

    /**
     * Grid adapter whose datas is the same list as image, so a position indexes both lists, and
     * resultIds as well when the "tag" entry is last.
     */
    private class Recentdapter extends RecyclerView.Adapter<Recentdapter.ViewHolder> {
        private List<String> datas = new ArrayList<>();
        private Context context;


        public Recentdapter(Context context, List<String> datas) {
            this.context = context;
            this.datas = datas;
            notifyDataSetChanged();
        }

        public void setdata(List<String> data) {
            this.datas = data;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The add cell has no delete icon; a tap opens the chooser only while there is room,
            // otherwise a toast states the limit.
            if (datas.get(position).equals("tag")) {
                holder.delete_item.setVisibility(View.GONE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (image.size() < limitSum + 1) {
                            GetLocalPhoto();
                        } else {
                            ToastUtils.showShort("图片上传不能多于" + limitSum + "张");
                        }
                    }
                });
            } else {
                // An image cell shows its delete icon and opens the full-screen viewer on tap.
                holder.delete_item.setVisibility(View.VISIBLE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new XPopup.Builder(context)
                                .asImageViewer(holder.img, image.get(position),
                                        new ImageLoader()).show();
                    }
                });
            }

            // Every entry, "tag" included, goes to Glide, with the add image as the placeholder
            // while it loads.
            Glide.with(getApplicationContext())
                    .load(datas.get(position))
                    .apply(new RequestOptions().placeholder(R.mipmap.addimg_1x))
                    .thumbnail(0.1f)
                    .into(holder.img);
            // A listener is set on every cell, but on the add cell the icon is hidden, so it
            // cannot be tapped.
            holder.delete_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the cell was bound; ShowPhoto then rebinds
                    // every cell, which keeps the captured positions current.
                    image.remove(position);
                    // keep the uploaded ids in step with the shown images
                    if (position < resultIds.size()) {
                        resultIds.remove(position);
                    }
                    ShowPhoto();
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img, delete_item;

            public ViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                delete_item = (ImageView) itemView.findViewById(R.id.delete_item);
            }
        }
    }
    //加载图片 结束


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Remembers the call only when the permission check is pending, so that
        // onRequestPermissionsResult can resume it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(ReleaseCollegeActivity.this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result, together with the stored call, back to the permission manager,
        // which resumes or abandons the pick.
        PermissionManager.handlePermissionsResult(ReleaseCollegeActivity.this, type, invokeParam, this);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its own state alongside the activity's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first so its camera and album requests complete; the
        // editor result is handled after that.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // 333 is the editor request and 332 its result code. The returned list always replaces
        // dataList, but the label and title change only when it holds more than one block.
        if (requestCode == 333 && resultCode == 332) {
            dataList = (List<ContentEditBean>) data.getSerializableExtra("data");
            if (dataList.size() > 1) {
                tv_introduce.setText("修改");
                title = data.getStringExtra("title");
            }
        }
    }

    /**
     * Built once and cached, so onCreate, the lifecycle forwards and the picker all work on the
     * same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Shows the three delivery options under the tapped view with request code 2001; the selection
     * arrives in onSelectListener.
     */
    private void faPoup(View v) {
        String[] status = {"全部", "自提", "物流"};
        AttachPopupUtils.popAttach(v, context, status, new int[]{}, this, R.layout.attach_layout, R.layout.item_attachpop, 2001).show();
    }

    @Override
    public void onSelectListener(int pos, String titles, int requestCode) {
        // Maps position to the label that subData compares against: 0 is all and 1 is self-pickup,
        // and any other position falls through to logistics.
        if (pos == 0) {
            tuan_deliveryMode.setText("全部");
        } else if (pos == 1) {
            tuan_deliveryMode.setText("自提");
        } else {
            tuan_deliveryMode.setText("物流");
        }
    }
}
