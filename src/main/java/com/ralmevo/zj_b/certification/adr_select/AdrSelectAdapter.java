/*
 * Lists PoiInfo places by address and name, and on a tap returns the place with its area code. A
 * tap stores the row index and place, then asks AreaCodeUtils to resolve the place's coordinates
 * with this adapter as the callback. adCodeSucess posts an EventMapAdrData with typeCode 303 on
 * EventBus and finishes the host activity when the context is one.
 */
package com.ralmevo.zj_b.certification.adr_select;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.AreaCodeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdrSelectAdapter extends RecyclerView.Adapter<AdrSelectAdapter.ViewHolder> implements AreaCodeUtils.Callback {
    /**
     * setdata stores the caller's list object itself, so the caller's later changes appear after
     * the next notify.
     */
    private List<PoiInfo> list = new ArrayList<>();
    //地址详细位置
    private int pos=-1;
    // The place tapped when the area-code lookup started
    private PoiInfo selectedInfo;
    private Context context;

    public AdrSelectAdapter(Context context) {
        this.context = context;
    }

    private int queryType;

    public void setdata(List<PoiInfo> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //调用LayoutInflater的inflate方法将item_adrselect转换为view对象
        View view= LayoutInflater.from(context).inflate(R.layout.item_adrselect,viewGroup,false);
        return new AdrSelectAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Empty text is set explicitly so a recycled row does not keep the address or name from
        // its previous binding.
        if (!StringUtils.isEmpty(list.get(position).getAddress())){
            viewHolder.adrDesc.setText(list.get(position).getAddress());
        } else {
            viewHolder.adrDesc.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getName())){
            viewHolder.adrName.setText(list.get(position).getName());
        } else {
            viewHolder.adrName.setText("");
        }

        // The listener captures the position from bind time and is replaced on every bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos=position;
                getAreaCode();
            }
        });
    }

    private void getAreaCode() {
        // selectedInfo is taken at tap time, so the callback reports this place even if setdata
        // later swaps the list.
        selectedInfo = list.get(pos);
        new AreaCodeUtils().getInstance()
                .setCallback(this)
                .getAreaCodeByLatLng(new LatLng(selectedInfo.location.latitude,
                        selectedInfo.location.longitude));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds the event from the saved place and the resolved area code; coordinates, address, name
     * and city all come from selectedInfo.
     */
    @Override
    public void adCodeSucess(String areaCode) {
        EventBus.getDefault()
                .post(new EventMapAdrData()
                        .setLatitude(selectedInfo.getLocation().latitude)
                        .setLongitude(selectedInfo.getLocation().longitude)
                        .setAdrContent(selectedInfo.getAddress())
                        .setAdrName(selectedInfo.getName())
                        .setCity(selectedInfo.getCity())
                        .setAreaCode(areaCode)
                        .setTypeCode(303));
        // Only an Activity context is finished; with any other context the event is still posted
        // but no screen closes.
        if (Activity.class.isInstance(context)) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        //adr描述
        private TextView adrDesc;
        //adr名字
        private TextView adrName;

        public ViewHolder(View itemView) {
            super(itemView);
            adrDesc= (TextView) itemView.findViewById(R.id.adrDesc);
            adrName= (TextView) itemView.findViewById(R.id.adrName);
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an item's id changes whenever rows are inserted or removed.
        return i;
    }
}
