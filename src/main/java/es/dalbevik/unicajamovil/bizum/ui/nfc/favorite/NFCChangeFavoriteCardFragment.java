/*
 * Lets the user pick a different favorite card for NFC payments from a list. initViews binds the
 * view model, registers observers and calls initialize(0), which checks the session and then loads
 * the cards into the adapter through showCards. Tapping a card calls onCardSelected, which records
 * the card in the view model and enables the confirm button only when it differs from the current
 * favorite. The button calls setDefaultCard, and the success LiveData then either hands the chosen
 * card to NFCActivity or shows a failure message.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.bizum.ui.nfc.adapters.NFCCardsRecyclerViewAdapter;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;

import java.util.ArrayList;

public class NFCChangeFavoriteCardFragment extends BizumBaseViewFragment
        implements NFCCardsRecyclerViewAdapter.OnCardSelectedListener {


    public static final String TAG = NFCChangeFavoriteCardFragment.class.getSimpleName();

    /**
     * Set by the generated view binding from the inflated layout and set back to null by unbind.
     */
    RecyclerView rvCards;
    AppCompatButton btPositive;
    TextView tvMessageNoCards;
    private NFCCardsRecyclerViewAdapter cardsAdapter;
    private NFCChangeFavoriteCardViewModel viewModel;

    /**
     * Every observer uses this fragment as lifecycle owner and casts the host activity, so the
     * fragment must sit in a BizumBaseActivity, and in an NFCActivity for the success path.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(this, throwable -> {
            ((BizumBaseActivity) getActivity()).handleError(throwable);
        });
        viewModel.getLoading().observe(this, loading -> {
            ((BizumBaseActivity) getActivity()).setLoading(loading);
        });
        viewModel.getResultData().observe(this, serviceError -> {
            ((BizumBaseActivity) getActivity()).showError(serviceError);
        });
        viewModel.getStatus().observe(this, message -> {
            SessionValidator.handleSessionResult(((BizumBaseActivity) getActivity()), message);
        });
        viewModel.getCards().observe(this, this::showCards);
        // true hands the stored selection to NFCActivity; false, which setDefaultCard posts when
        // the change throws, shows a floating error.
        viewModel.getSuccess().observe(this, success -> {
            if (success) {
                ((NFCActivity) getActivity()).onFavoriteChanged(viewModel.getSelectedCard());
            } else {
                FloatingMessage.showError(getActivity(), R.string.nfc_change_favorite_card_ko);
            }
        });
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(NFCChangeFavoriteCardViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_change_favorite_card;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The confirm button starts disabled so it cannot be pressed before a card that differs
        // from the favorite is picked.
        setButtonEnabled(false);
        initViewModel();
        observeViewModel();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvCards.setLayoutManager(layoutManager);
        rvCards.setHasFixedSize(true);

        // Starts with an empty list; the real list arrives later through the cards LiveData and
        // showCards.
        cardsAdapter = new NFCCardsRecyclerViewAdapter(getContext(), new ArrayList<>(), this);
        rvCards.setAdapter(cardsAdapter);

        btPositive.setOnClickListener(v -> {
            viewModel.setDefaultCard();
        });
        // Mode 0 is the mode in which the view model loads cards once the session check reports
        // code 0 or 1.
        viewModel.initialize(0);
    }

    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);

        // Cambia el estado de la toolbar si existe
        if (this.toolbar != null) {
            this.toolbar.setNormalText(getString(R.string.nfc_change_favorite_card_toolbar));
            this.toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            this.toolbar.setNormalShowBack(true);
            this.toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            this.toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            this.toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onRightLeftClick() {
                }

                // The right-side button asks NFCActivity to pop two fragments, while the back
                // arrow only calls onBackPressed.
                @Override
                public void onRightRightClick() {
                    ((NFCActivity) getActivity()).popFragments(2);
                }
            });
        }
    }


    private void showCards(ArrayList<CardEntry> cardEntryList) {
        cardsAdapter.setCards(cardEntryList);
        // An empty list shows the no-cards message instead of a blank list.
        if (cardEntryList.isEmpty()) {
            tvMessageNoCards.setVisibility(View.VISIBLE);
        } else {
            tvMessageNoCards.setVisibility(View.GONE);
        }
    }

    private void setButtonEnabled(boolean enabled) {
        btPositive.setEnabled(enabled);
    }

    @Override
    public void onCardSelected(CardEntry cardEntry) {
        cardsAdapter.notifyDataSetChanged();
        // The button state is worked out before the selection is stored, and the selection is
        // stored even when it matches the favorite; for example, with a favorite PAN of 4000,
        // tapping the card with PAN 4000 disables the button, while tapping 4001 enables it.
        setButtonEnabled(viewModel.isDifferentFromFavorite(cardEntry));
        viewModel.setSelectedCard(cardEntry);
    }
}
