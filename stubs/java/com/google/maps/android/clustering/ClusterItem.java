// Stand-in for the marker clustering library's ClusterItem (built on Google Maps, not usable here).
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
