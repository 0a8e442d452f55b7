/*
 * Waits until both the accounts and the cards have resolved, then picks the product the transfer
 * starts from and hands it to TransferencesActivity. Each source resolves either when its list
 * observer gets a non-null list or when its error observer gets an error that is not a session
 * expiry. The two flags are shared by all four observers, and displayAccountsIfReady acts only
 * once both are set. If no accounts or cards exist, an error message is shown and the activity
 * closes after five seconds. initViews must run before loadContent, because loadContent only
 * registers its observers when transferencesData is already set.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.FrameContainerBinding;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.model.ProductItem;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.activities.SessionActivity;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.List;

public class TransferencesInitialFrg extends BaseFragment {

    private AppComponent transferencesData;

    // A.- CONTROL DE DATOS
    private boolean accountsLoaded = false;
    /**
     * Neither flag is ever reset, so after both are true, every later emission from any observer
     * runs the selection again.
     */
    private boolean cardsLoaded = false;


    // MOSTRAR ERRORES DE SESIÓN
    private boolean handleError(ServiceError error) {

        // Returns false after showing the error when the session has expired, which keeps the
        // caller from marking that source as loaded. Returns true for any other error, and when
        // the host is not a SessionActivity.
        if (getActivity() instanceof SessionActivity) {
            SessionActivity activity = (SessionActivity) getActivity();

            // COMPROBAR SESIÓN
            if (activity.isSessionExpired(error)) {
                activity.showError(error);
                return false;
            }
        }

        return true;
    }

    // MOSTRAR PRODUCTOS
    private synchronized void displayAccountsIfReady() {
        // Example: accounts arrive first, set accountsLoaded and return here without effect; when
        // the cards arrive, both flags are true and selection proceeds. The method is synchronized
        // on the fragment instance.
        if (accountsLoaded && cardsLoaded) {
            if (transferencesData != null) {
                TransferencesActivity activity = (TransferencesActivity) getActivity();

                if (activity != null) {

                    // VERIFICAR CUENTAS Y TARJETAS NO VACÍAS
                    if (transferencesData.hasAccountsOrCards()) {

                        // BUSCAR CUENTA/TARJETA
                        ProductItem selected = null;
                        // A non-empty getPppValue triggers an account lookup by that value;
                        // otherwise findProduct(null, null) supplies the product.
                        if (activity.getPppValue() != null && !activity.getPppValue().isEmpty()) {
                            selected = transferencesData.findProduct(TransferContext.SourceType.ACCOUNT, activity.getPppValue());
                        } else {
                            selected = transferencesData.findProduct(null, null);
                        }

                        // SELECCIONAR CUENTA/TARJETA
                        if (selected != null) {
                            // The checks are independent instanceof tests, and each branch passes
                            // the product to the matching setter and result callback, then calls
                            // showError() on the activity.
                            if (selected instanceof Account) {
                                activity.setOriginAccount((Account) selected);
                                activity.onResult((Account) selected);
                                activity.showError();
                            }

                            if (selected instanceof Card) {
                                activity.setPaymentCard((Card) selected);
                                activity.onResultObject((Card) selected);
                                activity.showError();
                            }

                        } else {
                            // When no product is found, errors are cleared and nothing is
                            // selected.
                            activity.clearErrors();
                        }

                        // MENSAJE DE ERROR
                    } else {
                        // This branch handles the case where hasAccountsOrCards returns false.
                        FloatingMessage.showError(activity, "No se han podido obtener productos para realizar la operación");

                        // SALIR
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                            }
                        }, 5000);
                    }
                }
            }
        }
    }

    @Override
    public void initViews() {

        // A.- RECUPERAR DATOS DE SESIÓN
        FragmentActivity activity = getActivity();
        if (activity instanceof TransferencesActivity) {
            // The same session object is kept in transferencesData for loadContent and
            // displayAccountsIfReady.
            transferencesData = ((TransferencesActivity) activity).getSessionData();

            // B1.- OBSERVAR CAMBIOS DE CUENTAS
            transferencesData.getAccounts().observe(getViewLifecycleOwner(), new Observer<List<Account>>() {
                @Override
                public void onChanged(List<Account> account) {
                    // Only null is ignored; an empty list still counts as loaded, and the empty
                    // case is decided later by hasAccountsOrCards.
                    if (account != null) {
                        accountsLoaded = true;
                        displayAccountsIfReady();
                    }
                }
            });

            // B2.- OBSERVAR CAMBIOS EN TARJETAS
            transferencesData.getCards().observe(getViewLifecycleOwner(), new Observer<List<Card>>() {
                @Override
                public void onChanged(List<Card> card) {
                    if (card != null) {
                        // This mirrors the accounts observer for the second flag.
                        cardsLoaded = true;
                        displayAccountsIfReady();
                    }
                }
            });
        }
    }

    @Override
    public void loadContent() {

        // B1.- OBSERVAR ERRORES DE CUENTAS
        if (transferencesData != null) {
            transferencesData.getAccountSessionData().observe(getViewLifecycleOwner(), error -> {
                // A non-expiry error counts as the accounts having resolved, so the selection can
                // proceed without them instead of waiting for a list that never comes.
                if (error != null && handleError(error)) {
                    accountsLoaded = true;
                    displayAccountsIfReady();
                }
            });

            // B2.- OBSERVAR ERRORES DE TARJETAS
            transferencesData.getCardSessionData().observe(getViewLifecycleOwner(), error -> {
                // This does the same for cards: any error except a session expiry marks them as
                // resolved.
                if (error != null && handleError(error)) {
                    cardsLoaded = true;
                    displayAccountsIfReady();
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout is inflated; all behaviour comes from the observers.
        FrameContainerBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_initial, container, false);
        return binding != null ? binding.getRoot() : null;
    }
}
