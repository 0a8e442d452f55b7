/*
 * Copies the eight fields of a CoordinateKeys response one to one into a new PaymentReceipt, with
 * no conversions.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.detail.card;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.cards.model.CoordinateKeys;
import es.dalbevik.unicajamovil.card.model.filter.PaymentReceipt;

public class MovementMapper implements ReverseConverter<PaymentReceipt, CoordinateKeys>, Converter<CoordinateKeys, PaymentReceipt> {
    @Override
    public PaymentReceipt convert(CoordinateKeys item) {
        PaymentReceipt parent = new PaymentReceipt();
        // Fields are paired by position, not by name: coordinate becomes reference, office key
        // becomes title, dual channel becomes date and reference becomes note. item is not
        // null-checked, so it must be non-null.
        parent.setReference(item.getCoordinate());
        parent.setCode(item.getCoordinateDigits());
        parent.setTitle(item.getOfficeKey());
        parent.setDate(item.getDualChannel());
        parent.setPhone(item.getPhone());
        parent.setNote(item.getReference());
        parent.setDescription(item.getOperationCode());
        parent.setKeysIndicator(item.getKeysIndicator());
        return parent;
    }
}
