/*
 * Shows a grid or list of uploaded qualification images from a list of image path or URL strings,
 * where a non-empty entry shows its picture and an empty or null entry shows no picture. The
 * adapter holds the caller's list by reference, so a tap on a row's reset icon removes that entry
 * from the caller's own list and then redraws every row. Every row's upload button posts an
 * EventbusData of type 101 on the default EventBus, and some subscriber outside this class handles
 * it. Call setDatas before rows are bound, because it does not redraw them.
 */
package com.ralmevo.zj_b.certification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.entity.EventbusData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CfImgAdapter extends RecyclerView.Adapter<CfImgAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    /**
     * A value of 1 hides the reset icon on rows that have an image. Any other value, including the
     * default 0, shows it.
     */
    int type;
    //构造器,获取数据
    public CfImgAdapter(Context mContext, List<String> list) {
        this.context = mContext;
        this.list = list;
    }

    //更新list
    public void setdata(List<String> list) {
        // Swaps in the new list reference and redraws all rows. The list must not be null, because
        // getItemCount calls size on it.
        this.list=list;
        notifyDataSetChanged();
    }
    /**
     * Only stores the mode and sends no notify call, so rows already on screen keep their old
     * reset icon state until they are bound again.
     */
    public void setDatas(int type){
        this.type = type;
    }

    //自定义viewholder，获取控件
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView other_img,other_img2,other_img_reset;//其他资质的图片
        private RelativeLayout other_btn;//上传图片的按钮

        public ViewHolder(View view) {
            super(view);
            other_btn = view.findViewById(R.id.other_btn);
            other_img = view.findViewById(R.id.other_img);
            other_img2 = view.findViewById(R.id.other_img2);
            other_img_reset  = view.findViewById(R.id.other_img_reset);
        }
    }

    //创建viewholder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView attach the view itself, while the parent
        // still supplies the item's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cf_img, parent, false);

        return new ViewHolder(view);
    }

    //为每个item实现数据填充
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // StringUtils.isEmpty is true only for null or a zero-length string, so a string of spaces
        // still counts as an image and is passed to Glide.
        if(!StringUtils.isEmpty(list.get(position))){
            holder.other_img2.setVisibility(View.VISIBLE);
            if(type ==1 ){
                holder.other_img_reset.setVisibility(View.GONE);
            }else{
                holder.other_img_reset.setVisibility(View.VISIBLE);
            }
            // Glide ties the load to the adapter's context and replaces any request left on this
            // recycled ImageView.
            Glide.with(context).load(list.get(position)).into(holder.other_img2);
        }else{
            holder.other_img2.setVisibility(View.GONE);
            holder.other_img_reset.setVisibility(View.GONE);
        }
        // The captured position is the index at bind time. notifyDataSetChanged rebinds every row,
        // so each listener gets its current index again. For example, with [a, b, c], a reset tap
        // on row 1 leaves [a, c], and c is rebound as row 1.
        holder.other_img_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.other_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event carries only type 101 and no position, so the receiver cannot tell
                // which row's button was tapped.
                EventBus.getDefault().post(new EventbusData().setType(101));
            }
        });
    }

    //获得总共需要显示的条目数量
    @Override
    public int getItemCount() {
        return list.size();
    }

    //获取position
    @Override
    public long getItemId(int position) {
        // The id equals the position, so removing an earlier entry changes the ids of all later
        // rows.
        return position;
    }
}
