package es.welnoria.security.commons.utilities;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.iid.InstanceID;

import es.welnoria.security.R;
import es.welnoria.security.biometric.config.Config;
import es.welnoria.security.biometric.config.ConfigManager;
import es.welnoria.security.commons.entities.FingerprintEntity;
import es.welnoria.security.keyguard.KeySecurity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

/**
 * Contiene métodos para realizar operaciones de uso general en la librería
 */
public class SecurityUtilities {

  // Tabla y parámetros usados para decodificar las cadenas codificadas
  private static char[] decodeTable = {};
  private static int decodeOffset = 151;
  private static boolean decodeChars = true;
  private static boolean decodeBytes = true;

  /**
   * Convierte un valor booleano en su representación numérica en base 10. Esta representación
   * será 1 si el valor pasado es "true", 0 si es "false"
   *
   * @param value valor booleano
   * @return valor booleano representado como entero (1 o 0)
   */
  public static int booleanToInt(boolean value) {
    if (!value) {
      return 0;
    }
    return 1;
  }

  public static boolean checkAndroidVersion(int apiLevel) {
    return Build.VERSION.SDK_INT >= apiLevel;
  }

  /**
   * Obtiene la Activity actual mediante el uso de reflexión. Usa como contexto la propia clase
   * ActivityThread
   *
   * @return Activity actualmente lanzada, null si no se ha podido recuperar
   */
  public static AppCompatActivity getActivity() {
    try {
      Class activityThreadClass = Class.forName("android.app.ActivityThread");
      Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke(null);
      Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
      activitiesField.setAccessible(true);
      Map activities = (Map) activitiesField.get(activityThread);
      if (activities == null) {
        return null;
      }
      Iterator it = activities.values().iterator();
      while (it.hasNext()) {
        Object activityRecord = it.next();
        Class recordClass = activityRecord.getClass();
        Field pausedField = recordClass.getDeclaredField("paused");
        pausedField.setAccessible(true);
        if (!pausedField.getBoolean(activityRecord)) {
          Field activityField = recordClass.getDeclaredField("activity");
          activityField.setAccessible(true);
          return (AppCompatActivity) activityField.get(activityRecord);
        }
      }
      return null;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Obtiene una cadena con el contenido de un fichero definido como un recurso de assets
   *
   * @param context El contexto
   * @param assetFile ruta del fichero dentro de assets
   * @return Una cadena con el contenido del fichero, null si no se ha podido leer el recurso
   */
  public static String getContentFromAssetsFile(Context context, String assetFile) {
    AssetManager assetManager = context.getAssets();
    InputStream is = null;
    InputStreamReader isr = null;
    BufferedReader br = null;
    String strInputStream = null;
    try {
      is = assetManager.open(assetFile);
      if (is != null) {
        isr = new InputStreamReader(is);
        br = new BufferedReader(isr);
        String line;
        StringBuilder sb = new StringBuilder("");
        while ((line = br.readLine()) != null) {
          sb.append(line + "\n");
        }
        strInputStream = sb.toString();
      }
    } catch (Exception e) {
      strInputStream = null;
    } finally {
      try {
        if (isr != null) {
          isr.close();
        }
        if (br != null) {
          br.close();
        }
        if (is != null) {
          is.close();
        }
      } catch (IOException e2) {
        // Los errores al cerrar se ignoran
      }
    }
    return strInputStream;
  }

  /**
   * Obtiene el tipo de dispositivo.
   *
   * @param context contexto
   * @return cadena que identifica el tipo de dispositivo
   */
  public static String getDeviceType(Context context) {
    if (isTablet(context)) {
      return "androidtablet";
    }
    return "android";
  }

  /**
   * Obtiene el nombre de la clave del usuario para acceder al token almacenado o para guardarlo
   *
   * @param alias alias
   * @return nombre de la clave
   */
  @Deprecated
  public static String getFingerprintKeyNameForUser(String alias) {
    return KeySecurity.getAppSecurityKeyName() + alias;
  }

  /**
   * Obtiene el nombre de la clave para saber si se ha registrado la huella del usuario
   *
   * @param alias alias
   * @return nombre de la clave
   */
  @Deprecated
  public static String getFingerprintRegisteredForUser(String alias) {
    return "KEY_REG_HUELLA".concat(String.valueOf(alias));
  }

  /**
   * Obtiene el nombre con el que se almacenará en las SharedPreferences el alias de la clave
   * privada con la que se firma y cifra la firma.
   *
   * @param alias alias
   * @return nombre de la preferencia en al que se almacenará el alias de la clave privada
   */
  public static String getPrivateKeyAliasInSharedPreferences(String alias) {
    return alias + decode(null, null, 127, "").intern();
  }

  /**
   * Obtiene el nombre con el que se almacenará en las SharedPreferences el alias de la clave
   * pública con la que se verifica y descifra la firma.
   *
   * @param alias alias
   * @return nombre de la preferencia en al que se almacenará el alias de la clave pública
   */
  public static String getPublicKeyAliasInSharedPreferences(String alias) {
    return alias + decode(null, null, 127, "").intern();
  }

  /**
   * Obtiene el Udid del dispositivo.
   *
   * @param context contexto
   * @return Udid del dispositivo
   */
  public static String getUUID(Context context) {
    String str = "";
    if (context != null) {
      if (!ConfigManager.getConfig(context).isUseOldUdid()) {
        str = InstanceID.getInstance(context).getId();
      } else {
        try {
          str = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
          e.getMessage();
        }
        if (TextUtils.isEmpty(str)) {
          try {
            str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
          } catch (Exception e2) {
            e2.getMessage();
          }
        }
      }
    }
    return str;
  }

  /**
   * Devuelve si el dispositivo tiene registrada la huella o no
   *
   * @param context contexto
   * @return si Usr tiene la huella o no
   */
  public static boolean isBiometricRegistered(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("KEY_REG_HUELLA", false)
        && es.welnoria.security.core.SecurityManager.isKeyAlreadyGenerated(KeySecurity.getAppSecurityKeyName());
  }

  /**
   * Devuelve 1 o 0 si Usr ha registrado la huella o no, respectivamente
   *
   * @param context contexto
   * @return 1 o 0, Si, No
   */
  public static int isFingerprintRegisteredAsInt(Context context) {
    return booleanToInt(isBiometricRegistered(context));
  }

  /**
   * Obtiene la configuración del SDK definidos como un recurso de assets en formato XML
   *
   * @param context contexto
   * @return configuración del SDK
   */
  public static Config loadConfig(Context context, String xmlConfigPath) {
    String contentFromAssetsFile = getContentFromAssetsFile(context, xmlConfigPath);
    Config fromXML;
    if (TextUtils.isEmpty(contentFromAssetsFile)) {
      fromXML = null;
    } else {
      fromXML = FingerprintEntity.fromXML(Config.class, contentFromAssetsFile);
    }
    return fromXML;
  }

  /**
   * Decodifica una cadena codificada mediante la tabla de caracteres de la clase
   */
  private static String decode(String chars, int[] codes, int shift, String bytes) {
    byte[] byteCodes = bytes != null ? bytes.getBytes(Charset.forName("ISO-8859-1")) : null;
    char[] charCodes = chars != null ? chars.toCharArray() : null;
    char[] table = decodeTable;
    int offset = decodeOffset;
    if (decodeBytes) {
      int length = byteCodes.length;
      char[] result = new char[length];
      for (int i = 0; i < length; i++) {
        result[i] = (char) (table[byteCodes[(length - 1) - i] + shift] - offset);
      }
      return new String(result);
    }
    if (decodeChars) {
      int length = charCodes.length;
      char[] result = new char[length];
      for (int i = 0; i < length; i++) {
        result[i] = (char) (table[charCodes[(length - 1) - i] - shift] - offset);
      }
      return new String(result);
    }
    int length = codes.length;
    char[] result = new char[length];
    for (int i = 0; i < length; i++) {
      result[i] = (char) (table[codes[(length - 1) - i] - shift] - offset);
    }
    return new String(result);
  }

  private static boolean isTablet(Context context) {
    Resources resources = context.getResources();
    return resources.getBoolean(R.bool.isTablet);
  }
}
