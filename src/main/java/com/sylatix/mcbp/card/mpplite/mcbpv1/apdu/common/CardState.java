package com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.common;

import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.CommandApdu;
import com.sylatix.mcbp.utils.errors.state.codes.StateCodeEException;

import java.util.Arrays;

/**
 * COMPUTE CRYPTOGRAPHIC CHECKSUM (80 2A 8E 80 Lc udol-values) of a magstripe payment, read together
 * with what the terminal gave at GET PROCESSING OPTIONS. The UDOL value is the unpredictable number
 * (9F6A, 4).
 */
public class CardState extends CommandApdu {
    private final byte[] amount;
    private final byte[] currency;
    private final byte[] country;
    private final byte[] afl;
    private final byte[] aip;
    private final byte[] atc;
    private final byte options;

    /**
     * @param apdu     The command
     * @param amount   Amount authorised given at GPO
     * @param currency Currency given at GPO
     * @param country  Terminal country given at GPO
     * @param afl      AFL of the card
     * @param aip      AIP of the card
     * @param atc      Application transaction counter of the payment
     * @param options  Bit 1: the card answers with its ATC and POS cardholder interaction information
     */
    public CardState(byte[] apdu, byte[] amount, byte[] currency, byte[] country, byte[] afl, byte[] aip, byte[] atc,
                     byte options) {
        super(apdu);
        if (getData().length < 4) {
            throw new StateCodeEException("Wrong length");
        }
        this.amount = amount;
        this.currency = currency;
        this.country = country;
        this.afl = afl;
        this.aip = aip;
        this.atc = atc;
        this.options = options;
    }

    /**
     * @return The unpredictable number (4 bytes)
     */
    public byte[] getPayload() {
        return Arrays.copyOf(getData(), 4);
    }

    /**
     * @return The transaction currency
     */
    public byte[] getStatusBytes() {
        return currency;
    }

    /**
     * @return The amount authorised
     */
    public byte[] getCardKey() {
        return amount;
    }

    /**
     * @return The application transaction counter
     */
    public byte[] getCounterBytes() {
        return atc;
    }

    public byte[] getAfl() {
        return afl;
    }

    public byte[] getAip() {
        return aip;
    }

    public byte[] getCountryCode() {
        return country;
    }

    /**
     * @return The bytes of the UDOL values after the unpredictable number: set by a terminal that
     * works offline only
     */
    public byte[] getOfflineIndicator() {
        return Arrays.copyOfRange(getData(), 4, getData().length);
    }

    public byte getOptions() {
        return options;
    }
}
