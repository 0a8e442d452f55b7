/*
 * Shows a conditions dialog built from a data-binding layout. newInstance stores a type code in
 * the arguments, onCreate reads it back, and onCreateView inflates the binding, registers the
 * fragment as its click binder and fills it with a model from ConditionsFactory. Clicks on the
 * close or continue button are forwarded to the listener given through setListener, and then the
 * dialog dismisses itself.
 */
package es.dalbevik.unicajamovil.components.conditions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.fragments.BaseDialogFragment;
import es.dalbevik.unicajamovil.binding.CheckableItemBinding;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

public class ConditionsFragment extends BaseDialogFragment implements ViewBinder<Void> {

    private ConditionsListener listener;
    private CheckableItemBinding binding;
    /**
     * Read from the "conditions" argument in onCreate; stays 0 when no arguments were passed.
     */
    private int conditionsType;
    private TransferencesActivity activity;

    /**
     * Only type 1 fills the binding; any other value leaves its item state unset. The factory
     * resolves its strings through the host activity as Context.
     */
    private void bindModel(){
        // 1: transfer conditions
        if(conditionsType == 1){
            binding.setItemState(ConditionsFactory.buildConditions(activity));
        }
    }

    public static ConditionsFragment newInstance(int conditions) {
        ConditionsFragment fragment = new ConditionsFragment();

        Bundle args = new Bundle();
        args.putInt("conditions", conditions);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            conditionsType  = getArguments().getInt("conditions");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conditions_service, container, false);

        // The cast requires the dialog to be hosted by TransferencesActivity.
        activity = (TransferencesActivity) getActivity();

        // If inflation or the activity lookup yields null, no listener or model is attached and
        // whatever rootView the base class holds is returned.
        if(binding != null && activity != null) {
            binding.setListener(this);
            rootView = binding.getRoot();
            bindModel();
        }

        return rootView;
    }

    public void setListener(ConditionsListener listener){
        this.listener = listener;
    }

    @Override
    public void bind(View view, Void item) {

        // Views with any other id are ignored and the dialog stays open.
        switch (view.getId()){
            case R.id.btnFrgClose:
                // setListener must have been called before a click, as the listener is used here
                // without a null check.
                listener.onClose();
                dismiss();
                break;
            case R.id.btnContinue:
                listener.onContinue();
                dismiss();
                break;
        }

    }
}
