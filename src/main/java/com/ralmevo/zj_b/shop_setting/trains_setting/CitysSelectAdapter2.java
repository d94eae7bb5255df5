/*
 * Binds pinyin-wrapped cities to rows that show the city name, and supplies sticky headers keyed
 * on each entry's first letter, so neighbouring cities with the same letter share one header. It
 * reads the list passed to its constructor directly, so the owner updates rows by changing that
 * list and calling notifyDataSetChanged.
 */
package com.ralmevo.zj_b.shop_setting.trains_setting;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.adr_select.CitySelectHolder;
import com.ralmevo.zj_b.utils.search_pinyin.CNPinyin;
import com.ralmevo.zj_b.utils.search_pinyin.HeaderHolder;
import com.ralmevo.zj_b.utils.search_pinyin.StickyHeaderAdapter;

import java.util.List;

/**
 *   邮寄服务 --- 城市选择列表
 */
public class CitysSelectAdapter2 extends RecyclerView.Adapter<CitySelectHolder> implements StickyHeaderAdapter<HeaderHolder> {

    private List<CNPinyin<CityAreaBean.CityListBean>> cnPinyinList;
    private Context context;
    private int type = 1;

    public CitysSelectAdapter2(Context context, List<CNPinyin<CityAreaBean.CityListBean>> cnPinyinList) {
        this.cnPinyinList = cnPinyinList;
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cnPinyinList.size();
    }


    @Override
    public CitySelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CitySelectHolder( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_select, parent, false));
    }

    @Override
    public void onBindViewHolder(CitySelectHolder holder, int position) {

        // data is the city object wrapped by the pinyin entry.
        final CityAreaBean.CityListBean contact = cnPinyinList.get(position).data;
        holder.city_name.setText(contact.getCity_name());

        // Each bind sets a fresh listener that captures this row's city; a tap only logs its city
        // code.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("DFDFDFD", "onClick: "+contact.getCity_code() );


            }
        });

    }

    @Override
    public long getHeaderId(int position) {
        // The char widens to long, so the id is the letter's char code, for example 'A' gives 65;
        // equal ids mean a shared header.
        return cnPinyinList.get(position).getFirstChar();
    }

    /**
     * The header text is the same first letter that getHeaderId turns into an id.
     */
    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {

        ((HeaderHolder) holder).tv_header.setText(String.valueOf(cnPinyinList.get(position).getFirstChar()));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {

        return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));
    }

}
