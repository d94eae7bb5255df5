/*
 * Shows a bargaining offer form for one goods item and sends it to the server as a new discussion.
 * The goods card arrives as the "data" Intent extra, and a GET on selectMessageInfo fills in the
 * delivery label. The user edits the price and quantity and can swap the goods image for a photo
 * from camera or gallery, which is uploaded first; its URL is kept in head_url. Confirm posts
 * createDiscuss with the price in cents. On server code 20000 the card's values are written into
 * static ConstantUtil fields and the activity finishes. Both network calls come back through
 * onResponse, told apart by the request path passed as flag.
 */
package com.ralmevo.zj_b.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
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
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;
import com.ralmevo.zj_b.utils.Constants;
import com.ralmevo.zj_b.utils.UpLoadFileUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.LoadingView;
import com.ralmevo.zj_b.utils.view.UploadPicDialog;
import com.ralmevo.zj_b.workbench.disscus_goods.DisscusBeans;
import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, TakePhoto results, permission checks, file uploads and
 * network replies, so every async result lands in a method of this class.
 */
public class ActivityDialog extends AppCompatActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadFileUtils.UpCallBack, NetUtils.Callback {

    private ImageView iv_head_portrait;
    private TextView tv_num;
    private EditText ed_price;
    private TextView tv_distribution;
    private EditText et_explain;
    /**
     * Goods card from the Intent, read by initView, getData, initData and onResponse; it must be
     * set before any of them use it.
     */
    private CustomHelloMessage data;
    private String explain;
    private BasePopupView uploadPicDialog;
    private TakePhoto takePhoto;
    /**
     * Kept only when the permission check answers WAIT, so the pending photo call can resume in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    private BasePopupView loadingView;
    /**
     * Delivery code "0", "1" or "2"; a label that matches none of the three leaves the previous
     * value in place.
     */
    String type = "";
    /**
     * Quantity counter that mirrors tv_num; the plus and minus buttons change both together.
     */
    private int arr = 0;
    /**
     * Stays empty until an upload succeeds; while empty, the goods image is used in the request
     * and the chat card.
     */
    private String head_url = "";//  上传头像返回的地址
    private int articleType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // Must run before initView, because the photo menu calls the takePhoto field directly
        // rather than through getTakePhoto(); it also restores TakePhoto's saved state.
        getTakePhoto().onCreate(savedInstanceState);
        initView();
        // Runs after initView because it reads the data field that initView sets.
        getData();
    }

    private void initView() {
        data = (CustomHelloMessage) getIntent().getSerializableExtra("data");
        iv_head_portrait = findViewById(R.id.iv_head_portrait);
        ImageView iv_jian = findViewById(R.id.iv_jian);
        tv_num = findViewById(R.id.tv_num);
        ed_price = findViewById(R.id.ed_price);
        tv_distribution = findViewById(R.id.tv_distribution);
        ImageView iv_jia = findViewById(R.id.iv_jia);
        findViewById(R.id.constraint_distribution).setOnClickListener(this);
        et_explain = findViewById(R.id.et_explain);
        findViewById(R.id.cancel).setOnClickListener(this);
        TextView confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        iv_head_portrait.setOnClickListener(this);
        // The starting price is only a default in an editable field; initData reads whatever the
        // user leaves there.
        String startPrice = data.bargaining_goodsPrice;
        ed_price.setText(startPrice);
        if(!CheckUtil.IsEmpty(data)){
            Glide.with(this).load(data.bargaining_goodsImg).into(iv_head_portrait);
        }
        // Seeds the counter from the number the layout already shows, so the label and the counter
        // start equal.
        arr = Integer.parseInt(tv_num.getText().toString());
        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arr++;
                    tv_num.setText("" + arr);
            }
        });
        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button stops at zero; at 0 a click changes nothing.
                if (arr > 0) {
                    arr--;
                    tv_num.setText("" + arr);
                } else {
                    return;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head_portrait://  上传头像
                popLocalPhoto();
                break;
            case R.id.cancel://取消
                finish();
                break;
            case R.id.confirm://  确定
                initData();
                break;
        }
    }

    /**
     * Validates the form, builds the order JSON, posts it and shows a progress dialog; the reply
     * arrives in onResponse under the createDiscuss path.
     */
    private void initData() {
        if (CheckUtil.IsEmpty(et_explain.getText().toString())) {
            explain = "";
        } else {
            explain = et_explain.getText().toString();
        }
        // An empty delivery label stops the submit with a toast, and no request is sent.
        if (CheckUtil.IsEmpty(tv_distribution.getText().toString())) {
            Toast.makeText(this, "配送方式为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (tv_distribution.getText().toString().equals("全部")) {
            type = "0";
        } else if (tv_distribution.getText().toString().equals("买家自提")) {
            type = "1";
        } else if (tv_distribution.getText().toString().equals("门店配送")) {
            type = "2";
        }
        // 价格换算为分
        int zhprice;
        try {
            // Math.round is used instead of a plain cast because of floating-point drift: "19.99"
            // times 100 gives 1998.9999999999998, which a cast would cut to 1998, while rounding
            // gives 1999.
            zhprice = (int) Math.round(Double.parseDouble(ed_price.getText().toString()) * 100);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "价格格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The image sent is the uploaded URL if one exists, otherwise the goods image; quantity
        // goes as tv_num's text and price as the cents string.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().content(InputToJson.order(explain, type, CheckUtil.IsEmpty(head_url) ? data.bargaining_goodsImg : head_url, data.bargaining_goodsName, tv_num.getText().toString(), zhprice + "", data.bargaining_goodsId)),
                "/shopkeeper/im/createDiscuss", this);
        Utils.showDialog(this);
    }
    // 上传照片
    private void popLocalPhoto() {
        // Opens the upload dialog, whose camera and album buttons are handled by the onclick
        // listener below.
        uploadPicDialog = new XPopup
                .Builder(this)
                .asCustom(new UploadPicDialog(this, onclick))
                .show();
    }

    /**
     * The camera branch captures to Utils.getImageUri() and turns on compression to at most 50 *
     * 1024 bytes and 800 pixels; the album branch sets no compression here. The dialog is
     * dismissed whichever view was clicked.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upimg_carema_pic:
                    takePhoto.onPickFromCapture(Utils.getImageUri());
                    CompressConfig config = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
                    takePhoto.onEnableCompress(config, false);
                    break;
                case R.id.upimg_album_pic:
                    takePhoto.onPickFromGallery();
                    break;
                default:
                    break;
            }
            uploadPicDialog.dismiss();
        }
    };

    @Override
    public void takeSuccess(TResult result) {
        // The loading view is created on the first upload and shown again on later ones.
        if (null == loadingView) {
            loadingView = LoadingView.loadingText(this, "文件上传中,请稍等...");
        } else {
            loadingView.show();
        }
        // Uploads the original file path under type "img"; the outcome returns through upSuccess
        // or upFailure.
        new UpLoadFileUtils().startUpFile(result.getImage().getOriginalPath(), this, "img");
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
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
    public void upSuccess(PutObjectRequest putObjectRequest, PutObjectResult result, String fileUrl, Long fileLength, String fileType) {
        // The loading view is closed through the handler, which was created on the activity's
        // thread when the activity was built, so the dismissal runs on that thread. It is sent
        // before the URL check so the view closes on both branches.
        handler.sendEmptyMessage(2003);
        if (CheckUtil.IsEmpty(fileUrl)) {
            ToastUtils.showShort("头像上传失败,请重试");
            return;
        }
        // From here on the uploaded URL replaces the goods image in the request and in the chat
        // card.
        head_url = fileUrl;
        if (!CheckUtil.IsEmpty(head_url)) {
            Glide.with(this).load(head_url).into(iv_head_portrait);
        }
    }

    @Override
    public void upFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        handler.sendEmptyMessage(2003);
        ToastUtils.showShort("上传失败");
    }

    /**
     * Only message 2003, which closes the upload loading view, is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg1) {
            super.handleMessage(msg1);
            switch (msg1.what) {
                case 2003:
                    loadingView.dismiss();

                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the user's answer and the saved invokeParam back to PermissionManager so the
        // waiting photo call can continue or stop.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // TakePhoto saves its state into the same Bundle that it reads back in onCreate.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onError(Call call, Exception e, int id, String flag) {
        // Any exception thrown while dismissing the progress dialog is swallowed, so the error
        // path ends quietly.
        try {
            Utils.dismissDialog(this);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResponse(String response, int id, String flag) {
        // The progress dialog is closed before the reply is handled, whatever the path.
        Utils.dismissDialog(this);
        switch (flag) {
            case "/shopkeeper/im/createDiscuss": //  创建群聊,发送自定义消息
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code 20000 counts as success; any other code leaves the form open with
                    // no message.
                    if (object.optInt("code") == 20000) {
                        // The reply's data field is the new discussion id, stored below as
                        // ORDER_ID.
                        long discus_id = object.optLong("data");
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(1);
                        chatInfo.setChatName(data.card_nickName);
                        // The card's values are handed on through static ConstantUtil fields
                        // rather than the Intent, with CUSTOM_TYPE "4" and IS_AUTO true.
                        ConstantUtil.CUSTOM_TYPE = "4";
                        ConstantUtil.SHOP_ID = data.shopId;//   店铺id
                        ConstantUtil.FEED_ID = data.feedId; //   动态id
                        ConstantUtil.RELATION_ID = data.relationId;// 图文ID
                        ConstantUtil.RELATION_TYPE = data.relationType;
                        ConstantUtil.ID = data.bargaining_goodsId; //   商品id
                        ConstantUtil.ORDER_ID = discus_id + ""; //   订单id
                        // PRICE keeps the typed text, not the cents value sent to the server.
                        ConstantUtil.PRICE = ed_price.getText().toString();
                        ConstantUtil.CARD_NUM = tv_num.getText().toString();
                        ConstantUtil.CARD_NICKNAME = data.bargaining_goodsName;
                        ConstantUtil.CARD_HEADIMG = CheckUtil.IsEmpty(head_url) ? data.bargaining_goodsImg : head_url;
                        ConstantUtil.REMARKS = et_explain.getText().toString();
                        // Recomputes the delivery code from the label with the same mapping as
                        // initData; it stays "" if no label matches.
                        String dis = "";
                        if (tv_distribution.getText().toString().equals("全部")) {
                            Log.e("TAG", "onResponse: " + tv_distribution.getText().toString());
                            dis = "0";
                        }
                        if (tv_distribution.getText().toString().equals("买家自提")) {
                            dis = "1";
                            Log.e("TAG", "onResponse: " + tv_distribution.getText().toString());
                        }
                        if (tv_distribution.getText().toString().equals("门店配送")) {
                            dis = "2";
                            Log.e("TAG", "onResponse: " + tv_distribution.getText().toString());
                        }
                        ConstantUtil.DISTRIBUTION = dis;//   0:全部,1:买家自提,2:门店配送
                        ConstantUtil.SOURCE = "https://www.shop.example";
                        ConstantUtil.IS_AUTO = true;
                        // With CHAT_SETTYPE at 0, ChartFragment keeps the title-bar right icon and
                        // the input bar visible.
                        com.ralmevo.zj_b.Constants.CHAT_SETTYPE = 0;
                        finish();
                        Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "/shopkeeper/work/selectMessageInfo":  //  获取个性定制信息
                DisscusBeans zancyBeans = GsonUtils.fromJson(response, DisscusBeans.class);
                if (zancyBeans.getCode() == 20000) {
                    int deliverType = zancyBeans.getData().getDeliverType();
                    // Maps deliverType to a label: 0 is 全部, 1 is 买家自提, and any other value is
                    // 门店配送.
                    if (deliverType == 0) {
                        tv_distribution.setText("全部");
                    } else if (deliverType == 1) {
                        tv_distribution.setText("买家自提");
                    } else {
                        tv_distribution.setText("门店配送");
                    }
                    articleType = zancyBeans.getData().getArticleType();
                }
                break;
        }
    }
    /**
     * Loads this goods item's custom settings by id; the reply sets the delivery label and
     * articleType in onResponse.
     */
    private void getData() {
        GetBuilder params = NetUtils.getHttpGetBuilder()
                .addParams("id", data.bargaining_goodsId + "");
        Log.e("TAG", "getData 请求: "+data.bargaining_goodsId);
        NetUtils.getDataByGet(params, "/shopkeeper/work/selectMessageInfo", this);
        Utils.showDialog(this);
    }
}
