/*
 * Hosts the contactless-payment screens of the Bizum section in a single fragment container and
 * routes between them. On creation it obtains NFCViewModel, subscribes to its LiveData and asks
 * for storage permission before starting the session. The step the view model posts after loading
 * the NFC profile picks the first fragment (onboarding, cards, distributive or processing). From
 * there, fragments call the public show and on methods, each of which replaces the container and
 * pushes onto the back stack. Payment runs in NFCPayCommonActivity and reports back through
 * onActivityResult, while error LiveData choose between an in-place error, a session-closed exit
 * or the anonymous screen.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.bizum.ui.dialog.CustomDialog;
import es.dalbevik.unicajamovil.bizum.ui.dialog.CustomDialogBuilder;
import es.dalbevik.unicajamovil.bizum.ui.dialog.alert.CustomAlertDialog;
import es.dalbevik.unicajamovil.bizum.ui.dialog.alert.CustomAlertDialogBuilder;
import es.dalbevik.unicajamovil.bizum.ui.nfc.authorization.NFCAuthorizationFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.authorizationregistercard.NFCAuthorizationRegisterCardFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.cards.NFCCardsFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.delete.NFCDeleteCardFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.distributive.NFCDistributiveFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.favorite.NFCChangeFavoriteCardFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.help.NFCHelpFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.onboarding.NFCOnboardingFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pay.NFCPayCommonActivity;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pin.NFCConfigurePinFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pin.NFCResetPinFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.notice.NFCProcessingFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.registercards.NFCRegisterCardsFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.settings.NFCSettingsFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.successregister.NFCSuccessfulRegisterFragment;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.card.model.CardSlotA;
import es.dalbevik.unicajamovil.card.model.CardSlotB;
import es.dalbevik.unicajamovil.card.model.CardSlotC;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer only to receive NfcStateObservable notifications; see update.
 */
public class NFCActivity extends BizumBaseActivity implements Observer {

    /**
     * Serves both as the log tag and as the screen name returned by getScreenName.
     */
    private static final String TAG3 = NFCActivity.class.getSimpleName();

    /**
     * Host for every fragment shown here; it is assigned by NFCActivity_ViewBinding, while the
     * transactions address the same view through R.id.flMainFragmentHost.
     */
    FrameLayout flMainFragmentHost;

    private NFCViewModel viewModel;

    /**
     * Last step received from the view model; showCurrentStep handles 0 to 3 and leaves the screen
     * unchanged for any other value.
     */
    private int currentStep;

    /**
     * Cached support fragment manager; it must be set before observeViewModel, because the step
     * observer uses it to commit transactions.
     */
    private FragmentManager fragmentManager;

    /**
     * Last NFC-availability dialog built; its listeners read this field at click time, so they act
     * on whichever dialog was stored last.
     */
    private CustomAlertDialog nfcAlertDialog;
    /**
     * Shared by the job notice and the pay error dialog; each listener dismisses whatever dialog
     * this field holds when the button is pressed.
     */
    private CustomDialog customDialog;

    /**
     * Obtained while the activity is being constructed; used by startPayActivity and
     * onFavoriteChanged, while handleViewState fetches its own instance.
     */
    AppPreferences preferences = AppPreferences.getInstance(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_main;
    }

    @Override
    protected String getScreenName() {
        return TAG3;
    }

    /**
     * Left empty because the view model is created in initViewModel, called explicitly from
     * onCreate.
     */
    @Override
    protected void initViewModels() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Assigned before the view model is observed, since a step delivered during observation
        // would otherwise reach showCurrentStep with a null manager.
        fragmentManager = getSupportFragmentManager();

        // Creating the view model starts session validation at once and loads the NFC profile 500
        // ms later; the resulting step arrives through getPan.
        initViewModel();
        // Observing after creation means that a step the view model already holds, as after a
        // configuration change, is delivered again and the matching fragment is committed once
        // more.
        observeViewModel();

        // May show a dialog whose negative button finishes the activity before any session starts.
        checkStoragePermission();

        // The singleton keeps a reference to this observer until onDestroy removes it.
        NfcStateObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the process-wide singleton stops calling update on a
        // destroyed activity.
        NfcStateObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    private void showSessionClosedError() {
        // Leaves the NFC section entirely, through showAnonymousError.
        showAnonymousError(getString(R.string.session_was_closed_by_remote_message));
    }

