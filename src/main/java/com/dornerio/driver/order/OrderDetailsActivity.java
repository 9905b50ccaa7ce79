/*
 * Shows one order to the delivery partner before pickup: it fetches the order by the id passed in
 * the intent, fills in the customer, delivery, store and payment views, then asks for the device
 * location and only then loads the map. Once the map is ready it places a partner marker and a
 * store marker and requests a route between them, filling in duration and distance from the first
 * route, or from a straight-line estimate when none comes back. Tapping the reached button posts
 * an ACCEPTED status with the current position and moves on to the delivering screen. A broadcast
 * receiver, registered in onCreate and removed in onDestroy, closes the screen or shows a blocking
 * dialog when a push about this order arrives.
 */
package com.dornerio.driver.order;

import android.Manifest;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.delivering.DeliveringActivity;
import com.dornerio.driver.directionModules.DirectionFinder;
import com.dornerio.driver.directionModules.DirectionFinderListener;
import com.dornerio.driver.directionModules.Route;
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

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Implements OnMapReadyCallback so that getMapAsync, called from the location callbacks, delivers
 * the map to onMapReady; this can happen more than once.
 */
public class OrderDetailsActivity extends EcomProductRiderBaseActivity implements OnMapReadyCallback {

    /**
     * Listens for the in-app NEW_MESSAGE_RECEIVED broadcast; titles and the message_id match are
     * compared without regard to case, so a DELIVERED or CANCELLED message for this order closes
     * the screen, a message titled Order for this order shows its body in a dialog, and messages
     * about other orders are ignored.
     */
    BroadcastReceiver cruzoDeliveryPartnerOrderStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("title").equalsIgnoreCase("DELIVERED") || intent.getStringExtra("title").equalsIgnoreCase("CANCELLED")) {
                if (intent.getStringExtra("message_id").equalsIgnoreCase(orderId)) {
                    finish();
                }
            } else if (intent.getStringExtra("title").equalsIgnoreCase("Order")) {
                if (intent.getStringExtra("message_id").equalsIgnoreCase(orderId)) {
                    // The dialog offers only an OK button, which also finishes the screen.
                    showCustomDialog(getResources().getString(R.string.alert_title_dialog), intent.getStringExtra("body"));
                }
            }
        }
    };
    LinearLayout reachedLocation;
    /**
     * Store position as "lat, lng" text, built in setUpUi and used as the route destination; a
     * store at 12.5 and 77.25 gives "12.5, 77.25".
     */
    String mLatLong1 = "";
    /**
     * Order id from the DATA_INTENT extra; it keys the details request, the status update and the
     * push message match, and is forwarded to the delivering screen.
     */
    private String orderId;
    private TextView timeTextView;
    private TextView minsTextView;
    private TextView bottomNameTV;
    private TextView orderNumber;
    private TextView personName;
    private TextView placeName;
    private TextView streetName;
    private TextView storeName;
    private TextView storesAddress;
    private TextView durationTextView;
    private TextView distanceTextView;
    private GoogleMap mMap;
    private LatLng vendorLocationPlace;
    /**
     * Both markers stay null until the first onMapReady adds them; later calls only move them.
     */
    Marker vendormarkerOptions = null;
    Marker deliveryPartnermarkerOptions = null;
    private Bitmap vendorLocationmarkerBitmap;
    private Bitmap partnerLocationmarkerBitmap;
    private Location vendorLocation;
    /**
     * Set only by the location callbacks; the reached button refuses to proceed while it is null.
     */
    private Location deliveryPartnerLocation;
    private OrderDetailsModel orderDetailsModel;
    /**
     * The last route line drawn, kept so that a new route result can remove it first.
     */
    private Polyline polyline;
    private LinearLayout bottomLayout;
    private LatLng deliveryLocation;
    private RelativeLayout codLayout;
    private LinearLayout currentLocationLayout;

    /**
     * Builds a non-cancelable alert from the shared custom layout with only the OK button visible;
     * pressing OK dismisses the dialog and finishes the activity, so the screen cannot stay open
     * once this dialog appears.
     */
    private void showCustomDialog(String title, String message) {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        /*
        ..Inflate the dialog as custom view
        */
        View customDialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog, viewGroup, false);
        /*
        ..Get the views
        */
        TextView dialogTitleTextView = customDialogView.findViewById(R.id.dialogTitleTextView);
        TextView dialogMessageTextView = customDialogView.findViewById(R.id.dialogMessageTextView);
        RelativeLayout buttonLayout = customDialogView.findViewById(R.id.buttonLayout);
        TextView okayButton = customDialogView.findViewById(R.id.okayButton);

        /*
        ..Set visibility
        */
        buttonLayout.setVisibility(View.GONE);
        okayButton.setVisibility(View.VISIBLE);

        /*
        ..Build the dialog
        */
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(customDialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        /*
        ..Set texts
        */
        dialogTitleTextView.setText(title);
        dialogMessageTextView.setText(message);
        okayButton.setText(OrderDetailsActivity.this.getResources().getString(R.string.ok_button));

        /*
        ..Set listeners
        */
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                ..Close the screen
                */
                dialog.dismiss();
                finish();
            }
        });

        /*
        ..Show the dialog
        */
        dialog.show();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate so no broadcasts reach a destroyed
        // screen.
        unregisterReceiver(this.cruzoDeliveryPartnerOrderStatusBroadcastReceiver);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 4003 and 4004 are handled here; results for other codes are left to
        // the superclass call above.
        if (requestCode == 4003 || requestCode == 4004) {
            if (resultCode == RESULT_OK) {
                // On success the location is fetched again through the same kind of callback used
                // in setUpUi, refreshing the street text and reloading the map.
                checkPermissionAll(new LocationControllerCallback() {
                    public void getLocationFromFused(String address, String city, Location location) {
                        if (location != null) {
                            OrderDetailsActivity.this.streetName.setText(address);

                            OrderDetailsActivity.this.deliveryPartnerLocation = location;
                            ((SupportMapFragment) OrderDetailsActivity.this.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(OrderDetailsActivity.this);
                        }
                    }
                });
            } else if (resultCode == RESULT_CANCELED) {
                // A canceled result closes the screen and then ends the whole process with
                // System.exit(0).
                finish();
                System.exit(0);
            }
        }
    }

    /**
     * Binds the views, reads the order id, prepares marker bitmaps and wires the reached button,
     * then starts the details request before registering the receiver.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        /*
        ..Init Custom ToolBar
        */
        setToolbar(this, true, getResources().getString(R.string.order_details), "", new LogoutCallback() {
            public void logoutClicked() {
            }
        }, new OfflineButtonCall() {
            public void offlineButtonClicked(String tag) {
            }
        });

        this.bottomLayout = findViewById(R.id.bottomLayout);
        this.timeTextView = findViewById(R.id.timeTextView);
        this.minsTextView = findViewById(R.id.minsTextView);
        this.bottomNameTV = findViewById(R.id.bottomNameTV);
        this.orderNumber = findViewById(R.id.orderNumber);
        this.personName = findViewById(R.id.personName);
        this.placeName = findViewById(R.id.placeName);
        this.currentLocationLayout = findViewById(R.id.currentLocationLayout);
        this.streetName = findViewById(R.id.streetName);
        this.storeName = findViewById(R.id.storeName);
        this.storesAddress = findViewById(R.id.StoresAddress);
        this.durationTextView = findViewById(R.id.durationTextView);
        this.distanceTextView = findViewById(R.id.distanceTextView);
        this.reachedLocation = findViewById(R.id.reachedLocation);
        this.codLayout = findViewById(R.id.codLayout);

        /*
        ..Get order id from intent
        */
        this.orderId = getIntent().getStringExtra("DATA_INTENT");

        /*
        ..Set up image bitmap to show in the maps
        */
        this.partnerLocationmarkerBitmap = UtilMethods.getBitmap(this, R.drawable.ic_directions_bike_black_24dp);
        // Both marker icons are scaled to 70 by 70 so the two map markers share one size.
        this.partnerLocationmarkerBitmap = UtilMethods.scaleBitmap(this.partnerLocationmarkerBitmap, 70, 70);
        this.vendorLocationmarkerBitmap = UtilMethods.getBitmap(this, R.drawable.ic_shop_marker);
        this.vendorLocationmarkerBitmap = UtilMethods.scaleBitmap(this.vendorLocationmarkerBitmap, 70, 70);

        /*
        ..Set custom color to direction
        */
        setDirectionsUICustomColor(OrderDetailsActivity.this, bottomLayout, bottomNameTV, timeTextView, minsTextView);

        // Ride started
        this.reachedLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a device position the status update cannot carry coordinates, so a toast
                // is shown and nothing is sent.
                if (OrderDetailsActivity.this.deliveryPartnerLocation == null) {
                    OrderDetailsActivity.this.showMessageToast(getResources().getString(R.string.location_not_available), true);
                    return;
                }
                OrderDetailsActivity.this.showProgress();
                // Sends the ACCEPTED status together with the partner's current latitude and
                // longitude and the logged-in user model.
                Controller.updateOrderStatus(false, false, "ACCEPTED", "", orderId, OrderDetailsActivity.this.deliveryPartnerLocation.getLatitude(), OrderDetailsActivity.this.deliveryPartnerLocation.getLongitude(), loginOutputModel, OrderDetailsActivity.this, new Controller.ApiControllerCallback() {
                    public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                        OrderDetailsActivity.this.dismissProgress();
                        // The checks run in a fixed order: transport failure first, then a "false"
                        // status code with its server message, which also closes the screen, then
                        // code 121 for error mode; anything else counts as success.
                        if (!success) {
                            OrderDetailsActivity.this.showNoInternet();
                        } else if ("false".equals(apiResultModel.getStatusCode())) {
                            OrderDetailsActivity.this.showMessageToast(apiResultModel.getMessage(), true);
                            OrderDetailsActivity.this.finish();
                        } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                            OrderDetailsActivity.this.showErrorMode();
                        } else {
                            // Hands the same order id on under the DATA_INTENT key and finishes,
                            // so back navigation does not return to this screen.
                            Intent intent = new Intent(OrderDetailsActivity.this, DeliveringActivity.class);
                            intent.putExtra("DATA_INTENT", OrderDetailsActivity.this.orderId);
                            OrderDetailsActivity.this.startActivity(intent);
                            OrderDetailsActivity.this.finish();
                        }
                    }
                });
            }
        });

        /*
        ..Get Order Details
        */
        getOrderDetails();

        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED so other apps cannot
        // send it broadcasts; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(cruzoDeliveryPartnerOrderStatusBroadcastReceiver, new IntentFilter("NEW_MESSAGE_RECEIVED"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.cruzoDeliveryPartnerOrderStatusBroadcastReceiver, new IntentFilter("NEW_MESSAGE_RECEIVED"));
        }
    }

    /*
    ..Function to get order details
    */
    private void getOrderDetails() {
        // Fetches the order and, on success, stores it in orderDetailsModel and calls setUpUi; on
        // that path the progress indicator is left showing and is dismissed later by the route
        // callback in onMapReady.
        showProgress();
        Controller.getOrdersDetails(loginOutputModel, orderId, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                if (success) {
                    // A "false" status code shows the server message but keeps the screen open,
                    // unlike the same code after the reached button.
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        dismissProgress();
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else {
                        if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                            dismissProgress();
                            showErrorMode();
                        } else if (apiResultModel.getAPIOutputModel() != null) {
                            // The cast expects the details request to return an OrderDetailsModel
                            // as its output model; any other type would throw ClassCastException
                            // here.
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

    /*
    ..Set up view
    */
    private void setUpUi() {
        // Fills the views from the fetched order, derives the store location, then requests the
        // device location; the map is loaded only after a non-null location arrives, so onMapReady
        // can rely on deliveryPartnerLocation and vendorLocation being set.
        if (orderDetailsModel != null && orderDetailsModel.getData().getOrder() != null) {
            // The first seller coordinate is read as latitude and the second as longitude; the
            // same order is used for the delivery address and the store address lookup below.
            this.vendorLocationPlace = new LatLng(orderDetailsModel.getData().getSellerAddress().getLocation().getCoordinates().get(0),
                    orderDetailsModel.getData().getSellerAddress().getLocation().getCoordinates().get(1));
            // A Location built only to hold the store's coordinates, used by the straight-line
            // estimate and the maps link.
            this.vendorLocation = new Location("");
            vendorLocation.setLatitude(vendorLocationPlace.latitude);
            vendorLocation.setLongitude(vendorLocationPlace.longitude);
            mLatLong1 = vendorLocationPlace.latitude + ", " + vendorLocationPlace.longitude;
            /*
            ..Set order info
            */
            this.orderNumber.setText(getResources().getString(R.string.order) + orderDetailsModel.getData().getOrder().getShortOrderID());
            // First and last names are joined with a space before capitalization.
            this.personName.setText(UtilMethods.capitalize(orderDetailsModel.getData().getOrder().getUserID().getFirstName() + " " +
                    orderDetailsModel.getData().getOrder().getUserID().getLastName()));

            String address = "";
            // Without an address object the place text keeps its layout value and deliveryLocation
            // stays null.
            if (orderDetailsModel.getData().getOrder().getAddressID() != null) {
                address = orderDetailsModel.getData().getOrder().getAddressID().getName();
                this.placeName.setText(address);
                this.deliveryLocation = new LatLng(orderDetailsModel.getData().getOrder().getAddressID().getLocation().getCoordinates().get(0),
                        orderDetailsModel.getData().getOrder().getAddressID().getLocation().getCoordinates().get(1));
            }

            if (orderDetailsModel.getData().getPaymentDetails() != null) {
                // Cash-on-delivery orders show the payment details amount with the COD panel;
                // other orders, and orders without payment details, show the order's paid amount
                // with the panel hidden. Amounts get two decimals in the default locale, so 12.5
                // with a currency string of $ becomes "$ 12.50".
                if (orderDetailsModel.getData().getPaymentDetails().isCod()) {
                    codLayout.setVisibility(View.VISIBLE);
                    this.timeTextView.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsModel.getData().getPaymentDetails().getAmount()));
                } else {
                    this.timeTextView.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsModel.getData().getOrder().getPaidAmount()));
                    codLayout.setVisibility(View.GONE);
                }
            } else {
                this.timeTextView.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsModel.getData().getOrder().getPaidAmount()));

                codLayout.setVisibility(View.GONE);
            }


            // The address passed back fills the street text; a null location leaves the map
            // unloaded.
            this.checkPermissionAll(new LocationControllerCallback() {
                public void getLocationFromFused(String address, String city, Location location) {
                    if (location != null) {
                        OrderDetailsActivity.this.streetName.setText(address);

                        /*
                        ..Set the delivery partner location
                        */
                        OrderDetailsActivity.this.deliveryPartnerLocation = location;

                        /*
                        ..To set the map
                        */
                        ((SupportMapFragment) OrderDetailsActivity.this.getSupportFragmentManager().findFragmentById(R.id.mapFragment)).getMapAsync(OrderDetailsActivity.this);
                    }
                }
            });
            this.storeName.setText(orderDetailsModel.getData().getSellerDetails().getSellerName());
            // Turns the store coordinates into a readable address through UtilMethods.
            this.storesAddress.setText(UtilMethods.getCompleteAddressString(this,
                    orderDetailsModel.getData().getSellerAddress().getLocation().getCoordinates().get(0),
                    orderDetailsModel.getData().getSellerAddress().getLocation().getCoordinates().get(1), true));

        }

    }

    /**
     * May run more than once, since each location callback calls getMapAsync again; markers are
     * created on the first run and only moved afterwards.
     */
    public void onMapReady(GoogleMap googleMap) {
        if (this.orderDetailsModel != null && this.orderDetailsModel.getData() != null) {
            // deliveryPartnerLocation is non-null here because getMapAsync is only requested after
            // a non-null location has been stored.
            LatLng deliveryPartnerLocationLatLng = new LatLng(this.deliveryPartnerLocation.getLatitude(), this.deliveryPartnerLocation.getLongitude());
            if (this.deliveryPartnermarkerOptions == null) {

                /*
                ..Add delivery partner icon
                */
                this.deliveryPartnermarkerOptions = googleMap.addMarker(new MarkerOptions().position(deliveryPartnerLocationLatLng).icon(BitmapDescriptorFactory.fromBitmap(this.partnerLocationmarkerBitmap)));
            } else {
                this.deliveryPartnermarkerOptions.setPosition(deliveryPartnerLocationLatLng);
            }
            if (this.vendormarkerOptions == null) {

                /*
                ..Add vendor icon
                */
                this.vendormarkerOptions = googleMap.addMarker(new MarkerOptions().position(this.vendorLocationPlace).icon(BitmapDescriptorFactory.fromBitmap(this.vendorLocationmarkerBitmap)));
            } else {
                this.vendormarkerOptions.setPosition(this.vendorLocationPlace);
            }
            // Origin text in the same "lat, lng" form as mLatLong1, so the route request runs from
            // the partner to the store.
            String mLatLong = deliveryPartnerLocationLatLng.latitude + ", " + deliveryPartnerLocationLatLng.longitude;
            try {
                new DirectionFinder(new DirectionFinderListener() {
                    public void onDirectionFinderStart() {
                    }

                    public void onDirectionFinderSuccess(List<Route> routes) {

                        /*
                        ..Hide progress dialog
                        */
                        dismissProgress();

                        // The old line is removed only when new routes arrived, so an empty result
                        // keeps the previous route on screen.
                        if (!routes.isEmpty() && OrderDetailsActivity.this.polyline != null)
                            OrderDetailsActivity.this.polyline.remove();

                        try {
                            // With several routes each one is drawn, but only the last polyline is
                            // kept for later removal.
                            for (Route route : routes) {
                                OrderDetailsActivity.this.polyline = OrderDetailsActivity.this.mMap.addPolyline(GoogleMapHelper.getDefaultPolyLines(route.points, OrderDetailsActivity.this));
                            }
                        } catch (Exception ignored) {
                            // A failure while drawing shows a short toast, and the rest of the
                            // result is still applied.
                            Toast.makeText(OrderDetailsActivity.this, OrderDetailsActivity.this.getResources().getString(R.string.error_on_finding_directions), Toast.LENGTH_SHORT).show();
                        }

                        if (routes.size() > 0) {
                            // With a route, the camera jumps to its start and then animates to the
                            // update from GoogleMapHelper over 11 milliseconds.
                            OrderDetailsActivity.this.mMap.moveCamera(CameraUpdateFactory.newLatLng(routes.get(0).getStartLocation()));
                            OrderDetailsActivity.this.mMap.animateCamera(GoogleMapHelper.buildCameraUpdate(routes.get(0).getStartLocation()), 11, null);
                            OrderDetailsActivity.this.durationTextView.setText(routes.get(0).getDuration().getText());
                            OrderDetailsActivity.this.distanceTextView.setText(routes.get(0).getDistance().getText());

                            // A non-empty distance text from the order details overrides the
                            // route's distance, while the duration still comes from the route.
                            if (orderDetailsModel.getDistanceText() != null && !orderDetailsModel.getDistanceText().matches(""))
                                distanceTextView.setText(orderDetailsModel.getDistanceText());
                        } else {
                            // Without routes the camera centres on the partner instead, and the
                            // duration falls back to UtilMethods.getTimeTaken between partner and
                            // store.
                            OrderDetailsActivity.this.mMap.moveCamera(CameraUpdateFactory.newLatLng(deliveryPartnerLocationLatLng));
                            OrderDetailsActivity.this.mMap.animateCamera(GoogleMapHelper.buildCameraUpdate(deliveryPartnerLocationLatLng), 11, null);

                            /*
                            ..Get the delivery partner location
                            */
                            Location deliveryPartnerLocation = new Location("");
                            deliveryPartnerLocation.setLatitude(deliveryPartnerLocationLatLng.latitude);
                            deliveryPartnerLocation.setLongitude(deliveryPartnerLocationLatLng.longitude);

                            String distanceCheck = UtilMethods.getTimeTaken(deliveryPartnerLocation, OrderDetailsActivity.this.vendorLocation);
                            // Only the first space-separated token is checked: a result whose
                            // first word is "0" leaves the duration view unchanged, while a result
                            // such as "7 mins" is shown followed by the to-go text.
                            String[] distanceArr = distanceCheck.split(" ");

                            if (distanceArr.length > 0) {
                                if (!distanceArr[0].trim().equalsIgnoreCase("0")) {
                                    OrderDetailsActivity.this.durationTextView.setText(UtilMethods.getTimeTaken(deliveryPartnerLocation, OrderDetailsActivity.this.vendorLocation) + " " + OrderDetailsActivity.this.getResources().getString(R.string.to_go_text));
                                }
                            }
                        }
                    }
                }, mLatLong, this.mLatLong1).execute();

            } catch (UnsupportedEncodingException e) {
                // An encoding error while building the request is only printed, so no route or
                // estimate is shown.
                e.printStackTrace();
            }
        }

        // Stored for the route callback and the map calls that follow.
        this.mMap = googleMap;
        // The early return fires only when fine, coarse and background location are all denied;
        // any one grant enables the my-location layer and the tap handler.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.mMap.setMyLocationEnabled(true);
        this.mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            public void onMapClick(LatLng point) {
                // A tap on the map opens directions from the partner to the store in the Google
                // Maps app, chosen by its package name; saddr and daddr carry the raw coordinates
                // joined by a comma.
                OrderDetailsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + OrderDetailsActivity.this.deliveryPartnerLocation.getLatitude() + "," + OrderDetailsActivity.this.deliveryPartnerLocation.getLongitude() + "&daddr=" + OrderDetailsActivity.this.vendorLocation.getLatitude() + "," + OrderDetailsActivity.this.vendorLocation.getLongitude())).setPackage("com.google.android.apps.maps"));
            }
        });
    }
}
