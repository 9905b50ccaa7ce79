/*
 * Runs the rider's edit-address screen. Name and phone come from the logged-in user's data, and
 * the address fields are prefilled from a ProfileOutputModel passed in the launching intent. On
 * save, editProfile checks the required fields and then copies the form into the existing address
 * or into a new AddressBookModel. updateProfile sends that address through
 * Controller.updateAddressDetails. On success, the address goes back to the caller as the activity
 * result and the screen finishes. onCreate must bind the views and read the intent extra before
 * calling setUpUi, because setUpUi reads both.
 */
package com.dornerio.driver.edit_profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.dornerio.driver.R;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.utils.UtilMethods;
import com.google.android.material.textfield.TextInputEditText;

public class EditProfileActivity extends EcomProductRiderBaseActivity {
    private TextInputEditText firstName;
    private TextInputEditText lastName;
    private TextInputEditText phoneNumber;
    private TextInputEditText flatName;
    private TextInputEditText areaName;
    private TextInputEditText cityName;
    private TextInputEditText stateName;
    private TextInputEditText countryName;
    private TextInputEditText pinCode;
    private TextView saveDetails;

    private TextInputEditText districtName;

    /**
     * Read from the "PROFILE_INTENT" extra in onCreate; setUpUi copes with it being null or having
     * a null address.
     */
    ProfileOutputModel profileOutputModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);

        // Both toolbar callbacks have empty bodies, so the logout and offline actions do nothing
        // on this screen.
        setToolbar(EditProfileActivity.this, true, getResources().getString(R.string.edit_profile), "",
                new LogoutCallback() {
                    @Override
                    public void logoutClicked() {

                    }
                }, new OfflineButtonCall() {
                    @Override
                    public void offlineButtonClicked(String status) {

                    }
                });

        firstName = findViewById(R.id.firstName);
        lastName = findViewById(R.id.lastName);
        flatName = findViewById(R.id.flatName);
        areaName = findViewById(R.id.areaName);
        cityName = findViewById(R.id.cityName);
        districtName = findViewById(R.id.districtName);
        stateName = findViewById(R.id.stateName);
        countryName = findViewById(R.id.countryName);
        pinCode = findViewById(R.id.pinCode);
        saveDetails = findViewById(R.id.saveDetails);
        phoneNumber = findViewById(R.id.phoneNumber);

        // Colours come from the base activity's theme helpers, so the save button matches the rest
        // of the app.
        saveDetails.setBackgroundColor(getAppIconColor());
        saveDetails.setTextColor(secondaryTextColor());
        ViewCompat.setElevation(saveDetails, 5);

        // Must be read before setUpUi runs at the end of onCreate, since setUpUi fills the address
        // fields from it.
        profileOutputModel = (ProfileOutputModel) getIntent().getSerializableExtra("PROFILE_INTENT");

        saveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editProfile();
            }
        });

        setUpUi();
    }

    public void setUpUi() {
        // Name and phone are shown greyed and filled from loginOutputModel; editProfile never
        // reads these three fields, so changes to them are not sent.
        firstName.setTextColor(getResources().getColor(R.color.gray_color));
        lastName.setTextColor(getResources().getColor(R.color.gray_color));
        phoneNumber.setTextColor(getResources().getColor(R.color.gray_color));

        firstName.setText(loginOutputModel.getProfile().getFirstName());
        lastName.setText(loginOutputModel.getProfile().getLastName());
        // Wrapped in String.valueOf so setText always receives a string whatever type the getter
        // returns.
        phoneNumber.setText(String.valueOf(loginOutputModel.getData().getContactNumber()));

        // With no profile or no stored address the address fields stay blank, and editProfile
        // later takes its branch that builds a new address.
        if (profileOutputModel != null && (profileOutputModel.getAddress() != null)) {
            flatName.setText(profileOutputModel.getAddress().getAddressLine1());
            areaName.setText(profileOutputModel.getAddress().getAddressLine2());
            cityName.setText(profileOutputModel.getAddress().getCity());
            stateName.setText(profileOutputModel.getAddress().getState());
            countryName.setText(profileOutputModel.getAddress().getCountry());
            districtName.setText(profileOutputModel.getAddress().getDistrict());

            pinCode.setText(profileOutputModel.getAddress().getPincode());
        }
    }

    public void editProfile() {
        // Pin code, flat, area, city, state and country are required, and district is not. If
        // UtilMethods.getEmptyCheck flags any one of the six, only a toast is shown and nothing is
        // sent.
        if (UtilMethods.getEmptyCheck(pinCode.getText().toString()) ||
                UtilMethods.getEmptyCheck(flatName.getText().toString())
                || UtilMethods.getEmptyCheck(areaName.getText().toString()) ||
                UtilMethods.getEmptyCheck(cityName.getText().toString()) ||
                UtilMethods.getEmptyCheck(stateName.getText().toString()) ||
                UtilMethods.getEmptyCheck(countryName.getText().toString())) {

            showMessageToast(getResources().getString(R.string.empty_field_error_message), true);

        } else {

            // An existing address object is updated in place, so it keeps any other values it
            // already carried; both branches fix the address type to "Home".
            if (profileOutputModel.getAddress() != null) {
                profileOutputModel.getAddress().setAddressLine1(flatName.getText().toString());
                profileOutputModel.getAddress().setAddressType("Home");
                profileOutputModel.getAddress().setAddressLine2(areaName.getText().toString());
                profileOutputModel.getAddress().setCity(cityName.getText().toString());
                profileOutputModel.getAddress().setState(stateName.getText().toString());
                profileOutputModel.getAddress().setCountry(countryName.getText().toString());
                profileOutputModel.getAddress().setPincode(pinCode.getText().toString());
                profileOutputModel.getAddress().setDistrict(districtName.getText().toString());

                updateProfile(profileOutputModel.getAddress());
            } else {
                AddressBookModel addressBookModel = new AddressBookModel();
                addressBookModel.setAddressLine1(flatName.getText().toString());
                addressBookModel.setAddressType("Home");
                addressBookModel.setAddressLine2(areaName.getText().toString());
                addressBookModel.setCity(cityName.getText().toString());
                addressBookModel.setState(stateName.getText().toString());
                addressBookModel.setCountry(countryName.getText().toString());
                addressBookModel.setPincode(pinCode.getText().toString());
                addressBookModel.setDistrict(districtName.getText().toString());

                updateProfile(addressBookModel);
            }
        }
    }

    /**
     * The progress indicator is shown before the request and dismissed first in the callback,
     * whatever the outcome.
     */
    public void updateProfile(AddressBookModel addressBookModel) {
        showProgress();
        Controller.updateAddressDetails(addressBookModel, loginOutputModel, EditProfileActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel resultModel, boolean isSucess) {
                dismissProgress();

                if (isSucess) {

                    // Outcomes are handled in order. A failed call shows the no-internet state,
                    // and a status code of "false" toasts the server's message. Code "121"
                    // switches to error mode, and any other code counts as success.
                    if ("false".equals(resultModel.getStatusCode())) {
                        showMessageToast(resultModel.getMessage(), true);
                    } else if (resultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else {
                        showMessageToast(getResources().getString(R.string.profile_updated), true);

                        Intent returnIntent = new Intent();
                        // The address sent to the server, now holding the form values, is returned
                        // under "RETURN_INTENT" with RESULT_OK so the caller can refresh without
                        // refetching.
                        returnIntent.putExtra("RETURN_INTENT", addressBookModel);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }
}
