/*
 * Holds one city row and caches its name TextView so binding skips a lookup.
 */
package com.ralmevo.zj_b.certification.adr_select;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;

public class CitySelectHolder  extends RecyclerView.ViewHolder {
    public final TextView city_name;
    public CitySelectHolder(View itemView) {
        super(itemView);
        city_name =  (TextView) itemView.findViewById(R.id.city_name);
    }
}
