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

}
