/*
 * Shows the details of one evaluation. onStart reads the "id" extra and requests
 * /shopkeeper/work/evaluateInfo behind a loading dialog. onResponse then fills the header views,
 * the image grid (ImgAdapter) and the list of follow-up entries (DetailsAdapter), and uses the
 * canEva flag to show or hide the reply area. Replies come either from the text box (btn_reply) or
 * from a dialog (btn_Review, request code 2001). Both are sent as GET requests carrying the text,
 * the id and the orderId saved from the last detail response. Responses are told apart by the path
 * string in the callback's errorMessage argument.
 */
package com.ralmevo.zj_b.workbench.evaluate;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.DailogUtil;

import okhttp3.Call;

public class EvaluateDetailsActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback, DailogUtil.DialogCallback {

    private CircleImageView noticeServiceShopLogo;
    private TextView noticeServiceShopName;
    private TextView noticeServiceTime;
    private TextView tvContent;
    private TextView tvEvaluate;
    private ImageView ivPushImg;
    private TextView tvShopContext;
    private TextView tvShopPrice;
    private RecyclerView mainRecycler;
    private EditText etExplain;
    private String id;
    private RecyclerView recycler;
    private DetailsAdapter detailsAdapter;
    private LinearLayout layout;
    private ConstraintLayout constrain;
    private ImgAdapter imgAdapter;
    /**
     * Boxed and null until a detail response arrives; request and initDatas append it to an empty
     * string, so it is always sent as text.
     */
    private Long orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it, so the focused reply box stays above the soft
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initView must run after this, because every findViewById in it looks in this layout.
        setContentView(R.layout.activity_evaluate_details);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("查看评价");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        noticeServiceShopLogo = findViewById(R.id.notice_service_shopLogo);
        noticeServiceShopName = findViewById(R.id.notice_service_shopName);
        noticeServiceTime = findViewById(R.id.notice_service_time);
        tvContent = findViewById(R.id.tv_content);
        tvEvaluate = findViewById(R.id.tv_evaluate);
        ivPushImg = findViewById(R.id.iv_pushImg);
        tvShopContext = findViewById(R.id.tv_shop_context);
        tvShopPrice = findViewById(R.id.tv_shop_price);
        etExplain = findViewById(R.id.et_explain);
        findViewById(R.id.btn_reply).setOnClickListener(this);
        findViewById(R.id.btn_Review).setOnClickListener(this);

        recycler = findViewById(R.id.recycler);
        mainRecycler = findViewById(R.id.mainRecycler);
        constrain = findViewById(R.id.constrain);
        layout = findViewById(R.id.layout);

        // Evaluation images and videos are laid out three per row.
        mainRecycler.setLayoutManager(new GridLayoutManager(this,3));

        // Captured by the watcher below as the character counter.
        TextView textView = findViewById(R.id.size_tip);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        detailsAdapter = new DetailsAdapter(this);
        imgAdapter=new ImgAdapter(this);
        mainRecycler.setAdapter(imgAdapter);
        recycler.setAdapter(detailsAdapter);

        etExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows "0/200" and returns early.
                if(StringUtils.isEmpty(etExplain.getText().toString())){
                    textView.setText("0/200");
                    return ;
                }
                // For example, typing "hello" shows "5/200"; the watcher only updates the label
                // and does not shorten longer input.
                textView.setText(etExplain.getText().toString().length() + "/200");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart rather than onCreate, so the details are fetched again each time the
        // activity returns to the foreground.
        id = getIntent().getStringExtra("id");
        Log.e("TAG", "onStart: " + id);
        initData();
    }

    private void initData() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("id", id), "/shopkeeper/work/evaluateInfo", this);
        // The dialog is closed again in onError or onResponse.
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int requestId, String errorMessage) {
        Log.e("TAG", "onError: " + e.getMessage());
        try {
            // Any exception thrown while dismissing is swallowed so the error callback cannot
            // crash the screen.
            Utils.dismissDialog(this);
        } catch (Exception exception) {
        }
    }

    @Override
    public void onResponse(String response, int requestId, String errorMessage) {
        // Dismissed before parsing, so the dialog closes even when the body fails to parse; such
        // exceptions are caught below and only printed.
        Utils.dismissDialog(this);
        try {
            // errorMessage is used as the request path; a null value makes the String switch
            // throw, and the catch below absorbs it.
            switch (errorMessage) {
                case "/shopkeeper/work/evaluateInfo":
                    EvaluateDetailsBean evaluateBean = new Gson().fromJson(response, EvaluateDetailsBean.class);
                    // Only code 20000 updates the views; any other code leaves the screen as it
                    // was.
                    if (evaluateBean.getCode() == 20000) {
                        EvaluateDetailsBean.DataBean data = evaluateBean.getData();
                        Glide.with(this).load(data.getIcon()).into(noticeServiceShopLogo);
                        noticeServiceShopName.setText(data.getNickName());
                        noticeServiceTime.setText(Utils.getTimeFormatText(data.getCreateTime()));
                        Glide.with(this).load(data.getGoodsImg()).into(ivPushImg);
                        tvShopContext.setText(data.getGoodsBriefly());
                       int canEva= evaluateBean.getData().getCanEva();
                        tvShopPrice.setText("￥"+ Utils.fenToYuan(data.getGoodsPrice()+""));
                        tvContent.setText(data.getEvaluateContent());
                        orderId = evaluateBean.getData().getOrderId();
                        // The adapters only receive non-empty lists, so an empty image list leaves
                        // the grid with whatever it already held.
                        if (!CheckUtil.IsEmpty(data.getImgs())) {
                            imgAdapter.setdata(data.getImgs());
                        }
                        if (!CheckUtil.IsEmpty(evaluateBean.getData().getList())) {
                            detailsAdapter.setdata(evaluateBean.getData().getList());
                        }else{
                            // With no follow-up entries, both the list and its heading are hidden.
                            recycler.setVisibility(View.GONE);
                            tvEvaluate.setVisibility(View.GONE);
                        }
                        Log.e("TAG", "onResponse: "+canEva);
                        // A value of 1 shows both reply containers; any other value, including 0,
                        // hides them.
                        if (canEva==1){
                            layout.setVisibility(View.VISIBLE);
                            constrain.setVisibility(View.VISIBLE);
                        }else {
                            constrain.setVisibility(View.GONE);
                            layout.setVisibility(View.GONE);
                        }
                    }

                    break;
                case "/shopkeeper/work/addEvaluate":
                    Toast.makeText(this, "回复成功", Toast.LENGTH_SHORT).show();
                    // Only redraws the entries DetailsAdapter already holds; no new data is
                    // fetched here.
                    detailsAdapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reply:
                request();
                break;
            // Clicks registered through setLeftTextOrImageListener(this) in initActionBar arrive
            // here with this id and close the screen.
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.btn_Review:  //回评
                popExitApp();
                break;
        }
    }

    private void request() {
        // Sends the box text under the parameter "conten" together with id and orderId; the path
        // is evaluateInfo, so the answer is handled by that case in onResponse.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("conten", etExplain.getText().toString())
                .addParams("id", id)
                .addParams("orderId", orderId + ""), "/shopkeeper/work/evaluateInfo", this);
    }

    //    回评
    private void popExitApp() {

        // Request code 2001 marks this dialog; its entered text comes back as data in onConfirm.
        new DailogUtil().setTitle("一键回评").setRightBtnText("发布").dialog(this, 2001, this).show();
    }

    @Override
    public void onConfirm(int requestCode, String data) {
        // Callbacks carrying any other request code are ignored.
        if (requestCode == 2001) {
            Log.e("TAG", "onConfirm: " + data);
            initDatas(data);
        }
    }

    @Override
    public void onCancel(int requestCode) {

    }

    private void initDatas(String data) {
        // Same request as request(), but with the dialog's text in place of the text box's.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("conten", data)
                .addParams("id", id)
                .addParams("orderId", orderId + ""), "/shopkeeper/work/evaluateInfo", this);

    }
}
