/*
 * Declares the transfer operations the UI layer can start. Each one takes LiveData holders for its
 * result and its error and returns nothing, so callers receive outcomes only through those
 * holders.
 */
package es.dalbevik.unicajamovil.common.transfer.service;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.Endpoint;
import es.dalbevik.unicajamovil.common.model.Label;
import es.dalbevik.unicajamovil.common.model.Owner;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.Title;

public interface TransferActions {

    void loadTransferList(LiveData<Result> resultLiveData, LiveData<ServiceError> errorLiveData);

    void loadTransferGroup(LiveData<Label> listLiveData, LiveData<ServiceError> errorLiveData);

    void loadFavoriteList(LiveData<Owner> ownerLiveData, LiveData<ServiceError> errorLiveData);

    void loadProgrammedList(LiveData<Configuration> configuration2LiveData, LiveData<ServiceError> errorLiveData);

    void loadTransferHistory(LiveData<Result> resultLiveData, LiveData<ServiceError> errorLiveData);

    /**
     * Takes the reference and pin as plain strings; the result is delivered as a Title and
     * failures arrive through errorLiveData.
     */
    void signTransfer(String reference, String pin, LiveData<Title> titleLiveData, LiveData<ServiceError> errorLiveData);

    void loadTransferDetail(Endpoint transferRequest, LiveData<Document> documentLiveData, LiveData<ServiceError> errorLiveData);

    /**
     * Apart from the two holders, idGroup and filterFlag are the only inputs. The result type is
     * Document, the same as for loadTransferDetail.
     */
    void loadTransferByFlag(String idGroup, boolean filterFlag, LiveData<Document> documentLiveData, LiveData<ServiceError> errorLiveData);

}
