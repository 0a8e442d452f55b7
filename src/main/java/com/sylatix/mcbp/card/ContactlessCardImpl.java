/*
 * Wraps one card profile and its local store to run contactless payments through an MPP Lite
 * engine picked at construction. A reader command reaches processApdu, which, while no payment
 * runs, calls startMppLite to load the token's session data, build an authentication cryptogram
 * from PIN data and start the engine, then lets the engine derive the response. A second path,
 * startContactless, authenticates through the first card applet and starts the engine from that
 * applet's answer. Engine outcomes return through listener and callback objects that clear the
 * shared transactionInProgress flag, record credential usage in the LdeStore and notify the
 * caller. preparePayment runs before a tap and may park a PIN in PendingPaymentHolder for
 * startMppLite to use.
 */
package com.sylatix.mcbp.card;

import com.sylatix.mcbp.card.applet.AppletCallback;
import com.sylatix.mcbp.card.applet.CardApplet;
import com.sylatix.mcbp.card.applet.DevicePinApplet;
import com.sylatix.mcbp.card.mpplite.MppLiteBuffers;
import com.sylatix.mcbp.card.mpplite.MppLiteData;
import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mcbp.card.mpplite.MppLiteProcessor;
import com.sylatix.mcbp.card.mpplite.mcbpv1.MppLiteSessionFactory;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.CharCodec;
import com.sylatix.mcbp.card.profile.Record;
import com.sylatix.mcbp.lde.CardRecord;
import com.sylatix.mcbp.lde.data.LdeSessionData;
import com.sylatix.mcbp.lde.profile.CardProfileHolder;
import com.sylatix.mcbp.lde.store.LdeStore;
import com.sylatix.mcbp.payment.PendingPaymentHolder;
import com.sylatix.mcbp.remotemanagement.client.events.RemoteManagementEvents.CredentialUsage;
import com.sylatix.mcbp.transaction.StatusMapper;
import com.sylatix.mcbp.transaction.StatusProvider;
import com.sylatix.mcbp.transaction.TransactionStatus;
import com.sylatix.mcbp.utils.errors.contactless.IncompatibleProfileException;
import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mcbp.utils.errors.internal.InternalErrorException;
import com.sylatix.mcbp.utils.errors.lde.LdeInsertException;
import com.sylatix.mcbp.utils.errors.lde.LdeNotInitializedException;
import com.sylatix.mcbp.utils.errors.lde.LoggingException;
import com.sylatix.mcbp.utils.errors.lde.NoSessionKeysException;
import com.sylatix.mcbp.utils.errors.lde.ProvisioningSukFailedException;
import com.sylatix.mcbp.utils.errors.lde.TransactionStorageLimitException;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mcbp.utils.errors.profile.InvalidProfileException;
import com.sylatix.mcbp.utils.errors.state.CodedStateException;
import com.sylatix.mcbp.utils.errors.state.WrongStateException;
import com.sylatix.mcbp.utils.errors.state.codes.StateCodeAException;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mcbp.utils.logs.LogUtils;
import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.card.layout.CardLayoutDescription;
import com.sylatix.mobile_api.utils.AmountUtils;

import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.WalletManager;

/**
 * Implementation of ContactlessCard
 */

public class ContactlessCardImpl implements DigitizedCard {

    /**
     * Seeded with the profile in the constructor, then used to start every payment, derive every
     * response APDU and reset on cancel or deactivation; it is never reassigned.
     */
    private final MppLiteProcessor mppLiteEngine;
    private final CardProfileHolder cardData;
    private final String scheme;
    private final String tokenId;
    private final boolean contactlessSupported;
    private final boolean paymentEnabled;
    /**
     * Source of session data, session keys, transaction limits, counts and card records, and the
     * sink for recorded credential usage and amounts.
     */
    private final LdeStore ldeStore;
    private final Logger logger = LoggerFactory.getInstance().createLogger(this);
    /**
     * Set only by setCallback; onDeactivated reports a failure to it, so it is null when
     * setCallback was never called.
     */
    private TransactionCallback callback;
    /**
     * Stays null unless the profile names the device PIN validator; setCallback and
     * startContactless then throw, and both use only element 0.
     */
    private CardApplet[] cardApplets = null;
    /**
     * Shared by every start, listener, cancel and deactivation path: processApdu starts a payment
     * only while it is false, and the engine listeners, cancelPayment and onDeactivated set it
     * back to false.
     */
    private boolean transactionInProgress = false;
    /**
     * Listener handed to the MPP Lite engine when a payment is started from processApdu.
     */
    private MppLiteListener mppLiteListener = null;

