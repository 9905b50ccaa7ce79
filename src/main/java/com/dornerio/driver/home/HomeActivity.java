/*
 * Home dashboard for a delivery partner. It shows today's, this week's and this month's earnings,
 * the currently assigned order card, and an online/offline toggle. On every resume, and on each
 * NEW_MESSAGE_RECEIVED broadcast, loadDashboard starts two independent Controller calls whose
 * callbacks fill in the earnings text and the order card. The shared state is isOnline: the
 * earnings reply overrides it, and the toolbar button requests its opposite. setOnlineState keeps
 * the button label and LocationUpdatesService in step with it. Tapping the order card opens a
 * screen chosen by the order's status.
 */
package com.dornerio.driver.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.api_output_models.GenericAPIResponseModel;
import com.dornerio.driver.complete_order.CompleteOrderActivity;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.custom_helper_classes.InAppUpdateDemoManager;
import com.dornerio.driver.delivering.CustomerDeliveringActivity;
import com.dornerio.driver.delivering.DeliveringActivity;
import com.dornerio.driver.earning.EarningsActivity;
import com.dornerio.driver.locationupdateservices.LocationUpdatesService;
import com.dornerio.driver.notifications.NotificationActivity;
import com.dornerio.driver.order.OrderDetailsActivity;
import com.dornerio.driver.order.OrdersActivity;
import com.dornerio.driver.profile.ProfileActivity;
import com.dornerio.driver.utils.UtilMethods;

public class HomeActivity extends EcomProductRiderBaseActivity {

    private TextView offlineButton, todayEarningTextView, weekEarningTextView, monthEarningTextView,
            orderNumberTextView, customerNameTextView, addressTextView, distanceTextView, durationTextView;
    private LinearLayout orderCardLayout;
    private Button ordersButton, earningsButton, notificationsButton, profileButton;
    /**
     * Local mirror of the partner's availability. It starts false until the earnings reply reports
     * the server value, and only setOnlineState changes it.
     */
    private boolean isOnline = false;
    /**
     * Built in onCreate and used by onActivityResult, so it exists before any result can arrive.
     */
    private InAppUpdateDemoManager inAppUpdateManager;

