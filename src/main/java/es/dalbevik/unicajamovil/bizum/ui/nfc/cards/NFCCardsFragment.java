/*
 * Shows the user's cards in debit, credit (getEtcCards) and prepaid tabs, inside a ViewPager2
 * carousel with dot indicators. initViews asks NFCCardsViewModel to load the cards after a session
 * check. When the CardListFilter arrives, only the tabs that have cards are shown and the first
 * non-empty one is clicked, which marks its focus view and passes that list to the adapter. Page
 * changes and tab switches write the selected CardEntry into the alias of the hosting
 * NFCActivity's view model, and an observer of that alias fills the name and number labels. The
 * positive button opens PIN configuration; it is enabled only for a one-card list or after a card
 * tap.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.bizum.ui.nfc.adapters.NFCCardsViewPagerAdapter;
import es.dalbevik.unicajamovil.bizum.ui.nfc.adapters.SpacingItemDecoration;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;
import es.dalbevik.unicajamovil.card.model.filter.CardListFilter;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.ArrayList;

public class NFCCardsFragment extends BizumBaseViewFragment implements View.OnClickListener, NFCCardsViewPagerAdapter.OnCardClickListener {

    public static final String TAG = NFCCardsFragment.class.getSimpleName();
    @BindView(R.id.tvTabDebit)
    TextView tvTabDebit;
    @BindView(R.id.vwTabDebitFocus)
    View vwTabDebitFocus;
    @BindView(R.id.tvTabCredit)
    TextView tvTabCredit;
    @BindView(R.id.vwTabCreditFocus)
    View vwTabCreditFocus;
    @BindView(R.id.tvTabPrepaid)
    TextView tvTabPrepaid;
    @BindView(R.id.vwTabPrepaidFocus)
    View vwTabPrepaidFocus;
    @BindView(R.id.tvCardName)
    TextView tvCardName;
    @BindView(R.id.tvCardNumber)
    TextView tvCardNumber;
    @BindView(R.id.vpCards)
    ViewPager2 vpCards;
    @BindView(R.id.tabLayoutDots)
    TabLayout tabLayoutDots;
    @BindView(R.id.btnPositive)
    Button btnPositive;
    @BindView(R.id.tvNoCards)
    TextView tvNoCards;
    private NFCCardsViewModel viewModel;
    private NFCCardsViewPagerAdapter adapter;
    /**
     * Starts empty and is replaced by each CardListFilter the view model posts; whichever focus
     * view is visible decides which of its three lists is current.
     */
    private CardListFilter cardsByType = new CardListFilter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_cards;
    }

    private void updateNoCardsState() {
        // Covers an observed null as well as three empty lists; both show the empty message and
        // disable the button. Otherwise the button is enabled only when the adapter holds exactly
        // one card, so a lone card needs no tap.
        if (cardsByType == null || (cardsByType.getDebitCards().isEmpty() && cardsByType.getEtcCards().isEmpty() && cardsByType.getPrepaidCards().isEmpty())) {
            tvNoCards.setVisibility(View.VISIBLE);
            btnPositive.setEnabled(false);
        } else {
            tvNoCards.setVisibility(View.GONE);
            btnPositive.setEnabled(adapter != null && adapter.getItemCount() == 1);
        }
    }

    private void updateTabVisibility() {
        if (!cardsByType.getDebitCards().isEmpty()) {
            tvTabDebit.setVisibility(View.VISIBLE);
        } else {
            tvTabDebit.setVisibility(View.GONE);
        }

        if (!cardsByType.getEtcCards().isEmpty()) {
            tvTabCredit.setVisibility(View.VISIBLE);
        } else {
            tvTabCredit.setVisibility(View.GONE);
        }

        if (!cardsByType.getPrepaidCards().isEmpty()) {
            tvTabPrepaid.setVisibility(View.VISIBLE);
        } else {
            tvTabPrepaid.setVisibility(View.GONE);
        }

        // Initial position
        if (!cardsByType.getDebitCards().isEmpty()) {
            // performClick runs onClick synchronously, so the first non-empty tab, checked in
            // debit, credit, prepaid order, gets its focus marker and its cards in the adapter. If
            // all lists are empty, no tab is clicked and the pager keeps its previous list.
            tvTabDebit.performClick();
        } else if (!cardsByType.getEtcCards().isEmpty()) {
            tvTabCredit.performClick();
        } else if (!cardsByType.getPrepaidCards().isEmpty()) {
            tvTabPrepaid.performClick();
        }
    }

    @Override
    protected void refreshData() {
        // Re-applies the status bar colour and the toolbar setup on every refresh. The right-right
        // button finishes the activity, back goes to onBackPressed, and right-left does nothing.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.nfc_select_card_toolbar));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onRightRightClick() {
                    getActivity().finish();
                }

                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // A tab click moves the single visible focus marker; selectCardAt later uses that marker
        // to know which list a page index refers to. The button case casts the host to
        // NFCActivity, so any other host would throw.
        switch (v.getId()) {
            case R.id.btnPositive:
                ((NFCActivity) getActivity()).showConfigurePinFragment();
                break;
            case R.id.tvTabDebit:
                vwTabDebitFocus.setVisibility(View.VISIBLE);
                vwTabCreditFocus.setVisibility(View.INVISIBLE);
                vwTabPrepaidFocus.setVisibility(View.INVISIBLE);
                showCards(cardsByType.getDebitCards());
                break;
            case R.id.tvTabCredit:
                vwTabDebitFocus.setVisibility(View.INVISIBLE);
                vwTabCreditFocus.setVisibility(View.VISIBLE);
                vwTabPrepaidFocus.setVisibility(View.INVISIBLE);
                showCards(cardsByType.getEtcCards());
                break;
            case R.id.tvTabPrepaid:
                vwTabDebitFocus.setVisibility(View.INVISIBLE);
                vwTabCreditFocus.setVisibility(View.INVISIBLE);
                vwTabPrepaidFocus.setVisibility(View.VISIBLE);
                showCards(cardsByType.getPrepaidCards());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks NFC availability each time the fragment resumes, but only when the host is
        // NFCActivity.
        if (getActivity() instanceof NFCActivity) {
            ((NFCActivity) getActivity()).checkNfcAvailable();
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViewModel must run first because observeViewModel and loadCards both use viewModel.
        initViewModel();
        observeViewModel();

        // With page 0, the view model fetches the card list once the session check returns code 0
        // or 1.
        viewModel.loadCards(0);

        // View pager setup
        adapter = new NFCCardsViewPagerAdapter(this);
        vpCards.setAdapter(adapter);
        // Keeps one page laid out on each side, so the neighbouring pages can be drawn peeking in.
        vpCards.setOffscreenPageLimit(1);

        float pageMargin = getResources().getDimension(R.dimen.viewpager_current_item_horizontal_margin);
        float pageVisible = getResources().getDimension(R.dimen.viewpager_next_item_visible);

        // This sum is how far each neighbour is pulled toward the centre page, which leaves part
        // of it visible at the edge.
        final float offsetPx = pageMargin + pageVisible;

        ViewPager2.PageTransformer pageTransformer = (page, position) -> {
            // position is 0 for the centred page and ±1 for its neighbours. A neighbour at 1 is
            // shifted left by offsetPx and scaled to 0.75 of its height, while the centre page
            // keeps full size.
            page.setTranslationX(-offsetPx * position);
            page.setScaleY(1 - (0.25f * Math.abs(position)));
        };

        vpCards.setPageTransformer(pageTransformer);

        // Add item margins
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getContext(), R.dimen.viewpager_current_item_horizontal_margin);
        vpCards.addItemDecoration(itemDecoration);

        // Listeners
        tvTabDebit.setOnClickListener(this);
        tvTabCredit.setOnClickListener(this);
        tvTabPrepaid.setOnClickListener(this);
        btnPositive.setOnClickListener(this);

        // Only onPageSelected does real work: it publishes the card at the new position for the
        // active tab.
        vpCards.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Seleccionada nueva tarjeta -> notificar al view model
                selectCardAt(position);
            }
        });

        // Tab layout
        new TabLayoutMediator(tabLayoutDots, vpCards, (tab, position) -> {
        }).attach();
    }

    /**
     * @param position current page
     */
    private void selectCardAt(int position) {
        // Starts from an empty CardEntry, so the alias gets an empty entry rather than null when
        // no focus marker is visible or the position is out of range. For example, the credit tab
        // with 2 cards and position 3 yields the empty entry.
        CardEntry cardEntry = new CardEntry();

        if (vwTabDebitFocus.getVisibility() == View.VISIBLE && cardsByType.getDebitCards().size() > position) {
            cardEntry = cardsByType.getDebitCards().get(position);
        } else if (vwTabCreditFocus.getVisibility() == View.VISIBLE && cardsByType.getEtcCards().size() > position) {
            cardEntry = cardsByType.getEtcCards().get(position);
        } else if (vwTabPrepaidFocus.getVisibility() == View.VISIBLE && cardsByType.getPrepaidCards().size() > position) {
            cardEntry = cardsByType.getPrepaidCards().get(position);
        }

        ((NFCActivity) getActivity()).getViewModel().getAlias().setValue(cardEntry);
    }

    private void showCards(ArrayList<CardEntry> cards) {
        // Dots appear only for two or more cards; null, empty or single-card lists hide them with
        // INVISIBLE, which keeps their space in the layout.
        if (cards != null && !cards.isEmpty() && cards.size() > 1) {
            tabLayoutDots.setVisibility(View.VISIBLE);
        } else {
            tabLayoutDots.setVisibility(View.INVISIBLE);
        }

        // The pager is reset and card 0 is published before setCards; this works because
        // selectCardAt reads the new list from cardsByType, not from the adapter.
        vpCards.setCurrentItem(0, false);
        selectCardAt(0);
        adapter.setCards(cards);
    }

    private void initViewModel() {
        // Scoped to this fragment and created by ViewModelFactory with the fragment's context.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(NFCCardsViewModel.class);
    }

    private void observeViewModel() {
        // Errors, loading state and service errors are passed to the host, which must be a
        // BizumBaseActivity.
        viewModel.getErrorData().observe(this, t -> {
            ((BizumBaseActivity) getActivity()).handleError(t);
        });

        viewModel.getLoading().observe(this, loading -> {
            ((BizumBaseActivity) getActivity()).setLoading(loading);
        });

        viewModel.getResultData().observe(this, result -> {
            ((BizumBaseActivity) getActivity()).showError(result);
        });

        // SessionValidator handles the session results from loadCards on the host activity.
        viewModel.getEvents().observe(this, events -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), events));

        viewModel.getCards().observe(this, cards -> {
            // Tab visibility is updated first because its click fills the adapter;
            // updateNoCardsState then reads the adapter's item count.
            cardsByType = cards;
            updateTabVisibility();
            updateNoCardsState();
        });

        ((NFCActivity) getActivity()).getViewModel().getAlias().observe(this, activeCard -> {
            // Each new alias re-evaluates the button from the adapter count, so a page or tab
            // change among several cards disables it until onItemClick. A null alias leaves the
            // labels unchanged.
            btnPositive.setEnabled(adapter != null && adapter.getItemCount() == 1);

            if (activeCard != null) {
                tvCardNumber.setText(activeCard.getPan());
                tvCardName.setText(activeCard.getDisplayName(getContext()));
            }
        });
    }

    /**
     * The adapter calls this when a card is tapped; it is the only way the button becomes enabled
     * when the list holds more than one card.
     */
    @Override
    public void onItemClick() {
        // Al pulsar una tarjeta se habilita el botón
        btnPositive.setEnabled(true);
    }
}
