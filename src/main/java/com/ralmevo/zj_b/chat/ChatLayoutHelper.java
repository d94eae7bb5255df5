/*
 * Customizes a chat screen in four ways: it installs a renderer for custom messages, turns on
 * audio and video calls in the input bar, and adds an action that opens RecommendActivity. When
 * ConstantUtil.IS_AUTO is set, it also sends one custom message built from ConstantUtil values.
 * Custom messages travel as JSON of CustomHelloMessage: sendMessage writes them with Gson and
 * CustomMessageDraw reads them back, so both sides depend on that class's field names. sendMessage
 * runs only from customizeChatLayout.
 */
package com.ralmevo.zj_b.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.ralmevo.zj_b.MyApplication;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.ChatLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.input.InputLayout;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfo;
import com.ralmevo.zj_b.tuikit.uikit.modules.message.MessageInfoUtil;
import com.ralmevo.zj_b.utils.ConstantUtil;

public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();
    private Context mContext;
    private PopupWindow mPopWindow;
    private View tv_distribution;
    private int arr;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    /**
     * The draw listener is set before the optional auto-send, so a message sent from here never
     * meets a layout without the custom renderer.
     */
    public void customizeChatLayout(ChatLayout chatLayout) {
        chatLayout.getMessageLayout().setOnCustomMessageDrawListener(new CustomMessageDraw());
        InputLayout inputLayout = chatLayout.getInputLayout();
        inputLayout.enableAudioCall();
        inputLayout.enableVideoCall();
        // IS_AUTO is checked on every call, so customizing the same layout twice with it set sends
        // the message twice.
        if(ConstantUtil.IS_AUTO){
            sendMessage(chatLayout);
        }

        //推荐内容
        InputMoreActionUnit unit8 = new InputMoreActionUnit();
        unit8.setIconResId(R.mipmap.tuijian);
        unit8.setTitleId(R.string.test_recommended_content);
        unit8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The activity is started from the application context rather than mContext,
                    // and Android requires FLAG_ACTIVITY_NEW_TASK for that. The catch keeps a
                    // failed launch from crashing the click.
                    Intent intent = new Intent(MyApplication.getAppContext(), RecommendActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getAppContext().startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        inputLayout.addAction(unit8);
    }

    public class CustomMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
            if (messageInfo.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {  // 处理不同的自定义消息展示
                V2TIMCustomElem timCustomElem = messageInfo.getTimMessage().getCustomElem();
                CustomHelloMessage data = null;
                try {
                    Gson gson = new Gson();
                    // The payload bytes are decoded with the platform default charset, which is
                    // UTF-8 on Android. Gson then matches JSON keys to CustomHelloMessage fields
                    // by name, ignores unknown keys, and leaves missing ones at null or 0.
                    data = gson.fromJson(new String(timCustomElem.getData()), CustomHelloMessage.class);
                } catch (Exception e) {
                    Log.w(TAG, "invalid json: " + new String(timCustomElem.getData()) + " " + e.getMessage());
                }
                // Malformed JSON only logs a warning and leaves data null, so this check covers
                // both a parse failure and a payload that is the JSON literal null.
                if (data == null) {
                    Log.e(TAG, "No Custom Data: " + new String(timCustomElem.getData()));
                    return;
                }
                CustomHelloTIMUIController.onDraw(parent, data);

            }
        }
    }


    /**
     * CUSTOM_TYPE picks the payload: "1" card, "2" recommendation, "3" bargaining, "4" order. Any
     * other value, including null, sends nothing, because the literal sits on the left of equals.
     */
    private void sendMessage(ChatLayout chatLayout) {
        if ("1".equals(ConstantUtil.CUSTOM_TYPE)) {
            Gson gson = new Gson();
            CustomHelloMessage data = new CustomHelloMessage();
            data.custom_type = ConstantUtil.CUSTOM_TYPE;
            data.card_userId = ConstantUtil.CARD_USERID;
            data.card_nickName = ConstantUtil.CARD_NICKNAME;
            data.card_headImg = ConstantUtil.CARD_HEADIMG;
            data.card_type = ConstantUtil.CARD_TYPE;
            // By default Gson skips null String fields but always writes primitives. So a type "1"
            // payload still carries feedId, relationId, relationType, shopId and activity_type as
            // 0.
            String dataStr = gson.toJson(data);
            MessageInfo message = MessageInfoUtil.buildCustomMessage(dataStr);
            chatLayout.sendMessage(message, false);
        } else if ("2".equals(ConstantUtil.CUSTOM_TYPE)) {
            Gson gson = new Gson();
            CustomHelloMessage data = new CustomHelloMessage();
            data.custom_type = ConstantUtil.CUSTOM_TYPE;
            data.recommend_type = ConstantUtil.recommend_type;
            // Name, price and image come from the shared TEXT, PRICE and IMAGE_URL constants,
            // which type "3" also reads for its bargaining fields.
            data.recommend_goodsName = ConstantUtil.TEXT;
            data.recommend_goodsPrice = ConstantUtil.PRICE;
            data.recommend_goodsImg = ConstantUtil.IMAGE_URL;
            data.feedId = ConstantUtil.FEED_ID;
            data.relationId = ConstantUtil.RELATION_ID;
            data.relationType = ConstantUtil.RELATION_TYPE;
            data.shopId = ConstantUtil.SHOP_ID;
            data.team_id = ConstantUtil.TEAM_ID;
            String dataStr = gson.toJson(data);
            MessageInfo message = MessageInfoUtil.buildCustomMessage(dataStr);
            chatLayout.sendMessage(message, false);

        } else if ("3".equals(ConstantUtil.CUSTOM_TYPE)) {

            Gson gson = new Gson();
            CustomHelloMessage data = new CustomHelloMessage();
            data.custom_type = ConstantUtil.CUSTOM_TYPE;
            data.bargaining_goodsId = ConstantUtil.ID;
            data.bargaining_goodsName = ConstantUtil.TEXT;
            data.bargaining_goodsPrice = ConstantUtil.PRICE;
            data.bargaining_goodsImg = ConstantUtil.IMAGE_URL;
            data.activity_type = ConstantUtil.ACTIVITY_TYPE;
            String dataStr = gson.toJson(data);
            MessageInfo message = MessageInfoUtil.buildCustomMessage(dataStr);
            chatLayout.sendMessage(message, false);
        } else if ("4".equals(ConstantUtil.CUSTOM_TYPE)) {

            Gson gson = new Gson();
            CustomHelloMessage data = new CustomHelloMessage();
            data.custom_type = ConstantUtil.CUSTOM_TYPE;

            data.shopId = ConstantUtil.SHOP_ID;
            data.relationType = ConstantUtil.RELATION_TYPE;
            data.relationId = ConstantUtil.RELATION_ID;
            data.feedId = ConstantUtil.FEED_ID;
            data.order_orderId = ConstantUtil.ORDER_ID;
            data.order_goodsPrice = ConstantUtil.PRICE;
            // Goods count, name and image are filled from CARD_NUM, CARD_NICKNAME and
            // CARD_HEADIMG, so those constants must hold order data whenever CUSTOM_TYPE is "4".
            data.order_goodsNum = ConstantUtil.CARD_NUM;
            data.order_goodsName = ConstantUtil.CARD_NICKNAME;
            data.order_goodsImg = ConstantUtil.CARD_HEADIMG;
            data.order_goodsRemark = ConstantUtil.REMARKS;
            data.order_goodsId = ConstantUtil.ID;
            data.order_goodsDelivery = ConstantUtil.DISTRIBUTION;
            data.order_goodsResource = ConstantUtil.SOURCE;


            String dataStr = gson.toJson(data);
            MessageInfo message = MessageInfoUtil.buildCustomMessage(dataStr);
            chatLayout.sendMessage(message, false);
        }
    }

}
