/*
 * Builds the JSON request bodies the app's HTTP calls send, with one static method per request.
 * Each method creates a new org.json JSONObject, puts its arguments under the server's field
 * names, and returns the object's text through String.valueOf. No state is shared between calls,
 * so the methods can be used in any order. An exception thrown inside a try is caught and printed,
 * and the keys put before it are still returned. A few methods add fixed values or choose keys by
 * a condition, modifyAmount nests a one-element array, and the last two serialize a bean with Gson
 * instead.
 */
package com.ralmevo.zj_b.http;

import android.util.Log;

import com.google.gson.Gson;
import com.ralmevo.zj_b.chat.chat_record.BlackListEnty;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.UserLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口参数封装
 */

public class InputToJson {
    /**
     * 入驻验证接口
     *
     * @param company
     * @param permitAddress
     * @param certificateNo
     * @param corporation
     * @param phone
     * @param idCard
     * @param typeIds
     * @param typeNames
     * @param effectiveStatus
     * @param efStartDate
     * @param efEndDate
     * @param departmentName
     * @param checkDate
     * @param province
     * @param city
     * @param county
     * @param address
     * @param latitude
     * @param longitude
     * @param addressInfo
     * @param icStatus
     * @param icStartDate
     * @param icEndDate
     * @param permitPath
     * @param otherPaths
     * @param bankPath
     * @param storeFrontPath
     * @param inStorePath
     * @param holdPath
     * @param idAPah
     * @param idBPah
     * @param id
     * @return
     */
    public static String getCompanyCf(String company, String permitAddress, String certificateNo, String corporation, String phone, String idCard, String typeIds, String typeNames, int effectiveStatus, String efStartDate, String efEndDate, String departmentName, String checkDate, int province, int city, int county, String address, String latitude, String longitude, String addressInfo, int icStatus, String icStartDate, String icEndDate, String permitPath, String otherPaths, String bankPath, String storeFrontPath, String inStorePath, String holdPath, String idAPah, String idBPah, String id) {
        // Each String argument is put as it is, and a null String leaves its key out, because
        // JSONObject.put with a null value removes the mapping; the int arguments always appear as
        // JSON numbers.
        JSONObject jo = new JSONObject();
        try {
            jo.put("company", company);
            jo.put("permitAddress", permitAddress);
            jo.put("certificateNo", certificateNo);
            jo.put("corporation", corporation);
            jo.put("phone", phone);
            jo.put("idCard", idCard);
            jo.put("typeIds", typeIds);
            jo.put("typeNames", typeNames);
            jo.put("effectiveStatus", effectiveStatus);
            jo.put("efStartDate", efStartDate);
            // efEndDate is sent only when effectiveStatus is 1. For any other status the key is
            // absent even if an end date is passed, so status 0 with an end date gives a body with
            // efStartDate but no efEndDate.
            if (effectiveStatus == 1) {
                jo.put("efEndDate", efEndDate);
            }
            jo.put("departmentName", departmentName);
            jo.put("checkDate", checkDate);
            // The int region codes go out under other key names: province as provCode, city as
            // cityCode and county as counCode, all as JSON numbers.
            jo.put("provCode", province);
            jo.put("cityCode", city);
            jo.put("counCode", county);
            jo.put("permitPath", permitPath);
            // phone was already put above; putting the same key again replaces it with the same
            // string, so the output holds one phone entry.
            jo.put("phone", phone);
            jo.put("address", address);
            jo.put("latitude", latitude);
            jo.put("longitude", longitude);
            jo.put("addressInfo", addressInfo);
            jo.put("icStatus", icStatus);
            jo.put("icStartDate", icStartDate);
            jo.put("icEndDate", icEndDate);
            jo.put("otherPaths", otherPaths);
            jo.put("bankPath", bankPath);
            jo.put("storeFrontPath", storeFrontPath);
            jo.put("inStorePath", inStorePath);
            jo.put("holdPath", holdPath);
            jo.put("idAPah", idAPah);
            jo.put("idBPah", idBPah);
            jo.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try, so if a put failed it logs the partial object that is about to
        // be returned.
        Log.e("DSDSDSDSD", "getCompanyCf: " + jo);
        Log.e("TAG", "getCompanyCf: " + jo.optString(""));
        // String.valueOf calls toString on the object and gives compact JSON text, never null;
        // every method below returns its body the same way.
        return String.valueOf(jo);
    }


    /**
     * 密码登录接口参数
     *
     * @param userName
     * @param password
     * @return
     */
    public static String loginByPsw(String userName, String password) {
        // The key is lower-case username even though the parameter is userName, and the password
        // goes out exactly as passed in.
        JSONObject jo = new JSONObject();
        try {
            jo.put("username", userName);
            jo.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    /**
     * 发布内容
     *
     * @param articleContent 内容
     * @param articleTitle   标题
     * @param articleType    类型
     * @param imgs           图片
     * @param isTalk         为1或2且有库存时附带价格、库存等信息
     * @param isView         是否公示
     * @param price          价格
     * @param stock          库存
     * @param deliverType    配送方式
     * @return
     */
    public static String creatContent(String articleContent, String articleTitle, String articleType, String imgs, String isTalk, String isView, String price, String stock, String deliverType) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("articleContent", articleContent);
            jo.put("articleTitle", articleTitle);
            jo.put("articleType", articleType);
            jo.put("imgs", imgs);
            // There are three outcomes. A non-empty stock with isTalk "1" or "2" adds isView,
            // price, isTalk, stock and deliverType. A non-empty stock with any other isTalk adds
            // none of them, so no isTalk key is sent. A stock that CheckUtil.IsEmpty treats as
            // empty sends isTalk "0" and ignores price, isView and deliverType. For example, stock
            // "5", isTalk "2" and price "9.9" give the four base keys plus all five extras.
            if (!CheckUtil.IsEmpty(stock)) {
                // equals is called on isTalk, so a null isTalk with a non-empty stock throws a
                // NullPointerException. The catch below absorbs it, and the result has only
                // articleContent, articleTitle, articleType and imgs.
                if (isTalk.equals("1") || isTalk.equals("2")) {
                    jo.put("isView", isView);
                    jo.put("price", price);
                    jo.put("isTalk", isTalk);
                    jo.put("stock", stock);
                    jo.put("deliverType", deliverType);
                }
            } else {
                jo.put("isTalk", "0");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    /**
     * 姓名
     */
    public static String setShopOwnerNick(String nikename) {
        // This is a one-key body; setShopOwnerHead, setShopHead, setShopName, setShopDesc and
        // setShopRemark below each do the same with their own single key.
        JSONObject jo = new JSONObject();
        try {
            jo.put("nikename", nikename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    /**
     * 头像
     */
    public static String setShopOwnerHead(String icon) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("icon", icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    /**
     * logo
     */
    public static String setShopHead(String logo) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("logo", logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

//    店铺名称

    public static String setShopName(String name) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    //        介绍
    public static String setShopDesc(String details) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("details", details);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    //        备注
    public static String setShopRemark(String shopNote) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("shopNote", shopNote);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    //订单收货地址

    public static String setOrderAdr(String receiverName, String receiverPhone, String receiverProvince, String receiverRegion, String receiverDetailAddress) {
        // The five receiver fields are sent flat at the top level, with province and region as
        // plain strings.
        JSONObject jo = new JSONObject();
        try {
            jo.put("receiverName", receiverName);
            jo.put("receiverPhone", receiverPhone);
            jo.put("receiverProvince", receiverProvince);
            jo.put("receiverRegion", receiverRegion);
            jo.put("receiverDetailAddress", receiverDetailAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    //        营业状态与时间
    public static String setShopTime(String status, String businessWeek, String businessTime) {
        JSONObject jo = new JSONObject();
        try {
            // Android's JSONObject keeps insertion order, so the text lists businessTime before
            // businessWeek, the reverse of the parameter order; a server that reads by key sees no
            // difference.
            jo.put("status", status);
            jo.put("businessTime", businessTime);
            jo.put("businessWeek", businessWeek);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    //更新客服
    public static String updataKefu(String id, String name, String phone) {
        // All three values are strings, so id is sent quoted rather than as a JSON number.
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", id);
            jo.put("name", name);
            jo.put("phone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    public static String updataShopAdr(String addressInfo, String latitude, String longitude, String counCode) {
        // Unlike getCompanyCf, latitude, longitude and the county code are strings here, so the
        // JSON holds them as quoted values.
        JSONObject jo = new JSONObject();
        try {
            jo.put("addressInfo", addressInfo);
            jo.put("latitude", latitude);
            jo.put("longitude", longitude);
            jo.put("counCode", counCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    public static String updataShopReplyStatus(String replyStatus) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("replyStatus", replyStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    public static String updataShopReplyContent(String newReply, String oldReply) {
        JSONObject jo = new JSONObject();
        try {
            // The new and old reply texts go together in one body, each under its own key.
            jo.put("newReply", newReply);
            jo.put("oldReply", oldReply);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    public static String addBankCard(String bankCode, String cardHolder, String cardNo, String cityCode, String counCode, String name, String provCode, String phone) {
        // The region codes are strings here, under the same provCode, cityCode and counCode keys
        // that getCompanyCf fills with numbers.
        JSONObject jo = new JSONObject();
        try {
            jo.put("bankCode", bankCode);
            jo.put("cardHolder", cardHolder);
            jo.put("cardNo", cardNo);
            jo.put("cityCode", cityCode);
            jo.put("counCode", counCode);
            jo.put("name", name);
            jo.put("provCode", provCode);
            jo.put("phone", phone);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    public static String cashOut(String totalAmount) {
        JSONObject jo = new JSONObject();
        try {
            // The amount is a string and is sent quoted, so its decimal places and format are
            // exactly what the caller passes.
            jo.put("totalAmount", totalAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    public static String createCollage(String collageName, String collageStartTime, String collageEndTime, String
            userTime, String alonePrice, String collagePrice,
                                       String collageTotal, String distance, String activityBriefly, String imgs
            , String activityDetails, String userRule, String maxBug, String minBug, int deliverType) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("collageName", collageName);
            jo.put("collageStartTime", collageStartTime);
            jo.put("collageEndTime", collageEndTime);
            jo.put("userTime", userTime);
            jo.put("alonePrice", alonePrice);
            jo.put("collagePrice", collagePrice);
            jo.put("collageTotal", collageTotal);
            jo.put("distance", distance);
            // The int deliverType parameter is sent under the key deliveryMode as a JSON number,
            // not under deliverType.
            jo.put("deliveryMode", deliverType);
            jo.put("activityBriefly", activityBriefly);
            jo.put("userRule", userRule);
            jo.put("imgs", imgs);
            jo.put("activityDetails", activityDetails);
            jo.put("maxBug", maxBug);
            jo.put("minBug", minBug);
            // These log the two raw price strings inside the try, before the body is returned.
            Log.e("TAG", "createCollage: " + alonePrice);
            Log.e("TAG", "createCollage: " + collagePrice);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.valueOf(jo);

    }


    /**
     * activityName 活动名称
     * startTime      活动开始时间
     * endTime        活动结束时间
     * useStartTime   活动核销开始时间
     * useEndTime     活动核销结束时间
     * userTime       用户可用时间
     * deliveryMode   配送方式
     * <p>
     * originalPrice   商品原价
     * activityNumber  活动数量
     * activityPrice   活动价格
     * shopTotal       商品库存
     * userRule        使用规则
     * activityBriefly 简介
     * imgs            图文
     * activityDetails 内容
     * maxBug          最多购买
     * minBug          最少购买
     *
     * @return
     */
    public static String createGroupBuy(String activityName,
                                        String startTime,
                                        String endTime,
                                        String useStartTime,
                                        String useEndTime,
                                        String userTime,
                                        int deliveryMode,

                                        String originalPrice,
                                        int activityNumber,
                                        String activityPrice,
                                        int shopTotal,
                                        String userRule,
                                        String activityBriefly,
                                        String imgs,
                                        String activityDetails,
                                        String maxBug,
                                        String minBug) {
        // activityNumber, shopTotal and deliveryMode are ints and go out as JSON numbers; the
        // prices, times and purchase limits are strings passed through unchanged. Only
        // JSONException is caught here, not Exception as in most methods.
        JSONObject jo = new JSONObject();
        try {
            jo.put("activityName", activityName);
            jo.put("startTime", startTime);
            jo.put("endTime", endTime);
            jo.put("useStartTime", useStartTime);
            jo.put("useEndTime", useEndTime);
            jo.put("userTime", userTime);
            jo.put("deliveryMode", deliveryMode);
            jo.put("originalPrice", originalPrice);
            jo.put("activityNumber", activityNumber);
            jo.put("activityPrice", activityPrice);
            jo.put("shopTotal", shopTotal);
            jo.put("userRule", userRule);
            jo.put("activityBriefly", activityBriefly);
            jo.put("imgs", imgs);
            jo.put("activityDetails", activityDetails);
            jo.put("maxBug", maxBug);
            jo.put("minBug", minBug);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return String.valueOf(jo);
    }

    //        一级评论

    public static String addOneComment(String content, String relationType, String topId, String feedId) {
        // A first-level comment always carries replyType "1" and commentType "1"; the caller
        // supplies only content, relationType, topId and feedId.
        JSONObject jo = new JSONObject();
        try {
            jo.put("content", content);
            jo.put("relationType", relationType);
            jo.put("topId", topId);
            jo.put("feedId", feedId);
            jo.put("replyType", "1");
            jo.put("commentType", "1");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.valueOf(jo);
    }


    //        二级评论

    public static String addTwoComment(String content, String fromId, String pid, String topId) {
        // A second-level reply differs from addOneComment by replyType "2" and by fromId and pid
        // in place of relationType and feedId, while commentType stays "1".
        JSONObject jo = new JSONObject();
        try {
            jo.put("commentType", "1");
            jo.put("content", content);
            jo.put("fromId", fromId);
            jo.put("pid", pid);
            jo.put("replyType", "2");
            jo.put("topId", topId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    // 验证码登录

    public static String loginByCode(String phone, String phoneCode, String inviteCode, String password) {
        // Any of these four that is null is left out of the body rather than sent as JSON null, so
        // one method can build bodies with or without password or inviteCode.
        JSONObject jo = new JSONObject();
        try {
            jo.put("phone", phone);
            jo.put("password", password);
            jo.put("phoneCode", phoneCode);
            jo.put("inviteCode", inviteCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    // 注销账号

    public static String subDeathAccount(String phoneCode, String woReason) {
        // Only the code and the reason are sent; nothing else is added to identify the account in
        // the body.
        JSONObject jo = new JSONObject();
        try {
            jo.put("phoneCode", phoneCode);
            jo.put("woReason", woReason);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    // 忘记密码

    public static String resetPsw(String newPassword, String phone,
                                  String phoneCode) {
        // All three fields are required strings from the caller, and none is checked or
        // transformed here.
        JSONObject jo = new JSONObject();
        try {
            jo.put("newPassword", newPassword);
            jo.put("phone", phone);
            jo.put("phoneCode", phoneCode);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    // 修改手机号

    public static String resetPhone(String newPhone, String password,
                                    String phoneCode) {
        // The new phone number is sent together with the password and phoneCode in one body.
        JSONObject jo = new JSONObject();
        try {
            jo.put("newPhone", newPhone);
            jo.put("phoneCode", phoneCode);
            jo.put("password", password);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    public static String consultList(String addressId, String consultId,
                                     String proof, String reason,
                                     String refundExplain, String refundId, String status) {
        // All seven fields, including status and both ids, are strings and are sent quoted.
        JSONObject jo = new JSONObject();
        try {
            jo.put("addressId", addressId);
            jo.put("consultId", consultId);
            jo.put("proof", proof);
            jo.put("reason", reason);
            jo.put("refundExplain", refundExplain);
            jo.put("refundId", refundId);
            jo.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    public static String refundApply(String refundId, String orderId,
                                     String detailId, String refundExplain,
                                     String proof, String reason, String refundType, String refundWay) {
        // The eight values are copied under keys that match the parameter names, and only
        // JSONException is caught.
        JSONObject jo = new JSONObject();
        try {
            jo.put("refundId", refundId);
            jo.put("orderId", orderId);
            jo.put("detailId", detailId);
            jo.put("refundExplain", refundExplain);
            jo.put("proof", proof);
            jo.put("reason", reason);
            jo.put("refundType", refundType);
            jo.put("refundWay", refundWay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    /**
     * 修改价格
     *
     * @param orderId  订单id
     * @param detailId 订单detail id
     * @param price    修改后的价格
     * @return
     */
    public static String modifyAmount(String orderId, String type, String
            detailId, String price) {
        JSONObject jo = new JSONObject();
        JSONArray jsonArr = new JSONArray();

        // For example, orderId "7", type "1", detailId "3" and price "9.90" give
        // {"orderId":"7","type":"1","unitModifyList":[{"detailId":"3","modifyAmount":"9.90"}]}.
        JSONObject jo1 = new JSONObject();
        try {
            jo.put("orderId", orderId);
            jo.put("type", type);

            jo1.put("detailId", detailId);
            jo1.put("modifyAmount", price);

            // The list always has exactly one element, so one call changes one detailId, and the
            // price is sent under the key modifyAmount.
            jsonArr.put(jo1);
            jo.put("unitModifyList", jsonArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("TAG", "modifyAmount: " + jo);
        return String.valueOf(jo);
    }

    /**
     * 保存地址
     *
     * @return
     */
    public static String saveAdr(String id, String address, String addressInfo, String counCode, String latitude,
                                 String
                                         longitude, String name, String phone, String status, String tag) {
        // A null id leaves the key out, so this method can produce bodies either with or without
        // an id.
        JSONObject jo = new JSONObject();
        try {
            jo.put("address", address);
            jo.put("addressInfo", addressInfo);
            jo.put("counCode", counCode);
            jo.put("latitude", latitude);
            jo.put("longitude", longitude);
            jo.put("name", name);
            jo.put("phone", phone);
            jo.put("status", status);
            jo.put("id", id);
            jo.put("tag", tag);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    /**
     * @param counCode      区县代码
     * @param deviceBrand   手机品牌
     * @param deviceType    手机型号
     * @param deviceVersion 手机系统版本
     * @param grid          经纬度
     * @return
     */
    public static String addBehavior(String counCode, String deviceBrand, String deviceType, String deviceVersion, String grid) {
        // grid is one string holding both coordinates, unlike saveAdr, which sends latitude and
        // longitude as separate keys.
        JSONObject jo = new JSONObject();
        try {
            jo.put("counCode", counCode);
            jo.put("deviceBrand", deviceBrand);
            jo.put("deviceType", deviceType);
            jo.put("deviceVersion", deviceVersion);
            jo.put("grid", grid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    /**
     * 订单操作
     *
     * @param discussContent  内容
     * @param discussDelivery 配送方式
     * @param discussImg      商品LOGO
     * @param discussName     商品名称
     * @param discussNum      商品数量
     * @param discussPrice    商品价格
     * @param messageId       订单详情ID
     * @return
     */
    public static String order(String discussContent, String discussDelivery, String discussImg, String
            discussName, String discussNum, String discussPrice, String messageId) {
        // All seven discuss fields are strings, including the quantity and the price, and nothing
        // is computed from them.
        JSONObject jo = new JSONObject();
        try {
            jo.put("discussContent", discussContent);
            jo.put("discussDelivery", discussDelivery);
            jo.put("discussImg", discussImg);
            jo.put("discussName", discussName);
            jo.put("discussNum", discussNum);
            jo.put("discussPrice", discussPrice);
            jo.put("messageId", messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    /**
     * 添加评价
     *
     * @param content
     * @param id
     * @param orderId
     * @return
     */

    public static String addEvaluate(String content, String id, String orderId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("conten", content);
            jo.put("id", id);
            jo.put("orderId", orderId);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    public static String subReport(String content, String counCode, String imgPaths, String subId, String subType, String typeName) {
        // imgPaths is sent as one string value, not as a JSON array.
        JSONObject jo = new JSONObject();
        try {
            jo.put("content", content);
            jo.put("counCode", counCode);
            jo.put("imgPaths", imgPaths);
            jo.put("subId", subId);
            jo.put("subType", subType);
            jo.put("typeName", typeName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    public static String creatPingTuan(String articleContent, String imgs, String mountId) {
        JSONObject jo = new JSONObject();
        try {
            // The fixed articleType "1" and isTalk "3" are set here; creatContent never produces
            // isTalk "3", and no title, price or stock is sent.
            jo.put("articleType", "1");
            jo.put("articleContent", articleContent);
            jo.put("imgs", imgs);
            jo.put("isTalk", "3");
            jo.put("mountId", mountId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.valueOf(jo);
    }


    /**
     * @param address        详细地址
     * @param addressInfo    地址
     * @param inStorePath    店内照
     * @param storeFrontPath 门头照
     * @return
     */
    public static String setAgain(String address, String addressInfo,String inStorePath ,  String storeFrontPath) {
        // Only the two address strings and two photo paths are sent, under the same key names
        // getCompanyCf uses for them.
        JSONObject jo = new JSONObject();
        try {
            jo.put("address", address);
            jo.put("addressInfo", addressInfo);
            jo.put("inStorePath", inStorePath);
            jo.put("storeFrontPath", storeFrontPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }

    /**
     * 重置密码
     *
     * @param newPassword 新密码
     * @param oldPassword 旧密码
     * @param phone       手机
     * @param phoneCode   验证码
     * @return
     */
    public static String resetPassword(String newPassword, String oldPassword,
                                       String phone, String phoneCode) {
        // Unlike resetPsw, this body also includes oldPassword next to the new password, the phone
        // and phoneCode.
        JSONObject jo = new JSONObject();
        try {
            jo.put("newPassword", newPassword);
            jo.put("oldPassword", oldPassword);
            jo.put("phone", phone);
            jo.put("phoneCode", phoneCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(jo);
    }


    public static String addBlacks(UserLog bean) {
        // Gson writes the bean's fields as JSON using their field names. A new Gson is built on
        // every call, and a null bean gives the text null.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        return json;
    }
    public static String addBlack(BlackListEnty bean) {
        // This works the same as addBlacks, but for a BlackListEnty bean.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        return json;
    }


}
