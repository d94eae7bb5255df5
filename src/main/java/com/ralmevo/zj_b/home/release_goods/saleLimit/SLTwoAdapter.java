/*
 * Lists second-level sale-limit entries, each with an add button. An entry whose select flag is
 * set is drawn at 0.3 alpha, with the plus icon hidden and the button not clickable. Tapping the
 * button draws that state at once, sets the flag on the entry and reports the index and the stored
 * RecyclerView to the Callback. The flag is stored on the entries themselves, so a rebind or a
 * later setdata with the same list keeps them marked.
 */
package com.ralmevo.zj_b.home.release_goods.saleLimit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

public class SLTwoAdapter extends RecyclerView.Adapter<SLTwoAdapter.ViewHolder> {

    private Context context;
    private List<SaleLimitDataBean.DataBean.ChildrenBeanX> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private Callback callback;



    public interface Callback {

        void ItemSelectLisner(int pos, RecyclerView recyclerView);

    }
    public SLTwoAdapter(Context context,RecyclerView recyclerView, Callback callback) {
        this.context = context;
        this.recyclerView=recyclerView;
        this.callback = callback;

    }

    /**
     * The list is kept by reference, so setSelect in the click handler changes the entries the
     * caller passed in.
     */
    public void setdata(List<SaleLimitDataBean.DataBean.ChildrenBeanX> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public SLTwoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_salelimit_two, parent,
                false);
        return new SLTwoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SLTwoAdapter.ViewHolder holder, final int position) {
        if (list.size() > 0) {
            holder.saleName.setText(list.get(position).getName());
            // The selected and unselected branches set alpha, icon visibility and clickability
            // together, so a recycled or rebound row never keeps the look of its previous state.
            if (list.get(position).isSelect()) {
                holder.itemView.setAlpha(0.3f);
                holder.jia_img.setVisibility(View.GONE);
                holder.jia_btn.setClickable(false);
            } else {
                holder.jia_img.setVisibility(View.VISIBLE);
                holder.itemView.setAlpha(1f);
                holder.jia_btn.setClickable(true);
            }
            holder.jia_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is updated directly rather than through a notify call, so only the
                    // tapped row is redrawn.
                    holder.jia_img.setVisibility(View.GONE);
                    holder.itemView.setAlpha(0.3f);
                    holder.jia_btn.setClickable(false);
                    list.get(position).setSelect(true);
                    callback.ItemSelectLisner(position,recyclerView);
                }
            });
            // setOnClickListener makes a view clickable again, so this line reapplies the flag.
            // Without it a selected row would accept taps after a rebind.
            holder.jia_btn.setClickable(!list.get(position).isSelect());
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the
        // position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView jia_img;
        private RelativeLayout jia_btn;
        private TextView saleName, saleDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            jia_btn = itemView.findViewById(R.id.jia_btn);
            jia_img = itemView.findViewById(R.id.jia_img);
            saleName = itemView.findViewById(R.id.saleName);
            saleDesc = itemView.findViewById(R.id.saleDesc);
        }

        /**
         * Collapses the row to zero width and height, or restores full width with wrapped height.
         * It edits the layout params already set on itemView, so the row must first have been
         * added to the RecyclerView.
         */
        public void setVisibility(boolean isVisible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                param.width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }
}
