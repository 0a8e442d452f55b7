/*
 * Converts a page of payments into a MovementList, copying the total, returned and page counts.
 * Each BizumPayment is mapped through one TransferDetailMapper, and order is kept, so a page of
 * three payments gives three Movements in the same order.
 */
package es.dalbevik.unicajamovil.data.mapper.transfer;

import es.dalbevik.unicajamovil.bizum.payment.BizumPayment;
import es.dalbevik.unicajamovil.bizum.payment.MovementsPage;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementList;

import java.util.ArrayList;
import java.util.List;

public class TransferGroupMapper implements Converter<MovementsPage, MovementList>,
        ReverseConverter<MovementList, MovementsPage> {

    @Override
    public MovementList map(MovementsPage input) {
        MovementList movementList = new MovementList();
        movementList.setTotalMovements(input.getTotalMovements());
        movementList.setReturnedMovements(input.getReturnedMovements());
        movementList.setReturnedPage((input.getReturnedPage()));
        // A null or empty payment list still leaves the result with a fresh empty list. Callers
        // can therefore iterate getMovements() without a null check.
        if(input.getMovements() != null && !input.getMovements().isEmpty()) {
            final List<Movement> movements = new ArrayList<>();
            // One mapper is reused for the whole page, since its lookup tables are static and it
            // keeps no per-call state.
            TransferDetailMapper movementMapper = new TransferDetailMapper();
            for (BizumPayment payment : input.getMovements()) {
                movements.add(movementMapper.map(payment));
            }
            movementList.setMovements(movements);
        } else {
            movementList.setMovements(new ArrayList<Movement>());
        }

        return movementList;
    }
}
