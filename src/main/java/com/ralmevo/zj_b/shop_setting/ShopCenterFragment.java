/*
 * Builds the merchant-center tab: a title bar over an immersive status bar, eleven entry rows
 * wired to one click handler, and the shopkeeper's avatar, nickname and shop name. onClick opens a
 * settings screen for most rows, but the permission row shows a confirm dialog whose request code
 * comes back through onConfirm. Every onResume issues a GET for the user info. onResponse matches
 * the request path as its tag, fills the nickname and avatar from the reply and takes the shop
 * name from the "user" preferences. Both network callbacks dismiss the loading dialog.
 */
package com.ralmevo.zj_b.shop_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.WebActivity;
import com.ralmevo.zj_b.chat.black_list.BlackListActivity;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.shop_setting.account_setting.AccountSettingActivity;
import com.ralmevo.zj_b.shop_setting.chat_setting.ChatSettingActivity;
import com.ralmevo.zj_b.shop_setting.help.ShopHelpActivity;
import com.ralmevo.zj_b.shop_setting.newmsg_tip.MessageTipSetActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;
import com.ralmevo.zj_b.shop_setting.shop_owner.ShopOwnerActivity;
import com.ralmevo.zj_b.tuikit.uikit.component.CircleImageView;
import com.ralmevo.zj_b.utils.PermissionUtils;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;
import com.ralmevo.zj_b.utils.view.StatusBarUtil2;
import com.ralmevo.zj_b.workbench.order.order_detail.AdressListActivity;

import okhttp3.Call;

import org.json.JSONObject;

public class ShopCenterFragment extends Fragment implements View.OnClickListener, DailogUtils.DialogCallback,
        NetUtils.Callback {
    private View view;
    private CircleImageView shop_img;
    private TextView nickName,shopName;

    /**
     * Takes no arguments, so the fragment carries no Bundle state.
     */
    public static ShopCenterFragment newInstance() {
        ShopCenterFragment fragment = new ShopCenterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is stored in view, which initView uses for every lookup, so initView
        // must run after this assignment.
        view = inflater.inflate(R.layout.fragment_shop_center, container, false);
        initView();
        return view;
    }

    private void initView() {
        StatusBarUtil2.immersive(getActivity());
        StatusBarUtil2.setPaddingSmart(getActivity(), view.findViewById(R.id.title_bar));
        // The shared title bar's left icon is hidden, and onClick has no case for it.
        view.findViewById(R.id.rl_left_imageview).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.title_middle_textview)).setText("商家中心");

        view.findViewById(R.id.chat_blacklist).setOnClickListener(this);
        view.findViewById(R.id.accontSettingBtn).setOnClickListener(this);
        view.findViewById(R.id.shopInfoSet).setOnClickListener(this);
        view.findViewById(R.id.shopHelp).setOnClickListener(this);
        view.findViewById(R.id.permissionBtn).setOnClickListener(this);
        view.findViewById(R.id.shopOwner).setOnClickListener(this);
        view.findViewById(R.id.return_address).setOnClickListener(this);
        view.findViewById(R.id.chatSetting).setOnClickListener(this);
        view.findViewById(R.id.aboutApp).setOnClickListener(this);
        view.findViewById(R.id.newMsgTipBtn).setOnClickListener(this);
        view.findViewById(R.id.yinsiBtn).setOnClickListener(this);
        shop_img = (CircleImageView) view.findViewById(R.id.shop_img);
        nickName = (TextView) view.findViewById(R.id.nickName);
        shopName = (TextView) view.findViewById(R.id.shopName);
    }

    @Override
    public void onClick(View v) {
        // Every case except return_address first asks ButtonUtils.isFastClick and returns without
        // acting when it reports true. The return-address row opens its list on every tap.
        switch (v.getId()) {
            case R.id.chat_blacklist:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(getContext(), BlackListActivity.class));
                break;
            case R.id.accontSettingBtn:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(getContext(), AccountSettingActivity.class));
                break;
            case R.id.shopInfoSet:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(getContext(), ShopInfoActivity.class));
                break;
            case R.id.shopHelp:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(getContext(), ShopHelpActivity.class));
                break;
            case R.id.permissionBtn:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                // Shows a confirmation first instead of jumping straight to system settings, and
                // the choice comes back through the DialogCallback methods.
                popPermission();
                break;
            case R.id.shopOwner:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(getContext(), ShopOwnerActivity.class));
                break;
            case R.id.return_address:
                ActivityUtils.startActivity(new Intent(getContext(), AdressListActivity.class));
                break;
            case R.id.chatSetting:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(getContext(), ChatSettingActivity.class));
                break;
            case R.id.aboutApp:
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(getContext(), AoutUsActivity.class));
                break;
            case R.id.newMsgTipBtn: //新消息提示
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                ActivityUtils.startActivity(new Intent(getContext(), MessageTipSetActivity.class));
                break;
            case R.id.yinsiBtn: //隐私协议
                if (ButtonUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "http://app.example/app/cweb/index.html#/disclosure");
                ActivityUtils.startActivity(intent);
                break;
        }
    }

    /**
     * The dialog carries request code 2001 and this fragment as its callback, so confirming
     * reaches onConfirm with 2001, while cancelling reaches onCancel, which does nothing.
     */
    private void popPermission() {
        new DailogUtils()
                .setContent("前往应用权限设置").setTitle("提示").setRightBtnText("确定")
                .dialog(getActivity(), 2001, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the account or shop-info screens refetches the
        // avatar and nickname. The path string is also the tag that onResponse switches on.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), "/shopkeeper/shop/getUserInfo/", this);
    }

    @Override
    public void onConfirm(int request) {
        // Only code 2001, set by popPermission, has an action, which opens this app's settings
        // page through PermissionUtils.
        switch (request) {
            case 2001:
                PermissionUtils.toAppSetting(getActivity());
                break;
        }

    }

    @Override
    public void onCancel(int request) {
    }

    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        // Any exception from closing the dialog is swallowed, and the nickname, avatar and shop
        // name keep whatever they showed before.
        try {
            Utils.dismissDialog(getActivity());
        } catch (Exception ee) {
        }
    }

    @Override
    public void onResponse(String response, int id, String tag) {
        // The dialog is closed before parsing, so a malformed reply cannot leave it open.
        Utils.dismissDialog(getActivity());
        switch (tag) {
            // This matches the path passed in onResume, so replies with any other tag are ignored.
            case "/shopkeeper/shop/getUserInfo/":
                try {
                    // If the reply has no "data" object, obj is null and the next line throws. The
                    // catch below absorbs that, and the views stay unchanged.
                    JSONObject obj = new JSONObject(response).optJSONObject("data");
                    String iconUrl = obj.optString("icon");
                    // optString returns an empty string for a missing key, so a reply without
                    // "nikename" clears the nickname label.
                    String nikename = obj.optString("nikename");

                    nickName.setText(StringUtils.isEmpty(nikename) ? "" : nikename);

                    SPUtils spUtils = SPUtils.getInstance("user");
                    // The shop name comes from the local "user" preferences rather than from this
                    // reply, and is blank if nothing was saved under "shopName".
                    String shop_Name=spUtils.getString("shopName","");

                    // The placeholder shows while the avatar loads, and Target.SIZE_ORIGINAL
                    // requests it at its source resolution.
                    Glide.with(getActivity())
                            .load(iconUrl)
                            .apply(new RequestOptions().placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL))
                            .into(shop_img);

                    shopName.setText(shop_Name);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
