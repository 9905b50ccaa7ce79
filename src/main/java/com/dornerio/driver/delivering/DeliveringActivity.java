/*
 * Guides a delivery partner to the seller for one order and moves the assignment from arrival to
 * pickup. onCreate reads the order id from the "DATA_INTENT" extra, wires the views and receivers,
 * and calls getOrderDetails. Each successful fetch runs setUpUi, which fills the labels, stores
 * the seller position and requests the partner's location. That location result hands the map
 * fragment this activity as its OnMapReadyCallback. onMapReady draws both markers, requests a
 * route and starts listening for local location broadcasts, which move the partner marker and
 * refresh the time estimate, while a status broadcast receiver can reload details, show a closing
 * dialog or finish the screen for the matching order.
 */
package com.dornerio.driver.delivering;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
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
 * Acts as the map callback itself, so every getMapAsync call in this class delivers the map back
 * to onMapReady.
 */
public class DeliveringActivity extends EcomProductRiderBaseActivity implements OnMapReadyCallback {

    private TextView orderNumber;
    private TextView timeTextView;
    private TextView minsTextView;
    private TextView showingDirection;
    private LinearLayout resturantLayout;
    private LinearLayout customerLayout;
    private LinearLayout supportCallLayout;
    private LinearLayout bottomLayout;
    private Button reachedLocation;
    /**
     * Null until the first fetch returns an output model; every click handler checks it before
     * reading order data.
     */
    private OrderDetailsModel orderDetailsModel;
    /**
     * Order id taken from the launching intent; incoming status broadcasts are matched against it,
     * ignoring case.
     */
    private String orderId;
    private CruzoDeliveryPartnerLocationUpdateReceiver cruzoDeliveryPartnerLocationUpdateReceiver;
    /**
     * Marker icons are built once in onCreate, scaled to 70 by 70, and reused for every marker
     * placement.
     */
    private Bitmap partnerLocationmarkerBitmap, vendorLocationmarkerBitmap;
    /**
     * Registered in onCreate for the "NEW_MESSAGE_RECEIVED" action and removed in onDestroy. It
     * picks a case from the "title" extra and acts only when "message_id" equals orderId, ignoring
     * case, so messages about other orders are dropped.
     */
    BroadcastReceiver cruzoDeliveryPartnerOrderStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A delivered or cancelled order leaves nothing for this screen to do, so it closes.
            if (intent.getStringExtra("title").equalsIgnoreCase("DELIVERED") || intent.getStringExtra("title").equalsIgnoreCase("CANCELLED")) {
                if (intent.getStringExtra("message_id").equalsIgnoreCase(orderId)) {
                    finish();
                }
            } else if (intent.getStringExtra("title").equalsIgnoreCase("READY")) {
                // Readiness decides whether pickup is allowed, so details are fetched again and
                // setUpUi re-evaluates the button.
                if (intent.getStringExtra("message_id").equalsIgnoreCase(orderId)) {
                    getOrderDetails();
                }
            } else if (intent.getStringExtra("title").equalsIgnoreCase("Order")) {
                if (intent.getStringExtra("message_id").equalsIgnoreCase(orderId)) {
                    // Shows the message body in a dialog whose only action closes the screen.
                    showCustomDialog(getResources().getString(R.string.alert_title_dialog),
                            intent.getStringExtra("body"));
                }
            }
        }
    };

    /**
     * Inflates the shared alert layout against the content view without attaching it, hides the
     * button row and shows only the okay button. Back presses and outside touches cannot cancel
     * the dialog, so the user must press okay, which dismisses it and finishes the activity.
     */
    private void showCustomDialog(String title, String msg) {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(DeliveringActivity.this).inflate(R.layout.custom_alert_dialog, viewGroup, false);
        final TextView dialogTitleTextView = dialogView.findViewById(R.id.dialogTitleTextView);
        final TextView dialogMessageTextView = dialogView.findViewById(R.id.dialogMessageTextView);
        final RelativeLayout buttonLayout = dialogView.findViewById(R.id.buttonLayout);
        buttonLayout.setVisibility(View.GONE);
        final TextView okayButton = dialogView.findViewById(R.id.okayButton);
        okayButton.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(DeliveringActivity.this);
        builder.setView(dialogView);
        AlertDialog customDialog = builder.create();
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
        dialogTitleTextView.setText(title);
        dialogMessageTextView.setText(msg);
        okayButton.setText(getResources().getString(R.string.ok_button));
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                finish();
            }
        });
        customDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ContextCompat registration in onCreate; the location receiver is removed
        // through the same LocalBroadcastManager that onMapReady registered it with.
        unregisterReceiver(cruzoDeliveryPartnerOrderStatusBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cruzoDeliveryPartnerLocationUpdateReceiver);
    }

    /**
     * Fetches the order for orderId behind a progress indicator that is dismissed on every reply.
     * A "false" status code shows the server message, code "121" switches to error mode, and no
     * connection shows the offline state. Any other reply with an output model stores it, but
     * setUpUi runs only when its success flag is true.
     */
    private void getOrderDetails() {
        showProgress();
        Controller.getOrdersDetails(loginOutputModel, orderId, DeliveringActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {
                dismissProgress();
                if (isConnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null) {
                        orderDetailsModel = (OrderDetailsModel) apiResultModel.getAPIOutputModel();
                        if (orderDetailsModel.isSuccess()) {
                            setUpUi();
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivering);
        // Both toolbar callbacks are empty, so the logout and offline actions do nothing from this
        // screen.
        setToolbar(DeliveringActivity.this, true, getResources().getString(R.string.delivering), "", new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String offlineBUttonText) {

            }
        });

        // Created here but registered only once the map is ready, because its handler draws on the
        // map.
        cruzoDeliveryPartnerLocationUpdateReceiver = new CruzoDeliveryPartnerLocationUpdateReceiver();

        reachedLocation = findViewById(R.id.reachedLocation);
        showingDirection = findViewById(R.id.showingDirection);
        orderNumber = findViewById(R.id.orderNumber);
        timeTextView = findViewById(R.id.timeTextView);
        minsTextView = findViewById(R.id.minsTextView);
        resturantLayout = findViewById(R.id.resturantLayout);
        customerLayout = findViewById(R.id.customerLayout);
        supportCallLayout = findViewById(R.id.supportCallLayout);
        bottomLayout = findViewById(R.id.bottomLayout);

        orderId = getIntent().getStringExtra("DATA_INTENT");

        setButtonCustomColor(DeliveringActivity.this,reachedLocation);

        partnerLocationmarkerBitmap = UtilMethods.getBitmap(DeliveringActivity.this, R.drawable.ic_directions_bike_black_24dp);
        partnerLocationmarkerBitmap = UtilMethods.scaleBitmap(partnerLocationmarkerBitmap, 70, 70);

        vendorLocationmarkerBitmap = UtilMethods.getBitmap(DeliveringActivity.this, R.drawable.ic_shop_marker);
        vendorLocationmarkerBitmap = UtilMethods.scaleBitmap(vendorLocationmarkerBitmap, 70, 70);

        setDirectionsUICustomColor(DeliveringActivity.this,bottomLayout, orderNumber, timeTextView, minsTextView);

        // Drives a two-step progression. The first press reports "REACHED_PARTNER", and once the
        // loaded assignment already has that status, the next press reports "PICKED_UP".
        reachedLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses are ignored until details have loaded.
                if (orderDetailsModel == null) {
                    return;
                }
                showProgress();
                String orderStatus = "REACHED_PARTNER";
                if (orderDetailsModel.getData().getStatus().toLowerCase().equalsIgnoreCase("REACHED_PARTNER")) {
                    orderStatus = "PICKED_UP";
                    // Pickup is refused unless the order itself is "READY" or already "PICKED_UP".
                    // The progress indicator is dismissed before each early return so it is not
                    // left showing.
                    if (!orderDetailsModel.getData().getOrder().getStatus().toLowerCase().equalsIgnoreCase("READY") && !orderDetailsModel.getData().getOrder().getStatus().toLowerCase().equalsIgnoreCase("PICKED_UP")) {
                        dismissProgress();
                        showMessageToast(getResources().getString(R.string.order_not_ready), true);
                        return;
                    }
                }
                // The status update sends the partner's coordinates, which exist only after a
                // location fix arrives through checkPermissionAll.
                if (deliveryPartnerLocationLatLng == null) {
                    dismissProgress();
                    showMessageToast(getResources().getString(R.string.location_not_available), true);
                    return;
                }
                Controller.updateOrderStatus(false, false, orderStatus, "", orderId, deliveryPartnerLocationLatLng.latitude, deliveryPartnerLocationLatLng.longitude, loginOutputModel, DeliveringActivity.this, new Controller.ApiControllerCallback() {
                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {
                        if (isConnected) {
                            // A "false" status shows the message and closes the screen. On the
                            // success path the progress is not dismissed here, because the next
                            // fetch or the next activity takes over.
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                dismissProgress();
                                showMessageToast(apiResultModel.getMessage(), true);
                                finish();
                            } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                                dismissProgress();
                                showErrorMode();
                            } else {
                                // Branches on the status loaded before this update. For example,
                                // "ACCEPTED" means "REACHED_PARTNER" was just sent, so details
                                // reload and the button turns into pickup. "REACHED_PARTNER" means
                                // pickup was just sent, so the customer leg opens with the same
                                // order id and this screen closes.
                                if (orderDetailsModel.getData().getStatus().toLowerCase().equalsIgnoreCase("ACCEPTED")) {
                                    getOrderDetails();
                                } else {
                                    Intent intent = new Intent(DeliveringActivity.this, CustomerDeliveringActivity.class);
                                    intent.putExtra("DATA_INTENT", orderId);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            dismissProgress();
                            showNoInternet();
                        }
                    }
                });
            }
        });

        customerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailsModel != null) {
                    // The contact number is converted to text to count its digits. More than 10
                    // digits gets a leading plus, so a 12-digit number dials "tel:+" followed by
                    // it, while a 10-digit one dials as is. ACTION_DIAL only opens the dialer with
                    // the number filled in.
                    int phoneNumberLength = String.valueOf(orderDetailsModel.getData().getOrder().getContactNumber()).length();
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    if (phoneNumberLength > 10) {
                        i.setData(Uri.parse("tel:+" + orderDetailsModel.getData().getOrder().getContactNumber()));
                    } else {
                        i.setData(Uri.parse("tel:" + orderDetailsModel.getData().getOrder().getContactNumber()));
                    }
                    startActivity(i);
                }
            }
        });

        resturantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailsModel != null) {
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    // Dials the first of the seller's contact numbers.
                    i.setData(Uri.parse("tel:" + orderDetailsModel.getData().getSellerDetails().getContactNumber().get(0).toString()));
                    startActivity(i);
                }
            }
        });

        supportCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailsModel != null) {
                    Intent intent = new Intent(DeliveringActivity.this, HelpLiveChatActivity.class);
                    // Live chat is keyed by the _id of the loaded details data, not by orderId.
                    intent.putExtra("HELP_CHAT_INTENT", orderDetailsModel.getData().get_id());
                    startActivity(intent);
                }
            }
        });

        // The first fetch starts before the status receiver is registered. RECEIVER_NOT_EXPORTED
        // stops the receiver from accepting broadcasts sent by other apps.
        getOrderDetails();
        ContextCompat.registerReceiver(this, cruzoDeliveryPartnerOrderStatusBroadcastReceiver,
                new IntentFilter("NEW_MESSAGE_RECEIVED"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 4003 and 4004 are handled. RESULT_OK requests the location again
        // through the same path as setUpUi. A cancelled result finishes the activity, and
        // System.exit(0) then ends the whole process.
        if ((requestCode == 4003 || requestCode == 4004)) {
            if (resultCode == Activity.RESULT_OK) {
                checkPermissionAll(new LocationControllerCallback() {
                    @Override
                    public void getLocationFromFused(String address, String city, Location location) {
                        if (location != null) {
                            deliveryPartnerLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                    .findFragmentById(R.id.mapFragment);
                            mapFragment.getMapAsync(DeliveringActivity.this);
                        }
                    }
                });
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
                System.exit(0);
            }
        }
    }

    /**
     * Runs after getOrderDetails stores a successful model. It fills the labels, derives the
     * seller position and sets the action button for the current status, then requests a location
     * fix that leads to onMapReady.
     */
    public void setUpUi() {
        if (orderDetailsModel != null) {
            orderNumber.setText("#" + orderDetailsModel.getData().getOrder().getShortOrderID());
            showingDirection.setText(getResources().getString(R.string.showing_directions) + " " + orderDetailsModel.getData().getSellerDetails().getSellerName());
        }

        // Coordinate index 0 is used as latitude and index 1 as longitude.
        vendorLocationPlace = new LatLng(orderDetailsModel.getData().getSellerAddress().getLocation().getCoordinates().get(0), orderDetailsModel.getData().getSellerAddress().getLocation().getCoordinates().get(1));

        // Kept as text because DirectionFinder takes the destination as a string; for example,
        // 12.5 and 77.25 become "12.5, 77.25".
        mLatLong1 = vendorLocationPlace.latitude + ", " + vendorLocationPlace.longitude;

        // A Location copy of the seller position, so getTimeTaken can compare it with partner
        // fixes.
        vendorLocation = new Location("");
        vendorLocation.setLatitude(vendorLocationPlace.latitude);
        vendorLocation.setLongitude(vendorLocationPlace.longitude);

        // Once the partner has reached the seller, the button becomes the pickup action and is
        // enabled only while the order is "READY" or "PICKED_UP". Before that it offers the
        // arrival action. The button colour is reapplied after each enable change.
        if (orderDetailsModel.getData().getStatus().toLowerCase().equalsIgnoreCase("REACHED_PARTNER")) {
            reachedLocation.setText(getResources().getString(R.string.order_picked_up));
            if (orderDetailsModel.getData().getOrder().getStatus().toLowerCase().equalsIgnoreCase("READY") || orderDetailsModel.getData().getOrder().getStatus().toLowerCase().equalsIgnoreCase("PICKED_UP")) {
                reachedLocation.setEnabled(true);
                setButtonCustomColor(DeliveringActivity.this,reachedLocation);
            } else {
                reachedLocation.setEnabled(false);
                setButtonCustomColor(DeliveringActivity.this,reachedLocation);
            }
        } else {
            reachedLocation.setText(getResources().getString(R.string.patner_location));
        }

        // The callback stores the fix and asks the map fragment for the map. Because this runs
        // after every details fetch, onMapReady can run several times.
        checkPermissionAll(new LocationControllerCallback() {
                        @Override
                        public void getLocationFromFused(String address, String city, Location location) {
                            if (location != null) {
                                deliveryPartnerLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                        .findFragmentById(R.id.mapFragment);
                                mapFragment.getMapAsync(DeliveringActivity.this);
                            }
                        }
                    });
    }

    /**
     * Markers are created on the first onMapReady and only moved afterwards, so repeated calls do
     * not stack duplicates.
     */
    Marker vendormarkerOptions = null;
    Marker deliveryPartnermarkerOptions = null;
    private LatLng deliveryPartnerLocationLatLng;
    private Location vendorLocation;
    private LatLng vendorLocationPlace;
    private GoogleMap mMap;
    private Polyline polyline;
    /**
     * Seller position string for route requests; it stays empty until setUpUi sets it.
     */
    private String mLatLong1 = "";

    /**
     * Drawing and the route lookup happen only when details are loaded. mMap is assigned after the
     * DirectionFinder starts, and both the route callback and the location receiver draw through
     * it.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        if (orderDetailsModel != null && orderDetailsModel.getData() != null) {
            if (deliveryPartnermarkerOptions == null) {
                deliveryPartnermarkerOptions = googleMap.addMarker(new MarkerOptions().position(deliveryPartnerLocationLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(partnerLocationmarkerBitmap)));
            } else {
                deliveryPartnermarkerOptions.setPosition(deliveryPartnerLocationLatLng);
            }

            if (vendormarkerOptions == null) {
                vendormarkerOptions = googleMap.addMarker(new MarkerOptions().position(vendorLocationPlace)
                        .icon(BitmapDescriptorFactory.fromBitmap(vendorLocationmarkerBitmap)));
            } else {
                vendormarkerOptions.setPosition(vendorLocationPlace);
            }

            // The route runs from the partner's position to the seller's, both passed as "lat,
            // lng" strings.
            String partnerLatLong = deliveryPartnerLocationLatLng.latitude + ", " + deliveryPartnerLocationLatLng.longitude;
            try {
                new DirectionFinder(new DirectionFinderListener() {
                    @Override
                    public void onDirectionFinderStart() {
                    }

                    @Override
                    public void onDirectionFinderSuccess(List<Route> routes) {
                        dismissProgress();
                        // The old polyline is removed only when new routes arrive, so an empty
                        // result leaves the previous route drawn.
                        if (!routes.isEmpty()) {
                            if (polyline != null) {
                                polyline.remove();
                            }
                        }
                        try {
                            // Each route gets its own polyline, and the field ends up holding the
                            // last one. A drawing error shows a toast instead of skipping the
                            // camera and time updates below.
                            for (Route route : routes) {
                                PolylineOptions polylineOptions = GoogleMapHelper.getDefaultPolyLines(route.points,DeliveringActivity.this);
                                polyline = mMap.addPolyline(polylineOptions);
                            }
                        } catch (Exception e) {
                            Toast.makeText(DeliveringActivity.this, getResources().getString(R.string.error_on_finding_directions), Toast.LENGTH_SHORT).show();
                        }
                        if (routes.size() > 0) {
                            // Centres on the first route's start, then animates over 11
                            // milliseconds with no completion callback.
                            mMap.moveCamera(CameraUpdateFactory.newLatLng(routes.get(0).getStartLocation()));
                            mMap.animateCamera(GoogleMapHelper.buildCameraUpdate(routes.get(0).getStartLocation()), 11, null);
                            // The duration text is split on spaces, so "15 mins" shows "15" and
                            // the capitalized "mins" followed by the to-go text.
                            String minute = routes.get(0).getDuration().getText();
                            String miniteRouteArray[] = minute.split(" ");
                            timeTextView.setText(miniteRouteArray[0]);
                            minsTextView.setText(UtilMethods.capitalize(miniteRouteArray[1]) + " " + getResources().getString(R.string.to_go_text));
                        } else {
                            mMap.moveCamera(CameraUpdateFactory.newLatLng(deliveryPartnerLocationLatLng));
                            mMap.animateCamera(GoogleMapHelper.buildCameraUpdate(deliveryPartnerLocationLatLng), 11, null);
                            Location partnerLocationTemp = new Location("");
                            partnerLocationTemp.setLatitude(deliveryPartnerLocationLatLng.latitude);
                            partnerLocationTemp.setLongitude(deliveryPartnerLocationLatLng.longitude);
                            String timeTakenLocal = UtilMethods.getTimeTaken(partnerLocationTemp, vendorLocation);
                            String miniteRouteArray[] = timeTakenLocal.split(" ");
                            if (miniteRouteArray.length > 0 && !miniteRouteArray[0].trim().equalsIgnoreCase("0")) {
                                timeTextView.setText(miniteRouteArray[0]);
                                minsTextView.setText(UtilMethods.capitalize(miniteRouteArray[1])
                                        + " " + getResources().getString(R.string.to_go_text));
                            }
                        }
                    }
                },partnerLatLong, mLatLong1).execute();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        mMap = googleMap;
        googleMap.setMyLocationEnabled(true);

        // Tapping the map opens a directions request from the partner's position to the seller,
        // restricted to the Google Maps app package.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                String url = "http://maps.google.com/maps?saddr=" + deliveryPartnerLocationLatLng.latitude +
                        "," + deliveryPartnerLocationLatLng.longitude + "&daddr=" + vendorLocation.getLatitude() + "," + vendorLocation.getLongitude();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.google.android.apps.maps");
                startActivity(intent);
            }
        });
        // Unregistering first keeps a single registration when onMapReady runs again after another
        // details fetch.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cruzoDeliveryPartnerLocationUpdateReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                cruzoDeliveryPartnerLocationUpdateReceiver, new IntentFilter("com.release.eatosrider.locationupdateservices.broadcast")
        );
    }


    /**
     * Handles location broadcasts from the update service. It replaces the partner marker at the
     * new fix and refreshes the getTimeTaken estimate toward the seller. It relies on mMap and
     * vendorLocation, which onMapReady and setUpUi set before it is registered.
     */
    private class CruzoDeliveryPartnerLocationUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Location partnerLocation = intent.getParcelableExtra("com.release.eatosrider.locationupdateservices.location");
            if (partnerLocation != null) {
                if (deliveryPartnermarkerOptions != null) {
                    deliveryPartnermarkerOptions.remove();
                }
                // This local shadows the field, so the position used for status updates and map
                // taps still comes from the last fused fix.
                final LatLng deliveryPartnerLocationLatLng = new LatLng(
                        partnerLocation.getLatitude(), partnerLocation.getLongitude()
                );
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(deliveryPartnerLocationLatLng);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(partnerLocationmarkerBitmap));
                deliveryPartnermarkerOptions = mMap.addMarker(markerOptions);
                String timeTakenLocal = UtilMethods.getTimeTaken(partnerLocation, vendorLocation);
                String miniteRouteArray[] = timeTakenLocal.split(" ");
                // Same rule as in onMapReady: a first word of "0" leaves the labels unchanged.
                if (miniteRouteArray.length > 0 && !miniteRouteArray[0].trim().equalsIgnoreCase("0")) {
                    timeTextView.setText(miniteRouteArray[0]);
                    minsTextView.setText(UtilMethods.capitalize(miniteRouteArray[1]) + " " + getResources().getString(R.string.to_go_text));
                }
            }
        }
    }

}
