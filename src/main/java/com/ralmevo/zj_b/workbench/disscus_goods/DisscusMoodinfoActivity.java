/*
 * Shows a short text-and-pictures bargaining message fetched by the id from the launching intent.
 * It uses the same message-info endpoint as the long-content screen. onResponse fills in the time,
 * price, text and delivery-mode label. It then pulls image entries out of the images field by
 * cutting out the text between the square brackets and splitting it on commas. The entries go to
 * TextAdapter, which is shown in a three-column grid.
 */
package com.ralmevo.zj_b.workbench.disscus_goods;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.essay.TextAdapter;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.share.ShareCallBack;
import com.ralmevo.zj_b.utils.Utils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;

public class DisscusMoodinfoActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback, ShareCallBack {

    private RecyclerView recyclerView;
    private TextView tvArticleContent;
    private TextView time;
    private TextView price;
    /**
     * Image entries parsed from responses. This list is only ever appended to, and the same
     * instance is handed to each new TextAdapter.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private long id;
    private TextView deliveryMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disscus_moodinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }


    @Override
    protected void initView() {
        super.initView();
        // initActionBar also reads the id, so it has to run before getData below, otherwise the
        // request would go out with id 0.
        initActionBar();
        time = findViewById(R.id.time);
        tvArticleContent = findViewById(R.id.tv_articleContent);
        recyclerView = findViewById(R.id.recyclerView1);
        price = findViewById(R.id.price);
        deliveryMode = findViewById(R.id.deliveryMode);
        getData();
        // Three columns per row for the image grid.
        recyclerView.setLayoutManager(new GridLayoutManager(DisscusMoodinfoActivity.this, 3));

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setMiddleTitleText("议价详情");
        setLeftTextOrImageListener(this);
        // The id is read here rather than in initView. It is 0 when the extra is missing.
        id = getIntent().getLongExtra("id", 0);
    }


    private void getData() {

        GetBuilder builder = NetUtils.getHttpGetBuilder()
                .addParams("id", "" + id);
        Log.e("TAG", "onClick 请求: " + id);

        NetUtils.getDataByGet(builder, "/shopkeeper/work/selectMessageInfo", this);
        Utils.showDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            default:
                break;

        }

    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {

        }

    }

    @Override
    public void onResponse(String response, int id, String url) {
        // The dialog closes before parsing, so it also closes when the parsing below throws.
        Utils.dismissDialog(this);
        // A bad response or a null data object is only printed, and the screen keeps what it
        // showed before.
        try {
            switch (url) {
                case "/shopkeeper/work/selectMessageInfo":
                    DisscusBeans disscusBeans = GsonUtils.fromJson(response, DisscusBeans.class);
                    // Only code 20000 updates the screen. Other codes show nothing.
                    if (disscusBeans.getCode() == 20000) {
                        time.setText(disscusBeans.getData().getCreateTime());
                        price.setText("¥" + Utils.fenToYuan("" + disscusBeans.getData().getPrice()));
                        tvArticleContent.setText(disscusBeans.getData().getArticleText());
                        int deliverType = disscusBeans.getData().getDeliverType();
                        // 0 lists both self-pickup and logistics, 1 only self-pickup, and every
                        // other value logistics.
                        if (deliverType == 0) {
                            deliveryMode.setText("配送方式 : 自提   物流");
                        } else if (deliverType == 1) {
                            deliveryMode.setText("配送方式 : 自提");
                        } else {
                            deliveryMode.setText("配送方式 : 物流");
                        }
                        // String.valueOf turns a null images value into "null". That text has no
                        // brackets, so no images are added.
                        String images = String.valueOf(disscusBeans.getData().getImages());
                        if (!StringUtils.isEmpty(images) && images.contains("[") && images.contains("]")) {
                            // For "[a.jpg, b.jpg]", splitting on "[" leaves "a.jpg, b.jpg]", and
                            // splitting that on "]" leaves "a.jpg, b.jpg". For "[]", the second
                            // split yields an empty array, so the length checks add nothing.
                            String s1 = images.split("\\[")[1];
                            String[] split = s1.split("\\]");
                            if (split.length > 0 && split[0].contains(",")) {
                                // The comma split keeps surrounding spaces, so "a.jpg, b.jpg"
                                // yields "a.jpg" and " b.jpg".
                                String[] split1 = split[0].split(",");
                                for (int i = 0; i < split1.length; i++) {
                                    // Adding a singleton collection adds exactly one element, the
                                    // same as add.
                                    imgs.addAll(Collections.singleton(split1[i]));
                                }
                            } else if (split.length > 0) {
                                imgs.add(split[0]);
                            }

                        }
                        // The adapter is rebuilt on every successful response, including when no
                        // images were parsed.
                        TextAdapter textAdapter = new TextAdapter(DisscusMoodinfoActivity.this, imgs);
                        recyclerView.setAdapter(textAdapter);

                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void shareResult(int state) {

    }
}
