/*
 * Shows one row per district name using the item_area_select layout. The list passed to the
 * constructor is kept by reference rather than copied, so item count and contents always reflect
 * that same list, and the caller must notify the adapter after changing it.
 */
package com.ralmevo.zj_b.certification.adr_select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import java.util.List;

/**
 * 区县列表适配器
 */
public class AreaSelectAdapter extends RecyclerView.Adapter<AreaSelectAdapter.ViewHolder> {

    private Context context;
    /**
     * Read on every bind and count call, so it must not be null when the RecyclerView asks for
     * items.
     */
    private List<AreaBean.CityList.AreaBeanList> areaBeanLists;

    public AreaSelectAdapter(Context context, List<AreaBean.CityList.AreaBeanList> areaBeanLists) {
        this.areaBeanLists = areaBeanLists;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_select, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row shows only the district name. A fresh click listener is set each time a recycled
        // holder is bound.
        holder.city_name.setText(areaBeanLists.get(position).getArea_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastClick())
                    return;
            }
        });
    }

    @Override
    public int getItemCount() {
        return areaBeanLists.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items shift.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView city_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view id is city_name even though it displays a district name.
            city_name = itemView.findViewById(R.id.city_name);

        }
    }
}
