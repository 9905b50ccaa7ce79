/*
 * Shows one delivery order's details to the rider and lets the rider rate the customer. onCreate
 * binds the views, hides the order-dependent sections, reads the order id from the launching
 * intent and calls getOrderDetails. That method fetches the order and, on success, stores it in
 * orderDetailsModel and hands it to setUpUi, which fills prices, addresses, status, products and
 * the rating area. Ratings reach addCustomerReview from two places: a first change on the star bar
 * sends a rating without text, and the submit button sends the star count with the typed review.
 * The help and write-review handlers read orderDetailsModel, which stays null until a fetch
 * returns a model.
 */
package com.dornerio.driver.order;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.driver.R;
import com.dornerio.driver.adapter.EcomProductRiderAdapter;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.api_output_models.GenericAPIResponseModel;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.support.HelpLiveChatActivity;
import com.dornerio.driver.utils.UtilMethods;
import com.whinc.widget.ratingbar.RatingBar;

import java.util.ArrayList;

/**
 * Relies on the base activity for loginOutputModel, the progress, toast and error-state helpers,
 * and the colour and currency getters used throughout.
 */
public class OrdersEarningDetailsActivity extends EcomProductRiderBaseActivity {

    private TextView distanceTextView,mrpPrice, gstPrice, tipPrice, deliveryChargesPrice;
    private RelativeLayout itemsView, priceView, refundLayout;
    private ImageView phoneIcon,backIcon;
    private Button submitReviewButton;
    private LinearLayout  yourEarningsLayout,discountLayout,gstLayout,deliveryChargesLayout,
                            tipLayout,mrpLayout,durationNDistanceLayout;
    private RatingBar ratingBar;
    private TextView orderStatus, customerName, customerAddress, orderNo, placedOn,transactionIcon,refundOnDate,refundStatus,
            refundAmount,failedReason,writeReview,comment,commentTextView,totalTitleTV,
            earningAmount,itemDiscount,totalAmount,storesName, storesAddress,refundStatusMsg,
            earningTitle,needHelp, phnMsgTV,specialInstruction,durationTextView;
    private EditText commentEditText;
    private RecyclerView itemsRecyclerView;
    private ImageView itemImageView;
    /**
     * Recreated by each setUpUi call around productList.
     */
    private EcomProductRiderAdapter dorneRioRiderAdapter;
    /**
     * Backing list for the items adapter; created empty in onCreate and refilled in place by
     * setUpUi.
     */
    ArrayList<Object> productList;
    private RelativeLayout commentLayout,totalLayout,storeNameLayout,specialInstructionLayout,
            needHelpLayout,ratingLayout;
    /**
     * Order id from the "DATA_INTENT" extra; sent with the details request and with every rating
     * request.
     */
    private String orderId;

