/*
 * Bottom popup that collects a product's stock count, price, delivery method and a sale switch,
 * then hands them to a CallBack. onCreate binds the views and refills stock, price and delivery
 * from the "data" SharedPreferences file written by the last submit. The plus and minus buttons
 * and a text watcher all pass through initNUM, which keeps the stock text between MIN_NUM and
 * MAX_NUM and mirrors it in NUM. Picking a delivery option in the attached list sets deliverType;
 * submitting checks price and delivery, sends the price in cents, saves the entered values and
 * dismisses.
 */
package com.ralmevo.zj_b.home.release_goods.longcontent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.SwitchView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ZhengZeUtils;
import com.ralmevo.zj_b.utils.view.AttachPopupUtils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

public class GoodControlDialog extends BottomPopupView implements View.OnClickListener, AttachPopupUtils.AttachCallback {
    /**
     * Used for SharedPreferences, Glide, Toast and the delivery popup; only the three-argument
     * constructor sets it.
     */
    private Activity context;
    private CallBack callback;
    private ImageView agree_img;
    LinearLayout agree;
    private EditText stock_num;
    private TextView jia_btn, jian_btn;
    private EditText price;
    private RelativeLayout deliver_type;
    private TextView deliver_text;
    private View.OnClickListener OnClickListener;
    private int MAX_NUM = 99999; //最大值
    private int MIN_NUM = 1;   //最小值
    /**
     * Refreshed by initNUM before each plus or minus step, so it follows text the user typed by
     * hand.
     */
    private int NUM = 0;     //数字
    private boolean isagree = false; //是否同意规则
    /**
     * Set either from the restored label in onCreate or from the popup position in
     * onSelectListener; stays "" if neither runs.
     */
    private String deliverType = ""; //物流类型（全部0,自提1,物流2）
    private SwitchView isVideoSale;
    /**
     * Stays "" until the switch is toggled, and that empty value is what goodSuccess then
     * receives.
     */
    private String saleType = ""; //销售类型(开启1,关闭0)
    private double prices;

    public GoodControlDialog(Activity context, View.OnClickListener listener, CallBack callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        OnClickListener = listener;
    }

