/*
 * Payment screen shown while the wallet library pays with a card. onCreate sets up the view model
 * and its observers, starts a looping wave animation, and decides whether the pinpad stays
 * visible. It also registers with NfcStateObservable and reads the intent extras for the card
 * image and title. Every resume checks the device lock and may prompt the user. Changes signalled
 * by NfcStateObservable clear pending state in the view model. The registration is undone in
 * onDestroy.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pay;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import es.obvatro.mpa.WalletManager;
import es.obvatro.mpa.models.UICard;
import es.obvatro.mpa.models.UIPayment;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.dialog.CustomDialog;
import es.dalbevik.unicajamovil.bizum.ui.dialog.CustomDialogBuilder;
import es.dalbevik.unicajamovil.bizum.ui.dialog.alert.CustomAlertDialog;
import es.dalbevik.unicajamovil.bizum.ui.dialog.alert.CustomAlertDialogBuilder;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NfcStateObservable;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pay.base.NFCPayBizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.nfc.payresult.NFCPayResultActivity;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.ui.base.AppViewModelFactory;
import es.dalbevik.unicajamovil.card.model.CardPaymentInfo;
import es.dalbevik.unicajamovil.card.model.filter.CardSummary;
import es.dalbevik.unicajamovil.bizum.helpers.RotationTransformation;

import java.util.Observable;
import java.util.Observer;

/**
 * Card payment screen. Base-class callbacks report each payment stage: confirmed success opens the
 * result screen, each failing stage goes to handleStageFailure, and intermediate stages only log or
 * keep loading on.
 */
public class NFCPayCommonActivity extends NFCPayBizumBaseActivity implements Observer {

    /**
     * Log tag for this class; every message carries an "l>" prefix.
     */
    private static final String TAG4 = NFCPayCommonActivity.class.getSimpleName();
    FrameLayout cecaHceCardLayoutPinpad;
    ImageView ivCard;
    TextView tvTitle;
    ImageView ivNfcIcon;
    LottieAnimationView lottieAnimationPayCard;

    private CustomDialog errorDialog;
    private NFCPayViewModel payViewModel;
    private CardSummary cardImageInfo;
    /**
     * Stays false unless the intent carries INTENT_KEY_SHOW_TITLE_NFC_PAY; it controls the title
     * and NFC icon visibility.
     */
    private boolean showTitle = false;
    private CustomAlertDialog alertDialog;

    /**
     * Gates logCard, logPayment and logSecurityAlert; while false they write nothing, so card and
     * payment fields are not logged.
     */
    private boolean debugLogs = false;
    /**
     * Decides in handleStageFailure between the retry dialog and finishing with result 101; it
     * starts false.
     */
    private boolean canRetry = false;

