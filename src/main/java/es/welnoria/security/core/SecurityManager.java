/*
 * Static entry point that boots the security core and exposes it to WebView JavaScript. Each
 * create variant initializes SecurityManagerImpl with a context. Some variants also register the
 * security and notifications interfaces on a WebView, and install a SecurityEventsListener whose
 * callbacks forward key deletion, device registration, challenge verification and UUID lookup to
 * SecurityManagerImpl. WebViews and the biometric manager are held in static fields so destroy can
 * remove the registered interfaces and drop the references. A create variant must run first:
 * before that the encrypt and decrypt calls return null, because the impl has no KeySecurity yet.
 */
package es.welnoria.security.core;

import android.content.Context;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import es.welnoria.security.biometric.core.BiometricManager;
import es.welnoria.security.com.javascript.JSSecurityInterface;
import es.welnoria.security.events.SecurityEventsListener;
import es.welnoria.security.events.SecurityEventsManager;
import es.welnoria.security.keyguard.KeySecurity;
import es.welnoria.security.notifications.com.javascript.JSNotificationsInterface;
import es.welnoria.security.provider.ActivityProvider;
import es.welnoria.security.provider.BiometricProvider;

import java.security.KeyStoreException;

public class SecurityManager {

	/**
	 * These static references are set by the interface helpers and createWithBiometric. They are
	 * kept so destroy can remove the JavaScript interfaces by the same names used when adding
	 * them.
	 */
	private static WebView securityWebView;
	private static WebView notificationsWebView;
	private static WebView biometricWebView;
	/**
	 * Set only by the biometric create variants; showBiometricDialogAsync does nothing while this
	 * is null, for example after destroy.
	 */
	private static BiometricManager biometricManager;

	public static void create() {
		// Uses whatever activity is current at call time as the context, and registers no WebView
		// interface or events listener.
		create(ActivityProvider.getCurrentActivity());
	}

	public static void createBare() {
		// Registers no JavaScript interface, but installs the same forwarding listener, so event
		// callbacks still reach the impl.
		SecurityManagerImpl.initialize(ActivityProvider.getCurrentActivity());
		setSecurityEventsListener(new SecurityEventsListener() {
			@Override
			public void onDeleteKeys() {
				try {
					// A KeyStoreException is swallowed so the callback never propagates it to
					// whoever fires the event.
					SecurityManagerImpl.deleteKey(KeySecurity.getAppSecurityKeyName());
				} catch (KeyStoreException ex) {
					// ignored
				}
			}

			@Override
			public String onAltaUDID() {
				return SecurityManagerImpl.altaUDID();
			}

			@Override
			public String onVerifyChallenge(String data) {
				return SecurityManagerImpl.verifyChallenge(data);
			}

			@Override
			public String onGetDeviceUUID() {
				return SecurityManagerImpl.getDeviceUUID();
			}
		});
	}

	public static void create(Context context) {
		SecurityManagerImpl.initialize(context);
	}

	public static void create(WebView securityWebView) {
		// The impl is initialized before any interface is posted or the listener is set.
		SecurityManagerImpl.initialize(ActivityProvider.getCurrentActivity());
		addSecurityInterface(securityWebView);
		// The same WebView receives both interfaces, so it ends up in both securityWebView and
		// notificationsWebView, and destroy removes both names from it.
		addNotificationsInterface(securityWebView);
		setSecurityEventsListener(new SecurityEventsListener() {
			@Override
			public void onDeleteKeys() {
				try {
					SecurityManagerImpl.deleteKey(KeySecurity.getAppSecurityKeyName());
				} catch (KeyStoreException ex) {
					// ignored
				}
			}

			@Override
			public String onAltaUDID() {
				return SecurityManagerImpl.altaUDID();
			}

			@Override
			public String onVerifyChallenge(String data) {
				return SecurityManagerImpl.verifyChallenge(data);
			}

			@Override
			public String onGetDeviceUUID() {
				return SecurityManagerImpl.getDeviceUUID();
			}
		});
	}

	public static void create(Context context, WebView securityWebView) {
		SecurityManagerImpl.initialize(context);
		addSecurityInterface(securityWebView);
		addNotificationsInterface(securityWebView);
		setSecurityEventsListener(new SecurityEventsListener() {
			@Override
			public void onDeleteKeys() {
				try {
					SecurityManagerImpl.deleteKey(KeySecurity.getAppSecurityKeyName());
				} catch (KeyStoreException ex) {
					// ignored
				}
			}

			@Override
			public String onAltaUDID() {
				return SecurityManagerImpl.altaUDID();
			}

			@Override
			public String onVerifyChallenge(String data) {
				return SecurityManagerImpl.verifyChallenge(data);
			}

			@Override
			public String onGetDeviceUUID() {
				return SecurityManagerImpl.getDeviceUUID();
			}
		});
	}

