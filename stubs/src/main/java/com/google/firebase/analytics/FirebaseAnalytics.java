/*
 * Replaces Firebase Analytics (com.google.firebase:firebase-analytics, not served by the registries here; its events
 * go to Google's servers, which can't be had). Keeps the part of its API the app calls: events and screens are
 * written to the device log under the tag "Analytics".
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("Analytics", "event " + name + " " + params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i("Analytics", "screen " + screenName);
    }
}
