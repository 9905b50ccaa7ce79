/*
 * Wraps each backend request of the app in a static method that checks connectivity, builds
 * headers plus a JSON body or URL suffix, enqueues the call through OkHttpHelper and reports the
 * outcome through ApiControllerCallback. When ConnectivityAndInternetAccessCheck reports no
 * connection, the callback fires at once with isConnected false and the check_internet_message
 * text, and nothing is sent. Otherwise onComplete parses the reply with org.json and, in most
 * methods, checks its Success or status field before mapping a good reply to an output model with
 * Gson. A null reply or a reply that cannot be parsed is reported with the code "121" and the
 * exception_api_message text. No state is shared between calls: each call builds its own
 * APIResultModel, header map and body, and the authenticated calls read the token and delivery
 * partner ID from the LoginOutputModel the caller passes in.
 */
package com.dornerio.driver.api_controller;

import android.content.Context;
import android.util.Log;

import com.dornerio.driver.R;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.api_output_models.GenericAPIResponseModel;
import com.dornerio.driver.complete_order.UpdateOrderStatusModel;
import com.dornerio.driver.earning.EarningsOutputModel;
import com.dornerio.driver.edit_profile.AddressBookModel;
import com.dornerio.driver.edit_profile.ProfileOutputModel;
import com.dornerio.driver.home.DashboardOrderModel;
import com.dornerio.driver.home.DashboardOrdersEarningsOutputModel;
import com.dornerio.driver.network.ConnectivityAndInternetAccessCheck;
import com.dornerio.driver.notifications.NotificationOutputModel;
import com.dornerio.driver.notifications.ValidCouponModel;
import com.dornerio.driver.order.OrderDetailsModel;
import com.dornerio.driver.order.OrderListOutputModel;
import com.dornerio.driver.order.RateCUstomerInputModel;
import com.dornerio.driver.otp.LoginOutputModel;
import com.dornerio.driver.splash.GetPlatformConfigOutputModel;
import com.dornerio.driver.support.ResponseHistoryOutputModel;
import com.dornerio.driver.support.SupportOutputModel;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and only static methods, so each request method can be called on its own in any
 * order without setting anything up here first. The callers must supply a LoginOutputModel whose
 * token and, for several endpoints, getData() are already filled in.
 */
public class Controller {

