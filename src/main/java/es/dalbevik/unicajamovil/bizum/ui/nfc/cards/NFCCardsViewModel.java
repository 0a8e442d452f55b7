/*
 * Loads the user's card list for the card carousel. loadCards records the requested page, turns
 * loading on and runs a session check with this view model as the callback. onResult forwards each
 * code 0-7 result to events; codes 0 and 1 fetch the list only when the recorded page is 0, and
 * codes 2-7 stop loading. fetchCards posts the CardListFilter to cards, a service error to
 * resultData or a failure to errorData, and clears loading in each case.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.cards;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.QuoteCallback;
import es.dalbevik.unicajamovil.card.model.filter.CardListFilter;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class NFCCardsViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private MutableLiveData<ErrorMessage> events = new MutableLiveData<>();
    private MutableLiveData<CardListFilter> cards = new MutableLiveData<>();

    private DelegatingApiFacade service;

    /**
     * Set by loadCards before the session check and read in onResult when the result arrives; any
     * page other than 0 skips the fetch.
     */
    private int selectedPage;


    public NFCCardsViewModel(Application application, DelegatingApiFacade service) {
        super(application);
        this.service = service;
    }

    public MutableLiveData<CardListFilter> getCards() {
        return cards;
    }

    public MutableLiveData<ErrorMessage> getEvents() {
        return events;
    }

    @Override
    public void onResult(ErrorMessage errorMessage) {

        // Codes 0-1 continue with the request, codes 2-7 stop loading
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                events.postValue(errorMessage);
                // With a non-zero page, a successful session check leaves loading on, because only
                // fetchCards clears it on this path.
                if (selectedPage == 0) {
                    fetchCards();
                }

                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                events.postValue(errorMessage);
                postLoading(false);
                break;
            // Codes outside 0-7 post nothing and leave loading on.
            default:
                break;
        }
    }

    public void loadCards(int selectedPage) {
        this.selectedPage = selectedPage;
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), service, this);
    }

    private void fetchCards() {
        service.getCardList(new QuoteCallback() {
            @Override
            public void onSuccess(CardListFilter response) {
                cards.postValue(response);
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

    @Override
    public void onError(Call call, Throwable t) {
        // Failures of the session check go to errorData without changing loading.
        errorData.postValue(t);
    }
}
