/*
 * Shows the signed-in rider's profile and lets them change the photo, open the edit screen, read
 * the terms and privacy pages, and log out. onCreate wires the views and starts getProfileDetails,
 * whose result fills the screen through setUpUi. A new photo goes from changePhoto's picker
 * through onActivityResult and changeImageFromGallery to uploadProfileImage, which posts the file
 * with OkHttp and hands the returned url to saveProfileDetails. Logout first fetches the dashboard
 * order and offers the confirm dialog only when no valid order is assigned. Request codes 4000
 * (photo picker) and 4001 (edit screen) tie each started activity to its branch in
 * onActivityResult.
 */
package com.dornerio.driver.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.ApiMethodClasses;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.custom_helper_classes.CountingRequestBody;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.custom_helper_classes.PathUtil;
import com.dornerio.driver.custom_ui.CustomLogoutAlertDialog;
import com.dornerio.driver.edit_profile.EditProfileActivity;
import com.dornerio.driver.edit_profile.ProfileOutputModel;
import com.dornerio.driver.home.DashboardOrderModel;
import com.dornerio.driver.locationupdateservices.LocationUpdatesService;
import com.dornerio.driver.order.ImageAssetsModel;
import com.dornerio.driver.signin.SignInActivity;
import com.dornerio.driver.utils.UtilMethods;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are found once in onCreate; loginOutputModel, used by every request here, is not
 * declared in this class and so comes from the base activity.
 */
