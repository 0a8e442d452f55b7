/*
 * Shows the user's shortcut entries in a list that can be reordered by dragging, and saves them
 * back through the TransactionHelper view model. onCreate captures the customer id and the host
 * activity, and onCreateView inflates the binding. initViews then fetches the entries and, only
 * when both the entries and the binding exist, wraps a DirectAccessAdapter in a
 * RecyclerViewDragDropManager. saveAccesses, which the host calls, reads the entries back from the
 * adapter and hands them to saveItems. The fields accessList and adapter are shared between
 * loading and saving.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.binding.FragmentDirectAccessBinding;
import es.dalbevik.unicajamovil.common.ViewModels;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.core.views.activities.DirectAccessActivity;
import es.dalbevik.unicajamovil.core.views.adapters.DirectAccessAdapter;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;
import es.dalbevik.unicajamovil.core.viewmodel.TransactionHelper;
import es.dalbevik.unicajamovil.login.ListDividerDecoration;

import java.util.List;

public class DirectAccessFrg extends BaseFragment {

    /**
     * Set in initViews and replaced by the adapter's items in saveAccesses; it stays null when
     * fetching fails or the host is not a DirectAccessActivity.
     */
    private List<MenuEntry> accessList = null;
    private DirectAccessAdapter adapter = null;
    /**
     * Captured once in onCreate from the selected account's note and used only when saving.
     */
    private String customerId;
    /**
     * Binding to manage all views used in the view of the fragment
     */
    private FragmentDirectAccessBinding binding;
    private DirectAccessActivity directAccessActivity;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a selected account in the application and a DirectAccessActivity host; if either
        // is missing, this method throws.
        customerId = ((UnicajaApplication) getActivity().getApplication()).getSelectedAccount().getNote();
        directAccessActivity = (DirectAccessActivity) getActivity();
    }

    @Override
    public void initViews() {
        // Loading uses the customer id from directAccessActivity, while saveAccesses uses the id captured in
        // onCreate.
        request = ViewModels.getActivityViewModel(getActivity(), TransactionHelper.class);
        if (request instanceof TransactionHelper) {
            try {
                if (getActivity() instanceof DirectAccessActivity) {
                    TransactionHelper transactions = (TransactionHelper) request;
                    //Carga los accesos directos
                    accessList = transactions.fetchItems(directAccessActivity.getItems(), directAccessActivity.getContract().getNote());
                }
            } catch (UnicajaBancoException exception) {
                // A failed fetch is only logged; accessList keeps its previous value, which is
                // null on the first load, and the list setup below is skipped.
                Log.i(DirectAccessFrg.class.getSimpleName(), "initializeViewModel- UnicajaBancoException");
            }
        }

        // If either the entries or the binding is missing, the RecyclerView is left without an
        // adapter.
        if (accessList != null && binding != null) {
            final FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                binding.recyclerView.setNestedScrollingEnabled(false);
                binding.recyclerView.setHasFixedSize(true);

                // Dragging starts either on move or after the system long-press timeout, with a
                // 250 ms start animation, a 90% opaque item and no rotation.
                com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager mRecyclerViewDragDropManager = new com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager();
                NinePatchDrawable drawable = (NinePatchDrawable) ResourceUtils.getDrawableById(getContext(), R.drawable.material_shadow_z3);
                mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(drawable);
                boolean supportScrollOnDraggable = true;
                mRecyclerViewDragDropManager.setInitiateOnMove(supportScrollOnDraggable);
                mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
                mRecyclerViewDragDropManager.setLongPressTimeout(ViewConfiguration.getLongPressTimeout());
                mRecyclerViewDragDropManager.setDragStartItemAnimationDuration(250);
                mRecyclerViewDragDropManager.setDraggingItemAlpha(0.9f);
                mRecyclerViewDragDropManager.setDraggingItemRotation(0.0f);
                adapter = new DirectAccessAdapter(directAccessActivity, accessList);
                // The RecyclerView gets the drag manager's wrapper, while the adapter field keeps
                // the unwrapped DirectAccessAdapter that saveAccesses reads.
                RecyclerView.Adapter wrappedCopy = mRecyclerViewDragDropManager.createWrappedAdapter(adapter);
                binding.recyclerView.setAdapter(wrappedCopy);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                binding.recyclerView.setItemAnimator(new com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator());
                binding.recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), 3, true));
                // The manager is attached last, after the adapter, layout manager, animator and
                // divider are in place.
                mRecyclerViewDragDropManager.attachRecyclerView(binding.recyclerView);
            }
        }
    }

    @Override
    public void loadContent() {
        if (request != null) {
            request.getMessage().observe(this, observeData());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_direct_access, container, false);
        // A null binding returns no view, and the binding check in initViews then skips the list
        // setup.
        return binding != null ? binding.getRoot() : null;
    }

    public void saveAccesses() {
        //Se obtienen los accesos directos para guardarlos
        if (adapter != null) {
            // The adapter's items are used when an adapter was built; otherwise the list fetched
            // in initViews is saved unchanged, and that list may be null.
            accessList = adapter.getItems();
        }

        if (request instanceof TransactionHelper) {
            TransactionHelper helper = (TransactionHelper)request;
            try {
                helper.saveItems(accessList, customerId);
            } catch (UnicajaBancoException exception) {
                // A failed save is only logged, and the user gets no feedback.
                Log.i(DirectAccessFrg.class.getSimpleName(), "registerErrorObserverOnViewModels- UnicajaBancoException");
            }
        }
    }
}
