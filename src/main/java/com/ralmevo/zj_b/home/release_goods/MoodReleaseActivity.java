/*
 * Lets a user write a short text post with images or a video, attach goods settings, and publish
 * it to the server. Picked photos go through TakePhoto, each is uploaded by UpLoadFileUtils, and
 * every success appends the returned id and URL to resultIds and resultUrls and the URL to image.
 * The image list, with a trailing "tag" placeholder entry for the add tile, is the same list the
 * grid adapter draws. Videos come from separate camera and album screens as an EventBus event, are
 * uploaded the same way, and are shown in the player through a Handler message. sunData joins the
 * ids into a comma list and posts them with the text and the goods fields; the "data" shared
 * preferences are reset on create and on success, and cleared on destroy.
 */
package com.ralmevo.zj_b.home.release_goods;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.GlobalVariable;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.longcontent.GoodControlDialog;
import com.ralmevo.zj_b.home.release_goods.preview.PreviewMoodActivity;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;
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
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.ImageLoader;
import com.ralmevo.zj_b.utils.UpLoadFileUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.entity.EventbusData;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.UploadPicDialog;
import com.ralmevo.zj_b.video.activity.VideoAlbumActivity;
import com.ralmevo.zj_b.video.activity.VideoCameraActivity;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own click handler, TakePhoto result listener, permission invoke listener, upload
 * callback, network callback and goods dialog callback, so every async result lands back on this
 * one instance.
 */
public class MoodReleaseActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadFileUtils.UpCallBack, NetUtils.Callback, GoodControlDialog.CallBack {
    private Recentdapter madapter;
    private RecyclerView recyclerView;
    private TakePhoto takePhoto;
    private boolean isGoods;
    /**
     * Uploaded URLs in upload order, plus at most one "tag" placeholder at the end; index i of a
     * real entry matches index i of resultIds and resultUrls.
     */
    private List<String> image = new ArrayList<>();
    //最重要的几个值 发布需要用到
    private List<String> resultIds = new ArrayList<>();
    /**
     * Besides being kept in step with resultIds, this list is scanned for ".jpg" and ".mp4" to
     * stop images and a video from being mixed.
     */
    private List<String> resultUrls = new ArrayList<>();
    private EditText content_edit;
    private TextView size_tip, btn_preview;
    private BasePopupView uploadPicDialog;
    /**
     * Cap on grid entries, used by ShowPhoto, upSuccess, the album pick count and the add tile.
     */
    private int limitSum = 9;
    private TextView txt_publish;
    private ImageView goods_btn;
    private JzvdStd jzvd;
    /**
     * Set when a video upload succeeds and read when the player is laid out.
     */
    private String videoUrl = "";
    private String imgs = "";