public class ProfileActivity extends EcomProductRiderBaseActivity {
    private RelativeLayout profileLayout, termsLayout, privacyLayout;
    private ImageView profileImageView;
    private TextView uploadImageTextView, riderSince, riderPerKm,
            profileNameTextView, addressTextView, currentBalance;
    private Button editProfile;
    private Button tranferToBankButton;
    String[] mimeTypes = new String[]{"image/*"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // The logout callback starts the order check instead of logging out at once, so a rider
        // with an assigned order is stopped before any dialog; the offline callback is left empty
        // on this screen.
        setToolbar(ProfileActivity.this, true, getResources().getString(R.string.profile), "", new LogoutCallback() {
            @Override
            public void logoutClicked() {
                // show logout alert
                getDashboardOrderDetailsForProfile();
            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String mStr) {
            }
        });

        profileLayout        = findViewById(R.id.profileLayout);
        termsLayout          = findViewById(R.id.termsLayout);
        privacyLayout        = findViewById(R.id.privacyLayout);

        profileImageView     = findViewById(R.id.profileImageView);
        uploadImageTextView  = findViewById(R.id.uploadImageTextView);
        profileNameTextView  = findViewById(R.id.profileNameTextView);
        addressTextView      = findViewById(R.id.addressTextView);
        editProfile          = findViewById(R.id.editProfile);

        riderSince           = findViewById(R.id.riderSince);
        riderPerKm           = findViewById(R.id.riderPerKm);
        currentBalance       = findViewById(R.id.currentBalance);

        tranferToBankButton  = findViewById(R.id.tranferToBankButton);

        setButtonCustomColor(ProfileActivity.this, editProfile);
        // The upload text and the whole profile layout both open the same picker.
        uploadImageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhoto();
            }
        });

        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhoto();
            }
        });

        // Until this load succeeds the views keep their layout defaults, and the edit button has
        // no listener, because that listener is attached only in setUpUi.
        getProfileDetails();
    }

    /**
     * get dashboard order details for showing whether logout is allowed or not
     */
    private void getDashboardOrderDetailsForProfile(){
        // Status 121 shows the error mode; status "false" calls setupLogoutUI(null), which opens
        // the confirm dialog; any other status reaches setupLogoutUI only when an output model
        // came back.
        Controller.getDashboardOrder(loginOutputModel, ProfileActivity.this, (apiResultModel, success) -> {
            dismissProgress();
            if(!apiResultModel.getStatusCode().equalsIgnoreCase("false") && !apiResultModel.getStatusCode().equalsIgnoreCase("121")){
                if(apiResultModel.getAPIOutputModel()!=null){
                    DashboardOrderModel dashboardOrderModel = (DashboardOrderModel)apiResultModel.getAPIOutputModel();
                    setupLogoutUI(dashboardOrderModel);
                }
            }else{
                if(apiResultModel.getStatusCode().equalsIgnoreCase("121")){
                    showErrorMode();
                }else{
                    setupLogoutUI(null);
                }
            }
        });
    }

    /**
     * Logout is refused with a toast only when an order is assigned and its isValid() holds; a
     * null model or a missing order opens the confirm dialog instead.
     */
    private void setupLogoutUI(DashboardOrderModel dashboardOrderModel){
        if(dashboardOrderModel!=null
                && dashboardOrderModel.getOrderAssigned()!=null
                && dashboardOrderModel.getOrderAssigned().isValid()){
            showMessageToast(getResources().getString(R.string.logout_not_allowed), true);
        }else{
            CustomLogoutAlertDialog logoutAlert = new CustomLogoutAlertDialog(ProfileActivity.this,
                    getResources().getString(R.string.logout_title),
                    getResources().getString(R.string.logout_message_home),
                    getResources().getString(R.string.logout),
                    getResources().getString(R.string.cancel),
                    new CustomLogoutAlertDialog.OnCustomDialogClassButtonClickListener() {
                        @Override
                        public void onCustomDialogYesButtonClick(Object mobile_str) {
                            // The contact number from the stored login is what logOutFromAllDevice
                            // receives.
                            logoutProfile(String.valueOf(getLoggedInModelData().getData().getContactNumber()));
                        }
                    });
            logoutAlert.show();
        }
    }

    /**
     * On success the session key is overwritten with null, LocationUpdatesService is stopped and
     * sign-in opens; on failure status 121 shows the error mode and every other status the
     * no-internet view.
     */
    private void logoutProfile(String phoneNumber){
        showProgress();
        Controller.logOutFromAllDevice(phoneNumber, ProfileActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiModel, boolean success) {
                dismissProgress();
                if(success){
                    showMessageToast(apiModel.getMessage(), false);
                    getLocalSession().putString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", null);
                    stopService(new Intent(ProfileActivity.this, LocationUpdatesService.class));
                    Intent intent = new Intent(ProfileActivity.this, SignInActivity.class);
                    // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back
                    // from sign-in cannot return to this profile.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else{
                    if(apiModel.getStatusCode().equalsIgnoreCase("121")){
                        showErrorMode();
                    }else{
                        showNoInternet();
                    }
                }
            }
        });
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened as a
     * stream; the pick comes back to onActivityResult under request code 4000.
     */
    private void changePhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (mimeTypes.length == 1) {
            intent.setType(mimeTypes[0]);
        } else {
            intent.setType("*/*");
        }

        if (mimeTypes.length > 0) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }

        startActivityForResult(intent, 4000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (result not RESULT_OK) or a null intent is ignored, so the current
        // photo stays.
        if (requestCode == 4000 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            changeImageFromGallery(uri);
        }
        else if(requestCode == 4001){
            if(resultCode == RESULT_OK){
                getProfileDetails();
            }
        }
    }

    // upload the picked image to the server, then save its url to the profile
    private void uploadProfileImage(final File sourceFile, String image_name, String type) {
        // On the success path this progress stays up across the upload and is dismissed in
        // saveProfileDetails's callback.
        showProgress();
        if(sourceFile!=null) {

            // A multipart form with one part named "file", carrying the file name and the bytes
            // under the detected MIME type.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", image_name, RequestBody.create(MediaType.parse(type), sourceFile))
                    .build();

            CountingRequestBody.Listener progressListener = new CountingRequestBody.Listener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength) {
                }
            };

            // The network interceptor wraps each request body in CountingRequestBody so writes are
            // reported to progressListener; requests without a body pass through unchanged.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request originalRequest = chain.request();
                            if (originalRequest.body() == null) {
                                return chain.proceed(originalRequest);
                            }
                            Request progressRequest = originalRequest.newBuilder()
                                    .method(originalRequest.method(),
                                            new CountingRequestBody(originalRequest.body(), progressListener))
                                    .build();

                            return chain.proceed(progressRequest);
                        }
                    })
                    .build();


            // The endpoint comes from ApiMethodClasses.changeProfilePic, and the token header from
            // loginOutputModel.
            Request request = new Request.Builder()
                    .url(ApiMethodClasses.changeProfilePic())
                    .header("Accept", "application/json")
                    .addHeader("x-access-token", loginOutputModel.getToken())
                    .addHeader("x-app-name", "kceatos")
                    .post(requestBody)
                    .build();

            // enqueue runs the call on an OkHttp worker thread, so both callbacks hop to the main
            // thread with runOnUiThread before touching any view.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, final IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorMode();
                        }
                    });
                }

                @Override
                public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                    // The body is read here, off the main thread, because network I/O is barred on
                    // the main thread and an OkHttp body can be consumed only once.
                    final String mMessage = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful() && mMessage != null) {
                                try {
                                    JSONObject jsonObj = new JSONObject(mMessage);
                                    String url = "";
                                    // get("data") throws JSONException when the key is absent,
                                    // which lands in the catch; a JSON null leaves url as "", so
                                    // {"data":null} saves an empty url and the placeholder icon is
                                    // shown.
                                    if(jsonObj.get("data") != JSONObject.NULL){
                                        url = jsonObj.getString("data");
                                    }
                                    // The upload only returns a url; saveProfileDetails passes it
                                    // to Controller.saveProfile and draws the image once that call
                                    // succeeds.
                                    saveProfileDetails(url);
                                } catch (JSONException e) {
                                    showErrorMode();
                                    e.printStackTrace();
                                }
                            } else {
                                showErrorMode();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * A successful call with status "false" shows the server message, status 121 shows the error
     * mode, any other status draws the image; a failed call shows the no-internet view.
     */
    private void saveProfileDetails(String imageUrl) {
        Controller.saveProfile(loginOutputModel, imageUrl, ProfileActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiModel, boolean success) {
                dismissProgress();
                if (success) {
                    if ("false".equals(apiModel.getStatusCode())) {
                        showMessageToast(apiModel.getMessage(), true);
                    } else {
                        if(apiModel.getStatusCode().equalsIgnoreCase("121")){
                            showErrorMode();
                        }else{
                            // matches("") is true only for the empty string, so both null and ""
                            // fall back to the placeholder icon.
                            if(imageUrl!=null && !imageUrl.matches("")){
                                // centerCrop needs the explicit resize, here a square of
                                // profile_image_size; the placeholder shows while loading and
                                // again on a load error.
                                Picasso.get().load(imageUrl).placeholder(R.drawable.ic_person_white_24dp).error(R.drawable.ic_person_white_24dp).
                                        resize((int) getResources().getDimension(R.dimen.profile_image_size), (int) getResources().getDimension(R.dimen.profile_image_size)).centerCrop().into(profileImageView);
                            }else{
                                profileImageView.setImageResource(R.drawable.ic_person_white_24dp);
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
     * PathUtil.getRealPath turns the picked content Uri into a file path; any exception from it
     * stops the upload and shows the error mode.
     */
    private void changeImageFromGallery(Uri uri) {
        File sourceFile = null;
        String path = "";

        // A null Uri ends the flow with no upload.
        if (uri == null) {
            dismissProgress();
            return;
        }

        try{
            path = PathUtil.getRealPath(ProfileActivity.this, uri);
        }catch(Exception e){
            showErrorMode();
            e.printStackTrace();
            return;
        }
        sourceFile = new File(path);
        // Example: a path ending in "photo.JPG" gives extension "JPG", lowercased to "jpg", which
        // MimeTypeMap maps to "image/jpeg" for the upload part.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(sourceFile).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        uploadProfileImage(sourceFile, sourceFile.getName(), type);
    }

    /**
     * Public so it can run again after the edit screen returns; the screen is filled only when the
     * call succeeds, the status is neither "false" nor 121 and the model's getSuccess is "true",
     * and a null model leaves the screen as it is.
     */
    public void getProfileDetails() {
        showProgress();
        Controller.getProfile(loginOutputModel, ProfileActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiModel, boolean success) {
                dismissProgress();
                if (success) {
                    if ("false".equals(apiModel.getStatusCode())) {
                        showMessageToast(apiModel.getMessage(), true);
                    } else {
                        if(apiModel.getStatusCode().equalsIgnoreCase("121")){
                            showErrorMode();
                        }else{
                            if(apiModel.getAPIOutputModel() != null) {
                                ProfileOutputModel profileOutputModel = (ProfileOutputModel) apiModel.getAPIOutputModel();
                                if (profileOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                    setUpUi(profileOutputModel);
                                } else {
                                    showMessageToast(profileOutputModel.getMessage(), true);
                                }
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
     * Runs after each successful load and re-attaches the edit, terms and privacy listeners;
     * setOnClickListener replaces the earlier ones, so they never stack.
     */
    public void setUpUi(final ProfileOutputModel profileOutputModel) {

        if (profileOutputModel.getProfile() != null)
            profileNameTextView.setText(UtilMethods.capitalize(profileOutputModel.getProfile().getFirstName() + " " + profileOutputModel.getProfile().getLastName()));

        if (profileOutputModel.getAddress() != null) {
            addressTextView.setVisibility(View.VISIBLE);
            // The address is laid out as line1, line2 / city / state, country - pincode on three
            // lines; string concatenation prints any null part as the text "null".
            addressTextView.setText(profileOutputModel.getAddress().getAddressLine1() + ", " + profileOutputModel.getAddress().getAddressLine2() + "\n" + profileOutputModel.getAddress().getCity() + "\n" + profileOutputModel.getAddress().getState() + ", " + profileOutputModel.getAddress().getCountry() + " - " + profileOutputModel.getAddress().getPincode());
        } else {
            addressTextView.setVisibility(View.GONE);
        }

        // "%.2f" rounds to two places, so a balance of 12.5 shows as the currency string then
        // 12.50; String.format uses the default locale, so the decimal separator may be a comma.
        currentBalance.setText(getCurrencyStr() + " " + String.format("%.2f", Float.valueOf(profileOutputModel.getBalance())));
        riderPerKm.setText("0.00");
        if (profileOutputModel.getProfile() != null)
            riderSince.setText(UtilMethods.changeDateFormat(profileOutputModel.getProfile().getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEEE, dd/MM/yy"));

        if (profileOutputModel.getProfile()!=null && profileOutputModel.getProfile().getAssets() != null
                && profileOutputModel.getProfile().getAssets().size() > 0) {
            // multiple images in API: the primary one is taken, else the very first image
            if (profileOutputModel.getProfile().getAssets().size() > 1) {
                // Example: with three assets where only the second is primary, the loop stops at
                // the second; when none is primary the first one stays.
                ImageAssetsModel shownAsset = profileOutputModel.getProfile().getAssets().get(0);
                for (ImageAssetsModel assetsModel : profileOutputModel.getProfile().getAssets()) {
                    if (assetsModel.isPrimary()) {
                        shownAsset = assetsModel;
                        break;
                    }
                }
                Picasso.get().load(shownAsset.getImage()).placeholder(R.drawable.ic_person_white_24dp).error(R.drawable.ic_person_white_24dp).into(profileImageView);
            }
            // if only one image is there in API then it will be taken
            else {
                Picasso.get().load(profileOutputModel.getProfile().getAssets().get(0).getImage()).placeholder(R.drawable.ic_person_white_24dp).error(R.drawable.ic_person_white_24dp).into(profileImageView);
            }
        } else {
            profileImageView.setImageResource(R.drawable.ic_person_white_24dp);
        }

        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
                // The whole model goes along as the "PROFILE_INTENT" extra; request code 4001
                // brings the result back to onActivityResult for a reload.
                _intent.putExtra("PROFILE_INTENT", profileOutputModel);
                startActivityForResult(_intent, 4001);
            }
        });

        // The terms row is shown only for a non-empty termsUrl; both rows open TermsActivity with
        // the url and a title, and that screen shows placeholder text when the url is empty.
        if(termsUrl()!=null && !termsUrl().isEmpty() && !termsUrl().matches(""))
            termsLayout.setVisibility(View.VISIBLE);
        else
            termsLayout.setVisibility(View.GONE);

        if(privacyPolicyUrl()!=null && !privacyPolicyUrl().isEmpty() && !privacyPolicyUrl().matches(""))
            privacyLayout.setVisibility(View.VISIBLE);
        else
            privacyLayout.setVisibility(View.GONE);

        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent _intent = new Intent(ProfileActivity.this, TermsActivity.class);
                _intent.putExtra("WEBVIEW_URL", termsUrl());
                _intent.putExtra("WEBVIEW_TITLE", getResources().getString(R.string.nav_item_terms));
                startActivity(_intent);
            }
        });


        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent _intent = new Intent(ProfileActivity.this, TermsActivity.class);
                _intent.putExtra("WEBVIEW_URL", privacyPolicyUrl());
                _intent.putExtra("WEBVIEW_TITLE", getResources().getString(R.string.nav_item_privacy_policy));
                startActivity(_intent);
            }
        });
    }
}
