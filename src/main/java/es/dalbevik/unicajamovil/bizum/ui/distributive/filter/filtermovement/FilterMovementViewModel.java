/*
 * Backs a screen for filtering and picking recent payment recipients. Construction posts a country
 * list and starts a session check. When that check reports code 0 or 1, the code fetches recent
 * movements and splits the first 20 into two short lists, keyed "PAGA" and "enviar_dinero_ong". It
 * then fills in each entry's contact details and images, and finally loads the search list.
 * Picking a recipient, directly or through a search, stores it in selectedMovement and repeats the
 * session check with editContact set, so the callback fetches a summary and appends the recipient
 * to the matching selected list. Results and errors reach observers only through LiveData posts.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filtermovement;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filtermodel.MovementFilter;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BranchCallback;
import es.dalbevik.unicajamovil.api.callback.CardListCallback;
import es.dalbevik.unicajamovil.api.callback.FundCallback;
import es.dalbevik.unicajamovil.api.callback.InsuranceCallback;
import es.dalbevik.unicajamovil.api.callback.PositionCallback;
import es.dalbevik.unicajamovil.network.dto.contacts.CountryInfo;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.BalanceInfo;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.ContactDetailResponse;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.ContactInfo;
import es.dalbevik.unicajamovil.bizum.domain.model.ngo.PositionResult;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.BizumContent;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as its own session callback: every loadFilterType call passes this, so onResult and onError
 * below decide what runs after each session check.
 */
public class FilterMovementViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {
    /**
     * Tag used by every Log.i call in this class.
     */
    public static final String TAG = "g0";
    private DelegatingApiFacade repository;
    private MutableLiveData<ErrorMessage> messageLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> phoneValid = new MutableLiveData<>();
    private MutableLiveData<Boolean> formValid = new MutableLiveData<>();
    private MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();
    /**
     * Declared as LiveData but built as a MutableLiveData in the constructor, which applyFilter
     * depends on to set a value.
     */
    private LiveData<MovementFilter> selectedItemLive;
    private MutableLiveData<Boolean> multipleMatches = new MutableLiveData<>();
    /**
     * ongDone and pagaDone count finished image downloads and are only ever increased in this
     * class; ongTotal and pagaTotal are set by trackTotal, and pagaTotal is then set again to the
     * number of kept PAGA movements.
     */
    private int ongDone;
    private int pagaDone;
    private int pagaTotal;
    private int ongTotal;
    /**
     * Holds the country list, loaded once in the constructor.
     */
    private MutableLiveData<List<CountryInfo>> transactionsLive = new MutableLiveData<>();
    /**
     * pagaItems and ongItems are replaced on each movement load; downloadImage and
     * applyContactImages then change their entries in place before reposting the same list
     * objects.
     */
    private ArrayList<Beneficiary> pagaItems = new ArrayList<>();
    private ArrayList<Beneficiary> ongItems = new ArrayList<>();
    private MutableLiveData<List<Beneficiary>> pagaItemsLive = new MutableLiveData<>();
    private MutableLiveData<List<Beneficiary>> ongItemsLive = new MutableLiveData<>();
    /**
     * filterType and editContact are set together by loadFilterType and read in onResult: false
     * leads to loading movements, true to fetching a summary for selectedMovement with filterType
     * as the type.
     */
    private String filterType = "PAGA";
    private boolean editContact = false;
    /**
     * Written by chooseBeneficiary, then read when the summary request is built and again when its
     * answer is stored; each read uses whatever value the field holds at that moment.
     */
    private Beneficiary selectedMovement;
    /**
     * Recipients already chosen for each type: isAlreadySelected checks against these lists and
     * addSelectedBeneficiary appends to them.
     */
    private ArrayList<Beneficiary> pagaSelected = new ArrayList<>();
    private MutableLiveData<List<Beneficiary>> pagaSelectedLive = new MutableLiveData<>();
    private ArrayList<Beneficiary> ongSelected = new ArrayList<>();
    private MutableLiveData<List<Beneficiary>> ongSelectedLive = new MutableLiveData<>();
    /**
     * Receives the whole movement response before any filtering or limiting.
     */
    private MutableLiveData<MovementList> summaryLive = new MutableLiveData<>();
    private MutableLiveData<List<Beneficiary>> searchResultsLive = new MutableLiveData<>();