    /**
     * Comprueba el permiso de almacenamiento. Si ya está concedido se inicia la sesión; si no, se
     * muestra un aviso previo antes de pedirlo.
     * @see #onRequestPermissionsResult(int, String[], int[])
     */
    private void checkStoragePermission() {

        // Captured so the dialog lambdas can finish this activity.
        final NFCActivity instance = this;

        // Both SDK branches perform the same check and dialog; the permission result comes back
        // with request code 1001 in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // Already granted: the session starts immediately, without a dialog.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //Tenemos el permiso
                initSession();
            } else {

                // Explains the permission before the system prompt; the user either proceeds to
                // the request or leaves the activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.nfc_alert_previous_permission_message_activate_nfc))

                        .setPositiveButton(getString(R.string.nfc_alert_previous_permission_message_activate_nfc_button_ok),
                                (dialog, id) -> {
                                    // Request code 1001 must match the case in
                                    // onRequestPermissionsResult, which starts the session or
                                    // finishes.
                                    ActivityCompat.requestPermissions(NFCActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            1001);


                                })

                        .setNegativeButton(getString(R.string.nfc_alert_previous_permission_message_activate_nfc_button_ko),
                                (dialog, id) -> {
                                    // Declining here finishes the activity, because the NFC flow
                                    // does not continue without this permission.
                                    dialog.dismiss();

                                    //Finalizamos la activity
                                    instance.finish();

                                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initSession();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.nfc_alert_previous_permission_message_activate_nfc))

                        .setPositiveButton(getString(R.string.nfc_alert_previous_permission_message_activate_nfc_button_ok),
                                (dialog, id) -> {
                                    ActivityCompat.requestPermissions(NFCActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            1001);


                                })

                        .setNegativeButton(getString(R.string.nfc_alert_previous_permission_message_activate_nfc_button_ko),
                                (dialog, id) -> {
                                    dialog.dismiss();

                                    //Finalizamos la activity
                                    instance.finish();

                                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

    }

    /**
     * Inicia el viewModel.
     */
    public void initViewModel() {
        // ViewModelProviders keeps the instance across configuration changes, so the constructor's
        // session validation and delayed profile load run only the first time.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getApplicationContext()))
                .get(NFCViewModel.class);
    }

    private void observeViewModel() {
        // Only codes 2 to 7 reach this LiveData, because NFCViewModel.onResult filters out the
        // rest.
        viewModel.getErrorLiveData().observe(this, this::handleViewState);
        // Carries the throwables posted by the view model's onFailure and onError(Call,
        // Throwable).
        viewModel.getErrorData().observe(this, this::handleError);
        viewModel.getLoading().observe(this, this::setLoading);
        // Service errors posted by NFCViewModel.onError(ServiceError) are shown directly as
        // errors.
        viewModel.getResultData().observe(this, this::showError);

        // Steps are already translated by NFCViewModel.onStatusChanged, for example profile status
        // 0 becomes step 2, which opens the distributive fragment.
        viewModel.getPan().observe(this, integer -> {
            currentStep = integer;
            Log.d(TAG3, "l> Ya sabemos a que fragment debemos ir: " + currentStep);
            showCurrentStep();
        });
    }

    /**
     * Clears the whole back stack without adding a fragment, before a session reload.
     */
    private void popAllBackStack() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack only queues the pop, so the count does not fall while the loop runs;
            // one pop is queued per entry present at the start.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Comprueba si el dispositivo cuenta con NFC activo. Si no lo tiene activo o no cuenta con NFC,
     * muestra el aviso correspondiente.
     *
     * @return devuelve si el dispositivo cuenta o no con NFC activo.
     */
    public boolean checkNfcAvailable() {
        // Returns true only when an adapter exists and is enabled; in every other case it shows a
        // dialog and returns false.
        NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();

        if (adapter != null) {
            // NFC hardware is present but switched off: the user can open the system NFC settings
            // or leave.
            if (!adapter.isEnabled()) {

                Log.d(TAG3, "l> El usuario cuenta con NFC en el dispositivo pero lo tiene que activar.");

                CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(this, R.layout.alert_dialog);
                dialogBuilder.setMessage(getString(R.string.nfc_message_activate_nfc));
                dialogBuilder.setPositiveText(getString(R.string.nfc_message_activate_nfc_button_positive));
                dialogBuilder.setNegativeText(getString(R.string.nfc_message_activate_nfc_button_negative));

                // Opens the NFC settings without finishing, so this activity is still on the stack
                // when the user returns.
                dialogBuilder.setPositiveListener(view -> {
                    nfcAlertDialog.dismiss();

                    Log.i(TAG3, "l> Clicamos en el botón positivo");

                    Intent goNfcSetting = new Intent(Settings.ACTION_NFC_SETTINGS);
                    startActivity(goNfcSetting);
                });

                // Declining to enable NFC ends the activity.
                dialogBuilder.setNegativeListener(view2 -> {
                    Log.i(TAG3, "l> Clicamos en el botón negativo");

                    finish();
                });

                // Built after the listeners are set; the lambdas read nfcAlertDialog when clicked,
                // by which time it has been assigned.
                nfcAlertDialog = dialogBuilder.build();
                nfcAlertDialog.show();

            } else {
                Log.d(TAG3, "l> El usuario cuenta con Hardware NFC en el dispositivo y lo tiene activo.");
                return true;
            }
        } else {
            // No adapter at all: the only button closes the activity, since payment cannot work.
            Log.d(TAG3, "l> El usuario no cuenta con NFC, finalizamos la actividad.");

            CustomAlertDialogBuilder dialogBuilder = new CustomAlertDialogBuilder(this, R.layout.alert_dialog);
            dialogBuilder.setMessage(getString(R.string.nfc_message_need_nfc));
            dialogBuilder.setPositiveText(getString(R.string.nfc_message_need_nfc_button_positive));

            dialogBuilder.setPositiveListener(view -> {

                Log.i(TAG3, "l> Clicamos en el botón positivo");

                finish();
            });

            nfcAlertDialog = dialogBuilder.build();
            nfcAlertDialog.show();

        }

        return false;
    }

    /**
     * Muestra el aviso de JOB CECA cuando corresponde.
     */
    public void showJobCecaNotice() {

        // Shown only when NfcUtils.isRecentlyChanged reports true for the stored preferences;
        // otherwise nothing happens.
        if (NfcUtils.isRecentlyChanged(AppPreferences.getInstance(this))) {

            final CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this, R.layout.dialog_vertical_buttons);

            dialogBuilder.setTitle(getString(R.string.nfc_notice_job_ceca_title));
            dialogBuilder.setIconResId(R.drawable.illu_alert);
            dialogBuilder.setMessage(getString(R.string.nfc_notice_job_ceca_message));
            dialogBuilder.setPositiveText(getString(R.string.nfc_notice_job_ceca_button_accept));

            // Closing and accepting both just dismiss the notice, with no other effect.
            dialogBuilder.setCloseListener(view -> customDialog.dismiss());

            dialogBuilder.setPositiveListener(view -> customDialog.dismiss());

            customDialog = dialogBuilder.build();
            customDialog.show();
        }
    }

    /**
     * Retries payment only if the fragment currently in the host is NFCDistributiveFragment; with
     * any other fragment shown, the retry does nothing.
     */
    private void refreshDistributiveFragment() {

        // Looks the fragment up by container id, so it finds whichever fragment was committed to
        // the host last.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flMainFragmentHost);

        if (fragment instanceof NFCDistributiveFragment) {

            ((NFCDistributiveFragment) fragment).pay();

        }
    }

    /**
     * Abre el dialogo de error.
     */
    private void showPayErrorDialog() {

        final CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this, R.layout.dialog_vertical_buttons);

        dialogBuilder.setTitle(getString(R.string.nfc_pay_error_title));
        dialogBuilder.setMessage(getString(R.string.nfc_pay_error_message));
        dialogBuilder.setPositiveText(getString(R.string.nfc_pay_error_button_retry));
        dialogBuilder.setNegativeText(getString(R.string.nfc_pay_error_button_exit));

        // Closing dismisses the dialog and keeps the current screen, unlike the exit button, which
        // also finishes the activity.
        dialogBuilder.setCloseListener(view -> customDialog.dismiss());

        // Retry asks the visible distributive fragment to pay again.
        dialogBuilder.setPositiveListener(view -> {
            customDialog.dismiss();

            refreshDistributiveFragment();

        });

        dialogBuilder.setNegativeListener(view -> {
            Log.d(TAG3, "l> Clicamos en el botón negativo");
            customDialog.dismiss();
            finish();
        });

        customDialog = dialogBuilder.build();
        customDialog.show();
    }

