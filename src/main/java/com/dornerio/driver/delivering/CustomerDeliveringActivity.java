/*
 * Drives the screen a driver sees while taking an order to its customer. The order id from the
 * launching intent is loaded through Controller.getOrdersDetails. On success, setUpUi fills the
 * header and asks for the device location, and a non-null fix triggers getMapAsync. onMapReady
 * then places the partner and customer markers, requests a route whose duration fills the time
 * labels, and registers for live location broadcasts, which move the partner marker and recompute
 * the remaining time. Order-status broadcasts for the same order close the screen or show a
 * blocking dialog. The reached button reports arrival and hands over to CompleteOrderActivity.
 */
package com.dornerio.driver.delivering;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.complete_order.CompleteOrderActivity;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.directionModules.DirectionFinder;
import com.dornerio.driver.directionModules.DirectionFinderListener;
import com.dornerio.driver.directionModules.Route;
import com.dornerio.driver.order.OrderDetailsModel;
import com.dornerio.driver.support.HelpLiveChatActivity;
import com.dornerio.driver.utils.GoogleMapHelper;
import com.dornerio.driver.utils.UtilMethods;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * orderDetailsModel stays null until the details load succeeds, and every contact click handler
 * checks it first, so taps made before then do nothing.
 */
public class CustomerDeliveringActivity extends EcomProductRiderBaseActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    private OrderDetailsModel orderDetailsModel;
    private String orderId;
    /**
     * Created in onCreate but registered only at the end of onMapReady, so its onReceive never
     * runs before mMap has been assigned.
     */
    private CruzoDeliveryPartnerLocationUpdateReceiver cruzoDeliveryPartnerLocationUpdateReceiver;
    /**
     * Registered non-exported in onCreate and removed in onDestroy. Intents missing a title or
     * message_id are ignored. The id is compared case-insensitively with orderId, so notices about
     * other orders change nothing here.
     */
    BroadcastReceiver cruzoDeliveryPartnerOrderStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String messageId = intent.getStringExtra("message_id");
            if (title == null || messageId == null) {
                return;
            }
            // DELIVERED or CANCELLED for this order closes the screen at once, while a title of
            // "Order" shows the blocking dialog whose OK button also closes it.
            if (title.equalsIgnoreCase("DELIVERED") ||
                    title.equalsIgnoreCase("CANCELLED")) {
                if (messageId.equalsIgnoreCase(orderId)) {
                    finish();
                }
            } else if (title.equalsIgnoreCase("Order")) {
                if (messageId.equalsIgnoreCase(orderId)) {
                    showCustomDialog(getResources().getString(R.string.alert_title_dialog), intent.getStringExtra("body"));
                }
            }
        }
    };

    private TextView showingDirection;
    private TextView orderNumber;
    private TextView timeTextView, minsTextView;
    private LinearLayout bottomLayout;
    private LinearLayout resturantLayout, customerLayout, supportCallLayout;
    Button reachedLocation;
    /**
     * Set only in setUpUi when the order has an address and null otherwise, in which case
     * onMapReady returns before drawing anything.
     */
    LatLng deliveryLocation;
    /**
     * Latest fused location. It is null until checkPermissionAll reports a fix, and the reached
     * button refuses to send a status while it is null.
     */
    private Location deliveryPartnerLocation;
    LatLng deliveryPartnerLocationLatLng;
    private Polyline polyline;
    /**
     * Destination for DirectionFinder in "lat, lng" form, built from the address coordinates. It
     * stays empty for orders without an address.
     */
    private String mLatLong1 = "";
    private Location customerLocation;
    /**
     * Both markers are created on the first onMapReady and only moved on later calls, so repeated
     * map callbacks do not stack duplicates.
     */
    Marker customermarkerOptions = null;
    Marker deliveryPartnermarkerOptions = null;
    private Bitmap deliveryLocationmarkerBitmap;
    private Bitmap partnerLocationmarkerBitmap;

    /**
     * The dialog ignores back presses and outside taps, and its two-button row is hidden, so the
     * single OK button is the only way out and it finishes the activity too.
     */
    private void showCustomDialog(String title, String message) {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog, viewGroup, false);

        TextView dialogTitleTextView = dialogView.findViewById(R.id.dialogTitleTextView);
        TextView dialogMessageTextView = dialogView.findViewById(R.id.dialogMessageTextView);
        RelativeLayout buttonLayout = dialogView.findViewById(R.id.buttonLayout);
        buttonLayout.setVisibility(View.GONE);
        TextView okayButton = dialogView.findViewById(R.id.okayButton);

        okayButton.setVisibility(View.VISIBLE);

        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialogTitleTextView.setText(title);
        dialogMessageTextView.setText(message);
        okayButton.setText(getResources().getString(R.string.ok_button));
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivering);
        // Both toolbar callbacks are empty, so the logout and offline actions do nothing on this
        // screen.
        setToolbar(this, true, getResources().getString(R.string.delivering), "", new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String s) {

            }
        });

        bottomLayout = findViewById(R.id.bottomLayout);
        reachedLocation = findViewById(R.id.reachedLocation);
        showingDirection = findViewById(R.id.showingDirection);
        orderNumber = findViewById(R.id.orderNumber);
        timeTextView = findViewById(R.id.timeTextView);
        minsTextView = findViewById(R.id.minsTextView);
        resturantLayout = findViewById(R.id.resturantLayout);
        customerLayout = findViewById(R.id.customerLayout);
        supportCallLayout = findViewById(R.id.supportCallLayout);

        // Create device location broadcast receiver
        cruzoDeliveryPartnerLocationUpdateReceiver = new CruzoDeliveryPartnerLocationUpdateReceiver();


        // The id is used for every API call here and for matching the message_id of incoming
        // status broadcasts.
        orderId = getIntent().getStringExtra("DATA_INTENT");
        reachedLocation.setText(getResources().getString(R.string.customer_location));


        // Both marker images are loaded and scaled to 70 by 70 once, and every marker created
        // later, in onMapReady or in the location receiver, reuses them.
        deliveryLocationmarkerBitmap = UtilMethods.getBitmap(this, R.drawable.ic_customer_marker);
        deliveryLocationmarkerBitmap = UtilMethods.scaleBitmap(deliveryLocationmarkerBitmap, 70, 70);

        partnerLocationmarkerBitmap = UtilMethods.getBitmap(this, R.drawable.ic_directions_bike_black_24dp);
        partnerLocationmarkerBitmap = UtilMethods.scaleBitmap(partnerLocationmarkerBitmap, 70, 70);

        setDirectionsUICustomColor(this, bottomLayout, orderNumber, timeTextView, minsTextView);
        setButtonCustomColor(this, reachedLocation);

        reachedLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status call needs coordinates, so without a location fix the tap only shows
                // a toast.
                if (deliveryPartnerLocation == null) {
                    showMessageToast(getResources().getString(R.string.location_not_available), true);
                    return;
                }
                showProgress();
                // Results are handled like this: isSuccess false shows no-internet; status "false"
                // shows the server message and closes the screen; "121" shows error mode; any
                // other code opens CompleteOrderActivity with the same order id. This screen then
                // finishes, so back does not return to it.
                Controller.updateOrderStatus(false, false, "REACHED_DELIVERY_LOCATION", "", orderId, deliveryPartnerLocation.getLatitude(), deliveryPartnerLocation.getLongitude(), loginOutputModel, CustomerDeliveringActivity.this, new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                        dismissProgress();
                        if (isSuccess) {
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                showMessageToast(apiResultModel.getMessage(), true);
                                finish();
                            } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                                showErrorMode();
                            } else {
                                Intent intent = new Intent(CustomerDeliveringActivity.this, CompleteOrderActivity.class);
                                intent.putExtra("DATA_INTENT", orderId);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            showNoInternet();
                        }
                    }
                });
            }
        });

        customerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetailsModel != null) {
                    // The number is turned into a string and its length decides the prefix: more
                    // than 10 characters adds "+", so "919876543210" (12) dials
                    // "tel:+919876543210" and "9876543210" (10) dials "tel:9876543210".
                    // ACTION_DIAL only opens the dialer with the number filled in.
                    String mobileNumber = String.valueOf(orderDetailsModel.getData().getOrder().getContactNumber());
                    int numberLength = mobileNumber.length();
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    if (numberLength > 10) {
                        callIntent.setData(Uri.parse("tel:+" + orderDetailsModel.getData().getOrder().getContactNumber()));
                    } else {
                        callIntent.setData(Uri.parse("tel:" + orderDetailsModel.getData().getOrder().getContactNumber()));
                    }
                    startActivity(callIntent);
                }
            }
        });

        resturantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetailsModel != null) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // Only the first entry of the seller's contact number list is dialed.
                    callIntent.setData(Uri.parse("tel:" + orderDetailsModel.getData().getSellerDetails().getContactNumber().get(0).toString()));
                    startActivity(callIntent);
                }
            }
        });

        supportCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetailsModel != null) {
                    Intent intent = new Intent(CustomerDeliveringActivity.this, HelpLiveChatActivity.class);
                    // The chat screen gets the order data's _id under HELP_CHAT_INTENT.
                    intent.putExtra("HELP_CHAT_INTENT", orderDetailsModel.getData().get_id());
                    startActivity(intent);
                }
            }
        });

        // Loading starts before the status receiver is registered. RECEIVER_NOT_EXPORTED limits
        // that receiver to broadcasts sent from within this app.
        getOrderDetails();
        ContextCompat.registerReceiver(this, cruzoDeliveryPartnerOrderStatusBroadcastReceiver, new IntentFilter("NEW_MESSAGE_RECEIVED"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check for the integer request code.
        if (requestCode == 4003 || requestCode == 4004) {
            if (resultCode == Activity.RESULT_OK) {
                checkPermissionAll(new LocationControllerCallback() {
                    @Override
                    public void getLocationFromFused(String address, String city, Location location) {
                        if (location != null) {
                            deliveryPartnerLocation = location;
                            deliveryPartnerLocationLatLng = new LatLng(deliveryPartnerLocation.getLatitude(), deliveryPartnerLocation.getLongitude());
                            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
                            mapFragment.getMapAsync(CustomerDeliveringActivity.this);
                        }
                    }
                });
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
                System.exit(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The status receiver was registered through the Context in onCreate. The location
        // receiver lives in LocalBroadcastManager and may never have been registered if the map
        // never became ready.
        unregisterReceiver(cruzoDeliveryPartnerOrderStatusBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cruzoDeliveryPartnerLocationUpdateReceiver);
    }

    /**
     * Called only after a successful details load. Coordinate index 0 is used as latitude and
     * index 1 as longitude. customerLocation copies that point as a Location so getTimeTaken can
     * measure from the partner's position. The map is requested only after a non-null location
     * arrives, so onMapReady always has deliveryPartnerLocationLatLng set.
     */
    public void setUpUi() {
        if (orderDetailsModel != null) {
            orderNumber.setText("#" + orderDetailsModel.getData().getOrder().getShortOrderID());

            if (orderDetailsModel.getData().getOrder().getAddressID() != null) {
                String name = orderDetailsModel.getData().getOrder().getAddressID().getName();
                showingDirection.setText(getResources().getString(R.string.showing_directions) + " " + name);

                deliveryLocation = new LatLng(orderDetailsModel.getData().getOrder().getAddressID().getLocation().getCoordinates().get(0),
                        orderDetailsModel.getData().getOrder().getAddressID().getLocation().getCoordinates().get(1));

                customerLocation = new Location("");
                customerLocation.setLatitude(deliveryLocation.latitude);
                customerLocation.setLongitude(deliveryLocation.longitude);
                mLatLong1 = (deliveryLocation.latitude) + ", " + (deliveryLocation.longitude);
            }

            checkPermissionAll(new LocationControllerCallback() {
                @Override
                public void getLocationFromFused(String address, String city, Location location) {
                    if (location != null) {
                        deliveryPartnerLocation = location;
                        deliveryPartnerLocationLatLng = new LatLng(deliveryPartnerLocation.getLatitude(), deliveryPartnerLocation.getLongitude());
                        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapFragment);
                        mapFragment.getMapAsync(CustomerDeliveringActivity.this);
                    }
                }
            });
        }
    }

    /**
     * This can run more than once, because both setUpUi and onActivityResult call getMapAsync. The
     * progress shown by getOrderDetails is still up when this starts, and it is dismissed here or
     * when the route arrives.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // An order without a delivery address has no customer location to show on the map
        if (deliveryLocation == null) {
            dismissProgress();
            return;
        }
        if (orderDetailsModel != null && orderDetailsModel.getData() != null) {
            if (deliveryPartnermarkerOptions == null) {
                deliveryPartnermarkerOptions = googleMap.addMarker(new MarkerOptions()
                        .position(deliveryPartnerLocationLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(partnerLocationmarkerBitmap)));
            } else {
                deliveryPartnermarkerOptions.setPosition(deliveryPartnerLocationLatLng);
            }

            if (customermarkerOptions == null) {
                customermarkerOptions = googleMap.addMarker(new MarkerOptions()
                        .position(deliveryLocation)
                        .icon(BitmapDescriptorFactory.fromBitmap(deliveryLocationmarkerBitmap)));
            } else {
                customermarkerOptions.setPosition(deliveryLocation);
            }

            // Origin in the same "lat, lng" format as mLatLong1. execute starts the request, and
            // the result comes back through the listener.
            String mLatLong = (deliveryPartnerLocationLatLng.latitude) + ", " + (deliveryPartnerLocationLatLng.longitude);
            try {
                new DirectionFinder(new DirectionFinderListener() {
                    @Override
                    public void onDirectionFinderStart() {
                    }

                    @Override
                    public void onDirectionFinderSuccess(List<Route> routes) {
                        dismissProgress();
                        // The old line is removed only when new routes arrived, so an empty result
                        // leaves the previous route drawn.
                        if (!routes.isEmpty()) {
                            if (polyline != null) {
                                polyline.remove();
                            }
                        }
                        try {
                            // Each route adds its own line, but the polyline field keeps only the
                            // last one, and only that one is removed on the next success.
                            for (Route route : routes) {
                                PolylineOptions options = GoogleMapHelper.getDefaultPolyLines(route.points, CustomerDeliveringActivity.this);
                                polyline = mMap.addPolyline(options);
                            }
                        } catch (Exception e) {
                            Toast.makeText(CustomerDeliveringActivity.this, getResources().getString(R.string.error_on_finding_directions), Toast.LENGTH_SHORT).show();
                        }
                        // With routes, the camera centres on the first route's start. Its duration
                        // text is split on spaces, so "15 mins" puts "15" in timeTextView and
                        // capitalized "mins" plus the to-go text in minsTextView.
                        if (routes.size() > 0) {
                            mMap.moveCamera(CameraUpdateFactory.newLatLng(routes.get(0).getStartLocation()));
                            mMap.animateCamera(GoogleMapHelper.buildCameraUpdate(routes.get(0).getStartLocation()), 11, null);
                            String time = routes.get(0).getDuration().getText();
                            String[] parts = time.split(" ");
                            timeTextView.setText(parts[0]);
                            minsTextView.setText(UtilMethods.capitalize(parts[1]) + " " + getResources().getString(R.string.to_go_text));
                        } else {

                            // With no routes, the camera centres on the partner, and the time is
                            // estimated locally by getTimeTaken from a Location built out of the
                            // partner LatLng. The labels keep their old text when the estimate's
                            // first word is "0".
                            mMap.moveCamera(CameraUpdateFactory.newLatLng(deliveryPartnerLocationLatLng));
                            mMap.animateCamera(GoogleMapHelper.buildCameraUpdate(deliveryPartnerLocationLatLng), 11, null);
                            Location deliveryPartnerLocation = new Location("");
                            deliveryPartnerLocation.setLatitude(deliveryPartnerLocationLatLng.latitude);
                            deliveryPartnerLocation.setLongitude(deliveryPartnerLocationLatLng.longitude);
                            String time = UtilMethods.getTimeTaken(deliveryPartnerLocation, customerLocation);
                            String[] parts = time.split(" ");
                            if (parts.length > 0 && !parts[0].trim().equalsIgnoreCase("0")) {
                                timeTextView.setText(parts[0]);
                                minsTextView.setText(UtilMethods.capitalize(parts[1]) + " " + getResources().getString(R.string.to_go_text));
                            }
                        }
                    }
                }, mLatLong, mLatLong1).execute();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Assigned after the route request is started, while the listener draws on mMap once
        // results come back.
        mMap = googleMap;
        // Returns early only when none of fine, coarse or background location is granted. Any one
        // of them enables the my-location layer, the click handler and the live updates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission granted: leave the map without the my-location layer
            return;
        }
        mMap.setMyLocationEnabled(true);
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap anywhere opens directions from the partner's position to the customer in
                // the Google Maps app, forced through setPackage. customerLocation is non-null
                // here because the method already returned when deliveryLocation was null.
                String url = "http://maps.google.com/maps?saddr=" + deliveryPartnerLocationLatLng.latitude + "," + deliveryPartnerLocationLatLng.longitude + "&daddr=" + customerLocation.getLatitude() + "," + customerLocation.getLongitude();

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse(url));
                intent.setPackage("com.google.android.apps.maps");
                startActivity(intent);
            }
        });

        // Unregistering first means repeated onMapReady calls keep a single registration of the
        // live-location receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cruzoDeliveryPartnerLocationUpdateReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(cruzoDeliveryPartnerLocationUpdateReceiver, new IntentFilter("com.release.eatosrider.locationupdateservices.broadcast"));
    }

    /**
     * Only the failure branches dismiss the progress here. On success it stays until onMapReady or
     * the route callback. Only a non-null model whose isSuccess is true reaches setUpUi, and
     * anything else shows error mode.
     */
    private void getOrderDetails() {
        showProgress();
        Controller.getOrdersDetails(loginOutputModel, orderId, CustomerDeliveringActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                if (isSuccess) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        dismissProgress();
                        showMessageToast(apiResultModel.getMessage(), true);
                        finish();
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        dismissProgress();
                        showErrorMode();
                    } else {
                        if (apiResultModel.getAPIOutputModel() != null) {
                            orderDetailsModel = (OrderDetailsModel) apiResultModel.getAPIOutputModel();
                            if (orderDetailsModel.isSuccess()) {
                                setUpUi();
                            } else {
                                showErrorMode();
                            }
                        } else {
                            showErrorMode();
                        }
                    }
                } else {
                    dismissProgress();
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Each broadcast carrying a location replaces the partner marker by removing it and adding a
     * new one at the new point, rather than moving it. It then recomputes the remaining time
     * against customerLocation, leaving the labels alone when the first word is "0". The route
     * line is not redrawn here.
     */
    private class CruzoDeliveryPartnerLocationUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = intent.getParcelableExtra("com.release.eatosrider.locationupdateservices.location");
            if (location != null) {
                if (deliveryPartnermarkerOptions != null) {
                    deliveryPartnermarkerOptions.remove();
                }
                LatLng latLong = new LatLng(location.getLatitude(), location.getLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLong);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(partnerLocationmarkerBitmap));
                deliveryPartnermarkerOptions = mMap.addMarker(markerOptions);
                String time = UtilMethods.getTimeTaken(location, customerLocation);
                String[] parts = time.split(" ");
                if (parts.length > 0 && !parts[0].trim().equalsIgnoreCase("0")) {
                    timeTextView.setText(parts[0]);
                    minsTextView.setText(UtilMethods.capitalize(parts[1]) + " " + getResources().getString(R.string.to_go_text));
                }
            }
        }
    }
}
