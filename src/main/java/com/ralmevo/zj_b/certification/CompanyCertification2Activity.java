/*
 * Runs the second step of a company shop certification form. The user fills seven required photo
 * slots and an optional list of extra images, and the form fields arrive in a CompanyCfBean from
 * the previous screen. Tapping a slot records a slot code in `type` and opens an album/camera
 * dialog. TakePhoto returns a local file, large files are compressed, and UpLoadFileUtils uploads
 * it. upSuccess then passes the returned URL to loadImgUrl, which stores it in that slot's path
 * field and shows a preview. subData checks that all seven URLs are present, joins the extra URLs
 * and posts everything in one request. onResponse opens ShopExamineResultActivity for the three
 * result codes it recognises.
 */
package com.ralmevo.zj_b.certification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.nanchen.compresshelper.CompressHelper;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.GlobalVariable;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultBean;
import com.ralmevo.zj_b.certification.examine_state.ShopExamineResultActivity;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.takephoto.app.TakePhoto;
import com.ralmevo.zj_b.takephoto.app.TakePhotoImpl;
import com.ralmevo.zj_b.takephoto.model.InvokeParam;
import com.ralmevo.zj_b.takephoto.model.TContextWrap;
import com.ralmevo.zj_b.takephoto.model.TResult;
import com.ralmevo.zj_b.takephoto.permission.InvokeListener;
import com.ralmevo.zj_b.takephoto.permission.PermissionManager;
import com.ralmevo.zj_b.takephoto.permission.TakePhotoInvocationHandler;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.UpLoadFileUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.utils.view.LoadingView;
import com.ralmevo.zj_b.utils.view.UploadPicDialog;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own listener for view clicks, TakePhoto results, TakePhoto permission checks,
 * network replies and upload results, so every async step returns to a method on this activity.
 */
public class CompanyCertification2Activity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, NetUtils.Callback, UpLoadFileUtils.UpCallBack {

    /**
     * Tappable tiles, one per required photo. Each tap sets the slot code in `type` and opens the
     * picture dialog.
     */
    private RelativeLayout
            doorway_btn,  // 门头照片
            outdoor_btn, //门内拍照
            licence_btn, //营业执照
            open_btn,//开户许可证
            IDhold_btn, //手持身份证
            IDtrue_btn, //身份证正面
            IDfalse_btn;  //身份证反面
    /**
     * Each slot has three views. The *_img tile shows the camera placeholder, *_img2 shows the
     * uploaded or preloaded image URL, and *_img_reset clears the slot back to the placeholder.
     */
    private ImageView
            doorway_img,
            outdoor_img,
            licence_img,
            open_img,
            IDhold_img,
            IDtrue_img,
            IDfalse_img,
            doorway_img2,
            outdoor_img2,
            licence_img2,
            open_img2,
            IDhold_img2,
            IDtrue_img2,
            IDfalse_img2,

    doorway_img_reset,
            outdoor_img_reset,
            licence_img_reset,
            open_img_reset,
            IDhold_img_reset,
            IDtrue_img_reset,
            IDfalse_img_reset;
    private RecyclerView recyclerView;
    private TextView addBtn;
    private TextView submitBtn;
    private CfImgAdapter cfImgAdapter;
    private TakePhoto takePhoto;
    /**
     * Slot code of the last tapped tile: 1 storefront, 2 in-store, 3 held ID, 4 ID front, 5 ID
     * back, 6 licence, 7 extra-image list, 8 account-opening permit. upSuccess reads it only when
     * the upload finishes, so the URL goes to whichever slot was chosen most recently.
     */
    private int type = 0;
    /**
     * Extra image URLs shown by CfImgAdapter. The last entry is the slot currently being filled:
     * "" means empty, and loadImgUrl case 7 overwrites that last entry with the new URL.
     */
    private List<String> otherUrls = new ArrayList<>();

