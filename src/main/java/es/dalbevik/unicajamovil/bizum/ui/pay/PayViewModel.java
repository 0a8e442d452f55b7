/*
 * Keeps the payment flow's beneficiaries in one list and, after each merge or removal, posts that
 * same list object through beneficiariesData. Identifiers are compared ignoring case. It also
 * holds an initially empty TransactionInfo and LiveData for a selected image Uri and a payment
 * movement.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;

import java.util.ArrayList;
import java.util.List;

public class PayViewModel extends BizumBaseViewModel {

    private TransactionInfo payData;
    /**
     * Owned here; every post hands out this same instance, so anyone holding it sees later
     * changes.
     */
    private ArrayList<Beneficiary> beneficiaries;
    private MutableLiveData<List<Beneficiary>> beneficiariesData;
    private MutableLiveData<Movement> paymentMovementData;
    private MutableLiveData<Uri> uriData;

    public PayViewModel(Application application) {
        super(application);
        payData = new TransactionInfo();
        beneficiaries = new ArrayList<>();
        beneficiariesData = new MutableLiveData<>();
        uriData =new MutableLiveData<>();
        paymentMovementData=new MutableLiveData<>();
    }

    public void addBeneficiary(Beneficiary beneficiario) {
        // Only the first match is removed; with no match the list is posted unchanged.
        beneficiariesData.postValue(removeBeneficiary(beneficiario));
    }

    private List<Beneficiary> removeBeneficiary(Beneficiary beneficiario) {
        for (int i=0; i<beneficiaries.size(); i++){
            if(beneficiaries.get(i).getIdentifier().equalsIgnoreCase(beneficiario.getIdentifier())){
                beneficiaries.remove(i);
                break;
            }
        }
        return beneficiaries;
    }

    public MutableLiveData<List<Beneficiary>> getBeneficiariesData() {
        return beneficiariesData;
    }

    public void postBeneficiaries(List<Beneficiary> beneficiariesData) {
        // The parameter hides the field, so this only rebinds the local; the field is reached
        // through "this" below.
        beneficiariesData = addUniqueBeneficiaries(beneficiariesData);
        this.beneficiariesData.postValue((beneficiariesData));
    }

    // Verificamos que al añadir un contacto al listado de contactos añadidos no exista ya
    private List<Beneficiary> addUniqueBeneficiaries(List<Beneficiary> beneficiariesData) {
        // Each incoming item is checked against the growing stored list, so duplicates inside the
        // input collapse too: stored [A] and incoming [a, B, b] leave [A, B]. Incoming identifiers
        // must be non-null.
        for (int i=0; i<beneficiariesData.size(); i++){
            boolean exists = false;
            for (int j=0; j<beneficiaries.size(); j++){
                if(beneficiariesData.get(i).getIdentifier().equalsIgnoreCase(beneficiaries.get(j).getIdentifier())){
                    exists = true;
                    break;
                }
            }
            if(!exists)
                beneficiaries.add(beneficiariesData.get(i));
        }
        return beneficiaries;
    }

    public TransactionInfo getTransactionInfo() {
        // Returns the one mutable instance made in the constructor, so every caller sees the same
        // changes.
        return payData;
    }


    public MutableLiveData<Movement> getPaymentMovementData() {
        return paymentMovementData;
    }

    public MutableLiveData<Uri> getUriData() {
        return uriData;
    }

    public void postUri(Uri uri) {
        uriData.postValue(uri);
    }
}
