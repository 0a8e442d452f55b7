/*
 * Converts an amount into another currency through the service's getCounterValue call. setRequest
 * must run before fetch, which reads the amount, source currency and target currency from the
 * stored ExchangeAmount. transform puts the exchange rate, and the converted amount as a Balance,
 * into an Amount.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.Amount;
import es.dalbevik.unicajamovil.remote.dto.CounterValueResponse;
import es.dalbevik.unicajamovil.remote.dto.ExchangeAmount;

@SuppressWarnings("unchecked")
public class ConversionTask extends RepositoryTask<Amount, CounterValueResponse> {
    /**
     * Null until setRequest runs; fetch dereferences it without a check.
     */
    private ExchangeAmount request;

    public ConversionTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).getCounterValue(
                request.getAmount(),
                request.getCurrency(),
                request.getTargetCurrency()
        );
    }

    @Override
    public Amount transform(CounterValueResponse response) {
        Amount result = new Amount();
        result.setValue(response.getExchangeRate());
        Balance balance = new Balance();
        // The counter value amount arrives as text and is parsed with Double.parseDouble, so
        // "12.50" becomes 12.5; non-numeric text throws NumberFormatException and null throws
        // NullPointerException.
        balance.setAmountValue(Double.parseDouble(response.getCounterValue().getAmount()));
        balance.setCurrencyCode(response.getCounterValue().getCurrency());
        result.acceptOperation(balance);
        return result;
    }

    public void setRequest(ExchangeAmount request) {
        this.request = request;
    }


}
