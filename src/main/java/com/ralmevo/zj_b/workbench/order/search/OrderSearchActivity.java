/*
 * Shows a search screen whose single RecyclerView starts as a wrapping grid of label chips and is
 * switched to a vertical order list when the title-bar right text is tapped. initView wires the
 * views, fills the label list with one entry and turns both refresh gestures off. The title-right
 * click hides the history block, turns both gestures on, swaps the layout manager and adapter, and
 * sets a right margin. Pull and load-more events post delayed messages to the handler, which ends
 * the matching gesture two seconds later.
 */
package com.ralmevo.zj_b.workbench.order.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.StatusBarUtil;
import com.ralmevo.zj_b.workbench.order.OrderQueryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the back icon, the clear icon and the title-right text, told apart by view
 * id.
 */
public class OrderSearchActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout history_lay;
    private EditText search_edit;
    private RecyclerView recyclerView;
    private ImageView iv_img;
    private SmartRefreshLayout refreshLayout;//下拉刷新
    private TextView search_btn;
    private LabelAdapter labelAdapter;
    /**
     * Backing list for the label chips; LabelAdapter receives this same instance through setdata,
     * so changes made here show after a notify call.
     */
    private List<String> labels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setContentView(R.layout.activity_order_search);
        initView();
    }

    private void initView() {
        findViewById(R.id.title_right_textview).setOnClickListener(this);
        search_edit = findViewById(R.id.search_edit);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        iv_img = findViewById(R.id.iv_img);
        history_lay = findViewById(R.id.history_lay);
        iv_img.setOnClickListener(this);
        // Row direction with wrapping places chips side by side and starts a new line when a row
        // fills, like tags rather than one column.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        //设置主轴排列方式
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        //设置子项Item的对齐方式
        layoutManager.setAlignItems(AlignItems.CENTER);
        recyclerView.setLayoutManager(layoutManager);

        labels = new ArrayList<>();
        labels.add("葫芦");
        labelAdapter=new LabelAdapter(this);
        recyclerView.setAdapter(labelAdapter);
        // setdata keeps the list by reference and already notifies on its own.
        labelAdapter.setdata(labels);
        labelAdapter.notifyDataSetChanged();


        // All three watcher callbacks have empty bodies, so typing changes no state.
        search_edit.addTextChangedListener(textWatcher);
        findViewById(R.id.rl_left_imageview).setOnClickListener(this);
        // Both gestures stay off while labels are shown; the title-right click turns them on once
        // the order list takes over.
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能

        //加载更多与刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Nothing is fetched here; the message only makes the handler end the refresh
                // animation after 2000 ms.
                handler.sendEmptyMessageDelayed(1002, 2000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                handler.sendEmptyMessageDelayed(1001, 2000);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the creating thread,
     * here the main thread, and the finish calls run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    refreshLayout.finishLoadMore();
                    break;
                case 1002:
                    refreshLayout.finishRefresh();
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Any exception, such as a failed layout-params cast below, is printed, and the remaining
        // steps of that click are skipped.
        try {
            switch (view.getId()) {
                case R.id.iv_img:
                    // Clears the shared list in place, so the adapter sees a size of zero on the
                    // following notify.
                    labels.clear();
                    labelAdapter.notifyDataSetChanged();
                    break;
                case R.id.rl_left_imageview:
                    finish();
                    break;
                case R.id.title_right_textview:
                    history_lay.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
                    refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
                    // From here the grid becomes a vertical list: the flexbox manager is replaced
                    // and OrderQueryAdapter takes the place of LabelAdapter, so later clears of
                    // the labels no longer change what is shown.
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    OrderQueryAdapter adapter = new OrderQueryAdapter(this,5);
                    // The cast holds only while the RecyclerView's parent supplies
                    // SmartRefreshLayout layout params.
                    SmartRefreshLayout.LayoutParams params = (SmartRefreshLayout.LayoutParams) recyclerView
                            .getLayoutParams();
                    // The margin is in pixels, so 40 gives a different visual width on each screen
                    // density.
                    params.rightMargin = 40;
                    recyclerView.setLayoutParams(params);
                    recyclerView.setAdapter(adapter);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //搜索框的内容改变时的监听
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };


    /**
     * Shows each string of its list as one item_label text view. list starts null, so setdata must
     * run before the RecyclerView asks for the item count. Item ids are simply the positions.
     */
    class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {
        private Context context;
        private List<String> list;

        public LabelAdapter(Context context) {
            this.context = context;
        }

        public void setdata(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LabelAdapter.ViewHolder holder, int position) {
            holder.text.setText(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView text;

            public ViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.text);
            }
        }


    }
}
