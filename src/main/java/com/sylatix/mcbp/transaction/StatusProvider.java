/*
 * Single-method source of a TransactionStatus, usable as a lambda.
 */
package com.sylatix.mcbp.transaction;

public interface StatusProvider {
    TransactionStatus getStatus();
}
