package es.dalbevik.unicajamovil.transfer.model;

/**
 * Balance information.
 */
public class Balance {
    /**
     * Package-private boxed Doubles, so any of them may be null. available is not derived from
     * booked and blocked.
     */
    Double available;
    Double booked;
    Double blocked;

    public Double getAvailable() { return available; }
    public Double getBooked() { return booked; }
    public Double getBlocked() { return blocked; }
    public void setAvailable(Double d) { this.available = d; }
    public void setBooked(Double d) { this.booked = d; }
    public void setBlocked(Double d) { this.blocked = d; }

    // Accepted but not stored
    public void ignoreRetained(Double v) { }
    public void ignoreOverdraft(Double v) { }
    public void ignoreLimit(Double v) { }
    public void ignorePending(Double v) { }
    public void ignoreCredit(Double v) { }
}
