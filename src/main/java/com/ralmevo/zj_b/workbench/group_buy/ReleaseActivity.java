/*
 * Publishes a text message with up to nine pictures for the group-buy activity passed in the
 * "data" extra. Pictures come from the camera or the album through TakePhoto, which reports picks
 * to takeSuccess. Each file is uploaded by UpLoadFileUtils, and upSuccess appends its id, URL and
 * display entry to three parallel lists. The display list is also the adapter's data and may end
 * with a "tag" sentinel that draws the add tile; ShowPhoto re-places that sentinel and refreshes
 * the grid through the handler. The publish button posts the text, the comma-joined picture ids
 * and the activity id, and onResponse closes the screen on code 20000.
 */
package com.ralmevo.zj_b.workbench.group_buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.longcontent.GoodControlDialog;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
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
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.UploadPicDialog;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 拼团分享-发布
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadFileUtils.UpCallBack, NetUtils.Callback, GoodControlDialog.CallBack {
    private EditText contentEdit; //发布的内容
    private TextView sizeTip;
    private ImageView cameraBtn;
    private ImageView radioBtn;
    private RecyclerView recyclerView;

    private Recentdapter madapter;
    /**
     * Uploaded picture URLs in display order, optionally followed by the "tag" sentinel; the
     * adapter holds this same list object, so changes here are what the grid shows.
     */
    private List<String> image = new ArrayList<>();
    /**
     * Kept index-aligned with the picture entries of image, which the delete handler relies on
     * when it removes by position.
     */
    private List<String> resultIds = new ArrayList<>();//上传得到的图片ID
    private List<String> resultUrls = new ArrayList<>();//上传得到的图片url
    private int limitSum = 9;//最多可传的图片数
    private BasePopupView uploadPicDialog;
    private TakePhoto takePhoto;
    /**
     * Operation held back while a permission request is pending; set in invoke and handed to
     * PermissionManager.handlePermissionsResult when the result arrives.
     */
    private InvokeParam invokeParam;
    private boolean isGoods = false;
    private String videoUrl = "";
    private TextView tvName;
    private TextView tvPeople; //拼团人数
    private TextView tvPrice;//拼团价格
    private TextView tvOriginalPrice; //原价
    private ImageView ivImg;
    /**
     * Stays 0 when no data extra is given, and is sent as a string in the publish request.
     */
    private long id;//拼团id

    /**
     * Passed to UploadPicDialog; it starts the chosen pick through the takePhoto field, which
     * getTakePhoto has already set in onCreate, then closes the dialog whichever option was
     * tapped.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upimg_carema_pic://拍照
                    takePhoto.onPickFromCapture(Utils.getImageUri());
                    // Caps compressed output at 800 * 1024 = 819200 bytes and 1200 pixels; album
                    // picks use the same settings.
                    CompressConfig config1 = new CompressConfig.Builder()
                            .setMaxSize(800 * 1024)
                            .setMaxPixel(1200)
                            .create();
                    takePhoto.onEnableCompress(config1, false);
                    break;
                case R.id.upimg_album_pic://从相册中选择
                    // resultIds holds only uploaded pictures, not the "tag" tile, so 3 photos
                    // give 9 - 3 = 6 picks.
                    int crop = limitSum - resultIds.size();
                    takePhoto.onPickMultiple(crop);
                    CompressConfig config = new CompressConfig.Builder()
                            .setMaxSize(800 * 1024)
                            .setMaxPixel(1200)
                            .create();
                    takePhoto.onEnableCompress(config, false);
                    break;
            }
            uploadPicDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The local variable shadows the field, but getTakePhoto stores the instance in the field
        // too; the saved bundle goes to TakePhoto, matching the save in onSaveInstanceState.
        TakePhoto takePhoto = getTakePhoto();
        takePhoto.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        // The activity details may be absent; every use of the bean is inside the check below.
        GroupDeteilsBean dataBean = (GroupDeteilsBean) getIntent().getSerializableExtra("data");
        contentEdit = findViewById(R.id.content_edit);
        sizeTip = findViewById(R.id.size_tip);
        recyclerView = findViewById(R.id.recyclerView);
        ivImg = findViewById(R.id.iv_img);
        tvName = findViewById(R.id.tv_name);
        tvPeople = findViewById(R.id.tv_people);
        tvPrice = findViewById(R.id.tv_price);
        tvOriginalPrice = findViewById(R.id.tv_original_price);
        cameraBtn = (ImageView) findViewById(R.id.cameraBtn);
        cameraBtn.setOnClickListener(this);
        radioBtn = (ImageView) findViewById(R.id.radioBtn);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        if (!CheckUtil.IsEmpty(dataBean)) {
            GroupDeteilsBean.DataBean data = dataBean.getData();
            tvName.setText(dataBean.getData().getActivityName());
            List<String> images = data.getImages();
            // Only the first image is shown, so the images list must not be empty here.
            Glide.with(this).load(images.get(0)).into(ivImg);
            tvPeople.setText("(" + data.getActivityNumber() + "人团)");
            // Both prices are turned into strings and passed to Utils.fenToYuan before display.
            tvPrice.setText("￥ " + Utils.fenToYuan(data.getActivityPrice() + ""));
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
            tvOriginalPrice.setText("￥" + Utils.fenToYuan(data.getOriginalPrice() + "") + "/件");
            id = data.getId();
        }

        // The list starts empty, so no add tile appears until the first upload finishes; until
        // then the camera button opens the picker.
        madapter = new Recentdapter(this, image);
        recyclerView.setAdapter(madapter);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the whole text, e.g. "hello" shows 5/500; an empty field
                // shows 0/500.
                if (StringUtils.isEmpty(contentEdit.getText().toString())) {
                    sizeTip.setText("0/500");
                    return;
                }
                sizeTip.setText(contentEdit.getText().toString().length() + "/500");
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("拼团分享");
        setRightText("发布");
        setRightTextOrImageListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.rl_left_imageview: {
                    finish();
                }
                break;
                case R.id.cameraBtn: {
                    // Returns early when ButtonUtils.isFastClick reports a repeated tap, so a
                    // double tap does not open two dialogs or send two requests.
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    GetLocalPhoto(onclick);
                }
                break;
                case R.id.title_right_textview:
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    sunData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sunData() {
        // Text is required; pictures are optional.
        if (StringUtils.isEmpty(contentEdit.getText().toString())) {
            ToastUtils.showShort("请先填写内容");
            return;
        }
        String picIds = "";
        // Builds the id string with a leading comma and then strips it, e.g. ids 12 and 34 give
        // ",12,34" and then "12,34"; with no pictures the string stays empty.
        for (int i = 0; i < resultIds.size(); i++) {
            picIds = picIds + "," + resultIds.get(i);
        }
        if (resultIds.size() > 0) {
            picIds = picIds.substring(1);
        }
        PostStringBuilder postString = NetUtils.postHttpGetBuilder();
        String json = InputToJson.creatPingTuan(contentEdit.getText().toString(), picIds, id+"");

        PostStringBuilder s = postString.content(json);
        Log.e("DSDSDS", "subData: "+json );
        NetUtils.getDataByPost(s, "/shopkeeper/homepage/createMessage/", this);
        // The progress dialog shown here is dismissed in onResponse or onError.
        Utils.showDialog(this);
    }

    private void GetLocalPhoto(View.OnClickListener listener) {
        // The popup is kept in a field so onclick can dismiss it after a choice.
        uploadPicDialog = new XPopup.Builder(this)
                .asCustom(new UploadPicDialog(this, listener)).show();
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeSuccess(TResult result) {
        // Drops the "tag" tile before uploads begin. ShowPhoto adds it back after each upload.
        for (int i = 0; i < image.size(); i++) {
            if (image.get(i).equals("tag")) {
                image.remove(i);
            }
        }
        // Each picked file is uploaded separately by its original path, and each result comes back
        // in its own upSuccess or upFailure call.
        ArrayList<TImage> images = result.getImages();
        for (int i = 0; i < images.size(); i++) {
            File f = new File(result.getImages().get(i).getOriginalPath());
            upImg(f);
        }
    }

    private void upImg(File url) {
        // A new uploader is made for each file; upSuccess acts only on the "img" type passed here.
        UpLoadFileUtils up = new UpLoadFileUtils();
        up.startUpFile(url.getAbsolutePath(), this, "img");
    }

    @Override
    public void upFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Restores the add tile that takeSuccess removed, so the grid still offers adding after a
        // failed upload.
        ShowPhoto();
    }

    @Override
    public void upSuccess(PutObjectRequest request, PutObjectResult result, String url, Long id, String type) {
        Log.e("TAG", "Url: = " + " " + url);
        switch (type) {
            case "img":
                // Uploads past the ninth picture are dropped; all three lists grow together, so
                // index i names the same picture in each.
                if (resultIds.size() < limitSum) {
                    resultIds.add(id + "");
                    resultUrls.add(url + "");
                    image.add(url);
                    ShowPhoto();
                }

                break;
            default:
        }

    }

    /**
     * Bound to the looper of the thread that constructs the activity, Android's main thread, so
     * the refresh posted by ShowPhoto runs there whichever thread calls it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2005://图片
                    recyclerView.setVisibility(View.VISIBLE);
                    // setdata receives the same list the adapter already holds, and the grid is
                    // then redrawn.
                    madapter.setdata(image);
                    madapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void ShowPhoto() {
        // Removes the sentinel wherever it is, then appends it at the end while fewer than nine
        // pictures remain, e.g. 3 pictures give 4 tiles and 9 pictures give 9 tiles with no add
        // tile.
        for (int i = 0; i < image.size(); i++) {
            if (image.get(i).equals("tag")) {
                image.remove(i);
            }
        }
        if (image.size() < limitSum) {
            image.add(image.size(), "tag");
        }
        handler.sendEmptyMessage(2005);
    }

    /**
     * 图片列表
     */
    private class Recentdapter extends RecyclerView.Adapter<Recentdapter.ViewHolder> {
        private Context context;
        /**
         * Replaced by the list passed to the constructor or setdata; the activity passes image
         * each time, so this is the same object.
         */
        private List<String> datas = new ArrayList<>();

        public Recentdapter(Context context, List<String> data) {
            this.context = context;
            datas = data;
            this.notifyDataSetChanged();
        }

        // 更新数据集
        public void setdata(List<String> data) {
            datas = data;
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The sentinel tile hides its delete button and opens the picker; picture tiles open a
            // full-screen viewer.
            if (datas.get(position).equals("tag")) {
                holder.delete_item.setVisibility(View.GONE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count includes the sentinel tile, hence limitSum + 1.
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
                        new XPopup.Builder(context).asImageViewer(holder.img, image.get(position), new ImageLoader()).show();
                    }
                });
            }

            RequestOptions options = new RequestOptions().placeholder(R.mipmap.addimg_1x);
            // The same Glide call loads picture URLs and the "tag" string, with the placeholder
            // drawable set for every tile.
            Glide.with((getApplicationContext())).load(datas.get(position)).apply(options).thumbnail(0.1f).into(holder.img);

            holder.delete_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the bound position from all three lists; this lines up because
                    // pictures come first in image and the sentinel, which comes last, has its
                    // delete button hidden.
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

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img, delete_item;

            public ViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
                delete_item = (ImageView) itemView.findViewById(R.id.delete_item);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;//以位置作为Item id
        }
    }


    @Override
    public void onError(Call call, Exception e, int id, String url) {
        // Any failure of the publish request ends here; errors thrown while dismissing the
        // progress dialog are ignored.
        Toast.makeText(context, "发布失败,请重试", Toast.LENGTH_SHORT).show();
        Log.e("TAG", "onError: " + e.toString());
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        // The progress dialog is dismissed first; only the createMessage path is handled, and any
        // code other than 20000 leaves the screen open with no message.
        Utils.dismissDialog(this);
        switch (url) {
            case "/shopkeeper/homepage/createMessage/":
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") == 20000) {
                        Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    @Override
    public void goodSuccess(String name, String sum, String contact, String phone) {

    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When permission must be awaited, the call is stored so that onRequestPermissionsResult
        // can pass it on once the user answers.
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
        // Relies on the invokeParam stored by invoke to carry the pending pick across the
        // permission prompt.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its state before the superclass does, matching the bundle handed to it
        // in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and album results to TakePhoto; getTakePhoto registers this activity as
        // its result listener, so results reach takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once and reused; TakePhotoImpl gets this activity as context and as result
            // listener, and the wrapper is bound to this activity as well.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }
}