	/**
	 * Builds the bare setup, then initializes the biometric manager without a WebView; the manager
	 * is returned and also kept for showBiometricDialogAsync.
	 */
	public static BiometricManager createBareWithBiometric() {
		createBare();
		biometricManager = BiometricProvider.getBiometricManager();
		biometricManager.init();

		return biometricManager;
	}

	public static BiometricManager createWithBiometric(WebView securityWebView, WebView biometricWebView) {
		// The cast throws ClassCastException when the current activity is not a FragmentActivity.
		create((FragmentActivity) ActivityProvider.getCurrentActivity(), securityWebView);
		// Stored so destroy can remove both biometric interface names from this WebView.
		SecurityManager.biometricWebView = biometricWebView;
		biometricManager = BiometricProvider.getBiometricManager();
		biometricManager.init(biometricWebView);

		return biometricManager;
	}

	//region Public methods
	public static void destroy() {
		biometricManager = null;

		if (securityWebView != null) {
			// These names must match the ones passed to addJavascriptInterface, or the interfaces
			// stay attached.
			securityWebView.removeJavascriptInterface("JSSecurityInterface");
		}
		if (notificationsWebView != null) {
			notificationsWebView.removeJavascriptInterface("JSNotificationsInterface");
		}
		if (biometricWebView != null) {
			biometricWebView.removeJavascriptInterface("JSTouchIdInterface");
			biometricWebView.removeJavascriptInterface("JSBiometricInterface");
		}
		// Clearing the fields makes a second destroy call skip all removals.
		securityWebView = null;
		notificationsWebView = null;
		biometricWebView = null;
	}

	public static String getUUID() {
		return SecurityManagerImpl.getUUID();
	}

	public static String encryptData(String alias, String data) {
		return SecurityManagerImpl.encryptWithKey(alias, data);
	}

	public static String encryptDataWithPublicKeyAsBase64(String pk, String data) {
		return SecurityManagerImpl.encryptWithKeyBase64(pk, data);
	}

	public static String decryptDataWithKey(String alias, String data) {
		return SecurityManagerImpl.decryptWithPrivateKey(alias, data);
	}

	public static boolean isTouchIdRegistered(Context context) {
		// Both conditions must hold: the stored KEY_REG_HUELLA flag and an existing app key. For
		// example, a true flag with a deleted key gives false, and before initialization the key
		// check is always false.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("KEY_REG_HUELLA", false)
				&& isKeyAlreadyGenerated(KeySecurity.getAppSecurityKeyName());
	}

	public static void deleteKeys() {
		try {
			SecurityManagerImpl.deleteKey(KeySecurity.getAppSecurityKeyName());
		} catch (KeyStoreException ex) {
			ex.getMessage();
		}
	}

	public static void setSecurityEventsListener(SecurityEventsListener listener) {
		SecurityEventsManager.setEventsListener(listener);
	}

	public static boolean isInitialized() {
		return SecurityManagerImpl.isInitialized();
	}

	public static boolean isKeyAlreadyGenerated(String alias) {
		return SecurityManagerImpl.isKeyAlreadyGenerated(alias);
	}

	public static void showBiometricDialogAsync() {
		if (biometricManager != null) {
			biometricManager.showBiometricPromptAsync();
		}
	}
	//endregion

	//region Helpers methods
	private static void addSecurityInterface(WebView webView) {
		// With a null WebView nothing is stored or registered.
		if (webView != null) {
			securityWebView = webView;

			boolean posted = false;
			// post returns false when the runnable could not be queued, so this loop keeps
			// retrying on the calling thread until the registration is queued.
			while ( ! posted) {
				posted = securityWebView.post(new Runnable() {

					@Override
					public void run() {
						// Runs on the WebView's own thread, where WebView methods are expected to
						// be called.
						webView.addJavascriptInterface(new JSSecurityInterface(), "JSSecurityInterface");
					}
				});
			}
		}
	}

	private static void addNotificationsInterface(WebView webView) {
		if (webView != null) {
			notificationsWebView = webView;

			boolean posted = false;
			while ( ! posted) {
				posted = notificationsWebView.post(new Runnable() {

					@Override
					public void run() {
						webView.addJavascriptInterface(new JSNotificationsInterface(), "JSNotificationsInterface");
					}
				});
			}
		}
	}
	//endregion

}
