/*
 * Bottom popup that lists phone number strings in a RecyclerView, with a cancel row that dismisses
 * it. The list given to the constructor is only handed to a PhoneListAdapter when the popup builds
 * its content, so it is read at creation rather than at construction. Height is capped at 55% of
 * the window.
 */
package com.ralmevo.zj_b.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.shop_setting.PhoneListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话列表底部弹窗
 * */
public class ChoosePhoneListDialog extends BottomPopupView {
    private  Context context;
    private TextView dialog_choose_cancle;
    private RecyclerView recycler_phone_list;
    private PhoneListAdapter phoneListAdapter;
    private List<String> list;

    /**
     * Sets the context and an empty list, which onCreate passes to the adapter and the layout
     * manager.
     */
    public ChoosePhoneListDialog(Context context) {
        this(context, new ArrayList<String>());
    }

    /**
     * Supplies the context and list that onCreate needs.
     */
    public ChoosePhoneListDialog(Context context, List<String> list) {
        super(context);
        this.context=context;
        this.list =list ;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        recycler_phone_list = findViewById(R.id.recycler_phone_list);
        dialog_choose_cancle = findViewById(R.id.dialog_choose_cancle);
        // Cancel only dismisses; no callback reports a choice.
        dialog_choose_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });                         
        phoneListAdapter = new PhoneListAdapter(context);
        // setdata receives the same list reference the constructor stored, which is an empty list
        // when the one-argument constructor was used.
        phoneListAdapter.setdata(list);
        // The default LinearLayoutManager orientation is vertical, so rows lay out as a single
        // column.
        recycler_phone_list.setLayoutManager(new LinearLayoutManager(context));
        recycler_phone_list.setAdapter(phoneListAdapter);

    }
    @Override
    protected void onShow() {
        super.onShow();

    }
    @Override
    protected void onDismiss() {


    }
    @Override
    public void dismiss() {

        super.dismiss();
    }

    /**
     * For a 2000 px window the cap is 1100 px; the cast drops any fraction.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_phone_list;
    }

}
