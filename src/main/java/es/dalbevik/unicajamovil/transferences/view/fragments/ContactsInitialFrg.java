/*
 * Inflates fragment_contacts_initial through data binding and returns its root, or no view if the
 * binding is null. initViews and loadContent do nothing, so the screen shows only what the layout
 * itself declares.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.binding.FrameBinding;

public class ContactsInitialFrg extends BaseFragment {

    FrameBinding initialBinding;

    @Override
    public void initViews() {

    }

    @Override
    public void loadContent() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initialBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_initial, container, false);
        return initialBinding != null ? initialBinding.getRoot() : null;
    }

}
