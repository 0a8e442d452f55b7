package es.welnoria.security.events;

/**
 * Receives the calls that a page makes through the security JS interface.
 */
public interface SecurityEventsListener {

    void onDeleteKeys();

    String onAltaUDID();

    String onVerifyChallenge(String data);

    String onGetDeviceUUID();
}
