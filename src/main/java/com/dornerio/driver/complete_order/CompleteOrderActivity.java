/*
 * Lets a rider finish an order, either as delivered or as failed with a chosen reason, and rate
 * the customer. On creation it wires the views, asks for the rider's location and loads the order
 * details. setUpUi fills the screen and sets the main button's label. Pressing that button sends
 * the status update with the stored location. A successful update is chained into the customer
 * rating call, and the screen closes once both succeed. A local broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, closes the screen or shows a notice when a push message
 * refers to this order.
 */
package com.dornerio.driver.complete_order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.driver.R;
import com.dornerio.driver.adapter.EcomProductRiderAdapter;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.api_output_models.GenericAPIResponseModel;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.custom_ui.CustomSpinnerArrayAdapter;
import com.dornerio.driver.custom_ui.SpinnerRowItem;
import com.dornerio.driver.order.OrderDetailsModel;
import com.dornerio.driver.order.RateCUstomerInputModel;
import com.dornerio.driver.utils.UtilMethods;
import com.whinc.widget.ratingbar.RatingBar;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class CompleteOrderActivity extends EcomProductRiderBaseActivity {

    /**
     * Latest known rider position, written only by the location callbacks and only with non-null
     * values, so an earlier fix is kept if a later lookup returns nothing. It stays null until the
     * first fix arrives, and the status update refuses to run while it is null.
     */
    private Location deliveryPartnerLocation;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a result with request code 4003, the permission and location check runs again so the
        // stored position can be filled or refreshed.
        if(requestCode == 4003){
            checkPermissionAll(new LocationControllerCallback() {
                @Override
                public void getLocationFromFused(String address, String city, Location deliveryPartnerLocation) {
                    if(deliveryPartnerLocation!=null){
                        CompleteOrderActivity.this.deliveryPartnerLocation= deliveryPartnerLocation;
                    }
                }
            });
        }
    }

    /**
     * Backing list handed to the recycler adapter. setUpUi appends the order data to it rather
     * than replacing its contents.
     */
    private ArrayList<Object> arrayList;

    //Recyclerview
    private EcomProductRiderAdapter dorneRioRiderAdapter;

    private RecyclerView orderRecyclerView;


    /**
     * Order id from the "DATA_INTENT" extra. It is used by the details, status and rating calls
     * and to match incoming broadcasts.
     */
    private String orderId;

    private TextView orderNumber;
    private TextView storeName;

    private CardView profileLayout;
    private ImageView profileImageView;
    private TextView profileNameTextView;

    private TextView addressTextView;

    private LinearLayout customerLayout;

    private LinearLayout supportCallLayout;

    private Button delivered;
    private TextView deliveryIncomplete;
    /**
     * Null until the details call returns a model. The button click returns early while it is
     * null.
     */
    private OrderDetailsModel orderDetailsModel;

    private TextView durationTextView;
    private TextView distanceTextView;

    private TextView currentBalance;
    private RatingBar ratingBar;
    private EditText commentEditText;

    private MaterialSpinner reasonSpinner;
    private CustomSpinnerArrayAdapter customSpinnerArrayAdapter;

    /**
     * One row per entry of the incomplete-reasons array, with the row's index as its value.
     * Position 0 stands for "no failure reason", and any position above 0 turns the submission
     * into a failed delivery.
     */
    private List<SpinnerRowItem> spinnerRowItemsList;
    private RelativeLayout spinnerLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_order);

        setToolbar(this, true, getResources().getString(R.string.complete_order), "", new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String status) {

            }
        });

        spinnerRowItemsList = new ArrayList<>();
        // Each row's value is its array index as text, so the third reason gets the value "2".
        for (int i = 0; i < getResources().getStringArray(R.array.order_incomplete_reasons).length; i++) {
            SpinnerRowItem rowItem = new SpinnerRowItem(getResources().getStringArray(R.array.order_incomplete_reasons)[i], String.valueOf(i));
            spinnerRowItemsList.add(rowItem);
        }

        spinnerLayout = findViewById(R.id.reasonSpinner);
        reasonSpinner = spinnerLayout.findViewById(R.id.tempSpinner);
        customSpinnerArrayAdapter = new CustomSpinnerArrayAdapter(CompleteOrderActivity.this, R.layout.spinner_text_layout, R.id.title, spinnerRowItemsList);
        reasonSpinner.setAdapter(customSpinnerArrayAdapter);

        arrayList = new ArrayList<>();
        orderId = getIntent().getStringExtra("DATA_INTENT");

        orderNumber = findViewById(R.id.orderNumber);
        storeName = findViewById(R.id.storeName);

        profileLayout = findViewById(R.id.profileLayout);
        profileImageView = findViewById(R.id.profileImageView);
        profileNameTextView = findViewById(R.id.profileNameTextView);

        addressTextView = findViewById(R.id.addressTextView);

        customerLayout = findViewById(R.id.customerLayout);

        supportCallLayout = findViewById(R.id.supportCallLayout);

        delivered = findViewById(R.id.delivered);

        deliveryIncomplete = findViewById(R.id.deliveryIncomplete);

        durationTextView = findViewById(R.id.durationTextView);
        distanceTextView = findViewById(R.id.distanceTextView);

        currentBalance = findViewById(R.id.currentBalance);
        ratingBar = findViewById(R.id.ratingBar);
        // Both the empty and filled star drawables are tinted with the app's secondary colour in
        // SRC_IN mode, so only the drawable's shape keeps its own alpha.
        ratingBar.setEmptyDrawable(getDrawable(R.drawable.empty));
        ratingBar.getEmptyDrawable().setColorFilter(getAppSecondaryColor(), android.graphics.PorterDuff.Mode.SRC_IN);
        ratingBar.setFillDrawable(getDrawable(R.drawable.filled));
        ratingBar.getFillDrawable().setColorFilter(getAppSecondaryColor(), android.graphics.PorterDuff.Mode.SRC_IN);
        commentEditText = findViewById(R.id.commentEditText);

        orderRecyclerView = findViewById(R.id.orderRecyclerView);


        setButtonCustomColor(this, delivered);


        // Location is requested up front because completeDeliverOrderToCustomer stops with a toast
        // if no position has arrived by the time the rider presses the button.
        checkPermissionAll(new LocationControllerCallback() {
            @Override
            public void getLocationFromFused(String address, String city, Location deliveryPartnerLocation) {
                if(deliveryPartnerLocation!=null){
                    CompleteOrderActivity.this.deliveryPartnerLocation= deliveryPartnerLocation;
                }
            }

        });

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing any real reason (position above 0) labels the button as an incomplete
                // delivery. Going back to position 0 restores the cash-on-delivery or plain
                // delivered label, depending on the loaded payment details. When no details are
                // loaded yet, it falls back to the plain delivered label.
                if (i > 0) {
                    delivered.setText(getResources().getString(R.string.delivery_incomplete));
                } else {
                    if (orderDetailsModel != null && orderDetailsModel.getData() != null && orderDetailsModel.getData().getPaymentDetails() != null) {
                        if (orderDetailsModel.getData().getPaymentDetails().isCod()) {
                            delivered.setText(getResources().getString(R.string.collect_cash_deliver));
                        } else {
                            delivered.setText(getResources().getString(R.string.delivered));
                        }
                    } else {
                        delivered.setText(getResources().getString(R.string.delivered));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                if (orderDetailsModel.getData().getPaymentDetails() != null) {
                    if (orderDetailsModel.getData().getPaymentDetails().isCod()) {
                        delivered.setText(getResources().getString(R.string.collect_cash_deliver));
                    } else {
                        delivered.setText(getResources().getString(R.string.delivered));
                    }
                } else {
                    delivered.setText(getResources().getString(R.string.delivered));
                }
            }
        });

        delivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the order details have loaded, because the payment mode
                // decides which path runs.
                if (orderDetailsModel == null) {
                    return;
                }
                // Only a cash-on-delivery order with no failure reason goes through the
                // confirmation dialog first. A COD order with a reason at position 2 calls
                // completeDeliverOrderToCustomer(true, false) directly and is reported as failed.
                // Non-COD orders, and orders without payment details, submit at once.
                if (orderDetailsModel.getData().getPaymentDetails() != null) {
                    if (orderDetailsModel.getData().getPaymentDetails().isCod()) {
                        if (reasonSpinner.getSelectedItemPosition() > 0) {
                            completeDeliverOrderToCustomer(orderDetailsModel.getData().getPaymentDetails().isCod(),false);
                        } else {
                            // Cash on delivery: ask the rider to confirm the collected amount first
                            showCustomDialog();
                        }
                    } else {
                        completeDeliverOrderToCustomer(orderDetailsModel.getData().getPaymentDetails().isCod(),false);
                    }
                } else {
                    completeDeliverOrderToCustomer(false,false);
                }

            }
        });

        // Calling Order Details Api
        getOrderDetails();

        // Listens for the "NEW_MESSAGE_RECEIVED" action as a non-exported receiver. On API 33 and
        // above the platform method takes the flag itself; below that, ContextCompat handles the
        // flag. The matching unregisterReceiver call is in onDestroy.
        IntentFilter intentFilter = new IntentFilter("NEW_MESSAGE_RECEIVED");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(cruzoDeliveryPartnerOrderStatusBroadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        }
            else{
                ContextCompat.registerReceiver(this, cruzoDeliveryPartnerOrderStatusBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }

    }

    /**
     * Sends the final status for this order. The second flag tells the server whether the rider
     * confirmed cash collection in the dialog, and only the dialog's yes button passes true.
     */
    private void completeDeliverOrderToCustomer(boolean isCod, boolean isCustomerMessageConfirmed) {
        if (deliveryPartnerLocation == null) {
            showMessageToast(getResources().getString(R.string.location_not_available), true);
            return;
        }
        showProgress();
        String status, reason;
        // Any reason above position 0 sends "FAILED" with that row's title as the reason text.
        // Otherwise it sends "DELIVERED" with an empty reason.
        if (reasonSpinner.getSelectedItemPosition() > 0) {
            status = "FAILED";
            reason =spinnerRowItemsList.get(reasonSpinner.getSelectedItemPosition()).getTitle();
        } else {
            status = "DELIVERED";
            reason =  "";
        }

        Controller.updateOrderStatus(isCod,isCustomerMessageConfirmed,status, reason,
                orderId, deliveryPartnerLocation.getLatitude(), deliveryPartnerLocation.getLongitude(), loginOutputModel, this, new Controller.ApiControllerCallback() {

                    @Override
                    public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                        if (success) {
                            // A status code of "false" means the server rejected the update: its
                            // message is shown and the screen closes. Code "121" switches to the
                            // error mode instead.
                            if ("false".equals(apiResultModel.getStatusCode())) {
                                dismissProgress();
                                showMessageToast(apiResultModel.getMessage(), true);
                                finish();
                            } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                                dismissProgress();
                                showErrorMode();
                            } else {

                                // Update Order Status Model

                                UpdateOrderStatusModel updateOrderStatusModel = (UpdateOrderStatusModel) apiResultModel.getAPIOutputModel();

                                // Calling Add Customer Review Api
                                addCustomerReview(updateOrderStatusModel);

                            }
                        } else {
                            dismissProgress();
                            showNoInternet();
                        }
                    }
                });
    }


    // Add Customer Review Api
    public void addCustomerReview(final UpdateOrderStatusModel updateOrderStatusModel) {

        // Builds the rating request from the logged-in rider's id, this order's id, the star count
        // and the typed comment. An empty comment is sent as an empty string.
        RateCUstomerInputModel rateCUstomerInputModel = new RateCUstomerInputModel();
        rateCUstomerInputModel.setDeliveryPartnerID(loginOutputModel.getData().getDeliveryPartnerID());
        rateCUstomerInputModel.setOrderID(orderId);
        rateCUstomerInputModel.setRating(ratingBar.getCount());
        rateCUstomerInputModel.setMessage(commentEditText.getText().toString());
        Controller.rateCustomer(rateCUstomerInputModel, loginOutputModel, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                // Progress is dismissed before any branch, which also closes the indicator left
                // showing by completeDeliverOrderToCustomer.
                dismissProgress();
                if (success) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else {
                        // Only a successful rating response shows the text returned by the status
                        // update and closes the screen. A null output model leaves the screen open
                        // with no message.
                        if (apiResultModel.getAPIOutputModel() != null) {
                            GenericAPIResponseModel genericAPIResponseModel = (GenericAPIResponseModel) apiResultModel.getAPIOutputModel();
                            if (genericAPIResponseModel.isSuccess()) {
                                showMessageToast(updateOrderStatusModel.getData(), false);
                                finish();
                            } else {
                                showMessageToast(getResources().getString(R.string.exception_api_message), true);
                            }
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }


    // Order Details Api
    private void getOrderDetails() {
        // Loads the order once. The model is stored before isSuccess is checked, so the button can
        // act on it even when setUpUi is skipped.
        showProgress();
        Controller.getOrdersDetails(loginOutputModel, orderId, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean success) {
                dismissProgress();
                if (success) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    }
                    else {
                        if (apiResultModel.getAPIOutputModel() != null) {
                            orderDetailsModel = (OrderDetailsModel) apiResultModel.getAPIOutputModel();

                            if (orderDetailsModel.isSuccess()) {
                                setUpUi();
                            }
                        }
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }


    /**
     * Fills the screen from orderDetailsModel, which must be non-null with data and earning
     * present. Because it appends to arrayList, a second call would add the order a second time to
     * the list.
     */
    public void setUpUi() {

        // Earnings are shown with two decimals after the currency string. For example, an earning
        // of 12.5 with currency "$" displays "$ 12.50".
        currentBalance.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsModel.getData().getEarning().getEarning()));
        // The value read from getRadians is printed with two decimals followed by the unit
        // reported by the server.
        distanceTextView.setText(String.format("%.2f", orderDetailsModel.getDistance().getRadians()) + " " + orderDetailsModel.getDistance().getUnit());
        durationTextView.setText(orderDetailsModel.getDeliveryTime() + " " + getResources().getString(R.string.mins));


        // *******************Recyclerview Adapter Stuff Started Here************** //

        ArrayList<Object> orderDetailsModels = new ArrayList<>();
        orderDetailsModels.add(orderDetailsModel.getData());


        arrayList.addAll(orderDetailsModels);


        // The adapter receives the shared list, the app colours and the completion row layout. Its
        // item clicks do nothing on this screen.
        dorneRioRiderAdapter = new EcomProductRiderAdapter(CompleteOrderActivity.this, getCurrencyStr(), getAppPrimaryColor(), getAppIconColor(), arrayList, R.layout.complete_details_row_layout, 5, new EcomProductRiderAdapter.OnEComItemClickListener() {
            @Override
            public void onEComItemClickListener(Object item, int position) {

            }
        });


        orderRecyclerView.setLayoutManager(UtilMethods.getVerticalLayout(CompleteOrderActivity.this));
        // Nested scrolling is turned off so the list scrolls together with its parent instead of
        // on its own.
        orderRecyclerView.setNestedScrollingEnabled(false);
        orderRecyclerView.setAdapter(dorneRioRiderAdapter);

        // Cash-on-delivery orders always start with the collect-cash label, whatever the spinner
        // shows. For other orders the label follows the current spinner selection.
        if (orderDetailsModel.getData().getPaymentDetails() != null) {
            if (orderDetailsModel.getData().getPaymentDetails().isCod()) {
                delivered.setText(getResources().getString(R.string.collect_cash_deliver));
            } else {
                if (reasonSpinner.getSelectedItemPosition() > 0) {
                    delivered.setText(getResources().getString(R.string.delivery_incomplete));
                } else {
                    delivered.setText(getResources().getString(R.string.delivered));
                }
            }
        } else {
            if (reasonSpinner.getSelectedItemPosition() > 0) {
                delivered.setText(getResources().getString(R.string.delivery_incomplete));
            } else {
                delivered.setText(getResources().getString(R.string.delivered));
            }
        }


    }




    /**
     * Shows a notice that cannot be cancelled and has a single OK button. OK closes both the
     * dialog and the activity. The broadcast receiver uses it when this order gets a new
     * assignment message.
     */
    private void showCustomDialogAssigned(String title, String message) {

        // custom dialog
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog, viewGroup, false);
        TextView dialogTitleTextView = dialogView.findViewById(R.id.dialogTitleTextView);
        TextView dialogMessageTextView = dialogView.findViewById(R.id.dialogMessageTextView);
        RelativeLayout buttonLayout = dialogView.findViewById(R.id.buttonLayout);
        buttonLayout.setVisibility(View.GONE);
        TextView okayButton = dialogView.findViewById(R.id.okayButton);
        okayButton.setVisibility(View.VISIBLE);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        dialogTitleTextView.setText(title);
        dialogMessageTextView.setText(message);
        okayButton.setText(getResources().getString(R.string.ok_button));


        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    alertDialog.dismiss();
                    finish();

            }
        });
        alertDialog.show();

    }

    /**
     * Asks the rider to confirm the cash amount for a COD order. It reads the amount from the
     * payment details, so it must only run after details with payment data have loaded.
     */
    private void showCustomDialog() {
        // custom dialog
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_confirm_cash_collect_layout, viewGroup, false);
        TextView titleTextView = dialogView.findViewById(R.id.titleTextView);
        LinearLayout topLayout = dialogView.findViewById(R.id.topLayout);
        Button yesButton = dialogView.findViewById(R.id.yesButton);
        TextView directionsName = dialogView.findViewById(R.id.pleaseConfirmTitle);

        TextView cancelButton = dialogView.findViewById(R.id.cancelButton);



        setButtonCustomColor(this, yesButton);
        setDirectionsUICustomColor(this, topLayout, directionsName, null, null);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // The title bar is removed and the window background made transparent, so only the
        // inflated layout's own shape shows.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        String textBeforeAmount, textToAmountEnd, fullText;
        textBeforeAmount = getResources().getString(R.string.please_confirm_msg_1) + " ";
        textToAmountEnd = getResources().getString(R.string.please_confirm_msg_1) + " " + getCurrencyStr() + " " + String.format("%.2f", orderDetailsModel.getData().getPaymentDetails().getAmount());
        // All three strings share the same prefix: the first message and a space. That way, the
        // two shorter lengths mark where the currency and amount start and end inside fullText.
        fullText = getResources().getString(R.string.please_confirm_msg_1) + " " + getCurrencyStr() + " " + String.format("%.2f", orderDetailsModel.getData().getPaymentDetails().getAmount()) + " " + getResources().getString(R.string.please_confirm_msg_2);

        // Create a SpannableString with the full text
        SpannableString spannableString = new SpannableString(fullText);

        // Set the bold style on the specific sub-string
        int startIndex = textBeforeAmount.length();
        // The bold span runs from just after the prefix to the end of the amount. If the first
        // message is 14 characters and the currency is "$", the span covers indices 15 to 22,
        // which is "$ 12.50" for an amount of 12.5.
        int endIndex = textToAmountEnd.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleTextView.setText(spannableString);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirming submits with isCustomerMessageConfirmed set to true. The dialog is
                // not dismissed here.
                completeDeliverOrderToCustomer(orderDetailsModel.getData().getPaymentDetails().isCod(),true);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }




    /**
     * Reacts to order push messages by their "title" and "message_id" extras, compared
     * case-insensitively. A DELIVERED or CANCELLED title for this order closes the screen. An
     * "Order" title for this order shows the message body in the assigned-rider dialog. Messages
     * for other orders are ignored.
     */
    BroadcastReceiver cruzoDeliveryPartnerOrderStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            /** Message Receiver For Rider Order Status */
            if (intent.getStringExtra("title").equalsIgnoreCase("DELIVERED") || intent.getStringExtra("title").equalsIgnoreCase("CANCELLED")) {
                if (intent.getStringExtra("message_id").equalsIgnoreCase(orderId)) {
                    finish();
                }
            }
            /** Message Receiver For New Rider Assign */
            else if (intent.getStringExtra("title").equalsIgnoreCase("Order")) {
                if (intent.getStringExtra("message_id").equalsIgnoreCase(orderId)) {
                    showCustomDialogAssigned(getResources().getString(R.string.alert_title_dialog), intent.getStringExtra("body"));
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(cruzoDeliveryPartnerOrderStatusBroadcastReceiver);
    }
}
