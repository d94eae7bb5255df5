/*
 * Builds and submits a group-buy activity form for a shop. Form fields, pickers and popups fill
 * activity fields, and subData checks them, converts them and posts the JSON to
 * "/shopkeeper/homepage/createActivity/", with onResponse or onError handling the reply. Banner
 * images go through the TakePhoto picker or camera and then an upload helper. Each uploaded image
 * adds its id to resultIds and its URL to image, which the grid adapter draws with a trailing
 * "tag" add cell. DanTuanInfoActivity returns the rich description as blocks in dataList. The
 * preview button runs most of the same checks and opens PreviewCollegeActivity instead of posting.
 */
package com.ralmevo.zj_b.workbench.group_buy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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
import com.ralmevo.zj_b.home.release_goods.longcontent.LongContentAdapter;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.shop_setting.TimeWheelDialog;
import com.ralmevo.zj_b.takephoto.app.TakePhoto;
import com.ralmevo.zj_b.takephoto.app.TakePhotoImpl;
import com.ralmevo.zj_b.takephoto.compress.CompressConfig;
import com.ralmevo.zj_b.takephoto.model.InvokeParam;
import com.ralmevo.zj_b.takephoto.model.TContextWrap;
import com.ralmevo.zj_b.takephoto.model.TImage;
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
import com.ralmevo.zj_b.workbench.collage.DanTuanInfoActivity;
import com.ralmevo.zj_b.workbench.collage.PreviewCollegeActivity;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The activity implements every callback interface it uses: picker results, permission checks,
 * upload results, network replies, the time wheel and the delivery popup. Each callback writes
 * into the fields below, and subData reads them back at submit time.
 */
public class ReleaseGroupBuyActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadFileUtils.UpCallBack, NetUtils.Callback, TimeWheelDialog.Callback, AttachPopupUtils.AttachCallback {

