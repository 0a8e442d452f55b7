package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.PaymentCallback;
import com.sylatix.mcbp.card.TransactionLimits;
import com.sylatix.mcbp.card.mpplite.MppLiteBuffers;
import com.sylatix.mcbp.card.mpplite.MppLiteData;
import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mcbp.card.mpplite.MppLiteStatus;
import com.sylatix.mcbp.card.profile.MppLiteModule;
import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.utils.AmountUtils;

/**
 * One payment of the card, from the start of the contactless mode to its outcome: the keys of the
 * payment, the profile, the limits, what the terminal sent and the transaction state.
 */
final class CardSession {

    /**
     * The keys of the payment
     */
    final class Credentials {
        /**
         * @return The application transaction counter
         */
        ByteArray getAtc() {
            return buffers.getFlagByte();
        }

        /**
         * @return The key of the application cryptogram (session key)
         */
        ByteArray getApplicationKey() {
            return ByteArray.copyOf(buffers.getSessionKey());
        }

        /**
         * @return The key that depends on the cardholder's PIN (authentication cryptogram)
         */
        ByteArray getPanKey() {
            return ByteArray.copyOf(buffers.getNonce());
        }

        /**
         * @return The card verification results of the issuer application data: byte 1 bit 6 set
         * when the PIN was entered on the phone
         */
        ByteArray getIadData() {
            return ByteArray.wrap(new byte[]{0x00, (byte) (cvmVerified ? 0x20 : 0x00), 0x00, 0x00});
        }
    }

    /**
     * Told of the first tap of a payment that needs the cardholder's verification
     */
    interface TransactionListener {
        void onTransaction(MppLiteData data, boolean exceedsLimits);
    }

    /**
     * The counters of the payments made without PIN
     */
    final class LimitCounters {
        void updateCountryCurrency(MppLiteData data) {
            updateTransactionLimit(data);
        }

        void updateUnblockedLimit(MppLiteData data) {
            updateTransactionLimit(data);
        }

        void updateTransactionLimit(MppLiteData data) {
            if (limits != null) {
                limits.setCount(limits.getCount() + 1);
                limits.setAmount(limits.getAmount() + toMajor(data.getRandom().getBytes()));
            }
        }
    }

    /**
     * Keeps the outcome of the payment until the card reports it
     */
    final class Storage {
        void save(MppLiteData data, boolean notify) {
            result = data;
            if (notify) {
                notifyListener(data);
            }
        }
    }

    private final MppLiteBuffers buffers;
    private final MppLiteListener listener;
    private final MppLiteModule profile;
    private final boolean onlineAllowed;
    private final int floorLimit;
    private final int cvmLimit;
    private final boolean recordBased;
    private final PaymentCallback callback;
    private final TransactionLimits limits;
    private final boolean stepUp;
    private final boolean cvmVerified;
    private final TransactionState transactionState = new TransactionState();
    private final Credentials credentials = new Credentials();
    private final LimitCounters limitCounters = new LimitCounters();
    private final Storage storage = new Storage();
    private final TransactionListener transactionListener = new TransactionListener() {
        @Override
        public void onTransaction(MppLiteData data, boolean exceedsLimits) {
            notifyListener(data);
        }
    };

    private boolean aflRequired;
    private boolean recordMatched;
    private boolean selected;
    private boolean processingOptionsGiven;
    private boolean finished;
    private boolean listenerNotified;
    private MppLiteData result;
    private byte[] country = new byte[2];

    /**
     * @param floorLimit  Amount (minor units) up to which the card pays offline
     * @param cvmLimit    Amount (minor units) above which the cardholder must verify
     * @param recordBased The records carry the signed dynamic data (fDDA)
     * @param stepUp      The verification was asked by the issuer (step-up)
     * @param cvmVerified The cardholder entered the PIN on the phone for this payment
     */
    CardSession(MppLiteModule profile, MppLiteBuffers buffers, MppLiteListener listener, boolean onlineAllowed, int floorLimit, int cvmLimit, boolean recordBased,
                PaymentCallback callback, TransactionLimits limits, boolean stepUp, boolean cvmVerified) {
        this.profile = profile;
        this.buffers = buffers;
        this.listener = listener;
        this.onlineAllowed = onlineAllowed;
        this.floorLimit = floorLimit;
        this.cvmLimit = cvmLimit;
        this.recordBased = recordBased;
        this.callback = callback;
        this.limits = limits;
        this.stepUp = stepUp;
        this.cvmVerified = cvmVerified;
        TransactionHelper.initStatusData(transactionState);
    }

