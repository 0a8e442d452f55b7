/*
 * Shows the user's NFC cards in a swipeable pager with dot indicators. The user can pay with the
 * card in view or open the settings or help screens. On setup it asks NFCDistributiveViewModel to
 * validate the session and load cards; the loaded list fills the pager, and the host NFCActivity
 * is asked to show its notice. Each page change writes that page's card into the alias LiveData of
 * the activity's shared view model. The observer of that LiveData fills in the name, number and
 * favourite star and enables payment. After cards load, and on every resume, the pager jumps to
 * the last card used for payment, read from stored preferences.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.distributive;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;

import java.util.ArrayList;

public class NFCDistributiveFragment extends BizumBaseViewFragment implements View.OnClickListener, NFCCardsViewPagerAdapter.OnCardClickListener {

    public static final String TAG = NFCDistributiveFragment.class.getSimpleName();

    @BindView(R.id.tvCardName)
    TextView tvCardName;

    @BindView(R.id.tvCardNumber)
    TextView tvCardNumber;

    @BindView(R.id.vpCards)
    ViewPager2 vpCards;

    @BindView(R.id.tabLayoutDots)
    TabLayout tabLayoutDots;

    @BindView(R.id.btnPay)
    Button btnPay;

    @BindView(R.id.ivIconFavouriteCard)
    ImageView ivIconFavouriteCard;

    @BindView(R.id.clAdjust)
    ConstraintLayout clAdjust;

    @BindView(R.id.clStadistics)
    ConstraintLayout clStadistics;

    @BindView(R.id.clHelp)
    ConstraintLayout clHelp;

    @BindView(R.id.tvMessageNoCards)
    TextView tvMessageNoCards;

    /**
     * Same list the adapter shows; selectCard indexes it by page position, so it is replaced in
     * showCards together with the adapter's list.
     */
    private ArrayList<CardEntry> cards = new ArrayList<>();

    private NFCDistributiveViewModel viewModel;

    private NFCCardsViewPagerAdapter adapter;


    /* Preferencias almacenadas */
    AppPreferences prefs = AppPreferences.getInstance(getActivity());

    /**
     * Looks up the stored last-paid card in the adapter and jumps to it without animation. With an
     * empty or missing adapter, or a negative index from indexOfCard, the pager stays where it
     * was.
     */
    private void moveToLastCard () {
        Log.d(TAG, "l> moveToNFCLastCardPayIfIsPossible");
        if (adapter != null && adapter.getItemCount() > 0) {
            final int position = adapter.indexOfCard(prefs.getNfcLastCardPay());
            if (position >=0) {
                vpCards.setCurrentItem(position, false);
            }
        }
    }

    private void observeData() {
        viewModel.getErrorData().observe(this, error -> ((BizumBaseActivity) getActivity()).handleError(error));
        viewModel.getLoading().observe(this, loading -> ((BizumBaseActivity) getActivity()).setLoading(loading));
        viewModel.getResultData().observe(this, serviceError -> ((BizumBaseActivity) getActivity()).showError(serviceError));
        viewModel.getMessages().observe(this, errorMessage -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), errorMessage));
        // The notice is requested each time a card list arrives, and only when the host is an
        // NFCActivity.
        viewModel.getCards().observe(this, cardEntries -> {
            // Mostramos el aviso de la Activity contenedora...
            if (getActivity() instanceof NFCActivity) {
                ((NFCActivity)getActivity()).showJobCecaNotice();
            }

            // Procesamos la lista de tarjetas...
            showCards(cardEntries);
        });
        ((NFCActivity) getActivity()).getViewModel().getAlias().observe(this, cardEntry -> {
            // Every alias change first disables pay, and only a non-null card enables it again, so
            // clearing the alias blocks payment.
            btnPay.setEnabled(false);
            if (cardEntry != null) {

                // Rellenamos los datos de la tarjeta...
                tvCardNumber.setText(cardEntry.getPan());
                tvCardName.setText(cardEntry.getDisplayName(getContext()));
                // A card without card info shows the off star.
                ivIconFavouriteCard.setImageResource(cardEntry.getCardInfo() != null && cardEntry.getCardInfo().isFavorite() ? R.drawable.cards_star_on : R.drawable.cards_star_off);

                // Habilitamos el botón de pago...
                btnPay.setEnabled(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_distributive;
    }

    private void initViewModel() {
        this.viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(NFCDistributiveViewModel.class);
    }

    @Override
    protected void refreshData() {
        activity.showMainToolbar();
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.nfc_distributive_toolbar));      // Título
            toolbar.setNormalShowBack(true);                                            // Botón atrás
            toolbar.setNormalDrawableOutsideButton(null);                               // Botón adicional a la derecha
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));      // Color de fondo
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));       // Color de elementos visibles
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {                // Handler de click de botones
                // The right button finishes the whole activity rather than going back one
                // fragment.
                @Override
                public void onRightRightClick() {
                    getActivity().finish();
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
     * Sends payment through the same onClick path as a tap, including the lifecycle and
     * default-payment checks.
     */
    public void pay () {
        btnPay.performClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPay:
                // Proceeds only while the host activity is neither finishing nor destroyed;
                // startPayActivity runs only when requestDefaultPaymentService returns true.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (NfcUtils.requestDefaultPaymentService(activity)) {
                        ((NFCActivity) getActivity()).startPayActivity();
                    }
                }
                break;
            case R.id.clAdjust:
                ((NFCActivity) getActivity()).showSettingsFragment();
                break;

            case R.id.clStadistics:
                // The statistics entry only logs.
                Log.i(TAG, "l> Queremos ir a stadisticas.");
                break;

            case R.id.clHelp:
                ((NFCActivity) getActivity()).showHelpFragment();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "l> onResume");
        // Puts the last-paid card back in view on every resume.
        moveToLastCard();
    }

    /**
     * Pay stays disabled until a card is shown. The view model is created and observed before
     * startOperation(0) validates the session and loads cards.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        btnPay.setEnabled(false);
        initViewModel();

        observeData();
        viewModel.startOperation(0);

        adapter = new NFCCardsViewPagerAdapter(this);
        vpCards.setAdapter(adapter);

        // Para que pueda haber hasta 3 fragments en memoria. El actual, uno anterior y otro posterior...
        vpCards.setOffscreenPageLimit(1);

        // Configuramos el tamaño de la siguiente tarjeta visible...
        final float pageTranslationX = getResources().getDimension(R.dimen.viewpager_next_item_visible) +
                getResources().getDimension(R.dimen.viewpager_current_item_horizontal_margin);

        // position is the page's offset from the centre, measured in pages: 0 for the current page
        // and 1 or -1 for its neighbours. The neighbour at 1 shifts left by pageTranslationX so
        // part of it peeks in, and its height scales to 1 - 0.25 = 0.75; the current page keeps
        // full size.
        final ViewPager2.PageTransformer pageTransformer = new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(-pageTranslationX * position);
                page.setScaleY(1 - (0.25f * Math.abs(position)));
            }
        };
        vpCards.setPageTransformer(pageTransformer);

        // Configuramos el espaciado entre tarjetas para evitar que entre ellas "asomen" otras tarjetas...
        final SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getContext(), R.dimen.viewpager_current_item_horizontal_margin);
        vpCards.addItemDecoration(spacingItemDecoration);

        // Configuramos los elementos adicionales...
        btnPay.setOnClickListener(this);
        clAdjust.setOnClickListener(this);
        clStadistics.setOnClickListener(this);
        clHelp.setOnClickListener(this);

        // Seleccionamos la tarjeta al cambiar de página...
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
                // Only page selection matters here; the scroll overrides just call super.
                selectCard(position);
            }
        });

        // Configuramos el ajuste del TabLayout para reflejar las tarjetas...
        new TabLayoutMediator(tabLayoutDots, vpCards, (tab, position) -> {
        }).attach();
    }

    private void showCards(ArrayList<CardEntry> cards) {
        // Configuraciones en caso de no tener tarjetas
        if (cards.isEmpty()) {
            vpCards.setVisibility(View.GONE);
            tvMessageNoCards.setVisibility(View.VISIBLE);
        } else {
            tvMessageNoCards.setVisibility(View.GONE);
            vpCards.setVisibility(View.VISIBLE);
        }

        // Configuración del TabLayout de indicadores de las tarjetas
        if (cards != null && !cards.isEmpty() && cards.size() > 1) {
            // Dots show only with two or more cards. INVISIBLE keeps their space in the layout, so
            // one card does not shift the views below.
            tabLayoutDots.setVisibility(View.VISIBLE);
        } else {
            tabLayoutDots.setVisibility(View.INVISIBLE);
        }

        // Asignación y ubicación en la tarjeta seleccionada por defecto
        this.cards = cards;
        // cards is replaced before the pager moves to the first page (only when there are cards),
        // so any page selection indexes the new list. Afterwards the last paid card, if found,
        // takes the place of that first page.
        if (!cards.isEmpty()) {
            vpCards.setCurrentItem(0, false);
        }
        adapter.setCards(cards);

        // Centramos la última tarjeta en la que se hizo el último pago...
        moveToLastCard();
    }

    @Override
    public void onItemClick() {

    }

    /**
     * The position must fall within cards. setValue needs the main thread, which is where
     * ViewPager2 delivers onPageSelected.
     */
    private void selectCard(int position) {
        CardEntry cardEntry = cards.get(position);

        // Notificamos la tarjeta seleccionada al ViewModel de la Activity...
        ((NFCActivity) getActivity()).getViewModel().getAlias().setValue(cardEntry);
    }

}
