/*
 * Runs the Bizum payment flow inside one container. It starts with FormSentMoneyFragment. Each
 * show method then replaces the current screen with the next one, passing its inputs in a Bundle
 * and adding a back stack entry named by that fragment's TAG. A PayViewModel scoped to the
 * activity holds state the fragments share, and addBeneficiaries, onResult and setUri forward into
 * it. The static isNormalFlow is cleared when the contacts or concept screens open. Back presses
 * go to a visible MessageConfirmActionFragment first, and activity results are forwarded to every
 * fragment.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.authorization.AuthorizationFragment;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.message.confirm.MessageConfirmActionFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.confirmation.ConfirmationBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.FormSentMoneyFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.payconcept.PayConceptFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.paysummary.PaySummaryBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.phonecontacts.PhoneContactsFragment;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BizumBaseActivity {

    private static final String TAG6 = PayActivity.class.getSimpleName();
    // true en el flujo normal; false cuando se navega a la lista de contactos o al concepto
    public static boolean isNormalFlow =true;
    /**
     * Stays null until createViewModel runs at the end of onCreate.
     */
    PayViewModel viewModel;

    private void createViewModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, so every fragment calling
        // getViewModel gets one instance that survives configuration changes.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getApplicationContext())).get(PayViewModel.class);
    }

    public PayViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Set by PayActivity_ViewBinding. Every transaction in this class targets its id.
     */
    FrameLayout container;

    /**
     * Assigned only on a fresh onCreate; later screens do not update it.
     */
    Fragment currentFragment;

    @Override
    protected void initViewModels() {

    }

    @Override
    public String getScreenName() {
        return "activity_screen_pay";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bizum_pay;
    }
    /**
     * Función para mostrar pantalla de confirmación previa a envío de dinero
     */

    public void showMessageConfirmation() {

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        // Only the action is passed here, while showConfirmation also passes the payment under
        // "pay_data".
        bundle.putString("action", "VSOL");
        ConfirmationBizumFragment fcf = ConfirmationBizumFragment.newInstance(bundle);

        mFragmentTransaction.replace(container.getId(), fcf, ConfirmationBizumFragment.TAG);
        mFragmentTransaction.addToBackStack(ConfirmationBizumFragment.TAG);
        mFragmentTransaction.commit();
    }

    /**
     * Función para mostrar pantalla de la lista de contactos
     */

    public void showPhoneContacts(String action, List<Beneficiary> listBeneficiary, List<Beneficiary> listSelectedBeneficiary, String codeOng) {

        // indicamos que seguiremos el flujo part-forced
        isNormalFlow = false;
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        // The casts require both lists to be Serializable implementations such as ArrayList; any
        // other List throws ClassCastException here.
        bundle.putSerializable("contacts", (Serializable) listBeneficiary);
        bundle.putSerializable("selected_beneficiaries", (Serializable) listSelectedBeneficiary);
        bundle.putString("action", action);
        bundle.putString("code_ong", codeOng);

        PhoneContactsFragment fcf = PhoneContactsFragment.newInstance(bundle);

        // replace removes whatever fills the container, and the back stack entry lets the back key
        // bring it back.
        mFragmentTransaction.replace(container.getId(), fcf, PhoneContactsFragment.TAG);
        mFragmentTransaction.addToBackStack(PhoneContactsFragment.TAG);
        mFragmentTransaction.commit();
    }

    /**
     * Función para mostrar pantalla del resumen del pago
     */

    public void showPaySummary(String action) {

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        PaySummaryBizumFragment fcf = PaySummaryBizumFragment.newInstance(bundle);

        mFragmentTransaction.replace(container.getId(), fcf, PaySummaryBizumFragment.TAG);
        mFragmentTransaction.addToBackStack(PaySummaryBizumFragment.TAG);
        mFragmentTransaction.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG6, "l> onActivityResult PayActivity requestCode: " + requestCode + " resultCode: " + resultCode);

        // Every fragment in the support manager gets each result whatever the request code, so
        // each one must ignore codes it did not ask for.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            Log.d(TAG6, "l> avisamos al onActivityResult de este fragment: " + fragment.getClass().getSimpleName());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The confirm fragment handles back itself only when it is added, visible and reports
        // isFinishedOnBack as false. In every other case the default handling pops the back stack
        // or finishes.
        if(getSupportFragmentManager().findFragmentByTag(MessageConfirmActionFragment.TAG)!=null){
            if(getSupportFragmentManager().findFragmentByTag(MessageConfirmActionFragment.TAG).isAdded() && getSupportFragmentManager().findFragmentByTag(MessageConfirmActionFragment.TAG).isVisible()){
                MessageConfirmActionFragment confirmActionFragment=(MessageConfirmActionFragment)getSupportFragmentManager().findFragmentByTag(MessageConfirmActionFragment.TAG);
                if(!confirmActionFragment.isFinishedOnBack()){
                    confirmActionFragment.goBack();
                }else
                    super.onBackPressed();
            }else
                super.onBackPressed();
        }else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With saved state, the FragmentManager restores the earlier screens itself, so the first
        // form is added only on a fresh start.
        if (savedInstanceState == null) {
        isNormalFlow =true;
        Bundle bundle = new Bundle();
        // Only extras present on the launch intent are copied, so the form gets an empty Bundle
        // when neither is given.
        if(getIntent().hasExtra("pay_data"))
            bundle.putSerializable("pay_data", getIntent().getSerializableExtra("pay_data"));
        if(getIntent().hasExtra("action"))
            bundle.putString("action", getIntent().getStringExtra("action"));

         currentFragment = FormSentMoneyFragment.newInstance(bundle);

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(container.getId(), currentFragment, FormSentMoneyFragment.TAG);
        mFragmentTransaction.addToBackStack(FormSentMoneyFragment.TAG);
        mFragmentTransaction.commit();
        }
        // Runs on every onCreate, recreation included, so getViewModel is non-null once onCreate
        // returns.
        createViewModel();
    }

    /**
     * Muestra la pantalla AuthorizationFragment con la info del pago
     */
    public void showAuthorization(String action, SimulatedPayment simulatedPayment) {

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        // The payment key differs between screens: "intent_key_simulate_pay" here, "pay_data" in
        // showConfirmation.
        bundle.putSerializable("intent_key_simulate_pay", simulatedPayment);
        bundle.putString("action", action);
        AuthorizationFragment fcf = AuthorizationFragment.newInstance(bundle);
        mFragmentTransaction.replace(container.getId(), fcf, AuthorizationFragment.TAG);
        mFragmentTransaction.addToBackStack(AuthorizationFragment.TAG);
        mFragmentTransaction.commit();
    }

    public void showConfirmation(SimulatedPayment simulatedPayment, String action) {

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putSerializable("pay_data", simulatedPayment);

        ConfirmationBizumFragment fcf = ConfirmationBizumFragment.newInstance(bundle);

        mFragmentTransaction.replace(container.getId(), fcf, ConfirmationBizumFragment.TAG);
        mFragmentTransaction.addToBackStack(ConfirmationBizumFragment.TAG);
        mFragmentTransaction.commit();
    }
    public void showPayConcept(String action, List<Account> accountList) {

        // With a null or empty account list nothing happens, and isNormalFlow keeps its value.
        if((accountList != null) && (accountList.size()>0)) {

            // indicamos que seguiremos el flujo part-forced
            isNormalFlow = false;
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

            Bundle bundle = new Bundle();
            bundle.putSerializable("lista_cuentas", (Serializable) accountList);
            bundle.putString("action", action);

            PayConceptFragment fcf = PayConceptFragment.newInstance(bundle);

            mFragmentTransaction.replace(container.getId(), fcf, PayConceptFragment.TAG);
            mFragmentTransaction.addToBackStack(PayConceptFragment.TAG);
            mFragmentTransaction.commit();
        }
    }

    public void addBeneficiaries(List<Beneficiary> beneficiaries) {
        // Merges into the view model's list, skipping identifiers already stored.
        viewModel.postBeneficiaries(beneficiaries);
    }

    public void onResult(Beneficiary beneficiario) {
        // PayViewModel.addBeneficiary removes the stored beneficiary whose identifier matches,
        // ignoring case, and republishes the remaining list.
        viewModel.addBeneficiary(beneficiario);
    }

    public void showMessageConfirmPay(ArrayList<Beneficiary> listBeneficiary, TransactionInfo transactionInfo, SimulatedPayment simulatedPayment) {

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_key_simulate_pay", simulatedPayment);
        bundle.putSerializable("intent_key_list_beneficiary_model", listBeneficiary);
        bundle.putSerializable("intent_key_transaction_info", transactionInfo);
        // The action is fixed to "PAGA" here and to "VSOL" in showMessageConfirmSend. Both use the
        // TAG that onBackPressed looks up.
        bundle.putString("action", "PAGA");
        MessageConfirmActionFragment fcf = MessageConfirmActionFragment.newInstance(bundle);

        mFragmentTransaction.replace(container.getId(), fcf, MessageConfirmActionFragment.TAG);
        mFragmentTransaction.addToBackStack(MessageConfirmActionFragment.TAG);
        mFragmentTransaction.commit();
    }

    /**
     * Pantalla de confirmación previa a envío de dinero
     */

    public void showMessageConfirmSend(ArrayList<Beneficiary> listBeneficiary, TransactionInfo transactionInfo) {

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();

        // filtrar beneficiarios para mostrar confirmación sólo de las operaciones no especiales
        ArrayList<Beneficiary> listBeneficiaryDest = new ArrayList<>();
        // listBeneficiary must not be null. For example, with three beneficiaries of which one has
        // a special operation type, the confirmation gets the other two, and the caller's list is
        // unchanged.
        for ( Beneficiary beneficiary: listBeneficiary ) {
            if ( BizumHelper.isSpecialOperationType(beneficiary.getOperationType()) == false ) {
                listBeneficiaryDest.add(beneficiary);
            }
        }

        bundle.putSerializable("intent_key_list_beneficiary_model", listBeneficiaryDest);
        bundle.putSerializable("intent_key_transaction_info", transactionInfo);
        bundle.putString("action", "VSOL");

        MessageConfirmActionFragment fcf = MessageConfirmActionFragment.newInstance(bundle);

        mFragmentTransaction.replace(container.getId(), fcf, MessageConfirmActionFragment.TAG);
        mFragmentTransaction.addToBackStack(MessageConfirmActionFragment.TAG);
        mFragmentTransaction.commit();
    }

    /**
     * Publica en el ViewModel la Uri de la imagen seleccionada
     */
    public void setUri(Uri uri) {viewModel.postUri(uri);
    }
}
