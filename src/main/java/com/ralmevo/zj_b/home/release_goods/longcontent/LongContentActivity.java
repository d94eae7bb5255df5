/*
 * Lets a user compose a long post as an ordered list of text, image and video blocks, upload the
 * media, and then preview or publish the post. Images come back from TakePhoto into takeSuccess.
 * Large images are resized, then uploaded as "img". Video paths arrive as EventBus messages and
 * are uploaded as "video". Upload callbacks store the URL and id, then post to the handler, which
 * adds the block on the main thread. The goods dialog fills price, stock and related fields
 * through goodSuccess. Publishing serializes the blocks and joins the upload ids, then posts them
 * to the server.
 */
package com.ralmevo.zj_b.home.release_goods.longcontent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.nanchen.compresshelper.CompressHelper;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.GlobalVariable;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.preview.PreviewLongContentActivity;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;
import com.ralmevo.zj_b.takephoto.app.TakePhoto;
import com.ralmevo.zj_b.takephoto.app.TakePhotoImpl;
import com.ralmevo.zj_b.takephoto.model.InvokeParam;
import com.ralmevo.zj_b.takephoto.model.TContextWrap;
import com.ralmevo.zj_b.takephoto.model.TResult;
import com.ralmevo.zj_b.takephoto.permission.InvokeListener;
import com.ralmevo.zj_b.takephoto.permission.PermissionManager;
import com.ralmevo.zj_b.takephoto.permission.TakePhotoInvocationHandler;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.UpLoadFileUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.LoadingView;
import com.ralmevo.zj_b.utils.view.StatusBarUtil2;
import com.ralmevo.zj_b.utils.view.UploadPicDialog;
import com.ralmevo.zj_b.video.activity.VideoAlbumActivity;
import com.ralmevo.zj_b.video.activity.VideoCameraActivity;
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
 * 长文发布
 */
public class LongContentActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadFileUtils.UpCallBack, FoucsCallBack, NetUtils.Callback, GoodControlDialog.CallBack {
    private ImageView pic_btn;
    private ImageView video_btn;
    private ImageView goods_btn;//商品

