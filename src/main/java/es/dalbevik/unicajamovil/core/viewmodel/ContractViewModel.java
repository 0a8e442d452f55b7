package es.dalbevik.unicajamovil.core.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.welnoria.security.core.SecurityManagerImpl;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Label;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.DesUtils;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.repository.BannersRepository;
import es.dalbevik.unicajamovil.repository.TransferRepository;

public class ContractViewModel extends LoadableViewModel {

    private TransferRepository repository = null;
    private TransferActions helper = null;
    private LiveData<Label> resultLiveData;
    private LiveData<Configuration> statusLiveData;
    private String[] params;

    public ContractViewModel(Application application) {

        super(application);
        repository = new TransferRepository(getApplication());
        helper = new TransferActionsImpl(getApplication());
        statusLiveData = new MutableLiveData<Configuration>();
        resultLiveData = new MutableLiveData<Label>();
        final LiveData<Configuration> imagesLiveData = new MutableLiveData<Configuration>();

    }

    private void showLoading(boolean value) {
        if (getLoading() instanceof MutableLiveData) {
            ((MutableLiveData)getLoading()).setValue(value);
        }
    }

    public void setParams(String[] params) {
        this.params = params;
    }

    public void submitPayment(boolean isPsd2) {
        showLoading(true);
        if (resultLiveData.getValue() != null && params != null) {

            String alias = params[0];
            String pattern = SecurityManagerImpl.getUUID();
            String data = DesUtils.encryptDes(params[1], resultLiveData.getValue().getText());
            repository.sendTransfer(isPsd2 ? TppRedirectManager.getTppData().getToken() : null,
                    alias, data, isPsd2 ? "psd2" : null,
                    pattern, statusLiveData, getMessage());
            setParams(null);
        }
    }

    public void submitConfirmation() {
        showLoading(true);
        if (resultLiveData.getValue() != null && params != null) {

            String account = params[0];
            String message = params[1];
            String data = DesUtils.encryptDes(params[2], resultLiveData.getValue().getText());
            repository.sendScheduledTransfer(account, message, data, statusLiveData, getMessage());
            setParams(null);
        }
    }

    public LiveData<Label> getResultLiveData() {
        return resultLiveData;
    }

    public LiveData<Configuration> getStatusLiveData() {
        return statusLiveData;
    }

    public void loadAccounts() {
        OkHttpClientFactory.clearSession();
        showLoading(true);
        helper.loadTransferGroup(resultLiveData, getMessage());
    }

    public void loadStatus() {
        showLoading(true);
        helper.loadProgrammedList(statusLiveData, getMessage());
    }

    public static void clearData(Context context) {
        BannersRepository.loadDefaultBanners(context);
    }

    public void saveSecretValues(Configuration status, Movement movement) {

        final AppPreferences preferences = AppPreferences.getInstance((Context) getApplication());
        if (movement != null) {
            if (movement.getReturned()) {
                preferences.setSecretValueOne(status.getHeader());
                preferences.setSecretValueThree(movement.getCategory());
                movement.setReturned((Boolean) null);
                movement.setCategory(null);
            } else {
                preferences.setSecretValueOne(null);
                preferences.setSecretValueThree(null);
            }
        } else {
            preferences.setSecretValueOne(status.getHeader());
        }
        if (status.getVisible()) {
            if (status.getHeader() != null) {
                preferences.setSecretValueOne(status.getHeader());
            }
        }
    }

    public void submitCode(String data) {
        showLoading(true);
        if (resultLiveData.getValue() != null) {
            repository.sendTransferConfirmation(data, params[1], statusLiveData, getMessage());
            setParams(null);
        }
    }
}