    /**
     * Looks up a coupon by appending its code to the coupon-details path and posting an empty
     * body. Unlike most methods here, it judges the reply by an integer "status" field rather than
     * by a Success flag.
     */
    public static void couponDetails(LoginOutputModel loginOutputModel, String couponCode, Context mContext, ApiControllerCallback apiControllerCallback) {

        // Created before the request so the anonymous callback can capture it, then fill it in and
        // hand it back on success. Failure paths build their own new APIResultModel instead, so
        // the HTTP status code stored on this object reaches only the success case.
        APIResultModel apiResultModel = new APIResultModel();

        // The connectivity check decides between the two callback forms: isConnected false is only
        // ever passed from the else branch of this check.
        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            // A LinkedHashMap keeps the headers in the order they are put, so the access token
            // precedes the app-name header in the map handed to OkHttpHelper.
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");

            // The coupon code is concatenated straight after the path that ApiMethodClasses
            // returns. The body is an empty string rather than a JSONObject, which selects the
            // string-body form of enqueuePOST.
            OkHttpHelper.enqueuePOST("", headerPrams, ApiMethodClasses.getCouponDetails() + couponCode, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    // Records the HTTP status as text before any parsing, for example 200 becomes
                    // "200". The JSON "status" field checked below is a separate value from this
                    // transport status.
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws JSONException when "status" is missing or not numeric,
                            // which lands in the catch and reports "121". For example, a reply of
                            // {"status":200,...} is accepted, while
                            // {"status":404,"message":"Invalid"} goes to the else branch.
                            if (jsonObject.getInt("status") == 200) {
                                Gson gson = new Gson();
                                // The reply is parsed once by org.json to read the status, then
                                // serialized back to text so that Gson can map the whole object
                                // onto ValidCouponModel.
                                ValidCouponModel validCouponModel = gson.fromJson(jsonObject.toString(), ValidCouponModel.class);
                                apiResultModel.setAPIOutputModel(validCouponModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // Forwards the server's status and message in place of an output
                                // model. For {"status":404,"message":"Invalid"} the callback
                                // receives "404", null and "Invalid". A missing "message" key
                                // throws and ends up in the "121" path instead.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("status"), null, jsonObject.getString("message")), true);
                            }
                        } else {
                            // A null response from OkHttpHelper is reported the same way as a
                            // parse failure, with "121" and the generic exception message.
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        // Reached when the reply is not a JSON object or lacks a field read with
                        // getInt or getString. The stack trace is printed and the caller still
                        // receives exactly one "121" result for this reply.
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            // The callback fires synchronously on the calling thread here, before this method
            // returns, because no request is enqueued.
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Fetches one page of notifications for the logged-in user, and maps a successful reply onto
     * NotificationOutputModel.
     */
    public static void getNotificationList(int page, LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");
            JSONObject bodyPrams = new JSONObject();

            try {
                // The page size is fixed at 20 while the caller chooses the page. For example,
                // page 3 sends {"itemPerPage":20,"page":3}.
                bodyPrams.put("itemPerPage", 20);
                bodyPrams.put("page", page);
            } catch (JSONException e) {
                // A failure while filling the body is only printed, and the request below is still
                // enqueued with whatever the body holds.
                e.printStackTrace();
            }

            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.getNotification(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    try {
                        if (response != null) {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString returns the value as text, so a boolean true and the
                            // string "true" both pass, in any letter case. A missing Success key
                            // throws JSONException and is reported as "121".
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                NotificationOutputModel notificationOutputModel = gson.fromJson(jsonObject.toString(), NotificationOutputModel.class);
                                apiResultModel.setAPIOutputModel(notificationOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // The failure result carries the Success text, for example
                                // "false", with the server's Error text as the message. If the
                                // reply has no Error key, getString throws and the caller gets the
                                // "121" result instead.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }
                        } else {
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Loads the platform configuration with a GET that sends only the app-name header, with no
     * access token. A successful reply is mapped onto GetPlatformConfigOutputModel.
     */
    public static void getPlatformConfig(LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-app-name", "kceatos");

            // Passing null as the first argument means no body is supplied for this GET.
            OkHttpHelper.enqueueGET(null, headerPrams, ApiMethodClasses.getPlatformConfig(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    // Writes the raw reply text to the verbose log under the tag
                    // getPlatformConfig. A null reply is logged as the text "null" because of
                    // string concatenation.
                    Log.v("getPlatformConfig", "getPlatformConfig" + response);
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    // Here the null check sits outside the try, but the outcome matches the other
                    // methods: a null reply and a parse failure both produce "121".
                    if (response != null) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                GetPlatformConfigOutputModel platformConfigOutputModel = gson.fromJson(jsonObject.toString(), GetPlatformConfigOutputModel.class);

                                apiResultModel.setAPIOutputModel(platformConfigOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }


    }

    /**
     * Asks the server to log the partner out on all devices, identified only by the partnerId
     * appended to the path. No access token is sent.
     */
    public static void logOutFromAllDevice(String partnerId, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-app-name", "kceatos");
            // The callback is written as a lambda over OkHttpHelper.EnqueueCallback. It takes the
            // same response and statusCode arguments as the anonymous classes used elsewhere.
            OkHttpHelper.enqueuePOST("", headerPrams, ApiMethodClasses.logoutOfAllDevices() + partnerId, (response, statusCode) -> {
                apiResultModel.setStatusCode(String.valueOf(statusCode));
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Forwards the Success value and the Data text whatever Success says, so
                        // the caller must inspect the status to tell success from refusal. For
                        // example, {"Success":false,"Data":"..."} reaches the caller as "false"
                        // with that Data text. A missing Data key gives "121".
                        apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }
                } else {
                    apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }


    }

    /**
     * Requests one page of earnings for the partner, using a caller-chosen page size, and maps a
     * good reply onto EarningsOutputModel.
     */
    public static void loadEarnings(LoginOutputModel loginOutputModel, int page, int items, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");
            JSONObject bodyPrams = new JSONObject();
            // page and items go into the body unchanged. For example, page 1 with items 10 sends
            // {"itemPerPage":10,"page":1}.
            try {
                bodyPrams.put("itemPerPage", items);
                bodyPrams.put("page", page);
            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                // Returning here means a body that could not be built is never sent, and the
                // caller receives only the "121" result.
                return;
            }
            // The partner ID is appended directly to the earnings path, so
            // loginOutputModel.getData() must be non-null before this method is called.
            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.loadEarnings() + loginOutputModel.getData().getDeliveryPartnerID(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                EarningsOutputModel earningsOutputModel = gson.fromJson(jsonObject.toString(), EarningsOutputModel.class);
                                apiResultModel.setAPIOutputModel(earningsOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Requests one page of the partner's orders and maps a good reply onto OrderListOutputModel.
     * The partner is identified by the token header only, since nothing is appended to the path.
     */
    public static void getALlOrders(LoginOutputModel loginOutputModel, int page, int itemPerPage, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");
            JSONObject bodyPrams = new JSONObject();
            // If building the body fails, the method reports "121" and returns before enqueueing,
            // so a partial body is never posted.
            try {
                bodyPrams.put("itemPerPage", itemPerPage);
                bodyPrams.put("page", page);
            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                return;
            }
            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.getAllOrders(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                // OrderListOutputModel receives the whole reply object, not just
                                // its Data field, so its fields must mirror the top-level reply
                                // shape.
                                OrderListOutputModel orderListOutputModel = gson.fromJson(jsonObject.toString(), OrderListOutputModel.class);
                                apiResultModel.setAPIOutputModel(orderListOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Triggers the login OTP for a mobile number by appending the number to the OTP path in a GET.
     * No token is sent because the user is not yet logged in.
     */
    public static void getLoginOtpData(String mobileNumber, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-app-name", "kceatos");

            OkHttpHelper.enqueueGET(null, headerPrams, ApiMethodClasses.loginOtp() + mobileNumber, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the Success flag matters here. No output model is built for
                            // either outcome.
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // On success the Success text is passed twice, as status and as
                                // message. A reply of {"Success":true} therefore gives the caller
                                // "true" for both.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Success")), true);
                            } else {
                                // A refused request passes the server's Error text, which the
                                // caller can show as is.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Completes an OTP login. The FCM token and a device name go in the body, while the number and
     * OTP go in the URL. The reply can be a registration or already-logged-in marker, or a full
     * LoginOutputModel.
     */
    public static void OtpLogin(String mobileNumber, String fcmToken, String otp, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-app-name", "kceatos");
            JSONObject bodyPrams = new JSONObject();
            try {
                // The device name is the fixed prefix DeliveryPartner followed by the number. For
                // example, 9876543210 becomes DeliveryPartner9876543210.
                bodyPrams.put("token", fcmToken);
                bodyPrams.put("deviceName", "DeliveryPartner" + mobileNumber);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);

            }

            // The OTP is attached as an otp query parameter after the number. The result is
            // otpLogin() + number + "&otp=" + otp, so otpLogin() must end where the number value
            // starts.
            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.otpLogin() + mobileNumber + "&otp=" + otp, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // getString returns an object-valued Data as its JSON text, which
                                // never equals these markers, so a full login payload falls
                                // through to the Gson branch. Both markers are compared ignoring
                                // case.
                                if (jsonObject.getString("Data").equalsIgnoreCase("PROCCEED_NEW_REGISTRATION")) {
                                    // For a new user the caller receives the Success text with the
                                    // marker as the message, and no LoginOutputModel. The caller
                                    // must check the message for PROCCEED_NEW_REGISTRATION before
                                    // expecting a model.
                                    apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                                } else if (jsonObject.getString("Data").equalsIgnoreCase("ALREADY_LOGGED_IN")) {
                                    // ALREADY_LOGGED_IN is reported in the same shape as the
                                    // registration marker, so the caller tells them apart only by
                                    // the message text.
                                    apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                                } else {
                                    Gson gson = new Gson();
                                    // The whole reply, including Success and Data, is mapped onto
                                    // LoginOutputModel. Its token and getData() values are what
                                    // the authenticated methods in this class read later.
                                    LoginOutputModel loginOutputModel = gson.fromJson(jsonObject.toString(), LoginOutputModel.class);
                                    apiResultModel.setAPIOutputModel(loginOutputModel);
                                    apiControllerCallback.getDataFromApi(apiResultModel, true);
                                }
                            } else {
                                // A refused login passes the server's Error text; a reply without
                                // an Error key instead yields "121".
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Sends a customer rating by serializing the caller's RateCUstomerInputModel with Gson, so the
     * body's field names are that model's field names.
     */
    public static void rateCustomer(RateCUstomerInputModel rateCUstomerInputModel, LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");

            Gson gson = new Gson();
            String json = gson.toJson(rateCUstomerInputModel);

            // The Gson output is passed as a string, the same enqueuePOST form used with the
            // empty-string bodies elsewhere.
            OkHttpHelper.enqueuePOST(json, headerPrams, ApiMethodClasses.customerOrderFeedback(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Gson gson = new Gson();
                            // The reply is mapped onto GenericAPIResponseModel without checking
                            // Success, so the caller must read the outcome from that model; a
                            // refused rating still arrives with isConnected true and a model.
                            GenericAPIResponseModel genericAPIResponseModel = gson.fromJson(jsonObject.toString(), GenericAPIResponseModel.class);
                            apiResultModel.setAPIOutputModel(genericAPIResponseModel);
                            apiControllerCallback.getDataFromApi(apiResultModel, true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Sets the partner's availability by posting {"status":true} or {"status":false}, and returns
     * the reply as a GenericAPIResponseModel.
     */
    public static void partnerStatusUpdate(boolean status, LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            JSONObject bodyPrams = new JSONObject();
            try {
                bodyPrams.put("status", status);
            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                return;
            }
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");

            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.partnerStatus(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Gson gson = new Gson();
                            // As with rateCustomer, Success is not inspected here; any parseable
                            // reply becomes a GenericAPIResponseModel for the caller to judge.
                            GenericAPIResponseModel genericAPIResponseModel = gson.fromJson(jsonObject.toString(), GenericAPIResponseModel.class);
                            apiResultModel.setAPIOutputModel(genericAPIResponseModel);
                            apiControllerCallback.getDataFromApi(apiResultModel, true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Posts an order status change together with the partner's position and an optional
     * cash-collected flag, and maps a successful reply onto UpdateOrderStatusModel.
     */
    public static void updateOrderStatus(boolean isCod, boolean isCashCollected, String status, String message, String orderId
            , Double latitude, Double longitude, LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {

            JSONObject bodyPrams = new JSONObject();
            try {
                bodyPrams.put("status", status);
                // "collected":true is added only when isCod and isCashCollected are both true; in
                // every other case the key is left out rather than sent as false. For example,
                // isCod true with isCashCollected false sends no collected key.
                if (isCod) {
                    if (isCashCollected)
                        bodyPrams.put("collected", true);
                }
                bodyPrams.put("orderID", orderId);
                // The partner ID comes from the login model, so getData() must be non-null. The
                // orderId argument and the message are sent as the caller gave them.
                bodyPrams.put("deliveryPartnerID", loginOutputModel.getData().getDeliveryPartnerID());
                bodyPrams.put("message", message);

                // The location is a nested object of type Point whose coordinates array holds
                // latitude first and longitude second, in that order. For example, 12.97 and 77.59
                // become [12.97,77.59].
                JSONObject jsonObject1 = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(latitude);
                jsonArray.put(longitude);
                jsonObject1.put("type", "Point");
                jsonObject1.put("coordinates", jsonArray);
                bodyPrams.put("location", jsonObject1);
            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                return;
            }
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");

            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.orderStatusUpdate(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    // Logs the raw reply under the tag devtest before parsing.
                    Log.v("devtest", "response" + response);
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                UpdateOrderStatusModel updateOrderStatusModel = gson.fromJson(jsonObject.toString(), UpdateOrderStatusModel.class);
                                apiResultModel.setAPIOutputModel(updateOrderStatusModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // On refusal this endpoint's explanation is read from Data, not
                                // Error. For example, {"Success":false,"Data":"Order already
                                // delivered"} reaches the caller as "false" with that text.
                                apiControllerCallback.getDataFromApi(new APIResultModel("false", null, jsonObject.getString("Data")), true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Loads the partner's profile with a GET and maps a good reply onto ProfileOutputModel.
     */
    public static void getProfile(LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");

            // Unlike the path-suffix style of the other methods, the partner ID is sent as a
            // deliveryPartnerID query parameter, so profileDeliveryPartner() must return a path
            // without its own query string.
            OkHttpHelper.enqueueGET(null, headerPrams, ApiMethodClasses.profileDeliveryPartner() + "?deliveryPartnerID=" + loginOutputModel.getData().getDeliveryPartnerID(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                ProfileOutputModel profileOutputModel = gson.fromJson(jsonObject.toString(), ProfileOutputModel.class);
                                apiResultModel.setAPIOutputModel(profileOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // A refused profile request carries its explanation in Data; a
                                // missing Data key gives "121".
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Loads the dashboard earnings summary with a GET identified only by the token header, and
     * maps a good reply onto DashboardOrdersEarningsOutputModel.
     */
    public static void getDashboardEarning(LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");

            OkHttpHelper.enqueueGET(null, headerPrams, ApiMethodClasses.getDashboardEarning(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                DashboardOrdersEarningsOutputModel dashboardOrdersEarningsOutputModel = gson.fromJson(jsonObject.toString(), DashboardOrdersEarningsOutputModel.class);
                                apiResultModel.setAPIOutputModel(dashboardOrdersEarningsOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // As with the profile call, the failure text is read from Data,
                                // not Error.
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Loads the dashboard order data for the partner whose ID is appended to the path, and maps a
     * good reply onto DashboardOrderModel.
     */
    public static void getDashboardOrder(LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");

            // getData() must be non-null for the path to be built; the ID is concatenated without
            // a separator, so getDashboardOrder() must already end where the ID begins.
            OkHttpHelper.enqueueGET(null, headerPrams, ApiMethodClasses.getDashboardOrder() + loginOutputModel.getData().getDeliveryPartnerID(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                DashboardOrderModel dashboardOrderModel = gson.fromJson(jsonObject.toString(), DashboardOrderModel.class);
                                apiResultModel.setAPIOutputModel(dashboardOrderModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Updates the profile image. The asset string is wrapped as
     * {"userProfile":{"assets":[{"image":asset}]}}, and only the Success flag and an optional
     * Error are reported back.
     */
    public static void saveProfile(LoginOutputModel loginOutputModel, String asset, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");
            JSONObject bodyPrams = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject();
                // matches("") is true only for an empty string, so the userProfile block is added
                // only for a non-null, non-empty asset. With no asset the body stays {} and the
                // request is still posted.
                if (asset != null && !asset.matches("")) {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("image", asset);
                    jsonArray.put(jsonObject1);
                    jsonObject.put("assets", jsonArray);

                    bodyPrams.put("userProfile", jsonObject);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
            }
            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.updateProfile(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The message is the Error text when present and otherwise the Success
                            // text, so a success reply without Error gives "true" for both status
                            // and message. getString("Success") is evaluated first as the default,
                            // so a reply without Success throws and yields "121".
                            apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.optString("Error", jsonObject.getString("Success"))), true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Saves the partner's address by copying ten fields of AddressBookModel into a userAddress
     * object, posted under the partner's ID.
     */
    public static void updateAddressDetails(AddressBookModel addressBookModel, LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");
            JSONObject userAddress = new JSONObject();

            try {
                // JSONObject.put removes the key when the value is null, so any null field of the
                // address model is simply absent from the body rather than sent as null.
                userAddress.put("addressType", addressBookModel.getAddressType());
                userAddress.put("name", addressBookModel.getName());
                userAddress.put("addressLine1", addressBookModel.getAddressLine1());
                userAddress.put("addressLine2", addressBookModel.getAddressLine2());
                userAddress.put("pincode", addressBookModel.getPincode());
                userAddress.put("city", addressBookModel.getCity());
                userAddress.put("district", addressBookModel.getDistrict());
                userAddress.put("state", addressBookModel.getState());
                userAddress.put("country", addressBookModel.getCountry());
                userAddress.put("contactNumber", addressBookModel.getContactNumber());
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
            }
            JSONObject bodyPrams = new JSONObject();

            try {
                // The address is nested one level down, giving a body of {"userAddress":{...}}.
                bodyPrams.put("userAddress", userAddress);

            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
            }
            // The path is updateAddress() followed directly by the partner ID from the login
            // model.
            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.updateAddress() + loginOutputModel.getData().getDeliveryPartnerID(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a successful reply is mapped onto GenericAPIResponseModel. A
                            // refusal passes the Success and Error texts instead, so the caller
                            // may get either shape.
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                GenericAPIResponseModel genericAPIResponseModel = gson.fromJson(jsonObject.toString(), GenericAPIResponseModel.class);
                                apiResultModel.setAPIOutputModel(genericAPIResponseModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);

                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Fetches one order's details by appending orderId to the order-details path and posting an
     * empty string body, and maps a good reply onto OrderDetailsModel.
     */
    public static void getOrdersDetails(LoginOutputModel loginOutputModel, String orderId, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");


            OkHttpHelper.enqueuePOST("", headerPrams, ApiMethodClasses.getOrderDetails() + orderId, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                // OrderDetailsModel is filled from the full reply object, so its
                                // top-level fields line up with Success and the payload fields of
                                // the reply.
                                OrderDetailsModel orderDetailsModel = gson.fromJson(jsonObject.toString(), OrderDetailsModel.class);
                                apiResultModel.setAPIOutputModel(orderDetailsModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);

                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Reports the partner's ID and position as a status check, sent with only the app-name header.
     * No result model is built, because a successful reply is never passed to the caller.
     */
    public static void createStatusCheck(String partnerId, Double latitude, Double longitude, Context mContext, ApiControllerCallback apiControllerCallback) {


        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-app-name", "kceatos");

            // The body nests the partner ID and a Point location, with latitude then longitude,
            // under the key deliverPartnerStatusCheck, spelled exactly as the server expects it
            // here.
            JSONObject bodyPrams = new JSONObject();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("deliveryPartnerID", partnerId);
                JSONObject jsonObject1 = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(latitude);
                jsonArray.put(longitude);
                jsonObject1.put("type", "Point");
                jsonObject1.put("coordinates", jsonArray);

                jsonObject.put("location", jsonObject1);
                bodyPrams.put("deliverPartnerStatusCheck", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
            }
            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.createStatusCheck(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    // The callback fires only when the reply is null. Any non-null reply, whether
                    // success or refusal, produces no callback, so the caller must not wait for
                    // one to continue.
                    if (response == null) {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });

        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Replaces the previous FCM token with the new one on the server, and returns the reply as a
     * GenericAPIResponseModel without checking Success.
     */
    public static void updateFCMToken(String previousToken, String fcmToken, LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            JSONObject bodyPrams = new JSONObject();
            try {
                // Both tokens go in the body as given; a null previousToken is dropped from the
                // body because JSONObject.put removes keys set to null.
                bodyPrams.put("prevToken", previousToken);
                bodyPrams.put("newToken", fcmToken);
            } catch (Exception e) {
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                // Returning after a body failure keeps the request from being sent with a partial
                // token pair.
                return;
            }
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");

            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.updateFCMToken(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Gson gson = new Gson();
                            GenericAPIResponseModel genericAPIResponseModel = gson.fromJson(jsonObject.toString(), GenericAPIResponseModel.class);
                            apiResultModel.setAPIOutputModel(genericAPIResponseModel);
                            apiControllerCallback.getDataFromApi(apiResultModel, true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Loads the support-ticket history, for one order when orderId is non-empty or without an
     * order filter otherwise. A successful reply is mapped onto ResponseHistoryOutputModel. This
     * method takes the Context as its first argument, unlike the others.
     */
    public static void getSupportHistoryDetailsApi(Context mContext, String orderId, LoginOutputModel loginOutputModel, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");

            JSONObject bodyPrams = new JSONObject();

            // An empty or null orderId leaves the body as {}, so no orderID filter is sent; for
            // example, "A12" sends {"orderID":"A12"}.
            if (orderId != null && !orderId.matches("")) {
                try {
                    bodyPrams.put("orderID", orderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    return;
                }
            }

            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.supportHistoryDetails(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                ResponseHistoryOutputModel responseHistoryOutputModel = gson.fromJson(jsonObject.toString(), ResponseHistoryOutputModel.class);
                                apiResultModel.setAPIOutputModel(responseHistoryOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                // A refusal is reported with "false" and the generic exception
                                // message, not the server's text, so the caller cannot show a
                                // server-specific reason here.
                                apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Adds a note to the support thread addressed by deliveryPartnerId in the URL. The body's
     * deliveryPartnerID is taken from the login model instead, so the two IDs come from different
     * sources.
     */
    public static void updateChatSupport(String comment, String deliveryPartnerId, LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");
            JSONObject bodyPrams = new JSONObject();
            try {
                // getData() on the login model must be non-null before this call, since its ID is
                // read while building the body.
                bodyPrams.put("deliveryPartnerID", loginOutputModel.getData().getDeliveryPartnerID());
                bodyPrams.put("note", comment);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
            }

            // A slash is inserted between the support path and the ID, unlike the methods that
            // concatenate the ID directly.
            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.updateSupport() + "/" + deliveryPartnerId, new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                SupportOutputModel supportOutputModel = gson.fromJson(jsonObject.toString(), SupportOutputModel.class);
                                // Both this method and createChatSupport map a successful reply
                                // onto SupportOutputModel, so callers of either read the same
                                // shape.
                                apiResultModel.setAPIOutputModel(supportOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Opens a support ticket for an order with the partner's note, and maps a successful reply
     * onto SupportOutputModel.
     */
    public static void createChatSupport(String comment, String orderNumber, LoginOutputModel loginOutputModel, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-access-token", loginOutputModel.getToken());
            headerPrams.put("x-app-name", "kceatos");
            JSONObject bodyPrams = new JSONObject();
            try {
                bodyPrams.put("deliveryPartnerID", loginOutputModel.getData().getDeliveryPartnerID());
                bodyPrams.put("note", comment);
                // The order number is sent under the key orderID; a null orderNumber is left out
                // of the body because JSONObject.put removes null values.
                bodyPrams.put("orderID", orderNumber);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
            }

            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.createSupport(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                SupportOutputModel supportOutputModel = gson.fromJson(jsonObject.toString(), SupportOutputModel.class);
                                apiResultModel.setAPIOutputModel(supportOutputModel);
                                apiControllerCallback.getDataFromApi(apiResultModel, true);
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * Logs in with a mobile number and password. The reply is handled exactly as in OtpLogin, but
     * all credentials go in the body instead of the URL.
     */
    public static void PasswordLogin(String mobileNumber, String fcmToken, String password, Context mContext, ApiControllerCallback apiControllerCallback) {

        APIResultModel apiResultModel = new APIResultModel();

        if (ConnectivityAndInternetAccessCheck.isConnected(mContext)) {
            LinkedHashMap<String, String> headerPrams = new LinkedHashMap<>();
            headerPrams.put("x-app-name", "kceatos");
            JSONObject bodyPrams = new JSONObject();
            try {
                bodyPrams.put("token", fcmToken);
                // The device name follows the same DeliveryPartner-plus-number pattern as
                // OtpLogin, and the number is also sent under contactNumber.
                bodyPrams.put("deviceName", "DeliveryPartner" + mobileNumber);
                bodyPrams.put("contactNumber", mobileNumber);
                bodyPrams.put("password", password);
            } catch (JSONException e) {
                e.printStackTrace();
                apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);

            }

            // No query parameters are appended here; passwordLogin() is used as the complete path.
            OkHttpHelper.enqueuePOST(bodyPrams, headerPrams, ApiMethodClasses.passwordLogin(), new OkHttpHelper.EnqueueCallback() {
                @Override
                public void onComplete(String response, int statusCode) {
                    apiResultModel.setStatusCode(String.valueOf(statusCode));
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("Success").equalsIgnoreCase("true")) {
                                // The same two markers as in OtpLogin are recognised ignoring
                                // case. Any other Data value, including an object, is treated as a
                                // full login payload.
                                if (jsonObject.getString("Data").equalsIgnoreCase("PROCCEED_NEW_REGISTRATION")) {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                                } else if (jsonObject.getString("Data").equalsIgnoreCase("ALREADY_LOGGED_IN")) {
                                    apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Data")), true);
                                } else {
                                    Gson gson = new Gson();
                                    // The whole reply becomes the LoginOutputModel whose token and
                                    // data the authenticated methods in this class read.
                                    LoginOutputModel loginOutputModel = gson.fromJson(jsonObject.toString(), LoginOutputModel.class);
                                    apiResultModel.setAPIOutputModel(loginOutputModel);
                                    apiControllerCallback.getDataFromApi(apiResultModel, true);
                                }
                            } else {
                                apiControllerCallback.getDataFromApi(new APIResultModel(jsonObject.getString("Success"), null, jsonObject.getString("Error")), true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                        }
                    } else {
                        apiControllerCallback.getDataFromApi(new APIResultModel("121", null, mContext.getResources().getString(R.string.exception_api_message)), true);
                    }

                }
            });
        } else {
            apiControllerCallback.getDataFromApi(new APIResultModel("false", null, mContext.getResources().getString(R.string.check_internet_message)), false);
        }

    }

    /**
     * The single callback through which every method here reports, on success and on failure
     * alike. Failure results are built with null in place of an output model, so callers must
     * check the status or message before using the model.
     */
    public interface ApiControllerCallback {
        // isConnected is false only when there was no internet connection
        void getDataFromApi(APIResultModel apiResultModel, boolean isConnected);
    }
}
