/*
 * Lists the cards returned by the view model so the user can pick one, then asks the view model to
 * run the add-card step for it. initViews connects the list to an adapter that reports selections
 * through onCardSelected, creates the view model and subscribes to its streams. The positive
 * button stays disabled until a selection arrives. A non-empty card list fills the adapter, and an
 * empty one shows a floating error. A single card result is handed to the host NFCActivity for
 * authorization, while errors, loading and session status are forwarded to the host activity.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.registercards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.bizum.ui.nfc.adapters.NFCCardsRecyclerViewAdapter;
import es.dalbevik.unicajamovil.card.model.CardSlotB;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.ArrayList;

public class NFCRegisterCardsFragment extends BizumBaseViewFragment implements
		NFCCardsRecyclerViewAdapter.OnCardSelectedListener {

	public static final String TAG = NFCRegisterCardsFragment.class
			.getSimpleName();

	/**
	 * Set by the view binding from R.id.rvCards; package-private so that binding can write it.
	 */
	RecyclerView rvCards;

	/** Boton positivo */
	AppCompatButton btPositive;

	/** ViewModel */
	private NFCRegisterCardsViewModel viewModel;
	private NFCCardsRecyclerViewAdapter adapter;

	/**
	 * Card last picked in the list; it is null until onCardSelected runs, which is also the only
	 * place that enables the positive button.
	 */
	private CardEntry selectedCard;

	private void observeViewModel() {

		// Each observer uses the fragment as lifecycle owner and casts the host to the base
		// activity, so a host of another type throws ClassCastException when a value arrives.
		viewModel.getErrorData().observe(this,
				errorMessage -> ((BizumBaseActivity) getActivity())
						.handleError(errorMessage));
		viewModel.getLoading().observe(this,
				loading -> ((BizumBaseActivity) getActivity()).setLoading(loading));
		viewModel.getResultData().observe(this,
				serviceError -> ((BizumBaseActivity) getActivity())
						.showError(serviceError));
		// Session status codes are passed to SessionValidator.handleSessionResult together with
		// the host activity.
		viewModel.getStatusLiveData().observe(this,
				message -> validateSession(message));
		viewModel.getCardsLiveData().observe(this,
				cards -> showCards(cards));

		// Emits only after the view model's add-card call succeeds; showCard also needs the host
		// to be an NFCActivity.
		viewModel.getCardLiveData().observe(this,
				card -> showCard(card));
	}

	private void validateSession(ErrorMessage message) {
		SessionValidator.handleSessionResult(
				(BizumBaseActivity) getActivity(),
				message);
	}
	
	private void showCard(CardSlotB card) {
		((NFCActivity)getActivity()).showRegisterCardAuthorization(card);
	}

	private void initViewModel() {
		// ViewModelProviders scopes the instance to this fragment, and the factory supplies the
		// constructor arguments; creating the model also starts its session check and card load.
		viewModel = ViewModelProviders
				.of(this, ViewModelFactory.create(getContext()))
				.get(NFCRegisterCardsViewModel.class);
	}

	private void showCards(ArrayList<CardEntry> cards) {

		// A size-0 list leaves the adapter's initial empty list in place and shows the unavailable
		// message instead.
		if (cards.size() > 0) {
			adapter.setCards(cards);
		} else {
			showUnavailableMessage();
		}
	}

	private void setPositiveEnabled(boolean enabled) {
		btPositive.setEnabled(enabled);
	}

	private void showUnavailableMessage() {
		FloatingMessage.showError(getActivity(), getString(R.string.nfc_register_cards_unavalaible_message));
	}

	@Override
	protected void initViews(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		// Kept disabled until a card is picked, so the click below does not send a null selection.
		setPositiveEnabled(false);

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getContext(), LinearLayoutManager.VERTICAL, false);
		rvCards.setLayoutManager(layoutManager);
		rvCards.setHasFixedSize(true);

		// The adapter starts with an empty list and calls back into this fragment's
		// onCardSelected.
		adapter = new NFCCardsRecyclerViewAdapter(
				getContext(), new ArrayList<>(), this);
		rvCards.setAdapter(adapter);

		// The view model must exist before observeViewModel and the click lambda run, since both
		// dereference it.
		initViewModel();
		observeViewModel();

		// Passing true makes the view model's session check continue with the add-card call
		// instead of reloading the list.
		btPositive.setOnClickListener(view -> viewModel.selectCard(selectedCard, true));
	}

	@Override
	protected void refreshData() {


		StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);

		// toolbar is inherited and may be null; in that case only the status bar is styled.
		if (toolbar != null) {

			toolbar.setNormalText(getString(R.string.nfc_register_cards_title_toolbar));
			toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(
					getContext(),
					R.drawable.va_close));
			toolbar.setNormalShowBack(true);

			toolbar.setNormalBackgroundColor(ContextCompat.getColor(
					getContext(),
					R.color.verdeOscuro));
			toolbar.setNormalForegroundColor(ContextCompat.getColor(
					getContext(),
					R.color.white));
			// Back uses the activity's back handling, right-right finishes the activity, and
			// right-left does nothing.
			toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
				@Override
				public void onBackClick() {
					getActivity().onBackPressed();
				}

				@Override
				public void onRightLeftClick() {
				}

				@Override
				public void onRightRightClick() {
					getActivity().finish();
				}
			});
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bizum_nfc_register_cards;
	}

	@Override
	public void onCardSelected(CardEntry card) {
		// Rebinds every row first, then stores the card and enables the button.
		adapter.notifyDataSetChanged();
		this.selectedCard = card;
		setPositiveEnabled(true);
	}
}
