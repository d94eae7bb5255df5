/*
 * Shows the shop owner's nickname and avatar and lets the avatar be replaced. Each onResume
 * fetches /shopkeeper/shop/getUserInfo/ and fills both views, so a nickname changed in
 * OwnerSetNickActivity appears on return. Tapping the avatar row opens a picker dialog. TakePhoto
 * hands the chosen image to takeSuccess, which uploads it through UpLoadFileUtils. upSuccess
 * stores the returned URL in head_url and posts it to /shopkeeper/shop/updateUser/, and onResponse
 * then shows the image and saves the URL under "shop_img". Permission checks pass through invoke
 * and onRequestPermissionsResult, with invokeParam holding the pending call in between.
 */
package com.ralmevo.zj_b.shop_setting.shop_owner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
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
import com.ralmevo.zj_b.utils.UpLoadFileUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.LoadingView;
import com.ralmevo.zj_b.utils.view.UploadPicDialog;

import okhttp3.Call;

import org.json.JSONObject;

public class ShopOwnerActivity extends BaseActivity implements View.OnClickListener,
        TakePhoto.TakeResultListener, InvokeListener, UpLoadFileUtils.UpCallBack, NetUtils.Callback {

    /**
     * Set only when the permission check returns WAIT, so onRequestPermissionsResult can resume
     * that pending call after the user answers.
     */
    private InvokeParam invokeParam;
    /**
     * Built lazily by getTakePhoto; the picker listener uses this field directly and relies on
     * onCreate having already called getTakePhoto.
     */
    private TakePhoto takePhoto;
    private RelativeLayout nickName_lay,header_lay;
    private TextView nickname;
    private CircleImageView header_img;
    private BasePopupView uploadPicDialog;
    /**
     * Set in upSuccess before updateHeadImg, so the updateUser branch of onResponse shows and
     * caches the same URL that was sent.
     */
    private String head_url="";
    /**
     * Built on the first upload and shown again on later ones; it is dismissed through handler.
     */
    private BasePopupView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_owner;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so takePhoto exists and gets the saved state before initView
        // or any click can reach it.
        getTakePhoto().onCreate(savedInstanceState);//必须
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_owner);
        initView();

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("店长资料");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        nickName_lay = findViewById(R.id.nickName_lay);
        nickName_lay.setOnClickListener(this);
        header_lay = findViewById(R.id.header_lay);
        header_lay.setOnClickListener(this);
        nickname = findViewById(R.id.nickName);
        header_img = findViewById(R.id.header_img);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the views every time the screen comes
        // back to the foreground.
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.nickName_lay:
                if (ButtonUtils.isFastClick()){
                    return;
                }
                ActivityUtils.startActivity(this,new Intent(this,OwnerSetNickActivity.class));
                break;
            case R.id.header_lay:
                popLocalPhoto();
                break;
                default:break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to TakePhoto first; TakePhoto then reports back through takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void popLocalPhoto() {
        // UploadPicDialog receives onclick, whose cases below handle its album and camera buttons.
        uploadPicDialog = new XPopup.Builder(this)
                .asCustom(new UploadPicDialog(this, onclick));
        uploadPicDialog.show();
    }

    //从相册或拍照传值
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upimg_album_pic:
                    takePhoto.onPickFromGallery();

                    break;
                case R.id.upimg_carema_pic:
                    takePhoto.onPickFromCapture(Utils.getImageUri());
                    // The size limit (50*1024 = 51200) and the 800 pixel limit are set only in the
                    // camera branch, after the capture has been started; the gallery branch sets
                    // no compression here.
                    CompressConfig config=new CompressConfig.Builder().setMaxSize(50*1024).setMaxPixel(800).create();
                    takePhoto.onEnableCompress(config,false);
                    break;
            }
            // Runs for every click, including ids that match neither case.
            uploadPicDialog.dismiss();
        }
    };

    //拍照回调
    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeSuccess(TResult result) {
        // The first call builds the view through LoadingView.loadingText; later calls show the
        // stored instance again.
        if (loadingView==null){
            loadingView= LoadingView.loadingText(this,"文件上传中,请稍等...");
        }else {
            loadingView.show();
        }
        // Uploads the image's original path with the type tag "img"; the outcome arrives in
        // upSuccess or upFailure.
        new UpLoadFileUtils().startUpFile(result.getImage().getOriginalPath(),this,"img");
    }
    /**
     * The Handler is built with the activity, so it uses the looper of that thread; upload
     * callbacks can send 2003 from any thread, and the dismissal runs on that looper.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==2003){
                loadingView.dismiss();
            }
        }
    };

    @Override
    public void upSuccess(PutObjectRequest request, PutObjectResult result, String head_url, Long createTime, String mUploadPicPath) {
        handler.sendEmptyMessage(2003);
        // An empty URL counts as a failure: head_url keeps its old value and no update request is
        // sent.
        if (CheckUtil.IsEmpty(head_url)){
            ToastUtils.showShort("头像上传失败,请重试");
            return;
        }
        this.head_url=head_url;
        updateHeadImg();
    }

    private void updateHeadImg() {
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder()
                .content(InputToJson.setShopOwnerHead(head_url)),"/shopkeeper/shop/updateUser/",this);
        Utils.showDialog(this);
    }

    private void getUserInfo() {
        // A GET without a body; its reply is handled by the getUserInfo case of onResponse.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(),"/shopkeeper/shop/getUserInfo/",this);
        Utils.showDialog(this);
    }

    @Override
    public void upFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        handler.sendEmptyMessage(2003);
        ToastUtils.showShort("上传失败");
    }

    //权限处理
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a system permission prompt is pending, so the call is stored for later
        // instead of running now.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back, so the held TakePhoto action can continue once the
        // permission is granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state before the activity's state is written.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    //必须要实现下面方法。
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy is built around this activity, whose invoke method checks permissions;
            // TakePhotoImpl receives the activity as its context and as its result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        Log.e("TAG", "onError: "+e.toString() );
        try{Utils.dismissDialog(this);}catch (Exception ignored){}
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        // url is the path that was passed to getDataByGet or getDataByPost, so it tells which
        // request this reply answers.
        switch (url){
            case "/shopkeeper/shop/getUserInfo/":
                try{
                    // optJSONObject returns null if "data" is missing or is not an object;
                    // optString then throws, the catch below handles it, and the views stay
                    // unchanged.
                    JSONObject object = new JSONObject(response).optJSONObject("data");
                    String icon = object.optString("icon");
                    String nickName = object.optString("nikename");
                    // optString yields "" for a missing key, so the label is blank rather than
                    // null.
                    nickname.setText(StringUtils.isEmpty(nickName)?"":nickName);
                    Glide.with(this).load(icon).into(header_img);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "/shopkeeper/shop/updateUser/":
                // The body of the response is not read; head_url from the upload is shown and
                // cached under "shop_img".
                Glide.with(this).load(head_url).into(header_img);
                SPUtils.getInstance("user").put("shop_img",head_url);
                ToastUtils.showShort("头像修改成功");
                break;
                default:break;
        }
    }
}
