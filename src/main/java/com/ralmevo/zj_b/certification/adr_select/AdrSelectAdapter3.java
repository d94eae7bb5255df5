/*
 * Shows CityBean.DataBean entries by city name in item_city_select rows. The list comes from the
 * constructor and can be replaced through setdata, which refreshes the view. No click handling is
 * set up in this adapter.
 */
package com.ralmevo.zj_b.certification.adr_select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.ralmevo.zj_b.R;

import java.util.ArrayList;
import java.util.List;

public class AdrSelectAdapter3 extends RecyclerView.Adapter<AdrSelectAdapter3.ViewHolder> {
	/**
	 * The constructor overwrites this empty list with the caller's list object, which is used
	 * directly.
	 */
	private List<CityBean.DataBean> list = new ArrayList<>();

	private Context context;

	public AdrSelectAdapter3(Context context, List<CityBean.DataBean> data) {
		this.context = context;
		this.list = data;
	}

	/**
	 * Replaces the shown list by reference and redraws all rows.
	 */
	public void setdata(List<CityBean.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		//调用LayoutInflater的inflate方法将item_city_select转换为view对象
		View view = LayoutInflater.from(context).inflate(R.layout.item_city_select, viewGroup, false);
		return new AdrSelectAdapter3.ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		// Rows with an empty city name are shown with empty text.
		if (!StringUtils.isEmpty(list.get(position).getCity_name())) {
			viewHolder.city_name.setText(list.get(position).getCity_name());
		} else {
			// Clearing explicitly stops a recycled row from showing a name from its earlier
			// binding.
			viewHolder.city_name.setText("");
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView city_name;

		public ViewHolder(View itemView) {
			super(itemView);
			city_name = (TextView) itemView.findViewById(R.id.city_name);
		}
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions, so they move when the list is replaced.
		return i;
	}
}
