// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose native renderer
// cannot run on the JVM. The app only needs the instance to exist before a MapView is inflated.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;

    private Mapbox() {}

    public static synchronized Mapbox getInstance(Context context) {
        if (instance == null) {
            instance = new Mapbox();
        }
        return instance;
    }
}