    /**
     * Filled from type, not from the dialog, when goodSuccess runs; forwarded to the preview
     * screen.
     */
    private String isTalk = "";
    private String isView = "";
    private String price = "";//商品价格
    private String stock = "";//商品库存
    private String deliverType = "0";//配送方式
    /**
     * Held when a TakePhoto permission check answers WAIT, so the pending call can resume in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    /**
     * The intent extra "type"; "1" selects the bargaining title and makes a stock value mandatory
     * in sunData. The launching intent must supply it, since equals is called on it.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the TakePhoto proxy and gives it the saved state before the base class and the
        // views are set up.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood_release);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setRightText("发布");
        setRightTextOrImageListener(this);

        type = getIntent().getStringExtra("type");
        Log.e("TAG", "initView: "+type );
        // Compared as a string: only exactly "1" picks the bargaining title.
        if (type.equals("1")){
            setMiddleTitleText("议价-短文");
        }else {
            setMiddleTitleText("短文");
        }

    }

    @Override
    public void initView() {
        super.initView();
        initActionBar();
        // Paired with the unregister in onDestroy; video results only arrive while registered.
        EventBus.getDefault().register(this);
        isGoods = getIntent().getBooleanExtra("isGoods", false);
        size_tip = findViewById(R.id.size_tip);
        jzvd = findViewById(R.id.jzvd);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        content_edit = findViewById(R.id.content_edit);
        btn_preview = findViewById(R.id.btn_preview);
        findViewById(R.id.radioBtn).setOnClickListener(this);
        findViewById(R.id.cameraBtn).setOnClickListener(this);
        btn_preview.setOnClickListener(this);

        goods_btn = findViewById(R.id.goods_btn);

        findViewById(R.id.btn_preview).setOnClickListener(this);


        // Three-column grid of image tiles.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        goods_btn.setVisibility(View.VISIBLE);
        goods_btn.setOnClickListener(this);
        // Seeds the grid with the placeholder so the add tile shows before any upload; the adapter
        // keeps this same list object.
        image.add("tag");
        madapter = new Recentdapter(this, image);
        recyclerView.setAdapter(madapter);


        // Decides the goods button's final visibility, overriding the VISIBLE set just above: only
        // when ConstantUtil.MEAL is 3.
        if (ConstantUtil.MEAL == 3) {
            goods_btn.setVisibility(View.VISIBLE);
        } else {
            goods_btn.setVisibility(View.GONE);
        }

        content_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is emptied the counter is reset to zero.
                if (StringUtils.isEmpty(content_edit.getText().toString())){
                    size_tip.setText("0/500");
                    return;
                }
                // Shows the character count against 500, e.g. "hello" gives "5/500".
                size_tip.setText(content_edit.getText().toString().length() + "/500");
            }
        });
        // Starts each visit with stock "0" and empty price and deliver in the "data" preferences;
        // the same reset runs after a successful publish.
        SharedPreferences share = context.getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("stock", "0");
        editor.putString("price", "");
        editor.putString("deliver", "");
        editor.apply();
    }

    @Override
    public void onClick(View v) {
        // Any exception from a branch below is only printed, so a failing click leaves the screen
        // as it is.
        try {
            switch (v.getId()) {
                case R.id.title_right_textview:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    sunData();
                    break;
                case R.id.rl_left_imageview:
                    //点击左侧按钮
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    finish();
                    break;
                case R.id.radioBtn:
                    // Checks the JSON text of all URLs, e.g. ["a.jpg"] contains ".jpg", so the
                    // video path is refused once an image is uploaded.
                    if (GsonUtils.toJson(resultUrls).contains(".jpg")){
                        ToastUtils.showShort("视频与图片不能同时发布，请重新选择");
                        return;
                    }
                    // onclick2 leads to the video camera or album after permissions.
                    GetLocalPhoto(onclick2);
                    break;
                case R.id.cameraBtn:
                    // The photo path is refused once a video URL ending in ".mp4" is present.
                    if (GsonUtils.toJson(resultUrls).contains(".mp4")){
                        ToastUtils.showShort("视频与图片不能同时发布，请重新选择");
                        return;
                    }
                    GetLocalPhoto(onclick);
                    break;
                case R.id.btn_preview://预览
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    if (StringUtils.isEmpty(content_edit.getText().toString())) {
                        ToastUtils.showShort("请先填写内容");
                        return;
                    }
                    // Joins ids with commas: ["11","12"] builds ",11,12" and substring(1) gives
                    // "11,12"; with no ids the string stays "".
                    String ids = "";
                    for (int i = 0; i < resultIds.size(); i++) {
                        ids = ids + "," + resultIds.get(i);
                    }
                    if (resultIds.size() > 0) {
                        ids = ids.substring(1);
                    }
                    Intent intent = new Intent(this, PreviewMoodActivity.class);
                    intent.putExtra("isTalk", isTalk);
                    intent.putExtra("isView", isView);
                    intent.putExtra("price", price);
                    intent.putExtra("stock", stock);
                    intent.putExtra("deliverType", deliverType);
                    intent.putExtra("imgIds", ids);//图片或视频Id
                    // Passes the whole image list, which may still end with the "tag" entry.
                    intent.putExtra("imgs", (Serializable) image);//图片或视频Url
                    intent.putExtra("content", content_edit.getText().toString());//动态内容
                    ActivityUtils.startActivity(intent);
                    break;
                case R.id.goods_btn://商品按钮
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    // The dialog reports back through goodSuccess.
                    getGoodsDialog(null);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void goodSuccess(String stock, String price, String deliverType, String isView) {
        this.stock = stock;
        this.isTalk = type;
        this.price = price;
        this.deliverType = deliverType;
        this.deliverType = deliverType;
        this.isView = isView;

    }

    private void getGoodsDialog(View.OnClickListener onclick) {
        // This activity is passed as the dialog's callback.
        new XPopup.Builder(this)
                .asCustom(new GoodControlDialog(this, null, this))
                .show();
    }

    /**
     * 发布动态
     */
    private void sunData() {
        // Checks run in order: text is required, then for type "1" a stock must be set, and only
        // then is the request built and sent.
        if (StringUtils.isEmpty(content_edit.getText().toString())) {
            ToastUtils.showShort("请先填写内容");
            return;
        }
        String ids = "";
        for (int i = 0; i < resultIds.size(); i++) {
            ids = ids + "," + resultIds.get(i);
        }
        if (resultIds.size() > 0) {
            ids = ids.substring(1);
        }
         Log.e("TAG", "onClick: "+resultIds.size() );
        if (type.equals("1")) {

            // For a bargaining post, a stock of "0", or one CheckUtil.IsEmpty flags, stops
            // publishing with a toast.
            if (stock.equals("0") || CheckUtil.IsEmpty(stock)) {
                Toast.makeText(context, "请设置价格等信息", Toast.LENGTH_SHORT).show();
                return;
            }
        }


        // Text, joined ids, type and the goods fields are packed into the JSON body in the order
        // creatContent takes them.
        String content = InputToJson.creatContent(content_edit.getText().toString(), "", "1", ids, type,
                isView, price, stock, deliverType);
        PostStringBuilder builder = NetUtils.postHttpGetBuilder()
                .content(content);
        Log.e("DSDSDS", "subData: "+content );
        // The same path string comes back as module and is matched in onResponse.
        NetUtils.getDataByPost(builder, "/shopkeeper/homepage/createMessage/", this);
        // The loading dialog shown here is dismissed in onResponse or onError.
        Utils.showDialog(this);
    }

