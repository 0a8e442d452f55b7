/*
 * Drives the form where the user picks one or more recipients and an amount: phone numbers for the
 * PAGA and VSOL actions, or a typed code for enviar_dinero_ong. On the first view creation,
 * initFromArguments reads the action, configures the fields and adapters, creates
 * SendMoneyViewModel, subscribes to its LiveData states and then attaches the listeners, so much
 * of the screen state arrives through those observers. The recipient list is observed from
 * PayActivity's view model and kept in the beneficiaries field, which the amount computations and
 * the ten-recipient limit read. Phone contacts are loaded off the main thread by
 * ContactsLoaderTask, which then runs a follow-up step such as opening the contact list or
 * selecting a recipient. Submitting writes the total and per-person amounts into PayActivity's
 * transaction info and moves on to the concept step.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.FormSentMoneyBinding;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixAdapter;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.network.dto.contacts.CountryInfo;
import es.dalbevik.unicajamovil.data.mapper.model.SettingsMapper;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper.AmountCheckListener;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.helpers.TransferUtils;

import com.github.florent37.viewtooltip.ViewTooltip;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the callback for taps on recent contacts (onContactClick), taps on selected
 * recipients (onBeneficiaryClick) and results of validateAmount (onAmountCheck).
 */
public class FormSentMoneyFragment extends BizumBaseFragment implements RecentContactsAdapter.OnContactClickListener, AmountCheckListener, BeneficiaryAdapter.BeneficiaryClickListener {

    public static final String TAG = FormSentMoneyFragment.class.getSimpleName();

    AppCompatButton btPositive;
    CheckBox chkImportDivider;
    EditText etAddBeneficiary;
    EditText etImportBizum;
    Group groupImportePeople;
    ImageView ivEuro;
    ImageView ivAgenda;
    ImageView ivImportTitle;
    RecyclerView rvContactsToSentMoney;
    RecyclerView rvRecentsContacts;
    TextView tvTotalAmount;
    TextView tvMessageAmountPeople;
    TextView tvMessageImportError;
    TextView tvImportTitle;
    TextView tvFormSentMoneyHeader;
    TextView tvAddBeneficiary;
    TextView tvPrefix;
    Group groupAddOng;
    /**
     * Phone contacts filled by ContactsLoaderTask; null until the first load, and replaced on
     * every later load.
     */
    List<Beneficiary> contacts;
    private ViewTooltip tooltip;
    /**
     * True while the amount field is unfocused, so the amount watcher ignores the formatted text
     * that the focus listener writes back; cleared again when the field regains focus.
     */
    private boolean importFocusLost = false;
    private SendMoneyViewModel viewModel;
    private RecentContactsAdapter recentContactsAdapter;
    private BeneficiaryAdapter beneficiaryAdapter;
    /**
     * Receives the validateAmount results; initFromArguments sets it to this fragment before any
     * listener can call validateAmount.
     */
    private AmountCheckListener listener;
    /**
     * Replaced by setBeneficiaries with the list observed from PayActivity's view model. Its size
     * drives the ten-recipient limit, the split controls and the per-person arithmetic.
     */
    private List<Beneficiary> beneficiaries = new ArrayList<>();
    FormSentMoneyBinding binding;
    /**
     * Starts as PAGA and is replaced by the action argument when one is present; some handlers
     * read this field, while the lambdas built in initFromArguments use the value passed to them.
     */
    String action = "PAGA";
    TextView tvTitleOngAdded;
    TextView tvMessageCodeOngError;
    ConstraintLayout clContactToSentMoney;
    /**
     * Entries for the enviar_dinero_ong flow, replaced each time the view model's contacts state
     * emits; findContact, unselectOngContact and requestContacts read it.
     */
    private List<Beneficiary> ongContacts = new ArrayList<>();
    /**
     * Makes initFromArguments run once per fragment instance even when onCreateView runs again, so
     * observers and listeners on the retained binding's views are not added twice.
     */
    private boolean viewInitialized = false;


    /**
     * Maps the action to the header text; any other action yields an empty string and leaves the
     * header blank.
     */
    private String getActionLabel(String action) {
        String actionIntLabel = "";
        if (action.equalsIgnoreCase("PAGA"))
            actionIntLabel = getString(R.string.pay_form_amount_label_send);
        else if (action.equalsIgnoreCase("VSOL"))
            actionIntLabel = getString(R.string.pay_form_amount_label_request);
        else if (action.equalsIgnoreCase("enviar_dinero_ong"))
            actionIntLabel = getString(R.string.pay_form_amount_label_ong);
        return actionIntLabel;
    }

