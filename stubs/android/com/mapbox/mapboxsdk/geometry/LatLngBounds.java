// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose native renderer
// cannot run on the JVM. A latitude/longitude box.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {
    private final double latitudeNorth;
    private final double longitudeEast;
    private final double latitudeSouth;
    private final double longitudeWest;

    private LatLngBounds(double latitudeNorth, double longitudeEast, double latitudeSouth,
            double longitudeWest) {
        this.latitudeNorth = latitudeNorth;
        this.longitudeEast = longitudeEast;
        this.latitudeSouth = latitudeSouth;
        this.longitudeWest = longitudeWest;
    }

    public static LatLngBounds from(double latitudeNorth, double longitudeEast,
            double latitudeSouth, double longitudeWest) {
        // No check that north is not below south, which the SDK's from() enforces.
        return new LatLngBounds(latitudeNorth, longitudeEast, latitudeSouth, longitudeWest);
    }

    /** The north-east corner, then the south-west corner. */
    public LatLng[] toLatLngs() {
        return new LatLng[] {
            new LatLng(latitudeNorth, longitudeEast), new LatLng(latitudeSouth, longitudeWest)
        };
    }

    public boolean contains(LatLng point) {
        return point.getLatitude() <= latitudeNorth && point.getLatitude() >= latitudeSouth
                && point.getLongitude() <= longitudeEast && point.getLongitude() >= longitudeWest;
    }
}
