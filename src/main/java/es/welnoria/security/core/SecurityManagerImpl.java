/*
 * Static core that holds one KeySecurity instance and routes key-store work to it: key creation
 * and deletion, encryption, decryption and signing. initialize builds the shared configurator once
 * and creates a new KeySecurity on every call; until then most methods return null or false, or do
 * nothing. altaUDID creates the app key pair if it is missing and serializes the device identity
 * plus its public key as JSON. verifyChallenge decrypts an encrypted challenge with the private
 * key, appends the device UUID, signs the result and returns the signature as JSON, or an empty
 * string when decryption yields nothing or signature setup fails.
 */
package es.welnoria.security.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import util.checks.Checks;

import es.welnoria.security.commons.entities.AltaUDID;
import es.welnoria.security.commons.entities.VerifyChallenge;
import es.welnoria.security.commons.utilities.SecurityUtilities;
import es.welnoria.security.keyguard.KeySecurity;

import java.security.KeyStoreException;
import java.security.PublicKey;
import java.security.Signature;

import configuration.AppContextSource;
import configuration.ConfiguratorHolder;
import configuration.DeviceInfoHolder;
import app.fingerprint.KeySecurityConfigurator;

public class SecurityManagerImpl {

	/**
	 * Null until initialize runs; isInitialized reports this, and most methods check it before
	 * use.
	 */
	private static KeySecurity keySecurity;

	// region Public methods

	public static String getUUID() {
		return SecurityUtilities.getUUID(new DeviceInfoHolder().context);
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static void createKeyPair(String keyStoreAlias) {
		// Creation is skipped before initialize or when the app security key already exists, so
		// repeated registration reuses the existing pair.
		if (!isKeyAlreadyGenerated(KeySecurity.getAppSecurityKeyName()) && keySecurity != null) {
			keySecurity.createKeyPair(keyStoreAlias);
		}
	}

	public static String encryptWithKey(String keyStoreAlias, String inputData) {
		if (keySecurity != null) {
			return keySecurity.encryptWithPublicKey(keyStoreAlias, inputData);
		}

		return null;
	}

	public static String encryptWithKeyBase64(String keyStoreAlias, String inputData) {
		if (keySecurity != null) {
			return keySecurity.encryptWithPublicKeyAsBase64(keyStoreAlias, inputData);
		}

		return null;
	}

	public static String decryptWithPrivateKey(String alias, String inputData) {
		// The alias must also exist, so an unknown alias returns null without reaching
		// KeySecurity.
		if (keySecurity != null && isKeyAlreadyGenerated(alias)) {
			return keySecurity.decryptWithPrivateKey(alias, inputData);
		}

		return null;
	}

	public static String getPublicKeyAsBase64(String alias) {
		// A missing alias gives an empty string; isKeyAlreadyGenerated is false while keySecurity
		// is null, so the null instance is never dereferenced here.
		return isKeyAlreadyGenerated(alias) ? keySecurity.getPublicKeyAsBase64(alias) : "";
	}

	public static PublicKey getPublicKey(String alias) {
		// There is no null guard here, so calling this before initialize throws
		// NullPointerException.
		PublicKey publicKey = keySecurity.getPublicKey(alias);
		// fails fast when there is no key for the alias
		publicKey.hashCode();

		return publicKey;
	}

	public static boolean initSignature(String alias) {
		if (keySecurity != null) {
			return keySecurity.initSignature(alias);
		}

		return false;
	}

	public static Signature getSignature() {
		if (keySecurity != null) {
			return keySecurity.getSignature();
		}

		return null;
	}

	public static String signWithPrivateKey(String keyAlias, String str) {
		if (keySecurity != null) {
			return keySecurity.signWithPrivateKey(keyAlias, str);
		}

		return null;
	}

	public static void deleteKey(String keyStoreAlias) throws KeyStoreException {
		if (keySecurity != null) {
			keySecurity.deleteKey(keyStoreAlias);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	public static boolean checkKeyguardSecured() {
		return keySecurity != null && keySecurity.checkKeyguardSecured();
	}

	public static String altaUDID() {
		// Both steps use the app key name, so the public key sent is the pair just created or the
		// one that already existed.
		createKeyPair(KeySecurity.getAppSecurityKeyName());
		AltaUDID alta = createAltaUDID(KeySecurity.getAppSecurityKeyName());
		Gson gson = new GsonBuilder().create();

		return gson.toJson(alta);
	}

	public static String verifyChallenge(String data) {
		String decryptedChallenge = SecurityManagerImpl.decryptWithPrivateKey(KeySecurity.getAppSecurityKeyName(), data);

		// The payload to sign is the plaintext challenge directly followed by the device UUID,
		// with no separator; for example, "abc" and "U1" give "abcU1".
		String validation = decryptedChallenge + getUUID();
		String resultSignature = "";

		// The signature must be initialized before signWithPrivateKey is called. A null or empty
		// decryption skips signing and returns the empty resultSignature.
		if (!TextUtils.isEmpty(decryptedChallenge) && SecurityManagerImpl.initSignature(KeySecurity.getAppSecurityKeyName())) {
			VerifyChallenge verifyChallenge = createVerifyChallenge(SecurityManagerImpl.signWithPrivateKey(KeySecurity.getAppSecurityKeyName(), validation));
			Gson gson = new GsonBuilder().create();
			resultSignature = gson.toJson(verifyChallenge);
		}

		return resultSignature;
	}

	public static boolean isInitialized() {
		return keySecurity != null;
	}

	public static boolean isKeyAlreadyGenerated(String keyStoreAlias) {
		return keySecurity != null && keySecurity.isKeyAlreadyGenerated(keyStoreAlias);
	}

	// endregion

	// region Helpers methods
	public static AltaUDID createAltaUDID(String alias) {
		AltaUDID altaUDID = new AltaUDID();

		altaUDID.setUDID(getUUID());
		altaUDID.setMarca(getManufacturer());
		altaUDID.setModelo(getModel());
		altaUDID.setPublickey(getPublicKeyAsBase64(alias));
		altaUDID.setTipoDispositivo(SecurityUtilities.getDeviceType(new DeviceInfoHolder().context));

		return altaUDID;
	}

	public static VerifyChallenge createVerifyChallenge(String signature) {
		VerifyChallenge verifyChallenge = new VerifyChallenge();
		verifyChallenge.setAccion("");
		verifyChallenge.setRetoFirmado(signature);

		return verifyChallenge;
	}

	/**
	 * Package-private path used by the onGetDeviceUUID listener that SecurityManager installs.
	 */
	static String getDeviceUUID() {
		return getUUID();
	}

	// endregion

	static void initialize(Context context) {
		// the shared configurator is built only once
		if (ConfiguratorHolder.configurator == null) {
			KeySecurityConfigurator.Builder builder = new KeySecurityConfigurator.Builder((byte) 0);
			AppContextSource contextSource = new AppContextSource(context);
			// These checks ensure the context source exists and is set on the builder before the
			// shared configurator is built from it.
			Checks.requireNonNull(contextSource);
			builder.contextSource = contextSource;
			Checks.requireSet(builder.contextSource, AppContextSource.class);
			ConfiguratorHolder.configurator = new KeySecurityConfigurator(builder.contextSource, (byte) 0);
		}

		// Every call replaces any previous KeySecurity, even when the configurator already
		// existed, so each create variant resets this instance.
		keySecurity = new KeySecurity();
	}
}
