/*
 * Looks up the expected arrival dates for a transfer of a given currency, amount and send date.
 * Callers store the three values with setRequestFields. The base task then calls fetch to query
 * the bank service, and transform turns the three returned date strings into one DateRange.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.DateRange;
import es.dalbevik.unicajamovil.remote.dto.AmountsRequest;
import es.dalbevik.unicajamovil.remote.dto.ArrivalDatesResponse;

public class ArrivalDateTask
        extends RepositoryTask<DateRange, ArrivalDatesResponse> {
    /**
     * Stays null until setRequestFields runs, and fetch reads it without a check, so that setter
     * must be called before the task runs.
     */
    AmountsRequest request;

    public ArrivalDateTask(final Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).getArrivalDate(
                request.getCurrency(), request.getAmount(), request.getSendDate());
    }

    @Override
    public DateRange transform(ArrivalDatesResponse data) {
        DateRange dateRange = new DateRange();
        // The base date becomes the range start, the immediate date its middle value and the
        // urgent date its end, each parsed by DateUtils.
        dateRange.setStartDate(DateUtils.parseDate(data.getBaseArrivalDate()));
        dateRange.setImmediateDate(DateUtils.parseDate(data.getImmediateArrivalDate()));
        dateRange.setEndDate(DateUtils.parseDate(data.getUrgentArrivalDate()));

        return dateRange;
    }

    public void setRequestFields(final String currency, final String amount, final String sendDate) {
        request = new AmountsRequest();
        request.setCurrency(currency);
        request.setAmount(amount);
        request.setSendDate(sendDate);
    }
}
