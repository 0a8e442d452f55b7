/*
 * Handles "launchMovementAction" web messages. handle parses the argument into a list of strings,
 * and render decodes the first string into a MovementMessage and switches on its action to one of
 * seven routines. Most routines hop to the UI thread, narrow the shared MovementsViewModel to one
 * ppp/movement-number pair and observe the filtered movement once. They then fill a parameter map,
 * and for some actions the shared TransferViewModel's transfer state, before dispatching
 * "transferences_new_transference". Because that work finishes later in LiveData callbacks,
 * render's boolean only says the message was accepted, not that an action was launched.
 */
package es.dalbevik.unicajamovil.messages.handlers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import androidx.lifecycle.Observer;

import es.dalbevik.unicajamovil.model.AccountMovement;
import es.dalbevik.unicajamovil.movements.viewmodels.ItemListViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.MovementsViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferLimit;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.di.component.TransferViewModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler de mensajes para el mensaje de paquete "launchMovementAction".
 */
public class MovementMessageHandler implements JsHandler<List<String>> {
	/**
	 * Etiqueta para los logs.
	 */
	private static final String LOG_TAG = "b";

	/**
	 * Iniciar el programa.
	 * @param activity Actividad base.
	 * @param message Información del movimiento.
	 */
	private void startProgram(final BaseActivity activity, final MovementMessage message) {
		// Everything runs inside runOnUiThread because LiveData.observe must be called on the main
		// thread, and the message may arrive from another thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//Se establece un filtro para obtener el movimiento deseado y se observa su valor
				final MovementsViewModel movementsViewModel = ViewModelHolder.getInstance().getMovementsViewModel(activity, false);
				// The MovementsViewModel comes from the ViewModelHolder singleton and is shared
				// between calls, so the filter is reset before this message's ppp/movement pair is
				// pushed.
				movementsViewModel.resetStringPairFilter();
				movementsViewModel.pushStringPairFilter(message.getPppId(), message.getMovementId());
				// The observer removes itself on its first callback, so the map is built and the
				// action launched once per message, from the first movement the filter delivers.
				movementsViewModel.getFilteredMovements().observe(activity, new Observer<AccountMovement>() {
					@Override
					public void onChanged(AccountMovement accountMovement) {
						//Una vez se tiene el movimiento se borra el observador
						movementsViewModel.getFilteredMovements().removeObserver(this);
						Map<String, Serializable> map = new HashMap<>();
						map.put("idMovProgramMovement", accountMovement.getDescription());
						// The sign of the amount picks the movement type: -25.00 gives "E", while
						// 0 or 12.50 give "R". The same rule is repeated in every routine that
						// reads the movement.
						map.put("typeMovProgramMovement", accountMovement.getBalance().getAmount().doubleValue() < 0 ? "E" : "R");
						// This path sends the movement description as the program id, plus the
						// periodic flag and the ppp. It writes nothing to the TransferViewModel.
						map.put("doPeriodicFlag", true);
						map.put("pppProgramMovement", message.pppId);
						// Dispatched with executeAction, whereas repeat and undo call
						// executeActionForResult with the extra argument 3.
						ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", map);
					}
				});
			}
		});
	}

	/**
	 * Iniciar la acción de repetir movimiento.
	 * @param activity Actividad base.
	 * @param message Información del movimiento.
	 */
	private void startRepeat(final BaseActivity activity, final MovementMessage message) {
		// The map is created and given its ppp before the UI-thread hop. It is final so the
		// observer callback can add the movement type to it later.
		final Map<String, Serializable> map = new HashMap<>();
		map.put("ppp", message.getPppId());
		activity.runOnUiThread(new Runnable() {


			@Override
			public void run() {
				//Se establece un filtro para obtener el movimiento deseado y se observa su valor
				final MovementsViewModel movementsViewModel = ViewModelHolder.getInstance().getMovementsViewModel(activity, false);
				movementsViewModel.resetStringPairFilter();
				movementsViewModel.pushStringPairFilter(message.getPppId(), message.getMovementId());
				movementsViewModel.getFilteredMovements().observe(activity, new Observer<AccountMovement>() {
					@Override
					public void onChanged(AccountMovement accountMovement) {
						// Una vez se tiene el movimiento se borra el observador
						movementsViewModel.getFilteredMovements().removeObserver(this);
						map.put("typeMovProgramMovement", accountMovement.getBalance().getAmount().doubleValue() < 0 ? "E" : "R");
						// The limit receives the amount value unchanged. Replace, saveUp and
						// transfer instead wrap it in Math.abs, which would turn -25.00 into
						// 25.00.
						TransferLimit transferLimit = new TransferLimit(accountMovement.getBalance().getAmountValue(), accountMovement.getBalance().getCurrency(), accountMovement.getType(), null);
						TransferViewModel transferViewModel = ComponentHolder.getInstance().getComponent(activity);
						// The deadline is written to the TransferViewModel from ComponentHolder
						// before the action is dispatched. The map itself carries only ppp and the
						// movement type.
						transferViewModel.getTransferState().setDeadline(transferLimit);
						ActionDispatcher.getInstance(activity).executeActionForResult(activity, null, "transferences_new_transference", map, 3);
					}
				});
			}
		});
	}

	/**
	 * Iniciar el reemplazo del movimiento.
	 * @param activity Actividad base.
	 * @param message Información del movimiento.
	 */
	private void startReplace(final BaseActivity activity, final MovementMessage message) {
		// Unlike repeat, saveUp and transfer, no ppp entry goes into the map; the matching account
		// is handed over through the transfer state instead.
		final Map<String, Serializable> map = new HashMap<>();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//Se establece un filtro para obtener el movimiento deseado y se observa su valor
				final MovementsViewModel movementsViewModel = ViewModelHolder.getInstance().getMovementsViewModel(activity, false);
				movementsViewModel.resetStringPairFilter();
				movementsViewModel.pushStringPairFilter(message.getPppId(), message.getMovementId());
				movementsViewModel.getFilteredMovements().observe(activity, new Observer<AccountMovement>() {
					@Override
					public void onChanged(AccountMovement accountMovement) {
						//Una vez se tiene el movimiento se borra el observador
						movementsViewModel.getFilteredMovements().removeObserver(this);
						map.put("typeMovProgramMovement", accountMovement.getBalance().getAmount().doubleValue() < 0 ? "E" : "R");
						// The limit uses the absolute amount, so a -40.50 movement yields a 40.50
						// deadline with the movement's currency and type.
						TransferLimit transferLimit = new TransferLimit(Double.valueOf(Math.abs(accountMovement.getBalance().getAmountValue().doubleValue())), accountMovement.getBalance().getCurrency(), accountMovement.getType(), null);
						TransferViewModel transferViewModel = ComponentHolder.getInstance().getComponent(activity);
						transferViewModel.getTransferState().setDeadline(transferLimit);
						Account target = null;
						// Scans the item-list accounts for the first whose label equals the
						// message ppp. If none matches, target stays null and a null target
						// account is stored.
						List<Account> accounts = ViewModelHolder.getInstance().getItemListViewModel(activity).getItems().getValue();
						for (Account account : accounts) {
							if (account.getLabel() != null && account.getLabel().equals(message.pppId)) {
								target = account;
								break;
							}
						}
						transferViewModel.getTransferState().setTargetAccount(target);
						transferViewModel.getTransferState().setDestinationType(TransferContext.TargetType.ACCOUNT);
						// Sends the movement number and step "1"; the transfer routine sends step
						// "2" for the same key.
						map.put("idMov", message.movementId);
						map.put("step", "1");
						ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", map);
					}
				});
			}
		});
	}

	/**
	 * Iniciar la acción de ahorro.
	 * @param activity Actividad base.
	 * @param message Información del movimiento.
	 */
	private void startSaveUp(final BaseActivity activity, final MovementMessage message) {
		final Map<String, Serializable> map = new HashMap<>();
		// The flags and ids are fixed before the hop. The observer later adds only the movement
		// type.
		map.put("inter_accounts_transference", true);
		map.put("saveUpFlag", true);
		map.put("idMov", message.movementId);
		map.put("ppp", message.getPppId());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A loading indicator is shown before waiting on two nested observers: the
				// filtered movement, then the transfer account list.
				activity.showLoading();
				//Se establece un filtro para obtener el movimiento deseado y se observa su valor
				final MovementsViewModel movementsViewModel = ViewModelHolder.getInstance().getMovementsViewModel(activity, false);
				movementsViewModel.resetStringPairFilter();
				movementsViewModel.pushStringPairFilter(message.getPppId(), message.getMovementId());
				movementsViewModel.getFilteredMovements().observe(activity, new Observer<AccountMovement>() {
					@Override
					public void onChanged(AccountMovement accountMovement) {
						//Una vez se tiene el movimiento se borra el observador
						movementsViewModel.getFilteredMovements().removeObserver(this);
						map.put("typeMovProgramMovement", accountMovement.getBalance().getAmount().doubleValue() < 0 ? "E" : "R");
						TransferLimit transferLimit = new TransferLimit(Double.valueOf(Math.abs(accountMovement.getBalance().getAmountValue().doubleValue())), accountMovement.getBalance().getCurrency(), accountMovement.getType(), null);
						final TransferViewModel transferViewModel = ComponentHolder.getInstance().getComponent(activity);
						// This is a second wait. The account search and dispatch run only once the
						// TransferViewModel's account list emits, although the emitted list itself
						// is unused and the accounts are read from ItemListViewModel.
						transferViewModel.getAccounts().observe(activity, new Observer<List<Account>>() {
							@Override
							public void onChanged(final List<Account> list) {
								Account account = null;
								List<Account> accounts = ViewModelHolder.getInstance().getItemListViewModel(activity).getItems().getValue();
								for (Account accountAux : accounts) {
									if (accountAux.getLabel() != null && accountAux.getLabel().equals(message.pppId)) {
										account = accountAux;
										break;
									}
								}
								// Removing this observer keeps later account-list updates from
								// setting the transfer state and launching the action again.
								transferViewModel.getAccounts().removeObserver(this);
								transferViewModel.getTransferState().setDeadline(transferLimit);
								transferViewModel.getTransferState().setSourceType(TransferContext.SourceType.ACCOUNT);
								// The account whose label matches the ppp becomes the source. The
								// target account comes from getCtuAccount instead.
								transferViewModel.getTransferState().setSourceAccount(account);
								transferViewModel.getTransferState().setTargetAccount(transferViewModel.getCtuAccount());
								transferViewModel.getTransferState().setDestinationType(TransferContext.TargetType.ACCOUNT);
								ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", map);
							}
						});

					}
				});

			}
		});
	}

	/**
	 * Iniciar la transferencia.
	 * @param activity Actividad base.
	 * @param message Información del movimiento.
	 */
	private void startTransfer(final BaseActivity activity, final MovementMessage message) {
		final Map<String, Serializable> map = new HashMap<>();
		map.put("inter_accounts_transference", true);
		// Same flow as saveUp, except step "2" replaces saveUpFlag. Only the source side of the
		// transfer state is set here, with no target account or destination type.
		map.put("step", "2");
		map.put("idMov", message.movementId);
		map.put("ppp", message.getPppId());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showLoading();
				//Se establece un filtro para obtener el movimiento deseado y se observa su valor
				final MovementsViewModel movementsViewModel = ViewModelHolder.getInstance().getMovementsViewModel(activity, false);
				movementsViewModel.resetStringPairFilter();
				movementsViewModel.pushStringPairFilter(message.getPppId(), message.getMovementId());
				movementsViewModel.getFilteredMovements().observe(activity, new Observer<AccountMovement>() {
					@Override
					public void onChanged(AccountMovement accountMovement) {
						//Una vez se tiene el movimiento se borra el observador
						movementsViewModel.getFilteredMovements().removeObserver(this);
						map.put("typeMovProgramMovement", accountMovement.getBalance().getAmount().doubleValue() < 0 ? "E" : "R");
						TransferLimit transferLimit = new TransferLimit(Double.valueOf(Math.abs(accountMovement.getBalance().getAmountValue().doubleValue())), accountMovement.getBalance().getCurrency(), accountMovement.getType(), null);
						final TransferViewModel transferViewModel = ComponentHolder.getInstance().getComponent(activity);
						transferViewModel.getAccounts().observe(activity, new Observer<List<Account>>() {
							@Override
							public void onChanged(final List<Account> list) {
								Account account = null;
								List<Account>  accounts = ViewModelHolder.getInstance().getItemListViewModel(activity).getItems().getValue();
								for (Account accountAux : accounts) {
									if (accountAux.getLabel() != null && accountAux.getLabel().equals(message.pppId)) {
										account = accountAux;
										break;
									}
								}
								transferViewModel.getAccounts().removeObserver(this);
								transferViewModel.getTransferState().setDeadline(transferLimit);
								transferViewModel.getTransferState().setSourceType(TransferContext.SourceType.ACCOUNT);
								// The source account may be null when no label matches the ppp; it
								// is stored as is.
								transferViewModel.getTransferState().setSourceAccount(account);
								ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", map);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Iniciar el deshacer.
	 * @param activity Actividad base.
	 * @param message Información del movimiento.
	 */
	private void startUndo(final BaseActivity activity, final MovementMessage message) {
		final Map<String, Serializable> map = new HashMap<>();
		map.put("ppp", message.getPppId());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				ItemListViewModel itemListViewModel = ViewModelHolder.getInstance().getItemListViewModel(activity);
				final MovementsViewModel movementsViewModel = ViewModelHolder.getInstance().getMovementsViewModel(activity, false);
				movementsViewModel.resetStringPairFilter();
				movementsViewModel.pushStringPairFilter(message.getPppId(), message.getMovementId());
				// Unlike the other routines, the account search runs before observing. When no
				// account label matches the ppp, the movement is never observed and nothing is
				// launched, though the filter has already been changed.
				List<Account> accounts = itemListViewModel.getItems().getValue();
				Account target = null;
				for (Account account : accounts) {
					if (account.getLabel() != null && account.getLabel().equals(message.pppId)) {
						target = account;
						break;
					}
				}
				// Solo se observa el movimiento si el PPP corresponde a una cuenta
				if (target != null) {
					movementsViewModel.getFilteredMovements().observe(activity, new Observer<AccountMovement>() {
						@Override
						public void onChanged(AccountMovement accountMovement) {
							movementsViewModel.getFilteredMovements().removeObserver(this);
							TransferLimit transferLimit = new TransferLimit(accountMovement.getBalance().getAmountValue(), accountMovement.getBalance().getCurrency(), accountMovement.getType(), null);
							map.put("ppp", message.getPppId());
							map.put("inter_accounts_transference", true);
							map.put("undoFlag", true);
							map.put("idMov", message.movementId);
							map.put("typeMovProgramMovement", accountMovement.getBalance().getAmount().doubleValue() < 0 ? "E" : "R");
							// HashMap accepts a null value, so the targetAccount key is present in
							// the map with null.
							map.put("targetAccount", null);
							TransferViewModel transferViewModel = ComponentHolder.getInstance().getComponent(activity);
							transferViewModel.getTransferState().setDeadline(transferLimit);
							// Only the deadline is set in the transfer state; source and target
							// accounts are left as they were.
							ActionDispatcher.getInstance(activity).executeActionForResult(activity, null, "transferences_new_transference", map, 3);
						}
					});
				}

			}
		});

	}

	/**
	 * Abrir la vista de detalle de movimiento.
	 * @param activity Actividad base.
	 * @param message Información del movimiento.
	 */
	private void openMovement(BaseActivity activity, MovementMessage message) {
		// Runs on the calling thread and needs no movement lookup. It opens the detail view
		// through MainActivity only when an account label equals the ppp, and otherwise does
		// nothing.
		Account target = null;
		List<Account> accounts = ViewModelHolder.getInstance().getItemListViewModel(activity).getItems().getValue();
		for (Account account : accounts)
			if (account.getLabel() != null && account.getLabel().equals(message.pppId)) {
				target = account;
				break;
			}
		if (target != null) {
			((MainActivity) activity).openMovementDetail(target, message.getPppId(), message.getMovementId());
		}
	}

	@Override
	public List<String> handle(JsMessage message) {
		List<String> params = null;
		// Other message types and malformed JSON both return null.
		if (getType().equals(message.getType())) {
			//Recibir mensaje con "launchMovementAction"
			try {
				params = new GsonBuilder().create().fromJson(message.getArg(),
						new TypeToken<List<String>>() {
						}.getType());
				// An empty array becomes null, so any non-null list reaching render has an element
				// for params.get(0).
				if (params != null && params.isEmpty()) {
					params = null;
				}

			} catch (JsonSyntaxException ex) {
				AppLogger.logError(LOG_TAG, "processPostMessage", "JsonSyntaxException");
			}
		}
		return params;
	}

	@Override
	public boolean render(BaseActivity activity, List<String> params) {
		boolean ret = true;
		// Returns false only for a missing activity or params. A null movement, a missing action
		// or an unknown action still returns true.
		if (activity == null || params == null) {
			ret = false;
		} else {
			Gson gson = new Gson();
			// Se transforma el string con los parámetros en un MovementMessage
			MovementMessage message = gson.fromJson(params.get(0), MovementMessage.class);

			if (message != null && message.getAction() != null) {
				// Se lanza la acción elegida
				switch (message.getAction()) {
					case "program":
						startProgram(activity, message);
						break;
					case "makeFavourite":
						openMovement(activity,message);
						break;
					case "repeat":
						startRepeat(activity, message);
						break;
					case "replace":
						startReplace(activity, message);
						break;
					case "saveUp":
						startSaveUp(activity, message);
						break;
					case "transfer":
						startTransfer(activity, message);
						break;

					case "undo":
						startUndo(activity, message);
						break;
					// Unrecognised actions are ignored without logging.
					default:
						break;
				}
			}
		}
		return ret;
	}

	@Override
	public String getType() {
		return "launchMovementAction";
	}

	/**
	 * Movimiento que se recibe del PPP.
	 */
	class MovementMessage {
		/**
		 * PPP del movimiento.
		 */
		@SerializedName("ppp")
		String pppId;
		/**
		 * Número del movimiento.
		 */
		@SerializedName("numMov")
		String movementId;
		/**
		 * Acción a realizar.
		 */
		@SerializedName("actions")
		private String action;

		/**
		 * @return PPP del movimiento.
		 */
		public String getPppId() {
			return pppId;
		}

		/**
		 * @return Acción a realizar.
		 */
		public String getAction() {
			return action;
		}

		/**
		 * @return Numero del movimiento.
		 */
		public String getMovementId() {
			return movementId;
		}
	}

}
