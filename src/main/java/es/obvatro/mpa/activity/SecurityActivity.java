package es.obvatro.mpa.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import es.obvatro.mpa.R;

/**
 * Base of the payment screens: the dialogs of the security and version checks and the NFC check.
 */
public class SecurityActivity extends AppCompatActivity {

    /**
     * The wallet version is no longer accepted: offers the app's page in Google Play
     */
    protected void showUpgradeDialog() {
        if (isFinishing())
            return;
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.ceca_hce_upgrade_app))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ceca_hce_dialog_accept), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        finish();
                    }
                })
                .show();
    }

    /**
     * Payments are refused while the developer options are on: offers their settings
     */
    protected void showDeveloperDialog() {
        if (isFinishing())
            return;
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.ceca_hce_developer))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ceca_hce_dialog_accept), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                        } catch (ActivityNotFoundException ignore) {
                            // No settings screen to open
                        }
                        finish();
                    }
                })
                .show();
    }

    /**
     * @return The device has NFC with card emulation and NFC is on
     */
    protected boolean checkNFCSupport() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        return adapter != null && adapter.isEnabled()
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }
}
