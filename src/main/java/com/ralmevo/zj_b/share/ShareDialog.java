/*
 * A bottom popup that offers share targets in a four-column grid, built from two parallel arrays
 * in the inner ShareAdapter. A tapped cell passes its position to shareType. For the WeChat friend
 * and moments cells, shareType starts a ShareUtils share with only the dialog's ShareCallBack set,
 * so ShareUtils' default title, text, image and link are used. The cancel button dismisses the
 * popup, and the popup's height is capped at 55% of the window.
 */
package com.ralmevo.zj_b.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BottomPopupView implements View.OnClickListener {

    private RecyclerView recyclerView;

    private List<ShareTitleEntity> list = new ArrayList<>();

    /**
     * Supplied by the caller and handed to each ShareUtils started from the grid, which reports
     * 501, 502 or 503 to it.
     */
    private ShareCallBack shareCallBack;

    public ShareDialog(Context context, ShareCallBack shareCallBack) {
        super(context);
        this.shareCallBack = shareCallBack;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup's views exist only from onCreate on, so the listener and adapter are wired
        // here rather than in the constructor.
        findViewById(R.id.cancel).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ShareAdapter adapter = new ShareAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected int getMaxHeight() {
        // Example: a 2000-pixel-high window caps the popup at 1100 pixels; the int cast drops any
        // fraction.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }

    @Override
    protected int getImplLayoutId() {
        // BottomPopupView inflates this layout as the popup's content.
        return R.layout.share_dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

        /**
         * Must match names entry for entry, because a position indexes both arrays and the item
         * count comes from logos alone; a shorter names array would fail when its missing cells
         * are bound.
         */
        private Integer[] logos = new Integer[]{R.mipmap.logo, R.mipmap.wechat, R.mipmap.wechat_friend,
                R.mipmap.sina, R.mipmap.qq_zone, R.mipmap.qq, R.mipmap.zhiyou};
        private String names[] = new String[]{"线下", "微信好友", "微信朋友圈", "新浪微博", "QQ空间", "QQ好友", "之友"};

        private Context context;

        public ShareAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Loads the local icon resource at its original size, with a placeholder shown while
            // it loads.
            Glide.with(context).load(logos[position]).apply(new RequestOptions()
                    .placeholder(R.mipmap.defalt_sfang).override(Target.SIZE_ORIGINAL)).into(holder.share_logo);
            holder.share_text.setText(names[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position doubles as the share type, so reordering the arrays changes
                    // which cells start a share.
                    shareType(v, position);
                }
            });
        }


        // Only the WeChat entries start a share; the other entries do nothing
        private void shareType(View v, int type) {
            // Position 1 shares to WeChat friends and position 2 to WeChat moments, and each tap
            // builds a new ShareUtils.
            switch (type) {
                case 1:
                    new ShareUtils().setShareCallBack(shareCallBack).startShare(Wechat.NAME);
                    break;
                case 2:
                    new ShareUtils().setShareCallBack(shareCallBack).startShare(WechatMoments.NAME);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Seven cells, one per logo.
            return logos.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView share_logo;
            private TextView share_text;

            public ViewHolder(View itemView) {
                super(itemView);
                share_logo = (ImageView) itemView.findViewById(R.id.share_logo);
                share_text = (TextView) itemView.findViewById(R.id.share_text);
            }

        }
    }

}