    private static float toMajor(byte[] amount) {
        return AmountUtils.toNumber(amount).floatValue() / 100f;
    }

    private void notifyListener(MppLiteData data) {
        if (!listenerNotified) {
            listenerNotified = true;
            listener.onDataWithFlag(data, false);
        }
    }

    // The payment

    MppLiteModule getProfile() {
        return profile;
    }

    MppLiteBuffers getCard() {
        return buffers;
    }

    TransactionState getTransactionState() {
        return transactionState;
    }

    Credentials getCredentials() {
        return credentials;
    }

    LimitCounters getLimitCounters() {
        return limitCounters;
    }

    Storage getStorage() {
        return storage;
    }

    TransactionListener getTransactionListener() {
        return transactionListener;
    }

    /**
     * @return The card's callback of the outcome
     */
    PaymentCallback getCallback() {
        return new PaymentCallback() {
            @Override
            public void onSuccess(MppLiteData data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorMessage);
                }
            }

            @Override
            public void onPaymentRefused() {
                if (callback != null) {
                    callback.onPaymentRefused();
                }
            }

            @Override
            public void onBackgroundPaymentRefused() {
                if (callback != null) {
                    callback.onBackgroundPaymentRefused();
                }
            }

            @Override
            public void onApproved(MppLiteData data) {
                if (callback != null) {
                    callback.onApproved(data);
                }
            }