    /**
     * Leaves context, callback and the click listener unset.
     */
    public GoodControlDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.good_control;
    }

    @Override
    protected int getMaxHeight() {
        // For example, a 2000 px window gives a maximum popup height of 1100 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        agree = (LinearLayout) findViewById(R.id.agree_btn);
        agree_img = findViewById(R.id.agree_img);
        stock_num = findViewById(R.id.stock_num);
        // The cursor stays hidden until the field itself is tapped; the stock_num case in onClick
        // turns it on.
        stock_num.setCursorVisible(false);
        price = findViewById(R.id.price);
        jia_btn = findViewById(R.id.jia_btn);
        jian_btn = findViewById(R.id.jian_btn);
        isVideoSale = findViewById(R.id.isVideoSale);
        deliver_type = findViewById(R.id.deliver_type);
        deliver_text = findViewById(R.id.deliver_text);
        agree.setOnClickListener(this);
        deliver_type.setOnClickListener(this);
        jia_btn.setOnClickListener(this);
        jian_btn.setOnClickListener(this);
        stock_num.setOnClickListener(this);
        // The watcher runs initNUM after every change, including the setText calls made in
        // onCreate and by the plus and minus buttons.
        stock_num.addTextChangedListener(textWatcher);
        isVideoSale.setOnStateChangedListener(stateChangedListener);
        findViewById(R.id.submitBtn).setOnClickListener(this);

        //（各类信息存储）
        // 读取上次保存在SharedPreferences中的数据
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        if (!CheckUtil.IsEmpty(sharedPreferences)) {
            String stock = sharedPreferences.getString("stock", "");
            String price = sharedPreferences.getString("price", "");
            String deliver = sharedPreferences.getString("deliver", "");
            Log.d("SharedActivity", "stock" + stock);
            Log.d("SharedActivity", "price" + price);
            Log.d("SharedActivity", "deliver" + deliver);
            // Restores only when both stock and delivery were saved; the price is restored even if
            // it is empty.
            if (!CheckUtil.IsEmpty(stock) && !CheckUtil.IsEmpty(deliver)) {
                stock_num.setText(stock);
                this.price.setText(price);
                deliver_text.setText(deliver);
                // Maps the saved label back to its code; the codes match the label positions in
                // faPoup.
                if ("全部".equals(deliver)) {
                    deliverType = "0";
                } else if ("自提".equals(deliver)) {
                    deliverType = "1";
                } else if ("物流".equals(deliver)) {
                    deliverType = "2";
                }
            } else {
                // Through the text watcher, initNUM strips the leading zero and then raises the
                // value to MIN_NUM, so the field ends up showing 1 and NUM is 1.
                stock_num.setText("0");
                this.price.setText("");
                deliver_text.setText("请选择");
            }
        }

    }

    @Override
    protected void onDismiss() {

    }


    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the raw stock text, the price in cents as a string, the delivery code and the sale
     * type.
     */
    public interface CallBack {
        void goodSuccess(String stock_num, String price, String deliverType, String saleType);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree_btn: //同意按钮
                // Flips the agreement flag and loads the icon that matches the new state.
                if (isagree) {
                    isagree = false;
                    Glide.with(context)
                            .load(R.mipmap.select1)
                            .into(agree_img);
                } else {
                    isagree = true;
                    Glide.with(context)
                            .load(R.mipmap.select2)
                            .into(agree_img);

                }
                break;
            case R.id.deliver_type: //弹出物流类型
                faPoup(deliver_text);
                break;
            case R.id.jia_btn:
                // Re-reads the field first so the step starts from any value the user typed.
                initNUM();
                // initNUM caps typed values at MAX_NUM, so equality is enough here: 99998 becomes
                // 99999, and 99999 stops with a toast.
                if (NUM == MAX_NUM) {
                    ToastUtils.showShort("已到最大值");
                    return;
                }
                NUM = NUM + 1;
                // This setText fires the watcher, so initNUM reads the new value back into NUM.
                stock_num.setText(NUM + "");
                break;
            case R.id.jian_btn:
                initNUM();
                // At 1 the decrement is refused, so the buttons never take the stock below
                // MIN_NUM.
                if (NUM <= MIN_NUM) {
                    ToastUtils.showShort("已到最小值");
                    return;
                }
                NUM = NUM - 1;
                stock_num.setText(NUM + "");
                break;
            case R.id.stock_num:
                stock_num.setCursorVisible(true);
                break;
            case R.id.submitBtn:
                // Ignores the tap when ButtonUtils reports a repeated quick click.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // Checks run in order: the price is present, the price is a valid money format, a
                // delivery method is chosen. The first failure shows a message and leaves the
                // dialog open.
                if (StringUtils.isEmpty(price.getText().toString())) {
                    ToastUtils.showLong("您先输入出售价格");
                    return;
                }
                if (!ZhengZeUtils.isMoney(price.getText().toString())) {
                    ToastUtils.showLong("您输入的价格错误,请重新输入");
                    return;
                }
                // The placeholder label means no delivery option has been picked.
                if (deliver_text.getText().toString().equals("请选择")) {
                    Toast.makeText(context, "请选择发货方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 元转分
                prices = (Double.parseDouble(price.getText().toString())) * 100;
                // Yuan to cents: "12.5" gives 1250.0, rounded to the nearest cent: 1250.
                int priceCents = (int) Math.round(prices);
                Log.e("TAG", "onClick: " + priceCents);
                // Sends the stock field's text as it stands, not NUM.
                callback.goodSuccess(stock_num.getText().toString(), priceCents + "", deliverType, saleType);
                //（各类信息存储）
                // 将数据保存在SharedPreferences中，
                // 保存时利用了SharedPreferences.Editor接口创建对象，
                SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("stock", stock_num.getText().toString());
                // Saves the price text as typed, in yuan rather than cents, so onCreate can put it
                // straight back into the field.
                editor.putString("price", price.getText().toString());
                editor.putString("deliver", deliver_text.getText().toString());
                // commit writes synchronously, so the values are stored before the popup closes.
                editor.commit();
                dismiss();
                break;

        }
    }

    /**
     * Each toggle sets the switch's opened state and records saleType: "1" when on, "0" when off.
     */
    SwitchView.OnStateChangedListener stateChangedListener = new SwitchView.OnStateChangedListener() {

        @Override
        public void toggleToOn(SwitchView view) {
            isVideoSale.setOpened(true);
            saleType = "1";

        }

        @Override
        public void toggleToOff(SwitchView view) {
            isVideoSale.setOpened(false);
            saleType = "0";

        }

    };

    /**
     * 文字监听
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            initNUM();
        }
    };

    //初始化数量 处理一些不规范操作
    private void initNUM() {
        // Normalises the stock text and refreshes NUM. Each setText here fires the watcher and
        // re-enters this method. For example, "100000" is replaced by "99999" and NUM becomes
        // 99999.
        String num = stock_num.getText().toString();
        // Empty text is left as it is, and NUM keeps its old value.
        if (StringUtils.isEmpty(num)) {
            return;
        }
        // Leading zeros are removed one per pass through the watcher: "007" becomes "07", then
        // "7", and NUM ends at 7.
        if (num.startsWith("0")) {
            stock_num.setText(num.substring(1));
            initNUM();
        }
        if (StringUtils.isEmpty(num)) {
            NUM = MIN_NUM;
            stock_num.setText(MIN_NUM + "");
            return;
        }
        if (Integer.parseInt(num) < MIN_NUM) {
            ToastUtils.showShort("已小于最小值");
            stock_num.setText(MIN_NUM + "");
        }
        if (Integer.parseInt(num) > MAX_NUM) {
            ToastUtils.showShort("已超过最大值");
            stock_num.setText(MAX_NUM + "");
        }
        // Reads the field again so NUM reflects any bound that was just written.
        NUM = Integer.parseInt(stock_num.getText().toString());
    }

    /**
     * 物流类型的弹窗
     */
    private void faPoup(View view) {
        // The array order fixes the positions 0, 1 and 2 that onSelectListener stores as
        // deliverType.
        String[] datas = {"全部", "自提", "物流"};
        AttachPopupUtils.popAttach(view, context, datas, new int[]{}, this, R.layout.attach_layout, R.layout.item_attachpop, 2001).show();
    }


    @Override
    public void onSelectListener(int positon, String text, int resType) {
        // The position itself becomes the delivery code; any position other than 0 or 1 shows the
        // third label.
        deliverType = positon + "";
        if (positon == 0) {
            deliver_text.setText("全部");
        } else if (positon == 1) {
            deliver_text.setText("自提");
        } else {
            deliver_text.setText("物流");
        }
    }
}
