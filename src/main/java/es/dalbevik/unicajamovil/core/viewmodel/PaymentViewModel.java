package es.dalbevik.unicajamovil.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.core.directaccess.StringHolder;
import es.dalbevik.unicajamovil.repository.AccountRepository;

public class PaymentViewModel extends LoadableViewModel {

    private AccountRepository repository = null;

    private LiveData<Result> summaryData;
    private LiveData<Result> detailData;
    private LiveData<StringHolder> cardData;
    private LiveData<Configuration> twoFactorData;

    public PaymentViewModel(Application application) {
        super(application);
        repository = new AccountRepository(getApplication());
        summaryData = new MutableLiveData<>();
        detailData = new MutableLiveData<>();
        twoFactorData = new MutableLiveData<>();
        cardData = new MutableLiveData<>();
    }

    public void requestTransfer(String sourceAccount, String destinationAccount,
                                String concept, String amount) {
        repository.updateAccountSettings(sourceAccount, destinationAccount,
                concept, amount, summaryData, getMessage());
    }

    public void requestCard(String key) {
        repository.updateAccountAlias(key, detailData, getMessage());
    }

    public LiveData<StringHolder> getCardData() {
        return cardData;
    }

    public LiveData<Configuration> getTwoFactorData() {
        return twoFactorData;
    }

    public LiveData<Result> getSummaryData() {
        return summaryData;
    }

    public void requestAuthorization(String key) {
        ((MutableLiveData)getLoading()).setValue(true);
        repository.updateAccountStatus(key, cardData, getMessage());
    }

    public void requestSignedTransfer(String account, String destinationAccount,
                                      String data) {
        repository.updateAccountDetails(TppRedirectManager.isTppActive() ? TppRedirectManager
                        .getTppData().getToken() : null, account,
                destinationAccount, data, TppRedirectManager.isTppActive() ? "psd2" : null,
                twoFactorData, getMessage());
    }

}
