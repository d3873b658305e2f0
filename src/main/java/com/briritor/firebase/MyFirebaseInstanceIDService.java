/*
 * Reacts to a new Firebase messaging token. onTokenRefresh fetches the token, saves it under
 * MyPreferences.regId and calls a registration method that only logs. It then broadcasts a local
 * "registrationComplete" intent with the token in its "token" extra. Only receivers in this
 * process registered with LocalBroadcastManager for that action receive it.
 */
package com.briritor.firebase;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.briritor.netutils.MyPreferences;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.i("refreshtoken", "token refreshed");

        // Saving reg id to shared preferences
        storeRegIdInPref(refreshedToken);

        // Only logs that a registration would be sent
        sendRegistrationToServer(refreshedToken);

        // Notify UI that registration has completed
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer");
    }

    private void storeRegIdInPref(String token) {
        MyPreferences preferences = new MyPreferences(getApplicationContext());
        // Each refresh overwrites the stored value with the latest token.
        preferences.setPreferences(MyPreferences.regId, token);
    }
}
