package es.dalbevik.unicajamovil.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.repository.ContractRepository;

import java.util.List;

public class AccountViewModel extends LoadableViewModel {

    private ContractRepository repository = null;

    private LiveData<List<Movement>> accountsData;
    private LiveData<Movement> accountData;
    private LiveData<Result> statusData;
    private LiveData<Result> detailData;
    private LiveData<ServiceError> balanceData;
    private LiveData<ServiceError> movementData;

    public AccountViewModel(Application application) {
        super(application);
        repository = new ContractRepository(getApplication());
        accountsData = new MutableLiveData<>();
        accountData = new MutableLiveData<>();
        statusData = new MutableLiveData<>();
        detailData = new MutableLiveData<>();
        balanceData = new MutableLiveData<>();
        movementData = new MutableLiveData<>();
    }

    public void requestDetail(String reference) {
        if (getLoading() instanceof MutableLiveData) {
            ((MutableLiveData)getLoading()).setValue(true);
        }
        repository.loadContractDetail(reference, accountData, getMessage());
    }

    public void requestBalance(String reference) {
        repository.loadContractAlias(reference, statusData, balanceData);
    }

    public void requestMovements(String reference) {
        repository.loadContractAvatar(reference, detailData, movementData);
    }

    public LiveData<Movement> getAccountData() {
        return accountData;
    }

    public LiveData<List<Movement>> getAccountsData() {
        return accountsData;
    }

    public LiveData<ServiceError> getBalanceData() {
        return balanceData;
    }

    public LiveData<ServiceError> getMovementData() {
        return movementData;
    }

    public LiveData<Result> getStatusData() {
        return statusData;
    }

    public LiveData<Result> getDetailData() {
        return detailData;
    }

    public void loadAccounts() {
        if (getLoading() instanceof MutableLiveData) {
            ((MutableLiveData)getLoading()).setValue(true);
        }
        final UnicajaApplication application = (UnicajaApplication)getApplication();
        if (application.getAccounts() != null && !application.getAccounts().isEmpty()) {
            ((MutableLiveData)accountsData).setValue(application.getAccounts());
        } else {
            repository.loadContracts(accountsData, getMessage());
        }
    }
}
