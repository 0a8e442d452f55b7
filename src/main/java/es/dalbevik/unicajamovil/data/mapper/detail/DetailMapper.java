/*
 * Copies eight fields of the keys object into a new receipt, one setter per getter. HolderMapper
 * and WrapperMapper reuse it to build the card inside their slots.
 */
package es.dalbevik.unicajamovil.data.mapper.detail;

import es.dalbevik.unicajamovil.cards.model.CoordinateKeys;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.card.model.filter.PaymentReceipt;

/**
 * Class that maps CoordinateKeys to PaymentReceipts
 */

public class DetailMapper implements ReverseConverter<PaymentReceipt, CoordinateKeys>, Converter<CoordinateKeys, PaymentReceipt> {

    @Override
    public PaymentReceipt map(CoordinateKeys input) {
        PaymentReceipt output = new PaymentReceipt();
        // Source and target names differ, so each pairing below is the mapping itself: coordinate
        // goes to reference, digits to code, office key to title, dual channel to date and the
        // source reference to note. Swapping a setter changes which value lands in that receipt
        // field.
        output.setReference(input.getCoordinate());
        output.setCode(input.getCoordinateDigits());
        output.setTitle(input.getOfficeKey());
        output.setDate(input.getDualChannel());
        output.setPhone(input.getPhone());
        output.setNote(input.getReference());
        output.setDescription(input.getOperationCode());
        output.setKeysIndicator(input.getKeysIndicator());

        return output;
    }
}
