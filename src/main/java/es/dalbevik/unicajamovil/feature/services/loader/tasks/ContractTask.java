package es.dalbevik.unicajamovil.feature.services.loader.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.AccountDetail;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.core.directaccess.ServiceResult;
import es.dalbevik.unicajamovil.notifications.api.NotificationsServiceFactory;
import es.dalbevik.unicajamovil.core.services.model.ActiveDevice;

public class ContractTask extends RepositoryTask<ServiceResult, ActiveDevice> {

    private String account;
    private String iban;
    private String signature;
    private String documentId;
    private String documentType;
    private String branch;
    private String otp;

    public ContractTask(Context context) {
        super(context);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @Override
    public ActiveDevice fetch(Void... voids) throws UnicajaBancoException {
        return NotificationsServiceFactory.create(context).simulateTokenRegistration(documentType,
                branch, signature, otp, iban, documentId, account);
    }

    @Override
    public ServiceResult transform(ActiveDevice activeDevice) {
        ServiceResult serviceResult = new ServiceResult();
        AccountDetail accountDetail = new AccountDetail();
        accountDetail.setCode(activeDevice.getSignatureData().getOfficeKey());
        accountDetail.setLabel(activeDevice.getSignatureData().getOperationCode());
        accountDetail.setName(activeDevice.getSignatureData().getCoordinate());
        accountDetail.setPosition(activeDevice.getSignatureData().getCoordinateDigits());
        accountDetail.setName(activeDevice.getSignatureData().getCoordinate());
        accountDetail.setKind(activeDevice.getSignatureData().getDualChannel());
        accountDetail.setLabel(activeDevice.getSignatureData().getOperationCode());
        accountDetail.setDetail(activeDevice.getSignatureData().getReference());
        accountDetail.setValue(activeDevice.getSignatureData().getPhone());
        serviceResult.setResult(accountDetail);
        serviceResult.setSuccess(activeDevice.getActiveDevice() != null ? "S"
                .equals(activeDevice.getActiveDevice()) : null);
        return serviceResult;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
}
