// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose native renderer
// cannot run on the JVM. The camera, projection, listeners and style work; nothing is
// rendered. A camera animation lands at its end: the move-started listeners are told at once, the
// move, change and idle listeners when the duration has passed on the main thread.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private final MapView mapView;
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnCameraMoveStartedListener> moveStartedListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> moveListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();
    private double maxZoom = 25.5;
    private Runnable pendingCamera;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this, mapView);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    /** No style document is fetched: the style starts empty and holds what the app adds. */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        mapView.handler.post(() -> callback.onStyleLoaded(new Style()));
    }

    /** A newer animation replaces one still running. */
    public void animateCamera(CameraUpdate update, int durationMs) {
        CameraPosition to = update.getCameraPosition(this);
        CameraPosition next = new CameraPosition.Builder().target(to.target)
                .zoom(Math.min(to.zoom, maxZoom)).bearing(to.bearing).build();
        if (pendingCamera != null) mapView.handler.removeCallbacks(pendingCamera);
        for (OnCameraMoveStartedListener listener : new ArrayList<>(moveStartedListeners)) {
            listener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION);
        }
        pendingCamera = () -> {
            pendingCamera = null;
            cameraPosition = next;
            // Until this runs, getCameraPosition still gives the old camera, unlike the SDK, where
            // it follows the animation frame by frame.
            mapView.dispatchCameraIsChanging();
            for (OnCameraMoveListener listener : new ArrayList<>(moveListeners)) {
                listener.onCameraMove();
            }
            mapView.dispatchCameraDidChange(true);
            for (OnCameraIdleListener listener : new ArrayList<>(idleListeners)) {
                listener.onCameraIdle();
            }
        };
        mapView.handler.postDelayed(pendingCamera, durationMs);
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListeners.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }
}
