/*
 * Declares the product operations a caller can start. Each takes string inputs plus one LiveData
 * for the result and one for a ServiceError, and returns nothing, so outcomes arrive only through
 * those LiveData objects.
 */
package es.dalbevik.unicajamovil.repository;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.core.directaccess.ServiceResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Result;

public interface ProductRepository {
    void loadProducts(String option, String cardOTP, LiveData<Result> result, LiveData<ServiceError> error);
    void updateProduct(String option, String alias, LiveData<Result> result, LiveData<ServiceError> error);
    /**
     * ProductRepositoryImpl names these four strings differently, so arguments match only by
     * position.
     */
    void cancelProduct(String address, String email, String phone, String startDate, LiveData<Result> result, LiveData<ServiceError> error);
    /**
     * ProductRepositoryImpl renames these parameters as well; the order is what counts.
     */
    void loadProductDetails(String selectedOption, String rootAccountId, String requestCode,
                                   String accountAmount, LiveData<Result> result, LiveData<ServiceError> error);
    void updateProductDetails(String secret, String password, String rootAccountId,
                                 String requestCode, LiveData<Result> result, LiveData<ServiceError> error);

    void loadProductOptions(String sourceAccountId, String targetAccountId, String reference,
                            String concept, String amount, LiveData<Result> resultLiveData,
                            LiveData<ServiceError> liveDataError);

    /**
     * The only operation whose result type is ServiceResult rather than Result.
     */
    void loadProductSummary(String documentId, String documentType, String address, String phone,
                            String email, String alias, String iban,
                            LiveData<ServiceResult> serviceResultLiveData, LiveData<ServiceError> liveDataError);
}
