/*
 * Collects a reason, a written explanation and up to limitSum uploaded pictures, then posts them
 * as a refund request; the screen's mode and labels come from the "type" intent extra. The image
 * list is shared with the grid adapter and always ends in the "tag" sentinel while there is room,
 * which renders as the add-picture cell. Tapping that cell opens a camera/album popup, TakePhoto
 * returns files to takeSuccess, each file is uploaded, and upSuccess appends the URL before
 * ShowPhoto refreshes the grid. On submit, the comma-joined URLs go to one of two endpoints, and a
 * 20000 response code returns result 22 to the caller.
 */
package com.ralmevo.zj_b.workbench.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.WebActivity;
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
import com.ralmevo.zj_b.utils.SpacesItemDecoration;
import com.ralmevo.zj_b.utils.UpLoadFileUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.UploadPicDialog;
import com.ralmevo.zj_b.workbench.order.order_detail.ConsultsBean;
import com.ralmevo.zj_b.workbench.order.search.RefuseResonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class RefundActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, UpLoadFileUtils.UpCallBack, NetUtils.Callback {
    private TextView text_tips, tv_reason, tips, tv_submit_refund, tv_explain, tv_reasons;
    private EditText et_explain;
    private RecyclerView recyclerView;
    private Recentdapter madapter;
    private BasePopupView uploadPicDialog, clsedDialog;
    /**
     * Backing list for the grid, shared by reference with the adapter; holds uploaded URLs in
     * order followed by the "tag" sentinel when fewer than limitSum images are present.
     */
    private List<String> image = new ArrayList<>();
    /**
     * Maximum number of pictures; the album pick count and the placeholder re-add in ShowPhoto are
     * both derived from it.
     */
    private int limitSum = 5;

    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * Uploaded URLs in the same order as the non-sentinel entries of image, so one position
     * indexes both lists when a picture is deleted.
     */
    private List<String> resultUrls = new ArrayList<>();

    private String orderId;
    private String detailId;
    /**
     * Mode selector from the intent: 2 applies for a refund via applyRefund, 1 answers one via
     * consentRefund; any other value, including the default 0, makes submit do nothing.
     */
    private int type = 0;
    /**
     * Consult record passed by the caller; only the type 1 submit path reads it, and it must be
     * non-null there.
     */
    private ConsultsBean.DataBean.ListBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the takePhoto field exists, and any saved TakePhoto state
        // is restored, before anything else can use it; the popup listener uses the field
        // directly.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Read before initView because both initActionBar and initView branch on it to choose
        // titles and labels.
        type = getIntent().getIntExtra("type", 0);
        Log.e("TAG", "onCreate: " + type);
        data = (ConsultsBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        if (type == 2) {
            setMiddleTitleText("申请退款");
        } else {
            setMiddleTitleText("拒绝退款");
        }
        setLeftTextOrImageListener(this);
        setRightText("退款规则");
    }


    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        tv_reason = findViewById(R.id.tv_reason);
        tv_submit_refund = findViewById(R.id.tv_submit_refund);
        tv_submit_refund.setOnClickListener(this);
        et_explain = findViewById(R.id.et_explain);
        tips = findViewById(R.id.tips);
        tv_explain = findViewById(R.id.tv_explain);
        tv_reasons = findViewById(R.id.tv_reasons);
        orderId = getIntent().getStringExtra("orderId");
        findViewById(R.id.rl_left_imageview).setOnClickListener(this);
        detailId = getIntent().getStringExtra("detailId");
        findViewById(R.id.reason).setOnClickListener(this);
        text_tips = findViewById(R.id.text_tips);
        recyclerView = findViewById(R.id.recyclerView);
        // getClickableSpan reads the text already set on text_tips from the layout, so it must run
        // after findViewById; setMovementMethod below is what lets the span receive taps.
        text_tips.setText(getClickableSpan());
        if (type == 2) {
            tv_explain.setText("退款说明");
            tv_reasons.setText("退款原因");
            tv_reason.setText("请选择退款原因");
        } else {
            tv_explain.setText("拒绝说明");
            tv_reasons.setText("拒绝原因");
            tv_reason.setText("请选择拒绝原因");
        }
        text_tips.setMovementMethod(LinkMovementMethod.getInstance());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(16);
        recyclerView.addItemDecoration(spacesItemDecoration);
        // Seeds the sentinel so the empty grid starts with a single add-picture cell.
        image.add("tag");
        madapter = new Recentdapter(this, image);
        recyclerView.setAdapter(madapter);

        et_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is only updated while tips already shows text, so an empty tips view
                // stays empty; otherwise it shows the length against 200, e.g. 37 characters gives
                // "37/200".
                if (CheckUtil.IsEmpty(tips.getText().toString())) {
                    return;
                } else {
                    tips.setText(et_explain.getText().toString().length() + "/200");
                }
            }
        });
    }

    private void popClosed() {
        // The popup is kept in clsedDialog so that the shared onClick can dismiss whichever reason
        // sheet was opened last.
        clsedDialog = new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(new RefundResonDialog(this, this)).show();
    }

    private void popRefuse() {
        clsedDialog = new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .asCustom(new RefuseResonDialog(this, this)).show();
    }

    @Override
    public void onClick(View v) {
        // Also receives clicks from the reason rows of both bottom sheets, which are given this
        // activity as their listener; each reason writes its text into tv_reason, and that text is
        // later sent as the reason.
        switch (v.getId()) {
            case R.id.reason1:
                tv_reason.setText("已超出无理由退货时间");
                clsedDialog.dismiss();
                break;
            case R.id.reason2:
                tv_reason.setText("已与买家确定不支持无理由退货");
                clsedDialog.dismiss();
                break;
            case R.id.reason3:
                tv_reason.setText("代购类/定制类商品不支持无理由退货");
                clsedDialog.dismiss();
                break;
            case R.id.reason4:
                tv_reason.setText("货物已在物流中");
                clsedDialog.dismiss();
                break;
            case R.id.reason5:
                tv_reason.setText("发货运费需买家承担");
                clsedDialog.dismiss();
                break;
            case R.id.reasons:
                tv_reason.setText("缺货");
                clsedDialog.dismiss();
                break;
            case R.id.qita:
                tv_reason.setText("其他");
                clsedDialog.dismiss();
                break;
            case R.id.cancel:
                clsedDialog.dismiss();
                break;
            case R.id.reason:
                // Type 1 shows RefundResonDialog; every other type shows RefuseResonDialog.
                if (type == 1) {
                    popClosed();
                } else {
                    popRefuse();
                }
                break;
            case R.id.tv_submit_refund:
                // A reason counts as chosen once tv_reason no longer equals either prompt string
                // set in initView.
                if (type == 2) {
                    if (tv_reason.getText().toString().equals("请选择退款原因")) {
                        Toast.makeText(context, "请先选择退款原因", Toast.LENGTH_SHORT).show();
                    } else if (tv_reason.getText().toString().equals("请选择拒绝原因")) {
                        Toast.makeText(context, "请先选择拒绝原因", Toast.LENGTH_SHORT).show();
                    } else {
                        initData();
                    }
                } else if (type == 1) {
                    if (tv_reason.getText().toString().equals("请选择退款原因")) {
                        Toast.makeText(context, "请先选择退款原因", Toast.LENGTH_SHORT).show();
                    } else if (tv_reason.getText().toString().equals("请选择拒绝原因")) {
                        Toast.makeText(context, "请先选择拒绝原因", Toast.LENGTH_SHORT).show();
                    } else {
                        initDatas();
                    }
                }
                break;
            // The right-hand title text is set in initActionBar, but tapping it has no effect
            // here.
            case R.id.title_right_textview:

                break;
            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }

    private void initDatas() {

        String urlString = "";
        // Each URL is prefixed with a comma and the leading comma is stripped below, so [a, b]
        // becomes ",a,b" and then "a,b"; with no uploads the string stays empty.
        for (int i = 0; i < resultUrls.size(); i++) {
            urlString = urlString + "," + resultUrls.get(i);
        }
        if (urlString.startsWith(",")) {
            urlString = urlString.substring(1);
        }
        // Consult id and refund id come from the data extra, and the final argument is a constant
        // 0; the response is handled by onResponse or onError.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().content(InputToJson.consultList("", data.getConsultId() + "", urlString, tv_reason.getText().toString(), et_explain.getText().toString(), data.getRefundId() + "", 0 + "")), "/shopkeeper/order/refund/consentRefund", this);
        // The progress dialog shown here is dismissed by onResponse or onError.
        Utils.showDialog(this);
    }

    private void initData() {
        String urlString = "";
        for (int i = 0; i < resultUrls.size(); i++) {
            urlString = urlString + "," + resultUrls.get(i);
        }
        if (urlString.startsWith(",")) {
            urlString = urlString.substring(1);
        }
        // Uses the orderId and detailId extras and trims the explanation before sending; the same
        // comma-joined URL string is built as in initDatas.
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().content(InputToJson.refundApply("", orderId, detailId, et_explain.getText().toString().trim(), urlString, tv_reason.getText().toString(), "0", null)), "/shopkeeper/order/refund/applyRefund", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String msg) {
        Log.e("TAG", "onError: " + e.getMessage());
        try {
            // Wrapped so that a failure while dismissing the progress dialog cannot propagate out
            // of the error callback.
            Utils.dismissDialog(this);
        } catch (Exception dismissException) {

        }
    }

    @Override
    public void onResponse(String response, int id, String msg) {
        Utils.dismissDialog(this);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            // Only code 20000 closes the screen and hands back result 22 with "consult" set; any
            // other code or unparsable body leaves the user on the form with the dialog already
            // dismissed.
            if (code == 20000) {
                Toast.makeText(context, "申请成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.putExtra("consult", "退款中");
                setResult(22, intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SpannableString getClickableSpan() {
        // The span covers the text from length-10 up to but not including the last character; for
        // a 30-character text that is indices 20 to 28. The text must have at least 10 characters
        // or setSpan gets a negative start.
        String target = text_tips.getText().toString();
        SpannableString spannableString = new SpannableString(target);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RefundActivity.this, WebActivity.class);
                intent.putExtra("title", "sss");
                intent.putExtra("url", "baidu.com");
                ActivityUtils.startActivity(intent);
            }
        };
        spannableString.setSpan(clickableSpan, target.length() - 10, target.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_2B86FE));
        spannableString.setSpan(colorSpan, target.length() - 10, target.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void GetLocalPhoto() {
        uploadPicDialog = new XPopup.Builder(this)
                .asCustom(new UploadPicDialog(this, onclick))
                .show();
    }

    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.upimg_carema_pic:
                    takePhoto.onPickFromCapture(Utils.getImageUri());
                    CompressConfig.Builder builder = new CompressConfig.Builder();
                    // Compression is capped at 50 * 1024 = 51200 bytes and 800 pixels on the
                    // longer side.
                    builder.setMaxSize(50 * 1024);
                    CompressConfig config = builder.setMaxPixel(800).create();
                    takePhoto.onEnableCompress(config, false);
                    break;
                case R.id.upimg_album_pic:
                    // image still contains the sentinel here, so adding 1 cancels it out: with 2
                    // uploads the size is 3 and 5 - 3 + 1 = 3 more pictures may be picked.
                    int num = limitSum - image.size() + 1;
                    takePhoto.onPickMultiple(num);
                    break;
            }
            // Dismissed after either choice, and also after a click on any other view routed here.
            uploadPicDialog.dismiss();
        }
    };

    @Override
    public void takeSuccess(TResult result) {
        ArrayList<TImage> images = result.getImages();
        // Each picked file is uploaded separately, so upSuccess runs once per picture.
        for (int i = 0; i < images.size(); i++) {
            upImg(new File(result.getImages().get(i).getOriginalPath()));
        }
    }

    private void upImg(File file) {
        UpLoadFileUtils uploadFile = new UpLoadFileUtils();
        uploadFile.startUpFile(file.getAbsolutePath(), this, "img");
    }

    /**
     * Created during construction on the main thread, so the adapter refresh in handleMessage
     * always runs there whatever thread ShowPhoto was called from; the message code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            madapter.setdata(image);
            madapter.notifyDataSetChanged();
        }
    };

    private void ShowPhoto() {
        // Append the "add picture" placeholder only once, while below the limit
        if (image.size() < limitSum && !image.contains("tag")) {
            image.add(image.size(), "tag");
        }
        // The refresh goes through the handler rather than touching the adapter directly.
        handler.sendEmptyMessage(100);
    }

    @Override
    public void takeFail(TResult result, String msg) {


    }

    @Override
    public void takeCancel() {


    }

    @Override
    public void upSuccess(PutObjectRequest request, PutObjectResult result, String url, Long lenght, String dir) {
        // Removes the sentinel first so the new URL is appended directly after the existing
        // uploads and ShowPhoto can put the sentinel back at the end.
        for (int i = 0; i < image.size(); i++) {
            if (image.get(i).equals("tag")) {
                image.remove(i);
            }
        }
        // The URL is stored in both lists together, keeping their positions aligned for deletion.
        if (image.size() < limitSum + 1) {
            resultUrls.add(url + "");
            image.add(url);
            ShowPhoto();
        }

    }

    @Override
    public void upFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

    }

    private class Recentdapter extends RecyclerView.Adapter<Recentdapter.ViewHolder> {
        /**
         * After construction this refers to the activity's image list itself, so edits to image
         * show up in the adapter without copying.
         */
        private List<String> datas = new ArrayList<>();
        private Context mContext;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView img, delete_item;

            public ViewHolder(View view) {
                super(view);
                img = view.findViewById(R.id.img);
                delete_item = view.findViewById(R.id.delete_item);
            }
        }


        public Recentdapter(Context context, List<String> imgs) {
            this.mContext = context;
            this.datas = imgs;
            this.notifyDataSetChanged();
        }

        public void setdata(List<String> result) {
            this.datas = result;
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_img, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The sentinel cell hides the delete icon and opens the picture source popup; real
            // cells open a full-screen viewer on tap.
            if (datas.get(position).equals("tag")) {
                holder.delete_item.setVisibility(View.GONE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (image.size() < limitSum + 1) {
                            GetLocalPhoto();
                        } else {
                            ToastUtils.showShort("图片上传不能多于" + limitSum + "张");
                        }
                    }
                });
            } else {
                holder.delete_item.setVisibility(View.VISIBLE);
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new XPopup.Builder(mContext)
                                .asImageViewer(holder.img, image.get(position), new ImageLoader())
                                .show();
                    }
                });
            }
            // Every entry, sentinel included, goes through the same load call with the add-picture
            // drawable as placeholder and a 10% thumbnail.
            Glide.with(RefundActivity.this.getApplicationContext()).load(datas.get(position)).apply(new RequestOptions().placeholder(R.mipmap.addimg_1x)).thumbnail(0.1f).into(holder.img);

            holder.delete_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position was captured at bind time; ShowPhoto rebinds the whole grid
                    // afterwards so later deletes see fresh positions. Removing from both lists
                    // relies on their shared order.
                    image.remove(position);
                    resultUrls.remove(position);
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

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the permission check returns WAIT, the pending call is kept so
        // onRequestPermissionsResult can hand it back to PermissionManager once the user answers.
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
        // Passes the saved invokeParam back together with this activity, which TakePhoto reports
        // results to.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results arrive here and are forwarded to TakePhoto, which then calls
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily and wrapped by TakePhotoInvocationHandler bound to this activity,
            // which is also the InvokeListener whose invoke method does the permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

}
