/*
 * Implements ProductRepository by mapping each call onto one service task. A new task is built
 * with the stored Application, the caller's arguments are copied in order into the task's setters,
 * the result and error LiveData are attached, and execute() starts it. The parameter names here
 * differ from the interface's, so the link between a caller's value and a task field is
 * positional. When changing a call, follow the argument order from the interface through to the
 * setter.
 */
package es.dalbevik.unicajamovil.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.feature.services.loader.tasks.AccountQueryTask;
import es.dalbevik.unicajamovil.feature.services.loader.tasks.CardDetailTask;
import es.dalbevik.unicajamovil.feature.services.loader.tasks.CardQueryTask;
import es.dalbevik.unicajamovil.feature.services.loader.tasks.ChargeTask;
import es.dalbevik.unicajamovil.feature.services.loader.tasks.ContractTask;
import es.dalbevik.unicajamovil.feature.services.loader.tasks.StandingOrderTask;
import es.dalbevik.unicajamovil.feature.services.loader.tasks.TransferTask;
import es.dalbevik.unicajamovil.core.directaccess.ServiceResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Result;

public class ProductRepositoryImpl implements ProductRepository {

    /**
     * Starts as null and is replaced in the constructor. Every task built here receives it.
     */
    private Application application = null;

    public ProductRepositoryImpl(Application application) {
        this.application = application;
    }

    @Override
    public void loadProductSummary(String documentId, String documentType, String address, String phone,
                                 String email, String alias, String iban,
                                 LiveData<ServiceResult> result, LiveData<ServiceError> error) {
        ContractTask task = new ContractTask(this.application);
        task.setData(result);
        task.setErrorData(error);
        // The seven strings go, in order, to document type, IBAN, branch, signature, OTP, document
        // id and account. For example, the interface's documentId lands in setDocumentType.
        task.setDocumentType(documentId);
        task.setIban(documentType);
        task.setBranch(address);
        task.setSignature(phone);
        task.setOtp(email);
        task.setDocumentId(alias);
        task.setAccount(iban);
        task.execute();
    }

    @Override
    public void updateProduct(String process, String action, LiveData<Result> result, LiveData<ServiceError> error) {
        CardDetailTask task = new CardDetailTask(this.application);
        task.setData(result);
        task.setErrorData(error);
        // The interface's option becomes the contract number, and alias becomes the product code.
        task.setContractNumber(process);
        task.setProductCode(action);
        task.execute();
    }


    @Override
    public void cancelProduct(String process, String address, String phone, String email,
                                    LiveData<Result> result, LiveData<ServiceError> error) {
        ChargeTask task = new ChargeTask(application);
        // In interface terms, address goes to period, email to card id, phone to holder and
        // startDate to reason.
        task.setPeriod(process);
        task.setCardId(address);
        task.setHolder(phone);
        task.setReason(email);
        task.setData(result);
        task.setErrorData(error);
        task.execute();
    }

    @Override
    public void updateProductDetails(String password, String credential, String productCode,
                             String amountToStr, LiveData<Result> result, LiveData<ServiceError> error) {
        StandingOrderTask standingOrderTask = new StandingOrderTask(this.application);
        // By interface position, secret becomes the order id, password the start date,
        // rootAccountId the end date and requestCode the status.
        standingOrderTask.setOrderId(password);
        standingOrderTask.setStartDate(credential);
        standingOrderTask.setEndDate(productCode);
        standingOrderTask.setStatus(amountToStr);
        standingOrderTask.setData(result);
        standingOrderTask.setErrorData(error);
        standingOrderTask.execute();
    }

    @Override
    public void loadProducts(String cardOption, String cardOTP,
                                   LiveData<Result> result, LiveData<ServiceError> error) {
        CardQueryTask cardQueryTask = new CardQueryTask(this.application);
        cardQueryTask.setData(result);
        cardQueryTask.setErrorData(error);
        // The interface's option string is stored as the card number, and cardOTP as the expiry
        // date.
        cardQueryTask.setCardNumber(cardOption);
        cardQueryTask.setExpiryDate(cardOTP);
        cardQueryTask.execute();
    }

    @Override
    public void loadProductDetails(String rootAccountId,String requestId,
                                              String accountId,
                                              String amount, LiveData<Result> result,
                                              LiveData<ServiceError> error) {
        AccountQueryTask alarmTask = new AccountQueryTask(this.application);
        // By position, the interface's selectedOption fills the account number, rootAccountId the
        // operation date, requestCode the reference and accountAmount the amount.
        alarmTask.setAccountNumber(rootAccountId);
        alarmTask.setOperationDate(requestId);
        alarmTask.setReference(accountId);
        alarmTask.setAmount(amount);
        alarmTask.setData(result);
        alarmTask.setErrorData(error);
        alarmTask.execute();
    }

    @Override
    public void loadProductOptions(String sourceAccountId, String targetAccountId,
                                   String reference, String concept, String amount,
                                   LiveData<Result> resultLiveData,
                                   LiveData<ServiceError> liveDataError) {
        TransferTask task = new TransferTask(this.application);
        // Names and order here match the interface, so each argument reaches the setter its name
        // suggests; reference is stored as the transfer id.
        task.setOriginAccount(sourceAccountId);
        task.setDestinationAccount(targetAccountId);
        task.setTransferId(reference);
        task.setConcept(concept);
        task.setAmount(amount);
        task.setData(resultLiveData);
        task.setErrorData(liveDataError);
        task.execute();
    }
}
