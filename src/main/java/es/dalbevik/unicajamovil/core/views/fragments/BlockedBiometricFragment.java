/*
 * Shows a result screen with a continue button. The layout is inflated through data binding with
 * this fragment as its viewModel so clicks reach bind. On btnContinue, bind notifies the listener
 * and closes the dialog.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ScrollFormBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.fragments.ResultFragment;

public class BlockedBiometricFragment extends ResultFragment implements ViewBinder<Void> {

    private ScrollFormBinding binding = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If inflation fails, view keeps its inherited value.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_blocked_biometric, container, false);
        if (binding != null) {
            binding.setViewModel(this);

            view = binding.getRoot();

        }
        return view;
    }

    @Override
    public void bind(View view, Void aVoid) {
        int id = view.getId();
        // The listener's onShow runs before dismiss, and other view ids are ignored.
        if (id == R.id.btnContinue) {
            getListener().onShow();
            dismiss();
        }
    }
}