    /**
     * Maps step 0 to onboarding, 1 to cards, 2 to distributive and 3 to processing; each
     * transaction replaces the host and adds to the back stack.
     */
    private void showCurrentStep() {

        switch (currentStep) {
            case 0:
                // Explicar funcionalidades
                NFCOnboardingFragment nfcOnboardingFragment = new NFCOnboardingFragment();
                FragmentTransaction nfcOnboardingFragmentTransaction = fragmentManager.beginTransaction();
                nfcOnboardingFragmentTransaction.replace(R.id.flMainFragmentHost, nfcOnboardingFragment, NFCOnboardingFragment.TAG);
                nfcOnboardingFragmentTransaction.addToBackStack(NFCOnboardingFragment.TAG);
                nfcOnboardingFragmentTransaction.commit();
                break;
            case 1:
                // Fragment operar con tarjetas
                NFCCardsFragment nfcCardsFragment = new NFCCardsFragment();
                FragmentTransaction nfcCardsFragmentTransition = fragmentManager.beginTransaction();
                nfcCardsFragmentTransition.replace(R.id.flMainFragmentHost, nfcCardsFragment, NFCCardsFragment.TAG);
                nfcCardsFragmentTransition.addToBackStack(NFCCardsFragment.TAG);
                nfcCardsFragmentTransition.commit();
                break;
            case 2:
                // Mostramos fragmento distributivo con el botón pago sin contacto
                NFCDistributiveFragment nfcDistributiveFragment = new NFCDistributiveFragment();
                FragmentTransaction nfcDistributiveFragmentTransition = fragmentManager.beginTransaction();
                nfcDistributiveFragmentTransition.replace(R.id.flMainFragmentHost, nfcDistributiveFragment, NFCDistributiveFragment.TAG);
                nfcDistributiveFragmentTransition.addToBackStack(NFCDistributiveFragment.TAG);
                nfcDistributiveFragmentTransition.commit();
                break;
            case 3:
                // Step 3 comes from profile status 1 in NFCViewModel.onStatusChanged.
                NFCProcessingFragment processingFragment = new NFCProcessingFragment();
                FragmentTransaction processingFragmentTransaction = fragmentManager.beginTransaction();
                processingFragmentTransaction.replace(R.id.flMainFragmentHost, processingFragment, NFCProcessingFragment.TAG);
                processingFragmentTransaction.addToBackStack(NFCProcessingFragment.TAG);
                processingFragmentTransaction.commit();
                break;
        }
    }

