/*
 * Shows a shop's profile screen, lets the owner replace the shop logo, and opens editor screens
 * for the name, description, address, hours, support contacts and certification. Four request
 * paths report to one NetUtils callback, onResponse, which switches on the path to fill the labels
 * and to cache fields that later clicks pass on as Intent extras. The logo path runs from the
 * picker popup through TakePhoto, which checks permissions via invoke and
 * onRequestPermissionsResult, then to takeSuccess, an upload, and upSuccess, which posts the
 * returned URL to the update endpoint. Each request shows a dialog that the matching response or
 * error dismisses.
 */
package com.ralmevo.zj_b.shop_setting.shop_info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.WebServiceActivity;
import com.ralmevo.zj_b.certification.CompanyCertificationActivity;
import com.ralmevo.zj_b.certification.adr_select.CityBean;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultBean;
import com.ralmevo.zj_b.certification.examine_state.ShopExamineResultActivity;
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
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.GetJsonDataUtil;
import com.ralmevo.zj_b.utils.UpLoadFileUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.LoadingView;
import com.ralmevo.zj_b.utils.view.UploadPicDialog;

import okhttp3.Call;

/**
 * 店铺资料界面
 */
public class ShopInfoActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadFileUtils.UpCallBack, NetUtils.Callback {
    private static final String TAG = null;
    private TextView shopName;
    private TextView cf_state;
    private TextView shopAdr;
    private TextView shopDesc;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private CircleImageView header_img;
    /**
     * Holds the URL from the last successful upload; updataShopInfo sends it and the update
     * response shows and caches it, so it must be set before that request goes out.
     */
    private String head_url = "";
    private TextView shopAdrName;
    private String businessWeek = "";
    private String businessTime = "";
    private TextView tv_time_name;

    private TextView tv_phone;

    private int isClerk;

    /**
     * Address text, coordinates and area code are kept as strings from the shop info response and
     * handed unchanged to the address editor; they stay empty until that response arrives.
     */
    private String addressInfo = "", longitude = "", latitude = "";
    /**
     * Set by getCityByAreaCode only when counCode parses above zero; otherwise it keeps its
     * earlier value, empty at first.
     */
    private String city = "";
    private String shop_desc = "";
    private BasePopupView loadingView;
    private String replyStatus = "";

    /**
     * Passed to the page opened from cf_stateLayout; it stays null until a shop info response with
     * code 20000 sets it.
     */
    private String shopId;
    private RelativeLayout cf_stateLayout;
    private ExamineResultBean json;
    /**
     * Certification state from the attestation response; it is 0 until that response arrives, so
     * an early tap on the row opens the form with type 0.
     */
    private int statuss;
    private String counCode = "";

