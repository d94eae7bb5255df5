/*
 * Displays Baidu suggestion results, each with an address and a key, for AdrSearchActivity. That
 * activity passes its shared resultList and current city through setdata. A row is filled only
 * when the suggestion's city equals the stored city, otherwise it is left blank. Taps are handled
 * by the activity via ItemClickSupport, so the listener set here is empty.
 */
package com.ralmevo.zj_b.certification.adr_select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

public class AdrSelectAdapter4 extends RecyclerView.Adapter<AdrSelectAdapter4.ViewHolder> {
	private List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();

	private Context context;
	/**
	 * Set only through setdata alongside the list; a null city makes every row blank, because
	 * equals(null) is false.
	 */
	private String city;

	public AdrSelectAdapter4(Context context) {
		this.context = context;
	}

	public void setdata(List<SuggestionResult.SuggestionInfo> list, String city) {
		this.list = list;
		this.city = city;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		//调用LayoutInflater的inflate方法将item_adrselect转换为view对象
		View view = LayoutInflater.from(context).inflate(R.layout.item_adrselect, viewGroup, false);
		return new AdrSelectAdapter4.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {

		// A row whose city differs from the stored city is bound with empty text. Empty
		// addresses or keys are also left empty.
		viewHolder.adrDesc.setText("");
		viewHolder.adrName.setText("");
		if (list.size() > 0) {
			// With city "X", a row whose city is "Y" still counts in getItemCount but shows blank;
			// the activity's own filter normally removes such rows beforehand.
			if (list.get(position).getCity().equals(city)) {
				if (!StringUtils.isEmpty(list.get(position).getAddress())) {
					viewHolder.adrDesc.setText(list.get(position).getAddress());
				}
				if (!StringUtils.isEmpty(list.get(position).getKey())) {
					viewHolder.adrName.setText(list.get(position).getKey());
				}
			}
		}
		// This listener does nothing; the activity's ItemClickSupport on the RecyclerView starts
		// the area-code lookup.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}


	@Override
	public int getItemCount() {
		return list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		//adr描述
		private TextView adrDesc;
		//adr名字
		private TextView adrName;

		public ViewHolder(View itemView) {
			super(itemView);
			adrDesc = (TextView) itemView.findViewById(R.id.adrDesc);
			adrName = (TextView) itemView.findViewById(R.id.adrName);
		}
	}

	@Override
	public long getItemId(int i) {
		// Ids equal positions and change whenever the list is refilled.
		return i;
	}
}
