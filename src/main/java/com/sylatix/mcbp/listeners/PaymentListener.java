/*
 * Declares payment-flow callbacks: no-PIN, direct payment and amount errors, PIN and online PIN
 * requests, status changes, and direct payment becoming available.
 */
package com.sylatix.mcbp.listeners;

import com.sylatix.mcbp.card.listeners.CardState;

import com.sylatix.mcbp.transaction.StatusProvider;

/**
 * Interface which contains event callbacks related to the payment process.
 *
 */
public interface PaymentListener {


    void onNoPinSukError(String sukStates);


    void onDirectPaymentError();

    void onPaymentAmountError();

    void onPinRequest(CardState cardState);

    void onStatusChanged(StatusProvider statusProvider);

    void onOnlinePinRequest(StatusProvider statusProvider);

    void onDirectPaymentAvailable();
}
