/*
 * Shows a notice dialog as soon as its views are built and passes its view model's state to the
 * host activity. initViews creates the view model, subscribes to its error, loading, result and
 * reset streams, then builds the dialog. The first three streams go straight to the
 * BizumBaseActivity handlers. A reset emission clears the stored NFC user and contract and then
 * asks the NFCActivity to reset its session. The dialog is kept in a field so either button can
 * dismiss it before the activity finishes.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.dialog.CustomDialog;
import es.dalbevik.unicajamovil.bizum.ui.dialog.CustomDialogBuilder;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.di.ViewModelFactory;

// Shows the delete-card notice dialog; both of its buttons close the activity.
public class NFCProcessingFragment extends BizumBaseViewFragment {

    public static final String TAG = NFCProcessingFragment.class.getSimpleName();

    private NFCProcessingViewModel viewModel;
    private CustomDialog dialog;

    /**
     * Dismisses before finishing the activity; it needs the dialog built by showDeleteCardDialog,
     * since the field is null until then.
     */
    private void dismissAndExit() {
        dialog.dismiss();
        getActivity().finish();
    }

    private void observeViewModel() {
        viewModel.getErrorData().observe(this, throwable -> {
            ((BizumBaseActivity) getActivity()).handleError(throwable);
        });

        viewModel.getLoading().observe(this, value -> {
            ((BizumBaseActivity) getActivity()).setLoading(value);
        });

        viewModel.getResultData().observe(this, value -> {
            ((BizumBaseActivity) getActivity()).showError(value);
        });

        // The emitted value is ignored: any emission, true or false, clears the preferences first
        // and only then triggers the session reset.
        viewModel.getResetTrigger().observe(this, value -> {
            viewModel.clearStoredData();
            goToNfcMain();
        });
    }

    /**
     * The cast holds only while this fragment is hosted by NFCActivity.
     */
    private void goToNfcMain() { ((NFCActivity)getActivity()).resetSessionAndRefresh(); }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(
                this, ViewModelFactory.create(getContext())).get(NFCProcessingViewModel.class);
    }

    private void showDeleteCardDialog() {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(getContext(), R.layout.dialog_vertical_buttons);

        dialogBuilder.setTitle(getString(R.string.nfc_notice_delete_card_title));
        dialogBuilder.setMessage(getString(R.string.nfc_notice_delete_card_message_contact_customer_service));
        dialogBuilder.setPositiveText(getString(R.string.nfc_notice_delete_card_accept));
        dialogBuilder.setCloseListener(viewClose -> {
            dismissAndExit();

        });
        dialogBuilder.setPositiveListener(viewPositive -> {
            dismissAndExit();
        });

        dialog = dialogBuilder.build();
        dialog.show();
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModel
        initViewModel();
        // Must follow initViewModel, since every observer registration dereferences the view model
        // field.
        observeViewModel();

        showDeleteCardDialog();
    }

    @Override
    protected void refreshData() {
        // Hide any toolbar displayed.
        activity.hideToolbars();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_notice;
    }
}
