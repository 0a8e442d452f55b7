package es.dalbevik.unicajamovil.transfer.model;

/**
 * A query on a card sent to the card modification service: the option (operation type, e.g. "05"
 * for the card's payment beneficiaries) and the card's number.
 */
public class CardOperation {

    private String operationType;
    private String cardNumber;

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
