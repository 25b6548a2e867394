// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose native renderer
// cannot run on the JVM. No tiles are drawn or fetched: the view is a plain FrameLayout
// that holds the app's marker views, hands over a working MapboxMap and tells its camera listeners.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnCameraDidChangeListener> didChangeListeners = new ArrayList<>();
    private final List<OnCameraIsChangingListener> isChangingListeners = new ArrayList<>();
    private MapboxMap mapboxMap;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The map is handed over on the main thread once the current work there is done. */
    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (destroyed) return;
            if (mapboxMap == null) mapboxMap = new MapboxMap(this);
            callback.onMapReady(mapboxMap);
        });
    }

    /**
     * These lifecycle calls do nothing here; in the SDK they start, pause and stop the map's
     * renderer.
     */
    public void onCreate(Bundle savedInstanceState) {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onLowMemory() {}

    /** Pending map, style and camera callbacks are dropped. */
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        didChangeListeners.clear();
        isChangingListeners.clear();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void addOnCameraDidChangeListener(OnCameraDidChangeListener listener) {
        didChangeListeners.add(listener);
    }

    public void removeOnCameraDidChangeListener(OnCameraDidChangeListener listener) {
        didChangeListeners.remove(listener);
    }

    public void addOnCameraIsChangingListener(OnCameraIsChangingListener listener) {
        isChangingListeners.add(listener);
    }

    public void removeOnCameraIsChangingListener(OnCameraIsChangingListener listener) {
        isChangingListeners.remove(listener);
    }

    void dispatchCameraIsChanging() {
        for (OnCameraIsChangingListener listener : new ArrayList<>(isChangingListeners)) {
            listener.onCameraIsChanging();
        }
    }

    void dispatchCameraDidChange(boolean animated) {
        for (OnCameraDidChangeListener listener : new ArrayList<>(didChangeListeners)) {
            listener.onCameraDidChange(animated);
        }
    }

    public interface OnCameraDidChangeListener {
        void onCameraDidChange(boolean animated);
    }

    public interface OnCameraIsChangingListener {
        void onCameraIsChanging();
    }
}
