/*
 * Backs a send-money form: it loads the recent transfers or charity list, the account summary and
 * recipient details from an API facade, and publishes the results through LiveData fields. A call
 * to setSearchTarget validates the session with this object as the callback. onResult then either
 * loads a page of movements or looks up the details of the current recipient. The fields
 * transactionType, isNewRecipient and currentRecipient must be set before that callback runs,
 * because onResult reads them. The counters loadedCount and processedCount coordinate the image
 * downloads that run in parallel. The amount helpers and the validate and search methods only read
 * and format state.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumStatusListener;
import es.dalbevik.unicajamovil.api.callback.BranchCallback;
import es.dalbevik.unicajamovil.api.callback.CardListCallback;
import es.dalbevik.unicajamovil.api.callback.FundCallback;
import es.dalbevik.unicajamovil.api.callback.InsuranceCallback;
import es.dalbevik.unicajamovil.api.callback.PositionCallback;
import es.dalbevik.unicajamovil.network.dto.contacts.CountryInfo;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.BalanceInfo;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.ContactDetailResponse;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.ContactInfo;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.BizumContent;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementList;
import es.dalbevik.unicajamovil.bizum.domain.model.ngo.PositionResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SendMoneyViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    /**
     * loadedCount is reset in filterP2pEntries to the number of entries kept, and processedCount
     * is reset to zero there. processedCount then grows once per beneficiary whose image request
     * ends or is skipped, and notifyIfAllLoaded compares the two.
     */
    private int loadedCount, processedCount;

    private Beneficiary currentRecipient;
    /**
     * onResult reads this to choose between loading the movement page (false) and looking up one
     * recipient's details (true).
     */
    private boolean isNewRecipient = false;
    /**
     * It is compared case-insensitively with "enviar_dinero_ong" to switch between the P2P flow
     * and the charity flow. It is also converted by BizumHelper.toPaymentCode for the detail
     * lookup.
     */
    String transactionType = "PAGA";
    private DelegatingApiFacade repository;
    private static final String TAG = "g0";
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<ErrorMessage> eventState = new MutableLiveData<>();
    private MutableLiveData<Boolean> sendEnabledState = new MutableLiveData<>();
    private MutableLiveData<Boolean> searchResultState = new MutableLiveData<>();
    /**
     * Replaced on each successful page load; applyImageUpdates and the image callbacks change its
     * entries in place before it is published again.
     */
    private ArrayList<Beneficiary> pagedTransactions = new ArrayList<>();
    private MutableLiveData<List<Beneficiary>> pagedTransactionsState = new MutableLiveData<>();
    /**
     * Recipients chosen so far. applyContactDetail appends to this list, and isAlreadySelected
     * checks it to avoid adding the same recipient twice.
     */
    private ArrayList<Beneficiary> selectedRecipients = new ArrayList<>();
    private MutableLiveData<List<Beneficiary>> filteredListState = new MutableLiveData<>();
    private MutableLiveData<Boolean> validationState = new MutableLiveData<>();
    private MutableLiveData<AccountList> summaryState = new MutableLiveData<>();
    private MutableLiveData<List<Beneficiary>> contactsState = new MutableLiveData<>();
    private MutableLiveData<List<CountryInfo>> entriesState = new MutableLiveData<>();
    private MutableLiveData<ServiceError> payDetailState = new MutableLiveData<>();

    public SendMoneyViewModel(Application application, DelegatingApiFacade apiRepository) {
        super(application);
        this.repository = apiRepository;
        // postValue delivers the country list asynchronously, so observers get it after the
        // constructor has returned.
        entriesState.postValue(BizumHelper.loadCountries(application));
        // Starts as false; updateSearchState switches it to true unless a search finds exactly one
        // contact.
        searchResultState.postValue(false);
    }

    /**
     * Comprueba si se puede enviar el dinero.
     *
     * @param count Condición para habilitar el envío.
     * @param amount Valor que debe ser mayor que cero.
     */
    public void updateSendEnabled(boolean count, int amount) {
        // Both conditions must hold and the amount must be strictly positive, so (true, 0) posts
        // false and (true, 1) posts true.
        validationState.postValue(count && 0 < amount);
    }

    /**
     * Devuelve el estado de carga.
     *
     * @return LiveData  con el estado de carga.
     */
    public MutableLiveData<Boolean> getLoadingState() {
        // Returns the flag that validate sets as its second value; only the charity branch of
        // validate updates it.
        return sendEnabledState;
    }

    /**
     * Obtiene el listado de recipients de ONGs.
     *
     * @return LiveData con el listado de recipients de ONGs.
     */
    public MutableLiveData<List<Beneficiary>> getContactsState() {
        return contactsState;
    }

    /**
     * Devuelve el estado de búsqueda.
     *
     * @return LiveData con el estado de búsqueda.
     */
    public MutableLiveData<Boolean> getSearchResultState() {
        return searchResultState;
    }

    /**
     * Devuelve el estado de habilitación del botón de enviar.
     *
     * @return LiveData con el estado.
     */
    public MutableLiveData<Boolean> getButtonEnabledState() {
        // Returns the flag that validate sets in both branches; for non-charity types it becomes
        // true only when the query has exactly 9 characters.
        return loadingState;
    }

    /**
     * Establece el tipo de búsqueda y el modo de la operación.
     *
     * @param target Tipo de búsqueda (p.e.: PAGA).
     * @param validate Boolean indicando si se consulta el detalle del destinatario.
     */
    public void setSearchTarget(String target, boolean validate) {
        // Both fields are stored before the session check starts, because onResult reads them when
        // the check completes.
        isNewRecipient = validate;
        transactionType = target;
        // The loading indicator stays on until a callback further down the chain posts false.
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    /**
     * Notifica el resultado del proceso.
     *
     * @param result Error message.
     */
    @Override
    public void onResult(ErrorMessage result) {
        // Codes 0 and 1 continue the load, and codes 2 to 7 publish the event and stop the loading
        // indicator. Any other code matches no case, so nothing is posted.
        switch (result.getCode()) {
            case 0:
            case 1:
                eventState.postValue(result);
                // A false flag fetches page 1 of the movements with order "PRI"; a true flag
                // fetches the details of currentRecipient using transactionType.
                if (!isNewRecipient)
                    loadTransactionPage("PRI", 1);
                else
                    loadTransactionDetail(transactionType);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                eventState.postValue(result);
                postLoading(false);
                break;
            case 7:
                eventState.postValue(result);
                postLoading(false);
                break;
        }
    }

    /**
     * Gestiona el error en las llamadas.
     *
     * @param call Call object.
     * @param throwable Error throwable.
     */
    @Override
    public void onError(Call call, Throwable throwable) {
        // Forwards the failure to the errorData LiveData inherited from the base class.
        errorData.postValue(throwable);
    }

    /**
     * Establece el destinario con estado para envío.
     *
     * @param recipientData Recipient data.
     * @param newRecipient Whether it's a new recipient.
     */
    public void setCurrentRecipient(String recipientData, Beneficiary newRecipient) {
        // The recipient is stored before the duplicate check, so a later applyContactDetail
        // updates and appends this same object.
        currentRecipient = newRecipient;

        // A recipient whose name or phone already appears among the selected ones starts no
        // request. Otherwise recipientData becomes the new transactionType, and the session check
        // leads to loadTransactionDetail.
        if (!isAlreadySelected(currentRecipient))
            setSearchTarget(recipientData, true);
    }

    /**
     * Same as setCurrentRecipient; both public entry points share one path.
     */
    public void selectRecipient(String recipientData, Beneficiary newRecipient) {
        setCurrentRecipient(recipientData, newRecipient);
    }

    public void setSelectedRecipients(List<Beneficiary> recipients) {
        // The list is kept by reference, so recipients added later by applyContactDetail also
        // appear in the caller's list. The caller must pass an ArrayList, or the cast throws
        // ClassCastException.
        selectedRecipients = (ArrayList) recipients;
    }

    /**
     * Matches on name or phone, ignoring case; either field alone is enough, and an empty
     * selection always yields false.
     */
    private boolean isAlreadySelected(Beneficiary beneficiary) {
        boolean isSelected = false;

        if (!selectedRecipients.isEmpty()) {
            for (Beneficiary selected : selectedRecipients) {
                if (selected.getName().equalsIgnoreCase(beneficiary.getName())
                    || selected.getPhone().equalsIgnoreCase(beneficiary.getPhone())) {
                    isSelected = true;
                    break;
                }
            }
        }

        return isSelected;
    }

    /**
     * Elimina el separador de miles.
     *
     * @param amount Amount.
     *
     * @return Amount without thousands separator.
     */
    public String removeThousandsSeparator(String amount) {
        // Removes every dot and leaves commas alone, so "1.234,50" becomes "1234,50".
        if (amount.contains("."))
            amount = amount.replace(".", "");

        return amount;
    }

    /**
     * Formatea la cantidad a la configuración regional.
     *
     * @param amount Amount.
     *
     * @return Amount localized.
     */
    public String formatAmount(String amount) {
        // Formatting is delegated entirely to AmountFormatter.formatLocalized.
        return AmountFormatter.formatLocalized(amount);
    }

    /**
     * Formatea el monto total a la configuración regional y máscara de euro.
     *
     * @param amount Amount number.
     * @param operations Number of operations.
     *
     * @return Total amount formatter to regional settings and euro mask.
     */
    public String formatTotalAmount(String amount, int operations) {
        // An empty amount formats "0". A positive operation count multiplies the parsed amount, so
        // "5" with 3 operations formats 15. Zero or negative counts format the single amount. The
        // euro sign is always appended.
        if (!amount.isEmpty()) {
            if (operations > 0)
                amount = String.valueOf(AmountFormatter.parseAmount(amount) * operations);
            else
                amount = String.valueOf(AmountFormatter.parseAmount(amount));

            amount = AmountFormatter.formatLocalized(amount).concat("\u20ac");
        } else
            amount = AmountFormatter.formatLocalized("0").concat("\u20ac");

        return amount;
    }

    /**
     * Divide el amount por el número de operaciones introducido.
     *
     * @param amount The amount.
     * @param operations Number of operations.
     *
     * @return Amount divided by number of operations.
     */
    public String divideAmount(String amount, int operations) {
        if(!amount.isEmpty()) {
            // "20" with 4 operations formats the parsed 20 divided by 4, so 5, with the euro sign;
            // zero operations is treated as one.
            return AmountFormatter.formatLocalized(String.valueOf(AmountFormatter.parseAmount(amount) / (operations != 0 ? operations : 1))).concat("\u20ac");
        } else {
            // An empty amount skips parsing and yields a formatted zero followed by the euro sign.
            return AmountFormatter.formatLocalized("0").concat("\u20ac");
        }
    }

    // Keeps at most 5 transfers of the type matching the current operation.
    private List<Beneficiary> filterP2pEntries(List<Movement> transfers){
        // Collects the kept movements in scan order before they are mapped to beneficiaries.
        ArrayList<Movement> simpleTransfers= new ArrayList<>();
        // Duplicate transfers and then duplicate recipients are removed before filtering.
        List<Movement> finalTransfers = applyTransactionList(BizumHelper.removeDuplicateTransfers(transfers));
        int count = 0;

        // Charity operations keep movements with service "CONG", and all other types keep "P2P".
        // Movements with an empty recipient are skipped in both cases, and the scan stops once
        // five are kept, so seven valid P2P movements yield the first five.
        if (!transactionType.equalsIgnoreCase("enviar_dinero_ong")) {
            for (Movement t : finalTransfers) {
                if (t.getService().equals("P2P") && !t.getRecipient().isEmpty()){
                    if (count >= 5) break;
                    else{
                        count++;
                        simpleTransfers.add(t);
                    }
                }
            }
        }else{
            for (Movement t : finalTransfers) {
                if (t.getService().equals("CONG") && !t.getRecipient().isEmpty()) {
                    if (count >= 5) break;
                    else{
                        count++;
                        simpleTransfers.add(t);
                    }
                }
            }
        }

        // Starts a new image-download round: the target count is what was kept here and the
        // progress count is zero, which notifyIfAllLoaded relies on.
        loadedCount = simpleTransfers.size();
        processedCount = 0;
        return BizumHelper.mapMovements(simpleTransfers);
    }

    /**
     * Unlike containsSearchMatch, name and alias must match the whole query (ignoring case) and
     * only the phone matches by substring. It returns an empty list while contactsState has no
     * value.
     */
    private ArrayList<Beneficiary> searchRecipients(String query){
        ArrayList<Beneficiary> contacts = new ArrayList<>();

        if(contactsState.getValue() != null) {
            for (Beneficiary c : contactsState.getValue()) {
                if (c.getPhone().contains(query) || c.getName().equalsIgnoreCase(query)
                    || c.getAlias().equalsIgnoreCase(query))
                    contacts.add(c);
            }
        }

        return contacts;
    }

    /**
     * Consulta las últimas transacciones P2P.
     *
     * @param orderType Tipo de orden.
     * @param pageNumber Número de página.
     */
    private void loadTransactionPage(String orderType , Integer pageNumber) {
        // Each outcome calls loadNextSource, so the account summary or charity list loads even
        // when the movement page fails.
        repository.getOperations(orderType, pageNumber, new FundCallback() {
            /**
             * Procesa la respuesta y recorre la lista para obtener la imagen de cada transacción.
             *
             * @param transactionsList Transactions list.
             */
            @Override
            public void onSuccess(MovementList transactionsList) {

                Log.i(TAG, "l> onDownloadTransactionsPageSuccess");

                // The result of BizumHelper.mapMovements must be an ArrayList for this cast to
                // succeed.
                pagedTransactions = (ArrayList<Beneficiary>) filterP2pEntries(transactionsList.getMovements());
                pagedTransactionsState.postValue(pagedTransactions);

                // Image and contact lookups start before the next source loads and run alongside
                // it.
                sendTransactions(pagedTransactions);

                loadNextSource();
            }

            @Override
            public void onError(ServiceError error) {
                Log.i(TAG, "l> onDownloadTransactionsPageUnsuccess");
                loadNextSource();
                resultData.postValue(new ServiceError(error.getCode(), error.getDetail()));
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                Log.i(TAG, "l> onDownloadTransactionsPageFailure");
                loadNextSource();
                errorData.postValue(throwable);
            }
        });
    }

    /**
     * Charity operations load the charity list and then the accounts. All other types load only
     * the accounts.
     */
    private void loadNextSource() {
        if (transactionType.equalsIgnoreCase("enviar_dinero_ong"))
            loadOngTransactions();
        else
            loadTransactions();
    }

    /**
     * Carga el resumen de cuentas.
     */
    private void loadTransactions() {
        repository.getAccountList(new BizumStatusListener() {
            @Override
            public void onSuccess(AccountList accountsList) {
                // In the charity flow, loadOngTransactions clears the indicator instead, so it is
                // left on here.
                if (transactionType == null || !transactionType.equalsIgnoreCase("enviar_dinero_ong"))
                    postLoading(false);

                summaryState.postValue(accountsList);
            }

            @Override
            public void onError(ServiceError error) {
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                postLoading(false);
                errorData.postValue(throwable);
            }
        });
    }

    /**
     * Carga el objeto consulta de posición de organizaciones.
     */
    private void loadOngTransactions() {
        repository.getNgoList(new PositionCallback() {
            @Override
            public void onSuccess(PositionResult positionResult) {
                // This list feeds containsSearchMatch and searchRecipients, so charity searches
                // find nothing until this callback has run.
                contactsState.postValue(BizumHelper.mapTransactionItems(positionResult.getItems()));

                // Accounts are requested only after the charity list succeeds; on its error or
                // failure they are not loaded.
                loadTransactions();

                // The charity flow clears the loading indicator here rather than in the account
                // callback.
                if (transactionType == null || transactionType.equalsIgnoreCase("enviar_dinero_ong"))
                    postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                postLoading(false);
                errorData.postValue(throwable);
            }
        });
    }

    /**
     * Consulta el detalle del contacto.
     *
     * @param category Filter category.
     */
    private void loadTransactionDetail(String category) {
        // currentRecipient must be set before this runs, because its phone is read when the
        // request is built. The category is converted by BizumHelper.toPaymentCode before it is
        // sent.
        repository.analyzeOperation(BizumHelper.toPaymentCode(category),
            currentRecipient.getPhone(), new CardListCallback() {
            @Override
            public void onSuccess(ContactInfo response) {
                // The indicator is cleared before the details are applied, so an image download
                // started by applyContactDetail runs without it showing.
                postLoading(false);
                applyContactDetail(response);
            }

            @Override
            public void onError(ServiceError error) {
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                postLoading(false);
                errorData.postValue(throwable);
            }
        });
    }

    /**
     * Copies alias, image id and operation type onto the stored recipient and derives the entity
     * flag from that type. It then appends the recipient, and publishes right away unless the type
     * needs its image downloaded first.
     */
    private void applyContactDetail(ContactInfo contactDetail) {
        currentRecipient.setAlias(contactDetail.getAlias());
        currentRecipient.setImageId(contactDetail.getImageId());
        currentRecipient.setOperationType(contactDetail.getOperationType());
        currentRecipient.setEntity(BizumHelper.isSpecialOperationType(contactDetail.getOperationType()));
        selectedRecipients.add(currentRecipient);

        if (BizumHelper.isSpecialOperationType(currentRecipient.getOperationType()))
            downloadImage(currentRecipient);
        else
            filteredListState.postValue(selectedRecipients);
    }

    private void downloadImage(final Beneficiary beneficiary) {
        String encodedImage = beneficiary.getImageId();

        // A download is requested only when there is an image id and no image yet; in every other
        // case the list is published at once.
        if (encodedImage != null && !encodedImage.isEmpty() && beneficiary.getImage().isEmpty()) {
            repository.downloadContent("USU",
                "IMG", encodedImage, new InsuranceCallback() {
                @Override
                public void onSuccess(BizumContent response) {
                    Log.i(TAG, "l> onDownloadTransactionsImageSuccess");
                    beneficiary.setImage(response.getContent());
                    // The list is published in the success, error and failure cases alike, so the
                    // recipient appears even without its image.
                    filteredListState.postValue(selectedRecipients);

                    postLoading(false);
                }

                @Override
                public void onError(ServiceError error) {
                    Log.i(TAG, "l> onDownloadTransactionsImageUnsuccess");
                    postLoading(false);
                    filteredListState.postValue(selectedRecipients);
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    Log.i(TAG, "l> onDownloadTransactionsImageFailure");
                    postLoading(false);
                    filteredListState.postValue(selectedRecipients);
                    errorData.postValue(throwable);
                }
            });
        } else {
            filteredListState.postValue(selectedRecipients);
        }
    }

    /**
     * Drops repeated recipients after filterP2pEntries has already removed duplicate transfers.
     * The cast requires the helper to return an ArrayList.
     */
    private List<Movement> applyTransactionList(ArrayList<Movement> simpleTransfers){
        List<Movement> mFinalTransfers = BizumHelper.removeDuplicateRecipients(simpleTransfers);

        return (ArrayList) mFinalTransfers;
    }

    /**
     * Starts one contact-status query for all beneficiaries, then one image request per
     * beneficiary; both kinds of response call notifyIfAllLoaded.
     */
    public void sendTransactions(List<Beneficiary> beneficiarys) {
        loadRecipientsImages(beneficiarys);

        for (Beneficiary t : beneficiarys)
            loadRecipientImage(t);
    }

    /**
     * Each beneficiary adds exactly one to processedCount, either when its request ends or at once
     * when it has no image id. Example: three kept entries, one without an id, reach 3 after the
     * two responses arrive.
     */
    private void loadRecipientImage(final Beneficiary t) {
        String encodedImage = t.getImageId();

        if (encodedImage != null && !encodedImage.isEmpty()) {
            repository.downloadContent("USU", "IMG", encodedImage, new InsuranceCallback() {
                @Override
                public void onSuccess(BizumContent response) {
                    Log.i(TAG, "l> onDownloadTransactionsImageSuccess");

                    t.setImage(response.getContent());
                    processedCount++;
                    notifyIfAllLoaded();
                    postLoading(false);
                }

                @Override
                public void onError(ServiceError error) {
                    Log.i(TAG, "l> onDownloadTransactionsImageUnsuccess");
                    postLoading(false);
                    processedCount++;
                    notifyIfAllLoaded();
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    Log.i(TAG, "l> onDownloadTransactionsImageFailure");
                    postLoading(false);
                    errorData.postValue(throwable);
                    processedCount++;
                    notifyIfAllLoaded();
                }
            });
        } else processedCount++;
    }

    /**
     * Every outcome calls notifyIfAllLoaded, so the contact query can publish the list when the
     * image counters already match.
     */
    private void loadRecipientsImages(List<Beneficiary> beneficiarys) {
        repository.queryContacts(BizumHelper.extractNames(beneficiarys),
                                            new BranchCallback() {
            @Override
            public void onSuccess(ContactDetailResponse contactDetailResponse) {
                applyImageUpdates(contactDetailResponse.getItems());

                notifyIfAllLoaded();

                // For charity operations the loading indicator is left to loadOngTransactions.
                if (transactionType == null || !transactionType.equalsIgnoreCase("enviar_dinero_ong"))
                    postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                postLoading(false);
                notifyIfAllLoaded();
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                postLoading(false);
                notifyIfAllLoaded();
            }
        });
    }

    /**
     * Sets the entity flag on each paged entry whose phone equals a returned mobile number
     * (ignoring case), then republishes the whole paged list.
     */
    private void applyImageUpdates(List<BalanceInfo> operations) {
        for (Beneficiary t : pagedTransactions) {
            for (BalanceInfo a : operations) {
                if (t.getPhone().equalsIgnoreCase(a.getMobile())) {
                    boolean isEntity = BizumHelper.isSpecialOperationType(a.getContactStatus());
                    t.setEntity(isEntity);
                }
            }
        }

        pagedTransactionsState.postValue(pagedTransactions);
    }

    // Publishes the paged list once every image request has finished.
    private void notifyIfAllLoaded() {
        // Fires only when the two counters are exactly equal; loadedCount ends as the number of
        // entries kept by filterP2pEntries, while processedCount grows once per beneficiary
        // passed to sendTransactions.
        if (loadedCount == processedCount)
            pagedTransactionsState.postValue(pagedTransactions);
    }

    /**
     * Get the event state.
     *
     * @return LiveData with the event state.
     */
    public MutableLiveData<ErrorMessage> getEventState() {
        return eventState;
    }

    /**
     * Obtiene la lista de paginación de receptores.
     *
     * @return LiveData con la lista de paginación
     */
    public MutableLiveData<List<Beneficiary>> getPagedTransactionsState() {
        return pagedTransactionsState;
    }

    /**
     * Obtiene el estado de los favoritos.
     *
     * @return LiveData con el listado de favoritos.
     */
    public MutableLiveData<List<Beneficiary>> getFilteredListState() {
        return filteredListState;
    }

    /**
     * Obtiene el estado de validación de envío.
     *
     * @return LiveData con el estado de validación.
     */
    public MutableLiveData<Boolean> getValidationState() {
        return validationState;
    }

    /**
     * Obtiene el estado del resumen.
     *
     * @return LiveData con el estado del resumen.
     */
    public MutableLiveData<AccountList> getSummaryState() {
        return summaryState;
    }

    public MutableLiveData<ServiceError> getPayDetailState() {
        return payDetailState;
    }

    /**
     * Obtiene el listado de entradas.
     *
     * @return LiveData con el estado de las entradas.
     */
    public LiveData<List<CountryInfo>> getEntriesState() {
        // Exposes the country list as read-only LiveData, unlike the other getters.
        return entriesState;
    }

    /**
     * The parameter hides the field of the same name, so only the argument decides the branch. For
     * charity operations, a query of 5 or more characters sets the first flag true, and the second
     * flag is true only when no contact matches. Example: "12345" matching a phone posts true and
     * false; shorter queries post false twice.
     */
    public void validate(String transactionType, String query) {
        if (transactionType.equalsIgnoreCase("enviar_dinero_ong")) {
            if (query.length() >= 5) {
                if (containsSearchMatch(query)) {
                    loadingState.postValue(true);
                    sendEnabledState.postValue(false);
                } else {
                    loadingState.postValue(true);
                    sendEnabledState.postValue(true);
                }
            } else {
                loadingState.postValue(false);
                sendEnabledState.postValue(false);
            }
        } else {
            // Only the first flag changes for non-charity types: true at exactly 9 characters,
            // false otherwise.
            loadingState.postValue(query.length() == 9);
        }
    }

    /**
     * Name and alias match by case-insensitive substring and the phone by plain substring; it
     * returns false while contactsState has no value.
     */
    private boolean containsSearchMatch(String query) {
        boolean match = false;

        if (contactsState.getValue() != null) {
            for (Beneficiary b : contactsState.getValue()) {
                if (b.getPhone().contains(query) || b.getName().toLowerCase().contains(query.toLowerCase())
                    || b.getAlias().toLowerCase().contains(query.toLowerCase())) {
                    match = true;
                    break;
                }
            }
        }

        return match;
    }

    /**
     * Posts false only when the exact search finds a single contact, and selects that contact.
     * More than one result, no exact result or no substring match all post true.
     */
    public void updateSearchState(String query) {
        if (containsSearchMatch(query)) {
            ArrayList<Beneficiary> search = searchRecipients(query);

            if (search.size() > 1)
                searchResultState.postValue(true);
            else if (search.size() == 1) {
                searchResultState.postValue(false);
                // Passing the current transactionType keeps it unchanged when setSearchTarget
                // assigns it again.
                setCurrentRecipient(transactionType, search.get(0));
            } else
                searchResultState.postValue(true);
        } else searchResultState.postValue(true);
    }
}