   /**
    * Phone actions get a numeric field limited to nine characters, a prefix label built from 34
    * and the amount split controls; enviar_dinero_ong gets free text up to 100 characters with no
    * prefix, split controls or title icon.
    */
   private void configureForAction(final String action){
        tvFormSentMoneyHeader.setText(getActionLabel(action));
       if( !action.equalsIgnoreCase( "enviar_dinero_ong")){
           showAmountFields();
           tvPrefix.setVisibility(View.VISIBLE);
           tvPrefix.setText(TransferUtils.withPlusPrefix("34"));
           tvTitleOngAdded.setVisibility(View.GONE);
           BizumHelper.setMaxLength(9, etAddBeneficiary);
           setNumericInputType();
           etAddBeneficiary.setHint(R.string.pay_form_amount_placeholder_mobile);
           showImportTitle();
       }else {
           if( action.equalsIgnoreCase("enviar_dinero_ong")){
            hideAmountFields();
            tvPrefix.setVisibility(View.GONE);
            etAddBeneficiary.setHint(R.string.pay_form_amount_placeholder_ong);
            BizumHelper.setMaxLength(100, etAddBeneficiary);
            setTextInputType();
            hideImportTitle();
           }
       }
   }


    /**
     * Every observer is tied to this fragment's lifecycle. The casts require the host to be a
     * PayActivity, and the recipient list is observed on PayActivity's own view model, not on this
     * one.
     */
    private void observeViewModel(final String action) {
        viewModel.getResultData().observe(this, error -> ((BizumBaseActivity) getActivity()).showError(error));
        viewModel.getEventState().observe(this, result -> SessionValidator.handleSessionResult((PayActivity) getActivity(), result));
        viewModel.getErrorData().observe(this, result -> ((PayActivity) getActivity()).handleError(result));
        viewModel.getPagedTransactionsState().observe(this, this::updateRecentContacts);
        // The state works as a one-shot event: after the error is shown it is reset to null, which
        // fires this observer again, and the null check makes that second call do nothing.
        viewModel.getPayDetailState().observe(this, new Observer<ServiceError>() {
            @Override
            public void onChanged(ServiceError error) {
                if (viewModel.getPayDetailState().getValue() != null) {
                    showPayDetails(error);
                    viewModel.getPayDetailState().setValue(null);
                }
            }
        });
        // The button-enabled state only recolours the add text here; addBeneficiary reads the same
        // state before it selects a recipient.
        viewModel.getButtonEnabledState().observe(this, value -> setAddBeneficiaryColor(value));
        // The loading state toggles the code error message and the red input border.
        viewModel.getLoadingState().observe(this, value -> setOngErrorVisible(value));
        // The code passed on is whatever the entry field holds at the moment the search result
        // arrives.
        viewModel.getSearchResultState().observe(this, value -> onOngVerified(value, etAddBeneficiary.getText().toString()));
        ((PayActivity) getActivity()).getViewModel().getBeneficiariesData().observe(this, recipients -> setBeneficiaries(action, recipients));
        viewModel.getFilteredListState().observe(this, contactList -> handleOngContacts(contactList));
        // Only recolours the submit button; its click handler checks the same state again before
        // submitting.
        viewModel.getValidationState().observe(this, enabled -> setSubmitEnabled(enabled));
        viewModel.getContactsState().observe(this, contactList -> ongContacts = contactList);
    }

    private void setTextInputType() {
        etAddBeneficiary.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void setNumericInputType() {
        etAddBeneficiary.setInputType(InputType.TYPE_CLASS_NUMBER);
    }


    /**
     * Called once from initFromArguments; the action passed in is the one the form was configured
     * with.
     */
    private void setListeners(final String action) {
        // The icon is tinted and disabled so repeated taps do not start several loads; onResume
        // and the permission path in requestContacts enable it again.
        ivAgenda.setOnClickListener(view -> {
            ivAgenda.setColorFilter(getResources().getColor(R.color.verdeUnicaja));
            ivAgenda.setEnabled(false);
            requestContacts(action);
        });
        tvAddBeneficiary.setOnClickListener(view -> addBeneficiary(action, tvPrefix.getText().toString(), etAddBeneficiary.getText().toString()));

        tvPrefix.setOnClickListener(view -> showPrefixDialog());

        etAddBeneficiary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Revalidates the entry on every keystroke; the results come back through the
                // observed view-model states.
                viewModel.validate(action, charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etImportBizum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // Not implementation required
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Not implementation required
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Skipped while the field is unfocused, so the formatted text written on blur is
                // neither trimmed nor revalidated here.
                if (!importFocusLost) {
                    // The watcher is removed while it edits the text, because each delete or
                    // setText would call it again; it is added back at the end.
                    etImportBizum.removeTextChangedListener(this);
                    if (editable.toString().length() > 0) {
                        // The empty alternative lets a cleared field pass. Any other text must be
                        // one to four digits, optionally followed by a comma or dot and up to two
                        // decimals. Only the last character is dropped, so typing a fifth digit
                        // turns 12345 into 1234, and 12,345 becomes 12,34.
                        if (!editable.toString().matches("|[0-9]{1,4}([,\\.][0-9]{0,2})?")) {
                            editable.delete(editable.toString().length() - 1, editable.toString().length());
                        }
                    }
                    // A dot is stored as a comma, so 3.5 becomes 3,5, and the cursor is moved back
                    // to the end.
                    if (editable.toString().contains(".")) {
                        etImportBizum.setText(editable.toString().replace(".", ","));
                        etImportBizum.setSelection(editable.length());
                    }
                    // validateAmount reports limit problems through listener, which is
                    // onAmountCheck; its result, together with the recipient count, updates the
                    // send state.
                    viewModel.updateSendEnabled(BizumHelper.validateAmount(etImportBizum.getText().toString(), beneficiaries.size(), chkImportDivider.isChecked(), listener), beneficiaries.size());
                    // Checked means the typed value is each person's share, so the helper line
                    // shows the total; unchecked, it shows each person's share of the typed total.
                    if (chkImportDivider.isChecked()) {
                        updateTotalAmount(action);
                    }else{
                        updatePerPersonAmount(action);
                    }
                    etImportBizum.addTextChangedListener(this);
                }
            }
        });


