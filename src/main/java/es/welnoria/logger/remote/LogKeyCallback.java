package es.welnoria.logger.remote;

/**
 * LogKeyCallback to assure the public key has been received
 */
public interface LogKeyCallback {
    void onKeyReceived(String publicKey);
    void onError();
}
