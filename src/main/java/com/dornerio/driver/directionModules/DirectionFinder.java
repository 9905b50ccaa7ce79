/*
 * Fetches driving routes between two place strings from the Google Directions web service and
 * returns them on the main thread. execute first reports start on the caller's thread. It then
 * sends an asynchronous request whose JSON parseJSon turns into Route objects, using the first leg
 * of each route and a decoded overview polyline. Network and parse failures both deliver an empty
 * list through the same success callback.
 */
package com.dornerio.driver.directionModules;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DirectionFinder {

    private static final String DIRECTION_URL_API = "https://maps.googleapis.com/maps/api/directions/json?";
    private static final String GOOGLE_API_KEY = "GOOGLE_MAPS_API_KEY";
    private static final OkHttpClient client = new OkHttpClient();

    private DirectionFinderListener listener;
    private String origin;
    private String destination;

    public DirectionFinder(DirectionFinderListener listener, String origin, String destination) {
        this.listener = listener;
        this.origin = origin;
        this.destination = destination;
    }

    public void execute() throws UnsupportedEncodingException {
        // Called synchronously before the request, on whichever thread invoked execute.
        listener.onDirectionFinderStart();
        client.newCall(new Request.Builder().url(createUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are reported as an empty route list, so listeners treat empty as no
                // route.
                deliver(new ArrayList<Route>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<Route> routes = new ArrayList<>();
                try {
                    // On a JSONException, routes stays the empty list created above.
                    routes = parseJSon(response.body().string());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                deliver(routes);
            }
        });
    }

    private String createUrl() throws UnsupportedEncodingException {
        String urlOrigin = URLEncoder.encode(origin, "utf-8");
        // Both places are URL-encoded, so addresses with spaces or commas are safe to use as query
        // values. The directions.url property can replace the base address.
        String urlDestination = URLEncoder.encode(destination, "utf-8");
        return System.getProperty("directions.url", DIRECTION_URL_API) + "origin=" + urlOrigin + "&destination=" + urlDestination + "&key=" + GOOGLE_API_KEY;
    }

    private void deliver(final List<Route> routes) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDirectionFinderSuccess(routes);
            }
        });
    }

    private List<Route> parseJSon(String data) throws JSONException {
        List<Route> routes = new ArrayList<>();
        JSONArray jsonRoutes = new JSONObject(data).getJSONArray("routes");
        for (int i = 0; i < jsonRoutes.length(); i++) {
            JSONObject jsonRoute = jsonRoutes.getJSONObject(i);
            // Only the first leg of each route is read, and its start location, distance text and
            // duration text fill the Route.
            JSONObject jsonLeg = jsonRoute.getJSONArray("legs").getJSONObject(0);
            JSONObject jsonStartLocation = jsonLeg.getJSONObject("start_location");
            routes.add(new Route(decodePolyLine(jsonRoute.getJSONObject("overview_polyline").getString("points")),
                    new LatLng(jsonStartLocation.getDouble("lat"), jsonStartLocation.getDouble("lng")),
                    new Distance(jsonLeg.getJSONObject("distance").getString("text")),
                    new Duration(jsonLeg.getJSONObject("duration").getString("text"))));
        }
        return routes;
    }

    /**
     * Decodes the standard encoded polyline. Each value is split into 5-bit chunks stored as
     * characters offset by 63, and the 0x20 bit marks that another chunk follows. The lowest bit
     * of the assembled number gives the sign: result 4 becomes +2 and result 3 becomes ~1, which
     * is -2. Values are deltas added to the previous latitude and longitude, and the sums are
     * divided by 1E5 to get degrees.
     */
    private List<LatLng> decodePolyLine(String poly) {
        List<LatLng> decoded = new ArrayList<>();
        int[] value = new int[2];
        int index = 0;
        while (index < poly.length()) {
            for (int k = 0; k < 2; k++) {
                int b;
                int shift = 0;
                int result = 0;
                do {
                    b = poly.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Pairs alternate: k 0 updates latitude and k 1 updates longitude, each as a
                // running total.
                value[k] += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            decoded.add(new LatLng(value[0] / 1E5, value[1] / 1E5));
        }
        return decoded;
    }
}
