/*
 * Runs the full-screen flow for acting on a Bizum movement from a message. onCreate reads the
 * action code, movement, contract and user query from the intent, shows the action fragment, and
 * then creates the view model and binds its observers. The fragment reports the user's choice
 * through MessageEventListener. onAction starts the transaction in the view model, whose success
 * posts the action code and then a success flag that opens the confirmation fragment, and
 * onFinished closes the activity after flagging the distributive screen for restart. VSOL and VPAG
 * are not carried out here.
 */
package es.dalbevik.unicajamovil.bizum.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.message.action.MessageActionFragment;
import es.dalbevik.unicajamovil.bizum.ui.message.confirm.MessageConfirmActionFragment;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

public class MessageActivityClick extends BizumBaseActivity implements MessageEventListener {

    /**
     * Set by the generated binding; the fragment transactions target R.id.flContent directly
     * rather than using this field.
     */
    FrameLayout flContent;

    /**
     * Action code from the intent extras, or an empty string when the key is absent.
     */
    String action;
    Movement transaction;
    private MessageViewModel messageViewModel;
    private BizumUserQuery bizumUserQuery;
    /**
     * Fully qualified because it is a different Movement type from the operation movement in
     * transaction; it is passed on to the distributive screen.
     */
    private es.dalbevik.unicajamovil.common.model.Movement contract;
    /**
     * Last action code posted by the view model; onPaymentResult reads it when opening the
     * confirmation fragment.
     */
    private String actionCode;

    @Override
    protected void initViewModels() {

    }

    private void bindObservers() {
        messageViewModel.getErrorData().observe(this, error -> {
            handleError(error);
        });
        messageViewModel.getResultData().observe(this, error -> {
            showError(error);
        });
        // The view model posts the action code before the success flag, so actionCode is already
        // set when onPaymentResult runs.
        messageViewModel.getSuccessLiveData().observe(this, success -> {
            onPaymentResult(success);
        });
        messageViewModel.getLoading().observe(this, loading -> {
            setLoading(loading);
        });
        messageViewModel.getActionLiveData().observe(this, action ->{
            this.actionCode = action;
        });
        messageViewModel.getStateLiveData().observe(this, resultLogin -> {
            SessionValidator.handleSessionResult(this, resultLogin);

        });
    }

    private void createViewModel() {
        // Scoped to the activity, so it survives configuration changes together with its pending
        // action.
        messageViewModel = ViewModelProviders.of(this, ViewModelFactory.create(this)).get(MessageViewModel.class);
    }

    @Override
    public String getScreenName() {
        return "firebase_tag_activity_screen_message_full_screen";
    }

    /**
     * Opens the distributive main screen in a new task with the contract and user query received,
     * then closes this screen.
     */
    public void openDistributiveMain() {
        Intent intent = new Intent(this, DistributiveMainActivity.class);
        intent.putExtra("intent_key_contract", contract);
        intent.putExtra("intent_key_bizum_user_query", bizumUserQuery);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras, because getExtras() is dereferenced here.
        action = getIntent().getExtras().getString("action", "");
        transaction = (Movement)getIntent().getSerializableExtra("intent_key_transaction");
        contract = (es.dalbevik.unicajamovil.common.model.Movement)getIntent().getSerializableExtra("intent_key_contract");
        bizumUserQuery = (BizumUserQuery)getIntent().getSerializableExtra("intent_key_bizum_user_query");
        // The fragment is shown before createViewModel, so messageViewModel is null until onCreate
        // returns. Navigator callbacks like onAction must arrive after that.
        showActionFragment(action, transaction);
        createViewModel();
        bindObservers();

    }

    /**
     * The confirmation fragment gets the same action and movement, replaces the content, and is
     * stacked under its TAG so that closeConfirmation can pop it.
     */
    private void showConfirmFragment(String action, Movement transaction) {
        FragmentManager fm = getSupportFragmentManager();

        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putSerializable("intent_key_transaction", transaction);

        MessageConfirmActionFragment fragmentConfirm = new MessageConfirmActionFragment();
        fragmentConfirm.setListener(this);
        fragmentConfirm.setArguments(bundle);

        FragmentTransaction transactionFragment = fm.beginTransaction();
        transactionFragment.replace(R.id.flContent, fragmentConfirm);
        transactionFragment.addToBackStack(MessageConfirmActionFragment.TAG);
        transactionFragment.commit();
    }

    /**
     * Closes the confirmation screen, whose transaction was added to the back stack under
     * MessageConfirmActionFragment.TAG, and goes back to the screen below it.
     */
    public void closeConfirmation() {
        getSupportFragmentManager().popBackStack(MessageConfirmActionFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void showActionFragment(String action, Movement transaction) {
        FragmentManager fm = getSupportFragmentManager();
        // Pops any earlier action fragment stacked under "root_fragment" before adding the new
        // one, so repeated calls leave a single action screen.
        fm.popBackStack("root_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // For VSOL or VPAG only a toast is shown and no fragment is added.
        if (action.equalsIgnoreCase("VSOL") || action.equalsIgnoreCase("VPAG")) {
            Toast.makeText(this, "Ir a flujo de volver a pagar o volver a solicitar", Toast.LENGTH_LONG).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putSerializable("intent_key_transaction", transaction);

            MessageActionFragment fragmentaction = new MessageActionFragment();
            // The activity acts as navigator, so the fragment's choices come back to onAction,
            // onCancel and onFinished.
            fragmentaction.setNavigator(this);
            fragmentaction.setArguments(bundle);

            FragmentTransaction transactionFragment = fm.beginTransaction();
            transactionFragment.replace(R.id.flContent, fragmentaction);
            transactionFragment.addToBackStack("root_fragment");
            transactionFragment.commit();
        }

    }

    private void onPaymentResult(Boolean result) {
        // The result is stored as the app's refresh flag whether it is true or false; only a
        // success moves on to confirmation.
        AppPreferences.getInstance(this).setRefresh(result);
        if (result){
            showConfirmFragment(actionCode, transaction);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bizum_message_full_screen;
    }

    @Override
    public void onAction(String action) {
        // Only the four transaction codes reach the view model; VSOL, VPAG and any other code are
        // ignored.
        switch (action){
            case "ANUL":
            case "RECH":
            case "PAGA":
            case "DEVO":
                messageViewModel.startTransaction(action, transaction);
                break;
            case "VSOL":
            case "VPAG":
                break;
        }
    }

    @Override
    public void onCancel(String action) {
        switch (action){
            case "ANUL":
            case "RECH":
            case "PAGA":
            case "DEVO":
                // Cancelling falls back to the normal back behaviour, which pops the fragment back
                // stack.
                onBackPressed();
                break;
            case "VSOL":
            case "VPAG":
                break;
        }
        
    }

    @Override
    public void onFinished(String action) {
        switch (action){
            case "ANUL":
            case "RECH":
            case "PAGA":
            case "DEVO":
                // The static flag on DistributiveMainActivity is set before this screen closes, so
                // it outlives this activity.
                DistributiveMainActivity.pendingRestart = true;
                finish();
                break;
            case "VSOL":
            case "VPAG":
                break;
        }
        
    }

}
