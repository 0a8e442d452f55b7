/*
 * Shows the origin step as two tabs: an accounts list in firstList and a cards list in secondList,
 * with the tab row shown only when at least one non-prepaid card exists. Tapping an account or
 * card stores it as the origin and moves to the target step. A long press on an account starts a
 * drag that is tracked across the touch listener, the gesture detector and onDragMove/onDragEnd.
 * Dropping it on an account of a different currency sets both origin and target and jumps straight
 * to the amount step. The drag shares draggedAccount, dropPosition, the adapter's elevation state
 * and scrollOffset, which autoScroll uses to decide when to scroll the NestedScrollView.
 * onCreateView must run before initViews, because initViews and every touch path use binding and
 * the layout managers.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.TabsBinding;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.util.DensityUtils;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.adapters.AccountSelectionAdapter;
import es.dalbevik.unicajamovil.adapters.CardAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.ResultHandler;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.ArrayList;
import java.util.List;

public class TransferencesOriginFrg extends BaseFragment {

    // A.- CONTROL DE INTERFAZ
    TabsBinding binding;
    /**
     * Holds the last vertical scroll of scrollView, written by the scroll listener; it stays null
     * until the first scroll, and autoScroll skips the correction while it is null.
     */
    Integer scrollOffset;
    /**
     * Set in initViews from the activity's session data; the touch callbacks check it for null
     * because they can fire independently of that setup.
     */
    AppComponent viewModel;

    // B.- GESTIÓN DE DATOS
    List<Account> accounts;
    /**
     * Rebuilt by every setupAccounts call, including the one after a drag is released away from
     * any row.
     */
    AccountSelectionAdapter accountAdapter;

    // C.- ARRASTRE DE ITEMS
    Account draggedAccount = null;
    /**
     * Holds the adapter position under the finger during a move, or NO_POSITION (-1) when no row
     * has been hit yet.
     */
    Integer dropPosition = RecyclerView.NO_POSITION;
    /**
     * A single shared handler lets each move cancel the previous autoscroll before posting a new
     * one.
     */
    final Handler autoScrollHandler = new Handler();

    // D.- GESTORES DE DISPOSICIÓN DE LAS LISTAS
    RecyclerView.LayoutManager cardLayoutManager;
    RecyclerView.LayoutManager accountLayoutManager;

    final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {

        // Stores the adapter's selected position at show-press so that onSingleTapUp can restore
        // it; a long press replaces it with the pressed row.
        int pressedIndex = RecyclerView.NO_POSITION;

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning false means the down event is not intercepted, so the rows still receive
            // it.
            draggedAccount = null;
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
            pressedIndex = accountAdapter.getSelectedPosition();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A tap cancels any elevation and drag state before the touched account is handled.
            accountAdapter.setElevationEnabled(false);
            draggedAccount = null;

            accountAdapter.setSelectedPosition(pressedIndex);
            accountAdapter.notifyDataSetChanged();

            // SELECCIONAR ELEMENTO
            Account touchedAccount = findAccountAt(event.getX(), event.getY());
            if (touchedAccount != null) {
                onAccountClicked(touchedAccount);
            }

            // Returning true makes onDragEnd return true, so the list claims the release.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // A drag needs at least two accounts, because there must be another account to drop
            // onto.
            if (viewModel != null && accounts != null && accounts.size() > 1) {

                // B.- OBTENER CUENTA SELECCIONADA
                draggedAccount = findAccountAt(event.getX(), event.getY());
                dropPosition = RecyclerView.NO_POSITION;

                // C.- ACTIVAR ARRASTRE
                accountAdapter.setElevationEnabled(true);
                // Scrolling is frozen so moves drive the drag; it is restored in onDragEnd on
                // every release.
                binding.scrollView.setEnableScrolling(false);

                // D.- AÑADIR ANIMACIÓN DE ARRASTRE
                showDragAnimation(event.getRawX(), event.getRawY());
                // After 600 ms the drag view is shown only if elevation is still on; a release
                // before then has already turned elevation off in onDragEnd, so the view stays
                // hidden.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (accountAdapter.isElevationEnabled()) {
                            binding.dragView.setVisibility(View.VISIBLE);
                            binding.dragView.bringToFront();
                        }
                    }
                }, 600);

                // E.- SELECCIONAR ITEM ACTIVADO PREVIO A ARRASTRE
                int position = findPositionAt(event.getX(), event.getY());
                // This accepts only real positions, meaning 0 and up.
                if (position > RecyclerView.NO_POSITION) {
                    pressedIndex = position;
                    accountAdapter.setElevatedPosition(pressedIndex);
                    accountAdapter.setSelectedPosition(pressedIndex);
                }
                accountAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
            return false;
        }
    });

    // CARGAR CUENTAS DE ORIGEN
    private void setupAccounts() {

        // F.- MODIFICAR GESTIÓN DE CUENTAS
        if (viewModel.getTransferState().getSourceAccount() == null
                && viewModel.getTransferState().getTargetAccount() != null) {

            // FILTRAR CUENTAS DE ORIGEN
            accounts = viewModel.filterOtherAccounts(viewModel.getTransferState().getTargetAccount());

            // VALOR DEFECTO (TODAS LAS CUENTAS)
        } else {
            accounts = viewModel.getAccounts().getValue();
        }

        // G.- GENERAR ADAPTADOR PARA GESTIÓN DE ARRASTRE
        int selectedIndex = findDefaultAccountIndex(accounts);
        accountAdapter = new AccountSelectionAdapter(getContext(), accounts, null, selectedIndex);
        if (binding != null && binding.firstList != null) {

            // H.- ENVIAR DATOS A VISTA LISTA
            binding.firstList.setAdapter(accountAdapter);
            accountAdapter.notifyDataSetChanged();

            // I.- NAVEGAR ELEMENTO SELECCIONADO
            binding.firstList.post(new Runnable() {
                @Override
                public void run() {
                    if (selectedIndex >= 0) {
                        scrollToPosition(selectedIndex, TransferContext.SourceType.ACCOUNT);
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        // The accounts list is set up before the cards are requested.
        viewModel = ((TransferencesActivity) getActivity()).getSessionData();

        // A.- MOSTRAR CUENTAS
        setupAccounts();

        // B.- MOSTRAR TARJETAS
        if (!viewModel.getTransferState().isValid()) {

            // VALIDAR CONTEXTO DE DATOS
            if (viewModel.getTransferState() != null
                    && TransferContext.SourceType.CARD.equals(viewModel.getTransferState().getSourceType())) {

                // SELECCIONAR PESTAÑA DE TARJETAS
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1));
            }

            // E.- RECUPERAR DATOS DE SESIÓN
            viewModel.getCards().observe(getViewLifecycleOwner(), new Observer<List<Card>>() {
                @Override
                public void onChanged(List<Card> cards) {
                    if (cards != null) {

                        // F.- FILTRAR TARJETAS PREPAGO
                        List<Card> filteredCards = new ArrayList<>();
                        for (Card card : cards) {
                            // Cards whose getNumber() equals the string form of CardKind.PREPAID
                            // are dropped.
                            if (!Card.CardKind.PREPAID.toString().equals(card.getNumber())) {
                                filteredCards.add(card);
                            }
                        }

                        // G.- GENERAR ADAPTADOR PARA TARJETAS
                        if (!filteredCards.isEmpty()) {

                            // H.- MODIFICAR VISTA TABS
                            binding.tabLayout.setVisibility(View.VISIBLE);
                            setupCards(filteredCards);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadContent() {
        // Message observation happens only when request has been set.
        if (request != null) {
            request.getMessage().observe(getViewLifecycleOwner(), loadRequest(request));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // 1.- INICIAR VIEW BINDER
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_origin, container, false);
        if (binding != null) {
            view = binding.getRoot();

            // 2.- OCULTAR TABLAYOUT EN TARJETAS VACIAS
            binding.tabLayout.setVisibility(View.GONE);
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab 0 controls firstList and any other tab controls secondList. Unselecting
                    // a tab switches its icon to the disabled variant and hides its list, so
                    // exactly one list is visible after a switch.
                    if (tab.getPosition() == 0) {
                        tab.setIcon(R.drawable.va_account);
                        binding.firstList.setVisibility(View.VISIBLE);
                    } else {
                        tab.setIcon(R.drawable.va_credit_card);
                        binding.secondList.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 0) {
                        tab.setIcon(R.drawable.va_account_disabled);
                        binding.firstList.setVisibility(View.GONE);
                    } else {
                        tab.setIcon(R.drawable.va_credit_card_disabled);
                        binding.secondList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // 3.- GESTIONAR RECYCLERVIEW
            accountLayoutManager = new LinearLayoutManager(getActivity());
            binding.firstList.setLayoutManager(accountLayoutManager);
            // Long press has to be enabled because it is what starts a drag.
            gestureDetector.setIsLongpressEnabled(true);
            binding.firstList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {

                    // GESTION DE COORDENADAS
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        onDragMove(event);

                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Release ends any drag. Other actions, including down, feed the detector
                        // so long-press and tap are recognised; a release that ends no drag feeds
                        // it too, so onSingleTapUp fires.
                        return onDragEnd(event);

                        // DELEGAR PUNTERO
                    } else {
                        return gestureDetector.onTouchEvent(event);
                    }
                }
            });

            // 4.- GESTIONAR ALTURA SCROLL
            binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Records the offset for autoScroll to use.
                    scrollOffset = scrollY;
                }
            });

            // 5.- INICIAR RECYCLERVIEW DE TARJETAS
            cardLayoutManager = new LinearLayoutManager(getActivity());
            binding.secondList.setLayoutManager(cardLayoutManager);
        }

        return view;
    }

    // ACCIONES DE ARRASTRE
    private void onDragMove(MotionEvent event) {

        // A.- LOCALIZAR ELEMENTO VECINO
        int position = findPositionAt(event.getX(), event.getY());
        // dropPosition follows the raw hit position. The old and new rows are redrawn when it
        // changes.
        if (position >= 0) {
            // The elevated row follows the finger on every move. Example: moving from row 2 to row
            // 3 redraws row 2, sets dropPosition to 3 and redraws row 3.
            accountAdapter.setElevatedPosition(position);
            if (position != dropPosition) {
                accountAdapter.notifyItemChanged(dropPosition);
                dropPosition = position;
                accountAdapter.notifyItemChanged(dropPosition);
            }
        }

        // B.- MOVER ANIMACIÓN AL POINTER
        if (accountAdapter.isElevationEnabled() && draggedAccount != null) {
            showDragAnimation(event.getRawX(), event.getRawY());

            // C.- HACER SCROLL A LA VISTA DELEGADA
            final MotionEvent moveEvent = MotionEvent.obtain(event);
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.postDelayed(new Runnable() {
                // Each move replaces the pending autoscroll, so only the latest one runs.
                @Override
                public void run() {
                    autoScroll(moveEvent);
                    moveEvent.recycle();
                }
            }, 500);
        }
    }

    private boolean onDragEnd(MotionEvent event) {

        // A.- DESACTIVAR ESTILOS
        accountAdapter.setElevationEnabled(false);
        accountAdapter.setElevatedPosition(RecyclerView.NO_POSITION);
        accountAdapter.setSelectedPosition(RecyclerView.NO_POSITION);
        accountAdapter.notifyDataSetChanged();
        binding.scrollView.setEnableScrolling(true);

        // B.- VALIDAR ORIGEN
        if (draggedAccount != null) {
            binding.dragView.setVisibility(View.GONE);

            // C.- VALIDAR DESTINO
            Account dropAccount = findAccountAt(event.getX(), event.getY());
            // A drop away from any row rebuilds the list through setupAccounts. draggedAccount
            // then stays set until the next onDown clears it.
            if (dropAccount != null) {
                onAccountDropped(draggedAccount, dropAccount);
                draggedAccount = null;

                // D.- FINALIZAR SIN CONSUMAR
            } else {
                setupAccounts();
            }
            return true;
        }

        // With no drag in progress, the release goes to the detector so a single tap can be
        // recognised.
        return gestureDetector.onTouchEvent(event);
    }

    // BUSCAR CUENTA BAJO PUNTERO
    private Account findAccountAt(float x, float y) {
        // x and y are relative to firstList. The layout position of the child under them indexes
        // accounts, and the result is null when no row is under the point.
        View viewChild = binding.firstList.findChildViewUnder(x, y);
        Account position = viewChild != null ? accounts.get(binding.firstList.getChildLayoutPosition(viewChild)) : null;

        return position;
    }

    // FUNCIÓN CALLBACK: SELECCIONAR CUENTA
    private void onAccountClicked(Account account) {
        // Whether the account counts as "other" is passed to setFavoriteUpdated before navigation.
        // The account is then stored as the origin and reported through ResultHandler.
        if (getActivity() instanceof TransferencesActivity) {

            // AÑADIR REGLA DE DESTINO
            if (viewModel != null) {
                ((TransferencesActivity) getActivity()).setFavoriteUpdated(viewModel.isOtherAccount(account));
            }

            // SELECCIONAR ORIGEN AUTOMATICO
            ((TransferencesActivity) getActivity()).navigateToAction("action_to_target");
            ((TransferencesActivity) getActivity()).setOriginAccount(account);
        }

        // NOTIFICAR CUENTA SELECCIONADA
        ((ResultHandler) getActivity()).onResult(account);
    }

    // PROCESAR POSICIÓN DE DESTINO
    private Integer findPositionAt(float x, float y) {
        // Returns the adapter position, which can differ from the layout position used by
        // findAccountAt while adapter updates are pending; the result is NO_POSITION when no row
        // is under the point.
        View viewChild = binding.firstList.findChildViewUnder(x, y);
        Integer position = viewChild != null ? binding.firstList.getChildAdapterPosition(viewChild) : RecyclerView.NO_POSITION;

        return position;
    }

    // POSICIÓN DE LA TARJETA PRESELECCIONADA
    private int findDefaultCardIndex(List<Card> cards) {

        // A preselection is made only when the source type is CARD and an amount detail exists.
        // indexOf compares with equals and returns -1 on no match, the same value as NO_POSITION.
        if (viewModel != null && viewModel.getTransferState() != null &&
                TransferContext.SourceType.CARD.equals(viewModel.getTransferState().getSourceType()) &&
                viewModel.getTransferState().getAmountDetail() != null) {
            return cards.indexOf(viewModel.getTransferState().getAmountDetail());
        }

        return RecyclerView.NO_POSITION;
    }

    // FUNCIÓN CALLBACK: SELECCIONAR TARJETA
    private void onCardClicked(Card card) {
        // The flow matches onAccountClicked, using the card checks and the card setters.
        if (getActivity() instanceof TransferencesActivity) {

            // AÑADIR REGLA DE DESTINO
            if (viewModel != null) {
                ((TransferencesActivity) getActivity()).setFavoriteUpdated(viewModel.isOtherCard(card));
            }

            // SELECCIONAR ORIGEN AUTOMATICO
            ((TransferencesActivity) getActivity()).navigateToAction("action_to_target");
            ((TransferencesActivity) getActivity()).setPaymentCard(card);
        }

        // NOTIFICAR TARJETA SELECCIONADA
        ((ResultHandler) getActivity()).onResultObject(card);
    }

    private int findDefaultAccountIndex(List<Account> accounts) {

        // A preselection is made only when the source type is ACCOUNT and a source account exists;
        // the index comes from equals in the same way as for cards.
        if (viewModel != null && viewModel.getTransferState() != null &&
                TransferContext.SourceType.ACCOUNT.equals(viewModel.getTransferState().getSourceType()) &&
                viewModel.getTransferState().getSourceAccount() != null) {
            return accounts.indexOf(viewModel.getTransferState().getSourceAccount());
        }

        return RecyclerView.NO_POSITION;
    }

    // GESTIONES GRAFICAS
    private void showDragAnimation(float x, float y) {

        // CONTEXTO
        if (getContext() != null) {
            // The raw screen y is reduced by the height of the second toolbar when one exists.
            // Here activity is the fragment's inherited field.
            if (activity != null
                    && ((TransferencesActivity) activity).getToolBar2() != null) {
                y -= ((TransferencesActivity) activity).getToolBar2().getHeight();
            }

            // CREAR TRAYECTORIA
            Path path = new Path();
            // The path starts and ends at the same point, so the drag view is animated to sit 31
            // dp left of and 45 dp above the finger. Example at density 2: x=200 gives X=138 and
            // y=500 gives Y=410, before the toolbar correction.
            path.moveTo(Math.round(x - DensityUtils.dpToPx(getContext(), 31.0F)),
                    Math.round(y - DensityUtils.dpToPx(getContext(), 45.0F)));
            path.lineTo(Math.round(x - DensityUtils.dpToPx(getContext(), 31.0F)),
                    Math.round(y - DensityUtils.dpToPx(getContext(), 45.0F)));

            // ANIMAR SEGUIMIENTO
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.dragView, View.X, View.Y, path);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    private void onAccountDropped(Account origen, Account destino) {

        // SELECCIONAR CUENTAS
        if (getActivity() instanceof TransferencesActivity && !origen.getCurrency().equals(destino.getCurrency())) {

            // AÑADIR REGLA DE DESTINO
            if (viewModel != null) {
                ((TransferencesActivity) getActivity()).setFavoriteUpdated(viewModel.isOtherAccount(origen));
                ((TransferencesActivity) getActivity()).setFavoriteUpdated(viewModel.isDifferentFromOrigin(destino));
            }

            ((TransferencesActivity) getActivity()).setOriginAccount(origen);
            ((ResultHandler) getActivity()).onResult(origen);
            ((TransferencesActivity) getActivity()).chooseTargetAccount(destino);
            ((TransferencesActivity) getActivity()).setTargetAccountDetails(destino);
            ((TransferencesActivity) getActivity()).navigateToAction("action_to_amount");
        }
    }

    // PREPARAR TARJETAS
    private void setupCards(List<Card> cards) {

        // A.- GENERAR MODELO DE DATOS
        int selectedIndex = findDefaultCardIndex(cards);

        // B.- DELEGAR RESPUESTA DE USUARIO
        CardAdapter.OnCardSelectedListener cardSelectedListener = new CardAdapter.OnCardSelectedListener() {
            @Override
            public void onCardSelected(Card card) {
                onCardClicked(card);
            }
        };

        // C.- GENERAR ADAPTER
        RecyclerView.Adapter cardAdapter = new CardAdapter(cards, cardSelectedListener, selectedIndex);
        if (binding != null && binding.secondList != null) {

            // D.- ENVIAR DATOS AL DATASET
            binding.secondList.setAdapter(cardAdapter);
            cardAdapter.notifyDataSetChanged();

            // E.- NAVEGAR A POSICIÓN DEL DATOS
            binding.secondList.post(new Runnable() {
                @Override
                public void run() {
                    if (selectedIndex >= 0) {
                        scrollToPosition(selectedIndex, TransferContext.SourceType.CARD);
                    }
                }
            });
        }
    }

    // NAVEGAR A POSICIÓN CONCRETA DE LISTA
    private void scrollToPosition(Integer position, TransferContext.SourceType type) {
        // The scroll happens only when enough rows are laid out. getChildAt takes a child index,
        // which matches the adapter position only while the list shows items from the first one.
        // Example: a child top of 600 and a list top of 100 give smoothScrollTo(0, 500).
        if (TransferContext.SourceType.ACCOUNT.equals(type)) {
            if (binding.firstList.getChildCount() > position) {
                binding.scrollView.smoothScrollTo(
                        0,
                        binding.firstList.getChildAt(position).getTop() - binding.firstList.getTop());
            }

            // ACTUALIZACIÓN DE TARJETAS
        } else {
            if (binding.secondList.getChildCount() > position) {
                binding.scrollView.smoothScrollTo(
                        0,
                        binding.secondList.getChildAt(position).getTop() - binding.secondList.getTop());
            }
        }
    }

    // AJUSTE DE ALTURA
    private void autoScroll(MotionEvent event) {
        // The y value is relative to firstList and is reduced by the last scroll offset when one
        // is known.
        int posicionActualY = Math.round(event.getY());

        // VALIDAR OFFSET
        if (scrollOffset != null) {
            posicionActualY -= scrollOffset;
        }

        // DESPLAZAR HACIA ARRIBA CERCA DEL BORDE SUPERIOR
        if (posicionActualY < 50) {
            binding.scrollView.scrollBy(0, -30);
        }

        // DESPLAZAR HACIA ABAJO CERCA DEL BORDE INFERIOR
        if (posicionActualY + 50 > DensityUtils.dpToPx(getContext(), 375.0F)) {
            binding.scrollView.scrollBy(0, 30);
        }
    }
}
