package es.welnoria.security.provider;

import android.app.Activity;

import es.welnoria.security.commons.utilities.SecurityUtilities;

/**
 * Gives the activity that is in front (not paused), or null.
 */
public class ActivityProvider {

    public static Activity getCurrentActivity() {
        return SecurityUtilities.getActivity();
    }
}
