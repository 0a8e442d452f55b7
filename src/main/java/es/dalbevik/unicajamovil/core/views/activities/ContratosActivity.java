/*
 * Runs in one of two modes. When the intent carries a "contract" Movement, that contract becomes
 * the application's selected account, and the activity forwards to MainActivity and finishes.
 * Otherwise it hosts a navigation graph with a contract list and edit screens, and coordinates
 * saving an edited contract's alias and drawable. Callers set editedContract, alias, drawableId,
 * boothId and pendingUpdate, then call loadContract, which sends one or two requests through
 * AccountViewModel. Success and error observers set flags, and maybeSave or the error handlers
 * decide when every request for the change type has ended. At that point the contract is written
 * into the application's account list, or an error is shown, and resetAllFlags clears the state.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.activities.NavigationActivity;
import es.dalbevik.unicajamovil.core.viewmodel.AccountViewModel;
import es.dalbevik.unicajamovil.core.viewmodel.AccountViewModelHolder;

import java.util.List;

/**
 * Clase actividad Contratos Activity que muestra una lista de contratos.
 */

public class ContratosActivity extends NavigationActivity
{

    public static String EDITION_MODE_PARAM = "CONTRACT_EDITION_MODE_PARAM";

    protected Movement contract = null;

    /**
     * Read from the MainActivity.fromMenu extra, this decides whether back simply finishes or
     * opens AnonymousActivity first.
     */
    private boolean editionMode = false;
    /**
     * loadContract, getChangeType and saveContract all dereference this, so setContract must be
     * called before any of them.
     */
    protected Movement editedContract = null;
    /**
     * Pending new values. The alias is compared with getStatus, drawableId with getIndex, and
     * boothId is sent with the drawable request and stored as the amount.
     */
    String alias = null;
    Integer drawableId = null;
    Integer boothId = null;
    /**
     * The success and error flags for the alias and drawable requests are cleared before each save
     * and set by the observers in onCreate.
     */
    boolean aliasUpdated = false;
    boolean drawableUpdated = false;

    boolean aliasError = false;
    boolean drawableError = false;
    /**
     * updating decides whether generic view model messages count as a save failure. pendingUpdate
     * must be true for applyChanges to send anything and for finishUpdate to save.
     */
    boolean updating = false;
    boolean pendingUpdate = false;
    AccountViewModel contractsViewModel;
    /**
     * Stored by applyChanges, while the other methods recompute the type through getChangeType.
     */
    ChangeType changeType;


    /**
     * BOOTH means both the alias and the drawable changed.
     */
    private enum ChangeType
    {
        NONE, JUST_ALIAS, JUST_DRAWABLE, BOOTH;
    }

    /**
     * The list screen hides the action bar, the two edit screens show it, and any other
     * destination leaves it unchanged.
     */
    NavController.OnDestinationChangedListener navListener = ( controller, destination, arguments ) ->
    {
        switch ( destination.getId() )
        {

            case R.id.contratosListFragment:
                getSupportActionBar().hide();


                break;
            case R.id.editContractFrg:
            case R.id.editContractImageSelectionFrg:
                getSupportActionBar().show();
                break;

            default:

                break;
        }

    };

    /**
     * Returns the pending alias value.
     */
    public String initViewModels()
    {
        return alias;
    }


    public Movement getEditedContract()
    {
        return editedContract;
    }

    public Integer getDrawableId()
    {
        return drawableId;
    }

    public boolean isUpdating()
    {
        return updating;
    }

    /**
     * Loading is shown first, and both flag pairs are cleared so that results from an earlier save
     * are not counted. If the edited contract is the selected account, changes are applied at
     * once. Otherwise a detail request is made, and the getAccountData observer in onCreate calls
     * applyChanges.
     */
    public void loadContract()
    {

        showLoading();

        resetAliasFlags();
        resetUpdateFlags();

        if ( editedContract.getReference()
                .equals( ( (UnicajaApplication) getApplication() ).getSelectedAccount()
                                 .getReference() ) )
        {
            applyChanges();
        }
        else
        {
            contractsViewModel.requestDetail( editedContract.getReference() );
        }

    }

