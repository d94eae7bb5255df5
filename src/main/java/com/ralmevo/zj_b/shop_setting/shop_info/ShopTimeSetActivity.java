/*
 * Edits the shop's business period and hours, or, when the "type" extra is not "1", the
 * customer-service online period and hours. Time entries live in timeList, which TimeAdapter
 * shares by reference, so its delete buttons edit the same list. A TimeWheelDialogs popup appends
 * entries through selectTime, and a three-column picker sets the day range. Confirming joins the
 * entries with commas and posts them with the status and period; a response for that path closes
 * the screen.
 */
package com.ralmevo.zj_b.shop_setting.shop_info;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.SwitchView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.shop_setting.trains_setting.TimeWheelDialogs;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShopTimeSetActivity extends BaseActivity implements View.OnClickListener, TimeWheelDialogs.Callback, NetUtils.Callback {
    private RecyclerView recyclerView;
    private TimeAdapter timeAdapter;
    private List<String> timeList = new ArrayList<>();
    private TextView tv_state_zhouqi, tv_time;
    private SwitchView switchView;
    /**
     * Holds "1" or "2"; initView replaces this starting value with the "status" extra, and the
     * switch click handler toggles between the two.
     */
    private String shop_state = "2";
    private RelativeLayout rv_state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_time_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_time_set);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate and again on every return to the foreground. Only type "1" shows the
        // status switch row; any other value hides it and relabels the screen for online hours.
        if (type.equals("1")) {
            rv_state.setVisibility(View.VISIBLE);
            setMiddleTitleText("营业时间设置");
            tv_state_zhouqi.setText("营业周期");
            tv_time.setText("营业时间");
        } else {
            setMiddleTitleText("客服在线时间设置");
            tv_state_zhouqi.setText("客服在线周期");
            tv_time.setText("客服在线时间");
            rv_state.setVisibility(View.GONE);
        }
    }

    private String type;

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        String businessWeek = getIntent().getStringExtra("businessWeek");
        String businessTime = getIntent().getStringExtra("businessTime");
        // The "businessTime", "type" and "status" extras must all be present, because equals and
        // contains are called on them without null checks.
        type = getIntent().getStringExtra("type");
        shop_state = getIntent().getStringExtra("status");
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.addtime).setOnClickListener(this);
        tv_state_zhouqi = (TextView) findViewById(R.id.zhouqi);
        tv_time = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.addzhou).setOnClickListener(this);
        rv_state = (RelativeLayout) findViewById(R.id.rv_state);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        zhouqi_text = (TextView) findViewById(R.id.zhouqi_text);
        zhouqi_text.setText(businessWeek);
        switchView = (SwitchView) findViewById(R.id.btnSwitch);

        // Status "1" opens the switch; any other value, including "2", closes it.
        if (shop_state.equals("1")) {
            switchView.setOpened(true);
        } else {
            switchView.setOpened(false);
        }
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        // The listener sets the switch state itself from shop_state, so shop_state stays the
        // source of truth for what is submitted.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shop_state.equals("1")) {
                    switchView.setOpened(false);
                    shop_state = "2";
                } else {
                    switchView.setOpened(true);
                    shop_state = "1";
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A comma-separated string is split and its empty pieces are dropped, so "A,,B" gives [A,
        // B]. Without a comma the whole string is kept as one entry, even when it is empty.
        if (businessTime.contains(",")) {
            String[] strings = businessTime.split(",");
            for (int i = 0; i < strings.length; i++) {
                if (!StringUtils.isEmpty(strings[i])) {
                    timeList.add(strings[i]);
                }
            }
        } else {
            timeList.add(businessTime);
        }
        // The adapter gets this same list instance, so both additions here and deletions in the
        // adapter are seen by subData and by the five-entry limit.
        timeAdapter = new TimeAdapter(this, timeList);
        recyclerView.setAdapter(timeAdapter);
        getzhouqiData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addtime:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // A size above 4 means five entries already exist, so a sixth is refused.
                if (timeList.size() > 4) {
                    Toast.makeText(context, "营业时间最多设置5条", Toast.LENGTH_SHORT).show();
                    return;
                }
                poptimes();
                break;
            case R.id.addzhou:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                popZhou();
                break;
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.confirm_btn:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                subData();
                break;
            default:
                break;
        }
    }

    private void subData() {
        // The period must be set first; an empty time list is still allowed and sends an empty
        // string.
        if (StringUtils.isEmpty(zhouqi_text.getText().toString())) {
            ToastUtils.showShort("请先设置营业周期");
            return;
        }
        String time = "";
        // Every entry is prefixed with a comma and the first comma is then cut off, so [A, B]
        // builds ",A,B" and then "A,B". A single empty entry builds "," and then "", and an empty
        // list leaves "" untouched.
        for (int i = 0; i < timeList.size(); i++) {
            time = time + "," + timeList.get(i);
        }
        if (!StringUtils.isEmpty(time)) {
            if (time.contains(",")) {
                time = time.substring(1);
            }
        }

        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder()
                .content(InputToJson.setShopTime(shop_state, zhouqi_text.getText().toString(), time)), "/shopkeeper/shop/updateShopInfo/", this);
        Utils.showDialog(this);
    }

    private TextView zhouqi_text;
    /**
     * twoList holds the seven day labels used for both the start and end columns; oneList is never
     * filled here and is passed as the first column.
     */
    private List<String> twoList = new ArrayList<>();
    private List<String> oneList = new ArrayList<>();

    private void getzhouqiData() {
        String one[] = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        List<String> two = new ArrayList<>();
        two.add("请选择");
        // Appends rather than replaces, so the list holds exactly seven labels only because this
        // runs once per initView.
        for (int i = 0; i < one.length; i++) {
            twoList.add(one[i]);
        }


    }

    private void popZhou() {
        //创建对象
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {//条件选择器初始化
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//设置选项被选中时的回调函数
                // Only the second and third columns are read; they are the start and end day
                // indexes into twoList.
                String date = getDate(options2, options3);
                zhouqi_text.setText(date);
            }
        })
                .setLabels("", "至", "")//设置选择的三级单位
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setTitleBgColor(getResources().getColor(R.color.white))//设置整个头部的颜色
                .build();
        pvOptions.setNPicker(oneList, twoList, twoList);//三级选择器
        pvOptions.show();
    }

    private String timedate = "";

    /**
     * Turns two day indexes into a comma-joined range. Equal indexes give one day, and a smaller
     * start gives the inclusive run. A larger start wraps past the last day: start 5 and end 1
     * take indexes 5, 6, 0 and 1, giving four days.
     */
    private String getDate(int options2, int options3) {
        if (options2 == options3) {
            return twoList.get(options2);
        } else {
            // timedate is a field, so it is cleared before each build; the equal case returns
            // before this reset and never touches it.
            timedate = "";
            if (options2 < options3) {
                for (int i = options2; i < options3 + 1; i++) {
                    timedate = timedate + "," + twoList.get(i);
                }
                timedate = timedate.substring(1);
                return timedate;
            } else {
                for (int i = options2; i < twoList.size(); i++) {
                    timedate = timedate + "," + twoList.get(i);
                }
                for (int i = 0; i < options3 + 1; i++) {
                    timedate = timedate + "," + twoList.get(i);
                }
                timedate = timedate.substring(1);
                return timedate;

            }
        }

    }

    /**
     * 选择营业时间
     *
     * @param time
     */
    @Override
    public void selectTime(String time) {
        // The adapter already holds this list, so setData mainly triggers the refresh; the
        // five-entry check happens before the popup opens, not here.
        timeList.add(time);
        timeAdapter.setData(timeList);


    }

    @Override
    public void onError(Call call, Exception e, int id, String unique) {
        // On failure the dialog is closed and the error is only logged. The screen stays open with
        // its edits, so the user can confirm again.
        try {
            Utils.dismissDialog(this);
        } catch (Exception ex) {

        }
        Log.e("TAG", "onError: " + e.toString());
    }

    @Override
    public void onResponse(String response, int id, String unique) {
        // The body is not parsed, and any response tagged with the update path counts as saved.
        Utils.dismissDialog(this);
        switch (unique) {
            case "/shopkeeper/shop/updateShopInfo/":
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
                break;

        }

    }

    private void poptimes() {
        // This activity is both the popup's context and its callback, so a chosen time comes back
        // through selectTime.
        new XPopup.Builder(this).asCustom(new TimeWheelDialogs(this, this, timeList)).show();
    }


    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private List<String> timeList = new ArrayList<>();
        private Context context;

        public TimeAdapter(Context context, List<String> timeList) {
            this.context = context;
            this.timeList = timeList;
            notifyDataSetChanged();
        }

        public void setData(List<String> list) {
            this.timeList = list;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_time, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (CheckUtil.IsEmpty(timeList)) {
                holder.time_layout.setVisibility(View.GONE);
            }
            // A non-empty entry makes the row visible and shows its text; an empty entry leaves
            // the row's visibility and text as they were.
            if (!StringUtils.isEmpty(timeList.get(position))) {
                holder.time_layout.setVisibility(View.VISIBLE);
                holder.time_text.setText(timeList.get(position));
            }
            // The listener captures the bound position. Each removal refreshes the whole list, so
            // every row is rebound and its captured position renewed. Removal edits the activity's
            // timeList, because the two lists are the same instance.
            holder.delete_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public int getItemCount() {
            return timeList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView time_text;
            private ImageView delete_item;
            RelativeLayout time_layout;


            public ViewHolder(View itemView) {
                super(itemView);
                time_text = (TextView) itemView.findViewById(R.id.time_text);
                time_layout = (RelativeLayout) itemView.findViewById(R.id.time_layout);
                delete_item = (ImageView) itemView.findViewById(R.id.delete_item);
            }
        }
    }
}
