/*
 * Sends the app's HTTP requests through OkHttpUtils and filters the server's JSON replies before
 * passing them to a caller's Callback. A caller gets a builder from getHttpGetBuilder or
 * postHttpGetBuilder, fills it in, and then passes it to getDataByGet or getDataByPost with a path
 * relative to ConstNetAPI.IP. Both methods read the saved token from SPUtils, send it as the
 * zc_token header, and then check the reply's code field. GET forwards a fixed set of codes and
 * reports the rest as errors, while POST handles several codes itself and forwards the others
 * based on interceptAPIS. checkNetResult lets a caller test a raw body for the success code.
 */
package com.ralmevo.zj_b.http;

import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.MyApplication;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultActivity;
import com.ralmevo.zj_b.login.LoginByPswActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;
import com.ralmevo.zj_b.tuikit.uikit.utils.ToastUtil;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.wxapi.ServerCode;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * 网络请求类
 */
public class NetUtils {

    /**
     * 获取网络请求帮助类对象
     */
    public static GetBuilder getHttpGetBuilder() {
        GetBuilder getBuilder = OkHttpUtils.get();
        return getBuilder;
    }

    /**
     * The builder already carries the JSON media type, but the caller must still give it a body,
     * such as a string from InputToJson, before passing it to getDataByPost.
     */
    public static PostStringBuilder postHttpGetBuilder() {
        PostStringBuilder getBuilder = OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"));
        return getBuilder;
    }