    /**
     * Runs on every resume. With no secure lock set, a dialog offers to open the security
     * settings. With the keyguard currently locked, a dialog asks the user to unlock. Both checks
     * run independently. The latest dialog built is kept in alertDialog.
     */
    private void checkKeyguardSecurity() {
        KeyguardManager kg = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean isSecure = kg.isKeyguardSecure();
        boolean isScreenLocked = kg.isKeyguardLocked();

        Log.d(TAG4, "l> Secure: " + isSecure + " locked: " + isScreenLocked);

        if (!isSecure) {
            CustomAlertDialogBuilder builder;
            builder = new CustomAlertDialogBuilder(this, R.layout.alert_dialog);
            builder.setMessage(getString(R.string.nfc_message_need_method_block));
            builder.setPositiveText(getString(R.string.nfc_message_need_nfc_button_positive));

            // The listener is set before the dialog exists, so a one-element array gives the
            // lambda an effectively final slot that is filled after build.
            final CustomAlertDialog[] securityDialog = new CustomAlertDialog[1];
            builder.setPositiveListener(view -> {
                securityDialog[0].dismiss();
                startActivity(new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
            });

            alertDialog = builder.build();
            securityDialog[0] = alertDialog;
            alertDialog.show();
        }

        if (isScreenLocked) {
            CustomAlertDialogBuilder builder;
            builder = new CustomAlertDialogBuilder(this, R.layout.alert_dialog);
            builder.setMessage(getString(R.string.nfc_message_need_unblock));
            builder.setPositiveText(getString(R.string.nfc_message_need_nfc_button_positive));

            // Dismisses whatever alertDialog holds when the button is tapped, which is this dialog
            // unless another one has replaced it since.
            builder.setPositiveListener(view -> {
                alertDialog.dismiss();
            });

            alertDialog = builder.build();
            alertDialog.show();
        }
    }

    /**
     * The favourite card saved in preferences gives the defaults. A CardSummary passed as an extra
     * overrides all three values. Its masked number, holder name and expiry become the type code,
     * image code and brand. The type code picks the fallback drawable, and the image code picks
     * the remote image.
     */
    private void configureCardImage() {
        AppPreferences preferences = AppPreferences.getInstance(this);
        String codtipotarjeta = preferences.getNfcFavouriteCardCodType();
        String codeImagen = preferences.getNfcFavouriteCardCodeImage();
        String brand = preferences.getNfcFavouriteCardBrand();

        if (cardImageInfo != null) {
            //Tenemos algo que coger de extras preferencia a lo que tenemos en globals, si es que tenemos algo en ambos lugares.
            codtipotarjeta = cardImageInfo.getMaskedNumber();
            codeImagen = cardImageInfo.getHolderName();
            brand = cardImageInfo.getExpiry();
            Log.d(TAG4, "l> Cargamos los datos de la imagen de la tarjeta que hemos recibido por extras");
        } else {
            //No tenemos nada que coger de los extras, Vamos a globals si tenemos algo guardado
            Log.d(TAG4, "l> Cargamos los datos de la imagen de la tarjeta que tenemos guardada como favorita");
        }

        Log.i(TAG4, "l> configureImageCard codtipotarjeta: " + codtipotarjeta + " codeImagen: " + codeImagen);
        int finalId = R.drawable.card_default_debit;
        // Worked cases: type "2" with brand "v" is uppercased to "V" and gives
        // card_default_credit_visa. Type "P" with brand "M", or any other brand, gives
        // card_default_credit. Type "4" gives card_default_prepaid. Type "1", "ETC" or anything
        // else keeps card_default_debit.
        switch (codtipotarjeta) {
            case "P":
            case "2":
                //credito VISA o MASTERCARD
                finalId = R.drawable.card_default_credit;
                if (brand.toUpperCase().equals("M")) {
                    finalId = R.drawable.card_default_credit;
                } else if (brand.toUpperCase().equals("V")) {
                    finalId = R.drawable.card_default_credit_visa;
                }
                break;
            case "4":
                //prepago VISA o MASTERCARD
                finalId = R.drawable.card_default_prepaid;
                break;
            case "1":
                //Debito MASTERCARD
            case "ETC":
            default:
        }

        // The image URL is built from the image code and rotated 90 degrees. If loading fails,
        // Glide shows the finalId drawable chosen above.
        RequestBuilder<Drawable> r = Glide.with(this).load("https://www.bank.example/content/dam/bank/privada/tarjetas/IMG_" + codeImagen + "_2x.jpg");
        r.apply(new RequestOptions()
                .transform(new RotationTransformation(90.0F)));
        r.apply(new RequestOptions().error(finalId));
        r.into(ivCard);
    }

    /**
     * INVISIBLE rather than GONE keeps the pinpad's space, so the layout does not shift.
     */
    private void hidePinpad() {
        cecaHceCardLayoutPinpad.setVisibility(View.INVISIBLE);
    }

    private void observePayViewModel() {
        payViewModel.getErrorData().observe(this, throwable -> {
            handleThrowable(throwable);
        });

        payViewModel.getLoading().observe(this, loading -> {
            setLoading(loading);
        });

        payViewModel.getResultData().observe(this, serviceError -> {
            showError(serviceError);
        });
    }

    /**
     * Scoped to this activity, so the view model is shared by its observers and update() and
     * survives configuration changes.
     */
    private void initViewModel() {
        AppViewModelFactory factory = ViewModelFactory.create(getApplicationContext());
        payViewModel = ViewModelProviders.of(this, factory).get(NFCPayViewModel.class);
    }

    /**
     * Retry recreates the activity, which runs onCreate again with the same intent; close and exit
     * both just finish.
     */
    private void showErrorDialog() {
        CustomDialogBuilder builder;
        builder = new CustomDialogBuilder(NFCPayCommonActivity.this, R.layout.dialog_vertical_buttons);
        builder.setTitle(getString(R.string.nfc_pay_error_title));
        builder.setMessage(getString(R.string.nfc_pay_error_message));
        builder.setPositiveText(getString(R.string.nfc_pay_error_button_retry));
        builder.setNegativeText(getString(R.string.nfc_pay_error_button_exit));

        builder.setCloseListener(view -> {
            errorDialog.dismiss();
            finish();
        });

        builder.setPositiveListener(view -> {
            errorDialog.dismiss();
            recreate();
        });

        builder.setNegativeListener(view -> {
            errorDialog.dismiss();
            finish();
        });

        errorDialog = builder.build();
        errorDialog.show();
    }

    /**
     * On each resume, sets up the status bar and toolbar; the toolbar part is skipped when
     * unicajaBancoToolBar is null. Close and back both route to onBackPressed; the other right
     * button does nothing.
     */
    @Override
    protected void onScreenResumed() {

        Log.d(TAG4, "l> configureToolbar");
        // Sets the status bar colour before the toolbar check, so it applies even when there is no
        // toolbar.
        StatusBarUtils.setStatusBarColor(this, R.color.verdeOscuro, true);

        if (unicajaBancoToolBar != null) {
            unicajaBancoToolBar.setVisibility(View.VISIBLE);
            unicajaBancoToolBar.setNormalText(getString(R.string.nfc_pay_toolbar));
            unicajaBancoToolBar.setNormalShowBack(false);
            unicajaBancoToolBar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(this, R.drawable.va_close));
            unicajaBancoToolBar.setNormalBackgroundColor(ContextCompat.getColor(this, R.color.negro));
            unicajaBancoToolBar.setNormalForegroundColor(ContextCompat.getColor(this, R.color.white));
            unicajaBancoToolBar.setNormalButtonsHandler(new NormalButtonsHandler() {

                @Override
                public void onRightRightClick() {
                    onBackPressed();
                }

                @Override
                public void onBackClick() {
                    onBackPressed();
                }

                @Override
                public void onRightLeftClick() {

                }
            });
        }
    }

