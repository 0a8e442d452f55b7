package es.welnoria.security.events;

/**
 * Hands the JS interface's calls to the listener set by SecurityManager. Without a listener the
 * calls do nothing and return null.
 */
public class SecurityEventsManager {

    private static SecurityEventsListener eventsListener;

    public static void setEventsListener(SecurityEventsListener listener) {
        eventsListener = listener;
    }

    public static void onDeleteKeys() {
        if (eventsListener != null) {
            eventsListener.onDeleteKeys();
        }
    }

    public static String onAltaUDID() {
        return eventsListener != null ? eventsListener.onAltaUDID() : null;
    }

    public static String onVerifyChallenge(String data) {
        return eventsListener != null ? eventsListener.onVerifyChallenge(data) : null;
    }

    public static String onGetDeviceUUID() {
        return eventsListener != null ? eventsListener.onGetDeviceUUID() : null;
    }
}
