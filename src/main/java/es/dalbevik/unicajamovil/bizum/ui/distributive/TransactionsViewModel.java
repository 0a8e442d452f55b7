/*
 * Loads the paged list of Bizum movements with their images, plus a separate account lookup for
 * signing, and publishes results through LiveData. Every request starts with a session check, and
 * onResult then runs either the signing lookup (when startSigning set signingPending) or loadPage
 * with the stored type and page. A page response updates the paging counters, starts one image
 * download per movement and posts the grouped movements to transactionsResult. pagedTransactions
 * is posted once every image request of the newest batch has answered. The constructor already
 * requests the first page.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumStatusListener;
import es.dalbevik.unicajamovil.api.callback.FundCallback;
import es.dalbevik.unicajamovil.api.callback.InsuranceCallback;
import es.dalbevik.unicajamovil.api.callback.TransferCallback;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.BizumContent;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementList;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementPage;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TransactionsViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private static final String TAG = "a0";

    private MutableLiveData<ErrorMessage> statusEvent;
    private MutableLiveData<MovementPage> transactionsResult;
    private MutableLiveData<List<Movement>> pagedTransactions;
    private MutableLiveData<Account> selectedTransaction;
    private MutableLiveData<BizumUserQuery> accountData;
    private MutableLiveData<AccountList> detailsData;
    private MutableLiveData<Integer> failedPage;

    /**
     * Set by loadNextPage and cleared when the page request ends or the session check stops it,
     * so another scroll request is ignored while one is in flight.
     */
    private boolean loadingPage;
    /**
     * Set by startSigning so that the next successful session check fetches the Bizum user and
     * accounts instead of a page. It is cleared once that fetch starts.
     */
    private boolean signingPending;

    /**
     * Size of the last page response, which checkImagesLoaded compares against the processed
     * count.
     */
    private int pageItemCount;
    /**
     * Total reported by the server. loadNextPage requests more only while transactions holds fewer
     * than this, so before any response (when it is 0) no next page is requested.
     */
    private int totalItemCount;
    private int processedImageCount;
    /**
     * Incremented per page response and captured by each image callback, so answers from an
     * earlier page's downloads no longer advance processedImageCount.
     */
    private int imageBatch;

    private int currentPage;
    /**
     * Set to "PRI" initially and after reset, and to "SIG" once loadNextPage runs. loadPage forces
     * page 1 for "PRI".
     */
    private String transactionType;

    /**
     * transactions collects every grouped movement across pages, while loadedTransactions receives
     * only movements whose image content downloaded successfully.
     */
    private List<Movement> transactions;
    private List<Movement> loadedTransactions;

    private DelegatingApiFacade repository;

    public TransactionsViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        statusEvent = new MutableLiveData<>();
        pagedTransactions = new MutableLiveData<>();
        selectedTransaction = new MutableLiveData<>();
        accountData = new MutableLiveData<>();
        detailsData = new MutableLiveData<>();

        transactionsResult = new MutableLiveData<>();
        transactions = new ArrayList<>();
        loadedTransactions = new ArrayList<>();

        failedPage = new MutableLiveData<>();
        loadingPage = false;
        signingPending = false;

        currentPage = 0;
        transactionType = "PRI";

        this.repository = repository;
        // The first page load starts right away, so observers can get results without any explicit
        // call.
        initializeTransactions();
    }

    /**
     * Same steps as initializeTransactions. Which request follows depends on signingPending and
     * transactionType at the time onResult runs.
     */
    private void loadTransactions() {
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    private void postTransactions() {
        // Page 0 marks a result posted after the session check stopped the flow, carrying the
        // movements gathered so far.
        transactionsResult.postValue(new MovementPage(transactions, 0 ));
    }

    private void fetchSignatures() {
        postLoading(true);
        // Two calls run in sequence: first the Bizum user, then loadAccountDetails with it.
        // Loading is cleared at the end of that chain or on any error in it.
        repository.getBizumUser(new TransferCallback() {
            @Override
            public void onSuccess(BizumUserQuery response) {
                loadAccountDetails(response);
            }

            @Override
            public void onError(ServiceError serviceError) {
                resultData.postValue(serviceError);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                postLoading(false);
                errorData.postValue(t);
            }
        });
    }

    private void initializeTransactions() {
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    /**
     * Both lists are replaced with new ones rather than cleared. The empty loadedTransactions is
     * posted so the UI empties before the first page is fetched again.
     */
    public void reset() {
        this.transactions = new ArrayList<>();
        this.loadedTransactions = new ArrayList<>();
        this.pagedTransactions.postValue(this.loadedTransactions);

        this.currentPage = 0;
        this.transactionType = "PRI";

        initializeTransactions();
    }

    public void clearSelection() {
        // setValue, unlike the postValue calls elsewhere, must be called on the main thread.
        selectedTransaction.setValue(null);
    }

    public void loadNextPage() {
        // Example: with 20 movements grouped and totalItemCount 45, a call sets type "SIG" and
        // loads. A second call before the response is ignored because loadingPage is still true.
        if ( totalItemCount > transactions.size() && !loadingPage ) {
            this.transactionType = "SIG";
            loadingPage = true;
            loadTransactions();
        }
    }

    public MutableLiveData<Account> getSelectedTransaction(){
        return selectedTransaction;
    }

    public MutableLiveData<BizumUserQuery> getAccountData() {
        return accountData;
    }

    public MutableLiveData<Integer> getFailedPage() {
        return failedPage;
    }

    public MutableLiveData<List<Movement>> getPagedTransactions(){
        return pagedTransactions;
    }

    public MutableLiveData<AccountList> getDetailsData(){
        return detailsData;
    }

    public MutableLiveData<ErrorMessage> getStatus(){
        return statusEvent;
    }

    public MutableLiveData<MovementPage> getTransactionsResult()  {
        return transactionsResult;
    }

    public void startSigning() {
        signingPending = true;
        loadTransactions();
    }

    /**
     * Each movement is appended to this.transactions in order. The same objects, now with date
     * text and item index set, are returned in the caller's list.
     */
    private List<Movement> prepareItems( List<Movement> transactions ) {
        int index = 0;

        for ( index = 0; index < transactions.size(); index++ ) {
            // Pending movements get the pending header text and index 0. Other movements get a
            // long-format date and an index from computeItemIndex.
            if ( transactions.get(index).isPending() )
                addPendingHeader(transactions.get(index));
            else
                addTransactionAt( transactions, index );
        }

        return transactions;
    }

    // Consecutive pending items, or items of the same date, share the same index
    private int computeItemIndex( Movement currentTransaction ) {
        if ( !this.transactions.isEmpty() ) {
            int lastItemIndex;
            // Compares only with the last movement already grouped, which may come from an earlier
            // page. Example: a pending last item at index 0 followed by a non-pending one gives 1.
            // Two non-pending items on the same date at index 3 keep 3, and a new date gives 4.
            Movement lastTransaction = this.transactions.get(this.transactions.size() - 1);

            if ( lastTransaction.isPending() && currentTransaction.isPending() )
                lastItemIndex =  lastTransaction.getItemIndex();
            else
                if ( lastTransaction.isPending() && !currentTransaction.isPending() )
                    lastItemIndex =  lastTransaction.getItemIndex() + 1;
                else
                    if (DateUtils.isSameDate(lastTransaction.getDate(), currentTransaction.getDate()))
                        lastItemIndex =  lastTransaction.getItemIndex();
                    else
                        lastItemIndex =  lastTransaction.getItemIndex() + 1;

            return lastItemIndex;
        } else
            return 0;
    }

    private void loadTransactionImage(final Movement transaction) {
        // The batch is read before any request, so the callbacks can tell whether a newer page
        // response has arrived since.
        final int batch = imageBatch;
        // Movements without an image id count as processed immediately and are never added to
        // loadedTransactions.
        if ( transaction.getImageId() == null || transaction.getImageId().isEmpty()) {
            Log.i( TAG, "l> Avoid call when id image is empty" );
            processedImageCount++;
            checkImagesLoaded(pageItemCount, processedImageCount);
        } else
            repository.downloadContent("USU", "IMG", transaction.getImageId(), new InsuranceCallback() {
                @Override
                public void onSuccess(BizumContent response) {
                    Log.i(TAG, "l> onDownloadTransactionsImageSuccess" );
                    transaction.setBizumContent(response);
                    loadedTransactions.add(transaction);

                    if ( batch == imageBatch ) {
                        processedImageCount++;
                        checkImagesLoaded(pageItemCount, processedImageCount);
                    }
                }

                @Override
                public void onError(ServiceError serviceError) {
                    Log.i(TAG, "l> onDownloadTransactionsImageUnsuccess" );
                    if ( batch == imageBatch ) {
                        processedImageCount++;
                        checkImagesLoaded(pageItemCount, processedImageCount);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.i(TAG, "l> onDownloadTransactionsImageFailure" );
                    if ( batch == imageBatch ) {
                        processedImageCount++;
                        checkImagesLoaded(pageItemCount, processedImageCount);
                    }
                    errorData.postValue(t);
                }
            });
    }

    @Override
    public void onResult(ErrorMessage r) {
        // Codes 0 and 1 let the pending request go ahead. Codes 2 to 7 stop it, release the page
        // lock and republish what is already held, and other codes post nothing.
        switch (r.getCode()) {
            case 0:
            case 1:
                statusEvent.postValue(r);
                if (signingPending) {
                    fetchSignatures();
                    signingPending = false;
                } else loadPage(transactionType, currentPage);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                statusEvent.postValue(r);
                loadingPage = false;
                postLoading(false);
                // Republishes the movements gathered so far, so a stopped check still gives
                // observers a result.
                postTransactions();
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }

    // Page service methods

    private void loadPage(String transactionType, Integer pageNumber) {
        // The first page is always requested as page 1
        if ( transactionType.equalsIgnoreCase("PRI") ) pageNumber = 1;
        // For "SIG", the stored currentPage taken from the last response is sent unchanged.
        repository.getOperations(transactionType, pageNumber, new FundCallback() {
            @Override
            public void onSuccess(MovementList response) {
                Log.i(TAG, "l> onDownloadTransactionsPageSuccess" );

                loadingPage		        = false;
                // These counters and the batch must be set before loadAllImages, because movements
                // without an image id call checkImagesLoaded synchronously during it. An empty
                // page triggers no check, so pagedTransactions is not posted for it.
                pageItemCount		    = response.getMovements().size();
                currentPage		        = response.getReturnedPage();
                totalItemCount		    = response.getTotalMovements();

                processedImageCount	    = 0;
                imageBatch++;
                loadAllImages(response.getMovements());

                // From page 2 on, the prepared movements are appended to the list already held by
                // transactionsResult, and a new MovementPage wrapping that list is posted;
                // otherwise the page replaces the feed. Example: with 20 held and 15 arriving on
                // page 2, the posted page holds 35.
                if ( transactionsResult.getValue() != null && currentPage > 1 ) {
                    List<Movement> feed = transactionsResult.getValue().getMovements();
                    List<Movement> list = prepareItems(response.getMovements());
                    feed.addAll(list);
                    transactionsResult.getValue().setMovements(feed);
                    transactionsResult.getValue().setPage(currentPage);
                    transactionsResult.postValue(new MovementPage(transactionsResult.getValue().getMovements(), currentPage));
                } else {
                    List<Movement> list = prepareItems(response.getMovements());
                    transactionsResult.postValue(new MovementPage(list, currentPage));
                }

                postLoading(false);
            }

            @Override
            public void onError(ServiceError serviceError) {
                Log.i(TAG, "l> onDownloadTransactionsPageUnsuccess" );
                loadingPage = false;
                // failedPage receives totalItemCount, not a page number.
                failedPage.postValue(totalItemCount);
                resultData.postValue(serviceError);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "l> onDownloadTransactionsPageFailure" );
                loadingPage = false;
                failedPage.postValue(totalItemCount);
                errorData.postValue(t);
                postLoading(false);
            }
        });
    }

    public void loadAllImages( List<Movement> transactions ) {
        // This only starts the requests, and completion is detected later through
        // checkImagesLoaded.
        for ( Movement transaction: transactions )
            loadTransactionImage(transaction);

        Log.i("l>", "Termina las peticiones de las imágenes");
    }

    private void checkImagesLoaded( int pageItemCount, int processedImageCount ) {
        // Posts the same loadedTransactions list once every movement of the current batch has
        // answered or been skipped. Example: for a page of 3 with one missing image id, the post
        // happens after the two downloads answer.
        if ( pageItemCount == processedImageCount )
            pagedTransactions.postValue(loadedTransactions);
    }

    // Utils methods

    private void addPendingHeader(Movement transaction) {
        transaction.setDateText(getApplication().getApplicationContext().getString(R.string.distributive_label_header_transactions_pending));
        // Every pending movement gets index 0, whatever precedes it.
        transaction.setItemIndex(0);
        transactions.add(transaction);
    }

    private void addTransactionAt( List<Movement> transactions, int index ) {
        transactions.get(index).setDateText(DateUtils.formatDateLong( transactions.get(index).getDate() ));
        transactions.get(index).setItemIndex(computeItemIndex( transactions.get(index) ));
        this.transactions.add(transactions.get(index));
    }

    /**
     * Looks up the user's IBAN among the account numbers, ignoring case. The first match becomes
     * selectedTransaction; with no match an empty Account is posted, so observers get a value
     * either way. detailsData receives the full list in both cases.
     */
    private void loadAccountDetails(BizumUserQuery accountNumber) {
        repository.getAccountList(new BizumStatusListener() {
            @Override
            public void onSuccess(AccountList response) {
                detailsData.postValue(response);

                boolean exists = false;
                for ( Account account: response.getAccounts() )
                    if ( accountNumber.getIban().equalsIgnoreCase( account.getAccountNumber() ) ) {
                        accountData.postValue(accountNumber);
                        selectedTransaction.postValue(account);
                        exists = true;
                        break;
                    }

                if ( !exists ) {
                    accountData.postValue(accountNumber);
                    selectedTransaction.postValue( new Account() );
                }

                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.postValue(t);
                postLoading(false);
            }
        });
    }

}
