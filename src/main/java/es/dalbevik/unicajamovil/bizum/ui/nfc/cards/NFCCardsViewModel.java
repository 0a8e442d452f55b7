package es.dalbevik.unicajamovil.bizum.ui.nfc.cards;

import android.app.Application;

import androidx.lifecycle.q;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.QuoteCallback;
import es.dalbevik.unicajamovil.card.model.filter.CardListFilter;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

/**
 * Loads the user's cards after the session check and publishes them as one CardListFilter.
 */
public class NFCCardsViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private q<ErrorMessage> events = new q<>();
    private q<CardListFilter> cards = new q<>();

    private DelegatingApiFacade service;

    /**
     * Set by loadCards. Only page 0 leads to a card fetch.
     */
    private int selectedPage;


    public NFCCardsViewModel(Application application, DelegatingApiFacade service) {
        super(application);
        this.service = service;
    }

    public q<CardListFilter> getCards() {
        return cards;
    }

    public q<ErrorMessage> getEvents() {
        return events;
    }

    @Override
    public void onResult(ErrorMessage errorMessage) {

        // Codes 0-1 continue with the request, codes 2-7 stop loading
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                events.a(errorMessage);
                // For any other page the event is emitted, nothing is fetched and loading stays
                // on.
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
                events.a(errorMessage);
                postLoading(false);
                break;
            // Unknown codes emit nothing and leave loading on.
            default:
                break;
        }
    }

    /**
     * Loading turned on here is cleared by the fetch callbacks or by session codes 2-7.
     */
    public void loadCards(int selectedPage) {
        this.selectedPage = selectedPage;
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), service, this);
    }

    private void fetchCards() {
        service.requestCards(new QuoteCallback() {
            @Override
            public void onSuccess(CardListFilter response) {
                cards.a(response);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.a(error);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.a(t);
                postLoading(false);
            }
        });
    }

    /**
     * A failed session check reports the throwable but does not clear loading here.
     */
    @Override
    public void onError(Call call, Throwable t) {
        errorData.a(t);
    }
}
