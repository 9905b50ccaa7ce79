/*
 * Bridges Firebase Cloud Messaging into the app. Each incoming data message is rebroadcast inside
 * the app as NEW_MESSAGE_RECEIVED, which makes HomeActivity reload its dashboard. When a new token
 * is issued, it is passed with the previously stored token to Controller.updateFCMToken if a login
 * is stored, and the new token is then saved in Session.
 */
package com.dornerio.driver.notifications;

import android.content.Intent;

import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.localsession.Session;
import com.dornerio.driver.otp.LoginOutputModel;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Intent intent = new Intent("NEW_MESSAGE_RECEIVED");
        // Map.get returns null for a missing key, so any absent field becomes a null extra.
        intent.putExtra("title", remoteMessage.getData().get("title"));
        intent.putExtra("message_id", remoteMessage.getData().get("message_id"));
        intent.putExtra("body", remoteMessage.getData().get("body"));
        // Setting the package keeps the broadcast inside this app and lets HomeActivity's
        // not-exported receiver get it.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Session session = new Session(this);
        String loginJson = session.getString("CRUZO_DELIVERY_PARTNER_LOGIN_PREF", "");
        // With no stored login there is no server call, but the token is still saved below.
        if (!loginJson.isEmpty()) {
            LoginOutputModel loginOutputModel = new Gson().fromJson(loginJson, LoginOutputModel.class);
            // The old token is read before the save below overwrites it, so the call gets both the
            // old and the new token.
            Controller.updateFCMToken(session.getString("CRUZO_DELIVERY_PARTNER_FCM_TOKEN", ""), token, loginOutputModel, this, new Controller.ApiControllerCallback() {
                @Override
                public void getDataFromApi(APIResultModel apiResultModel, boolean isConnected) {
                }
            });
        }
        // Saved whether or not the call above runs, and without waiting for its reply, so the next
        // token change reports this one as the old token.
        session.putString("CRUZO_DELIVERY_PARTNER_FCM_TOKEN", token);
    }
}
