package com.ralmevo.zj_b.tuikit.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds MessageInfo objects for sending and wraps received IM messages.
 */
public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(text);
        return new MessageInfo(msg, V2TIMManager.getInstance().getLoginUser());
    }

    /**
     * A custom message whose data is the given string (the app sends JSON cards).
     */
    public static MessageInfo buildCustomMessage(String data) {
        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(
                data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
        return new MessageInfo(msg, V2TIMManager.getInstance().getLoginUser());
    }

    public static MessageInfo convertTIMMessage(V2TIMMessage msg) {
        return msg == null ? null : new MessageInfo(msg, msg.getSender());
    }

    public static List<MessageInfo> convertTIMMessages(List<V2TIMMessage> msgs) {
        List<MessageInfo> list = new ArrayList<>();
        for (V2TIMMessage m : msgs) {
            list.add(convertTIMMessage(m));
        }
        return list;
    }

    /**
     * The text of a text message, "[自定义消息]" for a custom one.
     */
    public static String getDisplayText(V2TIMMessage msg) {
        if (msg == null) {
            return "";
        }
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            return msg.getTextElem().getText();
        }
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return "[自定义消息]";
        }
        return "";
    }
}
