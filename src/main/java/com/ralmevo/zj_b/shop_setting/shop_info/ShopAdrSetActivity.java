/*
 * Lets a shop owner edit the shop address as a main line plus a detail line, then saves both to
 * the server as one comma-joined string with coordinates and an area code. Starting values arrive
 * as intent extras. Tapping the address row opens a map picker, and its choice comes back as an
 * EventBus event with type code 303 that overwrites the coordinates, city, area code and both text
 * fields. Submitting posts the update and shows a dialog that onError or onResponse dismisses.
 */
package com.ralmevo.zj_b.shop_setting.shop_info;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.adr_select.AdrSelectByMapActivity;
import com.ralmevo.zj_b.certification.adr_select.EventMapAdrData;
import com.ralmevo.zj_b.http.InputToJson;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//店铺地址设置
public class ShopAdrSetActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {

    private String addr;
    private String desc;
    private TextView shopAdr;
    private EditText shopAdr_desc;
    /**
     * These default to empty strings, but initActionBar replaces each with getStringExtra, which
     * yields null for any extra the caller did not supply.
     */
    private String address="";
    private String latitude="";
    private String longitude="";
    private String counCode="";
    private String city="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_adr_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_adr_set);
        // The activity registers here and unregisters in onDestroy, so map picks posted while the
        // picker is on top reach onGetMessageEvent on the main thread.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        setMiddleTitleText("地址设置");
        // The extras are read here rather than in onCreate. initView calls this method before it
        // checks address, so those two steps must stay in that order.
        address = getIntent().getStringExtra("address");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        counCode = getIntent().getStringExtra("counCode");
        city = getIntent().getStringExtra("city");
        Log.e("TAG", "initActionBar   ---- 坐标: "+city );
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.shopAdr_lay).setOnClickListener(this);
        shopAdr = (TextView) findViewById(R.id.shopAdr);
        shopAdr_desc = (EditText) findViewById(R.id.shopAdr_desc);
        if (!StringUtils.isEmpty(address)){
            // This is the reverse of the "addr,desc" string built in subData. Everything after the
            // first comma goes to the detail field: "A,B,C" shows "A" and "B,C".
            if (address.contains(",")){
                String[] split = address.split(",", 2);
                shopAdr.setText(split[0]);
                if (split.length > 1) {
                    shopAdr_desc.setText(split[1]);
                }

            } else {
                shopAdr.setText(address);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submitBtn:
                // isFastClick drops rapid repeat taps, which would otherwise send a second update
                // request or open a second map picker.
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                subData();
                break;

            case R.id.rl_left_imageview:
                finish();
                break;

            case R.id.shopAdr_lay:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                //选择地址
                Intent intent1 = new Intent(this, AdrSelectByMapActivity.class);
                // The picker receives the detail field's text, not the main address line, under
                // the key address, along with the current coordinates and city.
                intent1.putExtra("address",shopAdr_desc.getText().toString());
                intent1.putExtra("latitude",latitude);
                intent1.putExtra("longitude",longitude);
                intent1.putExtra("city",city);
                ActivityUtils.startActivity(intent1);
                break;
        }
    }

    //接收地图选择的地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessageEvent(EventMapAdrData floatCountData) {
        //区分消息
        if (floatCountData.getTypeCode() == 303) {
            // Only events with type code 303 are taken, and any other event on the bus is ignored.
            // The coordinates become text by string concatenation.
            city = floatCountData.getCity();
            counCode = floatCountData.getAreaCode();
            latitude = floatCountData.getLatitude()+"";
            longitude = floatCountData.getLongitude()+"";
            String adrName = floatCountData.getAdrName();
            String adrContent = floatCountData.getAdrContent();
            // The picker's address content fills the main line and its name fills the detail line,
            // replacing anything the user typed.
            shopAdr.setText(adrContent);
            shopAdr_desc.setText(adrName);
        }
    }

    private void subData() {
        String s = shopAdr_desc.getText().toString();
        if (!StringUtils.isEmpty(shopAdr_desc.getText().toString())){
            s=shopAdr_desc.getText().toString();
        }
        // Both fields are joined with a single comma, so "Main St" and "Room 5" are sent as "Main
        // St,Room 5". An empty detail still leaves a trailing comma, as in "Main St,".
        addr = shopAdr.getText().toString();
        desc = shopAdr_desc.getText().toString();
        String content = InputToJson.updataShopAdr(addr+","+desc,latitude,longitude,counCode);
        NetUtils.getDataByPost(NetUtils.postHttpGetBuilder().content(content),"/shopkeeper/shop/updateShopInfo/",this);
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String uri) {
        Log.e("TAG", "地址保存失败: "+e.toString() );
        Toast.makeText(context,"地址保存失败",Toast.LENGTH_SHORT).show();
        // Any exception from dismissing the dialog is swallowed, so the failure toast has already
        // been shown either way.
        try {
            Utils.dismissDialog(this);
        }catch (Exception e1){}
    }

    @Override
    public void onResponse(String data, int id, String uri) {
        Utils.dismissDialog(this);
        // Only the update path is handled, and the body in data is not read. Any response on that
        // path counts as success and closes the screen.
        switch (uri){
            case "/shopkeeper/shop/updateShopInfo/":
                Toast.makeText(context,"地址保存成功",Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
