/*
 * Fills the survey fragment's WebView and continue-button fields from the inflated view through
 * ButterKnife.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.unregister.survey;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class UnregisterSurveyFragment_ViewBinding implements Unbinder {

    public UnregisterSurveyFragment_ViewBinding(UnregisterSurveyFragment activity, View source) {
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted text names the field in that error.
        activity.wbUnregisterSurvey = Utils.findRequiredViewAsType(source, R.id.wbUnregisterSurvey, "field 'wbUnregisterSurvey'", WebView.class);
        activity.btContinueUnregister = Utils.findRequiredViewAsType(source, R.id.btContinueUnregister, "field 'btContinueUnregister'", Button.class);
    }

    @Override
    public void unbind() {
        // Views are left bound
    }

}
