/*
 * Static helpers for an Android merchant app: input checks, dp-to-pixel and fen-to-yuan
 * conversion, date and countdown text, bank logo and colour lookup, a shared loading dialog, and
 * login-state handling. In the login path, initUserData saves the server's JSON fields into
 * SPUtils stores and ConstantUtil, then calls loginTencentIM with the user id prefixed by
 * "shopkeeper". The second loginTencentIM rebuilds that id from storage, and logoutTencentIM
 * clears the same stores. showDialog and dismissDialog share the static selectDialog.
 * getTimeFormatText builds on StrToDate, DateToStr, DateYearToStr and the time-unit constants
 * below.
 */
package com.ralmevo.zj_b.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ParseException;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushManager;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.adr_select.CityBean;
import com.ralmevo.zj_b.login.LoginByPswActivity;
import com.ralmevo.zj_b.tuikit.login.UserInfo;
import com.ralmevo.zj_b.tuikit.uikit.TUIKit;
import com.ralmevo.zj_b.tuikit.uikit.base.IUIKitCallBack;
import com.ralmevo.zj_b.workbench.order.order_detail.SelectDialog;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Utils {

    /* 时间单位 */
    private final static long minute = 60 * 1000;// 1分钟
    /**
     * Milliseconds in one hour: 60 × 60,000 = 3,600,000.
     */
    private final static long hour = 60 * minute;// 1小时
    private final static long day = 24 * hour;// 1天
    /**
     * Despite the name this holds seven days, 604,800,000 ms; getTimeFormatText uses it as the
     * point past which it shows a month-day date instead of relative text.
     */
    private final static long month = 7 * day;// 7天

    //  拍照工具类
    public static String getPath() {
        // The returned string keeps its trailing slash so callers can append a file name directly.
        String path = Environment.getExternalStorageDirectory() + "/zhijiao/image/";
        File file = new File(path);
        // Parent folders are created first, then mkdirs creates the final folder; mkdirs returns
        // false when the folder already exists, and the path is returned either way.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.mkdirs()) {

        }
        return path;

    }


    /**
     * 判断密码是否符合规则
     *
     * @param passWord 要验证的密码
     * @return 是否符合规则
     */
    public static boolean isPassWord(String passWord) {
        // The empty check also covers null, which would otherwise throw in matches.
        if (android.text.TextUtils.isEmpty(passWord)) {
            return false;
        }
        // Accepts 6 to 12 characters drawn only from digits, ASCII letters and underscore:
        // "abc_12" passes, while "abc12" (five characters) and "abc-123" fail.
        String verify = "^[0-9a-zA-Z_]{6,12}$";
        return passWord.matches(verify);

    }

    /*
     *
     * * 号码是否有效
     * */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        // Requires a leading 1, one character from the bracket class, then exactly nine digits,
        // eleven characters in all; "13812345678" matches.
        String expression = "^1[3,4,5,6,7,8,9]\\d{9}$";
        CharSequence inputStr = phoneNumber;
        // No empty check here, so callers must pass a non-null string or the matcher call throws.
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    /**
     * 相機
     *
     * @return
     */
    public static Uri getImageUri() {
        // The current time in milliseconds names the file, so each call yields a new path; only
        // the folder is created here, not the file.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "/zhijiao_b/" + System.currentTimeMillis() + ".jpg");

        if (!outputImage.getParentFile().exists()) {
            outputImage.getParentFile().mkdirs();
        }

        // Uri.fromFile produces a file-scheme Uri pointing at that path.
        Uri imageUri = Uri.fromFile(outputImage);
        return imageUri;
    }


    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28. Density comes from the system resources, so no
        // Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Returns 0 when the window service is unavailable.
     */
    public static int getScreenHeightPx(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            // getRealMetrics reports the full display size, including areas taken by system bars.
            wm.getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        }
        return 0;
    }

    //全局加载框
    public static SelectDialog selectDialog;

    public static void showDialog(Context context) {
        // Nothing is shown when CheckUtil.IsEmpty reports the context empty.
        if (CheckUtil.IsEmpty(context)) return;

        // A dialog already on screen is kept, so repeated calls do not stack several dialogs.
        if (!CheckUtil.IsEmpty(selectDialog) && selectDialog.isShowing()) return;
        selectDialog = new SelectDialog(context, R.style.dialog);
        selectDialog.setCancelable(false);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.show();
    }

    /**
     * Only the dialog held in the static field is dismissed, and only while it is showing; the
     * reference itself is kept.
     */
    public static void dismissDialog(Context context) {
        if (!CheckUtil.IsEmpty(selectDialog) && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * optString returns "" for missing keys, so every field below is written, possibly as empty
     * text. The token goes to the default SPUtils store and the profile fields go to the "user"
     * store that logoutTencentIM clears.
     */
    public static void initUserData(JSONObject data, final Activity activity) {
        final String userId = data.optString("userId");
        final String nikeName = data.optString("nikename");
        final String userIcon = data.optString("icon");
        final String phone = data.optString("phone");
        final String token = data.optString("token");
        final String userSig = data.optString("userSig");
        final String challengerName = data.optString("username");
        String birthDate = data.optString("birthDate");
        String sex = data.optString("sex");
        SPUtils.getInstance().put("token", token);

        SPUtils.getInstance("user").put("userSig", userSig);
        SPUtils.getInstance("user").put("nikename", nikeName);
        SPUtils.getInstance("user").put("username", challengerName);
        SPUtils.getInstance("user").put("userId", userId);

        SPUtils.getInstance("user").put("user_img", userIcon);
        SPUtils.getInstance("user").put("phone", phone);
        SPUtils.getInstance("user").put("sex", sex);

        SPUtils.getInstance("user").put("birthDate", birthDate);

        // The id is copied into ConstantUtil and the default store only when non-empty, so an
        // empty id leaves their earlier values in place.
        if (!CheckUtil.IsEmpty(userId)) {
            ConstantUtil.USER_ID = userId;
            SPUtils.getInstance().put("userId", userId);
        }
        // opt returns null for an absent key, so each flag is updated only when the server sent
        // it; a value that is present but not numeric becomes 0 through optInt.
        if (!CheckUtil.IsEmpty(data.opt("isAddFriend"))) {
            ConstantUtil.IS_ADD_FRIEND = data.optInt("isAddFriend");
        }
        if (!CheckUtil.IsEmpty(data.opt("isHome"))) {
            ConstantUtil.IS_HOME = data.optInt("isHome");
        }
        if (!CheckUtil.IsEmpty(data.opt("isPhoneSearch"))) {
            ConstantUtil.IS_PHONE_SEARCH = data.optInt("isPhoneSearch");
        }
        if (!CheckUtil.IsEmpty(data.opt("isRecommendFriend"))) {
            ConstantUtil.IS_RECOMMEND_FRIEND = data.optInt("isRecommendFriend");
        }
        if (!CheckUtil.IsEmpty(data.opt("isUsernameSearch"))) {
            ConstantUtil.IS_USERNAME_SEARCH = data.optInt("isUsernameSearch");
        }

        // The IM account is the user id with the "shopkeeper" prefix; the stored-data login and
        // logoutTencentIM build the same string, so the prefix must stay identical in all three
        // places.
        loginTencentIM("shopkeeper" + userId, userSig, activity);
    }

    /**
     * 腾讯云im 登录
     */
    public static void loginTencentIM(final String userId, String userSig, final Activity activity) {
        // On success, auto-login is enabled, the push account is bound to the same id and the
        // calling activity is finished. On error, a toast is shown and the activity stays open.
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // The callback may arrive off the main thread, so the toast is posted to the UI
                // thread.
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("DFDFDF", " TUIKit.login: " + errCode + errMsg);
                        ToastUtils.showShort("登录失败,请重试");
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                UserInfo.getInstance().setAutoLogin(true);
                //登录成功绑定 Id
                XGPushManager.clearAndAppendAccount(activity, userId, XGPushManager.AccountType.UNKNOWN.getValue());

                // The caller closes only after the IM login succeeds.
                activity.finish();
            }
        });
    }

    /**
     * 腾讯云im 登录2
     */
    public static void loginTencentIM(final Activity activity) {

        // Used when login data is already stored: id and signature are read from the "user" store.
        // Unlike the other overload, this one does not finish the activity.
        String userId = SPUtils.getInstance("user").getString("userId");
        String userSig = SPUtils.getInstance("user").getString("userSig");

        TUIKit.login("shopkeeper" + userId, userSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("DFDFDF", " TUIKit.login: " + errCode + errMsg);
                        ToastUtils.showShort("登录失败,请重试");
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                UserInfo.getInstance().setAutoLogin(true);
                //登录成功绑定 Id
                XGPushManager.clearAndAppendAccount(activity, "shopkeeper" + userId, XGPushManager.AccountType.UNKNOWN.getValue());
            }
        });
    }


    /**
     * 腾讯云im 退出登录
     */
    public static void logoutTencentIM(final Activity activity) {

        // The id is read before logging out because the success callback clears the "user" store,
        // and delAccount still needs the prefixed id.
        String userId = SPUtils.getInstance("user").getString("userId");

        // On failure only a log line is written; stored tokens and the current screen stay as they
        // were.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("DFDFDF", " TUIKit.login: " + errCode + errMsg);
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                //退出登录后清除数据
                SPUtils.getInstance().put("token", "");
                SPUtils.getInstance().put("userId", "");

                // Clears every key in the "user" store that initUserData filled; the default store
                // keeps its other keys, with only token and userId blanked above.
                SPUtils.getInstance("user").clear();
                ConstantUtil.token = "";
                ConstantUtil.USER_ID = "";


                // The login screen is opened before the current activity finishes, so the app
                // still has a screen to show.
                Intent intent = new Intent(activity, LoginByPswActivity.class);
                ActivityUtils.startActivity(intent);
                activity.finish();

                UserInfo.getInstance().setAutoLogin(false);

                //清除绑定的 Id
                XGPushManager.delAccount(activity, "shopkeeper" + userId);
            }
        });
    }


    /**
     * BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds half up to 2.68,
     * rather than working from the binary value just under 2.675.
     */
    public static double getDouble(double intnum) {
        // 提供精确的小数位四舍五入处理
        BigDecimal big = BigDecimal.valueOf(intnum);
        big = big.setScale(2, BigDecimal.ROUND_HALF_UP);
        return big.doubleValue();
    }

    /**
     * 将1,2,3 字符串以，分割返回list
     *
     * @return
     */
    public static List<String> stringToArray(String str) {
        // Null or empty input yields an empty list.
        List<String> mList = new ArrayList<>();
        if (StringUtils.isEmpty(str)) return mList;
        // Empty pieces are skipped: "1,,2," gives ["1","2"]. Text without a comma becomes a single
        // element unchanged.
        if (str.contains(",")) {
            String[] split = str.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (!StringUtils.isEmpty(s)) mList.add(s);
            }
        } else {
            mList.add(str);
        }

        return mList;
    }


    public static String dealDateFormat(String oldDateStr, String newFormat) throws ParseException {
        try {
            // Expects ISO-8601 text with milliseconds and a zone offset. Any parse failure is
            // caught below, and the method returns "".
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);
            Date d = sdfs.parse(oldDateStr);
            // The parsed Date is turned into its toString text and re-parsed with the matching
            // English pattern (hence Locale.UK) before being formatted with newFormat in the
            // device's default time zone and locale.
            oldDateStr = d.toString();
            java.util.Date jsonDate = sdf.parse(oldDateStr);
            SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat);
            String formatDate = sdf2.format(jsonDate);
            return formatDate;
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Works purely on text: it inserts a point two places from the right, so "12345" gives
     * "123.45", "50" gives "0.50" and "5" gives "0.05". Null input throws in the StringBuffer
     * constructor.
     */
    public static String fenToYuan(String money) {
        StringBuffer strBuf = new StringBuffer(money);
        if (money.length() > 2) {
            strBuf.insert(money.length() - 2, ".");
        } else if (money.length() < 2) {
            strBuf.insert(0, "0.0");
        }
        else {
            strBuf.insert(0, "0.");
        }
        return strBuf.toString();
    }

    /**
     * 根据银行名字获取图标
     *
     * @param bankName
     * @return
     */
    public static int getBankLogoByBankName(String bankName) {
        // Matching is exact on the full name. Both the short and the full legal name of the
        // agricultural bank map to the same logo, and any other name falls back to the launcher
        // icon. A null name throws on equals.
        int bankLogo = 0;
        if (bankName.equals("工商银行")) {
            bankLogo = R.mipmap.logo_icbc;
        } else if (bankName.equals("农业银行")) {
            bankLogo = R.mipmap.logo_abc;
        } else if (bankName.equals("中国农业银行股份有限公司")) {
            bankLogo = R.mipmap.logo_abc;
        } else if (bankName.equals("中国银行")) {
            bankLogo = R.mipmap.logo_boc;
        } else if (bankName.equals("建设银行")) {
            bankLogo = R.mipmap.logo_ccb;
        } else if (bankName.equals("交通银行")) {
            bankLogo = R.mipmap.logo_comm;
        } else if (bankName.equals("兴业银行")) {
            bankLogo = R.mipmap.logo_cib;
        } else if (bankName.equals("招商银行")) {
            bankLogo = R.mipmap.logo_cmb;
        } else {
            bankLogo = R.mipmap.ic_launcher2;
        }
        return bankLogo;
    }

    /**
     * 根据银行名字获取背景色
     *
     * @param bankName
     * @return
     */
    public static int getBankBcgByBankName(String bankName) {
        // Uses the same name list as getBankLogoByBankName; the red default is overwritten in
        // every branch, and unlisted banks end up blue.
        int bankBcg = R.color.bank_red;

        if (bankName.equals("工商银行")) {
            bankBcg = R.color.bank_red;
        } else if (bankName.equals("农业银行")) {
            bankBcg = R.color.bank_green;
        } else if (bankName.equals("中国农业银行股份有限公司")) {
            bankBcg = R.color.bank_green;
        } else if (bankName.equals("中国银行")) {
            bankBcg = R.color.bank_red;
        } else if (bankName.equals("建设银行")) {
            bankBcg = R.color.bank_blue;
        } else if (bankName.equals("交通银行")) {
            bankBcg = R.color.bank_blue;
        } else if (bankName.equals("兴业银行")) {
            bankBcg = R.color.bank_blue;
        } else if (bankName.equals("招商银行")) {
            bankBcg = R.color.bank_red;
        } else {
            //其他银行为蓝色
            bankBcg = R.color.bank_blue;
        }
        return bankBcg;

    }


    public static String getCityByCode(Context context, String code) {
        // The whole city asset is read and parsed with Gson on every call; repeated lookups repeat
        // that work.
        String JsonData = new GetJsonDataUtil().getJson(context, "citys_data.json");//获取json文件数据
        Gson gson = new Gson();
        CityBean cityBean = gson.fromJson(JsonData, CityBean.class);
        // Linear scan by city code; the first matching name is returned, and "" when none matches.
        for (int i = 0; i < cityBean.getData().size(); i++) {
            if (cityBean.getData().get(i).getCity_code().equals(code)) {
                return cityBean.getData().get(i).getCity_name();
            }
        }
        return "";
    }

    /**
     * 元转分
     *
     * @param yuan
     * @return
     */
    public static int changeY2F(double yuan) {
        // Rounds to two decimals as text, then multiplies by 100 and rounds to the nearest integer: 1.5
        // becomes "1.50" and then 150.
        DecimalFormat df = new DecimalFormat("#.00");
        // The "#.00" pattern drops a leading zero, so 0.5 formats as ".50", which Double.valueOf
        // still reads as 0.5. DecimalFormat rounds half-even, so 0.125 becomes "0.12" and then 12
        // fen.
        String amount = df.format(yuan);

        Double temp2 = Double.valueOf(amount);

        // Math.round absorbs binary error from the multiplication: 1.15 × 100 is
        // 114.99999999999999, which rounds to 115.
        int fen = (int) Math.round(temp2 * 100);
        return fen;
    }

    /**
     * 分转元
     */
    public static String changeF2Y(int financeNum) {

        Long valueOf = Long.valueOf(financeNum);
        // Dividing by 100 is always exact here, so no rounding mode is needed. The result keeps
        // only the scale it needs: 150 gives "1.5", 100 gives "1" and 5 gives "0.05", unlike
        // fenToYuan's fixed two decimals.
        String commaPrice = BigDecimal.valueOf(valueOf).divide(new BigDecimal(100)).toString();

        return commaPrice;
    }


    /**
     * Reads size from a URL shaped like "img_640x480.jpg", giving {640, 480}. It takes the text
     * after the first underscore, the width before "x", and the height before the first dot. It
     * returns {0, 0} when there is no underscore, no "x" or no dot, and throws
     * NumberFormatException on non-numeric parts.
     */
    public static int[] getImageWidthHeight(String imageUrl) {
        Log.e("dfvndf", "getImageWidthHeight: " + imageUrl);
        String substring2 = null;
        if (imageUrl.contains("_")) {
            int indexOf = imageUrl.indexOf("_");
            substring2 = imageUrl.substring(indexOf + 1);

        } else {
            return new int[]{0, 0};
        }
        if (substring2.contains("x")) {
            String[] split = substring2.split("x");
            int imageW = Integer.parseInt(split[0]);
            String imageH = split[1];
            if (substring2.contains(".")) {
                String[] split1 = imageH.split("\\.");
                return new int[]{imageW, Integer.parseInt(split1[0])};
            }
        }
        return new int[]{0, 0};
    }

    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        // Eleven digits: one of the listed two-digit prefixes, then eight digits. "13812345678"
        // passes, while "12012345678" fails because 12 is not listed.
        String telRegex = "^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$";
        return mobiles.matches(telRegex);
    }

    public static boolean isMoney(String mobiles) {
        // The integer part is 0 or has no leading zero, with an optional point and up to two
        // decimals. "0.5", "12.34" and "12." pass; "012" and "1.234" fail. Null input throws.
        String regex = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
        Pattern p = Pattern.compile(regex);
        return p.matcher(mobiles).matches();
    }

    /**
     * Returns the new count as text without changing the view: the shown count plus one when isZan
     * is 0, otherwise unchanged. Text that is not an integer throws.
     */
    public static String addZans(int isZan, TextView mZan) {
        int zan = Integer.parseInt(mZan.getText().toString());
        if (isZan == 0) {
            ++zan;
            return zan + "";
        } else {
            return zan + "";
        }

    }

    /**
     * Decrements only when isZan is 1 and the count is positive, so the result never goes below 0
     * by this path.
     */
    public static String cancelZans(int isZan, TextView mZan) {
        int zan = Integer.parseInt(mZan.getText().toString());

        if (isZan == 1) {
            if (zan > 0) {
                zan = --zan;
                return zan + "";
            } else {
                return zan + "";
            }
        } else {
            return zan + "";
        }
    }

    public static String addZan(TextView mZan) {
        int likeNum = Integer.parseInt(mZan.getText().toString());
        // A negative shown count is treated as 0 before incrementing, so "-3" gives "1".
        likeNum = likeNum < 0 ? 0 : likeNum;
        return (++likeNum) + "";
    }

    public static String cancelZan(TextView mZan) {
        int likeNum = Integer.parseInt(mZan.getText().toString());
        // For any count of 0 or less, likeNum is set to 1 so the decrement yields "0"; "5" gives
        // "4".
        likeNum = likeNum - 1 < 0 ? 1 : likeNum;
        return --likeNum + "";
    }

    /**
     * 好友关注人数转换
     *
     * @param FriendNum
     * @return
     */
    public static String getFriendNum(int FriendNum) {

        String tempCount = "";
        if (FriendNum < 1000) {
            tempCount = FriendNum + "";
        }

        if (FriendNum >= 1000) {
            int newScale = 2;
            BigDecimal a = new BigDecimal(FriendNum);
            //除以10000，保留两位小数，多余位数直接舍去
            BigDecimal b = new BigDecimal(10000);
            tempCount = a.divide(b, newScale, BigDecimal.ROUND_DOWN).toString();
        }
        return tempCount;
    }

    /**
     * 好友关注人数转换
     *
     * @param fN
     * @return
     */
    public static String getFriendNum(String fN) {
        // Same rules as the int overload. Empty or null text returns "", and non-numeric text
        // throws NumberFormatException.
        if (StringUtils.isEmpty(fN)) return "";
        int FriendNum = Integer.parseInt(fN);
        String tempCount = "";
        if (FriendNum < 1000) {
            tempCount = FriendNum + "";
        }

        if (FriendNum >= 1000) {
            int newScale = 2;
            BigDecimal a = new BigDecimal(FriendNum);
            //除以10000，保留两位小数，多余位数直接舍去
            BigDecimal b = new BigDecimal(10000);
            tempCount = a.divide(b, newScale, BigDecimal.ROUND_DOWN).toString();
        }
        return tempCount;
    }


    /**
     * 输入框input 按键监听\
     * @param edit
     * @param MIN_MARK  始值
     * @param MAX_MARK  终值
     */
    public static void setRegion(final EditText edit, final double MIN_MARK, final double MAX_MARK) {
        // Either bound set to -1 turns the clamping off. onTextChanged acts only once the change
        // starts past the second character. There it parses the whole text and rewrites it to the
        // nearer bound; this parse has no catch. afterTextChanged caps only values above the
        // maximum. Because setText re-enters this watcher, the clamped text must itself fall in
        // range for the calls to stop.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start > 1 && MIN_MARK != -1 && MAX_MARK != -1) {
                    final double cur = Double.parseDouble(s.toString());
                    if (cur > MAX_MARK) {
                        // String.valueOf on a double adds ".0", so with a maximum of 100 the text
                        // "1000" becomes "100.0", which parses back to 100 and is not clamped
                        // again.
                        s = String.valueOf(MAX_MARK);
                        edit.setText(s);
                    } else if (cur < MIN_MARK) {
                        s = String.valueOf(MIN_MARK);
                        edit.setText(s);
                    }
                    // Moves the cursor to the end, since setText would otherwise leave it at the
                    // start.
                    edit.setSelection(s.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.equals("") && MIN_MARK != -1 && MAX_MARK != -1) {
                    double index = 0;
                    // Text such as "." or "-" fails to parse; index then stays 0 and nothing is
                    // capped.
                    try {
                        index = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                    }
                    if (index > MAX_MARK) {
                        edit.setText(String.valueOf(MAX_MARK));
                        edit.setSelection(String.valueOf(MAX_MARK).length());
                    }
                }
            }
        });
    }

    /**
     * 好友时间转换
     *
     * @param time
     * @return
     */
    public static String getFriendTime(long time) {

        Integer ss = 1000;
        Integer mi = ss.intValue() * 60;
        Integer hh = mi.intValue() * 60;
        Integer dd = hh.intValue() * 24;
        // Long division truncates, so partial days and hours are cut rather than rounded.
        Long day = time / dd.intValue();
        Long hour = (time - day.longValue() * dd.intValue()) / hh.intValue();

        String tempTime = null;
        if (day != 0) {
            tempTime = (day.longValue() < 10 ? ("0" + day) : day) + "天" + (hour.longValue() < 10 ? ("0" + hour) : hour) + "小时";
        } else {
            if (hour != 0) {
                tempTime = (hour.longValue() < 10 ? ("0" + hour) : hour) + "小时";
            }
        }
        return tempTime;
    }

    /**
     * 订单时间转换
     *
     * @param time
     * @return
     */
    public static String getConsultTime(long time) {

        Integer ss = 1000;
        Integer mi = ss.intValue() * 60;
        Integer hh = mi.intValue() * 60;
        Integer dd = hh.intValue() * 24;
        Long day = time / dd.intValue();
        Long hour = (time - day.longValue() * dd.intValue()) / hh.intValue();
        Long minute = (time - day.longValue() * dd.intValue() - hour.longValue() * hh.intValue()) / mi.intValue();

        Long second = (time - day.longValue() * dd.intValue() - hour.longValue() * hh.intValue() - minute.longValue() * mi.intValue()) / ss.intValue();

        String tempTime = null;
        if (day != 0) {
            tempTime = day + "天" + (hour.longValue() < 10 ? ("0" + hour) : hour) + "小时" + (minute.longValue() < 10 ? ("0" + minute) : minute) + "分";
        } else {
            if (hour != 0) {
                tempTime = (hour.longValue() < 10 ? ("0" + hour) : hour) + "小时" + (minute.longValue() < 10 ? ("0" + minute) : minute) + "分";
            } else if (minute != 0) {
                tempTime = (minute.longValue() < 10 ? ("0" + minute) : minute) + "分";
            }
        }
        return tempTime;
    }

    /**
     * 好友倒计时转换
     *
     * @param time
     * @return
     */
    public static String getFriendTimes(long time) {

        Integer ss = 1000;
        Integer mi = ss.intValue() * 60;
        Integer hh = mi.intValue() * 60;
        Integer dd = hh.intValue() * 24;
        Long day = time / dd.intValue();
        Long hour = (time - day.longValue() * dd.intValue()) / hh.intValue();
        Long minute = (time - day.longValue() * dd.intValue() - hour.longValue() * hh.intValue()) / mi.intValue();

        Long second = (time - day.longValue() * dd.intValue() - hour.longValue() * hh.intValue() - minute.longValue() * mi.intValue()) / ss.intValue();

        String tempTime = "";
        if (day != 0) {
            tempTime = (day.longValue() < 10 ? ("0" + day) : day) + "天" + (hour.longValue() < 10 ? ("0" + hour) : hour) + "小时" + (minute.longValue() < 10 ? ("0" + minute) : minute) + "分" + (second.longValue() < 10 ? ("0" + second) : second) + "秒";
        } else {
            if (hour != 0) {
                tempTime = (hour.longValue() < 10 ? ("0" + hour) : hour) + "小时" + (minute.longValue() < 10 ? ("0" + minute) : minute) + "分" + (second.longValue() < 10 ? ("0" + second) : second) + "秒";
            } else if (minute != 0) {
                tempTime = (minute.longValue() < 10 ? ("0" + minute) : minute) + "分" + (second.longValue() < 10 ? ("0" + second) : second) + "秒";
            } else {
                tempTime = "00分" + (second.longValue() < 10 ? ("0" + second) : second) + "秒";
            }
        }
        return tempTime;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss"; returns null when the text is empty or does not parse.
     */
    public static String getTimeFormatText(String date) {
        if (CheckUtil.IsEmpty(date)) return null;
        Date othetime = StrToDate(date);
        if (null == othetime) return null;
        Calendar cal = Calendar.getInstance(); //获取现在日期的具体时间
        int oYear = cal.get(Calendar.YEAR);

        // The year is compared as text taken from the first four characters of the input, against
        // the current calendar year.
        String  oT = date.substring(0, 4);

        if (oT.equals("" + oYear)) {
            long diff = new Date().getTime() - othetime.getTime();//这样得到的差值是毫秒级别
            long week = diff / (7 * day);
            long days = diff / (day);
            long hours = diff / (hour);
            long minutes = diff / (minute);

            // The checks are strict and run from largest to smallest: exactly one hour ago gives
            // "60分钟前", and a time in the future gives a negative difference and so "刚刚".
            if (diff > month) {
                return DateToStr(othetime);
            } else if (diff > day) {
                return days + "天前";
            } else if (diff > hour) {
                return hours + "个小时前";
            } else if (diff > minute) {
                return minutes + "分钟前";
            }
            return "刚刚";

        } else {
            // Dates from any other year are shown in full with the year.
            return DateYearToStr(othetime);
        }


    }

    public static String DateToStr(Date date) {

        // Month and day in the default locale, without leading zeros.
        SimpleDateFormat format = new SimpleDateFormat("M月d日");
        String str = format.format(date);
        return str;
    }

    public static String DateYearToStr(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");
        String str = format.format(date);
        return str;
    }

    public static Date StrToDate(String str) {

        // The format is lenient and parse may stop before the end of the text, so trailing
        // characters after the seconds are accepted. Failure prints the trace and returns null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (java.text.ParseException e) {

            e.printStackTrace();
        }
        return date;
    }


    public static int dip2px(Context context, float dpValue) {
        // Same rounding as dp2px, but the density comes from the given context's resources.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getAppVersionName(Context context) {
        // Returns "" when the package cannot be found.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    public static LinearLayout.LayoutParams params(int[] imageWidthHeight, LinearLayout.LayoutParams params, int alighType) {
        // Both alignment branches size the width and then scale the height by the image's aspect
        // ratio with integer maths. On a 1080-pixel-wide screen, a 400×800 image with alighType 1
        // becomes 360 wide and 720 high. Any other alighType leaves params unchanged.
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        try {
            int imageW = imageWidthHeight[0];
            int imageH = imageWidthHeight[1];

            if (1 == alighType) {
                //左边
                if (imageW < imageH || imageW == imageH) {
                    params.width = appScreenWidth / 3;

                } else {
                    params.width = appScreenWidth - 300;

                }
                params.height = params.width * imageH / imageW;
            } else if (2 == alighType) {
                //右边
                if (imageW < imageH) {
                    params.width = appScreenWidth / 3;

                } else {
                    params.width = appScreenWidth - 200;

                }
                params.height = params.width * imageH / imageW;
            }
        } catch (Exception e) {
            // A zero width such as getImageWidthHeight's {0, 0} result, or a short array, throws
            // and lands here, giving a fixed 200-pixel-high box.
            params.width = appScreenWidth - 200;
            params.height = 200;
        }
        return params;
    }


    // 判断APP是否处于运行之中，始终返回 true
    public static boolean isRun(Context context) {
        boolean isAppRunning = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 100 tasks are scanned; the loop only logs the first task whose top or base
        // activity belongs to this package and then stops, without touching the result.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals("com.ralmevo.zj_b") || info.baseActivity.getPackageName().equals("com.ralmevo.zj_b")) {
                Log.i("ActivityService isRun()", info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                break;
            }
        }
        Log.i("ActivityService isRun()", "com.ad 程序  ...isAppRunning......" + isAppRunning);
        return isAppRunning;
    }

    /**
     * True only when the front task's base activity belongs to this app and that task holds more
     * than one activity; an empty or null task list gives false.
     */
    public static boolean stackResumed(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        String packgeName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);

        if (tasks != null && tasks.size() > 0) {

            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);

            if (runningTaskInfo.baseActivity.getPackageName().equals(packgeName)) {

                if (runningTaskInfo.numActivities > 1) {

                    return true;

                }

            }

        }

        return false;

    }

}
