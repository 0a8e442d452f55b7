/*
 * Full-screen result dialog bound to the action bar layout. onCreateView reads the result resource
 * id and the continue-button flag from the arguments, inflates the binding and asks a
 * DetailViewModel to load the item. When the item arrives, it fills the binding's contact model.
 * Button clicks arrive through bind and are passed on to the ViewStateListener that the caller
 * sets.
 */
package es.dalbevik.unicajamovil.common.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.AlertDialogInfo;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.viewmodel.DetailViewModel;
import es.dalbevik.unicajamovil.common.views.ViewStateListener;
import es.dalbevik.unicajamovil.binding.ActionBarBinding;

public class ResultFragment extends FullScreenDialogFragment implements ViewBinder<Void> {

    /**
     * Zero, the default when the argument is absent, skips loading the item.
     */
    private int resultResourceId;
    private boolean hideContinueButton = false;
    private ActionBarBinding binding;
    private ViewStateListener listener;

    /**
     * The view model is scoped to this fragment. The observer is registered before loadItem, so
     * the loaded item reaches the binding; null items leave the binding unchanged.
     */
    private void bindViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(DetailViewModel.class);
        if (resultResourceId != 0) {
            if (viewModel instanceof DetailViewModel) {
                final DetailViewModel model = (DetailViewModel) viewModel;
                model.getItems().observe(this, new Observer<AlertDialogInfo>() {
                    @Override
                    public void onChanged(AlertDialogInfo contactModelList) {
                        if (contactModelList != null) {
                            binding.setContactModel(contactModelList);
                        }
                    }
                });
                model.loadItem(resultResourceId);
            }
        }
    }

    public ViewStateListener getListener() {
        return listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the style set in the parent's onCreate, since the later setStyle call wins.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            // The arguments are read here, so they apply again each time the view is created.
            resultResourceId = getArguments().getInt("RESULT_RESOURCE_ID", 0);
            hideContinueButton = getArguments().getBoolean("HIDE_CONTINUE_BUTTON", false);
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_result, container, false);
        binding.setClickListener(this);
        // modificar visibilidad del boton
        binding.continueButton.setVisibility(hideContinueButton ? View.GONE : View.VISIBLE);
        view = binding.getRoot();
        view.setBackgroundColor(Color.WHITE);
        // cargar a través del DetailViewModel
        bindViewModel();
        return view;

    }


    @Override
    public void bind(View view, Void item) {
        // Each of the three buttons maps to one listener call. setListener must have been called
        // before a click; other view ids are ignored.
        switch (view.getId()) {

            case R.id.btnPositive:
                listener.onShow();
                break;
            case R.id.btnNegative:
                listener.onHide();
                break;
            case R.id.btnNeutral:
                listener.onReset();
                break;

        }
    }

    public void setListener(ViewStateListener listener) {
        this.listener = listener;
    }
}
