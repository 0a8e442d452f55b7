/*
 * Holds the state for choosing a favorite NFC card. initialize posts loading, stores the load mode
 * and starts a session check whose result comes back through onResult. In mode 0, codes 0 and 1
 * trigger loadCards, which fetches a card filter, applies it to the application's card list and
 * marks the current favorite. The fragment then stores its pick with setSelectedCard and commits
 * it with setDefaultCard, and the outcome is reported through the success LiveData.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.favorite;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.obvatro.mpa.MPApplication;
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

import retrofit2.Call;

public class NFCChangeFavoriteCardViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {
    private final static String TAG = "h";
    private DelegatingApiFacade cardRepository;
    private MutableLiveData<ErrorMessage> statusLiveData;
    private MutableLiveData<ArrayList<CardEntry>> cardsLiveData;
    private MutableLiveData<Boolean> successLiveData;
    private int loadMode;
    /**
     * Holds the first card in the last loaded list whose card info is flagged favorite. It stays
     * null when no card is flagged, and then every card counts as different.
     */
    private CardEntry favoriteCard;
    private CardEntry selectedCard;

    public NFCChangeFavoriteCardViewModel(Application application, DelegatingApiFacade cardRepository) {
        super(application);
        this.loadMode = 0;
        this.statusLiveData = new MutableLiveData<>();
        this.cardsLiveData = new MutableLiveData<>();
        this.successLiveData = new MutableLiveData<>();

        this.cardRepository = cardRepository;
    }

    /**
     * All results are sent with postValue, so the callbacks may run on any thread, and each of the
     * three paths clears the loading flag.
     */
    private void loadCards() {
        cardRepository.getCardList(new QuoteCallback() {
            @Override
            public void onSuccess(CardListFilter cardListFilter) {
                Context context = getApplication().getApplicationContext();
                // The saved count is the size of the full application card list, taken before the
                // filter is applied.
                NfcUtils.saveCardCount(AppPreferences.getInstance(context), MPApplication.getCards().size());
                cardsLiveData.postValue(markFavorite(cardListFilter.matchCards(MPApplication.getCards())));
                postLoading(false);
            }

            @Override
            public void onError(ServiceError serviceError) {
                resultData.postValue(serviceError);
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

    public MutableLiveData<Boolean> getSuccess() {
        return successLiveData;
    }

    public MutableLiveData<ErrorMessage> getStatus() {
        return statusLiveData;
    }

    public CardEntry getSelectedCard() {
        return selectedCard;
    }

    public void setDefaultCard() {
        try {
            // A null selectedCard or any failure during the change ends in the catch, so observers
            // receive false rather than an exception.
            MPApplication.setDefaultCard(selectedCard.getCardInfo().getDcid());
            successLiveData.postValue(true);
        } catch (Exception ex) {
            Log.e(TAG, "l> Algo ha fallado intentando cambiar tarjeta favorita: " + ex.getMessage());
            successLiveData.postValue(false);
        }
    }

    public void initialize(int loadMode) {
        postLoading(true);
        this.loadMode = loadMode;
        SessionValidator.validateSession(getApplication().getApplicationContext(), cardRepository, this);
    }

    @Override
    public void onResult(ErrorMessage errorMessage) {
        // Codes 0 and 1 let loading go on; codes 2 to 7 end it
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                statusLiveData.postValue(errorMessage);
                // Only mode 0 loads cards, and the fragment always passes 0.
                if (loadMode == 0) {
                    loadCards();
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                statusLiveData.postValue(errorMessage);
                postLoading(false);
                break;
        }
    }

    public void setSelectedCard(CardEntry card) {
        this.selectedCard = card;
    }

    /**
     * A failed session check only posts the throwable to errorData, which the fragment forwards to
     * handleError.
     */
    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }

    private ArrayList<CardEntry> markFavorite(ArrayList<CardEntry> cards) {
        for (CardEntry card : cards) {
            // Stops at the first favorite, so when several cards are flagged only the first is
            // recorded and given setLoading(true); the same list object is returned.
            if (card.getCardInfo().isFavorite()) {
                card.setLoading(true);
                favoriteCard = card;
                break;
            }
        }
        return cards;
    }

    public boolean isDifferentFromFavorite(CardEntry cardEntry) {
        // PANs are compared ignoring case, and a missing favorite makes any card count as
        // different.
        return favoriteCard == null || !cardEntry.getPan().equalsIgnoreCase(favoriteCard.getPan());
    }
}
