/*
 * Runs the concept step of the pay flow. The user types a concept of up to 100 characters, picks a
 * source account, may attach a cropped photo, then submits. Which groups are shown depends on the
 * "action" argument ("PAGA", "VSOL" or "enviar_dinero_ong"). This screen's PayConceptViewModel
 * feeds LiveData that drives the counter, submit button, accounts and payment result. The host
 * PayActivity's view model owns the TransactionInfo that collects source account, concept,
 * recipients, image and operation type before the activity shows confirmation or authorization.
 * Accounts come from the "lista_cuentas" argument but are loaded only once the view model
 * publishes its concept query.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.payconcept;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.github.florent37.viewtooltip.ViewTooltip;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.CropImageHelper;
import es.dalbevik.unicajamovil.bizum.helpers.ImageCompressor;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser.MenuSelectAvatarDialogFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.payconcept.items.AccountSelectorAdapter;
import es.dalbevik.unicajamovil.bizum.ui.pay.payconcept.items.SelectableAccountItem;
import es.dalbevik.unicajamovil.binding.PayConceptBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;

import java.util.ArrayList;
import java.util.List;

public class PayConceptFragment extends BizumBaseFragment
        implements View.OnClickListener, View.OnTouchListener {

    public static final String TAG = PayConceptFragment.class.getSimpleName();
    /**
     * Set by onActivityResult for request code 3 with any result code other than 5. onResume
     * consumes it to dismiss the photo menu dialog once.
     */
    private boolean pendingDismiss = false;

    @BindView(R.id.ivConcept)
    ImageView ivConcept;
    @BindView(R.id.btPositive)
    AppCompatButton btPositive;
    @BindView(R.id.ivAddPhoto)
    ImageView ivAddPhoto;
    @BindView(R.id.tvAddPhoto)
    TextView tvAddPhoto;
    @BindView(R.id.ivQuitImageAdded)
    ImageView ivQuitImageAdded;
    @BindView(R.id.tvAmountAccount)
    TextView tvAmountAccount;
    @BindView(R.id.ivArrowSelector)
    ImageView ivArrowSelector;
    @BindView(R.id.tvAccountAlias)
    TextView tvAccountAlias;
    @BindView(R.id.tvAccountIban)
    TextView tvAccountIban;
    @BindView(R.id.tvMessageImportError)
    TextView tvMessageImportError;
    @BindView(R.id.tvMessageConceptError)
    TextView tvMessageConceptError;
    @BindView(R.id.tvMessageCharacterError)
    TextView tvMessageCharacterError;
    @BindView(R.id.etConcept)
    EditText etConcept;
    @BindView(R.id.tvTotalCharacters)
    TextView tvTotalCharacters;
    @BindView(R.id.ivImageAdded)
    ImageView ivImageAdded;
    @BindView(R.id.clContainer)
    ConstraintLayout clContainer;
    @BindView(R.id.groupSelectorAccount)
    Group groupSelectorAccount;
    @BindView(R.id.groupPhoto)
    Group groupPhoto;
    @BindView(R.id.groupAddPhoto)
    Group groupAddPhoto;

    /**
     * The same TransactionInfo the activity's view model holds, captured in initViews.
     * onActivityResult stores the encoded image on it, and sendPayment passes it to initPayment.
     */
    private TransactionInfo paymentData;
    /**
     * Kept so that onPause, showConfirmDialog and showAccountList can close an open tooltip.
     */
    private ViewTooltip tooltip;
    PayConceptBinding binding;
    private PayConceptViewModel viewModel;
    /**
     * Starts empty and is replaced whenever the activity's beneficiaries LiveData emits.
     */
    private List<Beneficiary> recipients = new ArrayList<>();
    /**
     * defaultAccount is the account matched by alias in loadAccounts, or else the first account.
     * selectedAccount is the user's pick and falls back to defaultAccount in loadAccounts, the
     * concept-text observer and sendPayment.
     */
    private Account defaultAccount = null;
    private Account selectedAccount = null;
    private List<Account> accounts = null;
    /**
     * Stays "PAGA" unless the arguments carry an "action" value.
     */
    private String action = "PAGA";

    /**
     * Held so onResume can dismiss it. If the field is null after recreation, it is looked up
     * again by tag.
     */
    private MenuSelectAvatarDialogFragment confirmDialog;

    public PayConceptFragment() {
        new Movement();
    }

    /**
     * The screen later reads "action" and "lista_cuentas" from these arguments.
     */
    public static PayConceptFragment newInstance(Bundle bundle) {
        PayConceptFragment fragment = new PayConceptFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Called each time the concept-query LiveData emits. Without "lista_cuentas" only the
     * unselected-account label is shown.
     */
    private void loadAccounts(BizumUserQuery query) {
        if (getArguments().getSerializable("lista_cuentas") != null) {
            accounts = (List<Account>) getArguments().getSerializable("lista_cuentas");
            defaultAccount = viewModel.findAccountByAlias(accounts, query.getNickname());
            if (defaultAccount == null && accounts != null && accounts.size() > 0) {
                defaultAccount = accounts.get(0);
            }
            updateAccountInfo(defaultAccount, accounts);
            if (selectedAccount == null) {
                selectedAccount = defaultAccount;
            }
            // The amount check runs only when the activity's transaction info and the selected
            // account's balance quantity all exist.
            if (getActivity() != null
                    && ((PayActivity) getActivity()).getViewModel() != null
                    && ((PayActivity) getActivity()).getViewModel().getTransactionInfo() != null
                    && selectedAccount != null
                    && selectedAccount.getBalance() != null
                    && selectedAccount.getBalance().getQuantity() != null) {
                double amount = ((PayActivity) getActivity()).getViewModel().getTransactionInfo().getAmount();
                validateAmount(AmountFormatter.parseCents(selectedAccount.getBalance().getQuantity()), amount);
            } else {
                // With a null account only the alias label changes, to the unselected-account
                // message. The arrow keeps its current visibility because the list is null.
                updateAccountInfo(null, null);
            }
        } else {
            updateAccountInfo(null, null);
        }
    }

    /**
     * Besides filling the labels, this writes the account into the activity's transaction info as
     * the source account. The balance quantity goes through Double.parseDouble, so it must be a
     * plain decimal string.
     */
    private void showAccountDetails(Account account) {
        if (account != null) {
            tvAccountAlias.setText(BizumHelper.getAccountLabel(account));
            tvAccountIban.setText(BizumHelper.maskAccountNumber(account));
            tvAmountAccount.setText(AmountFormatter.formatAmountFull(Double.valueOf(Double.parseDouble(account.getBalance()
                    .getQuantity())), getResources(), null, true) + " €");
            ((PayActivity) getActivity()).getViewModel().getTransactionInfo().setSourceAccount(account);
        } else {
            tvAccountAlias.setText(getString(R.string.pay_concept_account_message_unselected_account));
        }
    }

    /**
     * The arrow shows only with more than one account, matching showAccountList, which opens only
     * in that case. INVISIBLE keeps its layout space. A null list leaves it as it was.
     */
    private void updateArrowVisibility(List<Account> accounts) {
        if (accounts != null) {
            if (accounts.size() > 1) {
                ivArrowSelector.setVisibility(View.VISIBLE);
            } else {
                ivArrowSelector.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void updateAccountInfo(Account account, List<Account> accounts) {
        showAccountDetails(account);
        updateArrowVisibility(accounts);
    }

    /**
     * Repeats until neither a leading space nor a double space remains. "  a   b" trims to "a
     * b", then becomes "a  b", then "a b" on the second pass. Trim also drops trailing spaces.
     */
    private String collapseSpaces(String text) {
        do {
            text = text.trim().replaceAll("  ", " ");
        } while (hasInvalidSpacing(text));
        return text;
    }

    @SuppressLint("CheckResult")
    private void loadPhoto(Uri uri) {
        // A null uri, or one with no path, switches back to the add-photo group.
        if (uri != null && uri.getPath() != null && !uri.getPath().isEmpty()) {
            int cornerRadius = 16;
            showPhotoGroup();
            // Crops to the view first, then rounds the corners by 16 pixels.
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(cornerRadius));
            RequestBuilder<Bitmap> request = Glide.with(getContext()).asBitmap();
            request = request.load(uri);
            request = request.apply(requestOptions);
            request.into(ivImageAdded);
        } else {
            showAddPhotoGroup();
        }
    }

    private void showAddPhotoGroup() {
        groupAddPhoto.setVisibility(View.VISIBLE);
        groupPhoto.setVisibility(View.GONE);
    }

    private void showPhotoGroup() {
        groupAddPhoto.setVisibility(View.GONE);
        groupPhoto.setVisibility(View.VISIBLE);
    }

    private void showAccountSelectorGroup() {
        groupSelectorAccount.setVisibility(View.VISIBLE);
    }

    private void setConceptHint() {
        etConcept.setHint(getString(R.string.pay_concept_account_textfield_ong_concept_placeholder));
    }

    private void hidePhotoGroups() {
        groupAddPhoto.setVisibility(View.GONE);
        groupPhoto.setVisibility(View.GONE);
    }

    private void showConceptError() {
        tvMessageConceptError.setVisibility(View.VISIBLE);
    }

    private void hideConceptError() {
        tvMessageConceptError.setVisibility(View.GONE);
    }

    private void hideAccountSelector() {
        groupSelectorAccount.setVisibility(View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initViews() {
        updateButtonColor(false);
        new CropImageHelper(getActivity());
        initViewModel();
        observeData();
        // Kept as a reference, so later writes to paymentData land in the activity's transaction
        // info.
        paymentData = ((PayActivity) getActivity()).getViewModel().getTransactionInfo();

        if (getArguments().get("action") != null) {
            action = (String) getArguments().get("action");
        }
        // Resets the counter to 0/100 and shows or hides the account and photo groups for this
        // action.
        configureForAction(action);
        addConceptTextWatcher();

        // The container's touch listener is this fragment's onTouch, which returns false, so
        // touches still reach other views.
        clContainer.setOnTouchListener(this);
        //Listener
        ivQuitImageAdded.setOnClickListener(this);
        ivAddPhoto.setOnClickListener(this);
        tvAddPhoto.setOnClickListener(this);
        ivConcept.setOnClickListener(this);
        tvAmountAccount.setOnClickListener(this);
        ivArrowSelector.setOnClickListener(this);
        btPositive.setOnClickListener(this);
    }

    /**
     * Every accepted edit is validated again against the selected account's balance.
     */
    private void addConceptTextWatcher() {
        etConcept.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading or doubled space rewrites the text. setText fires this watcher again,
                // and that second call, seeing no invalid spacing, does the view model update and
                // validation.
                if (hasInvalidSpacing(s.toString())) {
                    etConcept.setText(collapseSpaces(s.toString()));
                    // setText puts the caret at the start, so it is moved back to the end for
                    // further typing.
                    etConcept.setSelection(etConcept.getText().length());
                } else {
                    viewModel.onConceptChanged(s.toString());
                    if (selectedAccount != null) {
                        double amount =
                                ((PayActivity) getActivity()).getViewModel().getTransactionInfo().getAmount();
                        double balance =
                                AmountFormatter.parseCents(selectedAccount.getBalance().getQuantity());
                        validateAmount(balance, amount);
                    }
                }
            }
        });
    }

    /**
     * A single trailing space passes, so a space typed between words is kept until the next
     * character.
     */
    private boolean hasInvalidSpacing(String text) {
        return text.startsWith(" ") || text.contains("  ");
    }

    /**
     * The view model comes from ViewModelFactory and is scoped to this fragment.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext()))
                .get(PayConceptViewModel.class);
        // Seeds the concept with an empty string so the concept LiveData has a starting value.
        viewModel.onConceptChanged("");
        // Copies the activity's current beneficiaries onto the transaction info's recipients.
        if(getActivity() != null && getActivity() instanceof PayActivity) {
            ((PayActivity) getActivity()).getViewModel().getTransactionInfo().setRecipients((ArrayList) ((PayActivity) getActivity()).getViewModel().getBeneficiariesData().getValue());
        }
    }

    /**
     * Every observer is tied to the view lifecycle, so callbacks stop once the view is destroyed.
     */
    private void observeData() {
        viewModel.getErrorData().observe(getViewLifecycleOwner(),
                t -> ((BizumBaseActivity) getActivity()).handleError(t));

        viewModel.getUiEvents().observe(getViewLifecycleOwner(),
                o -> SessionValidator.handleSessionResult((PayActivity) getActivity(), o));

        viewModel.getLoading().observe(getViewLifecycleOwner(),
                b -> ((BizumBaseActivity) getActivity()).setLoading(b));

        viewModel.getResultData().observe(getViewLifecycleOwner(),
                o -> ((BizumBaseActivity) getActivity()).showError(o));

        ((PayActivity) getActivity()).getViewModel().getBeneficiariesData().observe(getViewLifecycleOwner(), beneficiaries -> {
            recipients = beneficiaries;
        });

        ((PayActivity) getActivity()).getViewModel().getUriData().observe(getViewLifecycleOwner(), photoUri -> {
            loadPhoto(photoUri);
        });

        ((PayActivity) getActivity()).getViewModel().getPaymentMovementData().observe(getViewLifecycleOwner(), mvt -> {
        });

        // This only recolors the button. Whether it is enabled is set separately in
        // validateAmount.
        viewModel.getConceptValid().observe(getViewLifecycleOwner(), result -> updateButtonColor(result));

        viewModel.getConceptText().observe(getViewLifecycleOwner(), text -> {
            // A 12-character concept shows "12/100".
            tvTotalCharacters.setText(String.format("%1$s/%2$s", text.length(), 100));
            if (selectedAccount == null) {
                selectedAccount = defaultAccount;
            }
        });

        // Account loading waits for this query because the default account is matched against its
        // nickname.
        viewModel.getConceptResult().observe(getViewLifecycleOwner(), query -> {
            loadAccounts(query);
        });

        // Only a uri with a non-empty path is forwarded to the activity. Clearing the image goes
        // through forwardImage(null) from the remove button instead.
        viewModel.getImageUri().observe(getViewLifecycleOwner(), uri -> {
            if (uri != null && uri.getPath() != null && !uri.getPath().isEmpty()) {
                forwardImage(uri);
            }
        });

        viewModel.getPaymentResult().observe(getViewLifecycleOwner(), result -> handleTransferResult(result));
    }

    /**
     * The green tooltip with white text is shown below the concept icon. It is stored so other
     * actions can close it.
     */
    private void showConceptTooltip() {
        tooltip = TooltipHelper.showTooltip(
                this, ivConcept, TooltipHelper.BOTTOM_POSITION, 0,
                R.color.white,
                R.color.verdeOscuro,
                getString(R.string.pay_concept_account_tooltip_concept));
        tooltip.show();
    }

    /**
     * The dialog is shown under MenuSelectAvatarDialogFragment.TAG, which onResume uses to find it
     * again after recreation.
     */
    private void showConfirmDialog() {
        if (tooltip != null) {
            tooltip.close();
        }
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        confirmDialog = new MenuSelectAvatarDialogFragment();
        confirmDialog.setExpanded(false);
        confirmDialog.show(ft, MenuSelectAvatarDialogFragment.TAG);
    }

    /**
     * Actions are matched ignoring case. Any other action only resets the counter and keeps the
     * layout's own visibility.
     */
    private void configureForAction(String action) {
        resetCharacterCounter();
        if (action.equalsIgnoreCase("PAGA")) {
            showAccountSelectorGroup();
            showAddPhotoGroup();
        } else if (action.equalsIgnoreCase("VSOL")) {
            hideAccountSelector();
            showAddPhotoGroup();
        } else if (action.equalsIgnoreCase("enviar_dinero_ong")) {
            setConceptHint();
            showAccountSelectorGroup();
            hidePhotoGroups();
        }
    }

    private void resetCharacterCounter() {
        tvTotalCharacters.setText(String.format("%1$s/%2$s", 0, 100));
    }

    /**
     * Called on every onResume. It restyles the status bar and toolbar. Back pops this fragment
     * off the back stack, and the right-hand button finishes the activity.
     */
    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(BizumHelper.getPayToolbarLabel(getContext(), (String) getArguments().get("action")));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    getActivity().getSupportFragmentManager().popBackStack();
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
     * Returns null, and skips view binding and initViews, when the binding or the base class's
     * activity is null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bizum_concept_pay, container, false);
        View rootView = null;
        if (binding != null && activity != null) {
            rootView = binding.getRoot();
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    /**
     * Closes the tooltip so it doesn't stay attached while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (tooltip != null) {
            tooltip.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        // A fragment recreated while the crop screen was open finds the dialog by its tag.
        if (pendingDismiss) {
            if (confirmDialog == null) {
                confirmDialog = (MenuSelectAvatarDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MenuSelectAvatarDialogFragment.TAG);
            }
            if (confirmDialog != null) confirmDialog.dismiss();
            pendingDismiss = false;
        }

    }

    /**
     * Handles taps on the image, photo, concept icon, account and submit views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivQuitImageAdded:
                forwardImage(null);
                break;
            case R.id.ivAddPhoto:
            case R.id.tvAddPhoto:
                showConfirmDialog();
                break;
            case R.id.ivConcept:
                showConceptTooltip();
                break;
            case R.id.tvAmountAccount:
            case R.id.ivArrowSelector:
                // Opens the picker marked at the user's choice, or at the default account when
                // nothing has been picked yet.
                showAccountList(selectedAccount != null ? selectedAccount : defaultAccount, accounts);
                break;
            case R.id.btPositive:
                // If the view model has no validity value yet, the current text is sent to it
                // first.
                if (viewModel.getConceptValid().getValue() == null) {
                    viewModel.onConceptChanged(etConcept.getText().toString());
                }
                submitTransfer(action);
                break;

        }
    }

    /**
     * "PAGA" and "enviar_dinero_ong" go through the simulated payment in sendPayment. "VSOL" fills
     * the transaction info and moves straight to the activity's confirmation. Any other action
     * does nothing.
     */
    private void submitTransfer(String action) {
        if (action.equalsIgnoreCase("PAGA") || action.equalsIgnoreCase("enviar_dinero_ong")) {
            ((PayActivity) getActivity()).getViewModel().getTransactionInfo().setOperationType(action);
            sendPayment();
        } else if (action.equalsIgnoreCase("VSOL")) {
            PayActivity ctx = (PayActivity) getActivity();
            ctx.getViewModel().getTransactionInfo().setConcept(viewModel.getConceptText().getValue());
            ctx.getViewModel().getTransactionInfo().setOperationType(action);
            ctx.getViewModel().getTransactionInfo().setRecipients((ArrayList) ctx.getViewModel().getBeneficiariesData().getValue());
            // The view model's hasNoValidAccounts check on the recipients decides between the
            // plain confirmation message and the confirm-send step, which gets a copy of the
            // recipients.
            if(viewModel.hasNoValidAccounts(recipients)) {
                ctx.showMessageConfirmation();
            }else{
                ctx.showMessageConfirmSend(new ArrayList<Beneficiary>(recipients),
                        ((PayActivity) getActivity()).getViewModel().getTransactionInfo());
            }
        }
    }

    /**
     * Passing null is how the remove-image button clears the photo.
     */
    private void forwardImage(Uri uri) {
        ((PayActivity) getActivity()).setUri(uri);
    }

    /**
     * Request code 3 carries the crop result. Only RESULT_OK with a "intent_key_bizum_uri" extra
     * stores an image. Every other outcome is logged as a cancelled crop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "l> onActivityResult PayConceptFragment requestCode: " + requestCode + " resultCode: " + resultCode);
        if (requestCode == 3) {
            // Result code 5 leaves the photo menu dialog open. Any other code marks it for
            // dismissal in onResume.
            if(resultCode != 5) {
                pendingDismiss = true;
            }
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("intent_key_bizum_uri")) {
                Uri uri = data.getParcelableExtra("intent_key_bizum_uri");
                Log.d(TAG, "l> Uri crop: " + uri.toString());
                // The compressed Base64 image goes onto the transaction info. The uri goes to the
                // view model, whose observer forwards it to the activity.
                paymentData.setImageBase64(ImageCompressor.encodeToBase64(uri, getContext()));
                viewModel.setImageUri(uri);
            } else {
                Log.e(TAG, "l> Cancelado el crop de la imagen.");
            }
        }
    }

    /**
     * Nothing happens unless the concept is valid. With no selection, the default account is used
     * and also becomes the selection.
     */
    private void sendPayment() {
        if (viewModel.getConceptValid().getValue()) {
            if (selectedAccount != null) {
                viewModel.initPayment(selectedAccount, recipients, paymentData,
                        etConcept.getText().toString(), action);
            } else {
                selectedAccount = defaultAccount;
                viewModel.initPayment(selectedAccount, recipients, paymentData,
                        etConcept.getText().toString(), action);
            }
        }
    }

    /**
     * Runs when the view model publishes a simulated payment. It first copies the concept and
     * beneficiaries onto the transaction info.
     */
    private void handleTransferResult(SimulatedPayment simulatedPayment) {
        if (simulatedPayment != null) {
            PayActivity ctx = (PayActivity) getActivity();
            ctx.getViewModel().getTransactionInfo().setConcept(viewModel.getConceptText().getValue());
            ctx.getViewModel().getTransactionInfo().setRecipients((ArrayList) ctx.getViewModel().getBeneficiariesData().getValue());

            List<Beneficiary> beneficiariesWithError = simulatedPayment.getBeneficiaries();
            // For "enviar_dinero_ong", beneficiaries returned with the result are not checked.
            // Status "S" opens authorization and "N" opens confirmation, ignoring case. Any other
            // status does nothing.
            if (action.equalsIgnoreCase("enviar_dinero_ong")) {
                if (simulatedPayment.getStatus().equalsIgnoreCase("S")) {
                    ctx.showAuthorization(action, simulatedPayment);
                } else if (simulatedPayment.getStatus().equalsIgnoreCase("N")) {
                    ctx.showConfirmation(simulatedPayment, action);
                }
            } else {
                // A non-empty beneficiary list from the simulation goes to the confirm-pay message
                // in place of the status branch.
                if (beneficiariesWithError != null && !beneficiariesWithError.isEmpty()) {
                    ctx.showMessageConfirmPay((ArrayList) beneficiariesWithError,
                            ((PayActivity) getActivity()).getViewModel().getTransactionInfo(),
                            simulatedPayment);
                } else {
                    if (simulatedPayment.getStatus().equalsIgnoreCase("S")) {
                        ctx.showAuthorization(action, simulatedPayment);
                    } else if (simulatedPayment.getStatus().equalsIgnoreCase("N")) {
                        ctx.showConfirmation(simulatedPayment, action);
                    }
                }
            }
            // Posting null clears the result, so the non-null guard above skips it and it is not
            // handled again on redelivery.
            viewModel.getPaymentResult().postValue((SimulatedPayment) null);
        }
    }

    /**
     * Does nothing with one account or none. With 12 accounts the sheet uses the large layout, and
     * with 10 or fewer the short one.
     */
    private void showAccountList(Account receivedAccount, List<Account> lstAccounts) {
        if(tooltip!=null) {
            tooltip.close();
        }
        if (lstAccounts != null && lstAccounts.size() > 1) {
            ListBottomSheetDialogFragment bottomSheet = new ListBottomSheetDialogFragment<>();
            CheckableListAdapter<Account, Account> itemsAdapter = new AccountSelectorAdapter(
                        getContext(),
                        lstAccounts,
                        viewModel.indexOfAccount(receivedAccount, lstAccounts)
                );
            bottomSheet.setTitle(getString(R.string.pay_concept_account_label_title_account_list));
            bottomSheet.setLargeLayout(false);
            if(itemsAdapter.getItemCount() > 10) {
                bottomSheet.setLargeLayout(true);
                bottomSheet.setShortBizumLayout(false);
            } else {
                bottomSheet.setShortBizumLayout(true);
                bottomSheet.setLargeLayout(false);
            }
            bottomSheet.setAdapter(itemsAdapter);
            // A chosen account updates the binding presenter, checks the amount against its
            // balance, refreshes the labels, and then becomes the selection and the transaction's
            // source account.
            bottomSheet.setSelectionListener((ViewBinder<Account>) (v, account) -> {
                if (account != null) {
                    SelectableAccountItem presenter = binding.getPayConcept();
                    if (presenter != null) {
                        presenter.setAccount(account);
                        presenter.setLabel(BizumHelper.getAccountLabelWithAlias(account));
                        presenter.setAmount(account.getBalance().getQuantity() + " €");
                    }
                    double amount =
                            ((PayActivity) getActivity()).getViewModel().getTransactionInfo().getAmount();
                    validateAmount(AmountFormatter.parseCents(account.getBalance().getQuantity()), amount);
                    tvAccountAlias.setText(BizumHelper.getAccountLabel(account));

                    // Inside the lambda, this refers to the fragment. Every selection registers
                    // one more layout listener on the alias view.
                    tvAccountAlias.addOnLayoutChangeListener(new AccountAliasTrimmer(this));

                    tvAccountIban.setText(BizumHelper.maskAccountNumber(account));
                    tvAmountAccount.setText(AmountFormatter.formatAmountFull(Double.valueOf(Double.parseDouble(account.getBalance().getQuantity())),
                            getResources(), null, true) + " €");

                    selectedAccount = account;
                    ((PayActivity) getActivity()).getViewModel().getTransactionInfo().setSourceAccount(selectedAccount);
                }
            });
            bottomSheet.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Enables and recolors the submit button from two checks. Except for "VSOL", matched
     * case-sensitively here, a balance of 20.0 against an amount of 25.5 shows the
     * insufficient-amount error. A concept over 100 characters shows the concept error. Lengths
     * from 10 to 100 hide it, and lengths under 10 leave it as it was.
     */
    private void validateAmount(double balance, double amount) {
        boolean isValid = true;
        if (!action.equals("VSOL")) {
            if (balance < amount) {
                tvMessageImportError.setVisibility(View.VISIBLE);
                tvMessageImportError.setText(R.string.message_action_insuficient_amount);
                isValid = false;
            } else {
                tvMessageImportError.setVisibility(View.GONE);
            }
        } else {
            tvMessageImportError.setVisibility(View.GONE);
        }

        String message = etConcept.getText().toString();
        if (message.length() > 100) {
            showConceptError();
            isValid = false;
        } else if (message.length() >= 10) {
            hideConceptError();
        }

        btPositive.setEnabled(isValid);
        updateButtonColor(isValid);
    }

    /**
     * Indica si el ancho del texto, medido con el tamaño de fuente dado, supera pixels * densityDpi
     */
    final boolean exceedsTextWidth(String text, int pixels, float textWitdh, int densityDpi) {
        Paint paint = new Paint();
        paint.setTextSize(textWitdh);
        int width = (int) paint.measureText(text);
        // With text measured at 300 pixels, pixels 2 and densityDpi 160, the limit is 320, so the
        // result is false.
        return width > pixels * densityDpi;
    }

    /**
     * Only the background changes: red when enabled, medium grey otherwise.
     */
    private void updateButtonColor(boolean isEnabled) {
        if (isEnabled) {
            btPositive.setBackgroundColor(getResources().getColor(R.color.rojoInteraccion));
        } else {
            btPositive.setBackgroundColor(getResources().getColor(R.color.grisMedio));
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the container's children and default
     * handling still receive it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
