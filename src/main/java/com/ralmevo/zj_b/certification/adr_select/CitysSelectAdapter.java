/*
 * Binds the pinyin-sorted city list to rows showing city names. It also supplies sticky letter
 * headers through StickyHeaderAdapter. The list reference comes from CitySelectActivity and is
 * filled there. Row selection is handled by the activity's ItemClickSupport; the listener set here
 * only logs.
 */
package com.ralmevo.zj_b.certification.adr_select;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.search_pinyin.CNPinyin;
import com.ralmevo.zj_b.utils.search_pinyin.HeaderHolder;
import com.ralmevo.zj_b.utils.search_pinyin.StickyHeaderAdapter;

import java.util.List;

public class CitysSelectAdapter extends RecyclerView.Adapter<CitySelectHolder> implements StickyHeaderAdapter<HeaderHolder> {
     /**
      * Usually the activity's contactList itself, so changes made there show after a notify.
      */
     private List<CNPinyin<CityBean.DataBean>> cnPinyinList;
     private int type =1;
     private Context context;

     public CitysSelectAdapter(Context context,List<CNPinyin<CityBean.DataBean>> cnPinyinList) {
         this.cnPinyinList = cnPinyinList;
         this.context=context;
     }



     public void setType(int type) {
         this.type = type;
         notifyDataSetChanged();
     }

     /**
      * Swaps the backing list and redraws every row.
      */
     public void setCnPinyinList(List<CNPinyin<CityBean.DataBean>> cnPinyinList) {
         this.cnPinyinList = cnPinyinList;
         notifyDataSetChanged();
     }

     @Override
     public int getItemCount() {
         return cnPinyinList.size();
     }

     @Override
     public CitySelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return new CitySelectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_select, parent, false));
     }

     @Override
     public void onBindViewHolder(CitySelectHolder holder, int position) {
         final CityBean.DataBean contact = cnPinyinList.get(position).data;
         holder.city_name.setText(contact.getCity_name());

         holder.itemView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Log.e("DFDFDFD", "onClick: "+contact.getCity_name() );
             }
         });
     }

     /**
      * Uses the first char's value as the header id, so every row sharing a letter shares an id;
      * e.g. 'A' gives 65.
      */
     @Override
     public long getHeaderId(int position) {
         return cnPinyinList.get(position).getFirstChar();
     }

     @Override
     public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
         // Shows the row's first char as the letter heading.
         holder.tv_header.setText(String.valueOf(cnPinyinList.get(position).getFirstChar()));
     }

     @Override
     public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
         return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false));
     }

}