    /**
     * Always stops the loading indicator. Without retry, result code 101 tells the calling screen
     * the payment did not complete before this one closes.
     */
    public void handleStageFailure() {
        setLoading(false);
        if (canRetry) {
            showErrorDialog();
        } else {
            setResult(101, new Intent());
            finish();
        }
    }

    /**
     * The payment details travel under "intent_key_nfc_pay_model". Finishing here removes this
     * screen, so back from the result screen does not return to it.
     */
    public void openResultScreen(CardPaymentInfo cardPaymentInfo) {
        setLoading(false);
        Intent intent = new Intent(this, NFCPayResultActivity.class);
        intent.putExtra("intent_key_nfc_pay_model", cardPaymentInfo);
        startActivity(intent);
        finish();
    }

    /**
     * PIN entry only logs; the payment flow continues in the wallet library.
     */
    @Override
    protected void enteringPin(UICard uiCard, UIPayment uiPayment, boolean securityAlert) {
        Log.d(TAG4, "l> enteringPin");
        logSecurityAlert(uiCard, uiPayment, securityAlert);
    }

    @Override
    protected void fingerprintEntering(UICard uiCard, UIPayment uiPayment, boolean securityAlert) {
        Log.d(TAG4, "l> fingerprintEntering");
        logSecurityAlert(uiCard, uiPayment, securityAlert);
    }

