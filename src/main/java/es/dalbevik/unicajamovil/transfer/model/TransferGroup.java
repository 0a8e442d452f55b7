/*
 * Groups up to three Transfer objects, primary, secondary and tertiary, under one TransferType.
 * Each slot is set independently and may be null, and nothing requires the slots to be filled in
 * order or checks the type against the transfers.
 */
package es.dalbevik.unicajamovil.transfer.model;

/**
 * Group of transfers.
 */
public class TransferGroup {
    private TransferType type;
    private Transfer primary;
    private Transfer secondary;
    private Transfer tertiary;

    public void setType(TransferType t) { this.type = t; }
    public Transfer getTertiary() { return tertiary; }
    public Transfer getSecondary() { return secondary; }
    public TransferType getType() { return type; }
    public Transfer getPrimary() { return primary; }
    public void setTertiary(Transfer t) { this.tertiary = t; }
    public void setSecondary(Transfer t) { this.secondary = t; }
    public void setPrimary(Transfer t) { this.primary = t; }
}