    /**
     * Creates a contactless profile by providing the card data with a storage for the administration commands to be stored.
     *
     * @param cardSystem the card profile
     * @param engine     "native" or "java" engines
     * @param lde        the secure storage to save administration information
     * @throws InvalidProfileException if the profile cannot be used
     */
    public ContactlessCardImpl(CardProfileHolder cardSystem, String engine, LdeStore lde) throws InvalidProfileException {

        this.cardData = cardSystem;
        this.scheme = cardSystem.getCardSystem();
        this.tokenId = cardSystem.getLabel();

        this.contactlessSupported = cardSystem.isContactlessSupported();
        this.paymentEnabled = cardSystem.isRemotePaymentSupported();
        this.ldeStore = lde;

        // we only have support for Device PIN
        if (cardSystem.getCardholderValidators() != null && cardSystem.getCardholderValidators().equalsIgnoreCase("DEVICE_MOBILE_PIN")) {
            // The validator match ignores case; any other validator, or none, leaves cardApplets
            // null.
            setCardApplets(new CardApplet[]{new DevicePinApplet()});
        }

        // Switching on a String calls its hashCode, so a null engine value throws
        // NullPointerException here rather than falling to the default case.
        switch (engine) {
            case "native":
                mppLiteEngine = MppLiteSessionFactory.createNativeSession();
                break;
            case "java":
                mppLiteEngine = MppLiteSessionFactory.createCardSession();
                break;
            default:
                // any other value falls back to the Java engine
                mppLiteEngine = MppLiteSessionFactory.createCardSession();
                break;
        }

        // seed profile
        mppLiteEngine.process(cardData.getMppLiteModule());

        // This default listener only clears the in-progress flag; setMppLiteListener replaces it,
        // and processApdu hands whichever is current to startMppLite.
        mppLiteListener = createDefaultListener();
    }

    /**
     * Builds the listener used by startCardSession; it reports outcomes to the TransactionCallback
     * and records usage against the ByteArray passed as response.
     */
    private MppLiteListener createMppListener(final ByteArray response, final TransactionCallback callback) {

        final String tokenId = this.tokenId;


        return new MppLiteListener() {

            @Override
            public void onComplete() {
                callback.onEnd();
            }

            @Override
            public void onData(MppLiteData data) {  // Error
                // Error outcome: the flag is cleared first, the credential is recorded as
                // discarded, then the callback receives a FAILED result followed by a CANCELED
                // error.
                transactionInProgress = false;
                recordTransactionStatus(tokenId, data, response, CredentialUsage.UNUSED_DISCARDED);
                notifyFailed(callback);
                callback.onError(new StatusProvider() {
                    @Override
                    public TransactionStatus getStatus() {
                        return TransactionStatus.CANCELED;
                    }
                });
            }

            @Override
            public void onDataWithFlag(MppLiteData data, boolean b) {   // OK
                LogUtils.startTimer();
                transactionInProgress = false;
                System.out.println("Total Execution time for Cryptogram generation: " + LogUtils.getElapsedTime() + " ms");
                // Success outcome: usage is recorded before the callback gets the status mapped
                // from the engine data, and the amount is registered last.
                recordTransactionStatus(tokenId, data, response, CredentialUsage.USED_FOR_CONTACTLESS);
                notifySuccess(data, callback);
                // The bytes from getRandom are turned into a number by AmountUtils.toNumber and
                // divided by 100, so a value of 1250 registers 12.5.
                updateAmount(AmountUtils.toNumber(data.getRandom().getBytes()).floatValue() / 100f);
            }
        };
    }

    /**
     * Adds the amount to the store through registerAmount; only the listener built by
     * createMppListener calls this.
     */
    private void updateAmount(float amount) {
        getLdeStore().registerAmount(amount);
    }

