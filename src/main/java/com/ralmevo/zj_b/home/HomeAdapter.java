/*
 * Binds home feed entries into item_home rows. Each row shows an image grid, a single sized image
 * or a video cover depending on feed type, along with counts, a month and day date label, and
 * click handlers. Menu and like taps store the tapped row in the shared field pos, and like taps
 * also store its like view in zanNum_text, before a GET request goes out through NetUtils. The
 * reply reaches onResponse, which switches on the request path and uses pos to update like state
 * or remove the row. The adapter is also the callback for the attach menu, the network replies and
 * the share dialog, and a nested adapter lays out square image thumbnails.
 */
package com.ralmevo.zj_b.home;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.ralmevo.zj_b.GlobalVariable;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.info.HomeColleageInfoActivity;
import com.ralmevo.zj_b.home.info.HomeLongInfoActivity;
import com.ralmevo.zj_b.home.info.HomeMoodInfoActivity;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.share.ShareCallBack;
import com.ralmevo.zj_b.share.ShareDialog;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.ImageLoader;
import com.ralmevo.zj_b.utils.ImageLoaderNoCach;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.utils.activity.VideoPlayActivity;
import com.ralmevo.zj_b.utils.adapter.NineGridViewAdapter2;
import com.ralmevo.zj_b.utils.view.AttachPopupUtils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> implements AttachPopupUtils.AttachCallback, NetUtils.Callback, ShareCallBack {


    /**
     * Replaced wholesale by setdata and read by every bind and handler; it starts empty, so the
     * item count is 0 until data arrives.
     */
    private List<HomeListData.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Row index of the last menu or like tap. onSelectListener, offShelf, deleteGoods, zan and
     * onResponse all read it, so a reply acts on whatever row pos holds when the reply arrives.
     */
    private int pos;
    private Context context;
    private int zan_num = 0;
    /**
     * Like label of the last tapped row; onResponse changes its icon and count text.
     */
    private TextView zanNum_text;
    private int queryType;

    public HomeAdapter(Context context, int queryType) {
        this.context = context;
        this.queryType = queryType;
    }

    /**
     * Keeps the caller's list reference, so rows that onResponse removes are also removed from the
     * caller's list.
     */
    public void setdata(List<HomeListData.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
        return new HomeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeAdapter.ViewHolder holder, final int position) {
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Feed type 1 is an image post: more than one image fills the nine-grid, and exactly one
        // image is shown alone in video_lay with the play icon hidden.
        if (list.get(position).getFeedType() == 1) {
            if (list.get(position).getImgs()!=null &&list.get(position).getImgs().size() > 1) {
                holder.video_lay.setVisibility(View.GONE);
                holder.nineGrideView.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.get(position).getImgs().size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(list.get(position).getImgs().get(i));
                    info.setBigImageUrl(list.get(position).getImgs().get(i));
                    imageInfo.add(info);
                }
                // Each URL serves as both the thumbnail and the large image.
                holder.nineGrideView.setAdapter(new NineGridViewAdapter2(context, imageInfo));
            } else if (list.get(position).getImgs()!=null  &&  list.get(position).getImgs().size() == 1) {
                holder.nineGrideView.setVisibility(View.GONE);
                holder.video_play.setVisibility(View.GONE);
                holder.video_lay.setVisibility(View.VISIBLE);
                // Element 0 is read as the width and element 1 as the height.
                int[] ints = Utils.getImageWidthHeight(list.get(position).getImgs().get(0));
                int w = ints[0];
                int h = ints[1];
                int woidth = ScreenUtils.getAppScreenWidth();
                LinearLayout.LayoutParams img_params = (LinearLayout.LayoutParams) holder.video_lay.getLayoutParams();
                // Portrait and square images get a third of the screen width, and landscape images
                // get the screen width minus 300 px. For example, on a 1080 px screen an 800x600
                // image gets width 780, and a 600x900 image gets width 360.
                if (w < h) {
                    woidth = woidth / 3;
                } else if (w == h) {
                    woidth = woidth / 3;
                } else {
                    woidth -= 300;
                }
                img_params.width = woidth;
                // Multiplying before dividing keeps integer precision and the source aspect ratio:
                // 780 * 600 / 800 = 585, and 360 * 900 / 600 = 540.
                img_params.height = img_params.width * h / w;
                holder.video_lay.setLayoutParams(img_params);
                Glide.with(context).load(list.get(position).getImgs().get(0)).into(holder.videImg);
            }

        } else if (list.get(position).getFeedType() == 2) {

            // Feed type 2 is a video post; only the first entry ending in .mp4 is used, and the
            // break stops the scan there.
            for (int i = 0; i < list.get(position).getImgs().size(); i++) {
                if (list.get(position).getImgs().get(i).endsWith(".mp4")) {
                    holder.video_lay.setVisibility(View.VISIBLE);
                    holder.video_play.setVisibility(View.VISIBLE);
                    holder.nineGrideView.setVisibility(View.GONE);
                    int[] ints = Utils.getImageWidthHeight(list.get(position).getImgs().get(i));
                    // A portrait video gets a quarter of the screen width (half of half, e.g. 1080
                    // gives 270) with its height left unchanged. A landscape video keeps its
                    // current layout params, and both load the cover from the URL plus
                    // FIRST_VIDEO_IMG.
                    if (ints[0] < ints[1]) {
                        int woidth = ScreenUtils.getAppScreenWidth() / 2;
                        LinearLayout.LayoutParams img_params = (LinearLayout.LayoutParams) holder.video_lay.getLayoutParams();
                        img_params.width = woidth / 2;
                        holder.video_lay.setLayoutParams(img_params);
                        Glide.with(context).load(list.get(position).getImgs().get(i) + GlobalVariable.FIRST_VIDEO_IMG).into(holder.videImg);
                    } else {
                        Glide.with(context).load(list.get(position).getImgs().get(i) + GlobalVariable.FIRST_VIDEO_IMG).into(holder.videImg);
                    }
                    break;
                }
            }

        } else {
            // Any other feed type hides both media views.
            holder.nineGrideView.setVisibility(View.GONE);
            holder.video_lay.setVisibility(View.GONE);
        }
        // The like icon is set on every bind so a recycled holder shows this row's state: zan2
        // when likeType is 1, zanbtn otherwise.
        holder.zan_num.setCompoundDrawablesWithIntrinsicBounds(context.getResources().
                getDrawable(list.get(position).getLikeType() == 1 ? R.mipmap.zan2 : R.mipmap.zanbtn), null, null, null);
        if (!CheckUtil.IsEmpty(list.get(position).getFeedContent())) {
            holder.desc.setText(list.get(position).getFeedContent());
        } else {
            holder.desc.setText("");
        }
        // Exposure is shown raw, while shares, comments and likes go through Utils.getFriendNum.
        holder.expose_num.setText("" + list.get(position).getExposure());
        holder.share_num.setText(Utils.getFriendNum(list.get(position).getShares()));
        holder.message_num.setText(Utils.getFriendNum(list.get(position).getComments()));
        holder.zan_num.setText(Utils.getFriendNum(list.get(position).getLikes()));
        // Stores the bound position so the video click can read it back.
        holder.video_lay.setTag(position);
        // createTime is parsed with the full pattern and reformatted as MM-dd; the split puts the
        // month in split[0] and the day in split[1], and the month label gets the 月 suffix.
        String s = TimeUtils.date2String(TimeUtils.string2Date(list.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "MM-dd");
        String[] split = s.split("-");
        holder.day_text.setText(split[1]);
        holder.month_text.setText(split[0] + "月");
        // showType 0 hides the order count block, and any other value shows orderNum.
        if (list.get(position).getShowType() == 0) {
            holder.orderNum_lay.setVisibility(View.GONE);
        } else {
            holder.orderNum_lay.setVisibility(View.VISIBLE);
            holder.order_num.setText("" + list.get(position).getOrderNum());
        }
        // Each listener captures this bind's position and is replaced on the next bind of the
        // holder.
        holder.chabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the menu opens because onSelectListener reads pos rather than
                // receiving the row.
                pos = position;
                chaPoup(holder.chabtn);
            }
        });
        holder.video_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Feed type 1 opens the single image in the XPopup viewer, animating from
                    // videImg; any other type starts VideoPlayActivity. Exceptions are caught and
                    // printed.
                    if (list.get(position).getFeedType() == 1) {
                        XPopup.Builder builder = new XPopup.Builder(context);
                        builder.asImageViewer(holder.videImg, list.get(position).getImgs().get(0), new ImageLoader()).show();
                    } else {
                        // Uses the first .mp4 entry of imgs as the video URL and that entry plus
                        // FIRST_VIDEO_IMG as its cover.
                        int i = (int) holder.video_lay.getTag();
                        // Falls back to the first entry when no entry ends in .mp4.
                        String videoUrl = list.get(i).getImgs().get(0);
                        for (String img : list.get(i).getImgs()) {
                            if (img.endsWith(".mp4")) {
                                videoUrl = img;
                                break;
                            }
                        }
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("video_url", videoUrl);
                        intent.putExtra("video_img", videoUrl + GlobalVariable.FIRST_VIDEO_IMG);
                        ActivityUtils.startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.share_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records no row, so sharing does not touch pos.
                popShare();

            }
        });
        holder.zan_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the row and its like view are stored because zan snapshots them for the
                // reply.
                pos = position;
                zanNum_text = holder.zan_num;
                zan();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Returns early on a tap that ButtonUtils reports as too quick after the last
                    // one.
                    if (ButtonUtils.isFastClick()) {
                        return;
                    }
                    //短文
                    if (list.get(position).getRelationType() == 3) {
                        Intent intent = new Intent(context, HomeMoodInfoActivity.class);
                        intent.putExtra("data", (Serializable) list.get(position));
                        intent.putExtra("id", "" + list.get(position).getRelationId());
                        intent.putExtra("relationType", "" + list.get(position).getRelationType());
                        intent.putExtra("position", position);
                        intent.putExtra("img", String.valueOf(list.get(position).getImgs()));
                        Log.e(TAG, "onClick: 短文" );
                        context.startActivity(intent);
                    } else if (list.get(position).getRelationType() == 2) {
                        Log.e(TAG, "onClick: 长文" );
                        Intent intent = new Intent(context, HomeLongInfoActivity.class);
                        intent.putExtra("data", (Serializable) list.get(position));
                        intent.putExtra("id", "" + list.get(position).getRelationId());
                        intent.putExtra("relationType", "" + list.get(position).getRelationType());
                        context.startActivity(intent);
                    } else if (list.get(position).getRelationType() == 1) {
                        Intent intent = new Intent(context, HomeColleageInfoActivity.class);
                        intent.putExtra("data", (Serializable) list.get(position));
                        Log.e(TAG, "onClick: 拼单");
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the share dialog with this adapter as its ShareCallBack.
     */
    private void popShare() {
        new XPopup.Builder(context)
                .asCustom(new ShareDialog(context, this))
                .show();

    }

    private void chaPoup(View view) {
        // Index 0 is off-shelf and index 1 is delete; id 2001 lets onSelectListener recognise this
        // menu.
        String[] list = {"下架", "删除"};
        AttachPopupUtils.popAttach(view, context, list,new int[0], this, R.layout.attach_layout, R.layout.item_attachpop, 2001).show();
    }

    @Override
    public int getItemCount() {
        // Equals the current list size, which falls after each successful delete or off-shelf.
        return list.size();
    }

    @Override
    public void onSelectListener(int position, final String text, int id) {
        if (id == 2001) {
            if (position == 0) {
                if (list.get(pos).getEndType() == 0) {
                    Toast.makeText(context, "历史记录不允许下架", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (list.get(pos).getShowType() != 0){
                    offShelf();
                    Log.e(TAG, "onSelectListener: "+list.get(pos).getShowType() );
                }else {
                    Log.e(TAG, "onSelectListener: "+list.get(pos).getShowType() );
                    Toast.makeText(context, "长短文不允许下架", Toast.LENGTH_SHORT).show();
                }


            }
            if (position == 1) {
                deleteGoods();
            }
        }
    }

    /**
     * Sends feedId, relationType and relationId of row pos. The path doubles as the tag that
     * onResponse switches on, and the loading dialog shown here is dismissed in onResponse or
     * onError.
     */
    private void offShelf() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("feedId", "" + list.get(pos).getId())
                .addParams("relationType", "" + list.get(pos).getRelationType())
                .addParams("relationId", "" + list.get(pos).getRelationId()), "/shopkeeper/homepage/offInfo/", this);
        Utils.showDialog(context);
    }

    /**
     * Same parameters as offShelf, but sent to the delete path.
     */
    private void deleteGoods() {
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder()
                .addParams("feedId", "" + list.get(pos).getId())
                .addParams("relationType", "" + list.get(pos).getRelationType())
                .addParams("relationId", "" + list.get(pos).getRelationId()), "/shopkeeper/homepage/delInfo/", this);
        Utils.showDialog(context);

    }

    private void zan() {
        // likeType 0 sends a like and any other value sends a cancel. The reply handler then flips
        // the stored state of the row and count that were tapped, even when another row was
        // tapped in the meantime.
        final int row = pos;
        // Snapshot of the like view, paired with row, so the reply updates the control that was
        // actually tapped.
        final TextView rowZan = zanNum_text;
        NetUtils.Callback reply = new NetUtils.Callback() {
            @Override
            public void onError(Call call, Exception e, int id, String tag) {
                // Errors go to the shared handler, which only dismisses the loading dialog.
                HomeAdapter.this.onError(call, e, id, tag);
            }

            @Override
            public void onResponse(String response, int id, String tag) {
                // Swaps the tapped row into pos for the shared handler and then restores any newer
                // pos; zanNum_text stays set to the captured view.
                int pending = pos;
                pos = row;
                zanNum_text = rowZan;
                HomeAdapter.this.onResponse(response, id, tag);
                pos = pending;
            }
        };
        // Chooses the endpoint from the current like state; both paths show the loading dialog.
        if (list.get(pos).getLikeType() == 0) {
            Log.e("TAG", "id ------ :"+list.get(pos).getId() );
            NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("feedId", "" + list.get(pos).getId()), "/shopkeeper/homepage/addLikes/", reply);
            Utils.showDialog(context);
        } else {
            Log.e("TAG", "id ------ :"+list.get(pos).getId() );
            NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("feedId", "" + list.get(pos).getId()), "/shopkeeper/homepage/cancelLikes/", reply);
            Utils.showDialog(context);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id, String tag) {
        try {
            Utils.dismissDialog(context);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResponse(String response, int code, String tag) {
        // Dismisses the dialog before parsing, whatever the path.
        Utils.dismissDialog(context);
        switch (tag) {
            case "/shopkeeper/homepage/addLikes/":
                // The success toast appears only after the code is checked as success.
                try {
                    JSONObject o = new JSONObject(response);
                    // optInt gives 0 when "code" is missing, so such a reply counts as a failure.
                    int code2 = o.optInt("code");
                    if (code2 != 20000) {
                        Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                    } else if (list.get(pos).getLikeType() == 0) {
                        Toast.makeText(context, "已点赞", Toast.LENGTH_SHORT).show();
                        list.get(pos).setLikeType(list.get(pos).getLikeType() == 0 ? 1 : 0);
                        zanNum_text.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zan2), null, null, null);
                        zanNum_text.setText(list.get(pos).getLikeType() == 0 ? Utils.cancelZan(zanNum_text) : Utils.addZan(zanNum_text));
                        list.get(pos).setLikeType(1);
                        Log.e(TAG, "code: " + o.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/shopkeeper/homepage/cancelLikes/":
                try {
                    JSONObject o = new JSONObject(response);
                    int code2 = o.optInt("code");
                    if (code2 != 20000) {
                        Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "已取消点赞", Toast.LENGTH_SHORT).show();
                        // Success always shows the toast, but the count, icon and likeType change
                        // only when the row is currently liked; cancelZan decrements the label and
                        // likeType becomes 0.
                        if (list.get(pos).getLikeType() == 1) {
                            zanNum_text.setText(Utils.cancelZan(zanNum_text));
                            zanNum_text.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.zanbtn), null, null, null);
                            list.get(pos).setLikeType(0);
                            Log.e(TAG, "code: " + o.optString("message"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/shopkeeper/homepage/delInfo/":
                // Removes the row only on code 20000.
                try {
                    JSONObject o = new JSONObject(response);
                    if (o.optInt("code") == 20000) {
                        // remove shifts later rows up, and notifyDataSetChanged rebinds every row
                        // so their captured positions match again.
                        list.remove(pos);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/shopkeeper/homepage/offInfo/":
                try {
                    JSONObject o = new JSONObject(response);
                    int code2 = o.optInt("code");
                    if (code2 == 20000) {
                        Toast.makeText(context, "下架成功", Toast.LENGTH_SHORT).show();
                        // As with delete, the row is removed only on code 20000.
                        list.remove(pos);
                        // A full rebind is needed because every listener holds a position captured
                        // at bind time.
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void shareResult(int resultCode) {
    }

    /**
     * Looks up each child view once per inflated row so binds avoid repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private NineGridView nineGrideView;
        private ImageView orderlist_img;
        private RelativeLayout chabtn;
        private TextView desc;
        private TextView order_num;
        private TextView expose_num;
        private TextView share_num;
        private TextView message_num;
        private TextView zan_num;
        private TextView month_text;
        private TextView day_text;
        private LinearLayout orderNum_lay;
        private RelativeLayout video_lay;
        private ImageView videImg;
        private ImageView video_play;

        public ViewHolder(View itemView) {
            super(itemView);
            nineGrideView = (NineGridView) itemView.findViewById(R.id.nineGrideView); //九宫格
            chabtn = (RelativeLayout) itemView.findViewById(R.id.chabtn); //下拉button
            desc = (TextView) itemView.findViewById(R.id.desc); //标题
            order_num = (TextView) itemView.findViewById(R.id.order_num); // 分销订单数
            expose_num = (TextView) itemView.findViewById(R.id.expose_num); // 曝光
            share_num = (TextView) itemView.findViewById(R.id.share_num); //分享
            message_num = (TextView) itemView.findViewById(R.id.message_num); //留言
            zan_num = (TextView) itemView.findViewById(R.id.zan_num); //点赞
            month_text = (TextView) itemView.findViewById(R.id.month_text); // 时间
            day_text = (TextView) itemView.findViewById(R.id.day_text);// 时间
            orderNum_lay = (LinearLayout) itemView.findViewById(R.id.orderNum_lay); //分销订单数
            video_lay = (RelativeLayout) itemView.findViewById(R.id.video_lay); //视频
            videImg = (ImageView) itemView.findViewById(R.id.videImg); // 视频图片
            video_play = (ImageView) itemView.findViewById(R.id.video_play);// 播放按钮

        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Shows square thumbnails from a list of URLs; setdata must run before binding, since list
     * starts unset and getItemCount reads it.
     */
    class HomeImgAdapter extends RecyclerView.Adapter<HomeImgAdapter.ViewHolder> {

        private Context context;
        private int queryType;
        private List<String> list;
        private int width = 0;

        public HomeImgAdapter(Context context) {
            this.context = context;
        }

        public void setdata(List<String> list, int width) {
            this.list = list;
            this.width = width;
            notifyDataSetChanged();
        }

        @Override
        public HomeImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_img2, parent, false);
            return new HomeImgAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final HomeImgAdapter.ViewHolder holder, final int position) {
            LinearLayout.LayoutParams img_params = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
            // Each side is width divided by 3.2, truncated to an int: a width of 1000 gives (int)
            // 312.5 = 312 px, and the height matches for a square.
            img_params.width = (int) (width / 3.2);
            img_params.height = img_params.width;
            holder.img.setLayoutParams(img_params);
            Glide.with(context).load(list.get(position)).into(holder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        XPopup.Builder builder = new XPopup.Builder(context);
                        // A tap opens the image in the XPopup viewer through ImageLoaderNoCach;
                        // exceptions are caught and printed.
                        builder.asImageViewer(holder.img, list.get(position), new ImageLoaderNoCach()).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private YLCircleImageView img;

            public ViewHolder(View itemView) {
                super(itemView);
                // The cast relies on R.id.img in item_img2 being a YLCircleImageView.
                img = (YLCircleImageView) itemView.findViewById(R.id.img);
            }
        }
    }
}
