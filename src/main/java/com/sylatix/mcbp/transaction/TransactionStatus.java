/*
 * Transaction outcomes, each paired with a fixed integer code from 0 to 4.
 */
package com.sylatix.mcbp.transaction;

public enum TransactionStatus {
    COMPLETED(0),
    FIRST_TAP(1),
    DECLINED(2),
    CANCELED(3),
    FAILED(4);

    private int code;
    TransactionStatus(int c){
        this.code = c;
    }
}