    /**
     * A null alias or drawableId counts as unchanged. For example, a new alias with the same index
     * gives JUST_ALIAS, the same alias with a new index gives JUST_DRAWABLE, and both new gives
     * BOOTH.
     */
    private ChangeType getChangeType()
    {
        ChangeType changeType = ChangeType.NONE;

        if ( alias != null && ! alias.equals( editedContract.getStatus() ) )
        {
            changeType = ChangeType.JUST_ALIAS;
        }


        if ( drawableId != null && ! drawableId.equals( editedContract.getIndex() ) )
        {
            // si solamente se ha cambiado el alias, se indica que se ha cambiado un alias y un drawable
            if ( changeType.equals( ChangeType.JUST_ALIAS ) )
            {
                changeType = ChangeType.BOOTH;
            }
            else
            {
                changeType = ChangeType.JUST_DRAWABLE;
            }
        }

        return changeType;
    }

    /**
     * Saving, the success message and navigation back to the list happen only when an update is
     * pending. The flags are reset and loading is hidden in every case.
     */
    public void finishUpdate()
    {
        if ( isPendingUpdate() )
        {
            saveContract();
            FloatingMessage.showSuccess( this, getString( R.string.update_avatar_alias_contract_ok_message ) );

            ContratosActivity.this.navigateTo( "action_back_to_contract_list" );

        }

        resetAllFlags();

    }

    /**
     * This is called after each success result and finishes once every request of the current type
     * has succeeded. For BOOTH, if the alias already failed when the drawable succeeds,
     * handleAliasError(null) runs. That shows the alias error with an UNEXPECTED code and resets,
     * and the avatar case mirrors it.
     */
    private void maybeSave()
    {
        ChangeType type = getChangeType();

        if ( type.equals( ChangeType.JUST_ALIAS ) && aliasUpdated )
        {
            finishUpdate();
        }
        else if ( type.equals( ChangeType.JUST_DRAWABLE ) && drawableUpdated )
        {
            finishUpdate();
        }
        else if ( type.equals( ChangeType.BOOTH ) && aliasUpdated && drawableUpdated )
        {
            finishUpdate();
        }
        else if ( type.equals( ChangeType.BOOTH ) && aliasError && drawableUpdated )
        {
            handleAliasError( null );
        }
        else if ( type.equals( ChangeType.BOOTH ) && drawableError && aliasUpdated )
        {
            handleAvatarError( null );
        }
        else if ( type.equals( ChangeType.NONE ) )
        {
            finishUpdate();
        }
    }


    /**
     * This flag decides whether the getMessage observer in onCreate treats incoming messages as a
     * failed update.
     */
    public void setUpdating( boolean updating )
    {
        this.updating = updating;

    }


    private boolean isPendingUpdate()
    {
        return pendingUpdate;
    }