    /**
     * Inicia la sesión NFC una vez concedidos los permisos.
     */
    private void initSession() {

        ((UnicajaApplication) getApplication()).fetchFirebaseToken(this);
    }

    /**
     * Getter del viewModel de esta clase (Activity)
     *
     * @return el ViewModel de NFCActivity
     */
    public NFCViewModel getViewModel() {
        // Fragments use this to reach the shared NFC state held by the view model.
        return viewModel;
    }

    /**
     * Muestra el fragmento ChangeFavoriteFragment, donde se pedirá al usuario que seleccione la
     * tarjeta favorita.
     */
    public void showChangeFavoriteFragment() {

        // Each show method below follows the same pattern: a new fragment instance replaces the
        // host and is pushed under its TAG, so Back returns to the previous screen.
        NFCChangeFavoriteCardFragment nfcChangeFavoriteCardFragment = new NFCChangeFavoriteCardFragment();

        FragmentTransaction nfcChangeFavoriteFragmentTransition = fragmentManager.beginTransaction();
        nfcChangeFavoriteFragmentTransition.replace(R.id.flMainFragmentHost, nfcChangeFavoriteCardFragment, NFCChangeFavoriteCardFragment.TAG);
        nfcChangeFavoriteFragmentTransition.addToBackStack(NFCChangeFavoriteCardFragment.TAG);
        nfcChangeFavoriteFragmentTransition.commit();
    }

    /**
     * Muestra el fragmento DeleteCardFragment, donde se pedira al usuario que seleccione la tarjeta
     * a borrar.
     */
    public void showDeleteCardFragment() {

        NFCDeleteCardFragment nfcDeleteCardFragment = new NFCDeleteCardFragment();

        FragmentTransaction nfcDeleteCardFragmentTransition = fragmentManager.beginTransaction();
        nfcDeleteCardFragmentTransition.replace(R.id.flMainFragmentHost, nfcDeleteCardFragment, NFCDeleteCardFragment.TAG);
        nfcDeleteCardFragmentTransition.addToBackStack(NFCDeleteCardFragment.TAG);
        nfcDeleteCardFragmentTransition.commit();
    }

