package es.dalbevik.unicajamovil.bizum.ui.nfc;

import java.util.Observable;

public class NfcStateObservable extends Observable {

    /**
     * Single eager instance; the private constructor prevents creating any other.
     */
    private static NfcStateObservable instance = new NfcStateObservable();

    private NfcStateObservable() {
        super();
    }

    public static NfcStateObservable getInstance() {
        return instance;
    }

    /**
     * Tells the observers (the NFC screens) that the wallet's state may have changed, e.g. on a
     * push from the card-management server.
     */
    public void notifyStateChanged() {
        setChanged();
        notifyObservers();
    }

}
