package es.dalbevik.unicajamovil.bizum.domain.model.movement;

import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;

/**
 * An action (ANUL cancel, RECH reject, PAGA pay, DEVO refund) the user takes on one of the movements, with the
 * movement it acts on and the note the user adds.
 */
public class BizumMessageAction extends Movement {
    private String type;


    private String action;

    public BizumMessageAction() {
    }

    public BizumMessageAction(Movement movement, String action) {
        this.action = action;
        // The kind of movement (PAEM/PARE payment, SOEM/SORE request) that the message's wording follows.
        this.type = movement.getTransactionType();
        setId(movement.getId());
        setTransactionId(movement.getTransactionId());
        setReference(movement.getReference());
        setMultipleReference(movement.getMultipleReference());
        setTransactionType(movement.getTransactionType());
        setAmount(movement.getAmount());
        setCurrency(movement.getCurrency());
        setPhone(movement.getPhone());
        setName(movement.getName());
        setIban(movement.getIban());
        setImageId(movement.getImageId());
        setConcept(movement.getConcept());
        setOperationType(movement.getOperationType());
        setStatus(movement.getStatus());
        setDate(movement.getDate());
        setTime(movement.getTime());
        setCodeEntry(movement.getCodeEntry());
        setImage(movement.getImage());
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The action is the code sent to the bank.
     */
    public String getActionCode() {
        return action;
    }

    /** The note the message shows is the movement's concept: the same field. */
    public String getNote() {
        return getConcept();
    }

    public void setNote(String note) {
        setConcept(note);
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
