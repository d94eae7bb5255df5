/*
 * Lets a merchant withdraw funds to a bank card. The balance and an initial card label arrive as
 * intent extras, and tapping the card row opens BankListActivity for a result, after which the
 * chosen card's last four digits replace the label. subData checks the label and the typed amount
 * against the balance, converts yuan to fen and posts it. onResponse reports the server's status
 * and closes the screen only on success.
 */
package com.ralmevo.zj_b.workbench.wallet.cash_out;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.workbench.wallet.bank_card.BankCardListBean;
import com.ralmevo.zj_b.workbench.wallet.bank_card.BankListActivity;
import com.ralmevo.zj_b.workbench.wallet.capital.CapitalActivity;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 商户提现界面
 */
public class CashOutActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private RelativeLayout outTypeBtn;
    private TextView outType_text, balanceTv;
    private EditText money;
    /**
     * Balance text from the launching intent, which may be null or empty; in that case the balance
     * label, the fill-all button and the upper-limit check are all skipped.
     */
    private String balance = "";
    /**
     * Card returned by BankListActivity; it stays null until a result with code 333 arrives.
     */
    private BankCardListBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);


        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("提现");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        balance = getIntent().getStringExtra("balance");
        String str = getIntent().getStringExtra("str");

        findViewById(R.id.outTypeBtn).setOnClickListener(this);
        findViewById(R.id.cashoutAll).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.cashout_record).setOnClickListener(this);

        balanceTv = findViewById(R.id.balanceTv);
        outType_text = findViewById(R.id.outType_text);
        money = findViewById(R.id.money);

        // str pre-fills the card label, which also satisfies the card check in subData without a
        // card being picked on this screen.
        if (!StringUtils.isEmpty(str))
            outType_text.setText(str);
        if (!StringUtils.isEmpty(balance))
            balanceTv.setText("账户余额 ￥" + balance);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.outTypeBtn:
                //银行卡列表
                if (ButtonUtils.isFastClick())
                    return;
                Intent intent0 = new Intent(this, BankListActivity.class);
                // Request code 332 is matched in onActivityResult together with result code 333.
                startActivityForResult(intent0, 332);
                break;
            case R.id.cashoutAll:
                if (ButtonUtils.isFastClick())
                    return;
                // Copies the balance string verbatim into the amount field, so submitting it
                // requests the whole balance.
                if (!StringUtils.isEmpty(balance))
                    money.setText(balance);
                break;
            case R.id.submitBtn:
                if (ButtonUtils.isFastClick())
                    return;
                subData();
                break;
            case R.id.cashout_record:
                //提现记录
                if (ButtonUtils.isFastClick())
                    return;
                Intent it = new Intent(this, CapitalActivity.class).putExtra("pos", 4);
                ActivityUtils.startActivity(it);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the list, leaves the label and dataBean
        // unchanged.
        if (requestCode == 332 && resultCode == 333) {
            dataBean = (BankCardListBean.DataBean) data.getSerializableExtra("data");
            if (!StringUtils.isEmpty(dataBean.getCardNo())) {
                // Requires a non-null data intent and a card number of at least four characters,
                // because only the last four are shown; a card with an empty number leaves the
                // label as it was.
                outType_text.setText("尾号：" + dataBean.getCardNo().substring(dataBean.getCardNo().length() - 4));
            }

        }
    }

    private void subData() {
        // Checks run in order: card label, empty amount, unparseable amount, amount above balance.
        // The first failure shows a toast and nothing is sent.
        if (StringUtils.isEmpty(outType_text.getText().toString())) {
            Toast.makeText(context, "请先选择提现的银行卡", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(money.getText().toString())) {
            Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }

        double amount;
        try {
            amount = Double.parseDouble(money.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }

        // The typed amount and, when present, balance must parse as numbers, and both are in yuan.
        if (!StringUtils.isEmpty(balance) && amount > Double.parseDouble(balance)) {
            Toast.makeText(context, "您输入的提现金额大于了可提现金额", Toast.LENGTH_SHORT).show();
            return;
        }


        // 金额换算为分
        int m = (int) Math.round(amount * 100);


        // The fen amount is sent as a decimal string, e.g. 1250 for 12.50 yuan.
        String content = InputToJson.cashOut(m + "");
        PostStringBuilder builder = NetUtils.postHttpGetBuilder().content(content);
        Log.e("DFDFDFD", "subData: " + content);
        NetUtils.getDataByPost(builder, "/shopkeeper/work/addWithdrawal/", this);
        // The dialog shown here is closed in onResponse or onError.
        Utils.showDialog(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out;
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {
        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        try {
            switch (url) {
                case "/shopkeeper/work/addWithdrawal/":
                    JSONObject jsonObject1 = new JSONObject(response);
                    // The outcome is read from status only when code is 20000: 0 means pending
                    // review and keeps the screen open, 1 means success and finishes the activity,
                    // 2 means failure. Any other code or status shows nothing.
                    if (jsonObject1.optInt("code") == 20000) {
                        if (jsonObject1.optInt("status") == 0) {
                            Toast.makeText(context, "提现审核中", Toast.LENGTH_SHORT).show();
                        } else if (jsonObject1.optInt("status") == 1) {
                            Toast.makeText(context, "提现成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (jsonObject1.optInt("status") == 2) {
                            Toast.makeText(context, "提现失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
