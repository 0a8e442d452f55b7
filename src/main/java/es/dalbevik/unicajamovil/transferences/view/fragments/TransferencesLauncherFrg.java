package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.LinearGridBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

/**
 * The payments tab (PAGCOB) of the main screen: a grid of the transfer operations. A new
 * transfer, a periodic one and a transfer between own accounts open TransferencesActivity; the
 * contacts open ContactsActivity; the scheduled transfers open their section.
 */
public class TransferencesLauncherFrg extends BaseFragment implements ViewBinder<Void> {

    private LinearGridBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_launcher, container, false);
        if (binding == null) {
            return null;
        }
        binding.setClickListener(this);
        binding.sixthOptionLayout.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onShowing() {
        final UnicajaBancoToolBar toolbar = activity.getToolBar();
        if (toolbar != null) {
            toolbar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
            toolbar.setNormalText(getString(R.string.main_option_pagcob));
            toolbar.setNormalDrawableInsideButton(null);
            toolbar.setNormalDrawableOutsideButton(null);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadContent() {

    }

    @Override
    public void bind(View view, Void data) {
        if (view == binding.firstOptionLayout) {
            openTransferences(false);
        } else if (view == binding.secondOptionLayout) {
            openTransferences(true);
        } else if (view == binding.thirdOptionLayout) {
            Intent intent = new Intent(getActivity(), TransferencesActivity.class);
            intent.putExtra("inter_accounts_transference", true);
            startActivity(intent);
        } else if (view == binding.fourthOptionLayout) {
            startActivity(new Intent(getActivity(), ContactsActivity.class));
        } else if (view == binding.fifthOptionLayout) {
            ActionDispatcher.getInstance(getActivity()).executeAction(getActivity(), null, "action_to_yours_transferences_schedules", null);
        }
    }

    private void openTransferences(boolean periodic) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openTransferencesActivity(periodic);
        } else {
            Intent intent = new Intent(getActivity(), TransferencesActivity.class);
            intent.putExtra("periodic_transference", periodic);
            startActivity(intent);
        }
    }
}
