package com.sylatix.mcbp.card;

/**
 * Object used to store the current delivery limits for the payment and compare it before a new payment is performed
 *
 */
public class TransactionLimits {

    /**
     * count and amount hold what has already been spent. A maxCount of 0 removes all limits, and a
     * maxAmount of 0 removes the amount limit.
     */
    private int count;
    private int maxCount;

    private float amount;
    private float maxAmount;

    /*
     * Creates the object containing the limitation information
     */
    public TransactionLimits(int count, int maxCount, float amount, float maxAmount) {
        super();
        this.count = count;
        this.maxCount = maxCount;
        this.amount = amount;
        this.maxAmount = maxAmount;
    }

    public int getCount() {
        return count;
    }

    public float getAmount() {
        return amount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getMaxAmount() {
        return maxAmount;
    }


    public void setMaxAmount(float maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Verifies if a new payment fits within the limits
     *
     * @param amount New payment amount
     * @return true if the payment is allowed
     */
    public boolean isWithinLimits(float amount) {

        // maxCount 0 allows any payment, even one over maxAmount. Otherwise count must be below
        // maxCount, and the new total must not exceed a non-zero maxAmount. With 40 spent of 50,
        // 10 is allowed but 10.5 is not.
        return ((maxCount == 0) ||
                ((count < maxCount) && (((maxAmount == 0) ||
                        (((this.amount + amount) <= maxAmount))))));
    }
}
