/*
 * Backs the pay-concept screen: it validates the session, then either fetches the user query or
 * simulates a batch payment, and publishes the results, concept text, concept validity, UI events
 * and an attached image through LiveData. Both request paths go through startLoad, which records
 * whether a payment was asked for, turns loading on and asks SessionValidator to validate. The
 * validator answers through onResult, which sends the pending request. The constructor starts the
 * fetch path; initPayment stores the payment inputs and starts the payment path.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.payconcept;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import es.welnoria.security.core.SecurityManagerImpl;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.InvoiceCallback;
import es.dalbevik.unicajamovil.api.callback.TransferCallback;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.network.dto.bizum.ContactDetails;
import es.dalbevik.unicajamovil.network.dto.bizum.PersonData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PayConceptViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback{

    private MutableLiveData<Boolean> conceptValid = new MutableLiveData<>();
    private MutableLiveData<ErrorMessage> uiEvents = new MutableLiveData<>();
    private MutableLiveData<String> conceptText = new MutableLiveData<>();
    private MutableLiveData<BizumUserQuery> conceptResult = new MutableLiveData<>();
    private MutableLiveData<SimulatedPayment> paymentResult = new MutableLiveData<>();
    private MutableLiveData<Uri> imageUri = new MutableLiveData<>(null);
    private Account selectedAccount;
    private List<Beneficiary> accounts;
    private TransactionInfo accountList;
    /**
     * Beneficiaries whose operation type BizumHelper does not treat as special; toRequestItems and
     * hasNoValidAccounts rebuild this list, and it is attached to the simulated payment.
     */
    private ArrayList<Beneficiary> validAccounts;
    private String reference;
    private DelegatingApiFacade paymentService;
    private String operationType = "PAGA";
    /**
     * Set by startLoad and read in onResult to choose loadConcept (false) or sendPayment (true).
     */
    private boolean payRequested = false;

    public PayConceptViewModel(Application application, DelegatingApiFacade paymentService) {
        super(application);
        this.paymentService=paymentService;
        // Validation runs at creation with payRequested false, so a successful session check loads
        // the user query without any call from the view.
        startLoad(false);
    }

    private void loadConcept() {
        // Every callback branch turns loading off. Success goes to conceptResult, service errors
        // to resultData and transport failures to errorData, all through postValue, which accepts
        // calls from any thread.
        paymentService.getBizumUser(new TransferCallback() {
            @Override
            public void onSuccess(BizumUserQuery transferQuery) {
                postLoading(false);
                conceptResult.postValue(transferQuery);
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

    private void sendPayment() {
        if (selectedAccount != null) {
            final ContactDetails contactDetails = new ContactDetails();
            contactDetails.setMobileNumber(selectedAccount.getAccountNumber());
            contactDetails.setAddress("978");
            // The amount is sent as a string. With more than one item the total amount is used,
            // otherwise the single amount: three items send getTotalAmount, while one or zero
            // items send getAmount.
            contactDetails.setEmail(accountList.getItems().size() > 1 ? String.valueOf(accountList.getTotalAmount()) : String.valueOf(accountList.getAmount()));
            contactDetails.setCity("PAGO");
            contactDetails.setPostalCode(BizumHelper.toTransferType(operationType));
            contactDetails.setProvince(reference);
            contactDetails.setCountry(SecurityManagerImpl.getUUID());
            // toRequestItems also rebuilds validAccounts, which the success callback then attaches
            // to the result.
            contactDetails.setContacts(toRequestItems(accounts));
            paymentService.simulateSendPaymentBatch(contactDetails, new InvoiceCallback() {
                @Override
                public void onSuccess(SimulatedPayment simulatedTransfer) {
                    postLoading(false);
                    // The response is filled in locally with the filtered beneficiaries and the
                    // request's contact list before it is published.
                    simulatedTransfer.setValidBeneficiaries(validAccounts);
                    simulatedTransfer.setRecipients(contactDetails.getContacts());
                    paymentResult.postValue(simulatedTransfer);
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
    }

    public MutableLiveData<BizumUserQuery> getConceptResult() {
        return conceptResult;
    }

    public MutableLiveData<String> getConceptText() {
        return conceptText;
    }

    public MutableLiveData<Boolean> getConceptValid() {
        return conceptValid;
    }

    public MutableLiveData<ErrorMessage> getUiEvents() {
        return uiEvents;
    }

    public MutableLiveData<SimulatedPayment> getPaymentResult() {
        return paymentResult;
    }

    public MutableLiveData<Uri> getImageUri() {
        return imageUri;
    }

    /**
     * Maps each beneficiary to a PersonData with its last and first name, plus "S" or "N" from
     * isActive, keeping list order. As a side effect it replaces validAccounts with the
     * beneficiaries that are not special. An empty input gives two empty lists.
     */
    private List<PersonData> toRequestItems(List<Beneficiary> list) {
        List<PersonData> items = new ArrayList<>();
        validAccounts = new ArrayList<>();
        for (Beneficiary item: list) {
            PersonData requestItem= new PersonData();
            requestItem.setLastName(item.getLastName());
            requestItem.setFirstName(item.getFirstName());
            if (!BizumHelper.isSpecialOperationType(item.getOperationType())) {
                validAccounts.add(item);
            }
            requestItem.setDocumentNumber(item.isActive() ? "S" : "N");
            items.add(requestItem);
        }
        return items;
    }

    /**
     * The flag is set before validation starts, so onResult sees which request is pending.
     */
    private void startLoad(boolean payRequested) {
        this.payRequested = payRequested;
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), paymentService,  this);
    }

    public void setImageUri(Uri uri) {
        imageUri.postValue(uri);
    }

    @Override
    public void onResult(ErrorMessage event) {
        // Codes 0 and 1 go on with the pending request, codes 2 to 7 stop loading
        switch (event.getCode()) {
            case 0:
            case 1:
                uiEvents.postValue(event);
                if (!payRequested) {
                    loadConcept();
                } else {
                    sendPayment();
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                uiEvents.postValue(event);
                postLoading(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Call call,Throwable t) {
        errorData.postValue(t);
    }

    /**
     * Posts the text, then its validity. Up to 100 characters is valid, so a length of 100 posts
     * true and 101 posts false; empty text is valid.
     */
    public void onConceptChanged(String concept) {
        conceptText.postValue(concept);
        if (concept.length() > 100) {
            conceptValid.postValue(false);
        } else {
            conceptValid.postValue(true);
        }
    }

    /**
     * Returns the first account whose alias equals the given one ignoring case, or null when the
     * list is empty or none matches.
     */
    public Account findAccountByAlias(List<Account> accountsList, String alias) {
        for (Account account:accountsList){
            if (account.getAlias().equalsIgnoreCase(alias)){
                return account;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first account with the same alias, ignoring case. With no match it
     * returns 0, the same value as a match at the first position.
     */
    public int indexOfAccount(Account account, List<Account> accountList) {
        for (int i = 0; i < accountList.size(); i++) {
            if (account.getAlias().equalsIgnoreCase(accountList.get(i).getAlias())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Stores every input before startLoad, because sendPayment reads them only after the session
     * check answers.
     */
    public void initPayment(Account selectedAccount, List<Beneficiary> contacts, TransactionInfo 
            accountList, String reference, String operationType) {
        this.selectedAccount = selectedAccount;
        accounts = contacts;
        this.reference = reference;
        this.accountList = accountList;
        this.operationType= operationType;
        startLoad(true);
    }

    /**
     * Keeps the beneficiaries whose operation type BizumHelper does not treat as special and
     * returns true when none remain, so an empty list gives true. It also replaces validAccounts
     * with that filtered list.
     */
    public boolean hasNoValidAccounts(List<Beneficiary> contactsList) {
        ArrayList<Beneficiary> listTmp = new ArrayList<>();
        for (Beneficiary item: contactsList) {
            if (!BizumHelper.isSpecialOperationType(item.getOperationType())) {
                listTmp.add(item);
            }
        }
        validAccounts = listTmp;
        return listTmp.size() <= 0;
    }
}
