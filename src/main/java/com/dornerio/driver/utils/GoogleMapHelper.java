/*
 * Builds the app's default map objects: a route polyline through the given points, drawn in the
 * polyline_color resource at width 10, and a camera update that centers on one point at zoom 16.
 */
package com.dornerio.driver.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dornerio.driver.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class GoogleMapHelper {

    private static final float ZOOM_LEVEL = 16f;
    private static final float POLYLINE_WIDTH = 10f;

    public static PolylineOptions getDefaultPolyLines(List<LatLng> points, Context context) {
        // Points are added in list order, which is the order in which the line joins them.
        return new PolylineOptions().addAll(points)
                .color(ContextCompat.getColor(context, R.color.polyline_color))
                .width(POLYLINE_WIDTH);
    }

    public static CameraUpdate buildCameraUpdate(LatLng latLng) {
        return CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL);
    }
}
