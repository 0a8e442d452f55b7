/*
 * A dialog fragment that lets the user pick an intervener from a bottom sheet list and fill a text
 * counter limited to 50, then hands both to a parent summary fragment. onCreateView inflates the
 * binding, builds the bottom sheet and input field in setupBottomSheet, and only then calls
 * loadIntervenersList, which needs both to exist. The stored transfer state seeds the counter text
 * and the index of a previously chosen intervener. When the observed interveners list arrives, it
 * replaces the adapter and, if that index was found, preselects the intervener. Clicks routed
 * through bind continue, close the dialog, or open the sheet.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.BaseEditFormBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.fragments.BaseDialogFragment;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.adapters.IntervenerListAdapter;
import es.dalbevik.unicajamovil.form.item.LimitedInputField;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to select an intervener if it exist and have access to it.
 */
public class IntervenersFrg extends BaseDialogFragment implements ViewBinder<Void> {

    /**
     * Component giving the transfer state and the observable interveners list. It is set at the
     * start of loadIntervenersList, and indexOfIntervener reads it, so it must be called after.
     */
    private AppComponent viewModel;
    private IntervenerListAdapter listAdapter;
    /**
     * Set either by preselection or by a bottom sheet pick; while it is null the continue button
     * does nothing.
     */
    private AccountCharge selectedIntervener;

    private TransferencesActivity activity;
    private BaseEditFormBinding binding;
    /**
     * Shows the chosen intervener and the counter text; its max length is reused to hold how many
     * interveners were loaded.
     */
    private LimitedInputField intervenersInput;

    private ListBottomSheetDialogFragment<AccountCharge, AccountCharge> bottomSheet;

    /**
     * Loads the interveners subscribed to the current context.
     */
    private void loadIntervenersList() {
        viewModel = ComponentHolder.getInstance().getComponent(activity);
        // The concept from the stored transfer state refills the counter text; when it is null the
        // text is left untouched.
        String currentConcept = viewModel.getTransferState().getConcept();
        if (currentConcept != null) {
            intervenersInput.getLimitCounter().setText(currentConcept);
        }

        // Editable only when the periodicity code matches TRASPASO.
        intervenersInput.setEditable(TransferType.TRASPASO.hasSameCode(viewModel.getTransferState().getPeriodicity()));
        // Computed once from the list value held right now, before observing. If no list is loaded
        // yet or no holder id matches, it stays -1 and nothing is preselected even when the list
        // arrives later.
        final int index = indexOfIntervener(viewModel.getTransferState().getAmountInfo());

        viewModel.getIntervenersData().observe(getViewLifecycleOwner(), intervenerlist -> {
            if (intervenerlist != null) {
                // The list size is stored as max length; bind opens the sheet only when it is
                // above 1, so with a single intervener the sheet never shows.
                intervenersInput.setMaxLength(intervenerlist.size());
                // Replaces the empty placeholder adapter from setupBottomSheet with the real list
                // and the preselected index.
                listAdapter = new IntervenerListAdapter(intervenerlist, index);
                bottomSheet.setAdapter(listAdapter);
                if (index != -1) {
                    intervenersInput.setModel(intervenerlist.get(index));
                    intervenersInput.setEnabled(true);
                    selectedIntervener = intervenerlist.get(index);
                }
            }
        });
    }

    /**
     * Starts and initialize the bottomsheet and the form of the interveners data
     */
    private void setupBottomSheet() {
        // Bottom sheet
        bottomSheet = new ListBottomSheetDialogFragment<>();
        bottomSheet.setLargeLayout(false);
        bottomSheet.setTitle(activity.getString(R.string.fragment_interveners_bottomsheet_title).toUpperCase());
        // A null item is ignored. Otherwise the adapter is filtered by the item, the field is
        // enabled, and the item becomes the selection used by continue.
        bottomSheet.setSelectionListener((v, item) -> {
            if (item != null) {
                listAdapter.filterByIntervener(item);
                intervenersInput.setModel(item);
                intervenersInput.setEnabled(true);
                selectedIntervener = item;
            }
        });

        // An empty adapter with index -1 gives the sheet something to show before the observed
        // list replaces it.
        List<AccountCharge> emptyList = new ArrayList<>(0);
        listAdapter = new IntervenerListAdapter(emptyList, -1);
        bottomSheet.setAdapter(listAdapter);

        // Main form
        intervenersInput = new LimitedInputField();
        LimitCounterData counter = new LimitCounterData();
        counter.setTitle(getString(R.string.fragment_interveners_txt_behalf_of));
        counter.setValidate(false);
        counter.setCounterLimit(50);
        intervenersInput.setLimitCounter(counter);
        // Stays disabled until an intervener is preselected or picked.
        intervenersInput.setEnabled(false);
        binding.setIntervenersInput(intervenersInput);
    }

    /**
     * Shows the interveners bottom sheet.
     */
    private void showBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.show(activity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         *  Inflate the layout for this fragment
         */
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_interveners, container, false);
        activity = (TransferencesActivity) getActivity();
        // If either the binding or the activity is null, nothing is set up and the inherited
        // rootView is returned unchanged.
        if (binding != null && activity != null) {
            binding.setClickListener(this);
            rootView = binding.getRoot();

            setupBottomSheet();
            loadIntervenersList();
        }

        return rootView;
    }

    /**
     * This method search between the intervener index list
     *
     * @param intervener The intervener to search in adapters list.
     * @return The integer with the index if it finded or -1 if nos.
     */
    private int indexOfIntervener(AccountCharge intervener) {
        // Linear scan comparing holder ids; the first match wins. Example: with ids A, B, A and a
        // B intervener, the result is 1.
        List<AccountCharge> currentList = viewModel.getIntervenersData().getValue();
        if (currentList != null && intervener != null) {
            int listSize = currentList.size();
            for (int i = 0; i < listSize; i++) {
                if (currentList.get(i).getHolderId().equals(intervener.getHolderId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void bind(View v, Void object) {
        // Handle click events on this view
        switch (v.getId()) {
            case R.id.btnContinue:
                // Continue with no selection leaves the dialog open.
                if (selectedIntervener != null) {
                    Fragment parent = this.getParentFragment();
                    // Only a TransferencesSummaryFrg parent receives the intervener and counter
                    // text, but the dialog is dismissed either way.
                    if (parent != null && parent instanceof TransferencesSummaryFrg) {
                        ((TransferencesSummaryFrg) parent).selectAccount(
                                selectedIntervener,
                                intervenersInput.getLimitCounter().getText());
                    }
                    dismiss();
                }
                break;
            case R.id.btnFrgClose:
                dismiss();
                break;
            case R.id.edtxtInterveners:
                if (intervenersInput.getMaxLength() > 1) {
                    showBottomSheet();
                }
                break;
        }
    }
}
