/*
 * Shows the Bizum movements that match a filter, together with chips summarising that filter. On
 * creation the view model receives the "filter_data" and "movements" arguments, filters the
 * movements and publishes both the filtered list and the filter. The fragment observes both: it
 * shows either the list or an empty state, and a count of applied filters. After the first layout
 * pass it builds the summary chips and keeps the filter object in filterData. Removing a chip
 * edits that same object in place and passes it to updateFilter, which filters again. Toolbar
 * actions and item clicks are handed to DistributiveMainActivity.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filterresult;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.FilterTag;
import es.dalbevik.unicajamovil.binding.BaseRecyclerBinding;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.distributive.adapter.MovementsAdapter;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filtermodel.MovementFilter;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementList;
import es.dalbevik.unicajamovil.chips.MovementChips;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class FilterMovementsResultBizumFragment extends BizumBaseFragment implements MovementsAdapter.OnItemActionListener {

	public static final String TAG = FilterMovementsResultBizumFragment.class.getSimpleName();

	/**
	 * Inflated layout; clearFilters and the first layout callback use its recyclerView, listLayout
	 * and emptyLayout children.
	 */
	BaseRecyclerBinding binding;

	FilterMovementsResultViewModel viewModel;

	/**
	 * These view fields are null until ButterKnife.bind runs in onCreateView, which fills them
	 * through the generated _ViewBinding class.
	 */
	LinearLayout lyChips;

	RelativeLayout rlyChipGroup;

	ConstraintLayout clEmptyList;

	RecyclerView rvMovements;

	TextView tvNumberFilters;

	private MovementsAdapter adapter;
	/**
	 * Set in the first layout callback to the view model's current filter value, so it is the same
	 * object the LiveData holds. removeChip mutates it before calling updateFilter. It stays null
	 * until that callback has run.
	 */
	private MovementFilter filterData;

	/**
	 * Used only for the "ong" chip; true when the filter holds at least one available movement.
	 */
	private boolean hasOngs(MovementFilter data) {
		return !data.getAvailableMovements().isEmpty();
	}

	/**
	 * Builds the label followed by "(n)", where n comes from BizumHelper.countFilledFields; for
	 * example, three filled fields give the label plus "(3)". The whole text is underlined. Runs
	 * on every filter change through the filterData observer.
	 */
	private void showFilterCount(MovementFilter data) {

		String text = getString(R.string.filter_movements_results_filters_applied_label)
				.concat("(" + BizumHelper.countFilledFields(data) + ")");
		SpannableString content = new SpannableString(text);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

		tvNumberFilters.setText(content);
		tvNumberFilters.setVisibility(View.VISIBLE);

	}

	/**
	 * Resets the filter to a range covering the last three months up to now, with an empty
	 * keyword, sent movements included, fresh account tags and empty contact and ONG lists.
	 * Calling updateFilter filters again and notifies both observers. With no filter captured yet,
	 * a new MovementFilter is published instead.
	 */
	private void applyDefaultFilters() {
		if (filterData != null) {
			filterData.setKeyword("");
			filterData.setPeriod(MovementFilter.DatePeriod.RANGE);

			Calendar calendarFrom = Calendar.getInstance();
			Date current = calendarFrom.getTime();

			// Calendar.add mutates calendarFrom, so current is captured first; to therefore holds
			// the date three months earlier, for example 10 March when now is 10 June, and it is
			// stored as the from date.
			calendarFrom.add(Calendar.MONTH, -3);
			Date to = calendarFrom.getTime();

			filterData.setFromDate(to);
			filterData.setToDate(current);
			filterData.setIncludeSent(true);
			filterData.setAccounts(BizumHelper.buildFilterTypes(getContext()));
			filterData.setSelectedMovements(new ArrayList<>());
			filterData.setAvailableMovements(new ArrayList<>());
			viewModel.updateFilter(filterData);
		} else {
			viewModel.updateFilter(new MovementFilter());
		}
	}

	private void showList() {
		rvMovements.setVisibility(View.VISIBLE);
		clEmptyList.setVisibility(View.GONE);
	}

	/**
	 * Removing earlier observers first keeps repeated calls from registering a second observer for
	 * the same owner. Both observers are tied to this fragment's lifecycle.
	 */
	private void observeData() {

		viewModel.getMovements().removeObservers(this);
		viewModel.getMovements().observe(this, this::showMovements);

		viewModel.getFilterData().removeObservers(this);
		viewModel.getFilterData().observe(this, this::showFilterCount);

	}

	/**
	 * Expects an arguments bundle, as set by newInstance with a non-null bundle. The movements are
	 * loaded only when both keys are present; otherwise an empty list is published, so the empty
	 * state appears.
	 */
	private void setupViewModel() {

		viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(FilterMovementsResultViewModel.class);
		if (getArguments().get("filter_data") != null && getArguments().get("movements") != null) {
			viewModel.loadMovements((MovementFilter) getArguments().getSerializable("filter_data"),
					(MovementList) getArguments().getSerializable("movements"));
		} else {
			viewModel.publishMovements(new ArrayList<>());
		}

	}

	private void showEmptyState() {
		clEmptyList.setVisibility(View.VISIBLE);
		rvMovements.setVisibility(View.GONE);
	}

	/**
	 * Styles the status bar and toolbar. The right-right button restarts the host only when the
	 * host is a DistributiveMainActivity, the back button forwards to the activity's back press,
	 * and the right-left button does nothing.
	 */
	@Override
	protected void refreshData() {
		StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);
		if (toolbar != null) {
			toolbar.setNormalText(getString(R.string.distributive_label_header_transactions));
			toolbar.setNormalShowBack(true);
			toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.va_close));
			toolbar.setNormalBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
			toolbar.setNormalForegroundColor(ContextCompat.getColor(getActivity(), R.color.negro));
			toolbar.setVisibility(View.VISIBLE);

			toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
				@Override
				public void onRightRightClick() {
					if (getActivity() instanceof DistributiveMainActivity) {
						((DistributiveMainActivity)getActivity()).restartActivity();
					}
				}

				@Override
				public void onRightLeftClick() {
				}

				@Override
				public void onBackClick() {
					getActivity().onBackPressed();
				}
			});
		}
	}

	/**
	 * The adapter starts with an empty list and is filled later by showMovements. The sticky
	 * header decoration wraps the same adapter and is inserted at index 0.
	 */
	protected void setupRecyclerView() {
		rvMovements.setLayoutManager(new LinearLayoutManager(getContext()));
		rvMovements.setHasFixedSize(true);

		adapter = new MovementsAdapter(getContext(), new ArrayList<>(), this);

		StickyRecyclerHeadersDecoration headerAdapter = new StickyRecyclerHeadersDecoration(adapter);
		rvMovements.setAdapter(adapter);
		rvMovements.addItemDecoration(headerAdapter, 0);

	}

	/**
	 * Called from removeChip when one chip or none remains: it restores the defaults, scrolls back
	 * to the top and hides listLayout, which the layout callback showed when chips existed.
	 */
	public void clearFilters() {
		applyDefaultFilters();
		binding.recyclerView.scrollToPosition(0);
		binding.listLayout.setVisibility(View.GONE);
	}

	/**
	 * Order matters: the view model is created and may already post movements before observers are
	 * attached. LiveData delivers values only once the fragment is started, which is after
	 * setupRecyclerView has created the adapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bizum_filter_movements_result, container, false);

		setupViewModel();

		observeData();

		// Stays null, and the fragment gets no view, when the binding or the activity is missing.
		View view = null;
		if (binding != null && this.activity != null) {

			view = binding.getRoot();

			ButterKnife.bind(this, view);

			if (view != null) {
				final View rootView = view;

				// The chips are built in a global layout callback, after the views have been laid
				// out.
				view.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								if (viewModel != null) {
									MovementFilter movementFilter = viewModel.getFilterData().getValue();
									if (movementFilter != null) {
										binding.emptyLayout.removeAllViewsInLayout();
										// The built view is expected to be a ChipGroup, since it
										// is read back as the first child of emptyLayout. This
										// fragment is passed along with the filter and
										// tvNumberFilters.
										binding.emptyLayout.addView(MovementChips.buildFilterSummaryChips(getActivity(), tvNumberFilters, movementFilter, FilterMovementsResultBizumFragment.this));
										ChipGroup chipGroup = (ChipGroup) binding.emptyLayout.getChildAt(0);

										if (chipGroup.getChildCount() > 0) {
											binding.listLayout.setVisibility(View.VISIBLE);
										}
										filterData = movementFilter;
									}
								}

								// Unregistering makes the chips build once; later filter changes
								// update only the list and the count, not the chips.
								rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							}

						});
			}

		}

		setupRecyclerView();

		return view;
	}

	/**
	 * Factory method for this fragment class. Constructs a new fragment with the given arguments.
	 */
	public static FilterMovementsResultBizumFragment newInstance(Bundle arguments) {

		FilterMovementsResultBizumFragment fragment = new FilterMovementsResultBizumFragment();
		// With a null bundle the fragment has no arguments, which setupViewModel reads
		// unconditionally.
		if (arguments != null) {
			fragment.setArguments(arguments);
		}
		return fragment;
	}

	/**
	 * A non-empty list goes to the adapter through showPage with the arguments true and 0, and the
	 * list is shown; an empty list shows the empty-state layout instead.
	 */
	private void showMovements(List<Movement> movements) {
		if (!movements.isEmpty()) {
			adapter.showPage(movements, true, 0);
			showList();
		} else {
			showEmptyState();
		}
	}

	/**
	 * pos indexes into the last published list, which is the list given to the adapter. The
	 * instanceof check is false only for a null element.
	 */
	@Override
	public void onItemClick(View v, int pos) {
		if (viewModel.getMovements().getValue().get(pos) instanceof Movement) {
			openMovementDetail(viewModel.getMovements().getValue().get(pos));
		}
	}

	/**
	 * Assumes the host activity is a DistributiveMainActivity; the cast fails otherwise.
	 */
	private void openMovementDetail(Movement item) {
		((DistributiveMainActivity)getActivity()).showMovementDetail(item);
	}

	@Override
	public void onItemAction(String stateActive, Movement item) {
		((DistributiveMainActivity)getActivity()).navigateToAction(stateActive, item);
	}

	/**
	 * The chip leaves its group first, so the count below already excludes it; for example, two
	 * chips minus one leaves one, which resets everything. Otherwise the chip's tag selects the
	 * filter field to clear, and the mutated shared filter is re-applied. filterData must already
	 * be set by the layout callback.
	 */
	public void removeChip(Chip chip) {
		ChipGroup chipGroup = (ChipGroup) chip.getParent();
		chipGroup.removeView(chip);
		if (chipGroup.getChildCount() <= 1) {
			clearFilters();
		} else {
			switch (chip.getTag().toString()) {
				case "date_15":
					filterData.setPeriod(null);
					break;
				case "date_last_month":
					filterData.setPeriod(null);
					break;
				case "date_range":
					filterData.setPeriod(null);
					break;
				case "date_from":
					filterData.setFromDate(null);
					break;
				case "date_to":
					filterData.setToDate(null);
					break;
				// Deselecting a sending or request type also drops the selected contact and its
				// chip, but only once neither type is still selected (see hasContactFilters).
				case "Envío":
					deactivateFilter(filterData, "Envío");
					if (hasContactFilters(filterData)) {
						filterData.setSelectedMovements(new ArrayList<>());
						removeChipByTag(chipGroup, "contact");
					}
					break;
				case "Solicitud":
					deactivateFilter(filterData, "Solicitud");
					if (hasContactFilters(filterData)) {
						filterData.setSelectedMovements(new ArrayList<>());
						removeChipByTag(chipGroup, "contact");
					}
					break;
				case "Donación":
					deactivateFilter(filterData, "Donación");
					if (hasOngs(filterData)) {
						filterData.setAvailableMovements(new ArrayList<>());
						removeChipByTag(chipGroup, "ong");
					}
					break;
				case "Compra":
					deactivateFilter(filterData, "Compra");
					break;
				case "less_25_euros":
					filterData.setIncludeSent(true);
					filterData.setIncludeReceived(false);
					break;
				case "contact":
					filterData.setSelectedMovements(new ArrayList<>());
					break;
				case "ong":
					filterData.setAvailableMovements(new ArrayList<>());
					break;
				case "concept":
					// A null keyword makes the view model skip concept filtering entirely.
					filterData.setKeyword(null);
					break;
				default:
					break;
			}
			viewModel.updateFilter(filterData);
		}
	}

	/**
	 * Removes the first child whose tag matches, ignoring case, and stops there because removal
	 * shifts the later indices. Every child needs a non-null tag.
	 */
	private void removeChipByTag(ChipGroup chipGroup, String tag) {
		for (int i = 0; i < chipGroup.getChildCount(); i++) {
			if (chipGroup.getChildAt(i).getTag().toString().equalsIgnoreCase(tag)) {
				chipGroup.removeViewAt(i);
				break;
			}
		}
	}

	// True when contacts are selected but neither "Solicitud" nor "Envío" is still active
	private boolean hasContactFilters(MovementFilter data) {
		if (!data.getSelectedMovements().isEmpty()) {
			for (FilterTag accounts : data.getAccounts()) {
				if ((accounts.getLabel().equalsIgnoreCase("Solicitud") && accounts.isSelected()) ||
						accounts.getLabel().equalsIgnoreCase("Envío") && accounts.isSelected()) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Unselects only the first FilterTag whose label matches, ignoring case. The tag is changed in
	 * place inside the shared filter.
	 */
	private void deactivateFilter(MovementFilter filterData, String type) {
		for (FilterTag filterType : filterData.getAccounts()) {
			if (filterType.getLabel().equalsIgnoreCase(type)) {
				filterType.setSelected(false);
				break;
			}
		}
	}
}
