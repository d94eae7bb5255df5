/*
 * Runs the second step of an enterprise shop certification: the user supplies five photos, and
 * they are sent with business details passed in from the previous screen. A tap on a photo slot
 * sets `type`, then opens a camera-or-album dialog. TakePhoto returns the image, which may be
 * compressed, and upImg uploads it. upSuccess hands the returned URL to loadImgUrl, which stores
 * it in that slot's path field and shows it. Submit requires all five path fields to be non-empty,
 * then posts them with the CompanyCfBean fields. For three result codes it opens
 * ExamineResultActivity.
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
import android.widget.Toast;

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
import com.ralmevo.zj_b.certification.examine_state.ExamineResultActivity;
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
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.LoadingView;
import com.ralmevo.zj_b.utils.view.UploadPicDialog;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.File;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCertificationTwoActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, NetUtils.Callback, UpLoadFileUtils.UpCallBack {
    /**
     * Each photo slot has four views: an *_btn that starts a pick, an *_img placeholder, an
     * *_img_reset icon that clears the slot's display, and an *_img2 that shows the uploaded or
     * prefilled image.
     */
    private RelativeLayout doorway_btn,outdoor_btn,IDfalse_btn,IDtrue_btn,licence_btn;
    private ImageView doorway_img,outdoor_img,IDfalse_img,IDtrue_img,licence_img;

    private ImageView doorway_img_reset,outdoor_img_reset,IDfalse_img_reset,IDtrue_img_reset,licence_img_reset;
    private ImageView doorway_img2,outdoor_img2,IDfalse_img2,IDtrue_img2,licence_img2;

    private BasePopupView uploadPicDialog;
    private BasePopupView  loadingView;


    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * The "type" intent extra; when it is non-empty, initView prefills all five slots from `data`.
     */
    private String types;
    /**
     * The bean from the "data" extra. getData reads the text fields for submission from it, and
     * initData reads the existing image URLs from it.
     */
    private CompanyCfBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the photo picker can restore its state from the saved
        // bundle when the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_certification2);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("企业店铺认证");
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        types = getIntent().getStringExtra("type");
        data = (CompanyCfBean) getIntent().getSerializableExtra("data");
        findViewById(R.id.submitBtn).setOnClickListener(this);
        doorway_btn = findViewById(R.id.doorway_btn);
        doorway_btn.setOnClickListener(this);
        outdoor_btn = findViewById(R.id.outdoor_btn);
        outdoor_btn.setOnClickListener(this);
        IDtrue_btn = findViewById(R.id.IDtrue_btn);
        IDtrue_btn.setOnClickListener(this);
        IDfalse_btn = findViewById(R.id.IDfalse_btn);
        IDfalse_btn.setOnClickListener(this);
        licence_btn = findViewById(R.id.licence_btn);
        licence_btn.setOnClickListener(this);
        doorway_img = findViewById(R.id.doorway_img);
        outdoor_img = findViewById(R.id.outdoor_img);
        IDtrue_img = findViewById(R.id.IDtrue_img);
        IDfalse_img = findViewById(R.id.IDfalse_img);
        licence_img = findViewById(R.id.licence_img);
        doorway_img_reset = findViewById(R.id.doorway_img_reset);
        outdoor_img_reset = findViewById(R.id.outdoor_img_reset);
        IDfalse_img_reset = findViewById(R.id.IDfalse_img_reset);
        IDtrue_img_reset = findViewById(R.id.IDtrue_img_reset);
        licence_img_reset = findViewById(R.id.licence_img_reset);
        doorway_img2 = findViewById(R.id.doorway_img2);
        outdoor_img2 = findViewById(R.id.outdoor_img2);
        IDfalse_img2 = findViewById(R.id.IDfalse_img2);
        IDtrue_img2 = findViewById(R.id.IDtrue_img2);
        licence_img2 = findViewById(R.id.licence_img2);
        doorway_img_reset.setOnClickListener(this);
        outdoor_img_reset.setOnClickListener(this);

        IDtrue_img_reset.setOnClickListener(this);

        IDfalse_img_reset.setOnClickListener(this);
        licence_img_reset.setOnClickListener(this);
        // Prefill only runs when a "type" extra is present; otherwise every slot starts empty.
        if(!CheckUtil.IsEmpty(types)){
            initData();
        }

    }

    /**
     * Puts each of the five stored URLs into its path field and preview, with the reset icon
     * visible. That way submit's non-empty checks pass without a new upload.
     */
    private void initData() {
        licence_img2.setVisibility(View.VISIBLE);
        licence_img_reset.setVisibility(View.VISIBLE);
        permitPath= data.getPermitPath();
        Glide.with(this)
                .load( data.getPermitPath())
                .into(licence_img2);

        doorway_img2.setVisibility(View.VISIBLE);
        doorway_img_reset.setVisibility(View.VISIBLE);
        storeFrontPath=  data.getStoreFrontPath();
        Glide.with(this)
                .load( data.getStoreFrontPath())
                .into(doorway_img2);

        outdoor_img2.setVisibility(View.VISIBLE);
        outdoor_img_reset.setVisibility(View.VISIBLE);
        inStorePath=  data.getInStorePath();
        Glide.with(this)
                .load( data.getInStorePath())
                .into(outdoor_img2);

        IDtrue_img2.setVisibility(View.VISIBLE);
        IDtrue_img_reset.setVisibility(View.VISIBLE);
        idAPah=  data.getIdAPah();
        Glide.with(this)
                .load( data.getIdAPah())
                .into(IDtrue_img2);
        IDfalse_img2.setVisibility(View.VISIBLE);
        IDfalse_img_reset.setVisibility(View.VISIBLE);
        idBPah=  data.getIdBPah();
        Glide.with(this)
                .load( data.getIdBPah())
                .into(IDfalse_img2);
    }

    /**
     * Remote URLs of the uploaded images, one per slot. An empty string means the slot has no
     * image yet, and submit stops on the first empty one.
     */
    private String idAPah="";
    private String idBPah="";
    private String inStorePath="";
    private String permitPath="";
    private String storeFrontPath="";
    /**
     * Slot being filled: 1 store front (doorway), 2 in-store (outdoor), 3 ID front, 4 ID back, 5
     * licence. It is read only when an upload completes, so the result goes to the slot tapped
     * most recently. It starts at 0, which matches no slot.
     */
    private int type;
    @Override
    public void onClick(View v) {
        // Repeated taps within ButtonUtils' fast-click window are dropped before any case runs.
        if(ButtonUtils.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.doorway_btn:
                type=1;
                getPhotoDialog();
                break;
            case R.id.outdoor_btn:
                type=2;
                getPhotoDialog();
                break;
            case R.id.IDtrue_btn:
                type=3;
                getPhotoDialog();
                break;
            case R.id.IDfalse_btn:
                type=4;
                getPhotoDialog();
                break;
            case R.id.licence_btn:
                type=5;
                getPhotoDialog();
                break;



            // Puts the camera placeholder back and hides the preview and reset icon for this slot.
            case R.id.doorway_img_reset:
                Glide.with(this)
                        .load(R.mipmap.camera)
                        .into(doorway_img);
                doorway_img_reset.setVisibility(View.GONE);
                doorway_img2.setVisibility(View.GONE);
                break;
            case R.id.outdoor_img_reset:
                Glide.with(this)
                        .load(R.mipmap.camera)
                        .into(outdoor_img);
                outdoor_img_reset.setVisibility(View.GONE);
                outdoor_img2.setVisibility(View.GONE);
                break;
            case R.id.IDfalse_img_reset:
                Glide.with(this)
                        .load(R.mipmap.camera)
                        .into(IDfalse_img);
                IDfalse_img_reset.setVisibility(View.GONE);
                IDfalse_img2.setVisibility(View.GONE);
                break;
            case R.id.IDtrue_img_reset:
                Glide.with(this)
                        .load(R.mipmap.camera)
                        .into(IDtrue_img);
                IDtrue_img_reset.setVisibility(View.GONE);
                IDtrue_img2.setVisibility(View.GONE);
                break;
            case R.id.licence_img_reset:
                Glide.with(this)
                        .load(R.mipmap.camera)
                        .into(licence_img);
                licence_img_reset.setVisibility(View.GONE);
                licence_img2.setVisibility(View.GONE);
                break;

            // The action-bar back image, wired through setLeftTextOrImageListener in
            // initActionBar.
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.submitBtn:
                // Checked in the order ID front, ID back, store front, in-store, licence; the
                // first empty one shows its toast and nothing is sent.
                if(CheckUtil.IsEmpty(idAPah)){
                    Toast.makeText(context,"请先上传身份证正面照片",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(CheckUtil.IsEmpty(idBPah)){
                    Toast.makeText(context,"请先上传身份证反面照片",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(CheckUtil.IsEmpty(storeFrontPath)){
                    Toast.makeText(context,"清先上传店面照片",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(CheckUtil.IsEmpty(inStorePath)){
                    Toast.makeText(context,"请先上传店内照片",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(CheckUtil.IsEmpty(permitPath)){
                    Toast.makeText(context,"请先上传营业许可证照片",Toast.LENGTH_SHORT).show();
                    return;
                }
                getData();
                break;
        }
    }

    /**
     * Builds the request body with InputToJson.getCompanyCf from the bean's fields plus the five
     * collected URLs, with "" in the positions this screen does not collect. The endpoint path is
     * passed as the request tag, and onResponse switches on that tag. The progress dialog shown
     * after dispatch is closed by onResponse or onError.
     */
    private void getData() {

        PostStringBuilder data2 = NetUtils.postHttpGetBuilder();

        String con= InputToJson.getCompanyCf(
                data.getCompany(),
                data.getPermitAddress(),
                data.getCertificateNo(),
                data.getCorporation(),
                data.getPhone(),
                data.getIdCard(),
                data.getTypeIds(),
                data.getTypeNames(),
                data.getEffectiveStatus(),
                data.getEfStartDate(),
                data.getEfEndDate(),
                data.getDepartmentName(),
                data.getCheckDate(),
                data.getProvCode(),
                data.getCityCode(),
                data.getCounCode(),
                data.getAddress(),
                data.getLatitude(),
                data.getLongitude(),
                data.getAddressInfo(),
                data.getIcStatus(),
                data.getIcStartDate(),
                data.getIcEndDate(),
                permitPath ,
                "",
                "",
                storeFrontPath,
                inStorePath,
                "",
                idAPah,
                idBPah,
                ""
        );
        // Logs the full JSON payload at error level.
        Log.e("DSDSDSDS", "subData: "+con );
        NetUtils.getDataByPost(data2.content(con),
                "/shopkeeper/attestation/addZhiJiaoShop", this);
        Utils.showDialog(this);

    }

    /**
     * Closes the progress dialog and shows the exception text. Any exception thrown while doing so
     * is ignored.
     */
    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        try {
            Utils.dismissDialog(this);
            Toast.makeText(context,e.toString(),Toast.LENGTH_SHORT).show();
        }catch (Exception ignored){

        }
    }

    /**
     * Closes the progress dialog first, whatever the outcome. The body is parsed twice: as a
     * JSONObject to read "code", and by Gson into a CompanyCfBean that is handed to the result
     * screen.
     */
    @Override
    public void onResponse(String response, final int id, String showMsg) {
        Utils.dismissDialog(this);
        try {
            switch (showMsg) {
                case "/shopkeeper/attestation/addZhiJiaoShop":
                        JSONObject jsonObject = new JSONObject(response);
                        CompanyCfBean companyCfBean = GsonUtils.fromJson(response,CompanyCfBean.class);

                        // optInt returns 0 when "code" is missing, so such a response matches none
                        // of the three cases and only the dialog is closed.
                        if(jsonObject.optInt("code")==50801){
                            Toast.makeText(context,"该店铺已经参与认证,请耐心等待",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(this,ExamineResultActivity.class);
                            intent.putExtra("data",companyCfBean);
                            startActivity(intent);
                            return;
                        }
                    // Any code other than 50801, 50811 or 20000 falls through with no message and
                    // no navigation.
                    if(jsonObject.optInt("code")==50811){
                        Toast.makeText(context,"店铺信息未通过审核.....",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this,ExamineResultActivity.class);
                        intent.putExtra("data",companyCfBean);
                        startActivity(intent);
                        return;
                    }

                    if(jsonObject.optInt("code")==20000){
                        Toast.makeText(context,"店铺认证信息,提交成功",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(this,ExamineResultActivity.class);
                        intent.putExtra("data",companyCfBean);
                        startActivity(intent);
                        return;
                    }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Listener for the buttons inside UploadPicDialog. Camera capture writes to a new file from
     * getImageUri, and album pick opens the gallery. The dialog is dismissed after any click that
     * passes the fast-click check, even on a view matching neither case.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ButtonUtils.isFastClick()){
                return;
            }
            switch (v.getId()){
                case R.id.upimg_carema_pic:
                    takePhoto.onPickFromCapture(getImageUri());
                    break;
                case R.id.upimg_album_pic:
                    takePhoto.onPickFromGallery();
                    break;
            }
            uploadPicDialog.dismiss();
        }
    };

    /**
     * A new popup is built on every request; the field keeps the latest one so the listener above
     * can dismiss it.
     */
    private void getPhotoDialog() {
        uploadPicDialog = new XPopup.Builder(this)
                             .asCustom(new UploadPicDialog(this, onclick))
                             .show();
    }

    /**
     * The loading view is created on first use and shown again afterwards. Message 2003 is
     * scheduled for 3000 ms later, so the loading view closes after three seconds even if the
     * upload is still running. upSuccess and upFailure also send 2003 to close it sooner.
     */
    private void upImg(File file) {
        if(loadingView==null){
            loadingView = LoadingView.loadingText(this, "文件上传中,请稍等...");
        }else{
            loadingView.show();
        }
        handler.sendEmptyMessageDelayed(2003,3000);
       new UpLoadFileUtils().startUpFile(file.getAbsolutePath(),this,"img");
    }

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it uses the
     * looper of the thread building the activity. Message 2003 is the only one handled; it closes
     * the loading view.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==2003){
                loadingView.dismiss();
            }
        }
    };

    /**
     * Closes the loading view at once, then applies the URL on the UI thread through
     * ThreadUtils.runOnUiThread, because loadImgUrl touches views. `type` is read inside the
     * Runnable, at the moment it runs.
     */
    @Override
    public void upSuccess(final PutObjectRequest request, final PutObjectResult result, final String upImgUrl, Long fileSize, String extra) {
        handler.sendEmptyMessage(2003);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadImgUrl(type,upImgUrl);
            }
        });
    }

    /**
     * Stores the URL in the path field for slot i and loads it into that slot's preview. A value
     * outside 1 to 5 (such as the initial 0) changes nothing.
     */
    private void loadImgUrl(int i,String upImgUrl) {
        switch (i){
            case 1:
                doorway_img2.setVisibility(View.VISIBLE);
                doorway_img_reset.setVisibility(View.VISIBLE);
                storeFrontPath=upImgUrl;
                Glide.with(this)
                        .load(upImgUrl)
                        .into(doorway_img2);
                break;
            case 2:
                outdoor_img2.setVisibility(View.VISIBLE);
                outdoor_img_reset.setVisibility(View.VISIBLE);
                inStorePath=upImgUrl;
                Glide.with(this)
                        .load(upImgUrl)
                        .into(outdoor_img2);
                break;
            case 3:
                idAPah=upImgUrl;
                Glide.with(this)
                        .load(upImgUrl)
                        .into(IDtrue_img2);
                IDtrue_img2.setVisibility(View.VISIBLE);
                IDtrue_img_reset.setVisibility(View.VISIBLE);
                break;
            case 4:
                idBPah=upImgUrl;
                Glide.with(this)
                        .load(upImgUrl)
                        .into(IDfalse_img2);
                IDfalse_img2.setVisibility(View.VISIBLE);
                IDfalse_img_reset.setVisibility(View.VISIBLE);
                break;
            case 5:
                permitPath=upImgUrl;
                Glide.with(this)
                        .load(upImgUrl)
                        .into(licence_img2);
                licence_img2.setVisibility(View.VISIBLE);
                licence_img_reset.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Closes the loading view and shows a short failure toast. The slot's path field keeps
     * whatever URL it already had.
     */
    @Override
    public void upFailure(PutObjectRequest Request, ClientException clientExcepion, ServiceException serviceException) {
        handler.sendEmptyMessage(2003);
        ToastUtils.showShort("上传失败");
    }

    /**
     * Same layout resource that onCreate sets explicitly.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_certification2;
    }

    /**
     * An empty original path is ignored. Files larger than GlobalVariable.IMG_SIZE_LIMIIT bytes go
     * through comPress, and both branches end in upImg.
     */
    @Override
    public void takeSuccess(TResult result) {
        String originalPath = result.getImage().getOriginalPath();
        if(!StringUtils.isEmpty(originalPath)){
            File file = new File(originalPath);
            if(file.length()> GlobalVariable.IMG_SIZE_LIMIIT){
                comPress(originalPath);
            }else{
                upImg(file);
            }

        }
    }

    /**
     * A failed pick does nothing; `type` keeps its value until the next tap.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
    /**
     * Passes the result to TakePhoto first so it can finish a capture or gallery pick and call
     * takeSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns the permission result into a TPermissionType and passes it, with the invokeParam saved
     * by invoke, to PermissionManager so the waiting picker call can go on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取Uri
     *
     * @return
     */
    private Uri getImageUri() {
        // Target under external storage /temp/, named with the current time in milliseconds, e.g.
        // 1700000000000.jpg. The parent folder is created if missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    /**
     * Writes a JPEG at quality 100, scaled to fit width by height, into Utils.getPath(). It is
     * named after the current time in milliseconds.
     */
    private File press(File file,int width,int height) {

        final String name = TimeUtils.getNowMills()+"";

        File file2 =  new CompressHelper.Builder(this)
                .setMaxWidth(width)
                .setMaxHeight(height)
                .setQuality(100)
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                .setDestinationDirectoryPath(Utils.getPath())
                .setFileName(name+"")
                .build()
                .compressToFile(file);
        return file2;
    }


    /**
     * With inJustDecodeBounds, decodeFile reads only the dimensions and allocates no pixels. The
     * shorter side is bounded to 1080 and the longer side keeps the ratio. For example, 3000 wide
     * by 4000 high gives 1080 by 1080*4000/3000 = 1440, and 4000 by 3000 gives 1440 by 1080. A
     * square image takes the else branch and gives 1080 by 1080.
     */
    private void comPress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int mImageHeight = options.outHeight;
        int mImageWidth = options.outWidth;
        File file=null;
        if(mImageHeight>mImageWidth){
            file = press(new File(path),1080,1080*mImageHeight/mImageWidth);

        }else{
            file = press(new File(path),1080*mImageWidth/mImageHeight,1080);
        }
        if(file!=null){
            upImg(file);
        }
    }

    /**
     * 保存拍摄状态
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the picker's state with the activity's so onCreate can hand it back.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Created once on first call. The TakePhotoImpl is wrapped by TakePhotoInvocationHandler bound
     * to this activity, which implements InvokeListener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Checks the permission needed by the picker method being called. On WAIT the call is kept so
     * onRequestPermissionsResult can resume it once the user answers.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
