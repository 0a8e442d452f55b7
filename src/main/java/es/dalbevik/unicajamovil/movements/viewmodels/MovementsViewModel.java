/*
 * Drives the movement screens by holding several LiveData streams that are all fed by one
 * RequestLauncher. Posting search params loads movements, and whether a filter state is set
 * decides which loader is used. Pushed category changes are sent and their results surface in
 * messages. Pushed movement and document pairs load a statement detail into filteredMovements.
 * Category lists and options are requested once, at construction. search turns the current filter
 * state into FilterParams covering keyword, date range, amounts, type, code and category.
 */
package es.dalbevik.unicajamovil.movements.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.data.launch.AsyncRequestLauncher;
import es.dalbevik.unicajamovil.data.launch.RequestLauncher;
import es.dalbevik.unicajamovil.model.AccountDetail;
import es.dalbevik.unicajamovil.model.AccountMovement;
import es.dalbevik.unicajamovil.model.MovementList;
import es.dalbevik.unicajamovil.model.MovementSearch;
import es.dalbevik.unicajamovil.model.OperationDetail;
import es.dalbevik.unicajamovil.model.Position;
import es.dalbevik.unicajamovil.model.ProductAlias;
import es.dalbevik.unicajamovil.movement.model.FilterParams;
import es.dalbevik.unicajamovil.movement.model.StringPair;
import es.dalbevik.unicajamovil.movement.model.StringTriple;

import java.util.Calendar;
import java.util.List;

public class MovementsViewModel extends LoadableViewModel {

    /**
     * A null value means no filter has been chosen; the movements switchMap then uses
     * loadMovementNote instead of a filtered load.
     */
    private LiveData<MovementSearch> filterState;
    /**
     * Created once in the constructor; every load in this class goes through it.
     */
    private RequestLauncher repository = null;
    private LiveData<List<OperationDetail>> accounts;
    private LiveData<MovementList> movements;
    /**
     * Categories, option lists and messages are only given values inside the constructor block
     * below.
     */
    private LiveData<List<MenuItem>> categories = null;
    private LiveData<List<MenuItem>> allCategories;
    private LiveData<List<MenuItem>> categoryOptions = null;
    private LiveData<ProductAlias> searchParams;
    private LiveData<Result> messages;
    private MutableLiveData<Document> resetSignal;
    private LiveData<AccountMovement> filteredMovements;
    private MutableLiveData<StringTriple> categoryChangeInput;
    private MutableLiveData<StringPair> stringPairFilter;

    public MovementsViewModel(Application application) {
        super(application);

        repository = new AsyncRequestLauncher(getApplication());
        new MutableLiveData<>();
        accounts = new MutableLiveData<List<OperationDetail>>();
        this.filterState = new MutableLiveData<MovementSearch>();
        searchParams = new MutableLiveData<ProductAlias>();

        // Routes each posted ProductAlias. With an alias but no product id, it loads the note when
        // no filter is set and otherwise runs search. With both an alias and a product id, it
        // loads the note when no filter is set and otherwise loads the account balance. A null
        // input or a null alias loads nothing. The function runs only while movements has an
        // active observer, and returning null leaves movements without a backing source.
        movements = Transformations.switchMap(searchParams, new androidx.arch.core.util.Function<ProductAlias, LiveData<MovementList>>() {
            @Override
            public LiveData<MovementList> apply(ProductAlias input) {
                if (input != null) {
                    if (input.getAlias() != null && input.getProductId() == null) {
                        if (MovementsViewModel.this.filterState.getValue() == null) {
                            // The target is movements itself, the switchMap result.
                            repository.loadMovementNote(input, MovementsViewModel.this.movements, getMessage());
                        } else {
                            // filterState is non-null on this path, so search always builds params
                            // and calls saveSchedule.
                            search(input.getAlias());
                        }
                    } else if (input.getAlias() != null && input.getProductId() != null) {
                        if (MovementsViewModel.this.filterState.getValue() == null) {
                            repository.loadMovementNote(input, MovementsViewModel.this.movements, getMessage());
                        } else {
                            repository.loadAccountBalance(input, MovementsViewModel.this.movements, getMessage());
                        }
                    }
                }

                return null;
            }
        });

        resetSignal = new MutableLiveData<Document>();

        // repository was assigned just above, so this block always runs. messages,
        // categoryChangeInput, stringPairFilter and filteredMovements are only created here.
        if (repository != null) {
            categories = new MutableLiveData<List<MenuItem>>();
            // These three lists start loading at once, whether or not anything observes them yet.
            repository.loadAccounts(categories, getMessage());

            categoryOptions = new MutableLiveData<List<MenuItem>>();
            // The raw resource chosen here decides which option list is loaded.
            repository.loadPage(R.raw.options_list_movements_category, categoryOptions, getMessage());

            allCategories = new MutableLiveData<List<MenuItem>>();
            repository.loadPage(R.raw.options_list_movements_category_all, allCategories, getMessage());

            messages = new MutableLiveData<Result>();
            categoryChangeInput = new MutableLiveData<StringTriple>();
            // Every pushed category change is sent, and its result goes to messages.
            messages = Transformations.switchMap(categoryChangeInput, new androidx.arch.core.util.Function<StringTriple, LiveData<Result>>() {
                @Override
                public LiveData<Result> apply(StringTriple input2) {
                    // messages has already been reassigned to this switchMap result, so the
                    // update's outcome is written there.
                    repository.updateMovementCategory(input2, messages, getMessage());

                    return null;
                }
            });

            stringPairFilter = new MutableLiveData<StringPair>();
            filteredMovements = new MutableLiveData<AccountMovement>();
            filteredMovements = Transformations.switchMap(stringPairFilter, new androidx.arch.core.util.Function<StringPair, LiveData<AccountMovement>>() {
                @Override
                public LiveData<AccountMovement> apply(StringPair input) {
                    // pushStringPairFilter always posts a non-null pair; a null input would throw
                    // here.
                    repository.loadStatementDetail(input.getFirst(), input.getSecond(), filteredMovements, getMessage());

                    return null;
                }
            });
        }
    }

