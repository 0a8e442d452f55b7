/*
 * Loads the cards available for registration and performs the add-card step, each only after a
 * session check. fetchData stores whether this is the add step in refreshing, turns loading on and
 * asks SessionValidator to validate, which answers through onResult. For codes 0 and 1 onResult
 * runs either loadCards or loadCmsCard; for codes 2 through 7 it only reports the status. Results
 * go to LiveData the fragment observes, and every API callback turns loading off.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.registercards;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.models.CardBasicInfo;
import es.dalbevik.unicajamovil.api.callback.BizumPaymentListener;
import es.dalbevik.unicajamovil.api.callback.QuoteCallback;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.card.model.CardSlotB;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;
import es.dalbevik.unicajamovil.card.model.filter.CardListFilter;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class NFCRegisterCardsViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private DelegatingApiFacade service;

    private MutableLiveData<ErrorMessage> statusLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<CardEntry>> cardsLiveData = new MutableLiveData<>();
    private MutableLiveData<CardSlotB> cardLiveData = new MutableLiveData<>();

    private CardEntry selectedCard;
    /**
     * Choice read by onResult: false continues with loadCards, true continues with loadCmsCard for
     * selectedCard.
     */
    private boolean refreshing = false;

    public NFCRegisterCardsViewModel(Application application, DelegatingApiFacade apiFacade) {
        super(application);
        this.service = apiFacade;


        // Load data
        fetchData(false);
    }


    private void loadCards() {

        service.getCardList(new QuoteCallback() {
            @Override
            public void onSuccess(CardListFilter result) {

                AppPreferences preferences = AppPreferences.getInstance(getApplication().getApplicationContext());
                // Saves the count of cards held by MPApplication, not the size of the server list.
                NfcUtils.saveCardCount(preferences, MPApplication.getCards().size());
                List<CardBasicInfo> cards = MPApplication.getCards();

                // The local card list is passed to findUnmatched, and its result, possibly empty,
                // is what the fragment shows.
                cardsLiveData.postValue(result.findUnmatched(cards));

                postLoading(false);
            }

            @Override
            public void onError(ServiceError statusDto) {
                resultData.postValue(statusDto);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.postValue(t);
                postLoading(false);
            }
        });
    }

    private void loadCmsCard() {

        // Requires selectedCard to be set by selectCard first; the MPA id is lowercased with the
        // default locale before it is sent.
        service.simulateAddCard(selectedCard.getAlias(), MPApplication.getCmsMpaId().toLowerCase(), new BizumPaymentListener() {
            @Override
            public void onSuccess(CardSlotB result) {
                cardLiveData.postValue(result);

                // The posted value stays on the instance that observers already hold, while
                // getCardLiveData from now on returns this new, empty instance.
                cardLiveData = new MutableLiveData<>();
                postLoading(false);
            }

            @Override
            public void onError(ServiceError statusDto) {
                resultData.postValue(statusDto);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.postValue(t);
                postLoading(false);
            }
        });
    }

    /**
     * @return list of {@link CardEntry}
     */
    public MutableLiveData<ArrayList<CardEntry>> getCardsLiveData() {
        return cardsLiveData;
    }

    /**
     * @return {@link CardSlotB}
     */
    public MutableLiveData<CardSlotB> getCardLiveData() {
        return cardLiveData;
    }

    /**
     * @return {@link es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage}
     */
    public MutableLiveData<ErrorMessage> getStatusLiveData() {
        return statusLiveData;
    }

    private void fetchData(boolean refresh) {
        refreshing = refresh;
        postLoading(true);

        SessionValidator.validateSession(
                getApplication().getApplicationContext(),
                service, this);
    }


    @Override
    public void onResult(ErrorMessage message) {

        // Example: code 1 with refreshing false posts the status and calls loadCards, leaving
        // loading on until that call answers. Code 4 posts the status and turns loading off. Any
        // other code, such as 8, does nothing and loading stays on.
        switch (message.getCode()) {

            case 0:
            case 1:
                // Continue with the pending request
                statusLiveData.postValue(message);

                if (!refreshing) {
                    loadCards();
                } else {
                    loadCmsCard();
                }


                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Report the status and stop here
                statusLiveData.postValue(message);

                postLoading(false);

                break;

            default:

                break;

        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // Session call failures go to errorData; loading is not turned off here.
        errorData.postValue(t);
    }

    /**
     * The card is stored before fetchData so that loadCmsCard can read it once the session check
     * passes.
     */
    public void selectCard(CardEntry card, boolean refresh) {

        selectedCard = card;
        fetchData(refresh);
    }
}