    public FilterMovementViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;
        selectedItemLive = new MutableLiveData<>();
        // LiveData keeps the last posted value, so observers that attach later still receive the
        // countries.
        transactionsLive.postValue(BizumHelper.loadCountries(application));
        multipleMatches.postValue(false);
        // Runs last so that repository is already assigned when the session check uses it.
        initialize();
    }

    public MutableLiveData<MovementList> getSummaryLive() {
        return summaryLive;
    }

    private void loadTodTransactions() {
        // On success the full response is posted first; the search list request starts only after
        // both short lists are built and their enrichment requests are started.
        repository.getOperations("TOD", (Integer) null, new FundCallback() {
            @Override
            public void onSuccess(MovementList response) {
                Log.i(TAG, "l> onDownloadTransactionTodSuccess");
                summaryLive.postValue(response);
                // subList's end index is exclusive. With 25 movements only indices 0 to 19 (20
                // items) are filtered. A list of exactly 20 takes the else branch and is used
                // whole.
                if (response.getMovements().size() > 20) {
                    pagaItems = (ArrayList<Beneficiary>) filterPagaTransactions(response.getMovements().subList(0, 20));
                    ongItems = (ArrayList<Beneficiary>) filterOngTransactions(response.getMovements().subList(0, 20));
                } else {
                    pagaItems = (ArrayList<Beneficiary>) filterPagaTransactions(response.getMovements());
                    ongItems = (ArrayList<Beneficiary>) filterOngTransactions(response.getMovements());
                }
                pagaItemsLive.postValue(pagaItems);
                ongItemsLive.postValue(ongItems);
                // Starts the contact detail queries and image downloads for each list; their
                // callbacks repost the lists as the data arrives.
                refreshPagaSelection(pagaItems);
                refreshOngSelection(ongItems);
                // Loading is cleared only when this second request finishes, not when the
                // movements arrive.
                loadFilteredTransactions();
            }

            @Override
            public void onError(ServiceError error) {
                Log.i(TAG, "l> onDownloadTransactionsTodUnsuccess");
                // Both failure paths end loading and hand the error to the base class's LiveData,
                // so no lists are posted.
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                Log.i(TAG, "l> onDownloadTransactionsTodFailure");
                postLoading(false);
                errorData.postValue(throwable);
            }
        });
    }

    private void initialize() {
        // Loading stays on until the callback that ends whichever request chain follows the
        // session check.
        postLoading(true);
        loadFilterType(filterType, false);
    }

    private void loadFilteredTransactions() {
        repository.getNgoList(new PositionCallback() {
            @Override
            public void onSuccess(PositionResult positions) {
                // Only this response fills searchResultsLive, which hasSearchMatch and
                // searchBeneficiaries read; until it arrives, every search counts as having no
                // match.
                searchResultsLive.postValue(BizumHelper.mapTransactionItems(positions.getItems()));
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                errorData.postValue(throwable);
                postLoading(false);
            }
        });
    }

    public MutableLiveData<Boolean> getSubmitEnabled() {
        return submitEnabled;
    }

    public MutableLiveData<List<Beneficiary>> getSearchResults() {
        return searchResultsLive;
    }

    public MutableLiveData<Boolean> getMultipleMatches() {
        return multipleMatches;
    }

    public MutableLiveData<Boolean> getPhoneValid() {
        return phoneValid;
    }

    public MutableLiveData<Boolean> getFormValid() {
        return formValid;
    }

    public MutableLiveData<List<Beneficiary>> getPagaItemsLive() {
        return pagaItemsLive;
    }

    public MutableLiveData<List<Beneficiary>> getOngItemsLive() {
        return ongItemsLive;
    }

    public MutableLiveData<ErrorMessage> getMessageLive() {
        return messageLive;
    }

    public LiveData<MovementFilter> getSelectedItemLive() {
        return selectedItemLive;
    }

    private List<Beneficiary> filterPagaTransactions(List<Movement> response) {
        ArrayList<Movement> mobile = new ArrayList<>();
        // trackTotal removes duplicates from all movements, before the type check and the limit of
        // 5 below; pagaTotal is then set to the number of kept movements.
        for (Movement mb : trackTotal(BizumHelper.removeDuplicateTransfers(response), "PAGA")) {
            // Example: 8 distinct recipients, 6 of them P2P with a recipient: the first 5 are kept
            // and the sixth hits break, so pagaTotal goes from 8 to 5.
            if (mb.getType().equals("P2P") && !mb.getRecipient().isEmpty())
                if (mobile.size() >= 5) {
                    break;
                } else {
                    mobile.add(mb);
                }
        }
        pagaTotal = mobile.size();
        return BizumHelper.mapMovements(mobile);
    }

    private List<Beneficiary> filterOngTransactions(List<Movement> response) {
        ArrayList<Movement> ong = new ArrayList<>();
        // Unlike the PAGA path, the limit of 5 applies before duplicate recipients are removed, so
        // two entries for one recipient among the five leave four items, and ongTotal counts those
        // four.
        for (Movement mb : response) {
            if (mb.getType().equals("CONG") && !mb.isCancelled() && !mb.getRecipient().isEmpty())
                if (ong.size() >= 5) {
                    break;
                } else {
                    ong.add(mb);
                }
        }
        return BizumHelper.mapMovements(trackTotal(ong, "enviar_dinero_ong"));
    }

    public MutableLiveData<List<CountryInfo>> getTransactionsLive() {
        return transactionsLive;
    }

    public MutableLiveData<List<Beneficiary>> getPagaSelectedLive() {
        return pagaSelectedLive;
    }

    public MutableLiveData<List<Beneficiary>> getOngSelectedLive() {
        return ongSelectedLive;
    }

    private void refreshOngSelection(List<Beneficiary> items) {
        refreshSelectionDetails(items, "enviar_dinero_ong");
    }

    /**
     * Text shorter than 5 characters turns both flags off. From 5 characters on, the form counts
     * as valid, and submit is enabled only when no search entry matches; for example, "60012"
     * found inside a phone gives formValid true and submitEnabled false.
     */
    public void validateSearch(String text) {
        int length = text.length();
        if (length >= 5) {
            if (hasSearchMatch(text)) {
                formValid.postValue(true);
                submitEnabled.postValue(false);
            } else {
                formValid.postValue(true);
                submitEnabled.postValue(true);
            }
        } else {
            formValid.postValue(false);
            submitEnabled.postValue(false);
        }
    }

    /**
     * Posts a list only when its done count equals its total, and any type other than
     * "enviar_dinero_ong" uses the PAGA counters; with a total of 3 and 2 done nothing is posted,
     * and the third completion posts.
     */
    private void notifyDownloadDone(String type) {
        if (type.equalsIgnoreCase("enviar_dinero_ong")) {
            if (ongTotal == ongDone) {
                ongItemsLive.postValue(ongItems);
            }
        } else if (pagaTotal == pagaDone) {
            pagaItemsLive.postValue(pagaItems);
        }
    }

    public void validatePhone(String text) {
        // Only the length is checked: any 9 characters count as valid.
        if (text.length() == 9) {
            phoneValid.postValue(true);
        } else {
            phoneValid.postValue(false);
        }
    }

    /**
     * Every request chain starts here; the flags are stored before the session check because its
     * callback reads them, and a later call before that callback overwrites them.
     */
    private void loadFilterType(String type, boolean save) {
        editContact = save;
        filterType = type;
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    /**
     * Runs one contact query for the whole list and one image request per item at the same time;
     * each completion calls notifyDownloadDone, which posts the list once the image count reaches
     * its total.
     */
    private void refreshSelectionDetails(List<Beneficiary> items, String type) {
        //Download contact details
        loadBeneficiaryDetails(items, type);
        //Download images for each contact
        for (Beneficiary mb : items) {
            downloadImage(mb, type);
        }
    }

    /**
     * Matches on name or phone, ignoring case, so a different contact that shares either field
     * counts as already selected; an empty list gives false.
     */
    private boolean isAlreadySelected(String type, Beneficiary contactInfo) {
        boolean exists = false;
        if (type.equalsIgnoreCase("enviar_dinero_ong")) {
            if (ongSelected.size() > 0) {
                for (Beneficiary item : ongSelected) {
                    if (item.getName().equalsIgnoreCase(contactInfo.getName()) || item.getPhone().equalsIgnoreCase(contactInfo.getPhone())) {
                        exists = true;
                    }
                }
            }
        } else {
            if (pagaSelected.size() > 0) {
                for (Beneficiary item : pagaSelected) {
                    if (item.getName().equalsIgnoreCase(contactInfo.getName()) || item.getPhone().equalsIgnoreCase(contactInfo.getPhone())) {
                        exists = true;
                    }
                }
            }
        }
        return exists;
    }

    /**
     * code is the filterType read in onResult; it is converted by toPaymentCode for the request
     * and passed unchanged to addSelectedBeneficiary as the type, and the phone comes from
     * selectedMovement.
     */
    private void downloadSummary(String code) {
        repository.analyzeOperation(BizumHelper.toPaymentCode(code), selectedMovement.getPhone(), new CardListCallback() {
            @Override
            public void onSuccess(ContactInfo summary) {
                postLoading(false);
                addSelectedBeneficiary(code, summary);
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

    @Override
    public void onResult(ErrorMessage item) {
        // Codes 0 and 1 continue the chain chosen by editContact; codes 2 to 7 only show the
        // message and end loading; any other code is ignored and leaves loading as it was.
        switch (item.getCode()) {
            case 0:
            case 1:
                messageLive.postValue(item);
                if (!editContact) {
                    loadTodTransactions();
                } else {
                    downloadSummary(filterType);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                messageLive.postValue(item);
                postLoading(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable throwable) {
        // Only posts the throwable; the loading state is left unchanged here.
        errorData.postValue(throwable);
    }

    /**
     * Returns false until search results are loaded; the phone is matched with case-sensitive
     * contains, the name and alias with case-insensitive contains.
     */
    private boolean hasSearchMatch(String text) {
        if (searchResultsLive.getValue() == null) {
            return false;
        }
        for (Beneficiary item : searchResultsLive.getValue()) {
            if (item.getPhone().contains(text) || item.getName().toLowerCase().contains(text.toLowerCase()) || item.getAlias().toLowerCase().contains(text.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public void selectBeneficiary(String type, Beneficiary contact) {
        chooseBeneficiary(type, contact);
    }

    private void refreshPagaSelection(List<Beneficiary> items) {
        refreshSelectionDetails(items, "PAGA");
    }

    /**
     * setValue, unlike postValue, must be called on the main thread and notifies active observers
     * at once.
     */
    public void applyFilter(MovementFilter item) {
        if (selectedItemLive instanceof MutableLiveData) {
            ((MutableLiveData) selectedItemLive).setValue(item);
        }
    }

    /**
     * Returns the list with duplicate recipients removed and stores its size in ongTotal for
     * "enviar_dinero_ong" or in pagaTotal for any other type.
     */
    private List<Movement> trackTotal(ArrayList<Movement> selecteds, String type) {
        selecteds = (ArrayList<Movement>) BizumHelper.removeDuplicateRecipients(selecteds);
        if (type.equalsIgnoreCase("enviar_dinero_ong")) {
            ongTotal = selecteds.size();
        } else {
            pagaTotal = selecteds.size();
        }
        return selecteds;
    }

    /**
     * Stores the given list itself, so later additions change the caller's object; it must be an
     * ArrayList, or the cast throws ClassCastException.
     */
    public void setOngSelected(List<Beneficiary> movements) {
        this.ongSelected = (ArrayList<Beneficiary>) movements;
    }

    /**
     * Sets each item's entity flag from the status of the contact whose mobile equals its phone,
     * ignoring case; images are not touched. When several contacts match, the last one wins, and
     * the list is reposted even if nothing matched.
     */
    private void applyContactImages(List<BalanceInfo> divisas, String type) {
        if (type.equalsIgnoreCase("enviar_dinero_ong")) {
            for (Beneficiary mov : ongItems) {
                for (BalanceInfo div : divisas) {
                    if (mov.getPhone().equalsIgnoreCase(div.getMobile())) {
                        mov.setEntity(BizumHelper.isSpecialOperationType(div.getContactStatus()));
                    }
                }
            }
            ongItemsLive.postValue(ongItems);
        } else {
            for (Beneficiary mov : pagaItems) {
                for (BalanceInfo div : divisas) {
                    if (mov.getPhone().equalsIgnoreCase(div.getMobile())) {
                        mov.setEntity(BizumHelper.isSpecialOperationType(div.getContactStatus()));
                    }
                }
            }
            pagaItemsLive.postValue(pagaItems);
        }
    }

    /**
     * Each item raises its type's done count once: after the download in any of the three
     * callbacks, or at once when it has no image id. That immediate case does not call
     * notifyDownloadDone, so the list is posted only when a later completion finds the count
     * complete.
     */
    private void downloadImage(Beneficiary mov, String type) {
        String imageName = mov.getImageId();
        if (imageName != null && !imageName.isEmpty()) {
            repository.downloadContent("USU", "IMG", imageName, new InsuranceCallback() {
                @Override
                public void onSuccess(BizumContent response) {
                    Log.i(TAG, "l> onDownloadTransactionsImageSuccess");
                    mov.setImage(response.getContent());
                    if (type.equalsIgnoreCase("enviar_dinero_ong")) {
                        ongDone++;
                    } else {
                        pagaDone++;
                    }
                    notifyDownloadDone(type);
                }

                @Override
                public void onError(ServiceError error) {
                    Log.i(TAG, "l> onDownloadTransactionsImageUnsuccess");
                    postLoading(false);
                    if (type.equalsIgnoreCase("enviar_dinero_ong")) {
                        ongDone++;
                    } else {
                        pagaDone++;
                    }
                    notifyDownloadDone(type);
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    Log.i(TAG, "l> onDownloadTransactionsImageFailure");
                    postLoading(false);
                    // A failed download still counts as finished, so one broken image does not
                    // hold back the list.
                    errorData.postValue(throwable);
                    if (type.equalsIgnoreCase("enviar_dinero_ong")) {
                        ongDone++;
                    } else {
                        pagaDone++;
                    }
                    notifyDownloadDone(type);
                }
            });
        } else if (type.equalsIgnoreCase("enviar_dinero_ong")) {
            ongDone++;
        } else {
            pagaDone++;
        }
    }

    /**
     * Filtering here is stricter than hasSearchMatch: name and alias must equal the text, ignoring
     * case, while the phone still uses contains. Example: "ana" matches the name "Mariana" in
     * hasSearchMatch but not here, so matches stays empty and multipleMatches becomes true. A
     * single match is chosen as an "enviar_dinero_ong" recipient.
     */
    public void searchBeneficiaries(String text) {
        if (hasSearchMatch(text)) {
            ArrayList<Beneficiary> matches = new ArrayList<>();
            for (Beneficiary item : searchResultsLive.getValue()) {
                if (item.getPhone().contains(text) || item.getName().equalsIgnoreCase(text) || item.getAlias().equalsIgnoreCase(text)) {
                    matches.add(item);
                }
            }
            if (matches.size() > 1) {
                multipleMatches.postValue(true);
            } else if (matches.size() == 1) {
                multipleMatches.postValue(false);
                chooseBeneficiary("enviar_dinero_ong", matches.get(0));
            } else if (matches.size() == 0) {
                multipleMatches.postValue(true);
            }
        } else {
            multipleMatches.postValue(true);
        }
    }

    /**
     * selectedMovement is replaced even when the contact is already selected; in that case no
     * request starts.
     */
    public void chooseBeneficiary(String type, Beneficiary Contact) {
        selectedMovement = Contact;
        if (!isAlreadySelected(type, selectedMovement)) {
            loadFilterType(type, true);
        }
    }

    /**
     * Every outcome calls notifyDownloadDone without raising a count; on success, entity flags are
     * applied and the list posted first.
     */
    private void loadBeneficiaryDetails(List<Beneficiary> items, String type) {
        repository.queryContacts(BizumHelper.extractNames(items), new BranchCallback() {
            @Override
            public void onSuccess(ContactDetailResponse response) {
                applyContactImages(response.getItems(), type);
                notifyDownloadDone(type);
            }

            @Override
            public void onError(ServiceError error) {
                notifyDownloadDone(type);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                notifyDownloadDone(type);
            }
        });
    }

    /**
     * Downloads only when an image id exists and no image is stored yet; every outcome, including
     * skipping the download, reposts that type's selected list, so the new entry appears with or
     * without its image.
     */
    private void loadBeneficiaryImage(String type, Beneficiary contact) {
        String url = contact.getImageId();
        if (url != null && !url.isEmpty() && contact.getImage().isEmpty()) {
            repository.downloadContent("USU", "IMG", url, new InsuranceCallback() {
                @Override
                public void onSuccess(BizumContent data) {
                    Log.i(TAG, "l> onDownloadTransactionsImageSuccess");
                    contact.setImage(data.getContent());
                    if (type.equalsIgnoreCase("enviar_dinero_ong")) {
                        ongSelectedLive.postValue(ongSelected);
                    } else {
                        pagaSelectedLive.postValue(pagaSelected);
                    }
                }

                @Override
                public void onError(ServiceError error) {
                    Log.i(TAG, "l> onDownloadTransactionsImageUnsuccess");
                    postLoading(false);
                    if (type.equalsIgnoreCase("enviar_dinero_ong")) {
                        ongSelectedLive.postValue(ongSelected);
                    } else {
                        pagaSelectedLive.postValue(pagaSelected);
                    }
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    Log.i(TAG, "l> onDownloadTransactionsImageFailure");
                    postLoading(false);
                    if (type.equalsIgnoreCase("enviar_dinero_ong")) {
                        ongSelectedLive.postValue(ongSelected);
                    } else {
                        pagaSelectedLive.postValue(pagaSelected);
                    }
                    errorData.postValue(throwable);
                }
            });
        } else {
            if (type.equalsIgnoreCase("enviar_dinero_ong")) {
                ongSelectedLive.postValue(ongSelected);
            } else {
                pagaSelectedLive.postValue(pagaSelected);
            }
        }
    }

    /**
     * Stores the given list itself, so later additions change the caller's object; it must be an
     * ArrayList, or the cast throws ClassCastException.
     */
    public void setPagaSelected(List<Beneficiary> movements) {
        this.pagaSelected = (ArrayList<Beneficiary>) movements;
    }

    /**
     * Copies the alias, image id and avatar from the summary onto the picked recipient, derives
     * its entity flag from the avatar, then appends it; duplicates were already turned away by
     * isAlreadySelected in chooseBeneficiary.
     */
    private void addSelectedBeneficiary(String type, ContactInfo summary) {
        selectedMovement.setAlias(summary.getAlias());
        selectedMovement.setImageId(summary.getImageId());
        selectedMovement.setAvatar(summary.getAvatar());
        selectedMovement.setEntity(BizumHelper.isSpecialOperationType(summary.getAvatar()));
        if (type.equalsIgnoreCase("enviar_dinero_ong")) {
            ongSelected.add(selectedMovement);
        } else {
            pagaSelected.add(selectedMovement);
        }
        //Load Summary Image
        if (BizumHelper.isSpecialOperationType(selectedMovement.getAvatar())) {
            loadBeneficiaryImage(type, selectedMovement);
        } else {
            if (type.equalsIgnoreCase("enviar_dinero_ong")) {
                ongSelectedLive.postValue(ongSelected);
            } else {
                pagaSelectedLive.postValue(pagaSelected);
            }
        }
    }
}
