// Stand-in for Google Maps' Marker (not served): shown on the stand-in map as a tappable view
// with its icon.
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

public final class Marker {
    private final View view;

    public Marker(View view) {
        this.view = view;
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
