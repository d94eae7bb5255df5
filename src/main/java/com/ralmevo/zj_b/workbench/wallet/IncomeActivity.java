/*
 * Shows a wallet income screen with a bank card summary, balance, income and a three-tab pager of
 * trade and cash-out record pages. onCreate builds the views. onStart and onResume then each call
 * getData, which shows a loading dialog and requests the account endpoint. onResponse dismisses
 * the dialog and fills the card, balance and income views. Two tab indicators, one inside the
 * scrolling content and one pinned under the toolbar, are bound to the same ViewPager. A scroll
 * listener switches between the indicators while fading the toolbar in, and taps route through
 * onClick to the cash-out, capital and bank card screens.
 */
package com.ralmevo.zj_b.workbench.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.adapter.ComFragmentAdapter;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.ColorFlipPagerTitleView;
import com.ralmevo.zj_b.utils.view.DailogUtils;
import com.ralmevo.zj_b.utils.view.JudgeNestedScrollView;
import com.ralmevo.zj_b.utils.view.StatusBarUtil2;
import com.ralmevo.zj_b.workbench.wallet.bank_card.BankAddActivity;
import com.ralmevo.zj_b.workbench.wallet.capital.CapitalActivity;
import com.ralmevo.zj_b.workbench.wallet.capital.cashout_record.CashOutRecordFragment;
import com.ralmevo.zj_b.workbench.wallet.cash_out.CashOutActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 描述:收入
 */
public class IncomeActivity extends AppCompatActivity implements View.OnClickListener, NetUtils.Callback,DailogUtils.DialogCallback {
    private TabLayout tablayout;
    public ViewPager viewPager;

