/*
 * Carries every custom-message payload as one flat object, with custom_type choosing which field
 * group is filled. Gson writes and reads these public fields by name, so renaming a field changes
 * the JSON keys that the sender and the renderer share.
 */
package com.ralmevo.zj_b.chat;

import java.io.Serializable;

public class CustomHelloMessage implements Serializable {
    public String custom_type;
    //名片消息
    public String card_userId;
    public String card_type;
    public String card_nickName;
    public String card_headImg;
    //推广消息
    public long feedId;
    public String recommend_goodsId;
    public String recommend_goodsUnit;
    public String recommend_goodsOrigPrice;
    public String recommend_type;
    public String recommend_goodsName;
    public String recommend_goodsPrice;
    public String recommend_goodsImg;
    public long relationId;
    public int relationType;
    public long shopId;
    public String team_id;

    //砍价消息
    public String bargaining_goodsId;
    public String bargaining_goodsName;
    public String bargaining_goodsPrice;
    public String bargaining_goodsImg;
    public int    activity_type;

    //订单消息
    public String order_orderId;
    public String order_goodsPrice;
    public String order_goodsNum;
    public String order_goodsName;
    public String order_goodsImg;
    public String order_goodsRemark;
    public String order_goodsId;
    public String order_goodsDelivery;
    public String order_goodsResource;

}
