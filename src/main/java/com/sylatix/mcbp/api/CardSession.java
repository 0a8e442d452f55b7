package com.sylatix.mcbp.api;

import com.sylatix.mcbp.listeners.WalletEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The payment session of the SDK: whether contactless payments are active, the token the
 * network check made active, and the listeners of the wallet events sent by the CMS-HCE.
 */
public class CardSession {
    private static final List<WalletEventListener> listeners = new CopyOnWriteArrayList<>();
    private static String activeToken;

    /**
     * @return The SDK is started and its payment engine enabled
     */
    public static boolean isActive() {
        return com.sylatix.mcbp.f.b_2.k() != null && com.sylatix.mcbp.f.b_2.k().getPaymentEngine().isEnabled();
    }

    public static void setActiveToken(String tokenId) {
        activeToken = tokenId;
    }

    public static String getActiveToken() {
        return activeToken;
    }

    public static void registerListener(WalletEventListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public static void unregisterListener(WalletEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * @return The listeners registered here and the CMS callback of the SDK
     */
    static List<WalletEventListener> listeners() {
        List<WalletEventListener> all = new java.util.ArrayList<>(listeners);
        if (com.sylatix.mcbp.f.b_2.k() instanceof com.sylatix.mcbp.f.SdkImpl)
            all.addAll(((com.sylatix.mcbp.f.SdkImpl) com.sylatix.mcbp.f.b_2.k()).getCmsListeners());
        return all;
    }
}