    /**
     * Muestra el fragment RegisterCardsFragment, donde se pide al usuario que registre las nuevas
     * tarjetas.
     */
    public void showRegisterCardsFragment() {

        NFCRegisterCardsFragment nfcRegisterCardsFragment = new NFCRegisterCardsFragment();

        FragmentTransaction nfcRegisterCardsFragmentTransition = fragmentManager.beginTransaction();
        nfcRegisterCardsFragmentTransition.replace(R.id.flMainFragmentHost, nfcRegisterCardsFragment, NFCRegisterCardsFragment.TAG);
        nfcRegisterCardsFragmentTransition.addToBackStack(NFCRegisterCardsFragment.TAG);
        nfcRegisterCardsFragmentTransition.commit();

    }

    /**
     * Muestra el fragment ResetPinFragment.
     */
    public void showResetPinFragment() {

        NFCResetPinFragment nfcResetPinFragment = new NFCResetPinFragment();

        FragmentTransaction nfcShowResetPinFragmentTransition = fragmentManager.beginTransaction();
        nfcShowResetPinFragmentTransition.replace(R.id.flMainFragmentHost, nfcResetPinFragment, NFCResetPinFragment.TAG);
        nfcShowResetPinFragmentTransition.addToBackStack(NFCResetPinFragment.TAG);
        nfcShowResetPinFragmentTransition.commit();
    }

    /**
     * Muestra el fragment ConfigurePinFragment.
     */
    public void showConfigurePinFragment() {

        NFCConfigurePinFragment nfcConfigurePinFragment = new NFCConfigurePinFragment();

        FragmentTransaction nfcConfigurePinFragmentTransition = fragmentManager.beginTransaction();
        nfcConfigurePinFragmentTransition.replace(R.id.flMainFragmentHost, nfcConfigurePinFragment, NFCConfigurePinFragment.TAG);
        nfcConfigurePinFragmentTransition.addToBackStack(NFCConfigurePinFragment.TAG);
        nfcConfigurePinFragmentTransition.commit();
    }

    /**
     * Muestra el fragmento DistributiveFragment.
     */
    public void showDistributiveFragment() {

        NFCDistributiveFragment nfcDistributiveFragment = new NFCDistributiveFragment();

        FragmentTransaction nfcShowDistributiveFragmentTransition = fragmentManager.beginTransaction();
        nfcShowDistributiveFragmentTransition.replace(R.id.flMainFragmentHost, nfcDistributiveFragment, NFCDistributiveFragment.TAG);
        nfcShowDistributiveFragmentTransition.addToBackStack(NFCDistributiveFragment.TAG);
        nfcShowDistributiveFragmentTransition.commit();
    }

    /**
     * Muestra el fragmento HelpFragment.
     */
    public void showHelpFragment() {

        NFCHelpFragment nfcHelpFragment = new NFCHelpFragment();

        FragmentTransaction nfcShowHelpFragmentTransition = fragmentManager.beginTransaction();
        nfcShowHelpFragmentTransition.replace(R.id.flMainFragmentHost, nfcHelpFragment, NFCHelpFragment.TAG);
        nfcShowHelpFragmentTransition.addToBackStack(NFCHelpFragment.TAG);
        nfcShowHelpFragmentTransition.commit();

    }

    /**
     * Inicia el flujo de pago con la tarjeta actual.
     */
    public void startPayActivity() {

        // Needs the alias LiveData to hold a CardEntry with card info; if anything in that chain
        // is null, the method returns without launching or saving anything.
        if (getViewModel() != null && getViewModel().getAlias() != null
                && getViewModel().getAlias().getValue() != null
                && getViewModel().getAlias().getValue().getCardInfo() != null) {

            Intent intent = new Intent(this, NFCPayCommonActivity.class);

            // The card's dcid is both sent to the pay activity and stored as the last paid card.
            String cardId = getViewModel().getAlias().getValue().getCardInfo().getDcid();
            intent.putExtra("EXTRA_CARD_ID", cardId);

            //Mandamos la imagen de la tarjeta a la actividad
            intent.putExtra("intent_info_configure_image_card", getViewModel().getAlias().getValue().getResultData());
            intent.putExtra("INTENT_KEY_SHOW_TITLE_NFC_PAY", true);

            //Guardo la tarjeta del ultimo pago
            preferences.setNfcLastCardPay(cardId);

            // Request code 5001 is matched in onActivityResult, where result 101 opens the pay
            // error dialog.
            startActivityForResult(intent, 5001);
        }

    }