    private void GetLocalPhoto(View.OnClickListener onclick2) {
        // Kept in a field so either listener can dismiss the popup after a choice.
        uploadPicDialog = new XPopup.Builder(this)
                .asCustom(new UploadPicDialog(this, onclick2))
                .show();

    }

    /**
     * Photo chooser listener: camera capture or multi-select from the album, both compressed.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.upimg_carema_pic:
                    // Capture goes to Utils.getImageUri; compression is capped at 800 * 1024 =
                    // 819200 bytes and 1200 pixels.
                    takePhoto.onPickFromCapture(Utils.getImageUri());
                    takePhoto.onEnableCompress(new CompressConfig.Builder()
                            .setMaxSize(800 * 1024)
                            .setMaxPixel(1200).create(), false);
                    break;
                case R.id.upimg_album_pic:
                    // The +1 offsets the placeholder counted in image.size(): three uploads plus
                    // "tag" is size 4, so 9 - 4 + 1 = 6 more may be picked.
                    int pick_sum = (limitSum - image.size()) + 1;
                    takePhoto.onPickMultiple(pick_sum);
                    takePhoto.onEnableCompress(new CompressConfig.Builder()
                            .setMaxSize(800 * 1024)
                            .setMaxPixel(1200).create(), false);
                    break;
                default:
                    break;
            }
            // Runs for every choice, the default case included.
            uploadPicDialog.dismiss();
        }
    };
    /**
     * Video chooser listener: 1 opens the recording screen and 2 the video album, both behind a
     * permission request.
     */
    View.OnClickListener onclick2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.upimg_carema_pic:
                    getPermission(1);
                    break;
                case R.id.upimg_album_pic:
                    getPermission(2);
                    break;
            }
            uploadPicDialog.dismiss();
        }
    };

    private void getPermission(int type) {
        // Asks for storage management, audio recording and camera together; the chosen screen
        // opens only when all are granted.
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            Intent intent = null;
                            // Only 1 and 2 are passed in, so intent is set before it is started.
                            switch (type) {
                                case 1:
                                    intent = new Intent(MoodReleaseActivity.this, VideoCameraActivity.class);
                                    break;
                                case 2:
                                    intent = new Intent(MoodReleaseActivity.this, VideoAlbumActivity.class);
                                    break;
                            }
                            ActivityUtils.startActivity(MoodReleaseActivity.this, intent);
                        } else {
                            ToastUtils.showShort("部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // A permanent denial sends the user to the app's permission settings; a
                        // plain denial only shows a toast.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(MoodReleaseActivity.this, denied);
                        } else {
                            ToastUtils.showShort("获取权限失败");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData data) {
        switch (data.getType()) {
            case 102:
            case 103:
                // Empties the named folder under external storage before the upload starts.
                FileUtils.deleteAllInDir(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "haodiaoyu");

                // The "video" tag makes upSuccess take its video branch.
                new UpLoadFileUtils().startUpFile(data.getMessage(), this, "video");
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        //从本地读取返回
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

    private void upImg(File file) {
        new UpLoadFileUtils().startUpFile(file.getAbsolutePath(), this, "img");
    }

    @Override
    public void upSuccess(PutObjectRequest request, PutObjectResult result, String mUrl, Long userFileId, String from) {
        //上传成功
        Log.e("TAG", "Url: =  " + mUrl);
        switch (from) {
            case "img":
                // An image is kept only while image has fewer than limitSum + 1 entries (10 with
                // limitSum 9); otherwise its id and URL are dropped.
                if (image.size() < limitSum + 1) {
                    // Id, URL and grid entry are added together, keeping the three lists aligned
                    // for the delete button.
                    resultIds.add(userFileId + "");
                    resultUrls.add(mUrl + "");
                    image.add(mUrl);
                    ShowPhoto();

                }
                break;
            case "video":
                resultIds.add(userFileId + "");
                resultUrls.add(mUrl + "");
                videoUrl = mUrl;
                // The player is laid out in handleMessage rather than here.
                handler.sendEmptyMessage(2002);
                break;
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void upFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        ShowPhoto();
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates it, here the main
     * thread during construction, so both messages update views there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2005:
                    recyclerView.setVisibility(View.VISIBLE);
                    // Message 2005 hands the adapter the current image list and redraws the grid.
                    madapter.setdata(image);
                    madapter.notifyDataSetChanged();
                    break;
                case 2002:
                    Log.e("DFDF", "handleMessage: " + videoUrl);
                    // Reads the video's width and height from its URL to size the player.
                    int[] wh = Utils.getImageWidthHeight(videoUrl);
                    int imgW = wh[0];
                    int imgH = wh[1];
                    int screenWidth = ScreenUtils.getAppScreenWidth();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jzvd.getLayoutParams();
                    //宽小于高为竖屏，按屏宽的一半显示
                    layoutParams.width = imgW < imgH ? (screenWidth / 2) : screenWidth - 80;
                    // Keeps the aspect ratio: a 720x1280 video on a 1080-wide screen gets width
                    // 540 and height 1280 * 540 / 720 = 960; a 1920x1080 video gets width 1000 and
                    // height 562 after integer division.
                    layoutParams.height = (imgH * (layoutParams.width)) / (imgW);
                    jzvd.setLayoutParams(layoutParams);
                    jzvd.setVisibility(View.VISIBLE);
                    jzvd.setUp(videoUrl, "");
                    // The poster is loaded from the video URL with GlobalVariable.FIRST_VIDEO_IMG
                    // appended.
                    Glide.with(MoodReleaseActivity.this).load(videoUrl + GlobalVariable.FIRST_VIDEO_IMG).into(jzvd.posterImageView);
                    break;
            }
        }
    };

    private void ShowPhoto() {

        // Removes the placeholder wherever it is before it is put back at the end.
        for (int i = 0; i < image.size(); i++) {
            if (image.get(i).equals("tag")) {
                image.remove(i);
            }
        }
        // The add tile returns only below the cap: with eight images it is appended, with nine it
        // is left off.
        if (image.size() < limitSum) {
            image.add(image.size(), "tag");
        }
        //通过Handler刷新图片列表
        handler.sendEmptyMessage(2005);
    }

    /**
     * Draws each entry of its list as a tile: "tag" entries become the add tile, others show the
     * uploaded image with a delete icon.
     */
    private class Recentdapter extends RecyclerView.Adapter<Recentdapter.ViewHolder> {
        private Context context;
        private List<String> datas = new ArrayList<String>();

        public Recentdapter(Context context, List<String> datas) {
            this.context = context;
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
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            // The add tile hides the delete icon and opens the photo chooser unless the cap is
            // reached, in which case a toast names the limit.
            if (datas.get(position).equals("tag")) {
                holder.delete_item.setVisibility(View.GONE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (image.size() < limitSum + 1) {
                            GetLocalPhoto(onclick);
                        } else {
                            ToastUtils.showShort("图片上传不能多于" + limitSum + "张");
                        }

                    }
                });
            } else {
                holder.delete_item.setVisibility(View.VISIBLE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads from image, the same list object the adapter holds, to open the
                        // full-size viewer.
                        new XPopup.Builder(context).asImageViewer(holder.img, image.get(position), new ImageLoader()).show();
                    }
                });
            }
            // Glide is given the raw entry, "tag" included, with the add-image drawable as
            // placeholder and a 10% thumbnail.
            Glide.with(getApplicationContext()).load(datas.get(position)).apply(new RequestOptions()
                    .placeholder(R.mipmap.addimg_1x))
                    .thumbnail(0.1f)
                    .into(holder.img);
            holder.delete_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the same index from all three lists, which depends on them staying
                    // aligned; ShowPhoto then restores the add tile and rebinds, so captured
                    // positions are refreshed.
                    image.remove(position);
                    resultUrls.remove(position);
                    resultIds.remove(position);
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


        /**
         * Holds the tile image and its delete icon from item_img.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img, delete_item;

            public ViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                delete_item = (ImageView) itemView.findViewById(R.id.delete_item);
            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id, String module) {
        Toast.makeText(context, "发布失败,请重试", Toast.LENGTH_SHORT).show();
        try {

            Utils.dismissDialog(this);
        } catch (Exception E) {

        }
    }

    @Override
    public void onResponse(String response, int id, String module) {
        Utils.dismissDialog(this);
        switch (module) {
            case "/shopkeeper/homepage/createMessage/":
                try {
                    JSONObject object =new JSONObject(response);
                    // Code 20000 resets the goods keys synchronously with commit and closes the
                    // screen; code 50812 opens the shop info screen and keeps this one; any other
                    // code shows nothing.
                    if (object.optInt("code")== 20000) {
                        Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                        SharedPreferences share = context.getSharedPreferences("data", MODE_PRIVATE);
                        SharedPreferences.Editor editor = share.edit();
                        editor.putString("stock", "0");
                        editor.putString("price", "");
                        editor.putString("deliver", "");
                        editor.commit();
                        finish();
                    }
                    if (object.optInt("code")==50812){
                        ToastUtils.showShort("请先完善店铺信息");
                        ActivityUtils.startActivity(new Intent(this,
                                ShopInfoActivity.class));
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON only prints a stack trace.
                    e.printStackTrace();
                }
                break;
        }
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system answer into a permission type and resumes the saved TakePhoto call
        // through this listener.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own state alongside the activity's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and album results to TakePhoto, which ends in takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created once and wrapped by the handler built from this activity, which implements
        // InvokeListener.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }
    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and clears every key in the "data" preferences, not only the
        // three goods keys.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SharedPreferences share = context.getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mood_release;
    }
}
