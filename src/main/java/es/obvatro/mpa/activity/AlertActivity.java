package es.obvatro.mpa.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import es.obvatro.mpa.MPApplication;

/**
 * Shows one alert of the wallet. Extras: ALERT_MESSAGE (text resource), ALERT_GOOGLE_PLAY (adds a
 * button to the app's page in Google Play), ALERT_DIRECT_PAYMENT (adds a button to pay from the
 * app).
 */
public class AlertActivity extends Activity {
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int message = intent.getIntExtra("ALERT_MESSAGE", 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        finish();
                    }
                });
        if (message != 0)
            builder.setMessage(message);
        if (intent.getBooleanExtra("ALERT_GOOGLE_PLAY", false)) {
            builder.setNeutralButton("Google Play", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    finish();
                }
            });
        } else if (intent.getBooleanExtra("ALERT_DIRECT_PAYMENT", false) && !MPApplication.isDirectPaymentBlocked()) {
            builder.setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    MPApplication.startDirectPayment();
                    finish();
                }
            });
        }
        dialog = builder.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }
}
