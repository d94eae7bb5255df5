// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served here: only the members this
// project calls. There is no renderer: the map keeps its status and tells its listeners about
// each change on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

public class BaiduMap {

    /** Reasons passed to onMapStatusChangeStart(MapStatus, int). */
    public static final int REASON_GESTURE = 1;
    public static final int REASON_API_ANIMATION = 2;
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final MapView view;
    private MapStatus status = new MapStatus.Builder().build();
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    private boolean destroyed;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update, REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        change(update, REASON_DEVELOPER_ANIMATION);
    }

    /**
     * durationMs is not used here: the status jumps at once and listeners get start, change and
     * finish in one task posted to the main thread, unlike the SDK, which animates the map over
     * the given duration.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        change(update, REASON_DEVELOPER_ANIMATION);
    }

    private void change(MapStatusUpdate update, final int reason) {
        if (update == null || destroyed) {
            return;
        }
        final MapStatus next = update.applyTo(status);
        status = next;
        view.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusListener;
                if (listener != null && !destroyed) {
                    listener.onMapStatusChangeStart(next, reason);
                    listener.onMapStatusChange(next);
                    listener.onMapStatusChangeFinish(next);
                }
            }
        });
    }

    /** A drag on the map view: start, move and finish of a gesture. */
    void gestureStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status, REASON_GESTURE);
        }
    }

    void gestureMove(MapStatus next) {
        status = next;
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void gestureFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /** Called once the view is first on screen. */
    void notifyLoaded() {
        if (loaded || destroyed) {
            return;
        }
        loaded = true;
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    void destroy() {
        destroyed = true;
        statusListener = null;
        loadedCallback = null;
    }
}
