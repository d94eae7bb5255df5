// Stand-in for NineGridView (com.lzy.ninegrid), not served here: only the members this project calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Up to nine pictures in a grid: one picture at two thirds of the width, four in two columns,
 * otherwise three columns of squares. Each picture is loaded by the ImageLoader set with
 * setImageLoader, from its thumbnail url; a tap goes to the adapter's onImageItemClick.
 */
public class NineGridView extends ViewGroup {

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static final int MAX_COUNT = 9;
    private static ImageLoader imageLoader;
    private final int spacing;
    private int columns = 3;
    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spacing here is fixed at 3dp and attrs go only to the superclass, while the library
        // reads its grid spacing, maximum count and single-picture size from the view's XML
        // attributes.
        spacing = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            requestLayout();
            return;
        }
        List<ImageInfo> infos = adapter.getImageInfo();
        int count = Math.min(infos.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            image.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, infos));
            addView(image);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), image, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (300 * getResources().getDisplayMetrics().density);
        }
        int count = getChildCount();
        int available = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (count > 0) {
            if (count == 1) {
                columns = 1;
                cellSize = available * 2 / 3;
            } else {
                columns = count == 4 ? 2 : 3;
                cellSize = (available - 2 * spacing) / 3;
            }
            int rows = (count + columns - 1) / columns;
            height = rows * cellSize + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cellSize + spacing);
            int top = getPaddingTop() + (i / columns) * (cellSize + spacing);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
