/*
 * Keeps the full movement list and the current filter, and produces the filtered, header-annotated
 * list that the fragment observes. loadMovements appends the source movements and filters them;
 * updateFilter filters the same source again with a new or mutated filter. applyFilters chains the
 * amount, date, concept, type and contact stages. assignPositions then gives each movement a
 * header title and a group position, appending to filteredMovements, which computePosition reads
 * as the previous item. The filter is published with setValue, so callers must be on the main
 * thread, and the list is published with postValue.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filterresult;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.FilterTag;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filtermodel.MovementFilter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FilterMovementsResultViewModel extends BizumBaseViewModel {

	/**
	 * Holds the last filter passed in; the fragment reads this object and mutates it directly.
	 */
	private MutableLiveData<MovementFilter> filterLiveData = new MutableLiveData<>();
	/**
	 * Unfiltered source for every pass. loadMovements appends to it, so a second load adds to the
	 * earlier movements rather than replacing them.
	 */
	private ArrayList<Movement> allMovements = new ArrayList<>();
	/**
	 * Rebuilt on each pass; it also accumulates the movements while positions are assigned.
	 */
	private ArrayList<Movement> filteredMovements = new ArrayList<>();
	private MutableLiveData<List<Movement>> movementsLiveData = new MutableLiveData<>();

	public FilterMovementsResultViewModel(Application application) {
		super(application);
	}

	/**
	 * The amount and date stages always run; concept runs only for a non-null keyword, type only
	 * for a non-empty account list, and contacts only when either list is non-empty. Only the
	 * first id of each list is used, with "" for an empty list; for example, no ONGs and a
	 * selected contact X gives filterByContacts("", "X", ...). The casts hold because every stage
	 * returns either a new ArrayList or the ArrayList it was given.
	 */
	private void applyFilters(MovementFilter data, List<Movement> list) {
		ArrayList<Movement> tempArray = (ArrayList<Movement>) filterByDate(data, (ArrayList<Movement>) filterByAmount(data.isIncludeSent(), list));
		if (data.getKeyword() != null) {
			tempArray = (ArrayList<Movement>) filterByConcept(data.getKeyword(), tempArray);
		}
		if (!data.getAccounts().isEmpty()) {
			tempArray = (ArrayList<Movement>) filterByType(data.getAccounts(), tempArray);
		}
		if (!data.getAvailableMovements().isEmpty() || !data.getSelectedMovements().isEmpty()) {
			tempArray = (ArrayList<Movement>) filterByContacts(!data.getAvailableMovements().isEmpty() ? data.getAvailableMovements().get(0).getId() : "",
																!data.getSelectedMovements().isEmpty() ? data.getSelectedMovements().get(0).getId() : "",
																data.getAccounts(), tempArray);
		}
		// Must be emptied before assignPositions, because markPending and assignPosition append to
		// it and computePosition compares against its last element. Afterwards it is replaced by
		// tempArray, which holds the same movements in the same order.
		filteredMovements = new ArrayList<>();
		tempArray = (ArrayList<Movement>) assignPositions(tempArray);
		filteredMovements = tempArray;
		movementsLiveData.postValue(filteredMovements);
		setLoading(false);
	}

	/**
	 * The loading flag set here is cleared at the end of applyFilters.
	 */
	public void loadMovements(MovementFilter data, MovementList movementList) {
		setLoading(true);
		filterLiveData.setValue(data);
		allMovements.addAll(movementList.getMovements());
		applyFilters(data, allMovements);
	}

	public MutableLiveData<List<Movement>> getMovements() {
		return movementsLiveData;
	}

	public MutableLiveData<MovementFilter> getFilterData() {
		return filterLiveData;
	}

	/**
	 * setValue notifies the fragment's count observer before the list is filtered again.
	 */
	public void updateFilter(MovementFilter data) {
		filterLiveData.setValue(data);
		applyFilters(data, allMovements);
	}

	/**
	 * Publishes the list as given, without filtering; the fragment uses it with an empty list when
	 * its arguments are incomplete.
	 */
	public void publishMovements(List<Movement> value) {
		movementsLiveData.postValue(value);
	}

	/**
	 * A null filter yields an empty list, and a null period returns the input unchanged. Bounds
	 * are strict (after and before), so a movement exactly at a bound is excluded. A period other
	 * than the three handled leaves the result empty.
	 */
	private List<Movement> filterByDate(MovementFilter data, List<Movement> movements) {
		ArrayList<Movement> result = new ArrayList<>();
		if (data != null) {
			if (data.getPeriod() != null) {
				Date to = null;

				MovementFilter.DatePeriod type = data.getPeriod();

				Calendar calendarFrom = Calendar.getInstance();
				if (type != null) {
					if (type.equals(MovementFilter.DatePeriod.LAST_15_DAYS)) {
						to = calendarFrom.getTime();
						// Example: run on 20 June, this keeps movements strictly between 5 June
						// and now.
						calendarFrom.add(Calendar.DAY_OF_MONTH, -15);
						Date from = calendarFrom.getTime();
						for (Movement currentMovement : movements) {
							Date currentDateMovement = DateUtils.parseDate(currentMovement.getDate());
							if (currentDateMovement.after(from) && currentDateMovement.before(to)) {
								result.add(currentMovement);
							}
						}
					} else if (type.equals(MovementFilter.DatePeriod.LAST_MONTH)) {
						to = calendarFrom.getTime();
						calendarFrom.add(Calendar.MONTH, -1);
						Date from = calendarFrom.getTime();
						for (Movement currentMovement : movements) {
							Date currentDateMovement = DateUtils.parseDate(currentMovement.getDate());
							if (currentDateMovement.after(from) && currentDateMovement.before(to)) {
								result.add(currentMovement);
							}
						}
					} else if (type.equals(MovementFilter.DatePeriod.RANGE)) { // true si es por rango
						to = data.getToDate();
						Date from = data.getFromDate();
						// With a from date, or with neither date, the given bounds are used and a
						// null side is unbounded. With only a to date, from becomes to minus three
						// months; for example, to = 10 June gives from = 10 March.
						if (from != null || to == null) {
							for (Movement currentMovement : movements) {
								Date currentDateMovement = DateUtils.parseDate(currentMovement.getDate());
								if ((from == null || currentDateMovement.after(from)) && (to == null || currentDateMovement.before(to))) {
									result.add(currentMovement);
								}
							}
						} else {
							Calendar cal = Calendar.getInstance();
							cal.setTime(data.getToDate());
							cal.add(Calendar.MONTH, -3);
							from = cal.getTime();
							for (Movement currentMovement : movements) {
								Date currentDateMovement = DateUtils.parseDate(currentMovement.getDate());
								if (currentDateMovement.after(from) && currentDateMovement.before(to)) {
									result.add(currentMovement);
								}
							}
						}
					}
				} else {
					result = (ArrayList<Movement>) movements;
				}
			} else {
				result = (ArrayList<Movement>) movements;
			}
		}
		return result;
	}

	/**
	 * Pending movements get the pending header and position 0; the others get a header from their
	 * long-formatted date and a computed position. Both paths append to filteredMovements in list
	 * order, which computePosition depends on.
	 */
	private List<Movement> assignPositions(List<Movement> movements) {
		for (int i = 0; i < movements.size(); i++) {
			if (movements.get(i).isPending()) {
				markPending(movements.get(i));
			} else {
				assignPosition(movements, i);
			}
		}
		return movements;
	}

	/**
	 * Compares the movement with the last one appended: the first movement gets 0, two pending
	 * movements in a row share a position, a new date adds one and the same date keeps it. For
	 * example, dates 1 May, 1 May and 3 May give 0, 0 and 1.
	 */
	private int computePosition(Movement movement) {
		if (!filteredMovements.isEmpty()) {
			Movement previousMovement = filteredMovements.get(filteredMovements.size() - 1);
			if (previousMovement.isPending() && movement.isPending()) {
				return previousMovement.getPosition();
			}
			if (!DateUtils.isSameDate(previousMovement.getDate(), movement.getDate())) {
				return previousMovement.getPosition() + 1;
			} else {
				return previousMovement.getPosition();
			}
		} else {
			return 0;
		}
	}

	/**
	 * Case-insensitive substring match on the concept. An empty keyword returns the input list
	 * itself.
	 */
	private List<Movement> filterByConcept(String concept, List<Movement> movements) {
		if (!concept.isEmpty()) {
			ArrayList<Movement> conceptFilteredList = new ArrayList<>();
			for (Movement movement : movements) {
				if (movement.getConcept().toLowerCase().contains(concept.toLowerCase())) {
					conceptFilteredList.add(movement);
				}
			}
			return conceptFilteredList;
		} else {
			return movements;
		}
	}

	/**
	 * True keeps amounts of 25 or less; false keeps amounts of 25 or more, so exactly 25 passes
	 * either way. For example, amounts 10, 25 and 40 give 10 and 25 for true, and 25 and 40 for
	 * false.
	 */
	private List<Movement> filterByAmount(boolean filterByAmount, List<Movement> movements) {
		ArrayList<Movement> lessThan25List = new ArrayList<>();
		ArrayList<Movement> greaterThan25List = new ArrayList<>();
		for (Movement movement : movements) {
			if (filterByAmount && movement.getAmount() <= 25) {
				lessThan25List.add(movement);
			} else if (movement.getAmount() >= 25) {
				greaterThan25List.add(movement);
			}
		}
		if (filterByAmount) {
			return lessThan25List;
		} else {
			return greaterThan25List;
		}
	}

	/**
	 * Reads the selection of the four type labels, where a later tag with the same label overrides
	 * an earlier one. With none selected the input is returned unchanged; otherwise only movements
	 * whose BizumHelper.getTransferTypeLabel matches a selected type are kept, so other labels are
	 * dropped.
	 */
	private List<Movement> filterByType(List<FilterTag> data, List<Movement> movements) {
		ArrayList<Movement> filteredList = new ArrayList<>();
		boolean sendTypeFilter = false;
		boolean requestTypeFilter = false;
		boolean donationTypeFilter = false;
		boolean purchaseTypeFilter = false;
		for (FilterTag beneficiary : data) {
			if (beneficiary.getLabel().equalsIgnoreCase("Envío")) {
				sendTypeFilter = beneficiary.isSelected();
			} else if (beneficiary.getLabel().equalsIgnoreCase("Solicitud")) {
				requestTypeFilter = beneficiary.isSelected();
			} else if (beneficiary.getLabel().equalsIgnoreCase("Donación")) {
				donationTypeFilter = beneficiary.isSelected();
			} else if (beneficiary.getLabel().equalsIgnoreCase("Compra")) {
				purchaseTypeFilter = beneficiary.isSelected();
			}
		}
		if (sendTypeFilter || requestTypeFilter || donationTypeFilter || purchaseTypeFilter) {
			for (Movement movement : movements) {
				if (BizumHelper.getTransferTypeLabel(movement).equalsIgnoreCase("Envío") && sendTypeFilter) {
					filteredList.add(movement);
				} else if (BizumHelper.getTransferTypeLabel(movement).equalsIgnoreCase("Solicitud") && requestTypeFilter) {
					filteredList.add(movement);
				} else if (BizumHelper.getTransferTypeLabel(movement).equalsIgnoreCase("Donación") && donationTypeFilter){
					filteredList.add(movement);
				} else if (BizumHelper.getTransferTypeLabel(movement).equalsIgnoreCase("Compra") && purchaseTypeFilter) {
					filteredList.add(movement);
				}
			}
			return filteredList;
		} else {
			return movements;
		}
	}

	// Se cogen los movimientos cuyo contacto coincida con d1 o con d2.
	// Si d1 está vacía se añaden las donaciones (si el filtro de donación está activo)
	// y si d2 está vacía los envíos (si el filtro de envío o de solicitud está activo).
	// Las solicitudes se añaden siempre y las compras si su filtro está activo.
	private List<Movement> filterByContacts(String d1, String d2, List<FilterTag> data, List<Movement> movements) {
		boolean sendTypeFilter = false;
		boolean requestTypeFilter = false;
		boolean donationTypeFilter = false;
		boolean purchaseTypeFilter = false;
		ArrayList<Movement> filteredList = new ArrayList<>();
		for (FilterTag beneficiary : data) {
			if (beneficiary.getLabel().equalsIgnoreCase("Envío")) {
				sendTypeFilter = beneficiary.isSelected();
			} else if (beneficiary.getLabel().equalsIgnoreCase("Solicitud")) {
				requestTypeFilter = beneficiary.isSelected();
			} else if (beneficiary.getLabel().equalsIgnoreCase("Donación")) {
				donationTypeFilter = beneficiary.isSelected();
			} else if (beneficiary.getLabel().equalsIgnoreCase("Compra")) {
				purchaseTypeFilter = beneficiary.isSelected();
			}
		}
		for (Movement movement : movements) {
			// The empty-id check keeps a "" d1 or d2 from matching movements that have no contact.
			if (!movement.getContactId().isEmpty() &&
					(movement.getContactId().equalsIgnoreCase(d1) ||
						movement.getContactId().equalsIgnoreCase(d2))) {
				filteredList.add(movement);
			} else if (d1.isEmpty() && donationTypeFilter &&
					BizumHelper.getTransferTypeLabel(movement).equalsIgnoreCase("Donación")) {
				filteredList.add(movement);
			} else if ((d2.isEmpty() && (requestTypeFilter || sendTypeFilter) &&
							BizumHelper.getTransferTypeLabel(movement).equalsIgnoreCase("Envío")) ||
							BizumHelper.getTransferTypeLabel(movement).equalsIgnoreCase("Solicitud")
			) {
				filteredList.add(movement);
			} else if (purchaseTypeFilter && BizumHelper.getTransferTypeLabel(movement).equalsIgnoreCase("Compra")){
				filteredList.add(movement);
			}
		}
		return filteredList;
	}

	/**
	 * Pending movements share one header from a string resource and position 0.
	 */
	private void markPending(Movement movement) {
		movement.setHeaderTitle(getApplication().getApplicationContext().getString(R.string.distributive_label_header_transactions_pending));
		movement.setPosition(0);
		filteredMovements.add(movement);
	}

	/**
	 * The position is computed before this movement is appended, so computePosition sees the
	 * previous movement as the last element.
	 */
	private void assignPosition(List<Movement> movements, int pos) {
		movements.get(pos).setHeaderTitle(DateUtils.formatDateLong(movements.get(pos).getDate()));
		movements.get(pos).setPosition(computePosition(movements.get(pos)));
		filteredMovements.add(movements.get(pos));
	}

}