    /**
     * Loads the token's session data, asks the first applet to authenticate with the card key, and
     * starts the engine only from the applet's answer.
     */
    private void startCardSession(CardProvider provider, boolean CDAbeforeGPO, boolean cdaBeforeWriteF, boolean enableCallback) {

        final LdeSessionData sessionData;

        try {

            sessionData = ldeStore.loadSessionData(tokenId);

        } catch (InvalidInputException | NoSessionKeysException | CryptoException | LdeNotInitializedException | ProvisioningSukFailedException e) {
            // A load failure is logged and rethrown unchecked; startContactless has already set
            // transactionInProgress to true, so the flag stays set.
            logger.error("aU: " + e.getMessage());
            throw new IllegalArgumentException(e.getMessage());
        }

        // Retrieve the authentication cryptogram by asking the applet
        getCardApplets()[0].authenticate(sessionData.getCardKey(), enableCallback, CDAbeforeGPO, cdaBeforeWriteF, new AppletCallback() {
            // The applet's response becomes the authentication cryptogram in the engine buffers,
            // where startMppLite uses a PIN-derived one instead.
            @Override
            public void onResponse(ByteArray response) {

                try {
                    // Keys are saved under the session nonce before the engine starts; a failure
                    // is only logged and the payment still goes ahead.
                    ldeStore.saveSessionKeys(tokenId, sessionData.getNonce());

                } catch (LdeNotInitializedException | InvalidInputException e) {
                    logger.error("oSKR: " + e.getMessage());
                    e.printStackTrace();
                }

                // Setup MppLite engine by seeding the available keys and the preAuthn value
                MppLiteBuffers buffers = new MppLiteBuffers(response,
                        sessionData.getSessionKey(),
                        sessionData.getFlagByte(),
                        sessionData.getCounter(),
                        sessionData.getMacKey(),
                        sessionData.getShortNonce());

                // The session's flag byte is passed as the value that recordTransactionStatus
                // stores with the credential status.
                final MppLiteListener mppLiteListener = createMppListener(sessionData.getFlagByte(), callback);

                TransactionLimits transactionLimits = ldeStore.getTransactionLimits(tokenId);

                // Allow mppLiteEngine to process the payment activation
                try {

                    // Floor and CVM limits go in hundredths from getFloorLimit and getCvmLimit; no
                    // PaymentCallback is given, so outcomes arrive only through the listener built
                    // above.
                    mppLiteEngine.start(buffers, mppLiteListener, provider,
                            true,
                            true,
                            true, getFloorLimit(), getCvmLimit(),
                            true, CDAbeforeGPO, cdaBeforeWriteF, null, transactionLimits,
                            enableCallback,
                            false);

                } catch (InvalidInputException ex) {
                    logger.error("oSKR: " + ex.getMessage());
                    throw new IllegalArgumentException(ex.getMessage());
                }
            }
        });
    }

    /**
     * Notifies the callback of a successful transaction.
     *
     * @param data     the transaction data
     * @param callback the callback to notify
     */

    private void notifySuccess(MppLiteData data, TransactionCallback callback) {
        // The status is derived from the engine data by StatusMapper; unlike notifyFailed, the
        // callback is not checked for null.
        callback.onResult(StatusMapper.createStatusProvider(data));
    }