    /**
     * Vuelve al fragmento distributivo tras el registro de las tarjetas.
     */
    public void onCardRegistered() {
        // Clears the stack and shows the distributive fragment, then confirms the registration
        // with a floating success message.
        popToDistributiveFragment();
        FloatingMessage.showSuccess(this, getString(R.string.nfc_authorization_new_card_success));
    }

    /**
     * Muestra el fragmento SuccessRegisterFragment.
     */
    public void showSuccessRegisterFragment() {

        NFCSuccessfulRegisterFragment nfcSuccessfulRegisterFragment = new NFCSuccessfulRegisterFragment();

        FragmentTransaction nfcSuccessRegisterFragmentTransition = fragmentManager.beginTransaction();
        nfcSuccessRegisterFragmentTransition.replace(R.id.flMainFragmentHost, nfcSuccessfulRegisterFragment,
                NFCSuccessfulRegisterFragment.TAG);
        nfcSuccessRegisterFragmentTransition.addToBackStack(NFCSuccessfulRegisterFragment.TAG);
        nfcSuccessRegisterFragmentTransition.commit();
    }

    /**
     * Muestra el fragmento SettingFragment, donde se mostrará la lista de las opciones de ajustes.
     */
    public void showSettingsFragment() {

        NFCSettingsFragment nfcSettingsFragment = new NFCSettingsFragment();

        FragmentTransaction nfcSettingsFragmentTransition = fragmentManager.beginTransaction();
        nfcSettingsFragmentTransition.replace(R.id.flMainFragmentHost, nfcSettingsFragment, NFCSettingsFragment.TAG);
        nfcSettingsFragmentTransition.addToBackStack(NFCSettingsFragment.TAG);
        nfcSettingsFragmentTransition.commit();
    }

    /**
     * Vacía la pila de fragmentos y vuelve a mostrar el fragmento distributivo.
     */
    public void popToDistributiveFragment() {
        // With a null name and POP_BACK_STACK_INCLUSIVE, every entry is popped; the pop is queued
        // ahead of the commit in showDistributiveFragment, so the distributive fragment ends up as
        // the only entry.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showDistributiveFragment();
    }

    public void refreshSession() {
        // Reloads the NFC profile without touching the back stack; the new step arrives through
        // getPan and is pushed over the current fragments.
        viewModel.refreshNfcSession();
    }

    /**
     * Vacía la pila de fragmentos y muestra CardsFragment.
     */
    public void showCardsFragment() {

        // Empties the stack first, so Back from the cards fragment leaves the NFC screens instead
        // of returning to earlier ones.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction nfcShowCardsFragmentTransition = fragmentManager.beginTransaction();
        nfcShowCardsFragmentTransition.replace(R.id.flMainFragmentHost, new NFCCardsFragment(), NFCCardsFragment.TAG);
        nfcShowCardsFragmentTransition.addToBackStack(NFCCardsFragment.TAG);
        nfcShowCardsFragmentTransition.commit();
    }

    /**
     * Unlike refreshSession, this queues pops for all existing entries before reloading, so the
     * step fragment posted afterwards lands on an empty stack.
     */
    public void resetSessionAndRefresh() {

        //Quito todos los backstacks, por si hubiese cosas apiladas
        popAllBackStack();

        //Reseteo todo el NFC
        viewModel.refreshNfcSession();

    }

    /**
     * Muestra el mensaje de resetNumberPinSuccess.
     */
    public void onPinReset() {
        // Pops two back-stack levels through the inherited popFragments before showing the success
        // message.
        popFragments(2);
        FloatingMessage.showSuccess(this, TextFormatUtils.getStringByName(NFCActivity.this, "nfc_reset_pin_success"));
    }