    /**
     * Replaces both the input and the result. Observers of an earlier getFilteredMovements()
     * result stop receiving statement details, so callers must fetch and observe the new one.
     */
    public void resetStringPairFilter() {
        stringPairFilter = new MutableLiveData<StringPair>();
        filteredMovements = Transformations.switchMap(stringPairFilter, new androidx.arch.core.util.Function<StringPair, LiveData<AccountMovement>>() {
            @Override
            public LiveData<AccountMovement> apply(StringPair input) {
                repository.loadStatementDetail(input.getFirst(), input.getSecond(), filteredMovements, getMessage());

                return null;
            }
        });
    }

    public LiveData<List<MenuItem>> getAllCategories() {
        return this.allCategories;
    }

    public LiveData<List<MenuItem>> getCategories() {
        return this.categories;
    }

    public LiveData<AccountMovement> getFilteredMovements() {
        return filteredMovements;
    }

    public LiveData<ProductAlias> getSearchParams() {
        return this.searchParams;
    }

    public LiveData<MovementList> getMovements() {
        return this.movements;
    }

    public LiveData<Document> getResetSignal() {
        return this.resetSignal;
    }

    public LiveData<Result> getMessages() {
        return this.messages;
    }

    public LiveData<List<MenuItem>> getCategoryOptions() {
        return this.categoryOptions;
    }

    public LiveData<MovementSearch> getFilterState() {
        return filterState;
    }

    /**
     * Posts asynchronously, so resetSignal reads null only once the main thread has run the post.
     */
    public void resetSearch() {
        resetSignal.postValue(null);
    }

    /**
     * Every call loads into the same accounts LiveData and returns that same object.
     */
    public LiveData<List<OperationDetail>> loadAccountOptions(String accountType) {
        repository.loadMovementTypes(accountType, accounts, getMessage());

        return accounts;
    }

