/*
 * Image picker for the contract being edited in ContratosActivity. An AvatarAdapter starts with
 * the contract's index as its preselected image. Choosing an image records its id and position and
 * turns on the binding's enabled flag. Save copies the chosen id and position into the activity
 * and returns to the edit screen, and Back returns without changing them.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ImageButtonListBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.adapters.AvatarAdapter;

public class EditContractImageSelectionFrg extends BaseFragment implements ViewBinder<Void> {

    AvatarAdapter imageAdapter;
    /**
     * Both stay null until the user chooses an image.
     */
    Integer selectedImageId;
    Integer selectedImagePosition;
    ImageButtonListBinding binding;
    Movement contract;

    @Override
    public void initViews() {

    }

    @Override
    public void loadContent() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contract = ((ContratosActivity)getActivity()).getEditedContract();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_contract_image_selection, container, false);

        // The enabled flag starts false and is set true only in onAvatarSelected, so it marks
        // whether a choice has been made.
        binding.setEnabled(false);
        binding.setItemClickListener(this);
        View view = binding != null ? binding.getRoot() : null;

        // The contract's current image index is passed as the starting selection.
        int drawableId = contract.getIndex();
        imageAdapter = new AvatarAdapter(getContext(), drawableId);
        imageAdapter.setListener(imageSelectedListener);
        binding.recycler.setAdapter(imageAdapter);

        return view;
    }

    AvatarAdapter.OnAvatarSelectedListener imageSelectedListener = new AvatarAdapter.OnAvatarSelectedListener() {
        @Override
        public void onAvatarSelected(Integer id, Integer position) {
            selectedImageId = id;
            selectedImagePosition = position;
            binding.setEnabled(true);
        }
    };

    /**
     * Save writes the chosen id as the activity's drawable id and the position as its booth id;
     * back on the edit screen, a drawable id that differs from the contract's index gives the
     * alias field focus.
     */
    public void bind(View view, Void value) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            ((ContratosActivity)getActivity()).navigateTo("action_back_to_edit_contract");
        } else if (id == R.id.btnSaved) {
            ((ContratosActivity)getActivity()).setDrawableId(selectedImageId);
            ((ContratosActivity)getActivity()).setBoothId(selectedImagePosition);
            ((ContratosActivity)getActivity()).navigateTo("action_back_to_edit_contract");
        }
    }
}
