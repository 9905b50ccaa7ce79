// Stand-in for the Google Maps SDK (a map renderer that needs Google Play services):
// the callback SupportMapFragment.getMapAsync hands the GoogleMap to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
