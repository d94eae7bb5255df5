/*
 * Inflates one card layout into a message bubble and fills the image, label, title, price and
 * description from the message's fields. custom_type picks which fields are used, and empty values
 * hide their views. Only the bargaining card reacts to a tap. recommendLabel turns recommend_type
 * into the label text.
 */
package com.ralmevo.zj_b.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralmevo.zj_b.MyApplication;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

/**
 * Draws the custom chat cards inside a message bubble. custom_type selects the card: "1" a
 * contact card, "2" a recommended item, "3" a bargaining item, "4" a bargaining order. A tap on a
 * bargaining card opens ActivityDialog to make the order for it.
 */
public class CustomHelloTIMUIController {

    public static void onDraw(ICustomMessageViewGroup parent, final CustomHelloMessage data) {
        // With a null parent or message, nothing is drawn.
        if (parent == null || data == null) {
            return;
        }
        // The application context serves inflation, image loading and the tap's start, so the card
        // does not depend on any one activity.
        final Context context = MyApplication.getAppContext();
        // Inflated without a root, then added through the bubble's own method.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_custom_card, null, false);
        parent.addMessageContentView(view);

        ImageView card_img = view.findViewById(R.id.card_img);
        TextView card_label = view.findViewById(R.id.card_label);
        TextView card_title = view.findViewById(R.id.card_title);
        TextView card_price = view.findViewById(R.id.card_price);
        TextView card_desc = view.findViewById(R.id.card_desc);

        String img = null;
        String label;
        String title;
        String price = null;
        String desc = null;
        // A null custom_type becomes "" and falls to the default card.
        String type = data.custom_type == null ? "" : data.custom_type;
        switch (type) {
            case "1":
                img = data.card_headImg;
                // card_type "2" gives a merchant card; any other value, null included, gives a
                // personal card.
                label = "2".equals(data.card_type) ? "商家名片" : "个人名片";
                title = data.card_nickName;
                break;
            case "2":
                img = data.recommend_goodsImg;
                label = recommendLabel(data.recommend_type);
                title = data.recommend_goodsName;
                price = data.recommend_goodsPrice;
                break;
            case "3":
                img = data.bargaining_goodsImg;
                label = "议价";
                title = data.bargaining_goodsName;
                price = data.bargaining_goodsPrice;
                desc = "点击发起议价下单";
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityDialog.class);
                        // The whole message travels as the "data" extra.
                        intent.putExtra("data", data);
                        // The application context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                break;
            case "4":
                img = data.order_goodsImg;
                label = "议价订单";
                title = data.order_goodsName;
                price = data.order_goodsPrice;
                // For example, quantity "2" and remark "red" give "数量：2  备注：red". With both empty,
                // desc is "" and stays hidden.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(data.order_goodsNum)) {
                    sb.append("数量：").append(data.order_goodsNum);
                }
                if (!TextUtils.isEmpty(data.order_goodsRemark)) {
                    if (sb.length() > 0) {
                        sb.append("  ");
                    }
                    sb.append("备注：").append(data.order_goodsRemark);
                }
                desc = sb.toString();
                break;
            default:
                // An unknown type shows only the placeholder title, with no label, price,
                // description or image.
                label = "";
                title = "[不支持的消息]";
                break;
        }

        card_label.setText(label);
        card_label.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        card_title.setText(title == null ? "" : title);
        // A price "12.5" shows as "¥12.5". An empty or null price hides the field.
        card_price.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
        card_price.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        card_desc.setText(desc == null ? "" : desc);
        card_desc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        // A missing image hides the view. Otherwise Glide shows the placeholder until the image
        // loads.
        if (TextUtils.isEmpty(img)) {
            card_img.setVisibility(View.GONE);
        } else {
            card_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(img).placeholder(R.mipmap.defalt_sfang).into(card_img);
        }
    }

    /**
     * recommend_type as RecommendAdapter sets it: "1" 直购, "2" 拼单, "3" 拼团, "4" 线下, "5" 议价.
     */
    private static String recommendLabel(String recommendType) {
        // Null reads the same as an unknown value: "推荐".
        if (recommendType == null) {
            return "推荐";
        }
        switch (recommendType) {
            case "1":
                return "直购";
            case "2":
                return "拼单";
            case "3":
                return "拼团";
            case "4":
                return "线下";
            case "5":
                return "议价";
            default:
                return "推荐";
        }
    }
}
