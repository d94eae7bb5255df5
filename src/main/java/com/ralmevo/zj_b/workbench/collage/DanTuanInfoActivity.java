/*
 * Edits a long description made of text, image and video entries shown in a RecyclerView, plus an
 * optional title, and returns them to the caller as the activity result. Entries come from the
 * launching intent or, when it carries none, from a local list seeded with one blank text entry.
 * Later edits touch the local list when it is non-empty and the intent's list otherwise. Images
 * are picked through TakePhoto, compressed when over the size limit and uploaded, while videos
 * arrive as EventBus messages and are uploaded too. Upload callbacks post codes to a Handler,
 * which closes the loading popup and adds the new entry next to the trailing text.
 */
package com.ralmevo.zj_b.workbench.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.ralmevo.zj_b.home.release_goods.longcontent.ContentEditBean;
import com.ralmevo.zj_b.home.release_goods.longcontent.FoucsCallBack;
import com.ralmevo.zj_b.home.release_goods.longcontent.LongContentAdapter;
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
import com.ralmevo.zj_b.video.activity.VideoAlbumActivity;
import com.ralmevo.zj_b.video.activity.VideoCameraActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DanTuanInfoActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadFileUtils.UpCallBack, FoucsCallBack {

    private LongContentAdapter adapter;
    /**
     * Entries passed in under the "data" extra; edited in place whenever the local list stays
     * empty.
     */
    private ArrayList<ContentEditBean> data;
    private RecyclerView recyclerView;

    /**
     * Local entries, filled only when the intent brought none; once non-empty it is the active
     * list for adding, deleting and returning.
     */
    private List<ContentEditBean> list=new ArrayList<>();
    /**
     * Created lazily by getTakePhoto; the photo dialog listener reads this field directly, so
     * onCreate must have created it first.
     */
    private TakePhoto takePhoto;
    /**
     * Held only while a TakePhoto call waits on a permission answer, so onRequestPermissionsResult
     * can resume it.
     */
    private InvokeParam invokeParam;
    private BasePopupView uploadPicDialog;
    private ImageView pic_btn,video_btn;
    /**
     * Shared loading popup, built on the first upload and reshown afterwards; message 2003
     * dismisses it.
     */
    private BasePopupView loadingView;
    private EditText edit_name;

    /**
     * TakePhoto is set up before the base class's onCreate, so the proxy exists and can restore
     * its state from the saved bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dan_tuan_info);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dan_tuan_info;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("详情介绍");
        setRightText("完成");
        setLeftTextOrImageListener(this);
        setRightTextOrImageListener(this);
    }

    /**
     * Registers with EventBus here, and onDestroy unregisters. Passing this as the adapter's focus
     * callback lets the adapter toggle the media buttons.
     */
    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        edit_name = findViewById(R.id.edit_name);
        EventBus.getDefault().register(this);
        data = (ArrayList<ContentEditBean>) getIntent().getSerializableExtra("data");
        String title = getIntent().getStringExtra("title");
        if(!CheckUtil.IsEmpty(title)){
            edit_name.setText(title);
        }
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);
        pic_btn = findViewById(R.id.pic_btn);
        video_btn = findViewById(R.id.video_btn);
        video_btn.setOnClickListener(this);
        pic_btn.setOnClickListener(this);
        // With no incoming entries, the local list starts with one blank text entry, so there is
        // always a trailing text row to type into and to insert media before.
        if (CheckUtil.IsEmpty(data)) {
            list.add(new ContentEditBean().setContent("").setType("text"));
            adapter = new LongContentAdapter(this, list,this);
        } else {
            adapter = new LongContentAdapter(this, data,this);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on the main thread. Types 102 and 103 clear the haodiaoyu folder under external storage
     * and upload the message as a video file, type 501 removes an entry through delet, and other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventbusData eventbusData) {
        switch (eventbusData.getType()) {
            case 102:
            case 103:
                // Same show-or-create pattern as upImg, so these paths reuse a single loading
                // popup.
                if(loadingView==null){
                    loadingView =  LoadingView.loadingText(this,"文件上传中,请稍等...");
                }else {
                    loadingView.show();
                }
                FileUtils.deleteAllInDir(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "haodiaoyu");
                new UpLoadFileUtils().startUpFile(eventbusData.getMessage(), DanTuanInfoActivity.this,"video");
                break;
            case 501:
                //删除一个图片或者视频后的逻辑处理
                delet();
                break;
        }
    }


    /**
     * Works on the entries the adapter uses and needs at least two. When the second-to-last entry is media,
     * it and its last upload id are removed, then the trailing blank text is dropped if a text
     * entry now sits before it.
     */
    private void delet(){
        List<ContentEditBean> items = CheckUtil.IsEmpty(list) ? data : list;
        if(!items.get(items.size()-2).getType().equals("text")){
            if(!resultIds.isEmpty()) {
                resultIds.remove(resultIds.size()-1);
            }
            // Example: [text "a", img, text ""] has img at index 1, so it and the most recently
            // added upload id go, leaving [text "a", text ""]; index 0 is now text, so the
            // trailing blank is dropped too, giving [text "a"].
            items.remove(items.size()-2);
            if(items.size()>1) {
                if (items.get(items.size()-2).getType().equals("text")) {
                    items.remove(items.size()-1);
                }
            }
        }else {
            items.remove(items.size()-1);
        }
        // The whole list is redrawn because one or two rows may have gone.
        adapter.setdata(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The video button leads to the permission-checked video flow, and the picture button leads to
     * TakePhoto. The left image closes without setting a result, and the right title text returns
     * the edits.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_btn:
                getPhotoDialog(onclick2);
                break;
            case R.id.pic_btn:
                getPhotoDialog(onclick);
                break;
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.title_right_textview:
                subData();
                break;
        }
    }

    /**
     * Returns the active list under "data" and, if one was typed, the title under "title", with
     * result code 332, then logs the entries as JSON and closes. The local ArrayList is cast to
     * Serializable for putExtra.
     */
    private void subData(){
        Intent intent = new Intent();
        if(!CheckUtil.IsEmpty(list)){
            intent.putExtra("data", (Serializable) list);
        }else {
            intent.putExtra("data",data);
        }
        if(!CheckUtil.IsEmpty(edit_name.getText().toString())){
            intent.putExtra("title",edit_name.getText().toString());
        }
        setResult(332,intent);
        if(!CheckUtil.IsEmpty(list)){
            Log.e("DSDSDS","subData: "+ GsonUtils.toJson(list));
        }else {
            Log.e("DSDSDS","subData: "+ GsonUtils.toJson(data));
        }
        finish();
    }


    /**
     * Adds an uploaded media entry while keeping a text entry last. If the last entry's content is
     * empty, the media goes just before it, e.g. [text ""] becomes [img, text ""]; otherwise the
     * media and a new blank text are appended, e.g. [text "hi"] becomes [text "hi", img, text ""].
     */
    private void addPicData(ContentEditBean contentEditBean) {
        if(CheckUtil.IsEmpty(list)){
            if(CheckUtil.IsEmpty(data.get(data.size()-1).getContent())){
                data.add(data.size()-1,contentEditBean);
                adapter.setdata(data);
            }else {
                data.add(contentEditBean);
                data.add(new ContentEditBean().setContent("").setType("text"));
                adapter.setdata(data);
            }

        }else {
            if(CheckUtil.IsEmpty(list.get(list.size()-1).getContent())){
                list.add(list.size()-1,contentEditBean);
                adapter.setdata(list);
            }else {
                list.add(contentEditBean);
                list.add(new ContentEditBean().setContent("").setType("text"));
                adapter.setdata(list);
            }

        }
    }
    /**
     * Photo dialog clicks: camera capture writes to Utils.getImageUri() and album picks from the
     * gallery, with results arriving in takeSuccess. The dialog is dismissed on any click.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upimg_carema_pic:
                    takePhoto.onPickFromCapture(Utils.getImageUri());
                    break;
                case R.id.upimg_album_pic:
                    takePhoto.onPickFromGallery();
                    break;
            }
            uploadPicDialog.dismiss();
        }
    };
    /**
     * Video dialog clicks map camera to type 1 and album to type 2 for getPermission, then dismiss
     * the dialog.
     */
    View.OnClickListener onclick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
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

    /**
     * Each call builds and stores a new popup, so the click listeners dismiss the latest one.
     */
    private void getPhotoDialog(View.OnClickListener clickListener) {
        uploadPicDialog = new XPopup.Builder(this).moveUpToKeyboard(false).asCustom(new UploadPicDialog(this, clickListener)).show();
    }

    /**
     * Both audio recording and camera must be granted before the video camera or album screen
     * opens; a partial grant only shows a toast. On denial with quick set, the settings page for
     * the denied permissions opens; otherwise a toast is shown.
     */
    private void getPermission(int type) {
        XXPermissions.with(this).permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA").request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (isAll) {
                    Intent intent = null;
                    switch (type) {
                        case 1:
                            intent = new Intent(DanTuanInfoActivity.this, VideoCameraActivity.class);
                            break;
                        case 2:
                            intent = new Intent(DanTuanInfoActivity.this, VideoAlbumActivity.class);
                            break;
                    }
                    ActivityUtils.startActivity(DanTuanInfoActivity.this, intent);
                } else {
                    ToastUtils.showShort("部分权限未正常授予");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                if (quick) {
                    XXPermissions.startPermissionActivity(DanTuanInfoActivity.this, denied);
                } else {
                    ToastUtils.showShort("获取权限失败");
                }
            }
        });
    }

    /**
     * Camera and gallery results are passed to TakePhoto, which turns them into takeSuccess,
     * takeFail or takeCancel calls.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hands the grant outcome to PermissionManager along with the saved invokeParam, so a waiting
     * TakePhoto call can go on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }


    /**
     * Files above GlobalVariable.IMG_SIZE_LIMIIT are compressed before upload, and others are
     * uploaded as they are. An empty path does nothing.
     */
    @Override
    public void takeSuccess(TResult tResult) {
        String pathTemp = tResult.getImage().getOriginalPath();
        if (!StringUtils.isEmpty(pathTemp)) {
            File file = new File(pathTemp);
            if (file.length() > GlobalVariable.IMG_SIZE_LIMIIT) {
                comPress(pathTemp);
            } else {
                upImg(file);
            }
        }
    }

    /**
     * Uploads with the tag "img", which upSuccess uses to choose the image branch; this activity
     * receives the result callbacks.
     */
    private void upImg(File file) {
        if (loadingView == null) {
            loadingView = LoadingView.loadingText(this, "文件上传中,请稍等...");
        } else {
            loadingView.show();
        }
        new UpLoadFileUtils().startUpFile(file.getAbsolutePath(), this, "img");
    }

    /**
     * Path of the most recent compressed file, built from the same millisecond name that press
     * passes to CompressHelper.
     */
    String pathee = "";

    /**
     * Names the output after the current time in milliseconds and writes a JPEG at quality 100
     * into Utils.getPath(), bounded by the given width and height.
     */
    private File press(File file, int maxWidth, int maxHeight) {
        long date = TimeUtils.getNowMills();
        String name = date + "";
        pathee = Utils.getPath() + name + ".jpeg";
        return new CompressHelper.Builder(this)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .setQuality(100)
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩为jpg格式
                .setDestinationDirectoryPath(Utils.getPath())
                .setFileName(name + "")
                .build().compressToFile(file);

    }


    /**
     * Reads only the image bounds, then scales so the shorter side is 1080 and the other keeps the
     * aspect ratio, using integer division. Example: 3000 wide by 4000 high is portrait, giving
     * 1080 by 4000*1080/3000 = 1440; 4000 by 3000 gives 1440 by 1080.
     */
    private void comPress(String path) {
        File file2 = null;

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //只读取图片尺寸，不加载图片
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, newOpts);
        int wh = newOpts.outHeight;
        int ww = newOpts.outWidth;
        if (wh > ww) {
            file2 = press(new File(path), 1080, wh * 1080 / ww);
        } else {
            file2 = press(new File(path), ww * 1080 / wh, 1080);
        }

        if (file2 != null) {
            upImg(file2);
        }

    }


    /**
     * TakePhoto saves its own state first so it can be restored through onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The TakePhotoImpl is wrapped in a proxy bound to this activity, so each call goes through
     * invoke for a permission check first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null)
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        return takePhoto;
    }

    /**
     * Returns the permission state for the requested method; on WAIT the call is stored so it can
     * be replayed after the user answers.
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
     * A failed pick leaves the entries unchanged and shows nothing.
     */
    @Override
    public void takeFail(TResult tResult, String s) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * Latest uploaded address, written by upSuccess and read by the handler when it builds the new
     * entry.
     */
    private String url = "";
    /**
     * Upload codes as strings, in order of success; delet removes the last one when a media entry
     * goes.
     */
    private List<String> resultIds = new ArrayList<>();

    /**
     * Dismiss is posted first, then 2001 for images or 2002 for videos, so the handler closes the
     * popup before adding the entry; any other tag only closes it.
     */
    @Override
    public void upSuccess(PutObjectRequest request, PutObjectResult result, String url, Long code, String ts) {
        handler.sendEmptyMessage(2003);
        this.url = url;
        resultIds.add(code + "");
        switch (ts) {
            case "img":
                handler.sendEmptyMessage(2001);
                break;
            case "video":
                handler.sendEmptyMessage(2002);
                break;
        }
    }

    @Override
    public void upFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        handler.sendEmptyMessage(2003);
        ToastUtils.showShort("上传失败");
    }

    /**
     * Created with the activity on its main thread, so list changes and the popup dismissal run
     * there whatever thread the upload callbacks use.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2001:
                    addPicData(new ContentEditBean().setContent(url).setType("img"));
                    break;
                case 2002:
                    // The video thumbnail address is the video url with
                    // GlobalVariable.FIRST_VIDEO_IMG appended.
                    addPicData(new ContentEditBean().setContent(url).setVideoImg(url + GlobalVariable.FIRST_VIDEO_IMG).setType("video"));
                    break;
                case 2003:
                    loadingView.dismiss();
                    break;
            }
        }
    };

    /**
     * The media buttons work only while the focused row is the last entry, the trailing text next
     * to which addPicData places new media.
     */
    @Override
    public void foucsCallBack(int postion) {
        if(postion==(CheckUtil.IsEmpty(list) ? data : list).size()-1){
            setPicAndVideoBtnAble();
        }else {
            setPicAndVideoBtnUnable();
        }
    }

    /**
     * When focus is true the media buttons are enabled; otherwise they are dimmed and stop taking
     * clicks.
     */
    @Override
    public void isEndEditFoucs(boolean focus) {
        if(focus){
            setPicAndVideoBtnAble();
        }else {
            setPicAndVideoBtnUnable();
        }
    }


    /**
     * Full opacity and clickable, while setPicAndVideoBtnUnable dims them to 0.3 and blocks
     * clicks.
     */
    private void setPicAndVideoBtnAble(){
        pic_btn.setClickable(true);
        video_btn.setClickable(true);
        pic_btn.setAlpha(1.0f);
        video_btn.setAlpha(1.0f);
    }

    private void setPicAndVideoBtnUnable(){
        pic_btn.setClickable(false);
        video_btn.setClickable(false);
        pic_btn.setAlpha(0.3f);
        video_btn.setAlpha(0.3f);
    }

}
