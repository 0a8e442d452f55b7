/*
 * Validates the session and then loads the NFC cards available for payment, exposing them, service
 * errors, throwables and session messages as LiveData for NFCDistributiveFragment. startOperation
 * stores a mode and calls SessionValidator, and onResult loads cards only for mode 0 with codes 0
 * or 1. The full card count from MPApplication is saved to preferences, while only the list
 * filtered by the response is posted.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.distributive;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.models.CardBasicInfo;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.QuoteCallback;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;
import es.dalbevik.unicajamovil.card.model.filter.CardListFilter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NFCDistributiveViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    /**
     * Only 0 triggers a card load; other values just forward the session message.
     */
    private int mode;

    private MutableLiveData<ErrorMessage> messagesLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<CardEntry>> cardsLiveData = new MutableLiveData<>();
    private DelegatingApiFacade cardService;

    public NFCDistributiveViewModel(Application application, DelegatingApiFacade cardService) {
        super(application);
        this.cardService = cardService;
    }

    private void loadCards() {
        this.cardService.getCardList(new QuoteCallback() {
            @Override
            public void onSuccess(CardListFilter filterCard) {

                // Actualizamos el número de tarjetas reconocidas...
                NfcUtils.saveCardCount(AppPreferences.getInstance(getApplication().getApplicationContext()), MPApplication.getCards().size());

                // Obtenemos la colección completa de tarjetas y retornamos la lista filtrada...
                List<CardBasicInfo> cards = MPApplication.getCards();
                // Posts the list kept by filterCard.matchCards. For example, 3 known cards with 2
                // matching save a count of 3 but post 2 cards.
                cardsLiveData.postValue(filterCard.matchCards(cards));
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.postValue(t);
                postLoading(false);
            }
        });
    }

    public MutableLiveData<ArrayList<CardEntry>> getCards() {
        return cardsLiveData;
    }

    public MutableLiveData<ErrorMessage> getMessages() {
        return messagesLiveData;
    }

    public void startOperation (int mode) {
        this.mode = mode;
        SessionValidator.validateSession(getApplication().getApplicationContext(), cardService, this);
    }

    @Override
    public void onResult(ErrorMessage msg) {
        // Codes 2 to 7 forward the message and stop loading; any other code is ignored.
        switch (msg.getCode()) {
            case 0:
            case 1:
                messagesLiveData.postValue(msg);
                if (mode == 0) {
                    loadCards();
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                messagesLiveData.postValue(msg);
                postLoading(false);
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }


}
