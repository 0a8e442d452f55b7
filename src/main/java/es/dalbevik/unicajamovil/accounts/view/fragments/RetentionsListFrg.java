/*
 * Lists an account's retained movements under a header that shows the retained total, with an info
 * button that opens a tooltip. onCreateView binds the summary from the host AccountActivity and
 * builds the recycler and its adapter. initViews then observes the movements view model for the
 * account label and pushes each list into that adapter. Tapping a movement stores it in the
 * activity before navigating to its detail, and a touch on the scroll view or list closes any open
 * tooltip.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import com.github.florent37.viewtooltip.ViewTooltip;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.binding.FragmentRetentionsListBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.model.OperationDetail;
import es.dalbevik.unicajamovil.model.Summary;
import es.dalbevik.unicajamovil.adapters.RetentionMovementsAdapter;
import es.dalbevik.unicajamovil.movements.viewmodels.MovementsViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;

import java.util.ArrayList;
import java.util.List;

public class RetentionsListFrg extends BaseFragment implements ViewBinder<Void>, View.OnTouchListener {

    private FragmentRetentionsListBinding binding;
    private RetentionMovementsAdapter adapter;
    /**
     * The last tooltip shown; it stays referenced after closing, so later touches and movement
     * taps call close on it again.
     */
    private ViewTooltip tooltip;

    /**
     * Called from onCreateView. The adapter stays null unless the host is an AccountActivity, and
     * the observer in initViews writes to it.
     */
    private void setupRecycler() {
        if (getActivity() instanceof AccountActivity) {
            final AccountActivity activity = (AccountActivity) getActivity();
            final DividerDecoration decor;
            final DividerDecoration.Builder builder = new DividerDecoration.Builder(activity);
            builder.setColorResource(android.R.color.transparent);
            decor = builder.build();

            binding.itemsList.setHasFixedSize(true);
            binding.itemsList.setLayoutManager(new LinearLayoutManager(activity));
            binding.itemsList.addItemDecoration(decor);

            // Starts empty; rows arrive through the observer in initViews.
            adapter = new RetentionMovementsAdapter(new ArrayList<OperationDetail>(0));
            adapter.setOnMovementClickListener(new RetentionMovementsAdapter.OnMovementClickListener() {
                @Override
                public void onMovementClick(OperationDetail movement) {
                    if (tooltip != null) {
                        tooltip.close();
                    }
                    activity.setRetentionMovement(movement);
                    activity.navigateToAction("action_to_detail_retention");
                }
            });
            final StickyHeaderDecoration headerAdapter = new StickyHeaderDecoration(adapter);

            binding.itemsList.setAdapter(adapter);
            // Index 1 places the sticky headers after the transparent divider, which has to be
            // added first for that index to exist.
            binding.itemsList.addItemDecoration(headerAdapter, 1);
        }
    }

    @Override
    public void initViews() {
        // Assumes an AccountActivity host with an account; a null label skips loading entirely.
        final AccountActivity activity = (AccountActivity) getActivity();
        String ppp = activity.getAccount().getLabel();
        if (null != ppp) {
            this.request = ViewModelHolder.getInstance().getMovementsViewModel(this);
            // Observed with the fragment itself as lifecycle owner, so the observer lasts until
            // the fragment is destroyed, not just its view.
            if (request instanceof MovementsViewModel) {
                ((MovementsViewModel) this.request).loadAccountOptions(ppp).observe(this, new Observer<List<OperationDetail>>() {
                    @Override
                    public void onChanged(List<OperationDetail> movements) {
                        binding.setLoading(true);
                        adapter.setMovements(movements);

                        // The list height is recomputed on every update as screen height minus
                        // status bar and toolbar heights, e.g. 1920 − 72 − 168 = 1680.
                        ViewGroup.LayoutParams params = binding.itemsList.getLayoutParams();
                        int top = StatusBarUtils.getScreenHeight(getActivity());
                        params.height = top - StatusBarUtils.getStatusBarHeight(getActivity()) - StatusBarUtils.getToolbarHeight(getActivity());
                        binding.itemsList.setLayoutParams(params);
                    }
                });
            }
        }
    }


    @Override
    public void loadContent() {
        if (this.request != null) {
            request.getMessage().observe(this, observeData());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_retentions_list, container, false);
        View root = null;
        if (binding != null) {
            root = binding.getRoot();
            // A missing retention summary is replaced by an empty one, so the header always has a
            // value to bind.
            Summary summary = ((AccountActivity) getActivity()).getRetention();
            if (null == summary) {
                summary = new Summary();
            }
            // When the summary has no balance, one is built from the account, and a new one gets
            // an amount of 0.00.
            if (null == summary.getTotal()) {
                Balance balance = new Balance();
                if(null == ((AccountActivity) getActivity()).getAccount().getRetainedAmount()) {
                    balance = new Balance();
                    balance.setCurrencyCode(((AccountActivity) getActivity()).getAccount().getBranchCode());
                    balance.setAmountValue(0.00);
                }else{
                    balance = ((AccountActivity) getActivity()).getAccount().getRetainedAmount();
                }
                summary.setTotal(balance);
            }
            binding.setLoading(true);
            binding.setFormState(summary);
            binding.setClickHandler(this);
            // Both views share this touch listener, so a touch on either one closes the tooltip.
            binding.scrollView.setOnTouchListener(this);
            binding.itemsList.setOnTouchListener(this);
            // Runs after the binding exists, since it writes to binding.itemsList.
            setupRecycler();
        }
        return root;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (tooltip != null) {
            tooltip.close();
            binding.actionButton.setEnabled(true);
        }
        // Returning false leaves the touch unconsumed, so scrolling still works.
        return false;
    }

    @Override
    public void bind(View v, Void item) {
        switch (v.getId()) {
            case R.id.imgBtnInfo:
                // The button stays disabled while its tooltip is shown and is enabled again by the
                // callback passed to TooltipHelper, so repeated taps cannot open a second tooltip;
                // any other view id is ignored.
                v.setEnabled(false);
                this.tooltip = TooltipHelper.showTooltipWithActions(this, v, TooltipHelper.BOTTOM_POSITION, 0,
                        R.color.negro, R.color.grisMedio,
                        getString(R.string.fragment_retentions_tooltip_info),
                        null, () -> {
                            v.setEnabled(true);
                        });
                this.tooltip.show();
                break;
        }
    }
}