    /**
     * Last details model returned by the server; null until getOrderDetails receives one, which is
     * why the help handler returns early on null.
     */
    private OrderDetailsModel orderDetailsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each lookup finds
        // nothing.
        setContentView(R.layout.activity_orders_earning_details);
        setToolbar(this, true, getResources().getString(R.string.order_details), "", new EcomProductRiderBaseActivity.LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new EcomProductRiderBaseActivity.OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String status) {

            }
        });

        distanceTextView = findViewById(R.id.distanceTextView);
        phoneIcon = findViewById(R.id.phoneIcon);
        earningTitle=findViewById(R.id.earningTitle);
        needHelp=findViewById(R.id.needHelp);
        phnMsgTV=findViewById(R.id.phnMsgTV);
        backIcon=findViewById(R.id.backIcon);
        durationNDistanceLayout=findViewById(R.id.durationNDistanceLayout);
        // Sections that depend on the fetched order start hidden, so nothing half-filled shows
        // while the request runs; setUpUi turns on the ones it fills.
        durationNDistanceLayout.setVisibility(View.GONE);
        durationTextView=findViewById(R.id.durationTextView);
        ratingLayout = findViewById(R.id.ratingLayout);
        totalTitleTV =findViewById(R.id.totalTitleTV);
        writeReview =findViewById(R.id.writeReview);
        commentEditText =findViewById(R.id.commentEditText);
        commentLayout =findViewById(R.id.commentLayout);
        submitReviewButton =findViewById(R.id.submitReviewButton);
        commentTextView =findViewById(R.id.commentTextView);
        ratingBar = findViewById(R.id.ratingBar);

        earningTitle.setTextColor(getAppSecondaryColor());
        totalTitleTV.setTextColor(getAppSecondaryColor());
        // Both star drawables are tinted with the app icon colour in SRC_IN mode, so each star
        // takes that single colour wherever its drawable is opaque.
        ratingBar.setEmptyDrawable(getDrawable(R.drawable.empty));
        ratingBar.getEmptyDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);
        ratingBar.setFillDrawable(getDrawable(R.drawable.filled));
        ratingBar.getFillDrawable().setColorFilter(getAppIconColor(), PorterDuff.Mode.SRC_IN);
        comment =findViewById(R.id.comment);
        earningAmount =findViewById(R.id.earningAmount);
        yourEarningsLayout = findViewById(R.id.yourEarningsLayout);
        orderStatus = findViewById(R.id.orderStatus);
        customerName = findViewById(R.id.customerName);
        customerAddress = findViewById(R.id.customerAddress);
        itemsView = findViewById(R.id.itemsView);
        itemsView.setVisibility(View.GONE);
        priceView = findViewById(R.id.priceView);
        priceView.setVisibility(View.GONE);
        placedOn = findViewById(R.id.placedOn);
        orderNo = findViewById(R.id.orderNo);

        itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
        mrpPrice = findViewById(R.id.mrpPrice);
        gstPrice = findViewById(R.id.gstPrice);
        deliveryChargesPrice = findViewById(R.id.deliveryChargesPrice);
        tipPrice =findViewById(R.id.tipPrice);
        itemDiscount =findViewById(R.id.itemDiscount);
        totalAmount =findViewById(R.id.totalAmount);
        totalLayout =findViewById(R.id.totalLayout);

        discountLayout =findViewById(R.id.discountLayout);
        discountLayout.setVisibility(View.GONE);
        gstLayout =findViewById(R.id.gstLayout);
        gstLayout.setVisibility(View.GONE);
        deliveryChargesLayout =findViewById(R.id.deliveryChargesLayout);
        deliveryChargesLayout.setVisibility(View.GONE);
        tipLayout =findViewById(R.id.tipLayout);
        tipLayout.setVisibility(View.GONE);

        storesName =findViewById(R.id.storesName);
        storeNameLayout =findViewById(R.id.storeNameLayout);
        mrpLayout =findViewById(R.id.mrpLayout);
        mrpLayout.setVisibility(View.GONE);

        storesAddress =findViewById(R.id.storesAddress);

        refundLayout =findViewById(R.id.refundLayout);
        refundLayout.setVisibility(View.GONE);
        transactionIcon =findViewById(R.id.transactionIcon);
        needHelpLayout =findViewById(R.id.needHelpLayout);
        refundStatus =findViewById(R.id.refundStatus);
        refundStatusMsg =findViewById(R.id.refundStatusMsg);
        refundOnDate =findViewById(R.id.refundOnDate);
        refundAmount =findViewById(R.id.refundAmount);
        failedReason =findViewById(R.id.failedReason);
        failedReason.setVisibility(View.GONE);
        specialInstruction =findViewById(R.id.specialInstruction);
        specialInstructionLayout =findViewById(R.id.specialInstructionLayout);
        specialInstructionLayout.setVisibility(View.GONE);
        Intent i = getIntent();
        // Read once here; the details request and both rating paths reuse this stored value.
        orderId = i.getStringExtra("DATA_INTENT");
        placedOn.setTextColor(getAppSecondaryColor());

        setButtonCustomColor(this,submitReviewButton);

        productList = new ArrayList<>();
        // Opens live chat for this order, passing the record's _id from the response rather than
        // orderId.
        needHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before the details response are ignored.
                if (orderDetailsModel == null) {
                    return;
                }
                Intent i=new Intent(OrdersEarningDetailsActivity.this,HelpLiveChatActivity.class);
                i.putExtra("HELP_CHAT_INTENT",orderDetailsModel.getData().get_id());
                startActivity(i);
            }
        });



        // Toggles the review input, but only once a star count exists, so a text review always
        // goes out with a rating.
        writeReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count above zero means a star has been chosen, either by the rider or from an
                // existing rating.
                if(ratingBar.getCount() >0){
                    // A second tap closes the input again without sending anything.
                    if(commentLayout.isShown()){
                        commentLayout.setVisibility(View.GONE);
                    }else{
                        // Prefills the box with any message the customer rating already holds, so
                        // the earlier text appears instead of a blank field.
                        if(orderDetailsModel.getData() != null ){
                            if(orderDetailsModel.getData().getCustomerRating()!=null
                                    && orderDetailsModel.getData().getCustomerRating().getMessage() != null
                                    && !orderDetailsModel.getData().getCustomerRating().getMessage().matches("")){
                                commentEditText.setText(orderDetailsModel.getData()
                                        .getCustomerRating().getMessage());
                            }
                        }

                        commentLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    showMessageToast(getResources().getString(R.string.plz_rate_before_writing), false);
                }

            }
        });
        // Sends the current star count with the typed text. Input that is empty or only whitespace
        // is rejected: "   " trims to "" and shows the empty-field toast instead.
        submitReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentEditText.getText().toString() != null && !commentEditText.getText().toString().trim().matches("")) {
                    RateCUstomerInputModel rateCUstomerInputModel = new RateCUstomerInputModel();
                    rateCUstomerInputModel.setDeliveryPartnerID(loginOutputModel.getData().getDeliveryPartnerID());
                    rateCUstomerInputModel.setOrderID(orderId);
                    rateCUstomerInputModel.setRating(ratingBar.getCount());
                    rateCUstomerInputModel.setMessage(commentEditText.getText().toString());
                    // The progress indicator shown here is dismissed in addCustomerReview's
                    // callback, whatever the result.
                    showProgress();
                    addCustomerReview(rateCUstomerInputModel);
                } else {

                    showMessageToast(getResources().getString(R.string.empty_field_error_message), true);

                }
            }
        });
        // Fetched last, after every view and listener is bound, since the callback writes into
        // those views.
        getOrderDetails();

    }

    /**
     * Fetches the order and routes the result. A network failure shows the no-internet state, and
     * a status code of "false" shows the server's message. A code of "121" switches to the error
     * mode, and any other code with an output model is stored and rendered.
     */
    private void getOrderDetails() {
        showProgress();
        Controller.getOrdersDetails(loginOutputModel, orderId, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                // Dismissed first, so every branch below, including failure, leaves no spinner
                // behind.
                dismissProgress();
                if (isSuccess) {
                    // Putting the literal first lets this comparison tolerate a null status code.
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else {
                        if (apiResultModel.getAPIOutputModel() != null) {
                            // Stored even when isSuccess() is false. The help handler can then
                            // open chat although the screen was not rendered.
                            orderDetailsModel = (OrderDetailsModel) apiResultModel.getAPIOutputModel();
                            if (orderDetailsModel.isSuccess()) {
                                setUpUi(orderDetailsModel);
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
     * Replays the scale animation on the status label. reset and clearAnimation make a repeat call
     * start from the first frame instead of continuing a running animation.
     */
    private void RunAnimation() {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.scale);
        a.reset();
        orderStatus.clearAnimation();
        orderStatus.startAnimation(a);
    }

    /**
     * Fills every order-dependent view from one response. getData(), getOrder(), the status,
     * earning, seller details, seller address and the order's user are read without null checks,
     * so the response must carry them. Optional parts such as the created date, refund, message,
     * special instruction, delivery address, customer rating and payment details are checked
     * before use.
     */
    public void setUpUi(OrderDetailsModel orderDetailsOutputModel) {
        // Distance and delivery time appear only for delivered orders; the match ignores case, so
        // "delivered" also counts.
        if(orderDetailsOutputModel.getData().getOrder().getStatus().equalsIgnoreCase("DELIVERED")) {
            durationNDistanceLayout.setVisibility(View.VISIBLE);
            // Distance is the getRadians value rounded to two decimals plus its unit, e.g. 3.456
            // with unit "km" gives "3.46 km". String.format uses the default locale, so the
            // decimal separator follows the device.
            distanceTextView.setText(String.format("%.2f",orderDetailsOutputModel.getDistance().getRadians()) + " " + orderDetailsOutputModel.getDistance().getUnit());
            durationTextView.setText(orderDetailsOutputModel.getDeliveryTime() + " " + getResources().getString(R.string.mins));
        }else{
            durationNDistanceLayout.setVisibility(View.GONE);
        }

        // Each money field is the currency string, two spaces and the amount to two decimals, e.g.
        // a total of 250 becomes the currency followed by "  250.00".
        mrpPrice.setText(getCurrencyStr()+"  " + String.format("%.2f",  orderDetailsOutputModel.getData().getOrder().getTotalAmount()));
        totalAmount.setText(getCurrencyStr()+"  " +String.format("%.2f",  orderDetailsOutputModel.getData().getOrder().getPaidAmount()));
        itemDiscount.setText(getCurrencyStr()+"  " + String.format("%.2f",  orderDetailsOutputModel.getData().getOrder().getDiscount()));
        gstPrice.setText(getCurrencyStr()+"  " + String.format("%.2f",  orderDetailsOutputModel.getData().getOrder().getTax()));
        deliveryChargesPrice.setText(getCurrencyStr()+"  " + String.format("%.2f",  orderDetailsOutputModel.getData().getOrder().getDeliveryCharges()));
        tipPrice.setText(getCurrencyStr()+"  " + String.format("%.2f",  orderDetailsOutputModel.getData().getOrder().getTipAmount()));
        earningAmount.setText(getCurrencyStr() + "  " + String.format("%.2f", orderDetailsOutputModel.getData().getEarning().getEarning()));

        // The order string resource is joined directly to the short id; no separator is added
        // here.
        orderNo.setText(getResources().getString(R.string.order) + orderDetailsOutputModel.getData().getOrder().getShortOrderID());
        // A missing or empty creation time clears the label, so no text from the layout remains.
        if (orderDetailsOutputModel.getData().getCreatedAt() != null
                && !orderDetailsOutputModel.getData().getCreatedAt().matches("")) {
            // Converts a UTC timestamp with milliseconds and a literal Z into weekday, day, short
            // month and year form through UtilMethods.changeDateFormat.
            placedOn.setText(UtilMethods.changeDateFormat(orderDetailsOutputModel.getData().getCreatedAt(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEEE, dd MMM yyyy"));
        }else{
            placedOn.setText("");
        }
        storesName.setText(orderDetailsOutputModel.getData().getSellerDetails().getSellerName());
        storesAddress.setText(UtilMethods.capitalize(orderDetailsOutputModel.getData().getSellerAddress().getAddressLine1() +", "
                + orderDetailsOutputModel.getData().getSellerAddress().getAddressLine2() +", "
                + orderDetailsOutputModel.getData().getSellerAddress().getCity() + ", "
                + orderDetailsOutputModel.getData().getSellerAddress().getCountry()));
        customerName.setText( UtilMethods.capitalize(orderDetailsOutputModel.getData().getOrder().getUserID().getFirstName()
                +" "+orderDetailsOutputModel.getData().getOrder().getUserID().getLastName()));

        // When a refund record exists, its texts are filled from it. The update time becomes a
        // day, short month and year date. Hyphens in the status become spaces, so "in-progress"
        // reads "in progress" before UtilMethods.capitalize.
        if(orderDetailsOutputModel.getData().getOrder().getRefundID() != null){
            refundLayout.setVisibility(View.GONE);
            transactionIcon.setText(getCurrencyStr());
            refundOnDate.setText(UtilMethods.changeDateFormat(orderDetailsOutputModel.getData().getOrder().getRefundID().getUpdatedAt(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy"));
            refundStatus.setText(UtilMethods.capitalize(orderDetailsOutputModel.getData().getOrder().getRefundID().getStatus().replace("-"," ")));
            refundStatusMsg.setText(UtilMethods.capitalize(orderDetailsOutputModel.getData().getOrder().getRefundID().getStatus().replace("-"," ")));
            refundAmount.setText(getCurrencyStr() + " " + String.format("%.2f", orderDetailsOutputModel.getData().getOrder().getRefundID().getRequest_amount()));
        }else{
            refundLayout.setVisibility(View.GONE);
        }

        // A non-empty message from the response is shown in the failure-reason label; otherwise
        // the label is hidden.
        if(orderDetailsOutputModel.getData().getMessage() != null && !orderDetailsOutputModel.getData().getMessage().matches("")){
            failedReason.setText(orderDetailsOutputModel.getData().getMessage());
            failedReason.setVisibility(View.VISIBLE);
        }else{
            failedReason.setVisibility(View.GONE);
        }

        if(orderDetailsOutputModel.getData().getOrder().getSpecialInstruction() != null &&
                !orderDetailsOutputModel.getData().getOrder().getSpecialInstruction().matches("")){
            specialInstructionLayout.setVisibility(View.VISIBLE);
            specialInstruction.setText(UtilMethods.capitalize(orderDetailsOutputModel.getData().getOrder().getSpecialInstruction()));
        }else{
            specialInstructionLayout.setVisibility(View.GONE);
        }

        if (orderDetailsOutputModel.getData().getOrder().getAddressID() != null) {

            String address = UtilMethods.capitalize(orderDetailsOutputModel.getData().getOrder().getAddressID().getName())
                    + "\n" + UtilMethods.capitalize(orderDetailsOutputModel.getData().getOrder().getAddressID().getAddressLine1());

            // A floor or landmark is appended only when it is not null, not empty and not exactly
            // one space. matches needs the whole string to equal the pattern, so "2nd" is appended
            // while " " is dropped.
            if (orderDetailsOutputModel.getData().getOrder().getAddressID().getFloor() != null
                    && !orderDetailsOutputModel.getData().getOrder().getAddressID().getFloor().matches("")
                    && !orderDetailsOutputModel.getData().getOrder().getAddressID().getFloor().matches(" ")) {
                address = address + ", " + UtilMethods.capitalize(orderDetailsOutputModel.getData().getOrder().getAddressID().getFloor());
            }

            if (orderDetailsOutputModel.getData().getOrder().getAddressID().getLandmark() != null
                    && !orderDetailsOutputModel.getData().getOrder().getAddressID().getLandmark().matches("")
                    && !orderDetailsOutputModel.getData().getOrder().getAddressID().getLandmark().matches(" ")) {
                address = address + ", " + UtilMethods.capitalize(orderDetailsOutputModel.getData().getOrder().getAddressID().getLandmark());
            }

            customerAddress.setText(address);
        }

        // Underscores in the status become spaces before capitalizing, e.g. "OUT_FOR_DELIVERY"
        // reads "OUT FOR DELIVERY"; the animation then draws attention to the label.
        String orderst = orderDetailsOutputModel.getData().getOrder().getStatus().replaceAll("_", " ");
        orderStatus.setText(UtilMethods.capitalize(orderst));
        RunAnimation();


        // Clearing first keeps a repeated render from duplicating items; a new adapter is then
        // built over the same list.
        productList.clear();
        productList.addAll(orderDetailsOutputModel.getData().getOrder().getProduct());

        dorneRioRiderAdapter = new EcomProductRiderAdapter(this, getCurrencyStr(), getAppPrimaryColor(),
                getAppIconColor(), productList, R.layout.order_details_layout_row, 4, new EcomProductRiderAdapter.OnEComItemClickListener() {

            @Override
            public void onEComItemClickListener(Object item, int position) {


            }
        });

        LinearLayoutManager mLayoutManagerTasks = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemsRecyclerView.setLayoutManager(mLayoutManagerTasks);
        // Nested scrolling is off, so the list moves with the surrounding page instead of
        // scrolling on its own.
        itemsRecyclerView.setNestedScrollingEnabled(false);
        itemsRecyclerView.setAdapter(dorneRioRiderAdapter);

        // The items section becomes visible only here, after its adapter is set.
        itemsView.setVisibility(View.VISIBLE);

        // An existing rating above zero locks the star bar and shows that count; the cast to int
        // keeps only the whole part. When that rating also has text, the text replaces the
        // write-review link.
        if (orderDetailsOutputModel != null && orderDetailsOutputModel.getData().getCustomerRating() != null
                && orderDetailsOutputModel.getData().getCustomerRating().getRating() > 0) {

            ratingBar.setClickRating(false);
            ratingBar.setTouchRating(false);
            ratingBar.setCount((int) orderDetailsOutputModel.getData().getCustomerRating().getRating());
            if(orderDetailsOutputModel.getData().getCustomerRating().getMessage() != null
                && !orderDetailsOutputModel.getData().getCustomerRating().getMessage().matches("")){
                comment.setVisibility(View.VISIBLE);
                writeReview.setVisibility(View.GONE);
                comment.setText(orderDetailsOutputModel.getData().getCustomerRating().getMessage());
            }
            ratingLayout.setVisibility(View.VISIBLE);

        } else {
            // Without a rating the bar is editable, and its first change immediately sends a
            // rating with no message.
            ratingLayout.setVisibility(View.VISIBLE);
            ratingBar.setClickRating(true);
            ratingBar.setTouchRating(true);
            ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onChange(final RatingBar ratingBar, int oldCount, int newCount) {
                    // The bar is locked before the request, so further taps cannot send a second
                    // rating; it stays locked whatever the request returns.
                    ratingBar.setClickRating(false);
                    ratingBar.setTouchRating(false);

                    RateCUstomerInputModel rateCUstomerInputModel = new RateCUstomerInputModel();
                    rateCUstomerInputModel.setDeliveryPartnerID(loginOutputModel.getData().getDeliveryPartnerID());
                    rateCUstomerInputModel.setOrderID(orderId);
                    rateCUstomerInputModel.setRating(ratingBar.getCount());
                    rateCUstomerInputModel.setMessage(null);
                    showProgress();
                    addCustomerReview(rateCUstomerInputModel);

                }
            });
        }

        // This block sets the final rating visibility, overriding the branches above, so the
        // rating area shows only for delivered orders.
        if(orderDetailsOutputModel != null && orderDetailsOutputModel.getData().getOrder().getStatus()!= null &&
                orderDetailsOutputModel.getData().getOrder().getStatus().equalsIgnoreCase("DELIVERED")){
            ratingLayout.setVisibility(View.VISIBLE);
            // Delivered orders show paid. Other orders show collect cash when payment details mark
            // cash on delivery, and paid otherwise, including when payment details are missing.
            totalTitleTV.setText(getResources().getString(R.string.paid));
        }else{
            ratingLayout.setVisibility(View.GONE);

            if(orderDetailsOutputModel.getData().getPaymentDetails()!= null){
                if(orderDetailsOutputModel.getData().getPaymentDetails().isCod()){
                    totalTitleTV.setText(getResources().getString(R.string.collect_cash_cod));
                }else{
                    totalTitleTV.setText(getResources().getString(R.string.paid));
                }
            }else{
                totalTitleTV.setText(getResources().getString(R.string.paid));
            }


        }
    }

    /**
     * Sends a rating request and updates the screen from its result, using the same status-code
     * routing as getOrderDetails. On success, a request with a non-empty message shows that text
     * in the comment label, hides the write-review link and closes the input. A request without a
     * message only confirms the rating with a toast.
     */
    public void addCustomerReview(final RateCUstomerInputModel rateCUstomerInputModel) {
        Controller.rateCustomer(rateCUstomerInputModel,loginOutputModel, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {
                // Pairs with the showProgress that each caller runs before this method.
                dismissProgress();
                if (isSuccess) {
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    }else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else {
                        if (apiResultModel.getAPIOutputModel() != null) {
                            // A response whose own success flag is false shows the generic
                            // exception toast; a null output model shows nothing.
                            GenericAPIResponseModel responseModel = (GenericAPIResponseModel) apiResultModel.getAPIOutputModel();
                            if (responseModel.isSuccess()) {
                                if(rateCUstomerInputModel.getMessage() != null && !rateCUstomerInputModel.getMessage().matches("")){
                                    comment.setVisibility(View.VISIBLE);
                                    writeReview.setVisibility(View.GONE);
                                    comment.setText(rateCUstomerInputModel.getMessage());
                                    commentLayout.setVisibility(View.GONE);
                                    showMessageToast(getResources().getString(R.string.review_added), false);
                                }else{
                                    showMessageToast(getResources().getString(R.string.rating_added), false);
                                }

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

}
