package es.dalbevik.unicajamovil.transfer.model;

import java.io.Serializable;

/**
 * An intervener (holder) of the origin account of a transfer: the holder's id (NIF) and name, as
 * listed by the parties service (BalanceListTask).
 */
public class AccountCharge implements Serializable {

    private String holderId;
    private String holderName;

    public String getHolderId() {
        return holderId;
    }

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }
}
