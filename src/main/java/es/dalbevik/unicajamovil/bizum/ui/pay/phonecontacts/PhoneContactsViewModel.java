/*
 * Holds the contact list for the contacts screen and turns user actions into live-data events for
 * the fragment. onSelectionLoaded seeds the list and marks contacts that were already chosen;
 * scrolling and searching call loadContacts, which first validates the session, and onResult then
 * either queries details for the visible range or, in selected-only mode, analyses each selected
 * contact. Selection counts combine a baseline of previously chosen beneficiaries not found in the
 * list with the flags currently set, capped at ten. State such as the action, the visible range
 * and the mode is stored by loadContacts and read back when the session callback arrives, so those
 * fields must be set before validation completes.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.phonecontacts;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BranchCallback;
import es.dalbevik.unicajamovil.api.callback.CardListCallback;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.BalanceInfo;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.ContactDetailResponse;
import es.dalbevik.unicajamovil.bizum.domain.model.contact.ContactInfo;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PhoneContactsViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private static final String TAG = "l";
    private MutableLiveData<ErrorMessage> eventLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> buttonEnabledLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> maxContactsLiveData = new MutableLiveData<>();
    /**
     * After onSelectionLoaded this is the same list object as contacts, so flags set on one show
     * in the other.
     */
    private List<Beneficiary> loadedContacts = new ArrayList<>();
    private MutableLiveData<List<Beneficiary>> visibleContactsLiveData = new MutableLiveData<>();
    /**
     * Together with lastRequestedFirst, holds the range last sent for details so a repeated
     * identical range is skipped; -1 means nothing has been requested yet.
     */
    int lastRequestedLast = -1;
    private List<Beneficiary> contacts = new ArrayList<>();
    /**
     * Contacts that answered successfully in the current fetchContactDetails round; rebuilt at the
     * start of each round.
     */
    ArrayList<Beneficiary> enrichedContacts = new ArrayList<>();
    private MutableLiveData<List<Beneficiary>> resultLiveData = new MutableLiveData<>();
    private MutableLiveData<Beneficiary> selectedContactLiveData = new MutableLiveData<>();
    /**
     * Baseline count: previously selected beneficiaries minus those matched in the loaded list, so
     * it counts selections that are not visible as flags. Example: 3 passed in, 2 found, leaves 1.
     */
    int selectedCount = 0;
    /**
     * Number of analysis callbacks, of any outcome, received in the current round.
     */
    int loadedCount = 0;
    int lastRequestedFirst = -1;
    private DelegatingApiFacade repository;
    private MutableLiveData<List<Beneficiary>> updatedContactsLiveData = new MutableLiveData<>();
    /**
     * Snapshot of flagged contacts taken by loadSelectedContacts and consumed by onResult in
     * selected-only mode.
     */
    ArrayList<Beneficiary> selectedContacts;

    /**
     * Decides which branch onResult takes once the session is validated.
     */
    private boolean selectedOnlyMode = false;
    private int lastVisiblePosition = 0;
    private int firstVisiblePosition = 0;
    private String action = "PAGA";

    public PhoneContactsViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;


    }

    public MutableLiveData<Beneficiary> getSelectedContactLiveData() {
        return selectedContactLiveData;
    }

    public MutableLiveData<List<Beneficiary>> getVisibleContactsLiveData() {
        return visibleContactsLiveData;
    }

    public MutableLiveData<Boolean> getMaxContactsLiveData() {
        return maxContactsLiveData;
    }

    public MutableLiveData<Boolean> getButtonEnabledLiveData() {
        return buttonEnabledLiveData;
    }

    public MutableLiveData<ErrorMessage> getEventLiveData() {
        return eventLiveData;
    }

    public MutableLiveData<List<Beneficiary>> getUpdatedContactsLiveData() {
        return updatedContactsLiveData;
    }

    public MutableLiveData<List<Beneficiary>> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * Adds the flagged contacts to the baseline. With a baseline of 1 and 2 flags the total is 3,
     * which is above 1 and at most 10, so the button is enabled; with no flags the total equals
     * the baseline and the button is disabled.
     */
    private int updateSelectedCount() {
        int auxSelectedCount = selectedCount;
        for (Beneficiary contacto : contacts) {
            if (contacto.isSelected()) {
                auxSelectedCount++;

            }
        }
        // Requiring the total to exceed the baseline means at least one contact in this list must
        // be flagged before confirming is allowed.
        if (auxSelectedCount>0 && auxSelectedCount>selectedCount && auxSelectedCount<=10) {
            buttonEnabledLiveData.postValue(true);
        } else if (auxSelectedCount>10){
            maxContactsLiveData.postValue(true);
        } else {
            buttonEnabledLiveData.postValue(false);
        }
        return auxSelectedCount;
    }

    /**
     * Matches on name and phone, both case-insensitively, and copies the stored flag onto the
     * loaded contact, mutating it in place.
     */
    private List<Beneficiary> markSelectedContacts(List<Beneficiary> loadedContacts, List<Beneficiary> selectedBeneficiaries) {
        if (!selectedBeneficiaries.isEmpty()) {
            for (int i = 0; i < loadedContacts.size(); i++) {
                for (int j = 0; j < selectedBeneficiaries.size(); j++)
                    if (loadedContacts.get(i).getName().equalsIgnoreCase(selectedBeneficiaries.get(j).getName()) && loadedContacts.get(i).getPhone().equalsIgnoreCase(selectedBeneficiaries.get(j).getPhone())) {
                        loadedContacts.get(i).setSelected(selectedBeneficiaries.get(j).isSelected());
                        // Each match lowers the baseline, and the break stops one loaded contact
                        // from matching several stored entries; two loaded duplicates of one
                        // stored entry would each lower it.
                        selectedCount--;
                        break;
                    }
            }
        }
        return loadedContacts;
    }

    /**
     * An empty query reposts the full list; otherwise the filtered list is posted.
     */
    private void applySearchQuery(String query) {
        if (query.isEmpty()) {
            visibleContactsLiveData.postValue(contacts);
        } else {
            filterContacts(query);
        }

        // In ONG mode applying the query goes straight on to collecting the flagged contact, so
        // one tap completes the choice.
        if (action.equalsIgnoreCase("enviar_dinero_ong")) {
            loadSelectedContacts(action);
        }
    }

    /**
     * Only records the request; the actual work happens in onResult after SessionValidator reports
     * back.
     */
    public void loadContacts(String action, boolean selectedOnly, int firstVisibleItemPosition, int lastVisibleItemPosition) {
        this.action = action;
        this.selectedOnlyMode = selectedOnly;
        this.lastVisiblePosition = lastVisibleItemPosition;
        this.firstVisiblePosition = firstVisibleItemPosition;
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    /**
     * Requests details only for the visible slice, taken from the full list when nothing is
     * filtered and from the filtered list otherwise. A filtered list counts as unfiltered when its
     * size equals the full list.
     */
    private void loadVisibleContacts() {

        Log.v(TAG, "firstVisibleItemPosition=" + firstVisiblePosition + "; lastVisibleItemPosition=" + lastVisiblePosition);
        // -1 is what the layout manager reports when there are no rows.
        if (firstVisiblePosition == -1 || lastVisiblePosition == -1) {
            Log.d(TAG, "Lista vacía, no se llama a la consulta de contactos");
            return;
        }
        // See if initial condition
        if (firstVisiblePosition == 0 && lastVisiblePosition == 0) {
            // The 0..0 range is the initial case and always requests, bypassing the
            // duplicate-range check below.
            if (visibleContactsLiveData == null || visibleContactsLiveData.getValue() == null || visibleContactsLiveData.getValue().size() == contacts.size()){
                requestContactDetails(contacts.subList(firstVisiblePosition, lastVisiblePosition + 1));
                Log.v(TAG, "UPDATED LIST from firstVisibleItemPosition=" + firstVisiblePosition + " to lastVisibleItemPosition=" + lastVisiblePosition);
            } else {
                // This is for search mode
                if (!(visibleContactsLiveData.getValue().size()<=lastVisiblePosition)) {
                    // Only requested when the filtered list has an entry at lastVisiblePosition,
                    // so subList stays in bounds.
                    requestContactDetails(visibleContactsLiveData.getValue().subList(firstVisiblePosition, lastVisiblePosition+1));
                    Log.v(TAG, "UPDATED LIST FROM SEARCH from firstVisibleItemPosition=" + firstVisiblePosition + " to lastVisibleItemPosition=" + lastVisiblePosition);
                }
            }

            // After the initial call the requested range is remembered as it was requested
            lastRequestedLast = lastVisiblePosition;
            lastVisiblePosition = 5;
            // Because of this, a later scroll that reports 0..5 is still requested.
            lastRequestedFirst = firstVisiblePosition;
            return;
        }

        // An identical range to the last request sends nothing. Example: after 3..8 was requested,
        // another report of 3..8 returns here, while 4..9 goes on to request.
        if (lastRequestedFirst == firstVisiblePosition && lastRequestedLast == lastVisiblePosition) {
            return;
        } else {
            lastRequestedLast = lastVisiblePosition;
            lastRequestedFirst = firstVisiblePosition;
            // The unfiltered path requires lastVisiblePosition to be within the full list for
            // subList to succeed.
            if (visibleContactsLiveData == null || visibleContactsLiveData.getValue() == null || visibleContactsLiveData.getValue().size() == contacts.size()) {
                requestContactDetails(contacts.subList(firstVisiblePosition, lastVisiblePosition + 1));
                Log.v(TAG, "UPDATED LIST from firstVisibleItemPosition=" + firstVisiblePosition + " to lastVisibleItemPosition=" + lastVisiblePosition);
            } else {
                // The range is recorded even when the filtered list is too short and nothing is
                // requested. Example: range 3..8 with 6 filtered entries sends nothing, and a
                // repeat of 3..8 is then skipped as well.
                if (!(visibleContactsLiveData.getValue().size()<=lastVisiblePosition)) {
                    requestContactDetails(visibleContactsLiveData.getValue().subList(firstVisiblePosition, lastVisiblePosition + 1));
                    Log.v(TAG, "UPDATED LIST FROM SEARCH from firstVisibleItemPosition=" + firstVisiblePosition + " to lastVisibleItemPosition=" + lastVisiblePosition);
                }
            }
        }
    }

    /**
     * Success feeds the returned statuses into applyUpdates; a service error goes to resultData
     * and a transport failure to errorData, with nothing retried.
     */
    private void requestContactDetails(List<Beneficiary> contacts) {

        repository.queryContacts(extractPhoneNumbers(contacts),new BranchCallback() {
            @Override
            public void onSuccess(ContactDetailResponse contactDetailResponse) {
                applyUpdates(contactDetailResponse.getItems());
            }

            @Override
            public void onError(ServiceError serviceError) {

                resultData.postValue(serviceError);

            }

            @Override
            public void onFailure(Call call, Throwable t) {

                errorData.postValue(t);

            }
        });
    }

    private List<String> extractPhoneNumbers(List<Beneficiary> contacts) {
        ArrayList<String> phones = new ArrayList<>();
        for (Beneficiary contact: contacts) {
            // Empty phone numbers are sent as null entries, so the list keeps one element per
            // contact in the same order.
            phones.add(contact.getPhone().isEmpty() ? null : contact.getPhone());
        }
        return phones;
    }

    /**
     * Matches every contact in the full list, not only the requested slice, against each returned
     * mobile case-insensitively, so cost grows with contacts times updates.
     */
    private void applyUpdates(List<BalanceInfo> updates) {
        for (Beneficiary contact : contacts)
            for (BalanceInfo update : updates) {
                if (contact.getPhone().equalsIgnoreCase(update.getMobile())) {
                    contact.setSpecialOperation(BizumHelper.isSpecialOperationType(update.getContactStatus()));

                }
            }
        // Gathers the matched contacts for the adapter; a contact matching several returned
        // entries is added once per match.
        ArrayList<Beneficiary> updatedContacts = new ArrayList<>();
        for (Beneficiary contact : contacts)
            for (BalanceInfo update : updates) {
                if (contact.getPhone().equalsIgnoreCase(update.getMobile())) {
                    contact.setSpecialOperation(BizumHelper.isSpecialOperationType(update.getContactStatus()));
                    updatedContacts.add(contact);

                }
            }
        updatedContactsLiveData.postValue(updatedContacts);


    }

    /**
     * Codes 0 and 1 continue into loading; codes 2 to 7 only post the event and stop the spinner;
     * any other code is ignored, with no event and no spinner change.
     */
    @Override
    public void onResult(ErrorMessage errorMessage) {

        // Codes 0 and 1 let the contacts be loaded, the rest only report the event
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                eventLiveData.postValue(errorMessage);
                postLoading(false);
                if (!selectedOnlyMode) {
                    loadVisibleContacts();
                } else {
                    // Selected-only mode uses the snapshot taken in loadSelectedContacts.
                    fetchContactDetails(action, selectedContacts);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                eventLiveData.postValue(errorMessage);
                postLoading(false);
                break;
            default:
                break;
        }
    }

    /**
     * Case-insensitive substring match on phone or name, using the default locale. Example: the
     * query ana keeps a contact named Mariana and one whose phone contains no letters only if it
     * matches the name.
     */
    public void filterContacts(String query) {
        ArrayList<Beneficiary> filteredContacts = new ArrayList<>();
        for (Beneficiary contact : contacts) {
            if (contact.getPhone().toLowerCase().contains(query.toLowerCase())||contact.getName().toLowerCase().contains(query.toLowerCase()) ){
                filteredContacts.add(contact);
            }
        }

        visibleContactsLiveData.postValue(filteredContacts);
    }

    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }

    /**
     * The list passed in is kept and mutated, not copied, and selectedCount must be set before
     * marking because markSelectedContacts lowers it.
     */
    public void onSelectionLoaded(List<Beneficiary> loadedContacts,  List<Beneficiary> selectedBeneficiaries) {
        this.loadedContacts = loadedContacts;
        selectedCount = selectedBeneficiaries.size();
        loadedContacts = markSelectedContacts(this.loadedContacts, selectedBeneficiaries);
        this.contacts = loadedContacts;
        visibleContactsLiveData.postValue(contacts);
        updateSelectedCount();

    }

    /**
     * Outside ONG mode the recount runs first, and a total above ten clears this contact's flag
     * after the max event has already been posted. The second branch is simply the ONG case.
     */
    public void toggleContactSelection(String action, Beneficiary beneficiary, String query) {
        this.action = action;
        if (!action.equalsIgnoreCase("enviar_dinero_ong")) {
            int auxSelectedCount = updateSelectedCount();
            if (auxSelectedCount>10) {
                beneficiary.setSelected(false);
            }
            applySearchQuery(query);
        } else if (action.equalsIgnoreCase("enviar_dinero_ong")) {
            applySearchQuery(query);
        }
    }

    /**
     * The contact is posted as the chosen one before the count is checked, so it reaches the host
     * even when the total exceeds ten; only the search refresh is skipped then.
     */
    public void selectContact(Beneficiary selectedBeneficiary, String query) {
        selectedContactLiveData.postValue(selectedBeneficiary);
        int auxSelectedCount = updateSelectedCount();
        if (auxSelectedCount<=10) {
            applySearchQuery(query);
        }
    }

    /**
     * Scans the full list rather than the filtered one, so flags hidden by a search are still
     * included; contacts counted only in the baseline are not.
     */
    public void loadSelectedContacts(String action) {
        selectedContacts = new ArrayList<>();
        for (Beneficiary c : contacts) {
            if (c.isSelected()) {
                selectedContacts.add(c);
            }
        }
        if (!selectedContacts.isEmpty()) {
            // The 0..0 range is ignored in selected-only mode, where onResult goes to
            // fetchContactDetails instead.
            loadContacts(action, true,0,0);
        }
    }

    /**
     * Fires one analysis call per selected contact and counts every answer, success or failure, so
     * the round finishes when all have replied. Example: 3 selected with one error gives a result
     * list of 2 after the third callback.
     */
    private void fetchContactDetails(String action, List<Beneficiary> selectedContacts) {


        postLoading(true);
        loadedCount = 0;
        enrichedContacts = new ArrayList<>();
        // total is never zero here, because loadSelectedContacts only starts a load when something
        // is selected.
        final int total = selectedContacts.size();
        for (final Beneficiary beneficiary : selectedContacts) {


            repository.analyzeOperation(BizumHelper.toPaymentCode(action),beneficiary.getPhone(),new CardListCallback() {
                @Override
                public void onSuccess(ContactInfo contactInfo) {
                    beneficiary.setReference(contactInfo.getReference());
                    beneficiary.setSpecialOperation(BizumHelper.isSpecialOperationType(contactInfo.getOperationType()));
                    // ONG payments mark the beneficiary as non-individual; every other action
                    // marks it individual.
                    if (action.equalsIgnoreCase("enviar_dinero_ong")) beneficiary.setIndividual(false);
                    else beneficiary.setIndividual(true);
                    // A local contact name is kept; the server name is used only when the local
                    // one is empty.
                    beneficiary.setName(beneficiary.getName().isEmpty() ? contactInfo.getName() : beneficiary.getName());
                    beneficiary.setReference(contactInfo.getReference());
                    beneficiary.setOperationType(contactInfo.getOperationType());
                    loadedCount++;
                    enrichedContacts.add(beneficiary);
                    checkAllLoaded(enrichedContacts, total, loadedCount);
                }

                @Override
                public void onError(ServiceError serviceError) {
                    loadedCount++;
                    resultData.postValue(serviceError);
                    checkAllLoaded(enrichedContacts, total, loadedCount);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    errorData.postValue(t);
                    loadedCount++;
                    checkAllLoaded(enrichedContacts, total, loadedCount);
                }
            });
        }

    }

    /**
     * Posts the result only when the answer count reaches the total, and stops the spinner at the
     * same moment.
     */
    private void checkAllLoaded(List<Beneficiary> loadedBeneficiary, int total, int loaded) {
        if (loaded == total) {
            postLoading(false);
            resultLiveData.postValue(loadedBeneficiary);
        }
    }

}
