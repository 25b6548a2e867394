// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose native renderer
// cannot run on the JVM. A layer of circles drawn from a source's points.
package com.mapbox.mapboxsdk.style.layers;

public class CircleLayer extends Layer {
    private final String sourceId;

    public CircleLayer(String layerId, String sourceId) {
        super(layerId);
        // The source id is only stored and never read; Mapbox binds the new layer to this source.
        this.sourceId = sourceId;
    }

    public CircleLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }
}
