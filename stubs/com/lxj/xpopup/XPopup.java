// Stand-in for XPopup (com.lxj.xpopup), not served here: only the members this project calls.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {

    /** Collects the settings, then hands them to the popup it builds or is given. */
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
            info.context = context;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            info.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            info.callback = callback;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUp) {
            info.moveUpToKeyboard = moveUp;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }

        /** A full-window black popup showing the picture at url; a tap closes it. */
        public BasePopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader loader) {
            Context ctx = srcView != null ? srcView.getContext() : context;
            ImageViewerPopup popup = new ImageViewerPopup(ctx, url, loader);
            popup.popupInfo = info;
            return popup;
        }

        /**
         * A list of texts (and icons) attached below atView. bindLayoutId, when not 0, is the
         * list's container layout (its RecyclerView, or else the container itself, holds the
         * rows); bindItemLayoutId, when not 0, is the row layout whose first TextView shows the
         * text and first ImageView the icon. Picking a row calls the listener, then dismisses.
         */
        public AttachPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener,
                                            int bindLayoutId, int bindItemLayoutId) {
            AttachListPopup popup = new AttachListPopup(context, data, iconIds, listener, bindLayoutId, bindItemLayoutId);
            popup.popupInfo = info;
            return popup;
        }
    }

    private static class ImageViewerPopup extends BasePopupView {
        private final Object url;
        private final XPopupImageLoader loader;

        ImageViewerPopup(Context context, Object url, XPopupImageLoader loader) {
            super(context);
            this.url = url;
            this.loader = loader;
        }

        @Override
        protected void onCreate() {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> dismiss());
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (loader != null) {
                loader.loadImage(0, url, image);
            }
        }

        @Override
        protected void onShow() {
            setBackgroundColor(Color.BLACK);
        }
    }

    private static class AttachListPopup extends AttachPopupView {
        private final String[] data;
        private final int[] iconIds;
        private final OnSelectListener listener;
        private final int bindLayoutId;
        private final int bindItemLayoutId;

        AttachListPopup(Context context, String[] data, int[] iconIds, OnSelectListener listener,
                        int bindLayoutId, int bindItemLayoutId) {
            super(context);
            this.data = data == null ? new String[0] : data;
            this.iconIds = iconIds;
            this.listener = listener;
            this.bindLayoutId = bindLayoutId;
            this.bindItemLayoutId = bindItemLayoutId;
        }

        @Override
        protected int getImplLayoutId() {
            return bindLayoutId;
        }

        @Override
        protected void onCreate() {
            FrameLayout holder = getPopupContentView();
            View root = holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
            RecyclerView list = findList(root);
            if (list != null) {
                list.setLayoutManager(new LinearLayoutManager(getContext()));
                list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    @NonNull
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        return new RecyclerView.ViewHolder(makeRow(parent)) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                        bindRow(holder.itemView, position);
                    }

                    @Override
                    public int getItemCount() {
                        return data.length;
                    }
                });
                return;
            }
            LinearLayout column;
            if (root instanceof LinearLayout) {
                column = (LinearLayout) root;
            } else {
                column = new LinearLayout(getContext());
                column.setBackgroundColor(Color.WHITE);
                holder.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            column.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < data.length; i++) {
                View row = makeRow(column);
                bindRow(row, i);
                column.addView(row);
            }
        }

        private View makeRow(ViewGroup parent) {
            if (bindItemLayoutId != 0) {
                View row = LayoutInflater.from(getContext()).inflate(bindItemLayoutId, parent, false);
                if (find(row, TextView.class) != null) {
                    return row;
                }
            }
            TextView text = new TextView(getContext());
            int pad = dp(12);
            text.setPadding(pad * 2, pad, pad * 2, pad);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(0xFF333333);
            text.setBackgroundColor(Color.WHITE);
            return text;
        }

        private void bindRow(View row, int position) {
            TextView text = find(row, TextView.class);
            ImageView icon = find(row, ImageView.class);
            text.setText(data[position]);
            int iconId = iconIds != null && position < iconIds.length ? iconIds[position] : 0;
            if (icon != null) {
                if (iconId != 0) {
                    icon.setImageResource(iconId);
                    icon.setVisibility(VISIBLE);
                } else {
                    icon.setVisibility(GONE);
                }
            } else if (iconId != 0) {
                text.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
                text.setCompoundDrawablePadding(dp(8));
            }
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, data[position]);
                }
                dismiss();
            });
        }

        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
        }

        private static RecyclerView findList(View view) {
            return find(view, RecyclerView.class);
        }

        private static <T extends View> T find(View view, Class<T> type) {
            if (view == null) {
                return null;
            }
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    T found = find(group.getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