    /**
     * Writes usage for the token: one scheme value stores both the credential status and a card
     * record for any usage, the other stores only a card record and only for contactless use, and
     * any other scheme stores nothing.
     */
    private void recordTransactionStatus(final String tokenId, final MppLiteData mppLiteData,
                                         final ByteArray aid,
                                         final CredentialUsage statusCode) {

        Runnable recordTask = new Runnable() {

            @Override
            public void run() {

                // The first scheme literal passes for every status code; the second passes only
                // with USED_FOR_CONTACTLESS.
                if (scheme.contentEquals("MASTERCARD") || ((scheme.contentEquals("VISA") && (statusCode == CredentialUsage.USED_FOR_CONTACTLESS)))) {

                    final LdeStore ldeStore = getLdeStore();

                    if (scheme.contentEquals("MASTERCARD")) {
                        try {
                            // Insert failures are logged and do not stop the card record below
                            // from being saved.
                            ldeStore.insertTransactionStatus(tokenId, aid, statusCode);
                        } catch (InvalidInputException | LdeInsertException e) {
                            logger.error("Error inserting or updating transaction credential status: " + e);
                        }
                    }

                    try {

                        // The last argument is true only for the scheme that reaches this point
                        // solely with USED_FOR_CONTACTLESS.
                        ldeStore.saveCardRecord(CardRecord.fromMppLite(tokenId, mppLiteData, false, false, scheme.contentEquals("VISA")));

                    } catch (TransactionStorageLimitException | LoggingException | LdeNotInitializedException | LdeInsertException e) {
                        // Storage-limit and logging failures are only logged, so the payment
                        // outcome is still reported by the caller.
                        logger.info("aTL: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        };

        // The task runs on the calling thread, so every store write finishes before the caller
        // goes on to notify its callback.
        recordTask.run();
    }

    /**
     * Tells the payment screen's listener bound to the card (com.sylatix.mcbp.api.CardOperations) the outcome of the payment
     */
    private void notifyStatus(MppLiteData data) {
        // Looked up on each call rather than cached; when no listener is bound for this card the
        // status is dropped.
        final com.sylatix.mcbp.listeners.CardSessionListener listener = com.sylatix.mcbp.api.CardOperations.getListener(this);
        if (listener != null) {
            listener.onStatusChanged(StatusMapper.createStatusProvider(data));
        }
    }

    /**
     * Notifies the callback that the transaction failed
     *
     * @param callback The callback
     */
    private void notifyFailed(TransactionCallback callback) {

        // A null callback is skipped, which matters for onDeactivated when setCallback was never
        // called.
        if (callback != null) {
            callback.onResult(new StatusProvider() {
                @Override
                public TransactionStatus getStatus() {
                    return TransactionStatus.FAILED;
                }
            });
        }
    }

    /**
     * Used until setMppLiteListener installs a wrapper; it only clears the flag, so outcomes of
     * payments started from processApdu reach only the PaymentCallback.
     */
    private MppLiteListener createDefaultListener() {

        return new MppLiteListener() {

            @Override
            public void onComplete() {
                //DO NOTHING
            }

            @Override
            public void onData(MppLiteData data) {  // Error
                transactionInProgress = false;
            }

            @Override
            public void onDataWithFlag(MppLiteData data, boolean b) {   // OK
                transactionInProgress = false;
            }
        };
    }

    @Override
    public final String getCardId() {
        return scheme;
    }


    /**
     * Creates a new reference of the transaction callback instance.
     *
     * @param callback the new callback instance.
     */
    @Override
    public void setCallback(TransactionCallback callback) {

        // Contactless support is checked before the store and applets, so a profile without it
        // fails with IncompatibleProfileException even when applets exist.
        if (!isContactlessSupported()) {
            throw new IncompatibleProfileException("Contactless is not supported");
        }

        // Both the store and the applet array are required; a callback given here is also what
        // onDeactivated later reports failures to.
        if ((getLdeStore() == null) || (callback == null) || (getCardApplets() == null) || (getCardApplets()[0] == null)) {
            throw new InternalErrorException("Unable to activate contactless");
        }

        // The first applet must be a DevicePinApplet; setCardApplets could install another type,
        // and the cast below would then throw ClassCastException after the field is already set.
        this.callback = callback;
        ((DevicePinApplet) getCardApplets()[0]).setCallback(callback);
    }


    /**
     * Starts the contactless process. The contactless application can be in the idle state for multiple card sessions.
     *
     * @param provider
     * @param dataAuthBefore
     * @param cdaBeforeWriteF
     * @param cdaBeforeWriteN
     * @param enableCallback  Refuses to start when a transaction is already in progress
     */
    @Override
    public void startContactless(CardProvider provider, boolean dataAuthBefore, boolean cdaBeforeWriteF,
                                 boolean cdaBeforeWriteN, boolean enableCallback) {


        // A running transaction may not be started again
        if (enableCallback) {

            // With enableCallback false this check is skipped, so a second start proceeds while a
            // payment is still marked as running.
            if (transactionInProgress) {
                throw new IllegalStateException("The Contactless mode had been already started");
            }
        }

        if ((getLdeStore() == null) || (getCardApplets() == null) || (getCardApplets()[0] == null)) {
            throw new InternalErrorException("Unable to start contactless");
        }

        // The flag is set only after the check above has passed.
        transactionInProgress = true;

        // Exceptions from loading session data propagate from here with the flag already true.
        startCardSession(provider, dataAuthBefore, cdaBeforeWriteF, enableCallback);
    }

    @Override
    public void setMppLiteListener(final MppLiteListener listener) {

        // A null listener is ignored and the previously installed listener stays in effect.
        if (listener == null) {
            return;
        }

        // Passing listener
        mppLiteListener = new MppLiteListener() {

            @Override
            public void onComplete() {
                listener.onComplete();
            }

            @Override
            public void onData(MppLiteData data) {  // Error
                // The wrapper clears the flag before delegating, so the caller's listener already
                // sees isTransactionInProgress as false.
                transactionInProgress = false;
                listener.onData(data);
            }

            @Override
            public void onDataWithFlag(MppLiteData data, boolean b) {   // OK
                transactionInProgress = false;
                listener.onDataWithFlag(data, b);
            }
        };
    }

    /**
     * Loads the session data of the token and starts a payment in the MPP Lite engine
     *
     * @param listener        The listener of the MPP Lite engine
     * @param callback        Mechanism to notify about the payment result
     * @param provider        The provider of the transaction information
     * @param dataAuthBefore  Is data authentication required before the GPO
     * @param cdaBeforeWriteF Is CDA needed before the GPO
     * @param cdaBeforeWriteN Is CDA needed before first GENERATE AC
     * @param cvmCompleted    Whether the cardholder verification was completed
     * @param enableCallback  Whether the payment callbacks are enabled
     */
    public void startMppLite(final MppLiteListener listener, final PaymentCallback callback, final CardProvider provider, boolean dataAuthBefore, boolean cdaBeforeWriteF,
                             boolean cdaBeforeWriteN,
                             boolean cvmCompleted,
                             boolean enableCallback) {

        // A call while a payment runs returns without starting anything or touching the flag.
        if (transactionInProgress) {
            return;
        }

        try {

            // A fresh applet is built on each call only to turn PIN data into the cryptogram; it
            // is not the one in cardApplets.
            DevicePinApplet devicePinApplet = new DevicePinApplet();

            // Load failures are handled by the catch blocks at the end, each with its own outcome.
            final LdeSessionData sessionData = ldeStore.loadSessionData(tokenId);

            ByteArray pending = null;

            // RESTRICT DIRECT DELIVERY
            boolean restrictPayment = MPApplication.isDirectPaymentBlocked();

            // When direct payment is blocked a parked PIN is not read, so pending stays null and
            // the refusal check below runs without it.
            if (!restrictPayment) {
                pending = PendingPaymentHolder.getPending();
            }

            // canPay becomes false only when the direct-payment condition below holds and no
            // callback was given; no engine start follows, yet the method still reaches the end
            // and sets the flag.
            boolean canPay = true;

            // without pending data a direct payment is refused unless it is restricted
            if ((pending == null) && cardData.hasUsableProcesses() && (!enableCallback || cvmCompleted)) {

                // Reached when there is no pending PIN, the profile has usable processes, and
                // either callbacks are disabled or CVM is completed.
                if (callback == null) {
                    canPay = false;
                } else {
                    //To check RESTRICT_DIRECT_DELIVERY attribute value
                    if (!restrictPayment) {
                        // Not blocked: always refused, and the StateCodeAException below becomes
                        // the failure response in processApdu.
                        callback.onPaymentRefused();
                        throw new StateCodeAException("Direct Payment Error");
                    }
                    // Blocked: refused when CVM is completed or the wallet is not enrolled, using
                    // the background variant when callbacks are disabled; blocked, enrolled and
                    // CVM not completed falls through and pays with the default PIN data.
                    if (cvmCompleted || !WalletManager.INSTANCE.isEnrolled()) {
                        if (!enableCallback) {
                            callback.onBackgroundPaymentRefused();
                            throw new StateCodeAException("Direct Payment Error");
                        }
                        callback.onPaymentRefused();
                        throw new StateCodeAException("Direct Payment Error");
                    }
                }
            }

            if (canPay) {

                boolean stepUp = false;

                ByteArray pinData;

                if (pending != null) {
                    // A five-byte pending value marks step-up; either way only the first four
                    // bytes are PIN data, so length 5 gives stepUp true and bytes 0 to 3, length 4
                    // gives stepUp false and the same bytes.
                    stepUp = (pending.length() == 5);

                    pinData = pending.slice(0, 4);
                } else {
                    // With no PIN the four ASCII characters serve as PIN data so a cryptogram can
                    // still be built.
                    pinData = ByteArray.wrap("0000".getBytes());
                }

                ByteArray pinBlock = devicePinApplet.buildPinBlock(pinData);

                // The card key turns the PIN block into the cryptogram that fills the first engine
                // buffer.
                ByteArray authCrypto = devicePinApplet.processPin(sessionData.getCardKey(), pinBlock);

                MppLiteBuffers buffers = new MppLiteBuffers(authCrypto,
                        sessionData.getSessionKey(),
                        sessionData.getFlagByte(),
                        sessionData.getCounter(),
                        sessionData.getMacKey(),
                        sessionData.getShortNonce());

                // Captured for the internal callback, which tracks amounts only when a limit is
                // configured.
                final TransactionLimits transactionLimits = ldeStore.getTransactionLimits(tokenId);

                // Only onSuccess, onApproved and onDeclined act; refusal and failure notifications
                // from the engine are not passed to the caller's callback.
                PaymentCallback internalCallback = new PaymentCallback() {

                    @Override
                    public void onPaymentRefused() {
                    }

                    @Override
                    public void onSuccess(MppLiteData data) {

                        try {
                            // Every acting outcome saves the session keys under the nonce before
                            // recording usage, so the used keys are stored whatever the result.
                            ldeStore.saveSessionKeys(tokenId, sessionData.getNonce());
                            LogUtils.startTimer();
                            final ByteArray aid = ByteArray.copyOf(sessionData.getFlagByte());

                            recordTransactionStatus(tokenId, data, aid, CredentialUsage.USED_FOR_CONTACTLESS);

                            // Limits with maxAmount 0 and maxCount 0 leave the amount untracked; a
                            // maxCount of 3 alone is enough to add the amount.
                            if ((transactionLimits.getMaxAmount() > 0) || (transactionLimits.getMaxCount() > 0)) {

                                ldeStore.updateAmount(AmountUtils.toNumber(data.getRandom().getBytes()).floatValue() / 100f);
                            }

                            if (callback != null) {
                                callback.onSuccess(data);
                            }

                        } catch (LdeNotInitializedException e) {
                            // If the store is not initialised, the caller's callback is never told
                            // about this outcome.
                            logger.info("nPSU: " + e.getMessage());
                            e.printStackTrace();
                        } catch (InvalidInputException e) {
                            logger.error("nPSU: " + e.getMessage());
                            throw new IllegalArgumentException(e.getMessage());
                        }
                    }


                    @Override
                    public void onFailure(String info) {
                    }

                    @Override
                    public void onBackgroundPaymentRefused() {
                    }

                    @Override
                    public void onApproved(MppLiteData data) {

                        try {
                            ldeStore.saveSessionKeys(tokenId, sessionData.getNonce());

                            LogUtils.startTimer();
                            final ByteArray aid = ByteArray.copyOf(sessionData.getFlagByte());

                            recordTransactionStatus(tokenId, data, aid, CredentialUsage.USED_FOR_CONTACTLESS);
                            if (callback != null) {
                                callback.onApproved(data);
                            }
                            // The screen listener is told after the caller's callback; onSuccess
                            // does not notify it.
                            notifyStatus(data);

                        } catch (LdeNotInitializedException e) {
                            logger.info("oPSU: " + e.getMessage());
                            e.printStackTrace();
                        } catch (InvalidInputException e) {
                            logger.error("oPSU: " + e.getMessage());
                            throw new IllegalArgumentException(e.getMessage());
                        }
                    }

                    @Override
                    public void onDeclined(MppLiteData data) {

                        try {
                            ldeStore.saveSessionKeys(tokenId, sessionData.getNonce());

                            LogUtils.startTimer();
                            final ByteArray aid = ByteArray.copyOf(sessionData.getFlagByte());

                            recordTransactionStatus(tokenId, data, aid, CredentialUsage.USED_FOR_CONTACTLESS);
                            if (callback != null) {
                                callback.onDeclined(data);
                            }
                            notifyStatus(data);

                        } catch (LdeNotInitializedException e) {
                            logger.info("dPSU: " + e.getMessage());
                            e.printStackTrace();
                        } catch (InvalidInputException e) {
                            logger.error("dPSU: " + e.getMessage());
                            throw new IllegalArgumentException(e.getMessage());
                        }
                    }
                };

                // Unlike startCardSession, the caller's listener and the internal callback both go
                // to the engine, with step-up and whether a parked PIN was used passed last.
                mppLiteEngine.start(buffers,
                        listener,
                        provider,
                        dataAuthBefore,
                        cdaBeforeWriteF,
                        cdaBeforeWriteN,
                        getFloorLimit(), getCvmLimit(),
                        false, cvmCompleted, enableCallback,
                        internalCallback,
                        transactionLimits, stepUp, pending != null);

                // The holder is cleared once start returns, so a parked PIN serves one payment
                // only.
                PendingPaymentHolder.setPending(null);

                // wipe the pin data
                AmountUtils.wipe(pending);
            }

        } catch (InvalidInputException e) {

            // Input errors surface unchecked; processApdu does not catch IllegalArgumentException,
            // so it reaches the reader-side caller.
            logger.error("sCIN: " + e.getMessage());
            throw new IllegalArgumentException(e.getMessage());

        } catch (WrongStateException e) {

            // Reported as IllegalStateException, which processApdu does not catch.
            logger.info("sCIN-IS: " + e.getMessage());
            throw new IllegalStateException("The MPP Lite had been already started");

        } catch (CryptoException e) {

            // The callback, if present, is told, and processApdu answers with the failure response.
            logger.error("sCIN-MCE: " + e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
            throw new StateCodeAException(e.getMessage());
        } catch (NoSessionKeysException e) {

            // Missing session keys or an uninitialised store are reported to the callback but not
            // rethrown, so control reaches the end and sets the flag.
            logger.error("sCIN-SKNA: " + e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure("No tokens available");
            }
        } catch (LdeNotInitializedException e) {

            logger.error("sCIN-LNI: " + e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure("Lde not initialized");
            }
        } catch (ProvisioningSukFailedException e) {

            // Turned into the exception processApdu maps to the failure response, without telling
            // the callback.
            logger.error("sCIN-AE: " + e.getMessage());
            throw new StateCodeAException(e.getMessage());
        }

        // Reached on every path that does not throw, including canPay false and the two swallowed
        // catches; the flag then stays true until a listener, cancelPayment or onDeactivated
        // clears it.
        transactionInProgress = true;
    }

    /**
     * Sets the array of card applets used to authenticate the cardholder.
     *
     * @param applets Array of CardApplet implementations.
     */
    public final void setCardApplets(CardApplet[] applets) {
        // The given array replaces the constructor's one as is; element 0 is what setCallback and
        // startContactless use.
        cardApplets = applets;
    }

    /**
     * Starts a payment if none is in progress and lets the MPP Lite engine build the response
     * to the C-APDU received from the contactless reader.
     *
     * @param capdu              The apdu sent by the contactless reader
     * @param allowCvm           Whether the cardholder verification is considered completed
     * @param termSupportApBefWr Whether the payment callbacks are enabled
     * @param callback           The callback to notify about the payment
     */
    @Override
    public final byte[] processApdu(byte[] capdu, boolean allowCvm, boolean termSupportApBefWr, PaymentCallback callback) {

        ByteArray outResponse = null;

        // Without an engine the reader gets a file-not-found response and no payment is attempted.
        if (mppLiteEngine == null) {
            logger.debug("No MppLite selected: SW_FILE_NOT_FOUND");
            byte[] b = CharCodec.fileNotFoundResponse();
            return b;
        }

        //Avoiding to start twice in the same Ui.
        if (!transactionInProgress) {
            try {

                // Fixed true flags for data authentication and both CDA settings; allowCvm becomes
                // cvmCompleted and termSupportApBefWr becomes enableCallback.
                startMppLite(mppLiteListener, callback, new CardProvider(), true, true, true, allowCvm, termSupportApBefWr);

            } catch (StateCodeAException e) {

                // Only StateCodeAException is caught here; other unchecked exceptions from
                // startMppLite reach the caller.
                logger.info("pA: " + e.getMessage());

                byte[] b = CharCodec.failureResponse();

                return b;
            }
        }

        // The engine derives a response even when startMppLite returned early or started nothing;
        // its own state decides the answer.
        ByteArray capduBA = ByteArray.wrap(capdu);

        // The scheme selects how the response is generated
        outResponse = mppLiteEngine.deriveValue(capduBA, scheme);

        byte[] result = outResponse.getBytes();
        // The response bytes are taken before the command wrapper is passed to AmountUtils.wipe.
        AmountUtils.wipe(capduBA);

        return result;
    }

    @Override
    public final String getTokenId() {
        return tokenId;
    }

    /**
     * Gets the token status
     *
     * @return An instance of the Card Status
     */
    @Override
    public final CardLayoutDescription getCardStatus() {
        return cardData.getCardLayoutDescription();
    }

    /**
     * Gets the card type
     */
    @Override
    public final String getCardType() {
        return cardData.getCardMetadata();
    }

    /**
     * Gets the token transactions left
     *
     * @return the number of transactions left
     */
    @Override
    public final int getTransactionCount() {

        // Stays 0 when the store fails, so preparePayment treats a store error as no tokens left.
        int pL = 0;

        try {
            pL = ldeStore.countTransactions(getTokenId());
        } catch (LdeNotInitializedException | InvalidInputException e) {
            logger.error("nPL: " + e.getMessage());
            e.printStackTrace();
        }

        return pL;

    }

    @Override
    public final boolean isContactlessSupported() {
        return contactlessSupported;
    }

    @Override
    public final boolean isPaymentEnabled() {
        return paymentEnabled;
    }

    @Override
    public void cancelPayment() {

        if (mppLiteEngine == null) {
            throw new WrongStateException("MPP not initialized");
        }

        try {
            // Cleared before the reset, so the flag is false even when reset throws; unlike
            // onDeactivated, no callback is told.
            transactionInProgress = false;
            mppLiteEngine.reset();
        } catch (WrongStateException e) {
            e.printStackTrace();
            logger.info("Invalid state for cancel payment");
        }
    }

    @Override
    public final void onDeactivated() {

        if (mppLiteEngine != null) {

            try {
                logger.debug("processOnDeactivated->cancelPayment");
                // A CodedStateException from reset is only logged, and the in-progress check below
                // still runs.
                mppLiteEngine.reset();

            } catch (CodedStateException e) {
                logger.info("Transaction already canceled");
            }
        }

        // Only a payment still marked as running is reported, as FAILED to the callback from
        // setCallback, before the flag clears.
        if (transactionInProgress) {
            logger.debug("processOnDeactivated->notifyTransactionFailed");
            notifyFailed(this.callback);
            transactionInProgress = false;
        }
    }

    @Override
    public String getApplicationLabel() {
        return cardData.getBrand();
    }

    @Override
    public String getCardholderName() {
        return cardData.getBrandIcon();
    }

    @Override
    public String getPan() {

        ByteArray pan;

        // The PAN comes from remote payment data for one scheme and from track 2 equivalent data
        // for the other; any other scheme returns null.
        if (getCardId().contentEquals("MASTERCARD")) {

            pan = cardData.getMppLiteModule().getRemotePaymentData().getPan();

        } else if (getCardId().contentEquals("VISA")) {

            pan = cardData.getMppLiteModule().getInternalData().getTrack2EquivalentData();

        } else {
            return null;
        }

        return pan.toHex();
    }

    @Override
    public int getPanSequenceNumber() {

        ByteArray bpanSequenceNumber;

        if (getCardId().contentEquals("MASTERCARD")) {

            bpanSequenceNumber = cardData.getMppLiteModule().getRemotePaymentData().getPanSequenceNumber();

        } else if (getCardId().contentEquals("VISA")) {

            bpanSequenceNumber = cardData.getMppLiteModule().getInternalData().getPanSequenceNumber();

        } else {
            return 0;
        }
        // The hex text is parsed as a decimal number, so byte 0x01 gives 1 and 0x12 gives 12; hex
        // text with letters makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(bpanSequenceNumber.toHex());
    }

    @Override
    public boolean isTransactionInProgress() {
        return transactionInProgress;
    }

    protected final LdeStore getLdeStore() {
        return ldeStore;
    }

    protected final CardApplet[] getCardApplets() {
        return cardApplets;
    }

    public final int getFloorLimit() {
        // The profile value is scaled to hundredths and truncated, so 25.0 gives 2500 and 19.999
        // gives 1999; getCvmLimit below works the same way.
        return (int) (cardData.getPinNotRequiredLowLimit() * 100.0f);
    }

    public final int getCvmLimit() {
        return (int) (cardData.getPinNotRequiredLimit() * 100.0f);
    }

    public final String getExpiryDate() {

        String expiryDate = "";

        // An empty string is returned when the module or its contactless data is missing, when no
        // record holds the tag, or when too few characters follow it.
        if ((cardData.getMppLiteModule() == null) || (cardData.getMppLiteModule().getContactlessPaymentData() == null)) {
            return expiryDate;
        }

        Record[] records = cardData.getMppLiteModule().getContactlessPaymentData().getRecords();

        for (Record record : records) {

            String recordData = record.getRecordValue().toHex();

            // Expiry date: tag 5F24, length 03
            int indexOf5F2403 = recordData.indexOf("5F2403");
            // The search stops at the first record whose hex holds the tag, even if too few
            // characters follow it there.
            if (indexOf5F2403 >= 0) {

                String expiryDateString = recordData.substring(indexOf5F2403 + 6);

                if (expiryDateString.length() >= 6) {

                    // Characters 0 and 1 are the year and 2 and 3 the month, so hex AABBCC after
                    // the tag gives BB/20AA.
                    expiryDate = expiryDateString.substring(2, 4) + "/20" + expiryDateString.substring(0, 2);
                }
                break;
            }
        }

        return expiryDate;
    }

    // The card as the wallet sees it (DigitizedCard)

    @Override
    public String getBrand() {
        // The wallet-facing methods below delegate: brand is the scheme id, both id and card data
        // are the token id, and the single-use key count is the stored transaction count.
        return getCardId();
    }

    @Override
    public String getDigitizedCardId() {
        return getTokenId();
    }

    @Override
    public String getCardData() {
        return getTokenId();
    }

    @Override
    public int getSingleUseKeyCount() {
        return getTransactionCount();
    }

    @Override
    public boolean supportsContactless() {
        return isContactlessSupported();
    }

    @Override
    public boolean supportsRemotePayment() {
        return isPaymentEnabled();
    }

    @Override
    public void clearSession() {
        // Inherits cancelPayment's behaviour, including its WrongStateException when no engine
        // exists.
        cancelPayment();
    }

    @Override
    public boolean isPaymentInProgress() {
        return isTransactionInProgress();
    }

    /**
     * Prepares the card for the payment the payment screen shows: above the CVM limit, the bound
     * listener asks for the PIN, which waits (PendingPaymentHolder) for the tap that pays with it.
     */
    @Override
    public void preparePayment(CardProvider provider, boolean dataAuthBefore, boolean cdaBeforeWriteF, boolean cdaBeforeWriteN,
                  boolean enableCallback) throws LdeNotInitializedException, NoSessionKeysException {
        // Checks run in order: missing store, then no transactions left, which also covers a store
        // error counted as 0.
        if (ldeStore == null) {
            throw new LdeNotInitializedException("Lde not initialized");
        }
        if (getTransactionCount() == 0) {
            throw new NoSessionKeysException("No tokens available");
        }
        final com.sylatix.mcbp.listeners.CardSessionListener listener = com.sylatix.mcbp.api.CardOperations.getListener(this);
        // The amount is compared with the CVM limit in hundredths: a limit of 50.0 becomes 5000,
        // so 6000 asks for a PIN unless one is already parked or no listener is bound.
        if (listener != null && provider != null && provider.getAmount() > getCvmLimit() && PendingPaymentHolder.getPending() == null) {
            listener.onPinRequest(new com.sylatix.mcbp.card.listeners.CardState() {
                @Override
                public void onAuthenticationSucceeded(ByteArray pin) {
                    // The PIN is parked for the next tap, where startMppLite reads it only while
                    // direct payment is not blocked.
                    PendingPaymentHolder.setPending(pin);
                    listener.onCardholderVerified();
                }
            });
        }
    }
}
