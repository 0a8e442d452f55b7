/*
 * Loads the removable NFC cards and removes the chosen one, each time after validating the session
 * through SessionValidator, whose onResult callback acts on the stored mode. Results reach the
 * fragment as LiveData: the card list, service errors, throwables, session messages, a Void
 * completion signal and a Boolean timeout outcome. After a successful removal the fragment calls
 * startTimeout, which shows loading and posts true after 12 seconds. If resetTimeout runs first,
 * it cancels that wait and posts true 6 seconds later instead. A service error during removal
 * posts false.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.delete;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.obvatro.mpa.MPApplication;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.QuoteCallback;
import es.dalbevik.unicajamovil.api.callback.ReminderCallback;
import es.dalbevik.unicajamovil.api.callback.SettingsCallback;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.domain.model.card.CardRemovalResult;
import es.dalbevik.unicajamovil.bizum.domain.model.card.DeviceRemovalResult;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;
import es.dalbevik.unicajamovil.card.model.filter.CardListFilter;

import java.util.ArrayList;

import retrofit2.Call;

public class NFCDeleteCardViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {
    private static final String TAG = "o";

    /**
     * 0 means load cards and 1 means submit removal; any other value does nothing after
     * validation. startOperation sets it before validateSession, so onResult reads the latest
     * request.
     */
    private int mode = 0;

    private MutableLiveData<ErrorMessage> messagesLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<CardEntry>> cardsLiveData = new MutableLiveData<>();
    /**
     * Void carries no data; postValue(null) only signals that a removal request succeeded.
     */
    private MutableLiveData<Void> completedLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> timeoutLiveData = new MutableLiveData<>();      // Para indicar con Boolean si se ha completado exitosamente o con fallo...

    private DelegatingApiFacade cardService;
    private CardEntry selectedCard;
    /**
     * Size of the filtered list from the last loadCards, and 0 until a load succeeds.
     * submitPayment removes the whole device when it is exactly 1.
     */
    private int cardCount;

    // Gestión del time-out
    private Handler handler;
    /**
     * Posted by startTimeout and removed by resetTimeout. Clearing waiting first keeps a later
     * resetTimeout from posting a second result.
     */
    private Runnable timeoutRunnable = () -> {
        // Reseteamos el flag de espera...
        waiting = false;

        // Lanzamos el evento indicando que el time-out se ha completado exitosamente...
        Log.d(TAG, "l>* Ejecutamos el Runnable");
        postLoading(false);
        timeoutLiveData.postValue(true);
    };
    /**
     * true only from startTimeout until the runnable fires or resetTimeout runs; resetTimeout does
     * nothing while it is false.
     */
    private boolean waiting = false;

    public NFCDeleteCardViewModel(Application application,
                                 DelegatingApiFacade cardService) {
        super(application);
        this.cardService = cardService;
    }

    /**
     * The full count from MPApplication.getCards() is saved to preferences, but only the cards
     * kept by filterCard.matchCards are posted and counted. For example, 3 known cards with 2
     * matching save 3 and set cardCount to 2.
     */
    private void loadCards() {
        this.cardService.getCardList(new QuoteCallback() {
            @Override
            public void onSuccess(CardListFilter filterCard) {

                // Actualizamos el número de tarjetas reconocidas...
                NfcUtils.saveCardCount(AppPreferences.getInstance(getApplication().getApplicationContext()),
                        MPApplication.getCards().size());

                // Obtenemos la colección completa de tarjetas y retornamos la lista filtrada...
                ArrayList<CardEntry> cards = filterCard.matchCards(MPApplication.getCards());

                // Actualizamos el número de tarjetas filtradas...
                cardCount = cards.size();

                // Procesamos la carga de la lista...
                cardsLiveData.postValue(cards);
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

    public MutableLiveData<Void> getCompleted() {
        return completedLiveData;
    }

    public MutableLiveData<Boolean> getTimeout() {
        return timeoutLiveData;
    }

    public MutableLiveData<ErrorMessage> getMessages() {
        return messagesLiveData;
    }

    /**
     * Does nothing unless a wait is active. Otherwise it cancels the pending 12-second runnable
     * and schedules a replacement that stops loading and posts true after 6 seconds, so an early
     * signal still ends with success. The new Handler is bound to the calling thread's looper.
     */
    public void resetTimeout () {
        if (waiting) {
            // Reseteamos el flag de espera...
            waiting = false;

            // Cancelamos el manejador...
            if (handler != null) {
                Log.d(TAG, "l>* Cancelamos el Runnable");
                handler.removeCallbacks(timeoutRunnable);
            }

            // Informamos del resultado...
            new Handler().postDelayed(() -> {
                postLoading(false);
                timeoutLiveData.postValue(true);
            }, 6000);
        }
    }

    /**
     * Shows loading and arms the 12-second runnable on a new Handler. The handler is kept so
     * resetTimeout can remove the runnable.
     */
    public void startTimeout() {
        // Indicamos el tiempo de espera en milisegundos (12000 equivalen a 12 segundos)...
        postLoading(true);
        waiting = true;
        handler = new Handler();
        handler.postDelayed(timeoutRunnable, 12000);
    }

    public void submitPayment() {
        // With exactly one filtered card the whole device registration is removed using the
        // lowercased getCmsMpaId value. Otherwise only selectedCard is removed, by its dcid and
        // alias. That branch needs setSelectedCard to have been called.
        if (cardCount == 1) {
            // Con una sola tarjeta usamos el identificador MPA...
            cardService.removeDevice(MPApplication.getCmsMpaId().toLowerCase(),
                    new SettingsCallback() {
                        @Override
                        public void onSuccess(DeviceRemovalResult actionItemC) {
                            // Success only signals completion; loading stays on until the
                            // fragment's timeout ends.
                            completedLiveData.postValue(null);
                        }

                        @Override
                        public void onError(ServiceError error) {
                            // false makes the fragment show its failure message, and the
                            // ServiceError is also passed on for display.
                            timeoutLiveData.postValue(false);
                            resultData.postValue(error);
                            postLoading(false);
                        }

                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // A call failure posts only the throwable, with no timeout result, so
                            // the fragment's failure message is not shown.
                            errorData.postValue(t);
                            postLoading(false);
                        }
                    });
        } else {
            // Delegamos el procesamiento de la baja en el servicio correspondiente...
            cardService.removeCard(selectedCard.getCardInfo().getDcid(),
                    selectedCard.getAlias(),
                    MPApplication.getCmsMpaId().toLowerCase(),
                    new ReminderCallback() {
                        @Override
                        public void onSuccess(CardRemovalResult actionItemC) {
                            completedLiveData.postValue(null);
                        }

                        @Override
                        public void onError(ServiceError error) {
                            timeoutLiveData.postValue(false);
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
    }

    /**
     * Loading turns on here and is turned off later by the load result, the timeout, an error
     * callback, or a session code from 2 to 7.
     */
    public void startOperation (int mode) {
        postLoading(true);
        this.mode = mode;
        SessionValidator.validateSession(getApplication().getApplicationContext(), cardService, this);
    }

    @Override
    public void onResult(ErrorMessage msg) {
        // Codes 0 and 1 forward the message and let the requested mode proceed. Codes 2 to 7
        // forward it and stop loading. Any other code is ignored, and loading stays on.
        switch (msg.getCode()) {
            case 0:
            case 1:
                messagesLiveData.postValue(msg);
                if (mode == 0) {
                    loadCards();
                } else if (mode == 1) {
                    submitPayment();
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

    /**
     * Called by the fragment on each selection; the last call wins.
     */
    public void setSelectedCard(CardEntry card) {
        this.selectedCard = card;
    }
}
