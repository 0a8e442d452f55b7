/*
 * Keeps the payment shown on the result screen so the activity can read it back when sharing; it
 * adds no other state to the base view model.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.payresult;

import android.app.Application;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.card.model.CardPaymentInfo;

public class PayResultViewModel extends BizumBaseViewModel {

    /**
     * Null until setPayModel is called.
     */
    private CardPaymentInfo payModel;

    public PayResultViewModel(Application application, DelegatingApiFacade apiFacade) {
        super(application);

    }

    public void setPayModel (CardPaymentInfo model) {
        this.payModel = model;
    }

    public CardPaymentInfo getPayModel() {
        return this.payModel;
    }
}