    /**
     * Uploaded URLs for the required slots. subData refuses to submit while any of these seven is
     * empty, and otherImg is rebuilt from otherUrls on each submit.
     */
    private String holdPath = "";
    private String idAPah = "";
    private String idBPah = "";
    private String bankPath = "";
    private String inStorePath = "";
    private String otherImg = "";
    private String permitPath = "";
    private String storeFrontPath = "";

    /**
     * Form data passed under the "data" extra. Its fields feed the submit request and its image
     * paths prefill the slots in initNetData; subData dereferences it unconditionally.
     */
    private CompanyCfBean cfBean;
    /**
     * Saved by invoke when a permission check must wait, so onRequestPermissionsResult can hand it
     * back to PermissionManager and resume the pending TakePhoto call.
     */
    private InvokeParam invokeParam;  //权限申请类

    private BasePopupView uploadPicDialog;  //选择图片弹窗
    private BasePopupView loadingView;  //加载动画
    /**
     * Screen mode from the "type" intent extra. Value 1 hides submit, reset, add and the extra
     * list. Values 0 and 2 lock some tiles and hide the reset controls; any other value leaves
     * editing enabled.
     */
    private int types;
    /**
     * Record passed under "dataNet". When present, its image URLs are shown in the *_img2
     * previews.
     */
    private ExamineResultBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates TakePhoto through getTakePhoto and lets it restore any state saved in
        // onSaveInstanceState before the layout and views are built.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_certification2);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_certification2;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("企业店铺认证");
        // Read here because initView calls initActionBar before any of its `types` checks run;
        // moving this later would make those checks see 0.
        types = getIntent().getIntExtra("type", 0);
        Log.e("TAG", "types: "+types);
    }

    /**
     * 初始化View
     */

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        // Must be paired with the unregister in onDestroy; only events of type 101 are acted on
        // (see onGetMessageEvent).
        EventBus.getDefault().register(this);
        cfBean = (CompanyCfBean) getIntent().getSerializableExtra("data");
        dataBean = (ExamineResultBean.DataBean) getIntent().getSerializableExtra("dataNet");
        //门头照片
        doorway_btn = findViewById(R.id.doorway_btn);
        doorway_btn.setOnClickListener(this);
        //开户许可证
        open_btn = findViewById(R.id.open_btn);
        open_btn.setOnClickListener(this);
        //门内拍照
        outdoor_btn = findViewById(R.id.outdoor_btn);
        outdoor_btn.setOnClickListener(this);
        //手持身份证
        IDhold_btn = findViewById(R.id.IDhold_btn);
        IDhold_btn.setOnClickListener(this);
        //身份证正面
        IDtrue_btn = findViewById(R.id.IDtrue_btn);
        IDtrue_btn.setOnClickListener(this);
        //身份证反面
        IDfalse_btn = findViewById(R.id.IDfalse_btn);
        IDfalse_btn.setOnClickListener(this);
        //营业执照
        licence_btn = findViewById(R.id.licence_btn);
        licence_btn.setOnClickListener(this);
        open_img = findViewById(R.id.open_img);
        doorway_img = findViewById(R.id.doorway_img);
        outdoor_img = findViewById(R.id.outdoor_img);
        IDhold_img = findViewById(R.id.IDhold_img);
        IDtrue_img = findViewById(R.id.IDtrue_img);
        IDfalse_img = findViewById(R.id.IDfalse_img);
        licence_img = findViewById(R.id.licence_img);

        open_img_reset = findViewById(R.id.open_img_reset);
        doorway_img_reset = findViewById(R.id.doorway_img_reset);
        outdoor_img_reset = findViewById(R.id.outdoor_img_reset);
        IDhold_img_reset = findViewById(R.id.IDhold_img_reset);
        IDfalse_img_reset = findViewById(R.id.IDfalse_img_reset);
        IDtrue_img_reset = findViewById(R.id.IDtrue_img_reset);
        licence_img_reset = findViewById(R.id.licence_img_reset);

        open_img2 = findViewById(R.id.open_img2);
        doorway_img2 = findViewById(R.id.doorway_img2);
        outdoor_img2 = findViewById(R.id.outdoor_img2);
        IDhold_img2 = findViewById(R.id.IDhold_img2);
        IDfalse_img2 = findViewById(R.id.IDfalse_img2);
        IDtrue_img2 = findViewById(R.id.IDtrue_img2);
        licence_img2 = findViewById(R.id.licence_img2);

        open_img_reset.setOnClickListener(this);
        doorway_img_reset.setOnClickListener(this);
        outdoor_img_reset.setOnClickListener(this);
        IDtrue_img_reset.setOnClickListener(this);
        IDhold_img_reset.setOnClickListener(this);
        IDfalse_img_reset.setOnClickListener(this);
        licence_img_reset.setOnClickListener(this);

        submitBtn = findViewById(R.id.submitBtn);

        recyclerView = findViewById(R.id.recyclerView);
        addBtn = findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Seeds the list with one empty placeholder so the adapter shows one blank extra-image
        // entry to fill.
        otherUrls.add("");
        cfImgAdapter = new CfImgAdapter(this, otherUrls);
        recyclerView.setAdapter(cfImgAdapter);

        // Mode 1 hides every editing control and the extra list, leaving only the previews.
        if(types==1){
            submitBtn.setVisibility(View.GONE);
            licence_img_reset.setVisibility(View.GONE);
            open_img_reset.setVisibility(View.GONE);
            doorway_img_reset.setVisibility(View.GONE);
            outdoor_img_reset.setVisibility(View.GONE);
            IDhold_img_reset.setVisibility(View.GONE);
            IDtrue_img_reset.setVisibility(View.GONE);
            IDfalse_img_reset.setVisibility(View.GONE);
            addBtn.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }else{
            submitBtn.setVisibility(View.VISIBLE);
        }

        // initNetData runs before the mode 0/2 block below. loadImgUrl makes reset buttons visible
        // whenever `types` is not 1, and the block below then hides them again for modes 0 and 2,
        // so this order decides what stays visible.
        if (cfBean != null) {
            initNetData();
        }
        // In modes 0 and 2 the licence and both ID-side tiles stop responding to taps, while the
        // permit and held-ID tiles stay tappable; the storefront and in-store tiles are not
        // changed here.
        if (types==0||types==2){
            licence_btn.setClickable(false);
            open_btn.setClickable(true);
            IDhold_btn.setClickable(true);
            IDtrue_btn.setClickable(false);
            IDfalse_btn.setClickable(false);
            licence_img_reset.setVisibility(View.GONE);
            open_img_reset.setVisibility(View.GONE);
            doorway_img_reset.setVisibility(View.GONE);
            outdoor_img_reset.setVisibility(View.GONE);
            IDhold_img_reset.setVisibility(View.GONE);
            IDtrue_img_reset.setVisibility(View.GONE);
            IDfalse_img_reset.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            addBtn.setVisibility(View.GONE);
        }

        // Shows the record's URLs only in the previews; the path fields used by subData keep
        // whatever initNetData set from cfBean. Permit and held-ID previews are shown only when
        // their URL is non-empty.
        if (dataBean != null) {
            licence_img2.setVisibility(View.VISIBLE);
            licence_img_reset.setVisibility(View.GONE);
            Glide.with(this).load(dataBean.getPermitPath()).into(licence_img2);
            if(!CheckUtil.IsEmpty(dataBean.getBankPath())){
                open_img2.setVisibility(View.VISIBLE);
                open_img_reset.setVisibility(View.GONE);
                Glide.with(this).load(dataBean.getBankPath()).into(open_img2);
            }
            doorway_img2.setVisibility(View.VISIBLE);
            doorway_img_reset.setVisibility(View.GONE);
            Glide.with(this).load(dataBean.getStoreFrontPath()).into(doorway_img2);
            outdoor_img2.setVisibility(View.VISIBLE);
            outdoor_img_reset.setVisibility(View.GONE);
            Glide.with(this).load(dataBean.getInStorePath()).into(outdoor_img2);
            if(!CheckUtil.IsEmpty(dataBean.getHoldPath())){
                IDhold_img2.setVisibility(View.VISIBLE);
                IDhold_img_reset.setVisibility(View.GONE);
                Glide.with(this).load(dataBean.getHoldPath()).into(IDhold_img2);
            }
            IDtrue_img2.setVisibility(View.VISIBLE);
            IDtrue_img_reset.setVisibility(View.GONE);
            Glide.with(this).load(dataBean.getIdAPah()).into(IDtrue_img2);
            IDfalse_img2.setVisibility(View.VISIBLE);
            IDfalse_img_reset.setVisibility(View.GONE);
            Glide.with(this).load(dataBean.getIdBPah()).into(IDfalse_img2);

            // Reads the extra paths from cfBean, not dataBean, using the same split as
            // initNetData.
            if (!StringUtils.isEmpty(cfBean.getOtherPaths())) {
                if (cfBean.getOtherPaths().contains(",")) {
                    String[] urls = cfBean.getOtherPaths().split(",");
                    for (int i = 0; i < urls.length; i++) {
                        otherUrls.add(urls[i]);
                    }
                } else {
                    otherUrls.add(cfBean.getOtherPaths());
                }
                addBtn.setVisibility(View.GONE);
                otherUrls.remove(otherUrls.size() - 1);
                cfImgAdapter.setdata(otherUrls);
            }
        }

    }

    /**
     * Any exception thrown by a branch is caught and printed, so a bad click only logs a stack
     * trace instead of closing the screen.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.submitBtn://提交数据
                    Log.e("TAG", "onClick: "+types);
                    subData();
                    break;
                case R.id.addBtn:
                    // A new blank entry is added only once the current last entry holds a URL. For
                    // example, [""] shows a toast, while ["u1"] becomes ["u1", ""] and the adapter
                    // redraws with the current mode.
                    if (StringUtils.isEmpty(otherUrls.get(otherUrls.size() - 1))) {
                        ToastUtils.showShort("请先上传相关执照");
                        return;
                    }
                    otherUrls.add("");
                    cfImgAdapter.setdata(otherUrls);
                    cfImgAdapter.setDatas(types);
                    cfImgAdapter.notifyDataSetChanged();
                    break;
                // Action bar back image, wired to this listener in initActionBar.
                case R.id.rl_left_imageview:
                    finish();
                    break;
                case R.id.doorway_btn://门头照片
                    type = 1;
                    getPhotoDialog();
                    break;
                case R.id.open_btn://开户许可证
                    type = 8;
                    getPhotoDialog();
                    break;
                case R.id.outdoor_btn:  //室内拍照
                    type = 2;
                    getPhotoDialog();
                    break;
                case R.id.IDhold_btn://手持身份证
                    type = 3;
                    getPhotoDialog();
                    break;
                case R.id.IDtrue_btn://身份证正面
                    type = 4;
                    getPhotoDialog();
                    break;
                case R.id.IDfalse_btn://身份证反面
                    type = 5;
                    getPhotoDialog();
                    break;
                case R.id.licence_btn:  // 营业执照
                    type = 6;
                    getPhotoDialog();
                    break;
                // Reset cases only restore the camera icon and hide the preview and reset button;
                // the stored path field keeps its URL.
                case R.id.doorway_img_reset:
                    Glide.with(this).load(R.mipmap.camera).into(doorway_img);
                    doorway_img_reset.setVisibility(View.GONE);
                    doorway_img2.setVisibility(View.GONE);
                    break;
                case R.id.open_img_reset:
                    Glide.with(this).load(R.mipmap.camera).into(open_img);
                    open_img_reset.setVisibility(View.GONE);
                    open_img2.setVisibility(View.GONE);
                    break;
                case R.id.outdoor_img_reset:
                    Glide.with(this).load(R.mipmap.camera).into(outdoor_img);
                    outdoor_img_reset.setVisibility(View.GONE);
                    outdoor_img2.setVisibility(View.GONE);
                    break;
                case R.id.IDhold_img_reset:
                    Glide.with(this).load(R.mipmap.camera).into(IDhold_img);
                    IDhold_img_reset.setVisibility(View.GONE);
                    IDhold_img2.setVisibility(View.GONE);
                    break;
                case R.id.IDfalse_img_reset:
                    Glide.with(this).load(R.mipmap.camera).into(IDfalse_img);
                    IDfalse_img_reset.setVisibility(View.GONE);
                    IDfalse_img2.setVisibility(View.GONE);
                    break;
                case R.id.IDtrue_img_reset:
                    Glide.with(this).load(R.mipmap.camera).into(IDtrue_img);
                    IDtrue_img_reset.setVisibility(View.GONE);
                    IDtrue_img2.setVisibility(View.GONE);
                    break;
                case R.id.licence_img_reset:
                    Glide.with(this).load(R.mipmap.camera).into(licence_img);
                    licence_img_reset.setVisibility(View.GONE);
                    licence_img2.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. Event type 101 selects slot 7, so the next upload result is
     * written into the extra-image list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData event) {
        if (event.getType() == 101) {
            type = 7;
            getPhotoDialog();
        }
    }

    /**
     * Uses the picked image's original path and ignores an empty one. Files above
     * GlobalVariable.IMG_SIZE_LIMIIT go through comPress first; smaller files are uploaded as is.
     */
    @Override
    public void takeSuccess(TResult result) {
        String url = result.getImage().getOriginalPath();
        if (!StringUtils.isEmpty(url)) {
            File file = new File(url);
            if (file.length() > GlobalVariable.IMG_SIZE_LIMIIT) {
                comPress(url);
            } else {
                upImg(file);
            }
        }
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * Checks the required URLs in a fixed order and stops at the first empty one with its own
     * toast, so the user fixes one slot at a time.
     */
    private void subData() {
        if (CheckUtil.IsEmpty(holdPath)) {
            ToastUtils.showShort("请先上传手持身份证照片");
            return;
        }
        if (CheckUtil.IsEmpty(idAPah)) {
            ToastUtils.showShort("请先上传身份证正面照片");
            return;
        }
        if (CheckUtil.IsEmpty(idBPah)) {
            ToastUtils.showShort("请先上传身份证反面照片");
            return;
        }
        if (CheckUtil.IsEmpty(permitPath)) {
            ToastUtils.showShort("请先上传营业执照照片");
            return;
        }
        if (CheckUtil.IsEmpty(storeFrontPath)) {
            ToastUtils.showShort("请先上传门头照片");
            return;
        }
        if (CheckUtil.IsEmpty(inStorePath)) {
            ToastUtils.showShort("请先上传店内照片");
            return;
        }
        if (CheckUtil.IsEmpty(bankPath)) {
            Toast.makeText(this.context, "请先上传开户证件", Toast.LENGTH_SHORT).show();
            return;
        }
        // A one-entry list is sent as that entry, even if it is "". Otherwise each non-empty entry
        // is prefixed with a comma and the leading comma is cut: ["", "a", "b"] gives ",a,b", then
        // "a,b".
        otherImg = "";
        if (otherUrls.size() == 1) {
            otherImg = otherUrls.get(0);
        } else {
            for (int i = 0; i < otherUrls.size(); i++) {
                if (!StringUtils.isEmpty(otherUrls.get(i))) {
                    Log.e("SDSDSDSD", "subData: " + otherUrls.get(i));
                    otherImg = otherImg + "," + otherUrls.get(i);
                }
            }
            otherImg = otherImg.substring(1, otherImg.length());
        }
        Log.e("SDSDSDSD", "subData: " + otherImg);
        // Builds the JSON body from cfBean's fields, then the image URLs, with the id converted to
        // text. The endpoint path is also the flag that onResponse switches on, so both must
        // change together.
        PostStringBuilder builder = NetUtils.postHttpGetBuilder();
        String params = InputToJson.getCompanyCf(cfBean.getCompany(),
                cfBean.getPermitAddress(),
                cfBean.getCertificateNo(),
                cfBean.getCorporation(),
                cfBean.getPhone(),
                cfBean.getIdCard(),
                cfBean.getTypeIds(),
                cfBean.getTypeNames(),
                cfBean.getEffectiveStatus(),
                cfBean.getEfStartDate(),
                cfBean.getEfEndDate(),
                cfBean.getDepartmentName(),
                cfBean.getCheckDate(),
                cfBean.getProvCode(),
                cfBean.getCityCode(),
                cfBean.getCounCode(),
                cfBean.getAddress(),
                cfBean.getLatitude(),
                cfBean.getLongitude(),
                cfBean.getAddressInfo(),
                cfBean.getIcStatus(),
                cfBean.getIcStartDate(),
                cfBean.getIcEndDate(),
                permitPath,
                otherImg, bankPath,
                storeFrontPath, inStorePath, holdPath, idAPah, idBPah,cfBean.getId()+"");
        Log.e("DSDSDSDS", "subData: " + params);
        builder = builder.content(params);
        Log.e("TAG", "subData: 首次");
        NetUtils.getDataByPost(builder, "/shopkeeper/attestation/updateAdapayShop", this);

        // The progress dialog is shown after the request is queued; onResponse and onError both
        // dismiss it.
        Utils.showDialog(this);
    }

    /**
     * Shows the exception text, then dismisses the dialog and shows its message; anything thrown
     * while doing so is swallowed.
     */
    @Override
    public void onError(Call call, Exception e, int id, String flag) {
        Toast.makeText(this.context, e.toString(), Toast.LENGTH_SHORT).show();
        try {
            Utils.dismissDialog(this);
            Toast.makeText(this.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {

        }
    }

    /**
     * The dialog is dismissed before parsing, so it closes even when the reply fails to parse.
     */
    @Override
    public void onResponse(String response, int id, String flag) {
        Utils.dismissDialog(this);
        try {
            switch (flag) {
                case "/shopkeeper/attestation/updateAdapayShop":
                    JSONObject jsonObject = new JSONObject(response);
                    CompanyCfBean bean = GsonUtils.fromJson(response, CompanyCfBean.class);
                    // The three recognised codes each show their own toast and open the result
                    // screen with the whole reply parsed as a CompanyCfBean. Any other code
                    // produces no visible reaction.
                    if (jsonObject.optInt("code") == 50801) {
                        Toast.makeText(this.context, "该店铺已经参与认证,请耐心等待", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CompanyCertification2Activity.this, ShopExamineResultActivity.class);
                        intent.putExtra("data", bean);
                        startActivity(intent);
                    } else if (jsonObject.optInt("code") == 50811) {
                        Toast.makeText(this.context, "店铺信息未通过审核.....", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CompanyCertification2Activity.this, ShopExamineResultActivity.class);
                        intent.putExtra("data", bean);
                        startActivity(intent);
                    } else if (jsonObject.optInt("code") == 20000) {
                        Toast.makeText(this.context, "店铺认证信息,提交成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CompanyCertification2Activity.this, ShopExamineResultActivity.class);
                        intent.putExtra("data", bean);
                        startActivity(intent);
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog's album and camera buttons are handled by `onclick`; the popup is kept in
     * uploadPicDialog so that handler can close it.
     */
    private void getPhotoDialog() {
        uploadPicDialog = new XPopup.Builder(this)
                .asCustom(new UploadPicDialog(this, onclick))
                .show();
    }

    /**
     * Album opens the gallery and camera captures into a fresh file from getImageUri. Either way
     * the dialog is dismissed, and TakePhoto later reports to takeSuccess.
     */
    View.OnClickListener onclick = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.upimg_album_pic:

                    takePhoto.onPickFromGallery();

                    break;
                case R.id.upimg_carema_pic:

                    takePhoto.onPickFromCapture(getImageUri());

                    break;

                default:
                    break;
            }
            uploadPicDialog.dismiss();

        }

    };

    /**
     * The loading view is built on first use and re-shown afterwards. A delayed 2003 message hides
     * it after 3000 ms even if the upload is still running; upSuccess and upFailure also send 2003
     * when the upload finishes.
     */
    private void upImg(File file) {
        if (loadingView == null) {
            loadingView = LoadingView.loadingText(this, "文件上传中,请稍等...");
        } else {
            loadingView.show();
        }
        handler.sendEmptyMessageDelayed(2003, 3000);
        new UpLoadFileUtils().startUpFile(file.getAbsolutePath(), this, "img");
    }

    /**
     * Message 2003 hides the loading view. upImg creates that view before any 2003 is queued, so
     * it is non-null here.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message str) {
            super.handleMessage(str);
            switch (str.what) {
                case 2003:
                    loadingView.dismiss();
                    break;
            }
        }
    };

    /**
     * The upload callback may arrive off the main thread, so loadImgUrl is posted to the UI
     * thread. It uses the current `type` field to choose the slot.
     */
    @Override
    public void upSuccess(PutObjectRequest request, PutObjectResult result, final String upImgUrl, Long type1, String imageRealPath) {
        handler.sendEmptyMessage(2003);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadImgUrl(type, upImgUrl);
            }
        });
    }

    /**
     * Copies each non-empty URL from cfBean into its path field and preview, through the same slot
     * codes the tiles use.
     */
    private void initNetData() {
        if (!StringUtils.isEmpty(cfBean.getBankPath())) {
            bankPath = cfBean.getBankPath();
            loadImgUrl(8, cfBean.getBankPath());
        }
        if (!StringUtils.isEmpty(cfBean.getIdAPah())) {
            idAPah = cfBean.getIdAPah();
            loadImgUrl(4, cfBean.getIdAPah());
        }

        if (!StringUtils.isEmpty(cfBean.getIdBPah())) {
            idBPah = cfBean.getIdBPah();
            loadImgUrl(5, cfBean.getIdBPah());
        }

        if (!StringUtils.isEmpty(cfBean.getHoldPath())) {
            holdPath = cfBean.getHoldPath();
            loadImgUrl(3, cfBean.getHoldPath());
            Log.e("TAG", "initNetData: " + cfBean.getHoldPath());
        }
        if (!StringUtils.isEmpty(cfBean.getInStorePath())) {
            inStorePath = cfBean.getInStorePath();
            loadImgUrl(2, cfBean.getInStorePath());
        }
        if (!StringUtils.isEmpty(cfBean.getStoreFrontPath())) {
            storeFrontPath = cfBean.getStoreFrontPath();
            loadImgUrl(1, cfBean.getStoreFrontPath());
        }
        if (!StringUtils.isEmpty(cfBean.getPermitPath())) {
            permitPath = cfBean.getPermitPath();
            loadImgUrl(6, cfBean.getPermitPath());
        }

        // Adds the extra paths to otherUrls, removes the last entry, hides addBtn and hands the
        // list to the adapter.
        if (!StringUtils.isEmpty(cfBean.getOtherPaths())) {
            if (cfBean.getOtherPaths().contains(",")) {
                String[] urls = cfBean.getOtherPaths().split(",");
                for (int i = 0; i < urls.length; i++) {
                    otherUrls.add(urls[i]);
                }
            } else {
                otherUrls.add(cfBean.getOtherPaths());
            }
            addBtn.setVisibility(View.GONE);
            otherUrls.remove(otherUrls.size() - 1);
            cfImgAdapter.setdata(otherUrls);
        }


    }

    /**
     * Stores `url` in the field for slot `type` and shows it in that slot's preview. The reset
     * button appears unless the screen is in mode 1, and codes outside 1–8 are ignored.
     */
    private void loadImgUrl(int type, String url) {
        switch (type) {
            case 1:
                doorway_img2.setVisibility(View.VISIBLE);
                if (types==1){
                    doorway_img_reset.setVisibility(View.GONE);
                }else{
                    doorway_img_reset.setVisibility(View.VISIBLE);
                }
                storeFrontPath = url;
                Glide.with(this).load(url).into(doorway_img2);
                break;
            case 2:
                outdoor_img2.setVisibility(View.VISIBLE);
                if (types==1){
                    outdoor_img_reset.setVisibility(View.GONE);
                }else{
                    outdoor_img_reset.setVisibility(View.VISIBLE);
                }
                inStorePath = url;
                Glide.with(this).load(url).into(outdoor_img2);
                break;
            case 3:
                holdPath = url;
                Glide.with(this).load(url).into(IDhold_img2);
                IDhold_img2.setVisibility(View.VISIBLE);
                if (types==1){
                    IDhold_img_reset.setVisibility(View.GONE);
                }else{
                    IDhold_img_reset.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                idAPah = url;
                Glide.with(this).load(url).into(IDtrue_img2);
                IDtrue_img2.setVisibility(View.VISIBLE);
                if (types==1){
                    IDtrue_img_reset.setVisibility(View.GONE);
                }else{
                    IDtrue_img_reset.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                idBPah = url;
                Glide.with(this).load(url).into(IDfalse_img2);
                IDfalse_img2.setVisibility(View.VISIBLE);
                if (types==1){
                    IDfalse_img_reset.setVisibility(View.GONE);
                }else{
                    IDfalse_img_reset.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                permitPath = url;
                Glide.with(this).load(url).into(licence_img2);
                licence_img2.setVisibility(View.VISIBLE);
                if (types==1){
                    licence_img_reset.setVisibility(View.GONE);
                }else{
                    licence_img_reset.setVisibility(View.VISIBLE);
                }
                break;
            // Replaces the list's last entry (the blank placeholder) with the uploaded URL and
            // hides addBtn.
            case 7:
                addBtn.setVisibility(View.GONE);
                otherUrls.remove(otherUrls.size() - 1);
                otherUrls.add(url);
                cfImgAdapter.setdata(otherUrls);
                break;
            case 8:
                bankPath = url;
                Glide.with(this).load(url).into(open_img2);
                open_img2.setVisibility(View.VISIBLE);
                if (types==1){
                    open_img_reset.setVisibility(View.GONE);
                }else{
                    open_img_reset.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * Hides the loading view and shows a toast; the slot and its path field stay as they were.
     */
    @Override
    public void upFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        handler.sendEmptyMessage(2003);
        ToastUtils.showShort("上传失败");
    }

    /**
     * Forwarded to TakePhoto first so a gallery or camera result reaches takeSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Converts the grant result to a TPermissionType and passes it, with the invokeParam saved by
     * invoke, to PermissionManager so the pending call can continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Capture target is <external storage>/temp/<current millis>.jpg; the temp directory is
     * created when missing, and a file Uri is returned.
     */
    private Uri getImageUri() {
        Uri imageUri = null;
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);
        return imageUri;
    }


    /**
     * Writes a JPEG at quality 100, bounded by maxWidth and maxHeight, into Utils.getPath(), named
     * after the current time in milliseconds. The result goes to upImg.
     */
    private File press(File file, int maxWidth, int maxHeight) {
        String savePath = TimeUtils.getNowMills() + "";
        File oldFile = new CompressHelper.Builder(this)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .setQuality(100)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Utils.getPath())
                .setFileName(savePath + "")
                .build()
                .compressToFile(file);
        return oldFile;
    }

    /**
     * Reads only the image size (inJustDecodeBounds), then caps the shorter side at 1080 and keeps
     * the aspect ratio with integer division. For example, 3000×4000 becomes at most 1080×1440,
     * and 4000×3000 becomes 1440×1080.
     */
    private void comPress(String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > width) {
            File oldFile = press(new File(url), 1080, (height * 1080) / width);
            if (oldFile != null) {
                upImg(oldFile);
            }
        } else {
            File oldFile = press(new File(url), (width * 1080) / height, 1080);
            if (oldFile != null) {
                upImg(oldFile);
            }
        }
    }

    /**
     * Lets TakePhoto save its state next to the activity's, so it can be restored in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Created lazily and bound through TakePhotoInvocationHandler with this activity as its
     * InvokeListener. Every caller should use this getter rather than the field, since the field
     * may still be null.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Checks the permission needed by the requested TakePhoto method. When the answer is WAIT, the
     * call is kept in invokeParam until onRequestPermissionsResult.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    /**
     * Matches the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
