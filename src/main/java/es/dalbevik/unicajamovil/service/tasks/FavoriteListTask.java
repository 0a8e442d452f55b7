/*
 * Finds one favourite transfer by id and turns it into a ChargeRecord. fetch downloads every
 * favourite through getFavorites. transform scans them for the id given to setFavoriteId and
 * copies the match with toFundDetail, so the id never reaches the service.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.FavoriteTransfer;
import es.dalbevik.unicajamovil.common.model.dto.FavoriteTransfersResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.ChargeRecord;

/**
 * Fetches all favourites and picks the one whose id equals favoriteId. setFavoriteId must be
 * called before execution.
 */
@SuppressWarnings("unchecked")
public class FavoriteListTask extends RepositoryTask<ChargeRecord, FavoriteTransfersResponse> {
    /**
     * Read only in transform; changing it between runs changes which favourite is picked without
     * changing the request.
     */
    private String favoriteId;

    public FavoriteListTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).getFavorites();
    }

    @Override
    public ChargeRecord transform(FavoriteTransfersResponse response) {
        // Starts as an empty ChargeRecord, so a null favourites list or no match gives a record
        // with unset fields, never null.
        ChargeRecord result = new ChargeRecord();
        if (response.getFavorites() != null) {
            // Every favourite is checked and the last match wins: with ids "7", "9", "7" and
            // favoriteId "7", the copy of the third entry is returned.
            for (FavoriteTransfer favorite : response.getFavorites()) {
                // The favourite id is the receiver of equals, so every favourite needs a non-null
                // id. A null favoriteId simply never matches.
                if (favorite.getFavoriteId().equals(favoriteId)) {
                    result = toFundDetail(favorite);
                }
            }
        }
        return result;
    }

    /**
     * Copies the favourite field by field. Unlike the draft mapping, it adds the favourite name
     * and origin card number, and carries no origin or destination PPP and no periodic fields.
     */
    private ChargeRecord toFundDetail(FavoriteTransfer favorite) {
        ChargeRecord result = new ChargeRecord();
        result.setFavoriteId(favorite.getFavoriteId());
        result.setFavoriteName(favorite.getFavoriteName());
        result.setOpeningDate(favorite.getOpeningDate());
        result.setOriginAccountNumber(favorite.getOriginAccountNumber());
        result.setOriginCardNumber(favorite.getOriginCardNumber());
        result.setDestinationAccountNumber(favorite.getDestinationAccountNumber());
        // The amount is rebuilt as a new Balance from the favourite's amount and currency, so the
        // matched favourite's amount must be non-null.
        Balance amount = new Balance();
        amount.setAmountValue(favorite.getAmount().getAmount());
        amount.setCurrencyCode(favorite.getAmount().getCurrency());
        result.setAmount(amount);
        result.setConcept(favorite.getConcept());
        result.setContactName(favorite.getContactName());
        result.setParticipeDescription(favorite.getParticipeDescription());
        result.setSendDate(favorite.getSendDate());
        result.setSendMode(favorite.getSendMode());
        result.setCardPaymentMode(favorite.getCardPaymentMode());
        result.setOrderer(favorite.getOrderer());
        result.setOnBehalfOf(favorite.getOnBehalfOf());
        result.setChargeRemarks(favorite.getChargeRemarks());
        result.setBankBic(favorite.getBankBic());
        result.setBankName(favorite.getBankName());
        result.setBankAddress(favorite.getBankAddress());
        result.setBankCity(favorite.getBankCity());
        result.setBankCountry(favorite.getBankCountry());
        result.setBankInfo(favorite.getBankInfo());
        result.setSharedExpensesFlag(favorite.getSharedExpensesFlag());
        result.setBeneficiaryName(favorite.getBeneficiaryName());
        result.setBeneficiaryAddress(favorite.getBeneficiaryAddress());
        result.setBeneficiaryCity(favorite.getBeneficiaryCity());
        result.setBeneficiaryCountry(favorite.getBeneficiaryCountry());
        result.setAlias(favorite.getAlias());
        result.setAccountDescription(favorite.getAccountDescription());
        result.setUserRelationCode(favorite.getUserRelationCode());
        return result;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }
}
