/*
 * Runs the login screen inside AnonymousActivity and switches one data-bound layout between three
 * forms: username and password (body), password only for a stored user (footer), and biometric
 * (header). onCreateView inflates the binding and builds the fonts and two
 * ProgressAnimationListener objects. onActivityCreated runs after it, so it can attach those
 * listeners, apply the TPP visibility rules and the greeting, and pick the first form. Layout
 * clicks come back through bind, because the fragment is the binding's presenter. Each form
 * cancels the activity's current animation and registers its own animated views with the activity;
 * the password-only and biometric forms also register their loading animation.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.FormButtonsBinding;
import es.dalbevik.unicajamovil.binding.GreetingBinding;
import es.dalbevik.unicajamovil.binding.LottieActionBinding;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.DirectAccessUtils;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.activities.BrowserActivity;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.DisconnectionDialog;
import es.dalbevik.unicajamovil.components.UnicajaBancoGreetingView;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.ui.widgets.ProgressAnimationListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AccessFragment extends Fragment implements ViewBinder<Void> {

    /**
     * Set once in onCreateView and stays null if inflation returned null; onActivityCreated and
     * bind do nothing in that case.
     */
    private GreetingBinding binding = null;
    private Typeface typefaceItalic = null;
    private Typeface typefaceRegular = null;
    /**
     * Built in onCreateView with the progress range 0.43 to 0.65 and attached to the footer
     * animation; fingerprintAnimationFull uses 0.43 to 0.88 and is attached to the header
     * animation.
     */
    private ProgressAnimationListener fingerprintAnimation = null;
    private ProgressAnimationListener fingerprintAnimationFull = null;

    /**
     * Shows only the body form and the action button, and hides header and footer. The button bar
     * and action button become the activity's animated views; no loading animation is assigned in
     * this form.
     */
    private void showCredentialsForm(final AnonymousActivity activity, final GreetingBinding binding) {

        if (activity.getAnimationView() != null) {
            activity.getAnimationView().cancelAnimation();
        }

        binding.footerView.getRoot().setVisibility( View.GONE );
        binding.headerView.getRoot().setVisibility( View.GONE );

        ArrayList<View> animatedViews = new ArrayList<View>();
        animatedViews.add( binding.bodyView.buttonBar );
        animatedViews.add( binding.actionButton );

        activity.registerAnimatedViews( animatedViews );

        binding.actionButton.setVisibility( View.VISIBLE );
        binding.bodyView.getRoot().setVisibility( View.VISIBLE );

    }

    /**
     * Shows only the footer form. Its actions layout is registered for animation and its loading
     * animation is handed to the activity, which then starts at progress 0.43, the lower bound of
     * both listener ranges.
     */
    private void showFingerprintForm(final AnonymousActivity activity, final GreetingBinding binding) {

        if (activity.getAnimationView() != null) {
            activity.getAnimationView().cancelAnimation();
        }

        binding.bodyView.getRoot().setVisibility( View.GONE );
        binding.headerView.getRoot().setVisibility( View.GONE );

        ArrayList<View> animatedViews = new ArrayList<View>();
        animatedViews.add( binding.footerView.actionsLayout );

        activity.registerAnimatedViews( animatedViews );

        // The tertiary footer button shows only while biometric login is available, so the user
        // can leave the password form for the biometric one.
        if (activity.isBiometricLoginAvailable()) {
            binding.footerView.tertiaryButton.setVisibility( View.VISIBLE );
        } else {
            binding.footerView.tertiaryButton.setVisibility( View.GONE );
        }

        binding.actionButton.setVisibility( View.GONE );
        binding.footerView.getRoot().setVisibility( View.VISIBLE );

        activity.setLoadingAnimation( this.binding.footerView.loadingAnimation );

        activity.getAnimationView().setProgress( 0.43F );

    }

    /**
     * Sends an ACTION_VIEW intent for a fixed address, which the system resolves to whatever app
     * handles web links.
     */
    private void openUnicajaWebsite() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example")));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );

        // Does nothing unless the host is AnonymousActivity and the binding was inflated; the same
        // AppPreferences instance feeds both the greeting and the choice of first form.
        if (getActivity() instanceof AnonymousActivity) {
            final AnonymousActivity activity = (AnonymousActivity) getActivity();
            final AppPreferences prefs = AppPreferences.getInstance( getActivity() );

            if (this.binding != null) {

                // These listeners were created in onCreateView, which the fragment lifecycle runs
                // before this method, so they are already built when attached here.
                this.binding.footerView.loadingAnimation.addAnimatorUpdateListener( fingerprintAnimation );
                this.binding.headerView.loadingAnimation.addAnimatorUpdateListener( fingerprintAnimationFull );

                // A speed of 3 plays both loading animations three times faster than normal.
                this.binding.footerView.loadingAnimation.setSpeed( 3f );
                this.binding.headerView.loadingAnimation.setSpeed( 3f );

                // With TPP active, the greeting, container, footer quaternary button and body
                // second and third buttons hide, while the footer and header secondary buttons and
                // the body fourth button show. With TPP inactive it is exactly the reverse.
                this.binding.greetingView.setVisibility(TppRedirectManager.isTppActive() ? View.GONE : View.VISIBLE);
                this.binding.footerView.secondaryButton.setVisibility(TppRedirectManager.isTppActive() ? View.VISIBLE : View.GONE);
                this.binding.footerView.quaternaryButton.setVisibility(TppRedirectManager.isTppActive() ? View.GONE : View.VISIBLE);
                this.binding.bodyView.fourthButton.setVisibility(TppRedirectManager.isTppActive() ? View.VISIBLE : View.GONE);
                this.binding.bodyView.secondButton.setVisibility(TppRedirectManager.isTppActive() ? View.GONE : View.VISIBLE);
                this.binding.bodyView.thirdButton.setVisibility(TppRedirectManager.isTppActive() ? View.GONE : View.VISIBLE);
                this.binding.headerView.secondaryButton.setVisibility(TppRedirectManager.isTppActive() ? View.VISIBLE : View.GONE);
                this.binding.container.setVisibility(TppRedirectManager.isTppActive() ? View.GONE : View.VISIBLE);

                // A greeting is built only when getSecretValueThree returns a value; without one
                // the greeting view keeps its layout defaults and the action button is not hidden
                // here.
                String userName = null;
                if (prefs != null) {
                    userName = prefs.getSecretValueThree();
                }
                if (userName != null) {

                    // HOUR_OF_DAY runs from 0 to 23 in the device time zone, so a check at 21:30
                    // passes 21 to getGreetingByHour.
                    int hour = GregorianCalendar.getInstance().get( Calendar.HOUR_OF_DAY );

                    String greeting = getString( ResourceUtils.getGreetingByHour( getResources(), hour, R.string.access_greeting_hello ) );

                    this.binding.actionButton.setVisibility( View.GONE );
                    this.binding.greetingView.setGreeting( greeting, userName );

                    this.binding.greetingView.setGreetingViewChangeUser(new UnicajaBancoGreetingView.OnChangeUserClickListener() {
                        @Override
                        public void onChangeUser() {
                            // Aqui se gestiona el cambio de usuario
                            DialogBuilder dialog = DisconnectionDialog.newInstance();
                            // The dialog needs the activity to show itself; only accepting it
                            // changes state, because onClose and onCancel are empty.
                            dialog.setActivity(activity);
                            dialog.setListener(new DialogActionListener() {
                                @Override
                                public void onAccept(String data) {
                                    // Changing user runs changeUser, clears the network session
                                    // and direct access, then turns biometric auth off for the
                                    // next start.
                                    activity.changeUser();
                                    OkHttpClientFactory.clearSession();
                                    DirectAccessUtils.clearDirectAccess(getContext());
                                    SecurityKeyManager securityKeyManager = new SecurityKeyManager(getContext());
                                    securityKeyManager.setAuthEnabled(false);
                                }

                                @Override
                                public void onClose(String data) {

                                }

                                @Override
                                public void onCancel(String data) {

                                }
                            });
                            dialog.show("");
                        }
                    });
                }

                // Hints get the italic font and typed text gets the regular one, on all three
                // password and username fields.
                applyTypefaces( this.binding.bodyView.secondInputLayout, typefaceItalic, typefaceRegular );
                applyTypefaces( this.binding.bodyView.firstInputLayout, typefaceItalic, typefaceRegular );
                applyTypefaces( this.binding.footerView.inputLayout, typefaceItalic, typefaceRegular );

                this.binding.scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Fires only when the scroll view's bottom edge moves up, for example from
                        // 1800 to 1100 pixels. It then scrolls to the bottom so the lowest fields
                        // and buttons stay in view.
                        if (bottom < oldBottom) {
                            AccessFragment.this.binding.scrollView.smoothScrollTo( 0, AccessFragment.this.binding.scrollView.getBottom() );
                        }
                    }
                });

                // The first form is picked in a fixed order: biometric if available, else
                // password-only when getSecretValueOne is stored, else the full credentials form.
                // Example: biometric unavailable and a stored value give the footer form.
                if (activity.isBiometricLoginAvailable()) {
                    showBiometricPrompt( activity, this.binding );
                } else {
                    if (prefs != null && prefs.getSecretValueOne() != null) {
                        showFingerprintForm( activity, this.binding );
                    } else {
                        showCredentialsForm( activity, this.binding );
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.binding = DataBindingUtil.inflate( inflater, R.layout.fragment_access, container, false );

        View view = null;

        if (this.binding != null) {
            // Registering this fragment as presenter is what routes layout clicks into bind.
            this.binding.setPresenter( this );
            view = this.binding.getRoot();
        }

        // Fonts and animation listeners are created only under AnonymousActivity; otherwise they
        // stay null.
        if (getActivity() instanceof AnonymousActivity) {
            final AnonymousActivity activity = (AnonymousActivity) getActivity();
            this.typefaceItalic = ResourcesCompat.getFont(activity, R.font.barlow_italic);
            this.typefaceRegular = ResourcesCompat.getFont(activity, R.font.barlow_regular);

            this.fingerprintAnimation = new ProgressAnimationListener( activity, 0.43F, 0.65F );
            this.fingerprintAnimationFull = new ProgressAnimationListener( activity, 0.43F, 0.88F );
        }

        return view;
    }

    /**
     * The TextInputLayout's typeface styles the hint, and the inner EditText gets its own typeface
     * for the typed text. Nothing is styled on the EditText when the layout has none.
     */
    private void applyTypefaces(TextInputLayout input, Typeface hintTypeface, Typeface textTypeface) {
        input.setTypeface( hintTypeface );
        if (input.getEditText() != null) {
            EditText text = input.getEditText();
            if (text != null) {
                text.setTypeface( textTypeface );
            }
        }
    }

    @Override
    public void bind(View view, Void data) {

        // Clicks are ignored when the host is not AnonymousActivity or the binding is missing;
        // unknown view ids fall through to default.
        if (getActivity() instanceof AnonymousActivity) {
            final AnonymousActivity activity = (AnonymousActivity) getActivity();

            if (this.binding != null) {
                switch (view.getId()) {
                    case R.id.btnIAFFAcceder:
                        validateCredentials( activity, this.binding.bodyView );
                        break;
                    case R.id.btnIAFFForgotPassword:
                        // The network session is cleared before BrowserActivity opens a path under
                        // WebViewUtils.getBaseUrl(). The address and title colours travel as
                        // extras keyed urlArgument, titleBackGround and titleTextColor.
                        OkHttpClientFactory.clearSession();
                        Intent forgotPasswordIntent = new Intent(activity, BrowserActivity.class);
                        forgotPasswordIntent.putExtra("urlArgument", WebViewUtils.getBaseUrl() + "/recuperar-clave/identificacion-de-usuario?platform=app");
                        forgotPasswordIntent.putExtra("titleBackGround", "blanco");
                        forgotPasswordIntent.putExtra("titleTextColor", "negro");
                        startActivity(forgotPasswordIntent);
                        break;

                    // Opens BrowserActivity the same way but leaves the network session as it is.
                    case R.id.btnIAFFWithoutAccess: {
                        Intent enrollmentIntent = new Intent(activity, BrowserActivity.class);
                        enrollmentIntent.putExtra("urlArgument", WebViewUtils.getBaseUrl() + "/enrollment/identificacion-de-usuario");
                        enrollmentIntent.putExtra("titleBackGround", "blanco");
                        enrollmentIntent.putExtra("titleTextColor", "negro");
                        startActivity(enrollmentIntent);
                        break;
                    }
                    case R.id.btnIAFPIntroduceHuella:
                        // Progress below 0.53 is treated as not yet past the start: it is reset to
                        // 0.43 and the activity re-runs initViewModels. Example: at 0.45 the flow
                        // restarts, while at 0.60 the animation jumps to 0.88, the end of
                        // fingerprintAnimationFull's range.
                        if (this.binding.headerView.loadingAnimation.getProgress() < 0.53000003F) {
                            this.binding.headerView.loadingAnimation.setProgress( 0.43F );
                            activity.initViewModels();
                        } else {
                            this.binding.headerView.loadingAnimation.setProgress( 0.88F );
                        }

                        break;
                    case R.id.btnIAFPFAccessWithPass:
                        // Leaves the biometric header and shows the password-only footer form.
                        showFingerprintForm( activity, this.binding );
                        break;

                    case R.id.btnIAMFFingerPrint:
                        showBiometricPrompt( activity, this.binding );

                        break;
                    case R.id.btnIAMFAcceder:
                        // Checks the footer's password against the stored user rather than reading
                        // a typed username.
                        validateFingerprintPassword( activity, this.binding.footerView );
                        break;
                    case R.id.btnIAMFForgotPassword:
                        OkHttpClientFactory.clearSession();
                        Intent fingerprintForgotPasswordIntent = new Intent(activity, BrowserActivity.class);
                        fingerprintForgotPasswordIntent.putExtra("urlArgument", WebViewUtils.getBaseUrl() + "/recuperar-clave/identificacion-de-usuario?platform=app");
                        fingerprintForgotPasswordIntent.putExtra("titleBackGround", "blanco");
                        fingerprintForgotPasswordIntent.putExtra("titleTextColor", "negro");
                        startActivity(fingerprintForgotPasswordIntent);
                        break;

                    case R.id.btnIAMFCancel: {
                        // Runs redirectToAnonymous first, then openAccessDeniedPage, both on the
                        // host activity.
                        TppRedirectManager.redirectToAnonymous(getActivity());
                        TppRedirectManager.openAccessDeniedPage(getActivity());
                        break;
                    }


                    case R.id.btnCorporativeInformation:
                        openUnicajaWebsite();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Shows only the header form and registers an empty list of animated views. It gives the
     * header animation to the activity at progress 0.43, then calls initViewModels just as a retry
     * on the fingerprint button does.
     */
    private void showBiometricPrompt(final AnonymousActivity activity, final GreetingBinding binding) {
        if (activity.getAnimationView() != null) {
            activity.getAnimationView().cancelAnimation();
        }

        binding.bodyView.getRoot().setVisibility( View.GONE );
        binding.footerView.getRoot().setVisibility( View.GONE );

        ArrayList<View> animatedViews = new ArrayList<View>();

        activity.registerAnimatedViews( animatedViews );

        binding.actionButton.setVisibility( View.GONE );
        binding.headerView.getRoot().setVisibility( View.VISIBLE );

        activity.setLoadingAnimation( this.binding.headerView.loadingAnimation );

        activity.getAnimationView().setProgress( 0.43F );

        activity.initViewModels();
    }

    /**
     * The username comes from secondInputLayout and the password from firstInputLayout. The first
     * failing check decides the message: both empty, then username empty, then password empty,
     * then password shorter than 4. Example: empty username with password "abc" reports only the
     * empty username.
     */
    private void validateCredentials(AnonymousActivity activity, FormButtonsBinding binding) {
        StatusBarUtils.hideKeyboard( activity, binding.getRoot() );

        String username = StatusBarUtils.getText( binding.secondInputLayout );
        String password = StatusBarUtils.getText( binding.firstInputLayout );
        String validationMessage = null;
        // Only the short-password case is an error; empty fields give warnings.
        Boolean isError = false;

        if (username != null && password != null) {
            if (username.isEmpty() && password.isEmpty()) {
                validationMessage = getString( R.string.access_message_empty_user_and_pass );
            } else if (username.isEmpty()) {
                validationMessage = getString( R.string.access_message_empty_user );
            } else if (password.isEmpty()) {
                validationMessage = getString( R.string.access_message_empty_pass );
            } else if (password.length() < 4) {
                validationMessage = getString( R.string.access_message_pass_incorrect );
                isError = true;
            }
        } else {
            // If either field's text is null, the unexpected-error message appears, and it appears
            // as a warning because isError stays false.
            validationMessage = getString( R.string.error_local_inesperado );
        }

        if (validationMessage != null) {
            if (isError) {
                FloatingMessage.showError( activity, validationMessage );
            } else {
                FloatingMessage.showWarning( activity, validationMessage );
            }

        } else {

            // Valid input goes to the activity only while a network is available; offline, an
            // error appears and the typed values stay in the fields.
            if (StatusBarUtils.isNetworkAvailable( activity )) {
                activity.storeCredentials( username, password );
            } else {
                FloatingMessage.showError( getActivity(), getString( R.string.internet_no_available ) );
            }
        }
    }

    /**
     * The username comes from getSecretValueOne and the password from the footer field. Any
     * validation message here is shown as an error, with the same rule that a password under 4
     * characters fails, so "12345" passes and "123" does not.
     */
    private void validateFingerprintPassword(AnonymousActivity activity, LottieActionBinding binding) {
        StatusBarUtils.hideKeyboard( activity, binding.getRoot() );

        AppPreferences prefs = AppPreferences.getInstance( activity );

        String username = null;

        if (prefs.getSecretValueOne() != null) {
            username = prefs.getSecretValueOne();
        }
        String password = StatusBarUtils.getText( binding.inputLayout );
        String validationMessage = null;

        if (password != null) {
            if (password.isEmpty()) {
                validationMessage = getString( R.string.access_message_empty_pass );
            } else if (password.length() < 4) {
                validationMessage = getString( R.string.access_message_pass_incorrect );
            }
        }

        if (validationMessage != null) {
            FloatingMessage.showError( activity, validationMessage );
        } else {
            if (StatusBarUtils.isNetworkAvailable( activity )) {
                activity.storeCredentials( username, password );
            } else {
                FloatingMessage.showError( getActivity(), getString( R.string.internet_no_available ) );
            }

        }
    }
}