            @Override
            public void onDeclined(MppLiteData data) {
                if (callback != null) {
                    callback.onDeclined(data);
                }
            }
        };
    }

    /**
     * @return The listener of the engine; an outcome also reaches the card's callback
     */
    MppLiteListener getListener() {
        return new MppLiteListener() {
            @Override
            public void onComplete() {
                listener.onComplete();
            }

            @Override
            public void onData(MppLiteData data) {
                listenerNotified = true;
                listener.onData(data);
            }

            @Override
            public void onDataWithFlag(MppLiteData data, boolean quickPay) {
                result = data;
                MppLiteStatus status = data.getStatus();
                if (status == MppLiteStatus.MAGSTRIPE_COMPLETED || status == MppLiteStatus.MCHIP_COMPLETED) {
                    if (cvmVerified) {
                        getCallback().onApproved(data);
                    } else {
                        getCallback().onSuccess(data);
                    }
                } else if (status == MppLiteStatus.MAGSTRIPE_DECLINED || status == MppLiteStatus.MCHIP_DECLINED) {
                    getCallback().onDeclined(data);
                }
                notifyListener(data);
            }
        };
    }

    // Steps of the payment

    void markSelectStart() {
        selected = false;
    }

    void markSelectEnd() {
        selected = true;
    }

    boolean isSelected() {
        return selected;
    }

    /**
     * Keeps what the terminal gave at GET PROCESSING OPTIONS
     */
    void setProcessingOptions(byte[] amount, byte[] currency, byte[] country, byte[] unpredictableNumber) {
        transactionState.setGpoResponse(ByteArray.wrap(amount));
        transactionState.setAidResponse(ByteArray.wrap(currency));
        transactionState.setPpseResponse(ByteArray.copyOf(buffers.getFlagByte()));
        transactionState.setCardInfo(ByteArray.wrap(unpredictableNumber));
        this.country = country;
        processingOptionsGiven = true;
    }

    boolean isProcessingOptionsGiven() {
        return processingOptionsGiven;
    }

    byte[] getCountry() {
        return country;
    }

    /**
     * The command is answered; a payment whose outcome is known is over
     */
    void complete() {
        MppLiteStatus status = transactionState.getProcessingState();
        if (status != null) {
            finished = true;
            if (result == null) {
                result = new TransactionData(transactionState);
            }
        }
    }

    /**
     * @return The outcome is known: the engine goes back to idle
     */
    boolean isFinished() {
        return finished;
    }

    /**
     * Tells the listener of the outcome, when nothing did yet
     */
    void notifyOutcome() {
        if (result != null) {
            notifyListener(result);
        }
    }

    /**
     * The card asks the terminal to read its records (AFL in the GPO response)
     */
    void setAflRequired(boolean aflRequired) {
        this.aflRequired = aflRequired;
    }

    boolean isAflRequired() {
        return aflRequired;
    }

    /**
     * The profile holds the record the terminal completes the payment with
     */
    void setRecordMatched(boolean recordMatched) {
        this.recordMatched = recordMatched;
    }

    boolean isRecordMatched() {
        return recordMatched;
    }

    // Rules of the card

    boolean isRecordBased() {
        return recordBased;
    }

    boolean isOnlineAllowed() {
        return onlineAllowed;
    }

    /**
     * @return The unpredictable number the terminal sent
     */
    ByteArray getUnpredictable() {
        return transactionState.getCardInfo() == null ? ByteArray.wrap(new byte[4]) : transactionState.getCardInfo();
    }

    ByteArray getCardKey() {
        return buffers.getNonce();
    }

    ByteArray getTransactionCounter() {
        return buffers.getCounter();
    }

    /**
     * @return No earlier tap of this payment was made
     */
    boolean isFirstTap() {
        return !cvmVerified;
    }

    /**
     * @return The ATC of an earlier tap of this payment; none is kept between sessions
     */
    ByteArray getPreviousTap() {
        return null;
    }

    boolean isTransitChecked() {
        return false;
    }

    /**
     * @return The cardholder verified on the phone for this payment
     */
    boolean isSessionStarted() {
        return cvmVerified;
    }

    /**
     * @return The payment needs the cardholder's verification: above the CVM limit, out of the limits
     * of the payments without PIN, or asked by the issuer
     */
    boolean isFlagged() {
        final byte[] amount = transactionState.getGpoResponse() == null ? new byte[6] : transactionState.getGpoResponse().getBytes();
        return stepUp || exceedsTransactionLimit(amount, 0) || exceedsAmountLimit(0);
    }

    boolean isTransactionAllowed() {
        return profile != null && profile.getContactlessPaymentData() != null;
    }

    /**
     * @return The tap can complete the payment: the PIN was entered or none is needed
     */
    boolean verifyFirstTap(byte[] amount, int currency) {
        transactionState.setGpoResponse(ByteArray.wrap(amount));
        return cvmVerified || (!stepUp && !exceedsTransactionLimit(amount, currency) && !exceedsAmountLimit(currency));
    }

    /**
     * @return The cardholder can verify on the phone and tap again
     */
    boolean isTwoTapEnabled() {
        return callback != null;
    }

    /**
     * @return The amount is above the CVM limit
     */
    boolean exceedsTransactionLimit(byte[] amount, int currency) {
        return AmountUtils.toNumber(amount).longValue() > cvmLimit;
    }

    /**
     * @return The payments made without PIN reached their limits
     */
    boolean exceedsAmountLimit(int currency) {
        final byte[] amount = transactionState.getGpoResponse() == null ? new byte[6] : transactionState.getGpoResponse().getBytes();
        return limits != null && !limits.isWithinLimits(toMajor(amount));
    }

    boolean isCountryCurrencyCheckRequired() {
        return false;
    }

    /**
     * @return The card runs the unblocked additional processes for this payment
     */
    boolean isUnblockedTransaction(byte[] amount, int currency) {
        return isUnblocked() && !exceedsTransactionLimit(amount, currency);
    }

    boolean isUnblocked() {
        return profile.getInternalData() != null && profile.getInternalData().getCardAdditionalProcessesUnBlocked() != null
                && !profile.getInternalData().getCardAdditionalProcessesUnBlocked().isEmpty();
    }

    /**
     * @return The cryptogram information: ARQC (0x80) for a payment that goes online, TC (0x40)
     * for one within the floor limit
     */
    byte computeTransactionFlag(byte[] amount, int currency) {
        return (byte) (onlineAllowed || AmountUtils.toNumber(amount).longValue() > floorLimit ? 0x80 : 0x40);
    }

    /**
     * @return The payment is refused offline (no online capability and above the floor limit)
     */
    boolean isOffline() {
        final byte[] amount = transactionState.getGpoResponse() == null ? new byte[6] : transactionState.getGpoResponse().getBytes();
        return !onlineAllowed && AmountUtils.toNumber(amount).longValue() > floorLimit;
    }

    /**
     * @return The cardholder verified: the payment is approved with the PIN
     */
    boolean isApproved(byte[] amount, int currency) {
        return cvmVerified;
    }

    /**
     * @return The payment may complete without PIN
     */
    boolean isOfflineAllowed(byte[] amount, int currency) {
        return !exceedsTransactionLimit(amount, currency);
    }

    /**
     * @return The payments made without PIN reached their count
     */
    boolean isWithinCount(int currency) {
        return limits != null && limits.getMaxCount() > 0 && limits.getCount() >= limits.getMaxCount();
    }

}