    /**
     * 进行网络请求  --- get
     *
     * @param getBuilder
     * @param uRIAPI
     * @param callback
     */
    public static void getDataByGet(GetBuilder getBuilder, final String uRIAPI, final Callback callback) {
        // When no token is saved, SPUtils returns an empty string, so the zc_token header is still
        // added, just empty.
        String token = SPUtils.getInstance().getString("token");
        Log.e("TAG", "getDataGet");
        // The full URL is ConstNetAPI.IP followed by uRIAPI, so uRIAPI must be only the path part;
        // the same path is handed back to every callback.
        getBuilder.addHeader("zc_token", token)
                .url(ConstNetAPI.IP + uRIAPI)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure dismisses the shared loading dialog before the
                        // caller sees the error.
                        Utils.dismissDialog(MyApplication.getAppContext());
                        callback.onError(call, e, id, uRIAPI);
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            LogUtils.i("DSDSDSD", "onResponse: " + uRIAPI + "===" + response);
                            // An empty body ends handling quietly: neither callback method runs,
                            // and the dialog is not dismissed here.
                            if (CheckUtil.IsEmpty(response)) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            // code is read with optInt, so a missing or non-numeric code reads as
                            // 0. Every listed ServerCode value, not only success, reaches
                            // onResponse, so the caller must branch on code itself.
                            if (jsonObject.optInt("code") ==
                                    ServerCode.CODE_SUCCESS ||
                                    jsonObject.optInt("code") ==
                                            ServerCode.SHOP_REMIND ||
                                    jsonObject.optInt("code") ==
                                            ServerCode.CONTENT_FAILD ||
                                    jsonObject.optInt("code") ==
                                            ServerCode.SHOP_NO_ADOPT ||
                                    jsonObject.optInt("code") ==
                                            ServerCode.SHOP_NO_EXISTENCE ||
                                    jsonObject.optInt("code") ==
                                            ServerCode.SHOP_PERFECT_INFORMATION
                                    || jsonObject.optInt("code") ==
                                    ServerCode.BANK_CARD ||
                                    jsonObject.optInt("code") ==
                                            ServerCode.TOKEN_FAILD ||
                                    jsonObject.optInt("code") ==
                                            ServerCode.USER_NO_EXISTENT

                            ) {
                                callback.onResponse(response, id, uRIAPI);
                            } else {
                                // Any other code shows the server's message as a toast and then
                                // calls onError with both call and exception null.
                                if (jsonObject.optInt("code") !=
                                        ServerCode.TOKEN_FAILD){
                                    ToastUtil.toastShortMessage(jsonObject.optString("message"));
                                }
                                callback.onError(null, null, id, uRIAPI);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Both a parse error and an exception thrown from callback.onResponse
                            // end up here, so a failing onResponse is followed by onError for the
                            // same request.
                            Utils.dismissDialog(MyApplication.getAppContext());
                            callback.onError(null, e, id, uRIAPI);
                        }
                    }
                });
    }

    /**
     * 回调接口
     */
    public interface Callback {

        /**
         * The GET path calls this with a null call, and sometimes a null exception, so
         * implementations must accept both as null.
         */
        void onError(Call call, Exception e, int id, String uRIAPI);

        /**
         * This receives the raw body text unparsed. uRIAPI lets one Callback tell apart the
         * several endpoints it serves.
         */
        void onResponse(String response, int id, String uRIAPI);
    }

    /**
     * 进行网络请求  --- post
     *
     * @param postBuilder
     * @param uRIAPI
     * @param callback
     */
    public static void getDataByPost(PostStringBuilder postBuilder, final
    String uRIAPI, final Callback callback) {
        String token = SPUtils.getInstance().getString("token");
        Log.e("TAG", "getDataPost");
        postBuilder.addHeader("zc_token", token)
                .url(ConstNetAPI.IP + uRIAPI)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("DSDSDSD", "onError: " + e.toString());
                        Utils.dismissDialog(MyApplication.getAppContext());
                        callback.onError(call, e, i, uRIAPI);
                    }

                    @Override
                    public void onResponse(final String response, int i) {
                        try {
                            JSONObject jsonObject;
                            LogUtils.i("DSDSDSD", "onResponse: " + uRIAPI +
                                    "==="
                                    + response);
                            // An empty body shows a retry toast and returns without calling the
                            // callback.
                            if (CheckUtil.IsEmpty(response)) {
                                ToastUtils.showShort("请求失败,请重试");
                                return;
                            }
                            jsonObject = new JSONObject(response);
                            // Each code checked here shows a fixed toast, opens a screen, or both,
                            // and returns, so the callback never runs for it, whatever
                            // interceptAPIS holds; for example, 50111 shows a toast and stops.
                            if (jsonObject.optInt("code") == 50505) {
                                ToastUtils.showShort("您不能发布下单活动的信息，更多权限请购买套餐");
                                return;
                            }
                            if (jsonObject.optInt("code") == 50220) {
                                ToastUtils.showShort("当前订单已过期");
                                return;
                            }
                            // This code opens the password login screen, with no toast and no
                            // callback.
                            if (jsonObject.optInt("code") == 50101) {
                                ActivityUtils.startActivity(new Intent
                                        (MyApplication.getAppContext(),
                                                LoginByPswActivity.class));
                                return;
                            }
                            if (jsonObject.optInt("code") == 50812) {
                                ToastUtils.showShort("请先完善店铺信息");
                                ActivityUtils.startActivity(new Intent
                                        (MyApplication.getAppContext(),
                                                ShopInfoActivity.class));
                                return;
                            }
                            if (jsonObject.optInt("code") == 50111) {
                                ToastUtils.showShort("验证码错误");
                                return;
                            }
                            // This code opens ExamineResultActivity but does not return, so
                            // handling goes on into the interceptAPIS check below.
                            if (jsonObject.optInt("code") == 50801) {
                                ActivityUtils.startActivity(new Intent
                                        (MyApplication.getAppContext(),
                                                ExamineResultActivity.class));
                            }
                            // 不在 interceptAPIS 中的接口只有成功码才回调
                            boolean flagIsInterceptAPI = true;
                            // flagIsInterceptAPI stays true when uRIAPI matches no entry and
                            // becomes false on the first exact, case-sensitive match.
                            for (int k = 0; k <
                                    ConstNetAPI.interceptAPIS.length; k++) {
                                if (uRIAPI.equals(ConstNetAPI.interceptAPIS[k])) {
                                    flagIsInterceptAPI = false;
                                    break;
                                }
                            }


                            // Take an unlisted path with code 50801: the screen opens above, and
                            // because the code is not 20000, only a log line is written. The
                            // caller then gets neither onResponse nor onError, so it must not wait
                            // for one.
                            if (flagIsInterceptAPI) {
                                if (jsonObject.optInt("code") == 20000) {
                                    callback.onResponse(response, i, uRIAPI);
                                } else {
                                    Log.e("TAG", "onResponse: " + jsonObject.optString("message"));
                                }
                            } else { //总是正常返回回去
                                // A listed path receives every code not handled above, including
                                // failures, so its callback must check code itself.
                                callback.onResponse(response, i, uRIAPI);
                            }
                        } catch (Exception e) {
                            // Exceptions from parsing or from the callback are reported through onError.
                            e.printStackTrace();
                            callback.onError(null, e, i, uRIAPI);
                        }
                    }
                });
    }

    /**
     * 校验网络结果的
     *
     * @param response
     * @return 成功true
     */
    public static boolean checkNetResult(String response) {
        // Returns false and shows a toast when the body parses and its code is not 20000. A
        // missing code reads as 0 and also gives false. A body that fails to parse gives false
        // with no toast. For example, {"code":20000} gives true, {"code":500} gives false,
        // and "abc" gives false.
        boolean flag = true;
        JSONObject jsonObject = null;
        try {
            //此处通用成功标示
            jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") != 20000) {
                ToastUtils.showShort("数据异常，请重试");
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

}
