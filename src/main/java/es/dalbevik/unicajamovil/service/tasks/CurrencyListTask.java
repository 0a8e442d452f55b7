/*
 * Fetches the currency list from the service and maps each CurrencyRate onto a TransferOptions
 * object, one per rate in response order. fetch needs no input, so no setter has to run before
 * execution.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.TransferOptions;
import es.dalbevik.unicajamovil.remote.dto.CurrencyListResponse;
import es.dalbevik.unicajamovil.remote.dto.CurrencyRate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CurrencyListTask extends RepositoryTask<List<TransferOptions>, CurrencyListResponse> {

    public CurrencyListTask(Context context) {
        super(context);
    }


    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).getCurrencies();
    }

    @Override
    public List<TransferOptions> transform(CurrencyListResponse response) {
        List<TransferOptions> result = new ArrayList<TransferOptions>(0);
        // The currencies list is iterated directly and must be non-null; an empty list gives an
        // empty result.
        for (CurrencyRate rate : response.getCurrencies()) {
            TransferOptions options = new TransferOptions();
            // The code goes to originAccount, popular indicator to kind, transfer indicator to
            // channel, currency type to destinationAccount and sell value to limit; the change
            // date and buy value go to ignoreKind and ignoreLimit.
            options.setOriginAccount(rate.getCurrencyCode());
            options.ignoreKind(rate.getChangeDate());
            options.setKind(rate.getPopularIndicator());
            options.setChannel(rate.getTransferIndicator());
            options.setDestinationAccount(rate.getCurrencyType());
            options.ignoreLimit(rate.getBuyValue());
            options.setLimit(rate.getSellValue());
            result.add(options);
        }
        return result;
    }

}