    private MagicIndicator magicIndicator, magicIndicatorTitle;
    private SmartRefreshLayout refreshLayout;
    private ImageView ivBack;
    private Toolbar toolbar;
    private TextView toolbar_username,bank_no,bank_name,money_in,balance,tv_withdraw,bindBtn;
    private ImageView banklogo,iv_tips;
    private JudgeNestedScrollView scrollView;
    private LinearLayout buttonBarLayout,bank_info;
    /**
     * Toolbar fade progress in pixels, clamped by the scroll listener to the range 0 to h.
     */
    private int mScrollY = 0;
    /**
     * Toolbar height, read after layout in dealWithViewPager. It stays 0 until that posted
     * runnable runs, and the scroll listener compares the in-content indicator's screen y against
     * it.
     */
    int toolBarPositionY = 0;
    /**
     * Tab titles in page order. getFragments must return pages in this same order, and both
     * indicator adapters read their count and labels from mDataList.
     */
    private String[] mTitles = {"交易中", "结算中", "已提现"};
    private List<String> mDataList = Arrays.asList(mTitles);
    private int selectPos = 0;
    private RefCallback refCallback1,refCallback2,refCallback3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil2.immersive(this);
        setContentView(R.layout.activity_income);
        initView();
    }

    /**
     * Card number from the last account response. It is empty until a response arrives or when the
     * server sends none, and onClick reads it to choose the cash-out route.
     */
    private String cardNo = "";
    private void initView() {
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicatorTitle = (MagicIndicator) findViewById(R.id.magic_indicator_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scrollView = (JudgeNestedScrollView) findViewById(R.id.scrollView);
        buttonBarLayout = (LinearLayout) findViewById(R.id.buttonBarLayout);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        toolbar_username = (TextView) findViewById(R.id.toolbar_username);
        StatusBarUtil2.immersive(this);
        StatusBarUtil2.setPaddingSmart(this, toolbar);
        bank_no = findViewById(R.id.bank_no);
        bank_name = findViewById(R.id.bank_name);
        balance = findViewById(R.id.balance);
        banklogo = findViewById(R.id.banklogo);
        money_in = findViewById(R.id.money_in);
        bank_info = findViewById(R.id.bank_info);
        findViewById(R.id.cashOutBtn).setOnClickListener(this);
        tv_withdraw = findViewById(R.id.tv_withdraw);
        findViewById(R.id.capitalBtn).setOnClickListener(this);
        findViewById(R.id.backBtn).setOnClickListener(this);
        bindBtn = findViewById(R.id.bindBtn);
        bindBtn.setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);


        // Records the current page index in selectPos, both while dragging and on selection.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                selectPos = position;


            }

            @Override
            public void onPageSelected(int position) {

                selectPos = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Posted so it runs after the first layout pass, when the toolbar and indicator heights
        // are measured; read directly here they would still be 0.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();

            }
        });


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;
            int h = Utils.dp2px(170);
            // White with its alpha byte cleared, so that only the alpha computed from the scroll
            // progress is ORed in below.
            int color = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                magicIndicator.getLocationOnScreen(location);
                // Once the top of the in-content indicator passes above the toolbar bottom, the
                // pinned copy is shown and false is passed to setNeedScroll. Scrolling back down
                // hides the pinned copy and passes true.
                if (location[1] < toolBarPositionY) {
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                    scrollView.setNeedScroll(false);
                } else {
                    magicIndicatorTitle.setVisibility(View.GONE);
                    scrollView.setNeedScroll(true);
                }
                // The fade updates only while the previous position was below h. If h works out to
                // 510 px, a scroll of 255 gives alpha 255*255/510 = 127, placed in the top byte
                // over the white RGB. Because scrollY is clamped to h, any scroll at or past h
                // gives 255, which is fully opaque.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;

                    toolbar.setBackgroundColor(255 * mScrollY / h << 24 | color);
                }
                // Only the very top of the scroll uses back2 with white title text; any other
                // offset switches to back with black text.
                if (scrollY == 0) {
                    ivBack.setImageResource(R.mipmap.back2);
                    toolbar_username.setTextColor(getResources().getColor(R.color.white));

                } else {
                    ivBack.setImageResource(R.mipmap.back);
                    toolbar_username.setTextColor(getResources().getColor(R.color.black));

                }
                // Holds the clamped value when the fade branch ran, and the raw offset otherwise.
                lastScrollY = scrollY;
            }


        });
        buttonBarLayout.setAlpha(1);
        // The toolbar starts fully transparent, matching a scroll offset of 0.
        toolbar.setBackgroundColor(0);
        viewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(),
                getFragments()));
        // ViewPager raises limits below 1 to 1, so the pages next to the current one are still
        // created and kept.
        viewPager.setOffscreenPageLimit(0);
        initMagicIndicator();
        initMagicIndicatorTitle();
    }


    private void dealWithViewPager() {
        toolBarPositionY = toolbar.getHeight();
        //撑满整个控件
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The pager fills the screen below the toolbar and the indicator, plus 1 px. For example,
        // a 1920 px screen with a 200 px toolbar and a 120 px indicator gives 1601 px.
        layoutParams.height =  Utils.getScreenHeightPx(getApplicationContext()) - toolBarPositionY
                - magicIndicator.getHeight() + 1;
        viewPager.setLayoutParams(layoutParams);
    }


    /**
     * 页面的 fragment 列表
     */
    private List<Fragment> getFragments() {
        // Page order matches mTitles: TradingFragment with 0 and with 1 for the first two tabs,
        // then CashOutRecordFragment for the third.
        List<Fragment> list = new ArrayList<>();
        refCallback3 = CashOutingFragment.getInstance();
        list.add(new TradingFragment(0));
        list.add(new TradingFragment(1));
        list.add(new CashOutRecordFragment());
        return list;
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        CommonNavigator tab_commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator width.
        tab_commonNavigator.setScrollPivotX(0.65f);
        tab_commonNavigator.setAdjustMode(true);
        tab_commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Normal and selected colors are the same resource, so only the line indicator
                // marks the current tab.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(IncomeActivity.this, R.color.text_333333));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(IncomeActivity.this, R.color.text_333333));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches page without smooth scrolling, and both bound indicators follow
                        // the page change.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of a fixed 20 dp under the selected title instead of
                // sizing it to the text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(IncomeActivity.this, R.color.red_FF535B));
                return indicator;
            }

        });

        // Binding makes this indicator follow page swipes as well as taps on its titles.
        magicIndicator.setNavigator(tab_commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicatorTitle() {
        // Same setup as initMagicIndicator, but for the copy pinned under the toolbar, so any
        // change to the tab titles or style has to be made in both places.
        CommonNavigator tab_commonNavigator1 = new CommonNavigator(this);
        tab_commonNavigator1.setScrollPivotX(0.65f);
        tab_commonNavigator1.setAdjustMode(true);
        tab_commonNavigator1.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(IncomeActivity.this, R.color.text_333333));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(IncomeActivity.this, R.color.text_333333));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(IncomeActivity.this, R.color.red_FF535B));
                return indicator;
            }

        });

        magicIndicatorTitle.setNavigator(tab_commonNavigator1);
        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cashOutBtn:
                // A tap that comes too soon after a previous one is ignored.
                if (ButtonUtils.isFastClick())
                    return;

                // A non-empty balance label opens the cash-out screen with that text as the
                // balance extra. With an empty label, the screen opens with the str extra only
                // when no card number is known. With an empty balance and a known card, nothing
                // happens.
                if (!StringUtils.isEmpty(balance.getText().toString())) {
                    ActivityUtils.startActivity(new Intent(this, CashOutActivity.class).putExtra("balance", balance.getText().toString()));
                } else {
                    if (StringUtils.isEmpty(cardNo)){
                        ActivityUtils.startActivity(new Intent(this, CashOutActivity.class).putExtra("str", "未绑定"));

                    }
                }
                break;
            case R.id.capitalBtn:
                if (ButtonUtils.isFastClick())
                    return;

                ActivityUtils.startActivity(new Intent(this, CapitalActivity.class));
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.bindBtn:
                if (ButtonUtils.isFastClick())
                    return;

                ActivityUtils.startActivity(new Intent(this, BankAddActivity.class));
                break;
        }
    }

    /**
     * 弹窗绑卡
     */
    private void popBindCard() {
        // Dialog id 2001 is the value onConfirm checks before opening the bank card screen.
        new DailogUtils()
                .setContent("提现需要绑定银行卡")
                .dialog(this,2001,this).show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the account data again each time the screen comes back to the foreground.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // This path string is also the key that onResponse switches on, so the two must change
        // together.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/work/getAccount/", this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String url) {
        // Dismissal errors are swallowed, and no view is updated, so the previous values stay on
        // screen.
        try {
            Utils.dismissDialog(this);
        } catch (Exception e1) {

        }
    }

    @Override
    public void onResponse(String response, int id, String url) {
        Utils.dismissDialog(this);
        switch (url) {
            case "/shopkeeper/work/getAccount/":
                try {
                    JSONObject json = new JSONObject(response);
                    // Code 20000 fills the views from data, with optString and optInt giving an
                    // empty string and 0 for missing fields. A missing data object leaves
                    // jsonObject null, and the exception that follows lands in the catch below,
                    // leaving the views as they were.
                    if (json.optInt("code") == 20000) {
                        JSONObject jsonObject = json.optJSONObject("data");
                        cardNo = jsonObject.optString("cardNo");
                        int income = jsonObject.optInt("income");
                        String bankname = jsonObject.optString("name");
                        int withdrawalAmount = jsonObject.optInt("withdrawalAmount");
                        bank_name.setText(bankname);
                        int bankLogoByBankName = Utils.getBankLogoByBankName(bankname);
                        // The logo is picked from the bank name by Utils.getBankLogoByBankName and
                        // loaded with Glide even when it is hidden just below.
                        Glide.with(this).load(bankLogoByBankName).into(banklogo);
                        // A card number longer than four characters counts as bound; for example,
                        // 123456789 shows as **** **** **** 6789. Otherwise the card details are
                        // hidden and the bind button is shown.
                        if (!StringUtils.isEmpty(cardNo) && cardNo.length() > 4) {
                            bindBtn.setVisibility(View.GONE);
                            bank_info.setVisibility(View.VISIBLE);
                            banklogo.setVisibility(View.VISIBLE);
                            bank_no.setText("**** **** **** " + cardNo.substring(cardNo.length() - 4));
                        } else {
                            bank_info.setVisibility(View.GONE);
                            banklogo.setVisibility(View.GONE);
                            bindBtn.setVisibility(View.VISIBLE);
                        }
                        // Both amounts are integers from the response, passed to Utils.fenToYuan
                        // as strings. The balance text set here is what onClick later forwards to
                        // the cash-out screen.
                        balance.setText(Utils.fenToYuan(withdrawalAmount + ""));
                        money_in.setText("收入:" + Utils.fenToYuan(income + ""));
                    }
                    // Checked separately from 20000, so this toast appears without any view being
                    // updated.
                    if (json.optInt("code") == 50813) {
                        Toast.makeText(this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onConfirm(int dialogId) {
        // Only the bind-card dialog built by popBindCard, which uses id 2001, leads to
        // BankAddActivity.
        if (dialogId==2001)
        ActivityUtils.startActivity(new Intent(this, BankAddActivity.class));
    }

    @Override
    public void onCancel(int dialogId) {

    }
    /**
     * Together with onResume, this requests account data on every start and every resume of the
     * screen, each time with its own loading dialog.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //余额接口
        getData();
    }



    /**
     * Refresh and load-more hooks that receive the RefreshLayout driving them; CashOutingFragment
     * implements this interface.
     */
    public interface RefCallback {

        void onLoadMore(RefreshLayout refreshLayout);

        void onRefresh(RefreshLayout refreshLayout);


    }
}