    private EditText edit_name;
    private RecyclerView recyclerView;
    /**
     * Ordered blocks of the post, each typed "text", "img" or "video". initView seeds one empty
     * text block. addPicData places media relative to the last block, so the last block stays a
     * text field.
     */
    private List<ContentEditBean> list = new ArrayList<>();
    private BasePopupView uploadPicDialog;
    private BasePopupView goodDialog;
    private BasePopupView loadingView;
    private LongContentAdapter adapter;
    private boolean isGoods = false;//是否是商品过来的 true-商品跳转过了；false-直接跳的
    /**
     * Image picker listener: the album or camera choice goes straight to TakePhoto, and the result
     * comes back through takeSuccess. The dialog is dismissed after any click.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upimg_album_pic: {
                    takePhoto.onPickFromGallery();
                    break;
                }
                case R.id.upimg_carema_pic: {
                    takePhoto.onPickFromCapture(Utils.getImageUri());
                    break;
                }
            }
            uploadPicDialog.dismiss();
        }
    };
    /**
     * Video picker listener: it reuses the same dialog ids but goes through getPermission, with 2
     * for the album screen and 1 for the camera screen.
     */
    View.OnClickListener onclick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upimg_album_pic: {
                    getPermission(2);
                    break;
                }
                case R.id.upimg_carema_pic: {
                    getPermission(1);
                    break;
                }
            }
            uploadPicDialog.dismiss();
        }
    };
    /**
     * Set by press to the path of the last compressed JPEG, named with the current time in
     * milliseconds.
     */
    String pathee = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and handed the saved state before super.onCreate runs, so its state
        // is in place before the base class builds the screen.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The window pans instead of resizing when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_content_long);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_long;
    }

    private String type;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setRightText("发布");
        setLeftTextOrImageListener(this);
        setRightTextOrImageListener(this);
        // Precondition: the launching intent carries a "type" extra. A value of "1" selects the
        // bargaining title. subData then requires stock for it, and goodSuccess copies it into
        // isTalk.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            setMiddleTitleText("议价-长文");
        } else {
            setMiddleTitleText("长文");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        isGoods = getIntent().getBooleanExtra("isGoods", false);
        StatusBarUtil2.immersive(this);
        StatusBarUtil2.setPaddingSmart(this, findViewById(R.id.title_bar));
        // Registration is paired with unregister in onDestroy. Video paths reach this screen only
        // through these events.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager recommonManager = new LinearLayoutManager(this);
        recommonManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(recommonManager);
        pic_btn = findViewById(R.id.pic_btn);
        video_btn = findViewById(R.id.video_btn);
        edit_name = findViewById(R.id.edit_name);
        goods_btn = findViewById(R.id.goods_btn);
        findViewById(R.id.btn_preview).setOnClickListener(this);
        goods_btn.setOnClickListener(this);
        video_btn.setOnClickListener(this);
        // The seed text block gives the adapter an editable field. It also gives addPicData and
        // delet a last element to inspect.
        ContentEditBean bean = new ContentEditBean();
        bean.setContent("");
        bean.setType("text");
        list.add(bean);
        adapter = new LongContentAdapter(this, list, this);
        recyclerView.setAdapter(adapter);
        pic_btn.setOnClickListener(this);
        // The goods button is shown only when ConstantUtil.MEAL equals 3.
        if (ConstantUtil.MEAL == 3) {
            goods_btn.setVisibility(View.VISIBLE);
        } else {
            goods_btn.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on the main thread. Case 103 has an empty body and falls through, so 103 and 102 both
     * treat the message as a local video path and upload it as "video". The result arrives in
     * upSuccess or upFailure. Case 501 removes the last media block.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData data) {
        switch (data.getType()) {
            case 103: {
            }
            case 102: {
                // The loading popup is built once and shown again on later uploads. Handler
                // message 2003 dismisses it.
                if (loadingView == null) {
                    loadingView = LoadingView.loadingText(this, "文件上传中,请稍等...");
                } else {
                    loadingView.show();
                }
                FileUtils.deleteAllInDir(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "haodiaoyu");
                UpLoadFileUtils utils = new UpLoadFileUtils();
                utils.startUpFile(data.getMessage(), this, "video");
                break;
            }
            case 501: {//删除
                delet();
            }

        }

    }

    /**
     * Removes the newest media block and pops the newest id from resultIds, relying on ids being
     * appended in block order. Example: [text "a", img, text ""] loses the img and its id, leaving
     * [text "a", text ""]. The new second-to-last block is text, so the trailing block also goes,
     * giving [text "a"]. If the second-to-last block is already text, only the last block is
     * removed. The list needs at least two entries.
     */
    private void delet() {
        if (!list.get(list.size() - 2).getType().equals("text")) {//倒数第二个不是文字
            resultIds.remove(resultIds.size() - 1);
            list.remove(list.size() - 2);
            if (list.size() > 1) {//不只一个
                if (list.get(list.size() - 2).getType().equals("text")) {//倒数第二个是文字
                    list.remove(list.size() - 1);
                }
            }
        } else {
            list.remove(list.size() - 1);
        }
        adapter.setdata(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_btn: {
                // ButtonUtils.isFastClick drops repeated taps on every action in this switch.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                getPhotoDialog(onclick);
                break;
            }
            case R.id.video_btn: {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                getPhotoDialog(onclick2);
                break;
            }
            case R.id.goods_btn: {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                getGoodsDialog(null);
                break;
            }
            case R.id.rl_left_imageview: {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                finish();
                break;
            }
            case R.id.title_right_textview: {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                subData();
                break;
            }
            case R.id.btn_preview: {
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // The title is required for both preview and publish.
                if (CheckUtil.IsEmpty(edit_name.getText().toString())) {
                    ToastUtils.showShort("写个标题吧");
                    return;
                }
                // Joins the upload ids with commas. For ids 11 and 12 the loop builds ",11,12" and
                // the leading comma is stripped, giving "11,12". No ids gives "".
                imgs = "";
                for (int i = 0; i < resultIds.size(); i++) {
                    imgs = imgs + "," + resultIds.get(i);
                }
                if (imgs.startsWith(",")) {
                    imgs = imgs.substring(1);
                }
                ContentBean contentBean = new ContentBean();
                List<ContentBean.DataBean> dataBeans = new ArrayList<>();
                // Maps block types to numbers: "text" becomes 1, "img" becomes 2, and anything
                // else, such as "video", becomes 3.
                for (int b = 0; b < list.size(); b++) {
                    ContentBean.DataBean dataBean = new ContentBean.DataBean();
                    dataBean.setContent(list.get(b).getContent());
                    if (list.get(b).getType().equals("text")) {
                        dataBean.setType(1);
                    } else if (list.get(b).getType().equals("img")) {
                        dataBean.setType(2);
                    } else {
                        dataBean.setType(3);
                    }
                    dataBeans.add(dataBean);
                }
                contentBean.setData(dataBeans);
                // The preview gets the goods settings from goodSuccess, the joined ids, the mapped
                // blocks and the title. Nothing is posted from here.
                Intent intent = new Intent(this, PreviewLongContentActivity.class);
                intent.putExtra("isTalk", isTalk);
                intent.putExtra("isView", isView);
                intent.putExtra("price", price);
                intent.putExtra("stock", stock);
                intent.putExtra("deliverType", deliverType);
                intent.putExtra("imgIds", imgs);
                intent.putExtra("data", contentBean);
                intent.putExtra("title", edit_name.getText().toString());
                ActivityUtils.startActivity(intent);
                break;
            }
        }
    }

    private String imgs = "";
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * Filled from type by goodSuccess. Until then it stays "".
     */
    private String isTalk = "";//0是不议价，1是议价
    private String isView = "";
    private String price = "";
    private String stock = "";
    /**
     * Defaults to "0" until the goods dialog reports a value.
     */
    private String deliverType = "0";

    /**
     * Builds the post the same way as the preview branch of onClick, then validates it. At least
     * one non-text block must exist, and for type "1" stock must be set and not "0". The blocks
     * are serialized with Gson and combined with the title, ids and goods settings into the
     * request body. The reply is handled in onResponse.
     */
    private void subData() {
        if (CheckUtil.IsEmpty(edit_name.getText().toString())) {
            ToastUtils.showShort("写个标题吧");
            return;
        }
        imgs = "";
        for (int i = 0; i < resultIds.size(); i++) {
            imgs = imgs + "," + resultIds.get(i);
        }
        if (imgs.startsWith(",")) {
            imgs = imgs.substring(1);
        }
        ContentBean contentBean = new ContentBean();
        List<ContentBean.DataBean> dataBeans = new ArrayList<>();
        for (int b = 0; b < list.size(); b++) {
            ContentBean.DataBean dataBean = new ContentBean.DataBean();
            dataBean.setContent(list.get(b).getContent());
            if (list.get(b).getType().equals("text")) {
                dataBean.setType(1);
            } else if (list.get(b).getType().equals("img")) {
                dataBean.setType(2);
            } else {
                dataBean.setType(3);
            }
            dataBeans.add(dataBean);
        }
        // At least one uploaded image or video block must remain in the list.
        boolean hasMedia = false;
        for (ContentEditBean item : list) {
            if (!item.getType().equals("text")) {
                hasMedia = true;
            }
        }
        if (!hasMedia) {
            Toast.makeText(context, "最少选择一张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // stock is "" until goodSuccess runs, so bargaining posts need the goods dialog to be
        // completed first.
        if (type.equals("1") && (stock.equals("0") || CheckUtil.IsEmpty(stock))) {
            Toast.makeText(context, "请设置价格等信息", Toast.LENGTH_SHORT).show();
            return;
        }
        contentBean.setData(dataBeans);
        String str = GsonUtils.toJson(contentBean);
        PostStringBuilder builder = NetUtils.postHttpGetBuilder();
        String jsonContent = InputToJson.creatContent(str, edit_name.getText().toString(), "2", imgs, type, isView, price, stock, deliverType);
        builder.content(jsonContent);
        Log.e("DSDSDS", "subData: " + jsonContent);
        NetUtils.getDataByPost(builder, "/shopkeeper/homepage/createMessage/", this);
        // The progress dialog opens after the request is dispatched. onResponse and onError both
        // dismiss it.
        Utils.showDialog(this);
    }

    /**
     * If the last block is empty text, the media block goes just before it. Example: [text "a",
     * text ""] becomes [text "a", img, text ""]. Otherwise the media block is appended, followed
     * by a fresh empty text block, so the list still ends on an empty field.
     */
    private void addPicData(ContentEditBean bean) {
        if (CheckUtil.IsEmpty(list.get(list.size() - 1).getContent())) {
            list.add(list.size() - 1, bean);
            adapter.setdata(list);
        } else {
            list.add(bean);
            ContentEditBean editBean = new ContentEditBean();
            editBean.setContent("");
            editBean.setType("text");
            list.add(editBean);
            adapter.setdata(list);
        }
    }

    private void getPhotoDialog(View.OnClickListener onclick) {
        uploadPicDialog = new XPopup.Builder(this).moveUpToKeyboard(false)
                .asCustom(new UploadPicDialog(this, onclick)).show();
    }

    /**
     * The dialog is built with this activity as its callback, and its values come back through
     * goodSuccess.
     */
    private void getGoodsDialog(View.OnClickListener onclick) {
        goodDialog = new XPopup.Builder(this).moveUpToKeyboard(false)
                .asCustom(new GoodControlDialog(this, null, this)).show();
    }

    /**
     * Requests microphone and camera together. When both are granted, opens the camera screen for
     * 1 or the album screen for 2. A partial grant shows a toast. On denial, quick opens the
     * XXPermissions settings screen for the denied list; otherwise a failure toast is shown.
     */
    private void getPermission(int type) {
        XXPermissions.with(this).permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA").request(new OnPermission() {

            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (isAll) {
                    Intent intent = null;
                    switch (type) {
                        case 1: {
                            intent = new Intent(LongContentActivity.this, VideoCameraActivity.class);
                            break;
                        }
                        case 2: {
                            intent = new Intent(LongContentActivity.this, VideoAlbumActivity.class);
                            break;
                        }

                    }
                    ActivityUtils.startActivity(LongContentActivity.this, intent);
                } else {
                    ToastUtils.showShort("部分权限未正常授予");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                if (quick) {
                    XXPermissions.startPermissionActivity(LongContentActivity.this, denied);
                } else {
                    ToastUtils.showShort("获取权限失败");
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to TakePhoto first, so a pick or capture result can reach
        // takeSuccess.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the TakePhoto call that invoke saved while permission was pending.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the original file. Files larger than GlobalVariable.IMG_SIZE_LIMIIT go through
        // comPress, and smaller ones upload unchanged. An empty path does nothing.
        String realUrl = result.getImage().getOriginalPath();
        if (!CheckUtil.IsEmpty(realUrl)) {
            File file = new File(realUrl);
            if (file.length() > GlobalVariable.IMG_SIZE_LIMIIT) {
                comPress(realUrl);
            } else {
                upImg(file);
            }
        }
    }


    /**
     * Uploads with the "img" tag, so upSuccess routes the result to handler message 2001.
     */
    private void upImg(File file) {
        if (loadingView == null) {
            loadingView = LoadingView.loadingText(this, "文件上传中,请稍等...");
        } else {
            loadingView.show();
        }
        UpLoadFileUtils utils = new UpLoadFileUtils();
        utils.startUpFile(file.getAbsolutePath(), this, "img");
    }

    /**
     * Writes a JPEG at quality 100 into Utils.getPath(), named with a timestamp and bounded by the
     * given maximum width and height.
     */
    private File press(File file, int width, int height) {
        String filename = TimeUtils.getNowMills() + "";
        pathee = Utils.getPath() + filename + ".jpeg";
        File out = new CompressHelper.Builder(this)
                .setMaxWidth(width)
                .setMaxHeight(height)
                .setQuality(100)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Utils.getPath())
                .setFileName(filename + "")
                .build()
                .compressToFile(file);
        return out;
    }


    /**
     * Reads only the image bounds, since inJustDecodeBounds skips pixel decoding. uWidth holds
     * outHeight and uHeight holds outWidth. Example: outWidth 2000 and outHeight 3000 give uWidth
     * 3000 and uHeight 2000. uWidth is larger, so press gets a maximum width of 1080 and a maximum
     * height of 3000*1080/2000 = 1620.
     */
    private void comPress(String url) {
        //获取到这个图片的原始宽度和高度
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(url, options);
        int uWidth = options.outHeight;

        int uHeight = options.outWidth;
        if (uWidth > uHeight) {
            File file2 = press(new File(url), 1080, uWidth * 1080 / uHeight);
            if (file2 != null) {
                upImg(file2);
            }
        } else {

            File file2 = press(new File(url), uHeight * 1080 / uWidth, 1080);
            if (file2 != null) {
                upImg(file2);
            }
        }

    }

    /**
     * A failed or cancelled pick leaves the list unchanged and shows nothing.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Created lazily and then reused. onCreate calls it first, so the same instance serves every
     * lifecycle forward below.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means a runtime request is pending. The param is kept so
        // onRequestPermissionsResult can resume the call.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private String url = "";
    /**
     * Upload ids as strings, in the order uploads succeeded. They are joined into imgs, and delet
     * pops the last one.
     */
    private List<String> resultIds = new ArrayList<>();
    /**
     * Upload callbacks post here so list, adapter and popup changes happen on the thread that
     * created the activity. Messages carry only a code, so cases 2001 and 2002 read the url field
     * that upSuccess set just before posting.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001: {//添加图片
                    ContentEditBean bean = new ContentEditBean();
                    bean.setContent(url);
                    bean.setType("img");
                    addPicData(bean);
                    break;
                }
                case 2002: {//添加视频
                    ContentEditBean bean2 = new ContentEditBean();
                    bean2.setContent(url);
                    // The cover image URL is the video URL with GlobalVariable.FIRST_VIDEO_IMG
                    // appended.
                    bean2.setVideoImg(url + GlobalVariable.FIRST_VIDEO_IMG);
                    bean2.setType("video");
                    addPicData(bean2);
                    break;
                }
                case 2003: {//关闭加载框
                    loadingView.dismiss();
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param request
     * @param result  上传成功
     */
    @Override
    public void upSuccess(PutObjectRequest request, PutObjectResult result, String url, Long resultId, String isImg) {
        // Message 2003 is queued before 2001 or 2002, so the handler closes the loading popup
        // before adding the block. The url and id are stored before posting, because the handler
        // reads the url field.
        handler.sendEmptyMessage(2003);
        this.url = url;
        resultIds.add(resultId + "");
        switch (isImg) {
            case "img": {//图片上传成功
                handler.sendEmptyMessage(2001);
                break;
            }
            case "video": {//视频上传成功
                handler.sendEmptyMessage(2002);
                break;
            }
        }
    }

    /**
     * 上传失败
     *
     * @param request
     * @param clientException
     * @param serviceException
     */
    @Override
    public void upFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Closes the loading popup and shows a toast. No id is recorded, so resultIds and the list
        // stay in step.
        handler.sendEmptyMessage(2003);
        ToastUtils.showShort("上传失败");
    }


    /**
     * Picture and video buttons work only while the focused block is the last one, because
     * addPicData always inserts relative to the end of the list.
     */
    @Override
    public void foucsCallBack(int position) {
        if (position == list.size() - 1) {
            setPicAndVideoBtnAble();
        } else {
            setPicAndVideoBtnUnable();
        }
    }

    @Override
    public void isEndEditFoucs(boolean isFocous) {
        if (isFocous) {
            setPicAndVideoBtnAble();
        } else {
            setPicAndVideoBtnUnable();
        }
    }


    private void setPicAndVideoBtnAble() {
        pic_btn.setClickable(true);
        video_btn.setClickable(true);
        pic_btn.setAlpha(1.0f);
        video_btn.setAlpha(1.0f);
    }

    /**
     * Disabled buttons cannot be clicked and are shown at 30% opacity. Enabled ones are shown at
     * full opacity.
     */
    private void setPicAndVideoBtnUnable() {
        pic_btn.setClickable(false);
        video_btn.setClickable(false);
        pic_btn.setAlpha(0.3f);
        video_btn.setAlpha(0.3f);
    }


    @Override
    public void onError(Call call, Exception e, int id, String url) {
        // Closes the progress dialog and shows the exception message. Any exception thrown while
        // doing so is swallowed.
        try {
            Utils.dismissDialog(this);
            ToastUtils.showShort(e.getMessage());
        } catch (Exception w) {
        }
    }


    @Override
    public void onResponse(String response, int id, String url) {
        // Only the create-message path is handled. Code 20000 shows success and closes the screen.
        // Code 50812 sends the user to ShopInfoActivity. Other codes give no feedback. Parse
        // errors are only printed.
        Utils.dismissDialog(this);
        switch (url) {
            case "/shopkeeper/homepage/createMessage/": {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("code") == 20000) {
                        ToastUtils.showShort("发布成功");
                        finish();
                    }
                    if (object.optInt("code") == 50812) {
                        ToastUtils.showShort("请先完善店铺信息");
                        Intent intent = new Intent(this, ShopInfoActivity.class);
                        ActivityUtils.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void goodSuccess(String stock, String price, String deliverType, String isView) {
        this.stock = stock;
        isTalk = type;
        this.price = price;
        this.deliverType = deliverType;
        this.isView = isView;
    }
}
