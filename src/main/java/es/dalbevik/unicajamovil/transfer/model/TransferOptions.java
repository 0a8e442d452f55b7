/*
 * Mutable options for a transfer: origin and destination account, a limit, a channel and a kind.
 * Two nested enums pair constants with one-letter codes. Kind and channel are plain Strings rather
 * than those enums, so nothing here ties them to an enum code.
 */
package es.dalbevik.unicajamovil.transfer.model;

/**
 * Transfer options.
 */
public class TransferOptions {
    private String originAccount;
    private String destinationAccount;
    private Double limit;
    private String channel;
    private String kind;

    public String getOriginAccount() { return originAccount; }
    public void setLimit(Double l) { this.limit = l; }
    public String getChannel() { return channel; }
    public String getDestinationAccount() { return destinationAccount; }
    public void setDestinationAccount(String destinationAccount) { this.destinationAccount = destinationAccount; }
    public void setOriginAccount(String o) { this.originAccount = o; }
    public String getKind() { return kind; }
    public void setKind(String k) { this.kind = k; }
    public void setChannel(String c) { this.channel = c; }
    public Double getLimit() { return limit; }

    /**
     * SI.getCode() returns "S" and NO returns "N"; use getCode rather than name() when the letter
     * is needed.
     */
    public static enum YesNo {
        SI("S"),
        NO("N");

        private String code;
        private YesNo(String code) { this.code = code; }
        public String getCode() { return code; }
    }

    /**
     * Four currency kinds, each with its own letter, e.g. BILLETE_P gives "P".
     */
    public static enum CurrencyKind {
        DIVISA("D"),
        BILLETE("B"),
        BILLETE_P("P"),
        DIVISA_UME("X");

        private String code;
        private CurrencyKind(String code) { this.code = code; }
        public String getCode() { return code; }
    }

    // Accepted but not stored
    public void ignoreLimit(Double l) { }
    public void ignoreKind(String k) { }
}