    /*
     * Se consulta que tipo de cambios se han realizado (alias y/o drawable), y en caso
     * de existir cambios se llama a la llamada al API para actualizar el alias y/o el drawable
     */
    private void applyChanges()
    {
        // Nothing is sent unless an update is pending. For BOOTH both requests go out together,
        // and their results may arrive in either order.
        if ( isPendingUpdate() )
        {

            changeType = getChangeType();
            switch ( changeType )
            {
                case JUST_ALIAS:
                    updateAlias();
                    break;
                case JUST_DRAWABLE:
                    updateBooth();
                    break;
                case BOOTH:
                    updateAlias();
                    updateBooth();
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Clears both error flags.
     */
    private void resetAliasFlags()
    {
        aliasError = false;
        drawableError = false;
    }

    private void resetUpdateFlags()
    {
        aliasUpdated = false;
        drawableUpdated = false;
    }

    /**
     * Ends an update cycle and hides the loading indicator shown by loadContract.
     */
    private void resetAllFlags()
    {
        pendingUpdate = false;
        resetUpdateFlags();
        resetAliasFlags();

        hideLoading();
    }

    /**
     * The alias result is recorded by the observers in onCreate that set aliasUpdated and
     * aliasError.
     */
    private void updateAlias()
    {
        contractsViewModel.requestBalance( alias );
    }

    /**
     * The new values are written into editedContract, and boothId becomes the amount only when it
     * was set. The contract replaces the list entry with the same reference; if no entry matches,
     * the list is left as it was.
     */
    private void saveContract()
    {

        editedContract.setIndex( drawableId );

        if ( boothId != null )
        {
            editedContract.setAmount( boothId.toString() );
        }

        editedContract.setStatus( alias );

        ( (UnicajaApplication) getApplication() ).setSelectedAccount( editedContract );

        List<Movement> contracts = ( (UnicajaApplication) getApplication() ).getAccounts();

        for ( int i = 0; i < contracts.size(); i++ )
        {
            if ( contracts.get( i )
                    .getReference()
                    .equals( editedContract.getReference() ) )
            {
                contracts.set( i, editedContract );
                ( (UnicajaApplication) getApplication() ).setAccounts( contracts );
                break;
            }
        }


    }

    /**
     * boothId is dereferenced here, so it must be set whenever drawableId changes.
     */
    private void updateBooth()
    {
        contractsViewModel.requestMovements( boothId.toString() );
    }

    /**
     * For BOOTH, the handler shows the alias-only message if the drawable already succeeded, or
     * the combined message if the drawable also failed. If the drawable result has not arrived
     * yet, it does nothing and waits for that result to call back through maybeSave or
     * handleAvatarError. JUST_ALIAS shows its message and resets at once.
     */
    private void handleAliasError( ServiceError error )
    {
        ChangeType changeType = getChangeType();
        if ( error == null )
        {
            error = new ServiceError( ServiceError.ErrorType.UNEXPECTED );
        }

        // si se han actualizado el alias y el avatar
        if ( changeType.equals( ChangeType.BOOTH ) )
        {
            if ( drawableUpdated )
            {
                if ( isPendingUpdate() )
                {
                    showError( new ServiceError( error.getCode(),
                                                 getString( R.string.update_alias_contract_error_message ) ) );

                }

                resetAllFlags();
            }
            else if ( drawableError )
            {
                handleAvatarAliasError( error );
                resetAllFlags();
            }
        }
        else if ( changeType.equals( ChangeType.JUST_ALIAS ) )
        {
            if ( isPendingUpdate() )
            {
                showError( new ServiceError( error.getCode(),
                                             getString( R.string.update_alias_contract_error_message ) ) );
            }

            resetAllFlags();
        }


    }

    /**
     * Shows only the combined alias-and-avatar message; every caller resets the flags itself.
     */
    private void handleAvatarAliasError( ServiceError error )
    {
        if ( error == null )
        {
            error = new ServiceError( ServiceError.ErrorType.UNEXPECTED );
        }

        if ( isPendingUpdate() )
        {
            showError( new ServiceError( error.getCode(),
                                         getString( R.string.update_avatar_alias_contract_error_message ) ) );

        }

    }

    /**
     * Mirrors handleAliasError with the roles of alias and drawable swapped.
     */
    private void handleAvatarError( ServiceError error )
    {
        ChangeType changeType = getChangeType();

        if ( error == null )
        {
            error = new ServiceError( ServiceError.ErrorType.UNEXPECTED );
        }

        if ( changeType.equals( ChangeType.BOOTH ) )
        {
            if ( aliasUpdated )
            {
                if ( isPendingUpdate() )
                {
                    showError( new ServiceError( error.getCode(), getString( R.string.update_avatar_contract_error_message ) ) );
                }

                resetAllFlags();
            }
            else if ( aliasError )
            {
                handleAvatarAliasError( error );
                resetAllFlags();
            }
        }
        else if ( changeType.equals( ChangeType.JUST_DRAWABLE ) )
        {
            if ( isPendingUpdate() )
            {
                showError( new ServiceError( error.getCode(),
                                             getString( R.string.update_avatar_contract_error_message ) ) );
            }

            resetAllFlags();

        }


    }

    /**
     * Sets editedContract, not the contract field read from the intent.
     */
    public void setContract( Movement contract )
    {
        this.editedContract = contract;
    }

    public void setPendingUpdate( boolean pendingUpdate )
    {
        this.pendingUpdate = pendingUpdate;
    }


    /**
     * In edition mode back just finishes; otherwise it opens AnonymousActivity before finishing.
     */
    @Override
    public final void onBackPressed()
    {

        if ( editionMode )
        {
            finish();
        }
        else
        {
            Intent intent = new Intent( this, AnonymousActivity.class );
            startActivity( intent );
            finish();
        }
    }

    /**
     * The action name is resolved to an id at runtime. Nothing happens when there is no nav
     * controller or the current destination has no such action.
     */
    public void navigateTo( String actionName )
    {
        if ( navController != null )
        {
            NavAction currentNode = navController.getCurrentDestination()
                    .getAction( getResources().getIdentifier( actionName, "id", getApplicationContext().getPackageName() ) );

            if ( currentNode != null && ! currentNode.toString().equals( actionName ) )
            {

                navController.navigate( getResources().getIdentifier( actionName,
                                                                "id",
                                                                getApplicationContext().getPackageName() ) );


            }

        }

    }

    public void setDrawableId( Integer drawableId )
    {
        this.drawableId = drawableId;
    }

    public void setAlias( String alias )
    {

        this.alias = alias;
    }

    public void setBoothId( Integer boothId )
    {

        this.boothId = boothId;
    }


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // The alias and drawable start from the contract's status and index.
        if ( getIntent() != null &&
                getIntent().getSerializableExtra( "contract" ) != null )
        {
            contract = (Movement) getIntent().getSerializableExtra( "contract" );
            alias = contract.getStatus();
            drawableId = contract.getIndex();
        }


        // In this branch no observers or navigation are set up; the activity forwards the contract
        // to MainActivity and finishes.
        if ( contract != null )
        {
            ( (UnicajaApplication) getApplication() ).setSelectedAccount( contract );

            Intent intent = new Intent( ContratosActivity.this, MainActivity.class );
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

            intent.putExtra( "contract", contract );
            startActivity( intent );
            finish();

        }
        else
        {
            AccountViewModelHolder.getInstance().clear();
            contractsViewModel = AccountViewModelHolder.getInstance().getViewModel( this );

            // Status data marks the alias as successful and detail data marks the drawable as
            // successful. Balance data and movement data mark the matching errors.
            contractsViewModel.getStatusData().observe( this, result ->
            {
                if ( result != null )
                {
                    aliasUpdated = true;
                    maybeSave();
                }
            } );

            contractsViewModel.getDetailData().observe( this, result ->
            {
                if ( result != null )
                {
                    drawableUpdated = true;
                    maybeSave();
                }

            } );


            contractsViewModel.getBalanceData().observe( this, error ->
            {

                if ( error != null )
                {
                    aliasError = true;
                    handleAliasError( error );
                }

            } );

            contractsViewModel.getMovementData().observe( this, error ->
            {

                if ( error != null )
                {
                    drawableError = true;
                    handleAvatarError( error );
                }
            } );


            // Generic messages count only while updating, and they are handled as a combined
            // alias-and-avatar failure.
            contractsViewModel.getMessage().observe( ContratosActivity.this, error ->
            {
                if ( updating && error != null )
                {
                    handleAvatarAliasError( error );
                    resetAllFlags();
                }
            } );

            // Every emission calls applyChanges, which sends requests only while an update is
            // pending.
            contractsViewModel.getAccountData().observe( this, account -> applyChanges() );

            setContentView( R.layout.activity_contratos );

            Toolbar toolbar = findViewById( R.id.toolbar );

            if ( toolbar != null )
            {
                setSupportActionBar( toolbar );


                getSupportActionBar().setDisplayShowTitleEnabled( false );
                getSupportActionBar().setHomeAsUpIndicator( R.drawable.va_angle_left );
                getSupportActionBar().setDisplayHomeAsUpEnabled( true );
            }


            if ( getIntent() != null )
            {
                editionMode = getIntent().getBooleanExtra( MainActivity.fromMenu, false );
            }

            navController = Navigation.findNavController( findViewById( R.id.nav_host_fragment ) );
            navController.addOnDestinationChangedListener( navListener );

            // An optional "action" extra names a navigation action to run at startup.
            if ( getIntent() != null &&
                    getIntent().getExtras() != null &&
                    getIntent().getExtras().getString( "action" ) != null )
            {
                navigateTo( getIntent().getExtras().getString( "action" ) );
            }
        }


    }


    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        int id = item.getItemId();

        // The toolbar's up arrow follows the same path as the back key.
        if ( id == android.R.id.home )
        {

            onBackPressed();

            return true;
        }


        return super.onOptionsItemSelected( item );
    }


}