    private EditText name, originalPrice, groupPrice, stock_num, desc, rule, tuan_num, num_limit;
    /**
     * The original price (pricess) and group price (prices), multiplied by 100 but not yet
     * rounded; they are set and read only inside subData.
     */
    private double prices, pricess;
    private SwitchView btnSwitch;
    private String deliveryMode;
    private TextView tuan_deliveryMode;//配送方式
    private RelativeLayout rv_num;
    private TextView start_time, end_time, user_time, rule_tip, desc_tip, endBuy_time, startBuy_time;
    private TextView tuan_pepole;
    private RecyclerView recyclerView;
    private Recentdapter madapter;
    /**
     * Image URLs in upload order, plus at most one "tag" sentinel that the adapter draws as the
     * add cell. ShowPhoto keeps the sentinel last, so the real images sit at indices 0 to n-1.
     * initView seeds the list with "tag" alone.
     */
    private List<String> image = new ArrayList<>();
    /**
     * Server ids of uploaded images, appended in upSuccess together with their URLs, so index i
     * here matches real image i in image. Because the sentinel never enters this list, its size is
     * the real image count.
     */
    private List<String> resultIds = new ArrayList<>();
    /**
     * Saved by invoke when the permission check answers WAIT, so onRequestPermissionsResult can
     * resume the pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * The maximum number of real banner images. With the sentinel present, image can hold limitSum
     * + 1 entries, which is why several checks compare against limitSum + 1.
     */
    private int limitSum = 6;
    private BasePopupView uploadPicDialog;//相册选择弹框
    /**
     * Purchase limits sent as strings; subData sets both just before building the request.
     */
    String max = "";
    String min = "";
    /**
     * Picker labels whose index maps to a head count by adding 3, so the order "3人", "4人", "5人"
     * must be kept.
     */
    private List<String> rangs_data = new ArrayList<>();//拼团人数范围
    /**
     * Picker output: groupStartTime and groupEndTime are "yyyy-MM-dd HH", startBuyTime is
     * "yyyy-MM-dd", endBuyTime is the day after startBuyTime, and tuanPeple holds the head count
     * as digits.
     */
    private String groupStartTime = "", groupEndTime = "", startBuyTime = "", tuanPeple = "", endBuyTime;//开始到结束时间
    private RelativeLayout introduce_layout;
    /**
     * Click handler for the two buttons of the UploadPicDialog that GetLocalPhoto shows.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upimg_album_pic://点击从相册中选择
                    // The "tag" entry is counted in image.size(), so the +1 cancels it out. For
                    // example, [url1, url2, tag] gives 6 - 3 + 1 = 4 more pictures, and 2 + 4
                    // reaches the limit of 6.
                    int maxPicNum = limitSum - image.size() + 1;//最多只能拿几张图
                    takePhoto.onPickMultiple(maxPicNum);
                    // Compression caps the size at 80 * 10240 = 819200 in the config's size unit
                    // and the longer side at 1200 pixels; it is set after the pick call and
                    // applies to the result.
                    takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(80 * 10240).setMaxPixel(1200).create(), false);
                    break;
                case R.id.upimg_carema_pic://点击后拍照
                    takePhoto.onPickFromCapture(Utils.getImageUri());
                    takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(80 * 10240).setMaxPixel(1200).create(), false);//自动压缩
                    break;
                default:
                    break;
            }
            // Both choices close the dialog, whichever branch ran.
            uploadPicDialog.dismiss();
        }
    };
    /**
     * Every message, whatever its code, rebinds the grid to the current image list. The
     * no-argument Handler binds to the looper of the thread that builds the activity, so
     * ShowPhoto's refresh runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            madapter.setdata(image);
            madapter.notifyDataSetChanged();
        }
    };
    private TextView tv_introduce;
    /**
     * Rich description blocks from DanTuanInfoActivity, replaced whole on each result; their type
     * strings are "text", "img" or anything else.
     */
    private List<ContentEditBean> dataList = new ArrayList<>();
    /**
     * Title returned with the blocks and passed back when the blocks are edited again.
     */
    private String title;
    private LongContentAdapter adapter;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("拼团设置");
        setLeftTextOrImageListener(this);
        findViewById(R.id.title_shadow).setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.previewBtn).setOnClickListener(this);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        user_time = findViewById(R.id.user_time);
        rule_tip = findViewById(R.id.rule_tip);
        desc_tip = findViewById(R.id.desc_tip);
        endBuy_time = findViewById(R.id.endBuy_time);
        startBuy_time = findViewById(R.id.startBuy_time);
        rule = findViewById(R.id.rule);
        groupPrice = findViewById(R.id.groupPrice);
        tuan_pepole = findViewById(R.id.tuan_pepole);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        user_time.setOnClickListener(this);
        startBuy_time.setOnClickListener(this);
        tuan_pepole.setOnClickListener(this);
        endBuy_time.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        name = findViewById(R.id.name);
        originalPrice = findViewById(R.id.originalPrice);
        tuan_deliveryMode = findViewById(R.id.tuan_deliveryMode);
        tuan_deliveryMode.setOnClickListener(this);
        stock_num = findViewById(R.id.stock_num);
        desc = findViewById(R.id.desc);
        tuan_num = findViewById(R.id.tuan_num);
        btnSwitch = findViewById(R.id.btnSwitch);
        num_limit = findViewById(R.id.num_limit);
        introduce_layout = findViewById(R.id.introduce_layout);
        introduce_layout.setOnClickListener(this);
        tv_introduce = findViewById(R.id.tv_introduce);
        // Three banner cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Seeding the sentinel makes the grid open with a single add cell.
        image.add("tag");
        madapter = new Recentdapter(this, image);
        recyclerView.setAdapter(madapter);
        //-----------------长文本
        adapter = new LongContentAdapter(this, new ArrayList<>(), null);
        rv_num = findViewById(R.id.rv_num);
        rangs_data.add("3人");
        rangs_data.add("4人");
        rangs_data.add("5人");
        rule.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (CheckUtil.IsEmpty(rule.getText().toString())) {
                    rule_tip.setText("0/250");
                    return;
                }
                rule_tip.setText(rule.getText().toString().length() + "/250");
            }
        });

        desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (CheckUtil.IsEmpty(desc.getText().toString())) {
                    desc_tip.setText("0/100");
                    return;
                }
                desc_tip.setText(desc.getText().toString().length() + "/100");
            }
        });

        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnSwitch.isOpened()) {
                    rv_num.setVisibility(View.VISIBLE);
                } else {
                    rv_num.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_group_buy);
        initView();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.previewBtn:
                    // The fast-click guard keeps a double tap from opening two previews.
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    // Preview runs subData's checks in the same order, but it does not require
                    // endBuyTime, two banners, a group price no higher than the original, or a
                    // purchase limit within stock.
                    if (CheckUtil.IsEmpty(name.getText().toString())) {
                        ToastUtils.showShort("请填写活动名称");
                        return;
                    }
                    if (CheckUtil.IsEmpty(startBuyTime)) {
                        ToastUtils.showShort("请设置上架时间");
                        return;
                    }
                    if (CheckUtil.IsEmpty(groupStartTime)) {
                        ToastUtils.showShort("请设置使用有效期开始时间");
                        return;
                    }
                    if (CheckUtil.IsEmpty(groupEndTime)) {
                        ToastUtils.showShort("请设置使用有效期结束时间");
                        return;
                    }

                    if (CheckUtil.IsEmpty(user_time.getText().toString())) {
                        ToastUtils.showShort("请输入使用时间范围");
                        return;
                    }
                    if (CheckUtil.IsEmpty(originalPrice.getText().toString())) {
                        ToastUtils.showShort("请设置原价格");
                        return;
                    }
                    if (CheckUtil.IsEmpty(groupPrice.getText().toString())) {
                        ToastUtils.showShort("请设置拼团价格");
                        return;
                    }
                    if (CheckUtil.IsEmpty(stock_num.getText().toString())) {
                        ToastUtils.showShort("请设置库存");
                        return;
                    }
                    if (CheckUtil.IsEmpty(tuanPeple)) {
                        ToastUtils.showShort("请设置团购人数");
                        return;
                    }
                    if (CheckUtil.IsEmpty(desc.getText().toString())) {
                        ToastUtils.showShort("请设置活动说明");
                        return;
                    }
                    if (CheckUtil.IsEmpty(rule.getText().toString())) {
                        ToastUtils.showShort("请设置活动规则");
                        return;
                    }
                    if (resultIds.size() == 0) {
                        ToastUtils.showShort("请设置banner轮播图");
                        return;
                    }
                    // Stock must cover groups × head count. For example, tuan_num 2 and 3 people
                    // need at least 6 in stock, so 5 is rejected. An empty tuan_num makes parseInt
                    // throw, and onClick's catch shows the number message.
                    if (Integer.parseInt(stock_num.getText().toString()) < Integer.parseInt(tuan_num.getText().toString()) * Integer.parseInt(tuanPeple)) {
                        ToastUtils.showShort("拼团人数*拼团数量已大于库存，请重新设置");
                        return;
                    }
                    ContentBean contentBean = new ContentBean();
                    List<ContentBean.DataBean> dataBeanList = new ArrayList<>();
                    // Maps each block's type string to the numeric type the content bean carries:
                    // "text" becomes 1, "img" becomes 2 and any other string becomes 3.
                    for (int i = 0; i < dataList.size(); i++) {
                        ContentBean.DataBean dataBean = new ContentBean.DataBean();
                        dataBean.setContent(dataList.get(i).getContent());
                        if (dataList.get(i).getType().equals("text")) {
                            dataBean.setType(1);
                        } else if (dataList.get(i).getType().equals("img")) {
                            dataBean.setType(2);
                        } else {
                            dataBean.setType(3);
                        }
                        dataBeanList.add(dataBean);
                    }
                    contentBean.setData(dataBeanList);
                    // The preview gets a copy of the URLs; remove(Object) drops only the first
                    // "tag", which is the only one ShowPhoto ever leaves in the list.
                    List<String> imgs_new = new ArrayList<>();
                    imgs_new.addAll(image);
                    imgs_new.remove("tag");
                    Intent intent = new Intent(this, PreviewCollegeActivity.class);
                    intent.putExtra("name", name.getText().toString());
                    intent.putExtra("collageStartTime", groupStartTime);
                    intent.putExtra("collageEndTime", groupEndTime);
                    intent.putExtra("user_time", user_time.getText().toString());
                    intent.putExtra("desc", desc.getText().toString());
                    intent.putExtra("rule", rule.getText().toString());
                    intent.putExtra("imgs", GsonUtils.toJson(imgs_new));
                    intent.putExtra("content", contentBean);
                    ActivityUtils.startActivity(intent);
                    break;
                case R.id.tuan_pepole:
                    popPckerType();
                    break;
                case R.id.startBuy_time:
                    // Request code 103 with isRi true picks a date only; codes 101 and 102 also
                    // pick an hour.
                    popDatePick(103, true);
                    break;
                case R.id.user_time:
                    poptimes();
                    break;
                case R.id.tuan_deliveryMode:
                    faPoup(tuan_deliveryMode);
                    break;
                case R.id.start_time:
                    popDatePick(101, false);
                    break;
                case R.id.end_time:
                    popDatePick(102, false);
                    break;
                case R.id.submitBtn:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    subData();
                    break;
                case R.id.rl_left_imageview:
                    finish();
                    break;
                case R.id.introduce_layout:
                    // The label reads "修改" only after DanTuanInfoActivity has returned more than
                    // one block. In that case the existing blocks and title go back for editing;
                    // otherwise the editor opens empty. Either way, onActivityResult receives the
                    // result under request code 333.
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    if (tv_introduce.getText().toString().equals("修改") && (!CheckUtil.IsEmpty(dataList) || dataList.size() > 1)) {
                        Intent intent_dan_tuan = new Intent(this, DanTuanInfoActivity.class);
                        intent_dan_tuan.putExtra("data", (Serializable) dataList);
                        intent_dan_tuan.putExtra("title", title);
                        startActivityForResult(intent_dan_tuan, 333);
                    } else {
                        startActivityForResult(new Intent(this, DanTuanInfoActivity.class), 333);
                    }
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.showShort("请填写正确的数字");
        }
    }

    /**
     * Runs only inside onClick's try block, so a NumberFormatException from any parse below ends
     * the submit with a general number message. The order of the checks decides which message appears first.
     */
    private void subData() {
        // Each failed check shows a toast and returns before anything is posted.
        if (CheckUtil.IsEmpty(name.getText().toString())) {
            ToastUtils.showShort("请填写活动名称");
            return;
        }
        if (CheckUtil.IsEmpty(startBuyTime)) {
            ToastUtils.showShort("请设置上架时间");
            return;
        }
        // endBuyTime is set only by choosing a shelf time in popDatePick, so this check fails
        // until that picker has been used.
        if (CheckUtil.IsEmpty(endBuyTime)) {
            Toast.makeText(context, "请设置下架时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CheckUtil.IsEmpty(groupStartTime)) {
            ToastUtils.showShort("请设置使用有效期开始时间");
            return;
        }
        if (CheckUtil.IsEmpty(groupEndTime)) {
            ToastUtils.showShort("请设置使用有效期结束时间");
            return;
        }

        if (CheckUtil.IsEmpty(user_time.getText().toString())) {
            ToastUtils.showShort("请设置使用时间");
            return;
        }
        if (CheckUtil.IsEmpty(originalPrice.getText().toString())) {
            ToastUtils.showShort("请设置原价格");
            return;
        }
        if (CheckUtil.IsEmpty(groupPrice.getText().toString())) {
            ToastUtils.showShort("请设置拼团价格");
            return;
        }
        if (CheckUtil.IsEmpty(stock_num.getText().toString())) {
            ToastUtils.showShort("请设置库存");
            return;
        }
        if (CheckUtil.IsEmpty(tuanPeple)) {
            ToastUtils.showShort("请设置团购人数");
            return;
        }
        if (CheckUtil.IsEmpty(desc.getText().toString())) {
            ToastUtils.showShort("请设置活动说明");
            return;
        }
        if (CheckUtil.IsEmpty(rule.getText().toString())) {
            ToastUtils.showShort("请设置活动规则");
            return;
        }
        if (resultIds.size() == 0) {
            ToastUtils.showShort("请设置banner轮播图");
            return;
        }
        if (Integer.parseInt(stock_num.getText().toString()) < Integer.parseInt(tuan_num.getText().toString()) * Integer.parseInt(tuanPeple)) {
            ToastUtils.showShort("拼团人数*拼团数量已大于库存，请重新设置");
            return;
        }

        // Joins the ids with a leading comma and then drops the first character. For example, ids
        // 11 and 12 give ",11,12" and then "11,12". The size check above guarantees that the
        // string is not empty when substring runs.
        String img = "";
        for (int i = 0; i < resultIds.size(); i++) {

            img += "," + resultIds.get(i);
        }
        String imgs = img.substring(1);
        // The join has already run, but nothing is posted unless at least two banners were
        // uploaded.
        if (resultIds.size() < 2) {
            Toast.makeText(context, "Banner图不能少于两张", Toast.LENGTH_SHORT).show();
            return;
        }
        //富文本
        ContentBean contentBean = new ContentBean();
        List<ContentBean.DataBean> dataBeanList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ContentBean.DataBean dataBean = new ContentBean.DataBean();
            dataBean.setContent(dataList.get(i).getContent());
            if (dataList.get(i).getType().equals("text")) {
                dataBean.setType(1);
            } else if (dataList.get(i).getType().equals("img")) {
                dataBean.setType(2);
            } else {
                dataBean.setType(3);
            }
            dataBeanList.add(dataBean);
        }
        contentBean.setData(dataBeanList);
        // The blocks are sent as one JSON string inside the request body.
        String description = GsonUtils.toJson(contentBean);

        // Delivery type comes from the label text: "全部" gives 0, "自提" gives 1 and "物流" gives 2.
        // Any other text, such as an unset label, also leaves 0.
        int deliveryType = 0;
        if (!tuan_deliveryMode.getText().toString().equals("全部")) {
            if (tuan_deliveryMode.getText().toString().equals("自提")) {
                deliveryType = 1;
            } else if (tuan_deliveryMode.getText().toString().equals("物流")) {
                deliveryType = 2;
            }
        }
        // Prices are sent in hundredths as int, e.g. "12.5" becomes 1250, rounded to the nearest
        // hundredth.
        pricess = Double.parseDouble(originalPrice.getText().toString()) * 100;
        int originalPrice = (int) Math.round(pricess);
        Log.e("TAG", "onClick: " + originalPrice);

        prices = Double.parseDouble(groupPrice.getText().toString()) * 100;
        int groupPrice = (int) Math.round(prices);
        // Both prices are compared in hundredths, so equal prices pass. For example, an original
        // of 10 and a group price of 10.01 give 1001 > 1000, which is rejected.
        if (groupPrice > originalPrice) {
            Toast.makeText(context, "拼团价格不能大于原价", Toast.LENGTH_SHORT).show();
            return;
        }
        // With the switch on, the purchase limit comes from num_limit; with it off, the whole
        // stock is the limit. The minimum is always "1".
        if (btnSwitch.isOpened()) {
            Log.e("TAG", "initView: 拼单" + num_limit.getText().toString());
            max = num_limit.getText().toString();
            min = "1";
        } else {
            Log.e("TAG", "initView: 拼单" + stock_num.getText().toString());
            max = stock_num.getText().toString();
            min = "1";
        }
        // For example, a limit of 10 with a stock of 6 is rejected. An empty num_limit makes
        // parseInt throw, which lands in onClick's catch.
        if (Integer.parseInt(max) > Integer.parseInt(stock_num.getText().toString())) {
            Toast.makeText(context, "限购数量不能大于库存数量", Toast.LENGTH_SHORT).show();
            return;
        }
        PostStringBuilder postStringBuilder = NetUtils.postHttpGetBuilder();
        // The time suffixes complete "yyyy-MM-dd HH:mm:ss": shelf dates get a fixed " 10:00:00",
        // and usage times add ":00:00" to the picked hour. Prices go as hundredth strings, and
        // head count and stock go as ints.
        String json = InputToJson.createGroupBuy(name.getText().toString(), startBuyTime + " 10:00:00", endBuyTime + " 10:00:00", groupStartTime + ":00:00", groupEndTime + ":00:00", user_time.getText().toString(), deliveryType, originalPrice + "", Integer.parseInt(tuanPeple), groupPrice + "", Integer.parseInt(stock_num.getText().toString()), rule.getText().toString(), desc.getText().toString(),
                imgs, description, max, min);
        postStringBuilder.content(json);
        Log.e("DSDSDSDS", "subData: " + json);

        // The reply arrives in onResponse or onError with this activity as callback, and both
        // dismiss the loading dialog shown next.
        NetUtils.getDataByPost(postStringBuilder, "/shopkeeper/homepage/createActivity/", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String msg) {

        try {
            Utils.dismissDialog(this);
            ToastUtils.showShort("发布失败,请重试");
        } catch (Exception ex) {

        }
    }

    /**
     * 正确成功返回
     *
     * @param response
     * @param id
     * @param msg
     */
    @Override
    public void onResponse(String response, int id, String msg) {

        // Code 50301 means the dates clash with an existing group buy, and the form stays open for
        // editing. Code 20000 closes the screen. Any other code changes nothing visible, and a
        // reply that is not JSON is only printed.
        try {
            Utils.dismissDialog(this);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 50301) {
                Toast.makeText(context, "预设日期已有拼团建立，请修改活动日期", Toast.LENGTH_SHORT).show();
                return;
            }
            if (jsonObject.optInt("code") == 20000) {
                Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 拼团人数选择
     */
    private void popPckerType() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tuanPeple = (options1 + 3) + "";
                tuan_pepole.setText(rangs_data.get(options1));
                // When tuan_num is filled in, the stock is rewritten to head count × groups. For
                // example, 4人 and 3 groups give 12, which meets subData's stock rule exactly.
                if (!CheckUtil.IsEmpty(tuan_pepole.getText().toString()) && !CheckUtil.IsEmpty(tuan_num.getText().toString())) {
                    int num1 = Integer.parseInt(tuan_pepole.getText().toString().split("人")[0]);
                    int num2 = Integer.parseInt(tuan_num.getText().toString());
                    stock_num.setText((num1 * num2) + "");
                }

            }
        })
                .setTitleText("")
                .setLineSpacingMultiplier(1.9F)  //设置两横线之间的间隔倍数
                .setTitleColor(getResources().getColor(R.color.text_333333))
                .setDividerColor(getResources().getColor(R.color.line))//设置横线颜色
                .setTextColorCenter(getResources().getColor(R.color.text_333333)) //设置选中项的颜色
                .setCancelColor(getResources().getColor(R.color.text_333333))
                .setSubmitColor(Color.parseColor("#378AFA")) //设置确定文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(false)
                .build();
        // A single-level picker over the head-count labels.
        pvOptions.setPicker(rangs_data);//一级选择器
        pvOptions.show();
    }

    /**
     * 日期选择
     */
    private void popDatePick(final int type, boolean isRi) {
        // Each request code writes one field. Codes 101 and 102 store "yyyy-MM-dd HH" but show
        // only the date part, and code 103 also derives the take-down date.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // isRi selects a date-only value for the shelf time; otherwise the hour is included,
                // matching the hour column enabled in setType below, and subData adds ":00:00".
                String date2 = TimeUtils.date2String(date, isRi ? "yyyy-MM-dd" : "yyyy-MM-dd HH");
                switch (type) {
                    case 101://开始时间
                        groupStartTime = date2;
                        String[] s = date2.split(" ");
                        start_time.setText(s[0]);

                        break;
                    case 102://结束时间
                        groupEndTime = date2;
                        String[] split = date2.split(" ");
                        end_time.setText(split[0]);
                        break;
                    case 103://上架时间
                        startBuyTime = date2;
                        startBuy_time.setText(date2);
                        // The shelf date is split on "-" to get the year, the zero-padded month
                        // and the zero-padded day.
                        String[] strings = date2.split("-");
                        for (int i = 0; i < strings.length; i++) {
                            Log.e("TAG", "onTimeSelect: " + strings[i]);
                        }
                        int year = Integer.parseInt(strings[0]);
                        int month = Integer.parseInt(strings[1]);
                        // day 0 of the following month is the last day of the selected month
                        Calendar g = Calendar.getInstance();
                        g.set(year, month, 0);
                        // For example, a selected February in a leap year reads day 0 of March,
                        // which gives 29.
                        int daysCar = g.get(Calendar.DAY_OF_MONTH);
                        Log.e("TAG", "onTimeSelect: " + year + "年" + month + "月有" + daysCar + "天");
                        // On the last day of the month, the take-down date is the 1st of the next
                        // month, and December rolls over to January of the next year. Otherwise
                        // the day is incremented. Day and month are written without zero padding,
                        // e.g. a day of "05" becomes "6".
                        if (strings[2].equals(daysCar + "")) {
                            int nextYear = year;
                            int nextMonth = month + 1;
                            if (nextMonth > 12) {
                                nextYear++;
                                nextMonth = 1;
                            }
                            endBuy_time.setText(nextYear + "-" + nextMonth + "-1");
                            Log.e("TAG", "onTimeSelect: " + endBuy_time.getText().toString());
                            endBuyTime = nextYear + "-" + nextMonth + "-1";
                        } else {
                            endBuy_time.setText(strings[0] + "-" + strings[1] + "-" + (Integer.parseInt(strings[2]) + 1));
                            Log.e("TAG", "onTimeSelect: " + endBuy_time.getText().toString());
                            endBuyTime = strings[0] + "-" + strings[1] + "-" + (Integer.parseInt(strings[2]) + 1);
                        }

                        break;
                }
            }
        })
                .setType(new boolean[]{true, true, true, !isRi, false, false})
                .isDialog(true)
                .setLunarCalendar(false)
                .build();
        // In dialog mode, the picker container is stretched to full width at the bottom of the
        // screen and slides in.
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

    private void GetLocalPhoto() {
        // The popup is kept in uploadPicDialog so the onclick handler can dismiss it after either
        // choice.
        uploadPicDialog = new XPopup.Builder(this).asCustom(
                new UploadPicDialog(this, onclick)
        ).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        for (int i = 0; i < image.size(); i++) {
            if (image.get(i).equals("tag")) {
                image.remove(i);
            }
        }
        ArrayList<TImage> images = result.getImages();
        for (int i = 0; i < images.size(); i++) {
            upImg(new File(result.getImages().get(i).getOriginalPath()));
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    //上传图片
    private void upImg(File filePath) {
        new UpLoadFileUtils().startUpFile(filePath.getAbsolutePath(), this, "img");
    }

    //-----------上传阿里云的回调-------------
    @Override
    public void upSuccess(PutObjectRequest request, PutObjectResult result, String fileUrl, Long id, String fileName) {
        // An upload is kept only while image holds at most limitSum entries. The id and the URL
        // are appended together, which keeps the two lists index-aligned for deletion.
        if (image.size() < limitSum + 1) {
            resultIds.add(id + "");
            image.add(fileUrl);
            ShowPhoto();

        }
    }

    /**
     * Strips the sentinel, re-appends it at the end only while fewer than limitSum real images
     * remain, then posts a redraw. For example, 5 images give 6 cells including the add cell; with
     * 6 images, the add cell disappears.
     */
    private void ShowPhoto() {

        for (int i = 0; i < image.size(); i++) {
            if (image.get(i).equals("tag")) {
                image.remove(i);
            }
        }
        if (image.size() < limitSum)
            image.add(image.size(), "tag");//为数组添加进“+”号

        handler.sendEmptyMessage(100);
    }

    @Override
    public void upFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        ShowPhoto();
    }


    /**
     * 选择时长回调
     *
     * @param timeLimit
     */
    @Override
    public void selectTime(String timeLimit) {
        user_time.setText(timeLimit);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_group_buy;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333 && resultCode == 332) {
            dataList = (List<ContentEditBean>) data.getSerializableExtra("data");
            if (dataList.size() > 1) {
                tv_introduce.setText("修改");
                title = data.getStringExtra("title");

            }
        }
    }

    /**
     * Created lazily on first use. The implementation is bound through TakePhotoInvocationHandler
     * with this activity, which implements InvokeListener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Grid adapter over the shared image list; "tag" entries render as the add cell and every
     * other entry as a deletable image.
     */
    private class Recentdapter extends RecyclerView.Adapter<Recentdapter.ViewHolder> {

        private Context context;
        private List<String> datas = new ArrayList<>();

        public Recentdapter(Context activity, List<String> datas) {
            this.context = activity;
            this.datas = datas;
            notifyDataSetChanged();
        }

        public void setdata(List<String> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
            return new Recentdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The add cell has no delete button and opens the picker dialog only while image holds
            // at most limitSum entries; otherwise it shows the limit toast.
            if (datas.get(position).equals("tag")) {
                holder.delete_item.setVisibility(View.GONE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (image.size() < limitSum + 1) {
                            GetLocalPhoto();
                        } else
                            ToastUtils.showShort("图片上传不能多于" + limitSum + "张");
                    }
                });


            } else {
                holder.delete_item.setVisibility(View.VISIBLE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A real image opens a full-screen viewer on the tapped URL.
                        new XPopup.Builder(context).asImageViewer(holder.img, image.get(position), new ImageLoader()).show();
                    }
                });
            }

            // "tag" is not an image address, so the add cell depends on the placeholder drawable.
            Glide.with(getApplicationContext()).load(datas.get(position)).apply(new RequestOptions().placeholder(R.mipmap.addimg_1x)).thumbnail(0.1f).into(holder.img);

            holder.delete_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same position is removed from both lists, relying on their alignment,
                    // and ShowPhoto then restores the add cell.
                    resultIds.remove(position);
                    image.remove(position);
                    ShowPhoto();
                }
            });

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img, delete_item;

            public ViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
                delete_item = itemView.findViewById(R.id.delete_item);
            }
        }
    }

    /**
     * Label order must match the positions onSelectListener maps, where 0 is "全部", 1 is "自提" and 2
     * is "物流".
     */
    private void faPoup(View view) {

        String[] strings = {"全部", "自提", "物流"};
        AttachPopupUtils.popAttach(view, context, strings, new int[]{}, this, R.layout.attach_layout, R.layout.item_attachpop, 0x7d1).show();
    }

    /**
     * 配送方式回调
     *
     * @param position
     * @param entry
     * @param type
     */
    @Override
    public void onSelectListener(int position, String entry, int type) {
        // Only the label text feeds the request; subData maps it back to a delivery type.
        deliveryMode = position + "";
        if (position == 0) {
            tuan_deliveryMode.setText("全部");
        } else if (position == 1) {
            tuan_deliveryMode.setText("自提");

        } else {
            tuan_deliveryMode.setText("物流");
        }
    }

    /**
     * 选择使用时间范围
     */
    private void poptimes() {
        // The dialog reports the chosen range back through selectTime.
        new XPopup.Builder(this)
                .asCustom(new TimeWheelDialog(this, this)).show();
    }


    //点击其他地方隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, the keyboard is hidden when a text field has focus and the touch
        // lands outside it. The event is then passed on as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText when the touch falls outside its window bounds. The
     * comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null token means no window to act on, so nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
