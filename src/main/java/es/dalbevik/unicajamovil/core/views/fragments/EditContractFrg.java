/*
 * Edit screen for the alias of the contract held by the host ContratosActivity. onCreateView
 * builds a TextFieldState titled with the contract's reference, filled with text from the
 * activity, and bound to the layout together with this fragment as the click handler. bind routes
 * the close, save and change-image buttons back to the activity. The alias field gets focus when
 * the activity's image id no longer matches the contract's own index.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ToolbarBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.form.state.TextFieldState;

public class EditContractFrg extends BaseFragment  implements ViewBinder<Void> {

    ToolbarBinding binding;

    /**
     * Created in onCreateView, so initViews and bind rely on onCreateView having run first.
     */
    TextFieldState editor;
    Movement contract;

    @Override
    public void initViews() {
        // onEdit sets the activity's drawable id to the contract's index, and the image selection
        // screen replaces it; for example, index 3 with drawable id 7 means a new image was
        // picked, so the field gets focus on return.
        if (contract.getIndex() != ((ContratosActivity)getActivity()).getDrawableId()) {
            editor.setFocused(true);
        }
    }

    @Override
    public void loadContent() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contract = ((ContratosActivity)getActivity()).getEditedContract();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_contract, container, false);

        binding.setContext(getContext());

        editor = new TextFieldState();
        editor.setTitle(contract.getReference());
        editor.setText(((ContratosActivity)getActivity()).initViewModels());
        // The count shown by the field is the image id currently held by the activity.
        editor.setCount(((ContratosActivity)getActivity()).getDrawableId());
        if (contract.getIndex() != ((ContratosActivity)getActivity()).getDrawableId()) {
            editor.setFocused(true);
        }

        binding.setModel(editor);
        binding.setListener(this);

        return binding != null ? binding.getRoot() : null;
    }

    /**
     * Close goes back to the list without saving; Save marks a pending update, stores the typed
     * alias and calls loadContract; Change image stores the typed alias in the activity before
     * leaving, so the text is not held only by this screen's editor.
     */
    public void bind(View view, Void value) {
        int id = view.getId();
        if (id == R.id.btnClose) {
            ((ContratosActivity)getActivity()).navigateTo("action_back_to_contract_list");
        } else if (id == R.id.btnSaved) {
            ((ContratosActivity)getActivity()).setPendingUpdate(true);
            ((ContratosActivity)getActivity()).setAlias(editor.getText());
            ((ContratosActivity)getActivity()).loadContract();
        } else if (id == R.id.changeImageBtn) {
            ((ContratosActivity)getActivity()).setAlias(editor.getText());
            ((ContratosActivity)getActivity()).navigateTo("action_to_edit_contract_image_selection");
        }
    }
}
