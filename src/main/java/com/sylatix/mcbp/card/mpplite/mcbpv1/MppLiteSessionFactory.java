package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.mpplite.MppLiteProcessor;

/**
 * Utility class that creates the Session Instances
 */
public enum MppLiteSessionFactory {
    INSTANCE;

    public static MppLiteProcessor createCardSession() {
        return new MppLiteSession();
    }

    /**
     * Creates Native MppLiteProcessor implementation.
     *
     * @return MppLite Processor instance
     */
    public static MppLiteProcessor createNativeSession() {
        return new MppLiteNativeImpl();
    }
}
