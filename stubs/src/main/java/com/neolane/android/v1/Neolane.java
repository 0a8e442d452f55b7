/*
 * Replaces the Adobe Campaign Classic (Neolane) mobile SDK v1, a vendor jar no registry serves: the singleton that
 * holds the app's integration key and the marketing (device registration) and tracking servers.
 */
package com.neolane.android.v1;

public final class Neolane {

    private static final Neolane INSTANCE = new Neolane();

    private String integrationKey;
    private String marketingHost;
    private String trackingHost;

    private Neolane() {
    }

    public static Neolane getInstance() {
        return INSTANCE;
    }

    public void setIntegrationKey(String integrationKey) {
        this.integrationKey = integrationKey;
    }

    public void setMarketingHost(String marketingHost) {
        this.marketingHost = marketingHost;
    }

    public void setTrackingHost(String trackingHost) {
        this.trackingHost = trackingHost;
    }

    public String getIntegrationKey() {
        return integrationKey;
    }

    public String getMarketingHost() {
        return marketingHost;
    }

    public String getTrackingHost() {
        return trackingHost;
    }
}
