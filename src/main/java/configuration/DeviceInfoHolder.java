package configuration;

import app.fingerprint.AppContextHolder;

/**
 * Gives the configured application context (field context) for the device details.
 */
public final class DeviceInfoHolder extends AppContextHolder {
}