    /**
     * Refreshes the whole dashboard on each matching broadcast. It is registered in onCreate and
     * unregistered in onDestroy, so it fires for the activity's full lifetime, not only while the
     * activity is visible.
     */
    BroadcastReceiver cruzoDeliveryPartnerOrderStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDashboard();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Built in IMMEDIATE mode and started at once; results of its flow come back through
        // onActivityResult.
        inAppUpdateManager = InAppUpdateDemoManager.Builder(this).mode(InAppUpdateDemoManager.IMMEDIATE);
        inAppUpdateManager.start();
        setToolbar(this, false, getResources().getString(R.string.app_name), "", new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String string) {
                // The string argument is ignored. The request is for the opposite of the current
                // state, and isOnline changes only when updatePartnerStatus sees a successful
                // reply.
                updatePartnerStatus(!isOnline);
            }
        });

        offlineButton = findViewById(R.id.offlineButton);
        todayEarningTextView = findViewById(R.id.todayEarningTextView);
        weekEarningTextView = findViewById(R.id.weekEarningTextView);
        monthEarningTextView = findViewById(R.id.monthEarningTextView);
        orderCardLayout = findViewById(R.id.orderCardLayout);
        orderNumberTextView = findViewById(R.id.orderNumberTextView);
        customerNameTextView = findViewById(R.id.customerNameTextView);
        addressTextView = findViewById(R.id.addressTextView);
        distanceTextView = findViewById(R.id.distanceTextView);
        durationTextView = findViewById(R.id.durationTextView);
        ordersButton = findViewById(R.id.ordersButton);
        earningsButton = findViewById(R.id.earningsButton);
        notificationsButton = findViewById(R.id.notificationsButton);
        profileButton = findViewById(R.id.profileButton);

        ordersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, OrdersActivity.class));
            }
        });
        earningsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, EarningsActivity.class));
            }
        });
        notificationsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
            }
        });
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
            }
        });

        // RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts.
        // MyFirebaseMessagingService sends this action with the package set, so its pushes arrive
        // here.
        ContextCompat.registerReceiver(this, cruzoDeliveryPartnerOrderStatusBroadcastReceiver,
                new IntentFilter("NEW_MESSAGE_RECEIVED"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the earnings, online state and order card current after
        // the user returns from any child screen.
        loadDashboard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the update manager so it can react to the outcome of its update
        // flow.
        inAppUpdateManager.activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(cruzoDeliveryPartnerOrderStatusBroadcastReceiver);
    }

    /**
     * The two requests run independently and their callbacks may finish in either order. Only the
     * earnings call shows and dismisses the progress indicator.
     */
    private void loadDashboard() {
        getDashboardEarning();
        getDashboardOrder();
    }

    /**
     * The reply is checked in order. No connection shows the no-internet state, a "false" status
     * code shows the server message, and code "121" switches to error mode. Otherwise a non-null
     * output is cast to DashboardOrdersEarningsOutputModel.
     */
    private void getDashboardEarning() {
        showProgress();
        Controller.getDashboardEarning(loginOutputModel, HomeActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {
                dismissProgress();
                if (isConnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null) {
                        DashboardOrdersEarningsOutputModel outputModel = (DashboardOrdersEarningsOutputModel) apiResultModel.getAPIOutputModel();
                        // setOnlineState runs only when the server value differs from isOnline, so
                        // a refresh with no change neither restarts nor stops the location
                        // service.
                        if (outputModel.isStatus() != isOnline) {
                            setOnlineState(outputModel.isStatus());
                        }
                        if (outputModel.getEarnings() != null) {
                            // Each amount shows the currency string, a space and two decimals, so
                            // 12.5 becomes "12.50". String.format uses the default locale, so the
                            // decimal mark can be a comma.
                            todayEarningTextView.setText(getCurrencyStr() + " " + String.format("%.2f", outputModel.getEarnings().getToday()));
                            weekEarningTextView.setText(getCurrencyStr() + " " + String.format("%.2f", outputModel.getEarnings().getThisWeek()));
                            monthEarningTextView.setText(getCurrencyStr() + " " + String.format("%.2f", outputModel.getEarnings().getThismonth()));
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * Uses the same reply checks as getDashboardEarning but shows no progress indicator; a usable
     * result goes to setUpOrderCard.
     */
    private void getDashboardOrder() {
        Controller.getDashboardOrder(loginOutputModel, HomeActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {
                if (isConnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null) {
                        setUpOrderCard((DashboardOrderModel) apiResultModel.getAPIOutputModel());
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    private void setUpOrderCard(DashboardOrderModel dashboardOrderModel) {
        final DashboardOrderDeliveryAssignedModel order = dashboardOrderModel.getOrderAssigned();
        // Explicitly hiding the card matters because an earlier refresh may have left it visible.
        if (order == null || !order.isValid()) {
            orderCardLayout.setVisibility(View.GONE);
            return;
        }
        orderCardLayout.setVisibility(View.VISIBLE);
        // No separator is added between the order label and the short ID, so any spacing must come
        // from the string resource.
        orderNumberTextView.setText(getResources().getString(R.string.order) + order.getShortOrderID());
        // The name is updated only when user data is present, so a missing user leaves the
        // previous text in place.
        if (order.getUserID() != null) {
            customerNameTextView.setText(UtilMethods.capitalize(order.getUserID().getFirstName() + " " + order.getUserID().getLastName()));
        }
        addressTextView.setText(order.getAddressID().getName());
        if (dashboardOrderModel.getDistance() != null) {
            // Shows the distance value with two decimals followed by its unit; for example, 3.456
            // with unit km gives "3.46 km". With no distance, the previous text stays.
            distanceTextView.setText(String.format("%.2f", dashboardOrderModel.getDistance().getRadians()) + " " + dashboardOrderModel.getDistance().getUnit());
        }
        durationTextView.setText(dashboardOrderModel.getDeliveryTime() + " " + getResources().getString(R.string.mins));
        // The status is captured once here, so a tap uses the status from this refresh even if a
        // later one changes it.
        final String status = dashboardOrderModel.getData().getStatus();
        orderCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any status not matched below, including an unknown one, falls back to the order
                // details screen.
                Class<?> screen = OrderDetailsActivity.class;
                if (status.equals("ACCEPTED") || status.equals("REACHED_PARTNER")) {
                    screen = DeliveringActivity.class;
                } else if (status.equals("PICKED_UP")) {
                    screen = CustomerDeliveringActivity.class;
                } else if (status.equals("REACHED_DELIVERY_LOCATION")) {
                    screen = CompleteOrderActivity.class;
                }
                Intent intent = new Intent(HomeActivity.this, screen);
                // Whichever screen is chosen receives the order's _id under the DATA_INTENT key.
                intent.putExtra("DATA_INTENT", order.get_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the requested status through Controller.partnerStatusUpdate. Only a connected,
     * non-error reply whose GenericAPIResponseModel reports success applies it locally, so a
     * failed request leaves the toggle unchanged.
     */
    private void updatePartnerStatus(final boolean status) {
        showProgress();
        Controller.partnerStatusUpdate(status, loginOutputModel, HomeActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {
                dismissProgress();
                if (isConnected) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else if (apiResultModel.getAPIOutputModel() != null
                            && ((GenericAPIResponseModel) apiResultModel.getAPIOutputModel()).isSuccess()) {
                        setOnlineState(status);
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    /**
     * The only method that writes isOnline. Going online shows the go-offline label and starts the
     * location service in the foreground; going offline shows go-online and stops the service. For
     * example, a tap while offline requests true, and on success the service starts.
     */
    private void setOnlineState(boolean online) {
        isOnline = online;
        Intent serviceIntent = new Intent(HomeActivity.this, LocationUpdatesService.class);
        if (isOnline) {
            offlineButton.setText(getResources().getString(R.string.go_offline));
            // A service started this way must call startForeground promptly, which
            // LocationUpdatesService does before any early stop.
            ContextCompat.startForegroundService(HomeActivity.this, serviceIntent);
        } else {
            offlineButton.setText(getResources().getString(R.string.go_online));
            stopService(serviceIntent);
        }
    }
}
