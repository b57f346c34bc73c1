// Stand-in for the marker clustering library's DefaultClusterRenderer (built on Google Maps, not
// usable here): one marker per item, each made from the options that onBeforeClusterItemRendered
// fills.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;
    private final Map<Marker, T> rendered = new HashMap<Marker, T>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    public void render(Collection<T> items) {
        for (Marker marker : rendered.keySet()) {
            marker.remove();
        }
        rendered.clear();
        for (T item : items) {
            MarkerOptions options = new MarkerOptions().position(item.getPosition());
            onBeforeClusterItemRendered(item, options);
            rendered.put(map.addMarker(options), item);
        }
    }

    public T getClusterItem(Marker marker) {
        return rendered.get(marker);
    }
}
