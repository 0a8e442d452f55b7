/*
 * Turns a charity list response into a PositionResult holding one TransactionItemDto per charity,
 * each with its name, image and id copied over. Items keep the order of getCharities().
 */
package es.dalbevik.unicajamovil.data.mapper.transaction;

import es.dalbevik.unicajamovil.charity.response.CharityListResponse;
import es.dalbevik.unicajamovil.charity.response.CharityOrganization;
import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.bizum.domain.model.ngo.PositionResult;
import es.dalbevik.unicajamovil.bizum.domain.model.ngo.TransactionItemDto;

import java.util.ArrayList;
import java.util.List;

public class TransactionListMapper implements Converter<CharityListResponse, PositionResult> {
    @Override
    public PositionResult map(CharityListResponse input) {
        PositionResult positionResult = new PositionResult();
        List<TransactionItemDto> items = new ArrayList<>();
        // getCharities() must not be null, because a for-each over null throws
        // NullPointerException. An empty list gives a PositionResult with an empty items list.
        for (CharityOrganization charity : input.getCharities()) {
            TransactionItemDto item = new TransactionItemDto();
            item.setName(charity.getName());
            item.setImage(charity.getImage());
            item.setId(charity.getId());
            items.add(item);
        }

        positionResult.setItems(items);
        return positionResult;
    }
}
