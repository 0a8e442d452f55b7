/*
 * Replaces Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served by the registries here; its
 * reports go to Google's servers, which can't be had). Keeps the part of its API the app calls: recorded exceptions
 * are written to the device log under the tag "Crashlytics".
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w("Crashlytics", "non-fatal: " + throwable, throwable);
    }
}
