/*
 * Lists beneficiaries as card payment methods and enables the continue button only after the user
 * has a method chosen and the transfer limits have been set from an urgent primary transfer type.
 * initViews takes session data from TransferencesActivity, registers observers for transfer types
 * and beneficiaries, requests the card operation and shows loading until the transfer types
 * arrive. The beneficiary observer preselects a method from the transfer context and feeds the
 * adapter, while the adapter's listener records taps. A continue click either opens a conditions
 * dialog, whose onContinue leads to showSummary, or goes to showSummary directly. onCreateView
 * must run before initViews because every step here writes through binding.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.RecyclerListBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.LabelUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.components.conditions.ConditionsFragment;
import es.dalbevik.unicajamovil.components.conditions.ConditionsListener;
import es.dalbevik.unicajamovil.components.stepper.model.Step;
import es.dalbevik.unicajamovil.transfer.model.Beneficiary;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.adapters.PaymentMethodCardAdapter;
import es.dalbevik.unicajamovil.transfer.view.AmountFormController;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.ArrayList;
import java.util.List;

public class TransferencesCardPaymentMethodFrg extends BaseFragment implements ViewBinder<Void>, ConditionsListener {

    /**
     * Created in onCreateView; enableContinueIfReady and initViews both go through it, so they
     * need the view to exist.
     */
    private RecyclerListBinding binding;
    private PaymentMethodCardAdapter paymentAdapter;

    // A.- MÉTODO SELECCIONADO
    private Beneficiary selectedMethod = null;

    // B.- CONTROL DE ESTADOS
    private boolean cardReady = false;
    /**
     * Nothing in this class sets either flag back to false or disables the button, so once the
     * button is enabled it stays enabled for the life of the fragment.
     */
    private boolean methodSelected = false;

    // C.- SELECCION DE MÉTODO
    private PaymentMethodCardAdapter.OnPaymentMethodSelectedListener selectionListener =
            selected -> {
                // Called by the adapter when a row is tapped; a tap overrides any preselected
                // method.
                selectedMethod = selected;
                methodSelected = true;
                enableContinueIfReady();
            };

    // HABILITAR EL BOTÓN CONTINUAR
    private void enableContinueIfReady() {
        // Both flags are required. If the user taps a method before the limits arrive, nothing
        // happens; the transfer-types observer calls this again when it sets cardReady, and the
        // button is enabled then.
        if (methodSelected && cardReady) {
            binding.continueButton.setEnabled(true);
        }
    }


    // MOSTRAR EL RESUMEN DE LA OPERACIÓN
    private void showSummary() {
        // Each guard fails silently: the method returns without navigating if the host is not
        // TransferencesActivity, request is not an AppComponent, no method is chosen or the amount
        // data is null.
        if (getActivity() instanceof TransferencesActivity) {
            TransferencesActivity activity = (TransferencesActivity) getActivity();

            if (request instanceof AppComponent) {
                AppComponent sessionData = (AppComponent) request;
                AmountFormController amountData = sessionData.buildAmountData();

                if (selectedMethod != null) {
                    activity.setBeneficiary(selectedMethod);

                    if (amountData != null) {
                        // The step label is the formatted amount, a space, the symbol taken from
                        // the concept text, a bullet separator, and the card label built from the
                        // beneficiary name and IBAN. For example, an amount string "12.5" is
                        // parsed to 12.5 before formatting, and a non-numeric string makes
                        // Double.parseDouble throw NumberFormatException.
                        activity.showStep(
                                AmountFormatter.formatAmount(
                                        Double.parseDouble(amountData.getNumericAmount()),
                                        getResources())
                                        + " "
                                        + TextViewHelper.getSymbol(getResources(), amountData.getConceptText()) + "  \u2022  "
                                        + LabelUtils.getCardPaymentMethodLabel(getResources(), selectedMethod.getName(), selectedMethod.getIban())
                        );

                        // Step info is cleared before leaving so the summary step does not inherit
                        // this step's info line.
                        activity.showStepInfo(null);

                        // NAVEGAR A RESUMEN
                        activity.navigateToSummary();
                    }
                }
            }
        }
    }

    /**
     * Reached through the ConditionsListener that bind registers on the conditions dialog.
     */
    @Override
    public void onContinue() {
        showSummary();
    }

    /**
     * Does nothing, so dismissing the conditions dialog leaves the user on this step without a
     * summary.
     */
    @Override
    public void onClose() {

    }

    @Override
    public void initViews() {
        if (getActivity() instanceof TransferencesActivity) {
            TransferencesActivity activity =
                    (TransferencesActivity) getActivity();

            // 1.- OBTENER CONTEXTO DE TRANSFERENCIA
            request = activity.getSessionData();
            // request is stored on the fragment because loadContent and showSummary read it again
            // later.
            AppComponent sessionData = (AppComponent) this.request;
            AmountFormController amountData = sessionData.buildAmountData();

            // 2.- GENERAR ADAPTADOR VACÍO
            paymentAdapter = new PaymentMethodCardAdapter(new ArrayList<>(), selectionListener, amountData.getConceptText(), null);
            binding.paymentList.setAdapter(paymentAdapter);

            // 3.- RECUPERAR TIPOS DE TRANSFERENCIA
            sessionData.getTransferTypes().observe(getViewLifecycleOwner(), new Observer<TransferGroup>() {
                @Override
                public void onChanged(TransferGroup transferType) {
                    if (transferType != null) {
                        // Limits are written only once: the primary type must exist, be urgent,
                        // and no limits may be set yet. A non-urgent primary type leaves cardReady
                        // false, so continue stays disabled.
                        if (transferType.getPrimary() != null
                                && transferType.getPrimary().isUrgent()
                                && sessionData.getTransferState()
                                .getLimits() == null) {
                            sessionData.getTransferState().setLimits(transferType.getPrimary());
                            cardReady = true;
                            enableContinueIfReady();
                        }
                        // Loading is hidden for any non-null emission, even one that leaves the
                        // limits unchanged. The call uses the fragment's activity field.
                        TransferencesCardPaymentMethodFrg.this.activity.hideLoading();
                    }
                }
            });

            // 4.- MOSTRAR BENEFICIARIOS
            sessionData.getTransferHeaders().observe(getViewLifecycleOwner(), new Observer<List<Beneficiary>>() {
                @Override
                public void onChanged(List<Beneficiary> beneficiaries) {
                    if (beneficiaries != null) {
                        if (paymentAdapter != null) {
                            TransferContext context = sessionData.getTransferState();

                            if (context != null) {
                                // 5.- OBTENER DESTINO DEL CONTEXTO
                                selectedMethod = context.getDestination();

                                // 6.- PRESELECCIONAR TITULAR
                                if (selectedMethod == null && context.getAmountDetail() != null) {
                                    // The loop does not break, so if several beneficiaries share
                                    // the holder's name, the last one in the list is chosen.
                                    for (Beneficiary beneficiary : beneficiaries) {
                                        if (beneficiary.getName().equals(context.getAmountDetail().getHolder())) {
                                            selectedMethod = beneficiary;
                                        }
                                    }
                                }

                                // 7.- COMPROBAR QUE EL MÉTODO ESTÁ EN LA LISTA
                                if (selectedMethod != null) {
                                    // methodSelected becomes true only when the chosen name
                                    // matches an entry in the current list. A stale destination
                                    // still sends its name as selectedId, but it cannot enable
                                    // continue.
                                    for (Beneficiary beneficiary : beneficiaries) {
                                        if (selectedMethod.getName().equals(beneficiary.getName())) {
                                            methodSelected = true;
                                        }
                                    }
                                }

                                // 8.- ENVIAR DATOS AL ADAPTADOR
                                String selectedId = selectedMethod != null ? selectedMethod.getName() : null;
                                // The name acts as the row identifier; null means no row is
                                // highlighted.
                                paymentAdapter.setItems(beneficiaries, selectedId);
                                paymentAdapter.notifyDataSetChanged();
                            }
                        }

                        // 9.- ACTUALIZAR LOS CONTEXTOS
                        sessionData.loadTransferGroup();
                    }
                }
            });

            // 10.- SOLICITAR OPERACIÓN CON TARJETA
            sessionData.requestCardOperation();

            // 11.- AÑADIR PANEL DE CARGA
            activity.showLoading();
        }
    }

    @Override
    public void loadContent() {
        // loadContent depends on initViews having set request; if it has not, no messages are
        // observed.
        if (request != null) {
            request.getMessage().observe(getViewLifecycleOwner(), loadRequest(request));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If no binding is produced, the method returns a null view and the click handler is never
        // set.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_card_payment_method, container, false);
        View view = null;

        // CONFIGURAR VISTA
        if (binding != null) {
            view = binding.getRoot();
            // Clicks in the layout are routed to bind through this handler.
            binding.setClickHandler(this);
        }
        return view;
    }

    @Override
    public void bind(View view, Void model) {
        // Only the continue button reacts, and only while hosted by TransferencesActivity.
        if (view.getId() == R.id.btnContinue && getActivity() instanceof TransferencesActivity) {

            // MOSTRAR CONDICIONES
            if (((AppComponent) request).isTransferAllowed()) {
                // The dialog's onContinue then calls showSummary, while closing it does nothing.
                ConditionsFragment conditions = ConditionsFragment.newInstance(1);
                conditions.setListener(this);
                conditions.show(getActivity().getSupportFragmentManager(), "");

                // RESUMEN DE LA OPERACIÓN
            } else {
                showSummary();
            }
        }
    }
}