    /**
     * Se recibe el resultado de la actividad de pago.
     *
     * @param requestCode código del request que se le ha pedido a la actividad.
     * @param resultCode  resultado que devuelve la actividad.
     * @param data        datos que devuelve la actividad.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Result 101 from the pay activity opens the retry or exit dialog; any other result is
            // ignored.
            case 5001:

                // Mostrar el dialogo de que se ha producido un error en el pago
                if (resultCode == 101) {
                    showPayErrorDialog();
                }

                break;

            // A result of RESULT_OK relaunches payment, unless the activity is already finishing
            // or destroyed; any other result closes the activity.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {

                    // Guards against starting an activity from one that is going away.
                    if (!isFinishing() && !isDestroyed()) {
                        startPayActivity();
                    }

                } else {
                    //Finalizamos la activity
                    finish();
                }
                break;
        }
    }

    /**
     * Comprueba si de verdad se tiene permisos para ejecutar toda la activity. Si no tiene los permisos,
     * entonces se finaliza la activity.
     *
     * @param requestCode request que indica si da o no permiso
     * @param permissions permisos a comprobar
     * @param grantResults si le ha dado o no permisos
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 1001, issued by checkStoragePermission, is handled here; both SDK branches
        // behave the same way.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1001:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // The result arrays can be empty when the request is interrupted; that case
                    // counts as denied and finishes the activity.
                    if ((grantResults.length > 0) && (grantResults[0]
                            == PackageManager.PERMISSION_GRANTED)) {
                        initSession();
                    } else {
                        //Cerramos esto, como no tenemos el permiso
                        Log.e(TAG3, "l> Si no acepta los permisos, no podemos activar los servicios Contactless NFC. Lo mismo el telefono no tiene el permiso telefono.");
                        finish();
                    }
                } else {

                    if ((grantResults.length > 0) && (grantResults[0]
                            == PackageManager.PERMISSION_GRANTED)) {
                        initSession();
                    } else {
                        //Cerramos esto, como no tenemos el permiso
                        Log.e(TAG3, "l> Si no acepta los permisos, no podemos activar los servicios Contactless NFC. Lo mismo el telefono no tiene el permiso telefono.");
                        finish();
                    }
                }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.d(TAG3, "l> updateObservable");
        // Posts to the LiveData returned by isActive(); this activity itself does not observe it.
        viewModel.notifyUpdated();
    }

    /**
     * Finaliza la sesión y abre la actividad anónima.
     * <p>
     * Se muestra el mensaje de error por parametro.
     *
     * @param message mensaje a mostrar en la actividad anonima.
     */
    private void showAnonymousError(String message) {

        // Resets the application state only when the application is a UnicajaApplication.
        if (getApplication() instanceof UnicajaApplication) {
            ((UnicajaApplication) getApplication()).reset();
        }

        // Clears the session data before opening the anonymous screen, which receives the message
        // and an error flag.
        BizumHelper.clearSessionData((Context) this);
        final Intent intentUser = new Intent(this, AnonymousActivity.class);
        intentUser.putExtra("INTENT_KEY_MESSAGE", message);
        intentUser.putExtra("INTENT_KEY_ERROR", true);
        startActivity(intentUser);
        // Finishing here removes the NFC screens, so Back from the anonymous screen does not
        // return to them.
        finish();
    }

    /**
     * Muestra el fragment NFCAuthorizationFragment con los datos del pago.
     *
     * @param nfcPayData datos del pago efectuado por el usuario.
     */
    public void showNfcPayAuthorization(CardSlotC nfcPayData) {

        NFCAuthorizationFragment nfcAuthorizationFragment = new NFCAuthorizationFragment();

        Bundle bundle = new Bundle();
        // NFCAuthorizationFragment receives the pay data under this key with the title flag set to
        // true, whereas showSimulateResetPinAuthorization uses another key and sets the flag to
        // false.
        bundle.putSerializable("intent_key_nfc_pay", nfcPayData);
        bundle.putBoolean("intent_key_nfc_title_screen_authorization_sign", true);
        nfcAuthorizationFragment.setArguments(bundle);

        FragmentTransaction nfcAuthorizationFragmentTransition = fragmentManager.beginTransaction();
        nfcAuthorizationFragmentTransition.replace(R.id.flMainFragmentHost, nfcAuthorizationFragment,
                NFCAuthorizationFragment.TAG);
        nfcAuthorizationFragmentTransition.addToBackStack(NFCAuthorizationFragment.TAG);
        nfcAuthorizationFragmentTransition.commit();
    }

    /**
     * Funcion para borrar la tarjeta y mostrar el distribuidor.
     */
    public void onCardDeleted(boolean lastCard) {
        // The success message is shown before either branch, so it also appears when the activity
        // closes.
        FloatingMessage.showSuccess(this, R.string.nfc_delete_card_successfull);

        // Deleting the last card ends the NFC activity; otherwise the stack is reset to the
        // distributive fragment.
        if (lastCard) {
            finish();
        } else {
            popToDistributiveFragment();
        }
    }

