/*
 * Finds one transfer draft by id and turns it into a ScheduledTransfer. fetch downloads every
 * draft through getDrafts without any filter. transform scans them for the id set through
 * setDraftId and copies the match field by field with toInvestmentDetail, so the filtering happens
 * only after the download.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.TransferDraft;
import es.dalbevik.unicajamovil.common.model.dto.TransferDraftsResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.ScheduledTransfer;

/**
 * Fetches all transfer drafts and picks the one whose draft id equals draftId.
 * setDraftId must be called before execution.
 */
@SuppressWarnings("unchecked")
public class DraftListTask extends RepositoryTask<ScheduledTransfer, TransferDraftsResponse> {
    /**
     * Read only in transform, not in fetch, so the request sent to the service is the same
     * whatever id is set.
     */
    private String draftId;

    public DraftListTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).getDrafts();
    }

    @Override
    public ScheduledTransfer transform(TransferDraftsResponse response) {
        // Starts as an empty ScheduledTransfer, so when no draft matches, or the drafts list is
        // null, the caller gets an object with unset fields rather than null.
        ScheduledTransfer result = new ScheduledTransfer();
        if (response.getDrafts() != null) {
            // The loop does not stop at a match: with drafts whose ids are "A", "B", "A" and
            // draftId "A", the copy of the third draft is returned.
            for (TransferDraft draft : response.getDrafts()) {
                // The draft id is the receiver of equals, so every draft needs a non-null id. A
                // null draftId simply never matches.
                if (draft.getDraftId().equals(draftId)) {
                    result = toInvestmentDetail(draft);
                }
            }
        }
        return result;
    }

    /**
     * Copies the draft's fields one to one, including the periodic flag and periodicity. The
     * amount is rebuilt as a new Balance from the draft's amount and currency, so the matched
     * draft's amount must be non-null.
     */
    private ScheduledTransfer toInvestmentDetail(TransferDraft draft) {
        ScheduledTransfer result = new ScheduledTransfer();
        result.setDraftId(draft.getDraftId());
        result.setOpeningDate(draft.getOpeningDate());
        result.setOriginPpp(draft.getOriginPpp());
        result.setOriginAccountNumber(draft.getOriginAccountNumber());
        result.setDestinationPpp(draft.getDestinationPpp());
        result.setDestinationAccountNumber(draft.getDestinationAccountNumber());
        Balance amount = new Balance();
        amount.setAmountValue(draft.getAmount().getAmount());
        amount.setCurrencyCode(draft.getAmount().getCurrency());
        result.setAmount(amount);
        result.setConcept(draft.getConcept());
        result.setContactName(draft.getContactName());
        result.setParticipeDescription(draft.getParticipeDescription());
        result.setSendDate(draft.getSendDate());
        result.setSendMode(draft.getSendMode());
        result.setCardPaymentMode(draft.getCardPaymentMode());
        result.setOrderer(draft.getOrderer());
        result.setOnBehalfOf(draft.getOnBehalfOf());
        result.setChargeRemarks(draft.getChargeRemarks());
        result.setBankBic(draft.getBankBic());
        result.setBankName(draft.getBankName());
        result.setBankAddress(draft.getBankAddress());
        result.setBankCity(draft.getBankCity());
        result.setBankCountry(draft.getBankCountry());
        result.setBankInfo(draft.getBankInfo());
        result.setSharedExpensesFlag(draft.getSharedExpensesFlag());
        result.setBeneficiaryName(draft.getBeneficiaryName());
        result.setBeneficiaryAddress(draft.getBeneficiaryAddress());
        result.setBeneficiaryCity(draft.getBeneficiaryCity());
        result.setBeneficiaryCountry(draft.getBeneficiaryCountry());
        result.setAlias(draft.getAlias());
        result.setAccountDescription(draft.getAccountDescription());
        result.setUserRelationCode(draft.getUserRelationCode());
        result.setPeriodicFlag(draft.getPeriodicFlag());
        result.setPeriodicity(draft.getPeriodicity());
        return result;
    }

    /**
     * May be called again between runs; each transform reads the value current at that moment.
     */
    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

}
