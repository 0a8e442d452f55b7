/*
 * Shows the main menu after login: a header for the selected contract, a list of favourite
 * direct-access entries and buttons that open native sections of MainActivity. onCreate takes the
 * contract and a multiple-contracts flag from the arguments, onCreateView inflates the data-bound
 * layout and fills the header, and initViews builds the list adapter from the entries marked for
 * the main menu. onShowing puts the toolbar into session mode, and reloadContract refreshes the
 * header from the application's selected account before applying the toolbar again. Button clicks
 * reach bind, which maps view ids to MainActivity actions.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.binding.FragmentMenuBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.components.toolbar.SessionButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.adapters.DirectAccessMenuAdapter;
import es.dalbevik.unicajamovil.login.ListDividerDecoration;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment central de la app.
 */
public class MenuFragment extends BaseFragment implements ViewBinder<Void> {

    /**
     * Null until onCreateView succeeds, and every method that uses it checks for null first.
     */
    private FragmentMenuBinding binding;

    /**
     * Adaptador qeu gestiona la lista de items de acceso directo.
     */
    private DirectAccessMenuAdapter adapter;

    /**
     * Dato del contrato serializable.
     */
    private Movement contract;

    /**
     * Indica si el usuario tiene varios contratos.
     */
    private Boolean multipleContracts = false;

