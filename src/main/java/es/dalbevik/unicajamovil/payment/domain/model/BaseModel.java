package es.dalbevik.unicajamovil.payment.domain.model;

/**
 * Base of the payment domain models (transfer.model.TransferDetail). Its subclasses use no member
 * of it.
 */
public abstract class BaseModel {
}
