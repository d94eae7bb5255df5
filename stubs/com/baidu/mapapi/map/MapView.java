// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served here: only the members this
// project calls. A plain view in place of the map renderer: it draws a grid that moves with the
// map centre, a pin at the centre and the centre's coordinates, and a drag pans the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControls = true;
    private boolean scaleControl = true;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only the flag is stored and no zoom buttons are drawn, unlike the SDK's MapView, which shows
     * or hides them; showScaleControl likewise draws no scale bar.
     */
    public void showZoomControls(boolean show) {
        zoomControls = show;
        invalidate();
    }

    public boolean isShowZoomControls() {
        return zoomControls;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
        invalidate();
    }

    public boolean isShowScaleControl() {
        return scaleControl;
    }

    /**
     * Empty in this stub, unlike the SDK's MapView, which resumes its map rendering here; onPause
     * likewise does nothing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                map.notifyLoaded();
            }
        });
    }

    /** Degrees of longitude per pixel at the current zoom. */
    private double degreesPerPixel() {
        float density = getResources().getDisplayMetrics().density;
        return 360.0 / (256.0 * Math.pow(2, map.getMapStatus().zoom)) / Math.max(1f, density);
    }

    /**
     * Only one-finger drags that pan the map are handled; the SDK's pinch zoom, rotate and
     * overlook gestures are not, whatever UiSettings says for rotate and overlook.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!map.getUiSettings().isScrollGesturesEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                map.gestureStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                MapStatus status = map.getMapStatus();
                double step = degreesPerPixel();
                double dLng = -(event.getX() - lastX) * step;
                double dLat = (event.getY() - lastY) * step * Math.cos(Math.toRadians(status.target.latitude));
                lastX = event.getX();
                lastY = event.getY();
                LatLng target = new LatLng(Math.max(-85, Math.min(85, status.target.latitude + dLat)),
                        status.target.longitude + dLng);
                map.gestureMove(new MapStatus(target, status.zoom));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.gestureFinish();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.rgb(237, 234, 226));
        MapStatus status = map.getMapStatus();
        double step = degreesPerPixel();
        float cell = 64 * getResources().getDisplayMetrics().density;
        float offX = (float) -((status.target.longitude / step) % cell);
        float offY = (float) ((status.target.latitude / step) % cell);
        paint.setColor(Color.rgb(214, 210, 200));
        paint.setStrokeWidth(2);
        for (float x = offX; x < w; x += cell) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = offY; y < h; y += cell) {
            canvas.drawLine(0, y, w, y, paint);
        }
        float cx = w / 2f;
        float cy = h / 2f;
        float r = 8 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.rgb(226, 66, 56));
        canvas.drawLine(cx, cy, cx, cy - 2 * r, paint);
        canvas.drawCircle(cx, cy - 2 * r, r, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        String text = String.format(Locale.ROOT, "%.5f, %.5f  z%.0f",
                status.target.latitude, status.target.longitude, status.zoom);
        canvas.drawText(text, 8, h - 8, paint);
    }
}