        // On focus the thousands separator is removed and the limit is set to seven characters, so
        // the watcher's pattern applies to raw input. On blur, a non-empty amount is validated and
        // reformatted with a limit one character longer. importFocusLost is set before that
        // setText, so the watcher leaves the formatted text alone.
        etImportBizum.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                importFocusLost = false;
                BizumHelper.setMaxLength(7, etImportBizum);
                etImportBizum.setText(viewModel.removeThousandsSeparator(etImportBizum.getText().toString()));
            } else {
                importFocusLost = true;
                if (!etImportBizum.getText().toString().isEmpty()) {
                    viewModel.updateSendEnabled(BizumHelper.validateAmount(etImportBizum.getText().toString(), beneficiaries.size(), chkImportDivider.isChecked(), listener), beneficiaries.size());
                    BizumHelper.setMaxLength(8, etImportBizum);
                    etImportBizum.setText(viewModel.formatAmount(etImportBizum.getText().toString()));
                }
            }
        });

        // Switches the title and recomputes the helper line; setImportePeopleVisible(false) also
        // reaches this when it checks the box and the state actually changes.
        chkImportDivider.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                updateImportTitle(action);
            } else {
                updateImportTotalTitle(action);
            }
        });

        // The tooltip text follows the box state at the moment of the tap.
        ivImportTitle.setOnClickListener(view -> showTooltip(action, chkImportDivider.isChecked()));

        // The button stays clickable whatever its colour; only a validation state of true submits.
        // The accounts come from the summary state, or an empty list when none has arrived.
        btPositive.setOnClickListener(view -> {
            if (viewModel.getValidationState().getValue() != null && viewModel.getValidationState().getValue()) {
                List<Account> entries =  viewModel.getSummaryState().getValue() != null ? viewModel.getSummaryState().getValue().getAccounts() : new ArrayList<>();
                submitPayment(entries);
            }
        });
    }

    private void initViewModel(final String action) {
        // The view model is scoped to this fragment through the injected factory.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(SendMoneyViewModel.class);
    }

    /**
     * Acts only with two or more recipients. Here the typed amount is each person's share, and the
     * line shows the total that formatTotalAmount builds from the text and the count. For actions
     * other than PAGA and VSOL the label keeps its previous text.
     */
    private void updateTotalAmount(String action) {
        if (beneficiaries.size() > 1) {
            viewModel.updateSendEnabled(BizumHelper.validateAmount(etImportBizum.getText().toString(), beneficiaries.size(), chkImportDivider.isChecked(), listener), beneficiaries.size());
            if(action.equalsIgnoreCase("PAGA"))
                tvMessageAmountPeople.setText(getString(R.string.pay_form_amount_label_total));
            else if(action.equalsIgnoreCase("VSOL"))
                tvMessageAmountPeople.setText(getString(R.string.pay_form_request_amount_label_total));
            tvTotalAmount.setText(viewModel.formatTotalAmount(etImportBizum.getText().toString(), beneficiaries.size()));

        }
    }

    private void hideImportError() {
        tvMessageImportError.setVisibility(View.GONE);
    }

    /**
     * The unchecked counterpart: the typed text is the total, and divideAmount produces each
     * person's share from it and the count, again only with two or more recipients.
     */
    private void updatePerPersonAmount(String action) {
        if (beneficiaries.size() > 1) {
            viewModel.updateSendEnabled(BizumHelper.validateAmount(etImportBizum.getText().toString(), beneficiaries.size(), chkImportDivider.isChecked(), listener), beneficiaries.size());
            if(action.equalsIgnoreCase("PAGA"))
                tvMessageAmountPeople.setText(getString(R.string.pay_form_amount_label_per_person));
            else if(action.equalsIgnoreCase("VSOL"))
                tvMessageAmountPeople.setText(getString(R.string.pay_form_request_amount_label_per_person));

            tvTotalAmount.setText(viewModel.divideAmount(etImportBizum.getText().toString(), beneficiaries.size()));
        }
    }

    private void hideAmountFields() {
        tvMessageAmountPeople.setVisibility(View.GONE);
        tvTotalAmount.setVisibility(View.GONE);
        chkImportDivider.setVisibility(View.GONE);
    }

    private void hideImportTitle() {
        ivImportTitle.setVisibility(View.GONE);
    }

    private void hideRecentContacts() {
        rvRecentsContacts.setVisibility(View.GONE);
    }

    private void showContactsList() {
        rvContactsToSentMoney.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing before initViewModel has run. The rows come from the entries state, and the
     * preselected row is found from the code that TransferUtils.extractAlias reads from the
     * binding. A non-null choice updates both the bound item and the prefix label.
     */
    private void showPrefixDialog() {
        if (viewModel != null) {
            List<CountryInfo> entries = viewModel.getEntriesState().getValue();
            Integer selectedIndex = TransferUtils.indexOfCode(entries, TransferUtils.extractAlias(binding));
            ListBottomSheetDialogFragment<CountryInfo, String> dialog = new ListBottomSheetDialogFragment<>();
            CountryPrefixAdapter adapter = new CountryPrefixAdapter(entries, selectedIndex, getContext());
            dialog.setTitle(getString(R.string.pay_form_title_flag_dialog));
            dialog.setLargeLayout(true);
            dialog.setAdapter(adapter);
            dialog.setSelectionListener((view, code) -> {
                if (code != null) {
                    CountryPrefixItem item = binding.getItem();
                    if (item != null) {
                        item.setCode(code);
                        tvPrefix.setText(TransferUtils.withPlusPrefix(code));
                    }
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    private void showMaxBeneficiariesError() {
        FloatingMessage.showError(getActivity(), getString(R.string.pay_form_amount_error_max_beneficiaries));
    }

    /**
     * Revalidates the current entry text before showing the add group again; recent contacts are
     * shown only if the adapter already holds some.
     */
    private void showAddOngGroup() {
        viewModel.validate(action, etAddBeneficiary.getText().toString());
        groupAddOng.setVisibility(View.VISIBLE);
        if(recentContactsAdapter.getItemCount()>0){
            showRecentContacts();
        }else{
            hideRecentContacts();
        }

    }

    private void showAmountFields() {
        tvMessageAmountPeople.setVisibility(View.VISIBLE);
        tvTotalAmount.setVisibility(View.VISIBLE);
        chkImportDivider.setVisibility(View.VISIBLE);
    }

    private void showImportTitle() {
        ivImportTitle.setVisibility(View.VISIBLE);
    }

    private void showRecentContacts() {
        rvRecentsContacts.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the status bar and toolbar and reads the action argument without a null check, so
     * arguments must be set. Of the toolbar buttons, only the right-right one does anything, and
     * it closes the host activity.
     */
    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if(toolbar != null){
            toolbar.setNormalText(BizumHelper.getPayToolbarLabel(getContext(), (String) getArguments().get("action")));
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalShowBack(false);
            toolbar.setNormalDrawableBackButton(null);
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                }

                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onRightRightClick() {
                    getActivity().finish();

                }
            });

        }

    }

    /**
     * The binding is created once and reused when the view is recreated. With no attached activity
     * the method returns null. The default prefix item, code 34, is bound before initFromArguments
     * so that the prefix dialog starts from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bizum_form_sent_money, container, false);
        }
        View view = null;
        if (binding != null && activity != null) {
            view = binding.getRoot();
            ButterKnife.bind(this, view);
            if (!viewInitialized) {
                CountryPrefixItem data = new CountryPrefixItem();
                data.setCode("34");
                data.setText("country_espana");
                binding.setItem(data);
                initFromArguments();
                viewInitialized = true;
            }
        }
        return view;
    }

    /**
     * Closes any open tooltip so it does not stay on screen after the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tooltip != null) tooltip.close();
    }

    /**
     * Code 1 comes from requestContacts and code 2 from addBeneficiary; a first result of 0 is
     * PERMISSION_GRANTED. Code 1 loads contacts and hands them to PayActivity; code 2 repeats the
     * add steps of addBeneficiary with the current prefix and text.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == 0) {
            new ContactsLoaderTask().execute((BackgroundAction) () -> sendPayment(action, contacts, beneficiaries, ""));
        } else if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == 0) {
            new ContactsLoaderTask().execute((BackgroundAction) () -> {
                String prefix = tvPrefix.getText().toString();
                String phone = etAddBeneficiary.getText().toString();
                if (TextFormatUtils.isNotEmptyOrNull(phone)) {
                    if (action.equalsIgnoreCase("enviar_dinero_ong")) {
                        viewModel.updateSearchState(phone);
                    } else {
                        if (beneficiaries.size() < 10) {
                            if (viewModel.getButtonEnabledState().getValue() != null && viewModel.getButtonEnabledState().getValue()){
                                // Started from the outer task's onPostExecute on the main thread;
                                // this second task loads contacts again before findContact
                                // searches them.
                                new ContactsLoaderTask().execute((BackgroundAction) () -> viewModel.selectRecipient(action, findContact(action, prefix + "-" + phone)));
                            }
                        } else {
                            showMaxBeneficiariesError();
                        }
                    }
                }
            }
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the contacts icon that was disabled on tap, for when the user returns from
        // the contact list or from settings.
        ivAgenda.setEnabled(true);
    }

    /**
     * true shows the code error and the red border; false hides the message and restores the
     * normal border.
     */
    private void setOngErrorVisible(Boolean value) {
        if (value) {
            tvMessageCodeOngError.setVisibility(View.VISIBLE);
            clContactToSentMoney.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_input_border_red));
        } else {
            tvMessageCodeOngError.setVisibility(View.GONE);
            clContactToSentMoney.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_input_border));
        }
    }

    /**
     * Title for a checked box: per person with two or more recipients, the plain amount otherwise.
     */
    private void updateImportTitle(String action) {
        if (beneficiaries.size() > 1) {
            tvImportTitle.setText(getString(R.string.pay_form_amount_label_amount_per_person));
        } else {
            tvImportTitle.setText(getString(R.string.pay_form_amount_label_amount));
        }
        updateTotalAmount(action);
    }

    private void updateImportTotalTitle(String action) {
        tvImportTitle.setText(getString(R.string.pay_form_amount_label_amount_total));
        updatePerPersonAmount(action);
    }

    /**
     * Example: with the box checked, 5,00 and three recipients give 15.0; with the box unchecked,
     * or with a single recipient, the parsed typed value is the total.
     */
    private double getTotalImportAmount() {
        double amount = 0;
        if(!chkImportDivider.isChecked()) {
            amount = AmountFormatter.parseAmount(etImportBizum.getText().toString());
        }else if(beneficiaries.size() == 1){
            amount = AmountFormatter.parseAmount(etImportBizum.getText().toString());
        }else{
            amount = AmountFormatter.parseAmount(etImportBizum.getText().toString()) *  beneficiaries.size();
        }
        return amount;
    }

    /**
     * Errors are shown only once at least one recipient exists; with none, the line is hidden
     * instead.
     */
    private void showImportError(String error) {
        if (!beneficiaries.isEmpty()) {
            tvMessageImportError.setVisibility(View.VISIBLE);
            tvMessageImportError.setText(error);
        } else {
            tvMessageImportError.setVisibility(View.GONE);
        }
    }

    /**
     * Pre-fills the amount from a movement passed in the arguments, formatted first by formatFixed
     * and then for display, and makes the mapped beneficiary the current recipient.
     */
    private void applyContactToImport(final String action, final Movement data) {
        etImportBizum.setText(viewModel.formatAmount(String.valueOf(AmountFormatter.formatFixed(data.getAmount()))));
        Beneficiary beneficiary = new SettingsMapper().map(data);
        viewModel.setCurrentRecipient(action, beneficiary);
    }

    /**
     * A null bundle leaves the arguments unset, and both initFromArguments and refreshData read
     * arguments without a check, so callers must pass a bundle.
     */
    public static FormSentMoneyFragment newInstance(Bundle arguments) {
        FormSentMoneyFragment fragment = new FormSentMoneyFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    private void submitPayment(List<Account> accounts) {
        ((PayActivity) getActivity()).getViewModel().getTransactionInfo().setAmount(getTotalImportAmount());
        // The simulation of several recipients sends the total; the confirmation and summary show both.
        ((PayActivity) getActivity()).getViewModel().getTransactionInfo().setTotalAmount(getTotalImportAmount());
        ((PayActivity) getActivity()).getViewModel().getTransactionInfo().setAmountPerPerson(getPerPersonImportAmount());
        // The per-person amount also becomes the posted movement's amount. postValue reaches
        // observers only on a later main-thread pass, after showPayConcept has been called.
        Movement data = new Movement();
        data.setAmount(getPerPersonImportAmount());
        ((PayActivity) getActivity()).getViewModel().getPaymentMovementData().postValue(data);
        ((PayActivity) getActivity()).showPayConcept(action, accounts);
    }

    /**
     * Order matters. The action is resolved before configureForAction and the adapters use it,
     * listener is set before any validateAmount call, the view model exists before observing and
     * before setListeners, whose handlers call it, and the pre-fill comes last because it uses the
     * view model.
     */
    protected void initFromArguments() {
        Movement data = null;
        if (getArguments().getSerializable("pay_data") != null) {
            data = (Movement) getArguments().getSerializable("pay_data");
        }
        if (getArguments().get("action") != null) {
            action = (String) getArguments().get("action");
        }
        configureForAction(action);
        listener = this;
        // Loads the flag drawable into ivEuro, cropped to a circle by Glide.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(ContextCompat.getDrawable(getContext(), R.drawable.eu_flag));
        requestBuilder.apply(RequestOptions.circleCropTransform());
        requestBuilder.into(ivEuro);
        // The submit button starts grey until the validation state turns true.
        setSubmitEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvRecentsContacts.setLayoutManager(linearLayoutManager);
        rvRecentsContacts.setHasFixedSize(true);
        rvContactsToSentMoney.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContactsToSentMoney.setHasFixedSize(true);
        recentContactsAdapter = new RecentContactsAdapter(getContext(), action, new ArrayList<>(), this);
        rvRecentsContacts.setAdapter(recentContactsAdapter);
        beneficiaryAdapter = new BeneficiaryAdapter(getContext(), new ArrayList<>(), action, this);
        rvContactsToSentMoney.setAdapter(beneficiaryAdapter);

        initViewModel(action);
        observeViewModel(action);

        // isNormalFlow is a static flag on PayActivity; only when it is set is the search target
        // set for this action.
        if (PayActivity.isNormalFlow) {
            viewModel.setSearchTarget(action, false);
        }
        setListeners(action);
        if (data != null) {
            applyContactToImport(action, data);
        }
    }

    /**
     * A tapped recent contact becomes the current recipient unless ten recipients are already
     * selected.
     */
    @Override
    public void onContactClick(String action, Beneficiary beneficiary) {
        if (beneficiaries.size() < 10) {
            viewModel.setCurrentRecipient(action, beneficiary);
        } else {
            showMaxBeneficiariesError();
        }
    }


    /**
     * Fed by the paged transactions state; an empty list hides the strip instead of showing an
     * empty row.
     */
    private void updateRecentContacts(List<Beneficiary> contacts) {
        if (!contacts.isEmpty()) {
            showRecentContacts();
            recentContactsAdapter.setContacts(contacts);
        } else {
            hideRecentContacts();
        }
    }

    /**
     * Phone actions need the contacts permission. Without it the user gets either a rationale
     * dialog that leads to settings or a request with code 1, and the icon is enabled again. With
     * it, contacts load in the background and go to PayActivity with an empty search term.
     * enviar_dinero_ong skips the permission and passes the list from the contacts state.
     */
    private void requestContacts(final String action) {
        if (tooltip != null) {
            tooltip.close();
        }
        if (!action.equalsIgnoreCase("enviar_dinero_ong")) {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_CONTACTS") != 0) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.READ_CONTACTS")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setCancelable(true);
                    builder.setMessage(getString(R.string.contacts_contacts_permissions_msg));
                    builder.setPositiveButton(getString(R.string.contacts_go_settings), (dialog, which) -> BizumHelper.openAppSettings(getActivity()));
                    builder.create().show();
                } else {
                    requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 1);
                }
                ivAgenda.setEnabled(true);
            } else {
                new ContactsLoaderTask().execute((BackgroundAction) () -> sendPayment(action, contacts, beneficiaries,""));
            }
        } else {
            sendPayment(action, ongContacts, beneficiaries,"");
        }
    }

    /** A checked box: the typed amount is each one's share; unchecked, the total is divided among them. */
    private double getPerPersonImportAmount() {
        double amount = 0;
        if(chkImportDivider.isChecked()) {
            amount = AmountFormatter.parseAmount(etImportBizum.getText().toString());
        }else if ( beneficiaries.size() == 1){
            amount = AmountFormatter.parseAmount(etImportBizum.getText().toString());
        }else{
            // Example: with the box unchecked, 10 split among four recipients gives 2.5.
            amount = AmountFormatter.parseAmount(etImportBizum.getText().toString()) / beneficiaries.size();
        }
        return amount;
    }

    /**
     * The result is reset to false first, so a later emission of the same state does not reopen
     * the list; the typed code becomes the search term.
     */
    private void onOngVerified(final boolean found, final String code) {
        if (found) {
            viewModel.getSearchResultState().setValue(false);
            sendPayment(action, ongContacts, beneficiaries, code);
        }
    }

    private void setSubmitEnabled(final boolean enabled) {
        if (enabled) {
            btPositive.setBackgroundColor(getResources().getColor(R.color.rojoInteraccion));
        } else {
            btPositive.setBackgroundColor(getResources().getColor(R.color.grisMedio));
        }
    }

    /**
     * Both branches first revalidate the amount for the new count. For phone actions with
     * recipients, the entry is cleared, the list and split controls appear (the split group only
     * for two or more) and the title follows the box; an empty list hides them. For
     * enviar_dinero_ong, an added entry hides the add controls, and an empty list restores them.
     */
    private void handleBeneficiaryList(final String action, List<Beneficiary> beneficiaries) {
        viewModel.updateSendEnabled(BizumHelper.validateAmount(etImportBizum.getText().toString(), beneficiaries.size(), chkImportDivider.isChecked(), listener), beneficiaries.size());
        if( !action.equalsIgnoreCase( "enviar_dinero_ong")){
            if (beneficiaries.size() > 0) {
                etAddBeneficiary.getText().clear();
                showContactsList();
                setAmountFieldsVisible(true);
                setImportePeopleVisible(beneficiaries.size() > 1);
                beneficiaryAdapter.setBeneficiaries(this.beneficiaries);
                viewModel.setSelectedRecipients(this.beneficiaries);
                if(chkImportDivider.isChecked()){
                    updateImportTitle(action);
                }else{
                    updateImportTotalTitle(action);
                }
            }else {
                hideContactsList();
                setAmountFieldsVisible(false);
                setImportePeopleVisible(false);
            }
        }else {
            if( action.equalsIgnoreCase( "enviar_dinero_ong")) {
                viewModel.updateSendEnabled(BizumHelper.validateAmount(etImportBizum.getText().toString(), beneficiaries.size(), chkImportDivider.isChecked(), listener), beneficiaries.size());
                if (!beneficiaries.isEmpty()) {
                    etAddBeneficiary.getText().clear();
                    // Clearing the loading state hides any code error left over from the search.
                    viewModel.getLoadingState().postValue(false);
                    showContactsList();
                    hideRecentContacts();
                    hideAddOngGroup();
                    tvTitleOngAdded.setVisibility(View.VISIBLE);
                    beneficiaryAdapter.setBeneficiaries(this.beneficiaries);
                    viewModel.setSelectedRecipients(this.beneficiaries);
                } else {
                    tvTitleOngAdded.setVisibility(View.GONE);
                    hideContactsList();
                    showAddOngGroup();
                }

            }
        }

    }

    /**
     * With fewer than two recipients the box is forced checked, so the typed amount counts as per
     * person, which for one recipient is also the total. INVISIBLE keeps the group's space in the
     * layout.
     */
    private void setImportePeopleVisible(final boolean visible) {
        if (visible) {
            groupImportePeople.setVisibility(View.VISIBLE);
        } else {
            chkImportDivider.setChecked(true);
            groupImportePeople.setVisibility(View.INVISIBLE);
            tvImportTitle.setText(R.string.pay_form_amount_label_amount);
        }
    }

    /**
     * Driven by the button-enabled state: true gives the darker grey text.
     */
    private void setAddBeneficiaryColor(final boolean loading) {
        if (loading) {
            tvAddBeneficiary.setTextColor(ContextCompat.getColor(getContext(), R.color.grisOscuro));
        } else {
            tvAddBeneficiary.setTextColor(ContextCompat.getColor(getContext(), R.color.grisBackground));
        }
    }

    /**
     * Stores the observed list in the field before handleBeneficiaryList, whose adapter and
     * view-model calls read the field.
     */
    private void setBeneficiaries(final String action, List<Beneficiary> beneficiaries) {
        this.beneficiaries = beneficiaries;
        handleBeneficiaryList(action, beneficiaries);
    }

    private void hideContactsList() {
        rvContactsToSentMoney.setVisibility(View.GONE);
    }

    private void hideAddOngGroup() {
        // Hiding the add group also hides the recent contacts strip.
        groupAddOng.setVisibility(View.GONE);
        hideRecentContacts();
    }

    private void showPayDetails(ServiceError error) {
        ((PayActivity) getActivity()).showError(error);
    }

    /**
     * Codes 0 to 6 show one of seven limit messages, 7 clears the error, and any other code leaves
     * the line unchanged.
     */
    @Override
    public void onAmountCheck(int message) {
        switch (message) {
            case 0:
                showImportError(getString(R.string.pay_form_error_max_one_beneficiary));
                break;
            case 1:
                showImportError(getString(R.string.pay_form_error_min_one_beneficiary));
                break;
            case 2:
                showImportError(getString(R.string.pay_form_error_max_same_beneficiary));
                break;
            case 3:
                showImportError(getString(R.string.pay_form_error_min_same_beneficiary));
                break;
            case 4:
                showImportError(getString(R.string.pay_form_error_max_day_different_beneficiary));
                break;
            case 5:
                showImportError(getString(R.string.pay_form_error_max_different_beneficiary));
                break;
            case 6:
                showImportError(getString(R.string.pay_form_error_min_different_beneficiary));
                break;
            case 7:
                hideImportError();
                break;
        }
    }

    /**
     * The contacts permission is checked first for every action, and a request with code 2 lets
     * onRequestPermissionsResult resume these steps. Empty text does nothing. enviar_dinero_ong
     * starts a search whose result reaches onOngVerified. Phone actions add a recipient only while
     * fewer than ten are selected and the button-enabled state is true, loading contacts first so
     * that findContact can match the prefix label, a hyphen and the number.
     */
    private void addBeneficiary(final String action, final String prefix, final String searchTerm) {
        activity.hideKeyboard();
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_CONTACTS") != 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.READ_CONTACTS")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(true);
                builder.setMessage(getString(R.string.contacts_contacts_permissions_msg));
                builder.setPositiveButton(getString(R.string.contacts_go_settings), (dialog, which) -> BizumHelper.openAppSettings(getActivity()));
                builder.create().show();
            } else {
                requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 2);
            }
        } else {
            if (TextFormatUtils.isNotEmptyOrNull(searchTerm)) {
                if (action.equalsIgnoreCase("enviar_dinero_ong")) {
                    viewModel.updateSearchState(searchTerm);
                } else {
                    if (beneficiaries.size() < 10) {
                        if (viewModel.getButtonEnabledState().getValue() != null && viewModel.getButtonEnabledState().getValue()){
                            new ContactsLoaderTask().execute((BackgroundAction) () -> viewModel.selectRecipient(action, findContact(action, prefix + "-" + searchTerm)));
                        }
                    } else {
                        showMaxBeneficiariesError();
                    }
                }
            }
        }
    }

    /**
     * Forwards a non-null filtered list to PayActivity and then clears the state; the null check
     * keeps that reset from forwarding anything again.
     */
    private void handleOngContacts(List<Beneficiary> filteredList) {
        if (filteredList != null) {
            ((PayActivity) getActivity()).addBeneficiaries(filteredList);
            viewModel.getFilteredListState().postValue(null);
        }
    }

    /**
     * Nothing is shown for enviar_dinero_ong. The text follows the action and the box, and the
     * tooltip sits above the icon while the keyboard is open and below it otherwise. Keeping it in
     * the tooltip field lets onPause and requestContacts close it.
     */
    private void showTooltip(final String action, final boolean checked) {
        BizumBaseActivity bizumBaseActivity = (BizumBaseActivity) getActivity();
        if (!action.equalsIgnoreCase("enviar_dinero_ong")) {
            if (checked) {
                if (action.equalsIgnoreCase("PAGA")) {
                    if(bizumBaseActivity.isKeyboardOpen()) {
                        tooltip = TooltipHelper.showTooltip(this, ivImportTitle, TooltipHelper.TOP_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.pay_form_tooltip_per_person));
                    }else{
                        tooltip = TooltipHelper.showTooltip(this, ivImportTitle, TooltipHelper.BOTTOM_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.pay_form_tooltip_per_person));
                    }
                    tooltip.show();
                }
                else if (action.equalsIgnoreCase("VSOL")){
                    if(bizumBaseActivity.isKeyboardOpen()) {
                        tooltip = TooltipHelper.showTooltip(this, ivImportTitle, TooltipHelper.TOP_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.pay_form_request_tooltip_per_person));
                    }else{
                        tooltip = TooltipHelper.showTooltip(this, ivImportTitle, TooltipHelper.BOTTOM_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.pay_form_request_tooltip_per_person));
                    }
                    tooltip.show();
                }
            }
            else {
                if (action.equalsIgnoreCase("PAGA")) {
                    if(bizumBaseActivity.isKeyboardOpen()) {
                        tooltip = TooltipHelper.showTooltip(this, ivImportTitle, TooltipHelper.TOP_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.pay_form_tooltip_total));
                    }else{
                        tooltip = TooltipHelper.showTooltip(this, ivImportTitle, TooltipHelper.BOTTOM_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.pay_form_tooltip_total));
                    }
                    tooltip.show();
                }
                else if (action.equalsIgnoreCase("VSOL")){
                    if(bizumBaseActivity.isKeyboardOpen()) {
                        tooltip = TooltipHelper.showTooltip(this, ivImportTitle, TooltipHelper.TOP_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.pay_form_request_tooltip_total));
                    }else{
                        tooltip = TooltipHelper.showTooltip(this, ivImportTitle, TooltipHelper.BOTTOM_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.pay_form_request_tooltip_total));
                    }
                    tooltip.show();
                }
            }
        }



    }

    /**
     * Runs after the loader has filled contacts. It matches phone strings case-insensitively and
     * returns the first match. Without a match, or without permission outside the ONG flow, it
     * returns a new Beneficiary holding only the given number.
     */
    private Beneficiary findContact(final String action, final String number) {
        Beneficiary beneficiary = new Beneficiary();
        beneficiary.setPhone(number);
        if (!action.equalsIgnoreCase("enviar_dinero_ong")) {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_CONTACTS") == 0) {
                for (Beneficiary contact : contacts) {
                    if (contact.getPhone().equalsIgnoreCase(number)) {
                        return contact;
                    }
                }
            }
        } else {
            for (Beneficiary contact : ongContacts) {
                if (contact.getPhone().equalsIgnoreCase(number)) {
                    return contact;
                }
            }
        }
        return beneficiary;
    }

    /**
     * The helper line and total appear only when visible is true and there are two or more
     * recipients.
     */
    private void setAmountFieldsVisible(final boolean visible) {
        if(visible && beneficiaries.size() > 1){
            tvMessageAmountPeople.setVisibility(View.VISIBLE);
            tvTotalAmount.setVisibility(View.VISIBLE);
        }else {
            tvMessageAmountPeople.setVisibility(View.GONE);
            tvTotalAmount.setVisibility(View.GONE);
        }
    }

    /**
     * For enviar_dinero_ong the matching entry in ongContacts is unmarked first; the tapped
     * recipient then goes to PayActivity.onResult.
     */
    @Override
    public void onBeneficiaryClick(final String action, Beneficiary beneficiary) {
        if (action.equalsIgnoreCase("enviar_dinero_ong")) {
            unselectOngContact(beneficiary);
        }
        ((PayActivity) getActivity()).onResult(beneficiary);
    }

    /**
     * Matches by phone, ignoring case, and unmarks only the first match.
     */
    private void unselectOngContact(Beneficiary ong) {
        for (Beneficiary contact : ongContacts) {
            if (ong.getPhone().equalsIgnoreCase(contact.getPhone())) {
                contact.setSelected(false);
                break;
            }
        }
    }


    /**
     * Nothing is paid here; the method hands the action, contact list, current recipients and
     * search term to PayActivity.showPhoneContacts.
     */
    private void sendPayment(String action, List<Beneficiary> contacts, List<Beneficiary> beneficiaries, String searchTerm) {
        ((PayActivity)getActivity()).showPhoneContacts(action, contacts, beneficiaries, searchTerm);
    }

    /**
     * Loads phone contacts into the contacts field, then runs only the first action passed to
     * execute, on the main thread.
     */
    private class ContactsLoaderTask extends AsyncTask<BackgroundAction, Void, Void> {

        /**
         * Set during doInBackground and run by onPostExecute.
         */
        private BackgroundAction pendingAction;

        @Override
        protected Void doInBackground(BackgroundAction... args) {
            // Overwrites the fragment's contacts field on each run, so the pending action sees the
            // freshly loaded list.
            contacts = BizumHelper.loadPhoneContacts(getContext());
            pendingAction = args[0];
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pendingAction.run();
        }

    }

    /**
     * The casts at each execute call fix the varargs element type to this interface.
     */
    private interface BackgroundAction {

        void run();

    }

}