    /**
     * En función del código de respuesta de ViewState, se muestra un mensaje u otro, e incluso se
     * finaliza al sesión.
     *
     * @param resultData error recibido del viewModel.
     */
    private void handleViewState(ErrorMessage resultData) {
        final AppPreferences preferences = AppPreferences.getInstance(this);

        // Code 5 always closes the session; codes 6 and 7 leave the NFC section only when the
        // message is dismissable, and all other codes are shown in place.
        if (resultData.getCode() == 5) {
            showSessionClosedError();
        } else if ((resultData.getCode() != 6 && resultData.getCode() != 7) || !resultData.isDismissable()) {
            // Los códigos 0 y 1 no muestran nada
            if (resultData.getCode() != 0 && resultData.getCode() != 1) {
                // Before the error is shown, the stored CECA session is marked closed and its
                // timestamp reset to 0.
                preferences.setCecaSessionOpenBizum(false);
                preferences.setCecaSessionLastTimestampOpenBizum(0L);
                showError(new ServiceError("", resultData.getMessage()));
            }
        } else {
            showAnonymousError(resultData.getMessage());
        }
    }

    /**
     * Muestra NFCAuthorizationFragment con los datos del reseteo del pin.
     *
     * @param resetPinData datos recibidos del fragment ResetPinFragment.
     */
    public void showSimulateResetPinAuthorization(CardSlotA resetPinData) {

        NFCAuthorizationFragment nfcAuthorizationFragment = new NFCAuthorizationFragment();

        Bundle bundle = new Bundle();
        // Uses the reset-pin key and sets the title flag to false, so the shared authorization
        // fragment can tell this flow apart from the pay authorization.
        bundle.putSerializable("intent_key_nfc_simulate_reset_pin_data", resetPinData);
        bundle.putBoolean("intent_key_nfc_title_screen_authorization_sign", false);
        nfcAuthorizationFragment.setArguments(bundle);

        FragmentTransaction nfcAuthorizationFragmentTransition = fragmentManager.beginTransaction();
        nfcAuthorizationFragmentTransition.replace(R.id.flMainFragmentHost, nfcAuthorizationFragment,
                NFCAuthorizationFragment.TAG);
        nfcAuthorizationFragmentTransition.addToBackStack(NFCAuthorizationFragment.TAG);
        nfcAuthorizationFragmentTransition.commit();
    }

    /**
     * Muestra NFCAuthorizationRegisterCardFragment, donde se podrá autorizar la tarjeta.
     *
     * @param simulateCardData datos de la tarjeta a registrar.
     */
    public void showRegisterCardAuthorization(CardSlotB simulateCardData) {

        NFCAuthorizationRegisterCardFragment nfcAuthorizationRegisterCardFragment = new NFCAuthorizationRegisterCardFragment();

        Bundle bundle = new Bundle();
        // The card to register travels as a Serializable argument under this key.
        bundle.putSerializable("intent_key_nfc_simulate_card", simulateCardData);
        nfcAuthorizationRegisterCardFragment.setArguments(bundle);

        FragmentTransaction nfcAuthorizationFragmentTransition = fragmentManager.beginTransaction();
        nfcAuthorizationFragmentTransition.replace(R.id.flMainFragmentHost, nfcAuthorizationRegisterCardFragment,
                NFCAuthorizationRegisterCardFragment.TAG);
        nfcAuthorizationFragmentTransition.addToBackStack(NFCAuthorizationRegisterCardFragment.TAG);
        nfcAuthorizationFragmentTransition.commit();
    }

    /**
     * Guarda los datos de la nueva tarjeta favorita y vuelve al distribuidor.
     *
     * @param cardEntry datos de la tarjeta favorita seleccionada.
     */
    public void onFavoriteChanged(CardEntry cardEntry) {

        // Each favourite-card preference is filled from the CardEntry getter paired with it here;
        // they are all written before the stack is reset and the success message appears.
        preferences.setNfcFavouriteCardCodType(cardEntry.getLoading());
        preferences.setNfcFavouriteCardCodeImage(cardEntry.getCardNumber());
        preferences.setNfcFavouriteCardBrand(cardEntry.getCardId());

        popToDistributiveFragment();
        FloatingMessage.showSuccess(this, R.string.nfc_change_favorite_card_successfull);
    }
}