    /**
     * Builds FilterParams from the current filter state: first is the given keyword, second and
     * third the formatted minimum and maximum amounts, fourth and fifth the date range, sixth the
     * trimmed filter keyword, seventh the code, eighth the category and tenth the type. With no
     * filter state nothing is loaded.
     */
    public void search(String keyword) {
        FilterParams params = new FilterParams();

        params.setFirst(keyword);

        MovementSearch search = filterState.getValue();

        if (search != null) {
            // A blank or whitespace-only keyword is skipped; a padded value such as " rent " is
            // sent as "rent".
            if (search.getKeyword() != null && !search.getKeyword().trim().isEmpty()) {
                params.setSixth(search.getKeyword().trim());
            }

            // A missing period falls through to the default two-year window below; a period other
            // than the three handled sets no dates.
            if (search.getPeriod() != null) {
                MovementSearch.Period period = search.getPeriod();

                if (period != null) {
                    // The end is now and the start is 15 days earlier; for example, day 20 of a
                    // month gives day 5 as the start.
                    if (period.equals(MovementSearch.Period.LAST_15_DAYS)) {
                        Calendar calendar = Calendar.getInstance();

                        String upper15DaysLimit = DateUtils
                                .formatIsoDate(calendar.getTime());

                        calendar.add(Calendar.DATE, -15);

                        String lower15DaysLimit = DateUtils
                                .formatIsoDate(calendar.getTime());

                        params.setFourth(lower15DaysLimit);
                        params.setFifth(upper15DaysLimit);
                    } else if (period.equals(MovementSearch.Period.LAST_MONTH)) {
                        Calendar calendar = Calendar.getInstance();

                        String upperMonthLimit = DateUtils
                                .formatIsoDate(calendar.getTime());

                        calendar.add(Calendar.MONTH, -1);

                        String lowerMonthLimit = DateUtils
                                .formatIsoDate(calendar.getTime());

                        params.setFourth(lowerMonthLimit);
                        params.setFifth(upperMonthLimit);
                    } else if (period.equals(MovementSearch.Period.RANGE)) {
                        String startDate = DateUtils
                                .formatIsoDate(search.getFromDate());

                        String endDate = DateUtils
                                .formatIsoDate(search.getToDate());

                        if (startDate == null && endDate != null) {
                            Calendar calendar = Calendar.getInstance();

                            calendar.setTime(search.getToDate());

                            calendar.add(Calendar.MONTH, -25);

                            startDate = DateUtils
                                    .formatIsoDate(calendar.getTime());
                        }

                        params.setFourth(startDate);
                        params.setFifth(endDate);
                    }
                } else {
                    Calendar calendar = Calendar.getInstance();

                    String upperYearLimit = DateUtils
                            .formatIsoDate(calendar.getTime());

                    calendar.add(Calendar.YEAR, -2);

                    String lowerYearLimit = DateUtils
                            .formatIsoDate(calendar.getTime());

                    params.setFourth(lowerYearLimit);
                    params.setFifth(upperYearLimit);
                }
            } else {
                // No period means the last two years up to now.
                Calendar calendar = Calendar.getInstance();

                String upperYearLimit = DateUtils
                        .formatIsoDate(calendar.getTime());

                calendar.add(Calendar.YEAR, -2);

                String lowerYearLimit = DateUtils
                        .formatIsoDate(calendar.getTime());

                params.setFourth(lowerYearLimit);
                params.setFifth(upperYearLimit);
            }

            if (search.getMinAmount() != null) {
                params.setSecond(AmountFormatter.formatFixed(search.getMinAmount()));
            }

            if (search.getMaxAmount() != null) {
                params.setThird(AmountFormatter.formatFixed(search.getMaxAmount()));
            }

            // Any type except the literal "ID00" is sent.
            if (search.getType() != null && !search.getType().equals("ID00")) {
                params.setTenth(search.getType());
            }

            if (search.getCode() != null) {
                params.setSeventh(search.getCode());
            }

            if (search.getCategory() != null && !search.getCategory().isEmpty()) {
                params.setEighth(search.getCategory());
            }

            // Results are written into movements, the same LiveData the searchParams switchMap
            // targets.
            repository.saveSchedule(params, movements, getMessage());
        }
    }

    /**
     * The pair is posted asynchronously, and its statement detail loads only while
     * filteredMovements is observed.
     */
    public void pushStringPairFilter(String movement, String document) {
        StringPair stringPair = new StringPair();

        stringPair.setFirst(movement);
        stringPair.setSecond(document);

        stringPairFilter.postValue(stringPair);
    }

    /**
     * The value is posted, so a getValue() call made right after may still return the previous
     * search.
     */
    public void setFilterState(MovementSearch search) {
        if (filterState instanceof MutableLiveData) {
            ((MutableLiveData<MovementSearch>) filterState).postValue(search);
        }
    }

    public void setSearchParams(ProductAlias proxy) {
        if (searchParams instanceof MutableLiveData) {
            ((MutableLiveData<ProductAlias>) searchParams).postValue(proxy);
        }
    }

    /**
     * The product id is one below the position's index, so index 3 gives 2. A null category sends
     * no product id, which routes the switchMap to its first branch.
     */
    public void setSearchOption(String alias, Position category) {
        ProductAlias proxy = new ProductAlias();

        proxy.setAlias(alias);

        if (category != null) {
            proxy.setProductId(category.getIndex() - 1);
        } else {
            proxy.setProductId(null);
        }

        ((MutableLiveData<ProductAlias>) searchParams).postValue(proxy);
    }

    /**
     * Passes resetSignal as the target of removeSchedule for the given date range.
     */
    public void loadMovementsByRange(String dateFrom, String dateTo) {
        repository.removeSchedule(dateFrom, dateTo, resetSignal, getMessage());
    }

    /**
     * The update is sent, and its result reaches messages, only while messages has an active
     * observer.
     */
    public void pushCategoryChange(String accountNumber, String movementNumber, String category) {
        StringTriple stringTriple = new StringTriple();

        stringTriple.setFirst(accountNumber);
        stringTriple.setSecond(movementNumber);
        stringTriple.setThird(category);

        categoryChangeInput.postValue(stringTriple);
    }

    /**
     * Sets the currency to value's number on every account whose holder equals value's
     * description, not just the first one. The list is changed in place without posting, so
     * observers of movements are not notified. A null holder on any account throws.
     */
    public void updateMovementEntry(AccountMovement value) {
        if (movements != null) {
            if (movements.getValue() != null) {
                if (movements.getValue().getAccounts() != null) {
                    for (AccountDetail account : movements.getValue().getAccounts()) {
                        if (account.getHolder().equals(value.getDescription())) {
                            account.setCurrency(value.getNumber());
                        }
                    }
                }
            }
        }
    }
}
