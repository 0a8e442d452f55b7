package es.obvatro.mpa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Closes the task of the app and leaves it out of the recent apps.
 */
public class ExitActivity extends Activity {

    /**
     * Ends the task the activity belongs to
     */
    public static void exitApplication(Activity activity) {
        Intent intent = new Intent(activity, ExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
