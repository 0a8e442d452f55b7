package es.welnoria.security.commons.utilities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

@Deprecated
@TargetApi(Build.VERSION_CODES.M)
public class TouchIdUtilities {

  /**
   * Devuelve si el dispositivo puede tener huella dactilar o no
   *
   * @param context contexto
   * @return si el dispositivo puede tener huella dactilar o no
   */
  @TargetApi(Build.VERSION_CODES.M)
  public static boolean soportaFingerprint(Context context) {
    if (context == null || !SecurityUtilities.checkAndroidVersion(Build.VERSION_CODES.M)) {
      return false;
    }

    FingerprintManager fingerprintManager =
        (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

    return (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED)
        && fingerprintManager != null && fingerprintManager.isHardwareDetected();
  }
}