    /**
     * A missing PIN ends the payment like any other failing stage.
     */
    @Override
    protected void noPinError(UICard uiCard) {
        Log.d(TAG4, "l> noPinError");
        logCard(uiCard);
        handleStageFailure();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
        observePayViewModel();

        // The animation loops until the activity goes away.
        lottieAnimationPayCard.setAnimation("nfc_card_pay_wave_white_lottie_old.json");
        lottieAnimationPayCard.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationPayCard.playAnimation();

        // A PIN already pending (the terminal's tap opened this screen) keeps the pinpad CardActivity showed.
        if (!WalletManager.INSTANCE.isPinPending()) hidePinpad();
        // Registration is paired with deleteObserver in onDestroy, so the observable does not keep
        // a destroyed activity.
        NfcStateObservable.getInstance().addObserver(this);
        // cardImageInfo must be read before configureCardImage runs at the end of onCreate, which
        // uses it to override the saved favourite.
        if (getIntent().hasExtra("intent_info_configure_image_card")) {
            cardImageInfo = (CardSummary) getIntent().getSerializableExtra("intent_info_configure_image_card");
        }

        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().hasExtra("INTENT_KEY_SHOW_TITLE_NFC_PAY")) {
            showTitle = getIntent().getBooleanExtra("INTENT_KEY_SHOW_TITLE_NFC_PAY", false);
        }

