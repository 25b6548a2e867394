// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk), whose native renderer
// cannot run on the JVM. The style keeps the app's sources and layers by id, layers in
// drawing order (first drawn lowest). No style document is fetched, so it holds only what the app adds.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();

    Style() {}

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            // The SDK throws its CannotAddSourceException here rather than IllegalStateException.
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public boolean removeSource(String id) {
        return sources.remove(id) != null;
    }

    /** With no layer named below, the new layer goes on top. */
    public void addLayerBelow(Layer layer, String below) {
        if (getLayer(layer.getId()) != null) {
            // The SDK throws its CannotAddLayerException here rather than IllegalStateException.
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        int index = layers.indexOf(getLayer(below));
        layers.add(index < 0 ? layers.size() : index, layer);
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) return layer;
        }
        return null;
    }

    public boolean removeLayer(String id) {
        return layers.remove(getLayer(id));
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