    private TextView certification_type;
    /**
     * Chooses the package label: 1, 2 and 3 each set a text, and any other value leaves the label
     * as it was.
     */
    private int setMeal;
    private ImageView cf_state_img;
    /**
     * Business status as text; "0", "1" and "2" choose the hours label, and the value is also
     * passed to the hours editor.
     */
    private String status = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto creates the instance lazily here and restores its saved state before
        // super.onCreate, so the picker is ready before any view or click uses it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh launch sends these requests from initView, again here, and the last two again
        // from onResume; each call shows a dialog and each reply dismisses one.
        getData();
        getOneData();
        getShopInfo();
    }

    private void getOneData() {
        // The reply reaches onResponse or onError with this same path string, which is the key
        // their switches match on.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/attestation/getOne/", this);
        Utils.showDialog(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("店铺资料");
        // The back image reports to onClick as rl_left_imageview, which finishes the activity.
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        findViewById(R.id.header_lay).setOnClickListener(this);
        findViewById(R.id.shopName_lay).setOnClickListener(this);
        findViewById(R.id.shopDesc_lay).setOnClickListener(this);
        findViewById(R.id.cf_stateLay).setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_time_name = (TextView) findViewById(R.id.tv_time_name);
        findViewById(R.id.shopAdr_lay).setOnClickListener(this);
        shopAdrName = (TextView) findViewById(R.id.shopAdr);
        findViewById(R.id.shop_time).setOnClickListener(this);
        findViewById(R.id.kefu_lay).setOnClickListener(this);
        header_img = (CircleImageView) findViewById(R.id.header_img);
        certification_type = (TextView) findViewById(R.id.certification_type);
        cf_stateLayout = (RelativeLayout) findViewById(R.id.cf_stateLayout);
        cf_stateLayout.setOnClickListener(this);
        shopName = (TextView) findViewById(R.id.shopName);
        cf_state = (TextView) findViewById(R.id.cf_state);
        shopAdr = (TextView) findViewById(R.id.shopAdr);
        shopDesc = (TextView) findViewById(R.id.shopDesc);
        cf_state_img = (ImageView) findViewById(R.id.cf_state_img);
        getData();
        getOneData();
        getShopInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.header_lay:
                popLocalPhoto();
                break;
            case R.id.shopName_lay:
                // isFastClick drops a quick repeated tap so the editor is not started twice.
                if (ButtonUtils.isFastClick()) return;
                Intent intent2 = new Intent(this, ShopNameSetActivity.class);
                // The name currently shown is passed so the editor opens already filled.
                intent2.putExtra("name", shopName.getText().toString());
                ActivityUtils.startActivity(intent2);
                break;
            case R.id.shopDesc_lay:
                if (ButtonUtils.isFastClick()) return;
                ActivityUtils.startActivity(new Intent(this, ShopDescSetActivity.class).putExtra("shop_desc", shop_desc));
                break;
            case R.id.cf_stateLayout:
                ActivityUtils.startActivity(new Intent(this, WebServiceActivity.class).putExtra("id", shopId));
                break;
            case R.id.cf_stateLay:
                if (ButtonUtils.isFastClick()) return;

                // statuss 0 opens the certification form with type 0 and 2 opens it with type 1; 1
                // and 3 open the result screen; any other value does nothing.
                if (statuss == 0) {
                    ActivityUtils.startActivity(new Intent(this, CompanyCertificationActivity.class).putExtra("type", 0));
                } else if (statuss == 1) {
                    ActivityUtils.startActivity(new Intent(this, ShopExamineResultActivity.class));
                } else if (statuss == 2) {
                    ActivityUtils.startActivity(new Intent(this, CompanyCertificationActivity.class).putExtra("type", 1));
                } else if (statuss == 3) {
                    ActivityUtils.startActivity(new Intent(this, ShopExamineResultActivity.class));
                }

                break;

            case R.id.shop_time:
                if (ButtonUtils.isFastClick()) return;
                Intent intent4 = new Intent(this, ShopTimeSetActivity.class);
                // Hours and status come from the cached shop info fields, so before that response
                // they are empty strings.
                intent4.putExtra("businessWeek", businessWeek);
                intent4.putExtra("businessTime", businessTime);
                intent4.putExtra("status", status);
                intent4.putExtra("type", ConstantUtil.TYPE_ONE);
                ActivityUtils.startActivity(intent4);
                break;
            case R.id.kefu_lay:
                if (ButtonUtils.isFastClick()) return;
                ActivityUtils.startActivity(new Intent(this, KefuSetActivity.class));
                break;
            case R.id.shopAdr_lay:
                if (ButtonUtils.isFastClick()) return;
                // All five extras are the cached values from the last shop info response.
                ActivityUtils.startActivity(new Intent(this, ShopAdrSetActivity.class)
                        .putExtra("address", addressInfo)
                        .putExtra("latitude", latitude)
                        .putExtra("longitude", longitude)
                        .putExtra("counCode", counCode)
                        .putExtra("city", city));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests repeat whenever the screen comes back, so changes saved in the child
        // editors show here; the clerk list is fetched again only in onStart.
        getOneData();
        getShopInfo();
    }

    /**
     * 店铺信息
     */
    private void getShopInfo() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/shop/getShopInfo", this);
        Utils.showDialog(this);
    }

    private void updataShopInfo() {
        // The body carries only the new logo URL built by InputToJson.setShopHead; the update case
        // in onResponse then shows and caches that URL.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().content(InputToJson.setShopHead(head_url)), "/shopkeeper/shop/updateShopInfo/", this
        );
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        Utils.dismissDialog(this);
        // Only the update path logs the error; every other failure just closes the dialog and
        // leaves the labels unchanged.
        switch (url) {
            case "/shopkeeper/shop/updateShopInfo/":
                Log.e(TAG, "onError---头像:" + e.toString());
                break;
        }
    }

    private void getData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/shop/getClerkAll/", this);
        Utils.showDialog(this);
    }

    @Override
    public void onResponse(String response, int id, String url) {
        // One dismissal per reply, whichever path it answers.
        Utils.dismissDialog(this);
        // Any exception from parsing or from missing data is caught and printed, so fields
        // assigned earlier in the same case keep their new values while later labels stay as they
        // were.
        try {
            switch (url) {
                case "/shopkeeper/shop/getClerkAll/":
                    // The label depends only on list size: one or more entries show the set text,
                    // zero shows the unset text.
                    KefuListBean bean = GsonUtils.fromJson(response, KefuListBean.class);
                    Log.e("TAG", "onResponse: " + bean.getData().size());

                    if (bean.getData().size() > 0) {
                        tv_phone.setText("已设置");
                    } else {
                        tv_phone.setText("未设置");
                    }

                    break;
                case "/shopkeeper/shop/getShopInfo":
                    ShopInfoBean bean2 = new Gson().fromJson(response, ShopInfoBean.class);
                    // Only code 20000 updates anything; any other code leaves every field and
                    // label untouched.
                    if (bean2.getCode() == 20000) {
                        String shop_url = bean2.getData().getLogo();

                        shop_desc = bean2.getData().getDetails();

                        // String concatenation turns the id into text; for an id of 12 this gives
                        // "12".
                        shopId = bean2.getData().getShopId() + "";
                        String shop_name = bean2.getData().getName();
                        Glide.with(this).load(shop_url).into(header_img);
                        // Name and logo are cached in the "user" preferences file so they can be
                        // read without this request.
                        SPUtils.getInstance("user").put("shopName", shop_name);
                        SPUtils.getInstance("user").put("shop_img", shop_url);
                        businessWeek = bean2.getData().getBusinessWeek();
                        businessTime = bean2.getData().getBusinessTime();
                        status = bean2.getData().getStatus() + "";

                        addressInfo = bean2.getData().getAddressInfo();
                        isClerk = bean2.getData().getIsClerk();
                        Log.e(TAG, "onResponse十点多: " + isClerk);
                        longitude = bean2.getData().getLongitude();
                        latitude = bean2.getData().getLatitude();
                        counCode = bean2.getData().getCounCode() + "";
                        setMeal = bean2.getData().getSetMeal();
                        shopName.setText(shop_name);
                        // counCode must parse as an integer: "0" skips the lookup, and non-numeric
                        // text throws into the catch below, skipping the description, package and
                        // hours labels.
                        if (Integer.parseInt(counCode) > 0) {
                            city = getCityByAreaCode("" + counCode);
                        }
                        if (!StringUtils.isEmpty(shop_desc)) {
                            shopDesc.setText("已设置");
                        } else {
                            shopDesc.setText("未设置");
                        }

                        if (setMeal == 1) {
                            certification_type.setText("认证号");
                        } else if (setMeal == 2) {
                            certification_type.setText("宣传号");
                        } else if (setMeal == 3) {
                            certification_type.setText("服务号");
                        }

                        // An empty time or week shows the unset text; only when both are present
                        // does status choose the label, and values other than "0", "1" and "2"
                        // leave it unchanged.
                        if (CheckUtil.IsEmpty(bean2.getData().getBusinessTime()) || CheckUtil.IsEmpty(bean2.getData().getBusinessWeek())) {
                            tv_time_name.setText("未设置");
                        } else {
                            if (status.equals("0")) {
                                tv_time_name.setText("整改");
                            } else if (status.equals("1")) {
                                tv_time_name.setText("营业");
                            } else if (status.equals("2")) {
                                tv_time_name.setText("歇业");
                            }


                        }
                    }
                    break;
                case "/shopkeeper/shop/updateShopInfo/":
                    // head_url was set in upSuccess just before the update request was sent.
                    Glide.with(this).load(head_url).into(header_img);
                    SPUtils.getInstance("user").put("shop_img", head_url);
                    ToastUtils.showShort("头像修改成功");
                    break;
                case "/shopkeeper/attestation/getOne/":
                    json = GsonUtils.fromJson(response, ExamineResultBean.class);
                    // The state drives both the label and the icon; only 2 uses the passed icon,
                    // and values other than 0 to 3 change neither.
                    statuss = json.getData().getAdapayStatus();
                    if (statuss == 0) {
                        cf_state.setText("待完善");
                        Glide.with(this).load(R.mipmap.weitongguo).into(cf_state_img);
                    } else if (statuss == 1) {
                        cf_state.setText("审核中");
                        Glide.with(this).load(R.mipmap.weitongguo).into(cf_state_img);
                    } else if (statuss == 3) {
                        cf_state.setText("审核被驳回");
                        Glide.with(this).load(R.mipmap.weitongguo).into(cf_state_img);
                    } else if (statuss == 2) {
                        cf_state.setText("审核通过");
                        Glide.with(this).load(R.mipmap.tonggguo).into(cf_state_img);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Matches on the first three characters of the area code; for 310115 the prefix is 310, and
     * the first city whose code starts with 310 wins. A code shorter than three characters makes
     * substring throw, and with no match the method returns the city field unchanged. The city
     * list is read from the asset file on every call.
     */
    private String getCityByAreaCode(String areaCode) {
        String subCode = areaCode.substring(0, 3);
        GetJsonDataUtil util = new GetJsonDataUtil();
        String json = util.getJson(ShopInfoActivity.this, "citys_data.json");
        CityBean cityBean = new Gson().fromJson(json, CityBean.class);
        for (int i = 0; i < cityBean.getData().size(); i++) {
            String cityCode = cityBean.getData().get(i).getCity_code();
            if (cityCode.substring(0, 3).equals(subCode)) {
                city = cityBean.getData().get(i).getCity_name();
                break;
            }
        }
        return city;
    }


    /**
     * Serves the two buttons of the upload popup: gallery picks an image, camera captures into the
     * URI from Utils.getImageUri and then sets compression to at most 50 * 1024 = 51200 in size
     * and 800 pixels.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upimg_album_pic:
                    takePhoto.onPickFromGallery();
                    break;
                case R.id.upimg_carema_pic:
                    takePhoto.onPickFromCapture(Utils.getImageUri());
                    CompressConfig config = new CompressConfig.Builder()
                            .setMaxSize(50 * 1024)
                            .setMaxPixel(800)
                            .create();
                    takePhoto.onEnableCompress(config, false);
                    break;
                default:
                    break;
            }
            // The popup closes after any tap, including ids that match no case.
            uploadPicDialog.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first, and reports it to takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set by popLocalPhoto and closed by the onclick listener; it is null until the header row has
     * been tapped.
     */
    private BasePopupView uploadPicDialog;

    private void popLocalPhoto() {
        uploadPicDialog = new XPopup.Builder(this).asCustom(new UploadPicDialog(this, onclick)).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The loading popup is built once with its message and reused with show on later uploads.
        if (loadingView == null) loadingView = LoadingView.loadingText(this, "文件上传中,请稍等...");
        else loadingView.show();
        // The original file path is uploaded, and the outcome returns through upSuccess or
        // upFailure.
        new UpLoadFileUtils().startUpFile(result.getImage().getOriginalPath(), this, "img");
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void upSuccess(PutObjectRequest request, PutObjectResult result, String url, Long logintime, String token) {
        // Hiding the loading popup through the handler keeps that view work on the handler's
        // thread, whichever thread runs this callback.
        handler.sendEmptyMessage(2003);
        // An empty URL shows a retry message and sends no update, so the old logo stays.
        if (StringUtils.isEmpty(url)) {
            ToastUtils.showShort("头像上传失败,请重试");
        } else {
            head_url = url;
            updataShopInfo();
        }
    }

    /**
     * Built without a Looper argument, so it runs messages on the thread that creates the
     * activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // upload finished: hide the loading popup
                case 2003:
                    // loadingView is always set in takeSuccess before an upload starts, so it
                    // exists when this message arrives.
                    loadingView.dismiss();
                    break;
            }
        }
    };

    @Override
    public void upFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        handler.sendEmptyMessage(2003);
        ToastUtils.showShort("上传失败");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending; the parameter is kept so
        // onRequestPermissionsResult can resume the same call.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the invokeParam stored by invoke to carry on, or abandon, the pending picker call.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's pending state so a recreated activity can restore it in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once; TakePhotoInvocationHandler binds TakePhotoImpl to this activity, whose
            // invoke method performs the permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }
}
