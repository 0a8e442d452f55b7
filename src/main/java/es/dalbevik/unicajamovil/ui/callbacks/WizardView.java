/*
 * Contract a multi-step screen exposes to its logic: showing and hiding progress, clearing and
 * showing errors, and moving to the next step. It also gives access to its Stepper, toolbar,
 * Activity and AppComponent.
 */
package es.dalbevik.unicajamovil.ui.callbacks;

import android.app.Activity;

import es.dalbevik.unicajamovil.components.stepper.Stepper;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.di.component.AppComponent;

public interface WizardView {

    void showProgress();

    void hideProgress();

    Stepper getStepper();

    void goToNextStep();

    UnicajaBancoToolBar getToolBar2();

    void clearErrors();

    void showError();

    Activity getActivity2();

    AppComponent getSessionData();
}
