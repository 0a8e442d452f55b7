/*
 * Lists the user's NFC cards, lets one be picked and, after a confirmation dialog, asks
 * NFCDeleteCardViewModel to remove it. All work goes through startOperation: mode 0 on view setup
 * loads the cards, and mode 1 from the dialog's positive button submits the removal. The fragment
 * observes the view model's LiveData and passes errors, loading state and session messages to the
 * host activity. When a removal completes it starts the view model's timeout, which a signal from
 * the host NFCActivity's view model can cut short. The Boolean timeout result then decides between
 * finishing the deletion in the activity and showing a failure message.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.delete;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.dialog.CustomDialog;
import es.dalbevik.unicajamovil.bizum.ui.dialog.CustomDialogBuilder;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.bizum.ui.nfc.adapters.NFCCardsRecyclerViewAdapter;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;

import java.util.ArrayList;

/**
 * Fragmento para dar de baja tarjetas NFC
 */
public class NFCDeleteCardFragment extends BizumBaseViewFragment implements NFCCardsRecyclerViewAdapter.OnCardSelectedListener {

    public static final String TAG = NFCDeleteCardFragment.class.getSimpleName();

    @BindView(R.id.rvCards)
    RecyclerView rvCards;

    @BindView(R.id.btPositive)
    AppCompatButton btPositive;

    @BindView(R.id.tvMessageNoCards)
    TextView tvMessageNoCards;

    private NFCCardsRecyclerViewAdapter adapter;

    private NFCDeleteCardViewModel viewModel;

    private CustomDialog dialog;

    /**
     * Connects every view model stream to the UI and is called from initViews after initViewModel,
     * because it dereferences viewModel. Every observer uses this fragment as its lifecycle owner.
     * The casts assume the host is a BizumBaseActivity and, for the timeout branch and the
     * activity view model, an NFCActivity.
     */
    private void observeData() {
        viewModel.getErrorData().observe(this, error -> ((BizumBaseActivity) getActivity()).handleError(error));
        viewModel.getLoading().observe(this, loading -> ((BizumBaseActivity) getActivity()).setLoading(loading));
        viewModel.getResultData().observe(this, o -> ((BizumBaseActivity) getActivity()).showError(o));
        viewModel.getMessages().observe(this, errorMessage -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), errorMessage));
        // Each new list replaces the adapter contents and updates the empty-list message.
        viewModel.getCards().observe(this, cardEntries -> showCards(cardEntries));
        viewModel.getTimeout().observe(this, timeout -> {
            // true arrives when the 12-second runnable or the shorter wait in resetTimeout fires;
            // false arrives when the removal service reports a ServiceError.
            if (timeout) {
                // Borramos preferencias relativas a la operación NFC...
                AppPreferences prefs = AppPreferences.getInstance(getContext());
                // The desired-card value is read after clearSessionData runs, so onCardDeleted
                // receives whatever that value is after clearing, and it gets true only when the
                // value is 0.
                NfcUtils.clearSessionData(prefs);

                // Procesamos el final de la baja de tarjeta en la Activity contenedora...
                ((NFCActivity)getActivity()).onCardDeleted(prefs.getNfcmpDesiredGetCards() == 0);
            } else {
                // The failure path only shows a message; stored NFC session data is left
                // untouched.
                FloatingMessage.showError(getActivity(), R.string.nfc_delete_card_ko);
            }
        });
        ((NFCActivity) getActivity()).getViewModel().isActive().observe(this, o -> viewModel.resetTimeout());
        // The timeout starts on the completion signal that a successful removal posts, not when
        // the request is sent. The isActive observer just above calls resetTimeout, which acts
        // only while that wait is running.
        viewModel.getCompleted().observe(this, v -> viewModel.startTimeout());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_delete_card;
    }

    /**
     * The view model is scoped to this fragment, so it survives this fragment's configuration
     * changes but is not shared with sibling fragments. The factory supplies the card service.
     */
    private void initViewModel() {
        this.viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(NFCDeleteCardViewModel.class);
    }

    /**
     * Builds a new dialog on every press of the positive button and keeps it in dialog so the
     * three listeners can dismiss it. Only the positive listener goes on to the removal.
     */
    private void showDeleteDialog () {
        final CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(getContext(), R.layout.dialog_horizontal_buttons);
        dialogBuilder.setTitle(getString(R.string.nfc_delete_card_message_notice_title));
        dialogBuilder.setMessage(getString(R.string.nfc_delete_card_message_notice_message));
        dialogBuilder.setPositiveText(getString(R.string.nfc_delete_card_message_notice_button_positive));
        dialogBuilder.setNegativeText(getString(R.string.nfc_delete_card_message_notice_button_negative));
        dialogBuilder.setCloseListener(v -> {
            Log.i(TAG, "l> Clicamos en el aspa cerrar");
            dialog.dismiss();
        });
        dialogBuilder.setPositiveListener(v -> {
            Log.i(TAG, "l> Clicamos en el botón positivo");
            dialog.dismiss();
            // Mode 1 validates the session again before submitPayment runs, and submitPayment
            // removes the card stored by onCardSelected.
            viewModel.startOperation(1);
        });

        dialogBuilder.setNegativeListener(v -> {
            Log.i(TAG, "l> Clicamos en el botón negativo");
            dialog.dismiss();
        });

        dialog = dialogBuilder.build();
        dialog.show();
    }

    /**
     * The button starts disabled and is enabled only in onCardSelected, so a removal cannot be
     * confirmed before a card is picked. The adapter starts with an empty list that showCards
     * fills later.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPositiveEnabled(false);

        initViewModel();

        observeData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvCards.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not resize the list itself, which lets it
        // skip a full relayout.
        rvCards.setHasFixedSize(true);

        // Configuramos el adaptador de tarjetas...
        this.adapter = new NFCCardsRecyclerViewAdapter(getContext(), new ArrayList<>(), this);
        rvCards.setAdapter(adapter);

        // Configuramos el botón de positivo...
        btPositive.setOnClickListener(v -> showDeleteDialog());

        // Mode 0: the session is validated and the loaded cards arrive through getCards.
        viewModel.startOperation(0);
    }

    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.nfc_delete_card_toolbar));          // Título
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));   // Botón derecho
            toolbar.setNormalShowBack(true);                                            // Botón atrás
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));      // Color de fondo
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));             // Color de elementos visibles
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {                // Handler de click de botones
                // The close icon pops two fragments from the NFCActivity stack, while the back
                // arrow goes back only one step.
                @Override
                public void onRightRightClick() {
                    ((NFCActivity)getActivity()).popFragments(2);
                }

                @Override
                public void onRightLeftClick() {
                    // Do nothing, because there is not button
                }

                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * cards must be non-null. An empty list shows the no-cards message, and any other list hides
     * it.
     */
    private void showCards(ArrayList<CardEntry> cards) {
        adapter.setCards(cards);
        if (cards.isEmpty()) {
            tvMessageNoCards.setVisibility(View.VISIBLE);
        } else {
            tvMessageNoCards.setVisibility(View.GONE);
        }
    }

    private void setPositiveEnabled (boolean enabled) {
        btPositive.setEnabled(enabled);
    }

    /**
     * Called by the adapter when a row is chosen. notifyDataSetChanged redraws every row, the
     * confirm button becomes usable, and the card is stored for mode 1. A later selection replaces
     * the earlier one.
     */
    @Override
    public void onCardSelected(CardEntry card) {
        adapter.notifyDataSetChanged();
        setPositiveEnabled(true);
        viewModel.setSelectedCard(card);
    }
}
