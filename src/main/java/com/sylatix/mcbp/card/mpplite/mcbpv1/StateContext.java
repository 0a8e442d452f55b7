package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.profile.MppLiteModule;

/**
 * Holds the profile of the card and the state its payments are in
 */
final class StateContext {
    private MppLiteModule profile;
    private PaymentState state;

    StateContext() {
        state = new InvalidPaymentState(this);
    }

    PaymentState getState() {
        return state;
    }

    void setState(final PaymentState state) {
        this.state = state;
    }

    MppLiteModule getProfile() {
        return profile;
    }

    void setProfile(final MppLiteModule profile) {
        this.profile = profile;
    }

    /**
     * Makes the card ready for payments, or unusable when its profile has no contactless data
     */
    void initialize() {
        if (profile != null && profile.getContactlessPaymentData() != null && profile.getInternalData() != null) {
            state = new IdleState(this);
        } else {
            state = new InvalidPaymentState(this);
        }
    }
}
