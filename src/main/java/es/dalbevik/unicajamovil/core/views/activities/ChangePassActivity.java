/*
 * Handles changing the password through three inputs (current, new and repeat) that all share this
 * activity as their TextWatcher. afterTextChanged refreshes the requirement icons and strength
 * level when the new password changes, then checks whether new and repeat match. Submit is enabled
 * only when the new password has at least 5 characters, both new fields match and the current
 * password has at least 5 characters. Submit hands the stored value, current and new password to
 * the ContractViewModel and calls loadAccounts. Results return through LiveData observers: a Label
 * triggers submitConfirmation and a Configuration goes to the LoginFlowController.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Label;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.binding.SettingsBinding;
import es.dalbevik.unicajamovil.login.LoginFlowController;
import es.dalbevik.unicajamovil.core.viewmodel.ContractViewModel;

import java.util.regex.Pattern;

/**
 * Activity para cambiar la clave
 */
public class ChangePassActivity extends BaseActivity
        implements TextWatcher
{

    private SettingsBinding binding;

    private ContractViewModel viewModel;

    /**
     * Each pattern is wrapped in .* so that matches() tests whether such a character appears
     * anywhere in the text.
     */
    private final Pattern upperCasePattern = Pattern.compile( ".*[A-Z].*" );
    private final Pattern digitPattern = Pattern.compile( ".*[0-9].*" );
    /**
     * The special-character requirement counts as met when none of ñ, ç, Ñ or Ç appears, not when
     * one does.
     */
    private final Pattern specialCharPattern = Pattern.compile( ".*[ñçÑÇ].*" );

    private Drawable tickDrawable;
    private Drawable pointDrawable;

    private AppPreferences sessionManager;
    /**
     * Set to true once the new password reaches 5 characters. It decides whether
     * validateConfirmation compares the two new fields at all.
     */
    private boolean lengthValid = false;

    private LoginFlowController helper = null;

    private void setupViews()
    {

        if ( binding != null )
        {
            setSupportActionBar( binding.toolbar );
            StatusBarUtils.setStatusBarColor( this, android.R.color.white, false );


            // setCompoundDrawables draws with the drawable's own bounds, so both icons get a fixed
            // 48x48 box before use.
            tickDrawable = ResourceUtils.getDrawableById( this, R.drawable.va_tick );
            tickDrawable.setBounds( 0, 0, 48, 48 );
            pointDrawable = ResourceUtils.getDrawableById( this, R.drawable.layer_list_point );
            pointDrawable.setBounds( 0, 0, 48, 48 );


            binding.backButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    ChangePassActivity.this.finish();
                }
            } );

            // The requirements panel stays hidden until the new password field gains focus, and
            // hides again when focus leaves.
            binding.requirementsPanel.setVisibility( View.GONE );
            binding.currentPasswordInput.addTextChangedListener( this );
            binding.newPasswordInput.addTextChangedListener( this );


            binding.newPasswordInput.setOnFocusChangeListener( new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange( View v, boolean hasFocus )
                {
                    if ( hasFocus )
                    {
                        binding.requirementsPanel.setVisibility( View.VISIBLE );

                        // The 200 ms delay gives the newly visible panel a layout pass before it
                        // is measured. The scroll target is the panel's height, not its position:
                        // a panel with top 300 and bottom 700 scrolls to y 400.
                        new Handler().postDelayed( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                binding.scrollView.smoothScrollTo( 0,
                                                                   binding.requirementsPanel.getBottom() -
                                                                           binding.requirementsPanel.getTop() );
                            }
                        }, 200 );
                    }
                    else
                    {
                        binding.requirementsPanel.setVisibility( View.GONE );
                    }
                }
            } );

            binding.repeatPasswordInput.addTextChangedListener( this );

            // The confirm field starts grey. applySecurityLevel later swaps this for a border
            // drawable once the level is 33 or higher.
            binding.confirmInput.setBackgroundColor( getResources().getColor( R.color.grisClaro ) );
            binding.submitButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {

                    // Parameter order is the stored value from AppPreferences, then the current
                    // password, then the new one. The repeat field is not sent.
                    viewModel.setParams( new String[]{ sessionManager.getSecretValueOne(),
                            binding.currentPasswordInput.getText().toString(),
                            binding.newPasswordInput.getText().toString() } );

                    viewModel.loadAccounts();


                }
            } );


        }

    }

    private void initViewModels()
    {
        viewModel = ViewModelProviders.of( this ).get( ContractViewModel.class );
        viewModel.getMessage().observe( this, super.errorObserver() );


        // A Configuration response goes to the login flow with a null second argument, and the
        // loading indicator is hidden.
        viewModel.getStatusLiveData().observe( this, new Observer<Configuration>()
        {
            @Override
            public void onChanged( Configuration configuration2 )
            {
                if ( configuration2 != null )
                {
                    helper.handleLoginResponse( configuration2, null );
                    hideLoading();
                }
            }
        } );


        viewModel.getLoading().observe( this, new Observer<Boolean>()
        {
            @Override
            public void onChanged( Boolean loading )
            {
                if ( loading != null )
                {
                    if ( loading )
                    {
                        showLoading();
                    }
                    else
                    {
                        hideLoading();
                    }



                }
            }
        } );

        // Any non-null Label result starts the confirmation step on the same view model.
        viewModel.getResultLiveData().observe( this, new Observer<Label>()
        {
            @Override
            public void onChanged( Label value )
            {
                if ( value != null )
                {
                    viewModel.submitConfirmation();

                }
            }
        } );


    }


    /**
     * A match alone does not enable submit; the current password must also have at least 5
     * characters.
     */
    private void showPasswordsMatch()
    {
        binding.matchMessage.setVisibility( View.VISIBLE );
        binding.matchMessage.setTextColor( getResources().getColor( R.color.verdeUnicaja ) );

        binding.matchMessage.setText( getResources().getText( R.string.activity_change_pass_txt_pass_equals ) );

        binding.submitButton.setEnabled( binding.currentPasswordInput.getText().length() >= 5 );

    }

    /**
     * Both the mismatch and hidden states always disable submit.
     */
    private void showPasswordsMismatch()
    {
        binding.matchMessage.setVisibility( View.VISIBLE );
        binding.matchMessage.setTextColor( getResources().getColor( R.color.redText ) );
        binding.matchMessage.setText( getResources().getString( R.string.change_password_not_equals_passwords ) );
        binding.submitButton.setEnabled( false );
    }

    private void hideMatchMessage()
    {
        binding.matchMessage.setVisibility( View.GONE );
        binding.submitButton.setEnabled( false );
    }

    /**
     * This runs after every change to any of the three fields. For example, new "Abcde1", repeat
     * "Abcde1" and current "12345" show the match message and enable submit.
     */
    private void validateConfirmation()
    {
        if ( binding != null )
        {
            if ( lengthValid )
            {
                if ( binding.newPasswordInput
                        .getText()
                        .toString()
                        .equals( binding.repeatPasswordInput.getText().toString() ) )
                {
                    showPasswordsMatch();
                }
                else
                {
                    showPasswordsMismatch();
                }
            }
            else
            {
                hideMatchMessage();
            }
        }
    }

    /**
     * Levels 0, 33, 66 and 100 colour none, one, two or three indicators, and any other value
     * clears them all. Level 0 disables the confirm field and levels 33, 66 and 100 enable it.
     */
    private void applySecurityLevel( int level )
    {
        switch ( level )
        {
            case 0:
                setIndicatorColors( R.color.white, R.color.white, R.color.white );
                binding.securityLevelText.setText( getString( R.string.activity_change_pass_txt_security_invalid ) );
                // Level 0 greys out and disables the confirm field and shows the hint text.
                updateConfirmField( false, R.color.grisClaro, 0, getString( R.string.activity_change_pass_txt_confirm_new_pass_hint ) );
                break;
            case 33:
                setIndicatorColors( R.color.security_33, R.color.white, R.color.white );
                binding.securityLevelText.setText( getString( R.string.activity_change_pass_txt_security_low ) );
                // Passing color 0 makes updateConfirmField use the border drawable instead of a
                // solid colour.
                updateConfirmField( true, 0, R.drawable.shape_input_border, "" );
                break;
            case 66:
                setIndicatorColors( R.color.security_66, R.color.security_66, R.color.white );
                binding.securityLevelText.setText( getString( R.string.activity_change_pass_txt_security_medium ) );
                updateConfirmField( true, 0, R.drawable.shape_input_border, "" );
                break;
            case 100:
                setIndicatorColors( R.color.security_100, R.color.security_100, R.color.security_100 );
                binding.securityLevelText.setText( getString( R.string.activity_change_pass_txt_security_high ) );
                updateConfirmField( true, 0, R.drawable.shape_input_border, "" );
                break;
            // The default case clears only the indicators; the level text and confirm field keep
            // their previous state.
            default:
                setIndicatorColors( R.color.white, R.color.white, R.color.white );
                break;
        }
    }

    private void setIndicatorColors( int firstIndicator, int secondIndicator, int thirdIndicator )
    {
        binding.indicatorOne.setBackgroundColor( getResources().getColor( firstIndicator ) );
        binding.indicatorTwo.setBackgroundColor( getResources().getColor( secondIndicator ) );
        binding.indicatorThree.setBackgroundColor( getResources().getColor( thirdIndicator ) );
    }

    /**
     * A non-zero color sets a solid background. A color of 0 acts as the signal to use
     * backgroundDrawable instead.
     */
    private void updateConfirmField( boolean enabled, int color, int backgroundDrawable, String hint )
    {
        binding.confirmInput.setEnabled( enabled );
        binding.confirmInput.setHint( hint );
        if ( color != 0 )
        {
            binding.confirmInput.setBackgroundColor( getResources().getColor( color ) );
        }
        else
        {
            binding.confirmInput.setBackground( getDrawable( backgroundDrawable ) );
        }
    }

    public void afterTextChanged( Editable s )
    {

        if ( binding != null )
        {
            // This is an identity check against the new field's Editable. Only edits to the new
            // password recompute icons and strength; edits to the other fields go straight to
            // validateConfirmation.
            if ( s == binding.newPasswordInput.getEditableText() )
            {
                String password = binding.newPasswordInput.getEditableText().toString();

                int length = password.length();
                binding.lengthIcon.setCompoundDrawables( password.length() >= 5 ? tickDrawable : pointDrawable,
                                                         null,
                                                         null,
                                                         null );
                binding.upperCaseIcon.setCompoundDrawables( upperCasePattern.matcher( password ).matches() ? tickDrawable : pointDrawable,
                                                            null,
                                                            null,
                                                            null );

                // The special-character tick needs a non-empty password that contains none of ñ,
                // ç, Ñ or Ç.
                binding.specialCharIcon.setCompoundDrawables( ( ! specialCharPattern.matcher( password ).matches() &&
                        password.length() > 0 ) ? tickDrawable : pointDrawable, null, null, null );
                binding.digitIcon.setCompoundDrawables( digitPattern.matcher( password ).matches() ? tickDrawable :
                                                                pointDrawable, null, null, null );


                // Length maps to strength as follows: 0 gives level 0 with the text hidden, 1 to 4
                // gives level 0 with the text shown, 5 gives 33, and 6 or 7 gives 66. At exactly
                // 8, the password gets 100 if it has a digit, an uppercase letter and no ñ or ç,
                // and 66 otherwise. For example, "Abcdefg1" reaches 100 and "abcdefg1" stays at
                // 66.
                if ( length < 5 )
                {
                    lengthValid = false;
                    // Both branches apply level 0; they differ only in whether the level text is
                    // visible.
                    if ( length == 0 )
                    {
                        binding.securityLevelText.setVisibility( View.GONE );
                        applySecurityLevel( 0 );
                    }
                    else
                    {
                        binding.securityLevelText.setVisibility( View.VISIBLE );
                        applySecurityLevel( 0 );
                    }

                }
                else
                {
                    lengthValid = true;

                    if ( length == 5 )
                    {
                        applySecurityLevel( 33 );
                    }
                    else if ( length < 8 )
                    {
                        applySecurityLevel( 66 );
                    }
                    else if ( length == 8 )
                    {
                        if ( digitPattern.matcher( password ).matches() &&
                                upperCasePattern.matcher( password ).matches() &&
                                ! specialCharPattern.matcher( password ).matches() )
                        {
                            applySecurityLevel( 100 );

                        }
                        else
                        {
                            applySecurityLevel( 66 );
                        }
                    }

                }

            }
            validateConfirmation();
        }

    }

    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {

    }

    public void onTextChanged( CharSequence s, int start, int before, int count )
    {

    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // setupViews needs the binding, so the layout is inflated first.
        binding = DataBindingUtil.setContentView( this, R.layout.activity_change_pass );

        // The preferences instance must be set before submit, which reads the stored value from
        // it.
        sessionManager = AppPreferences.getInstance( this );

        setupViews();
        initViewModels();

        // The Configuration observer uses this controller when a response arrives.
        helper = new LoginFlowController( this );

    }


}