        // INVISIBLE keeps the space of the title and icon, so the card image does not move between
        // the two modes.
        if (showTitle) {
            tvTitle.setVisibility(View.VISIBLE);
            ivNfcIcon.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
            ivNfcIcon.setVisibility(View.INVISIBLE);
        }
        configureCardImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the security settings checks the lock state
        // again.
        checkKeyguardSecurity();
    }

    @Override
    protected void onDestroy() {
        NfcStateObservable.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void paymentCanceled(UICard uiCard, UIPayment uiPayment) {
        Log.d(TAG4, "l> paymentCanceled");
        logPayment(uiCard, uiPayment);
        handleStageFailure();
    }

    @Override
    protected void paymentConfirmedError(UICard uiCard, UIPayment uiPayment) {
        Log.d(TAG4, "l> paymentConfirmedError");
        logPayment(uiCard, uiPayment);
        handleStageFailure();
    }

    /**
     * Only a confirmed success leads to the result screen, carrying the card and payment data.
     */
    @Override
    protected void paymentConfirmedSuccess(UICard uiCard, UIPayment uiPayment) {
        Log.d(TAG4, "l> paymentConfirmedSuccess");
        logPayment(uiCard, uiPayment);
        setLoading(false);
        openResultScreen(new CardPaymentInfo(uiCard, uiPayment));
    }

    @Override
    protected void paymentDeclined(UICard uiCard, UIPayment uiPayment) {
        Log.d(TAG4, "l> paymentDeclined");
        logPayment(uiCard, uiPayment);
        handleStageFailure();
    }

    @Override
    protected void paymentFailed(UICard uiCard, UIPayment uiPayment) {
        Log.d(TAG4, "l> paymentFailed");
        logPayment(uiCard, uiPayment);
        handleStageFailure();
    }

    /**
     * Only logs; the screen stays open waiting for a later stage.
     */
    @Override
    protected void paymentNotStarted(UICard uiCard) {
        Log.d(TAG4, "l> paymentNotStarted");
        logCard(uiCard);
    }

    @Override
    protected void paymentOnlineSuccessful(UICard uiCard, UIPayment uiPayment) {
        Log.d(TAG4, "l> paymentOnlineSuccessful");
        logPayment(uiCard, uiPayment);
        // Loading stays on until a confirmed outcome arrives; paymentConfirmedSuccess and
        // handleStageFailure both switch it off.
        setLoading(true);
    }

    @Override
    protected void paymentSuccessful(UICard uiCard, UIPayment uiPayment) {
        // Like the online stage, loading stays on until a confirmed success or a failing stage
        // turns it off.
        Log.d(TAG4, "l> paymentSuccessful");
        logPayment(uiCard, uiPayment);
        setLoading(true);
    }

    @Override
    protected void paymentTimeout(UICard uiCard, UIPayment uiPayment) {
        Log.d(TAG4, "l> paymentTimeout");
        logPayment(uiCard, uiPayment);
        handleStageFailure();
    }

    /**
     * Returns the layout of this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc_pay_main;
    }

    @Override
    protected void uiInitialization() {
        Log.d(TAG4, "l> uiInitialization");
    }

    /**
     * Any notification from NfcStateObservable clears the view model's pending state; the argument
     * is not used.
     */
    @Override
    public void update(Observable o, Object arg) {
        Log.d(TAG4, "l> updateObservable");
        payViewModel.clearPending();
    }

    /**
     * Only logs; the screen keeps waiting for the next tap.
     */
    @Override
    protected void waitingSecondTap(UICard uiCard, UIPayment uiPayment) {
        Log.d(TAG4, "l> waitingSecondTap");
        logPayment(uiCard, uiPayment);
    }

    /**
     * Null-safe: a null card is logged as such instead of being dereferenced.
     */
    private void logCard(UICard uiCard) {
        if (debugLogs) {
            if (uiCard != null) {
                Log.d(TAG4, "l> uiCard alias: " + uiCard.getAlias());
                Log.d(TAG4, "l> uiCard pan: " + uiCard.getPan());
                Log.d(TAG4, "l> uiCard realPan: " + uiCard.getRealPan());
                Log.d(TAG4, "l> uiCard expirationDate: " + uiCard.getExpirationDate());
                Log.d(TAG4, "l> uiCard image: " + uiCard.getImage());
                Log.d(TAG4, "l> uiCard favorite: " + uiCard.isFavorite());
                Log.d(TAG4, "l> uiCard brand: " + uiCard.getBrand());
                Log.d(TAG4, "l> uiCard brandIcon: " + uiCard.getBrandIcon());
            } else {
                Log.d(TAG4, "l> uiCard es nulo");
            }
        }
    }

    /**
     * Logs the card first, then the payment fields, and handles a null payment the same way.
     */
    private void logPayment(UICard uiCard, UIPayment uiPayment) {
        if (debugLogs) {
            logCard(uiCard);
            if (uiPayment != null) {
                Log.d(TAG4, "l> uiPayment activity: " + uiPayment.getActivity());
                Log.d(TAG4, "l> uiPayment merchant: " + uiPayment.getMerchant());
                Log.d(TAG4, "l> uiPayment amount: " + uiPayment.getAmount());
                Log.d(TAG4, "l> uiPayment dateTime: " + uiPayment.getDateTime());
                Log.d(TAG4, "l> uiPayment authorizationNumber: " + uiPayment.getAuthorizationNumber());
                Log.d(TAG4, "l> uiPayment rejectionCause: " + uiPayment.getRejectionCause());
                Log.d(TAG4, "l> uiPayment rejectionCode: " + uiPayment.getRejectionCode());
                Log.d(TAG4, "l> uiPayment concept: " + uiPayment.getConcept());
            } else {
                Log.d(TAG4, "l> uiPayment es nulo");
            }
        }
    }

    /**
     * Used by the PIN and fingerprint stages to log the card, the payment and the security-alert
     * flag together.
     */
    private void logSecurityAlert(UICard uiCard, UIPayment uiPayment, boolean securityAlert) {
        if (debugLogs) {
            logPayment(uiCard, uiPayment);
            Log.d(TAG4, "l> securityAlert: " + securityAlert);
        }
    }
}
