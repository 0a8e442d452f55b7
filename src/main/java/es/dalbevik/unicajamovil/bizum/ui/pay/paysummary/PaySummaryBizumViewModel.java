/*
 * View model for the pay summary screen that passes the Application to its base class and adds
 * nothing.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.paysummary;

import android.app.Application;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;

public class PaySummaryBizumViewModel extends BizumBaseViewModel {
    public PaySummaryBizumViewModel(Application application){
        super(application);
    }

}