    /**
     * Does nothing without an activity or toolbar. The change-contract button and contract label
     * are set only when multipleContracts is true, and the label shows the contract status when it
     * is non-empty, else its concept.
     */
    @Override
    public void onShowing() {
        if (activity != null) {

            final UnicajaBancoToolBar toolBar = activity.getToolBar();
            if (toolBar != null) {
                toolBar.setViewType(UnicajaBancoToolBar.ToolBarSection.SESSION.getValue());
                toolBar.setSessionCloseText(getString(R.string.close_session));
                if (multipleContracts) {
                    toolBar.setSessionChangeContractEnabled(true);

                    if (this.contract != null && this.contract.getStatus() != null
                            && !this.contract.getStatus().isEmpty()) {
                        toolBar.setSessionContractText(this.contract.getStatus());
                    } else if (this.contract != null) {
                        toolBar.setSessionContractText(this.contract.getConcept());
                    }
                }
                // Both buttons act only when the host is MainActivity: closing the session logs
                // out with the close-session message, and switching runs initViewModels.
                toolBar.setSessionButtonsHandler(new SessionButtonsHandler() {
                    @Override
                    public void onCloseSessionClick() {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).logout(getString(R.string.close_session_message), false);
                        }
                    }

                    @Override
                    public void onSwitchClick() {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).initViewModels();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void loadContent() {

    }

    /**
     * Keeps only the non-null favourites marked for the main menu. If the activity is not
     * MainActivity, or the favourites list is null, no adapter is created and the list stays as it
     * was.
     */
    @Override
    public void initViews() {
        final MainActivity activity;
        if (getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
        } else {
            activity = null;
        }
        if (activity != null) {
            final List<MenuEntry> items = activity.getFavouriteContracts();
            if (items != null) {
                final List<MenuEntry> DestinoItems = new ArrayList<>();
                for (final MenuEntry item : items) {
                    if (item != null && item.isShowInMainMenu()) {
                        DestinoItems.add(item);
                    }
                }

                adapter = new DirectAccessMenuAdapter(activity, DestinoItems);

                if (binding != null) {
                    // The binding's enabled flag is true unless the entry count is a multiple of
                    // 3. For example, 4 entries give true, while 0 or 6 give false.
                    binding.setEnabled(DestinoItems.size() % 3 != 0);
                    binding.executePendingBindings();
                }

                // A tap on an entry is passed to MainActivity.selectFavouriteItem.
                adapter.setListener(new DirectAccessMenuAdapter.MenuItemListener() {
                    @Override
                    public void onMenuItemClick(NotificationItem item) {

                        ((MainActivity)getActivity()).selectFavouriteItem(item);
                    }
                });



                if (binding != null) {
                    // The more button is shown and enabled only with more than 3 entries. For
                    // example, 3 entries hide it and 4 show it.
                    boolean hasAMoreEntry = DestinoItems.size() > 3;

                    binding.optionList.setAdapter(adapter);

                    binding.mainButton.setVisibility(hasAMoreEntry ? View.VISIBLE : View.GONE);
                    binding.mainButton.setEnabled(hasAMoreEntry);
                }
            }
        }
    }

    /**
     * Recarga la información del contrato asociada al comobox menú.
     */
    public void reloadContract() {
        // Replaces the contract with the application's selected account. onShowing is re-run even
        // when the binding is not yet available, so the toolbar label follows the new contract.
        if (getActivity() != null) {
            contract = ((UnicajaApplication) getActivity().getApplication()).getSelectedAccount();
            if (binding != null && contract != null) {
                // The contract's index is reused to hold the avatar drawable id found from its
                // amount, with the empty-avatar shape as fallback, and the header count is bound
                // to it.
                contract.setIndex(ResourceUtils.getAvatarId(binding.getRoot().getResources(), contract.getAmount(), R.drawable.shape_empty_avatar));

                binding.setCount(contract.getIndex());
            }
            onShowing();
        }
    }

    @Override
    public void onHiding() {

    }


    /**
     * The type checks leave contract null and multipleContracts false when an argument is missing
     * or has another type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("contract");
            if (serializable instanceof Movement) {
                contract = (Movement) serializable;
            }
            Serializable multiplesContracts = arguments.getSerializable("multiplesContracts");
            if (multiplesContracts instanceof Boolean) {
                this.multipleContracts = (Boolean) multiplesContracts;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null when inflation yields no binding, in which case none of the setup below
        // runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_menu, container, false);
        View view = null;
        if (binding != null) {
            view = binding.getRoot();
            binding.setListener(this);
            binding.setContext(getContext());
            binding.optionList.addItemDecoration(

                    new ListDividerDecoration(getContext(), 3, true));
            binding.optionList.setNestedScrollingEnabled(false);

            // Dato del contrato
            if (contract != null) {
                contract.setIndex(ResourceUtils.getAvatarId(binding.getRoot().getResources(), contract.getAmount(), R.drawable.shape_empty_avatar));


                // Cabecera

                binding.setCount(contract.getIndex());
            }

            // The subtitle stays empty without a contract or a contract date; otherwise the short
            // date-time fills the mi-area message format.
            String subTitle = "";
            if (contract != null && contract.getDate() != null) {
                subTitle = String.format(getString(R.string.menu_btnMiArea_message), DateUtils.formatShortDateTime(contract.getDate()));
            }
            binding.setTitle(subTitle);
            // Starts enabled; initViews may later set this flag from the entry count.
            binding.setEnabled(true);
        }

        return view;
    }

    /**
     * Three ids (the mi-area button, the avatar and its layout) open the contract detail. Unknown
     * ids, and hosts other than MainActivity, are ignored.
     */
    @Override
    public void bind(View view, Void vm) {
        final MainActivity activity;
        if (getActivity() instanceof MainActivity) {
            activity = (MainActivity)getActivity();
        } else {
            activity = null;
        }
        if (activity != null) {
            int id = view.getId();
            switch (id) {
                case R.id.btnMiArea:
                case R.id.avatar:
                case R.id.miAreaLayout:
                    activity.openContractDetail();
                    break;
                case R.id.btnCajeros:
                    activity.openAtms();
                    break;
                case R.id.btnEditarLista:
                    activity.openDirectAccess();
                    break;
                case R.id.btnHerramientas:
                    activity.openTools();
                    break;

                case R.id.btnAyuda:
                    activity.openHelp();
                    break;
                case R.id.btnDocumentacion:
                    activity.openDocumentation();
                    break;
            }
        }
    }
}
