/*
 * Fetches card modification entries for a product type and account number from the service built
 * by CardModificationServiceFactory. It converts them into a list of Beneficiary models holding
 * name, IBAN and address. Both inputs are set through setters before the task runs, and fetch
 * reads them.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.CardModificationServiceFactory;
import es.dalbevik.unicajamovil.remote.dto.CardModification;
import es.dalbevik.unicajamovil.remote.dto.CardModificationResponse;
import es.dalbevik.unicajamovil.transfer.model.Beneficiary;

import java.util.ArrayList;
import java.util.List;

public class BeneficiariesTask extends RepositoryTask<List<Beneficiary>, CardModificationResponse> {
    private String productType;
    private String accountNumber;

    public BeneficiariesTask(Context context) {
        super(context);
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public BaseResponse fetch(Void... voids) throws UnicajaBancoException {
        return CardModificationServiceFactory.create(context).fetchCardModification(productType, accountNumber);
    }

    @Override
    public List<Beneficiary> transform(CardModificationResponse cardsResponse) {
        // The result is never null: when there are no entries the list stays empty.
        List<Beneficiary> cards = new ArrayList<>(0);

        if(cardsResponse.getCardModifications() != null) {
            for(CardModification modification : cardsResponse.getCardModifications()) {
                // Null entries are skipped, so three entries with one null give two beneficiaries,
                // in their original order.
                if(modification != null) {
                    Beneficiary card = new Beneficiary();

                    card.setName(modification.getName());
                    card.setIban(modification.getIban());
                    card.setAddress(modification.getAddress());

                    cards.add(card);
                }
            }
        }

        return cards;
    }
}
