package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountActivityFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountsPagerFrg;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.core.views.activities.biometric.BiometricWizardActivity;
import es.dalbevik.unicajamovil.core.views.adapters.ContractAdapter;
import es.dalbevik.unicajamovil.core.views.fragments.EditContractFrg;
import es.dalbevik.unicajamovil.core.views.fragments.EditContractImageSelectionFrg;
import es.dalbevik.unicajamovil.core.views.fragments.MiAreaFragment;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.bank.LoginModule;

/** A returning user with two contracts logs in, picks one of them in the contracts list and lands on the main screen with it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseContractTest {

    @Test
    public void thePickedContractOpensTheMainScreen() throws Exception {
        ContratosActivity list = LoginScreens.pickSecondContract(LoginScreens.openAccessScreen());
        RecyclerView rows = list.findViewById(R.id.contratos_list);
        String picked = ((ContractAdapter) rows.getAdapter()).getContracts().get(1).getReference();

        Intent main = LoginScreens.awaitNext(list, MainActivity.class);
        Movement chosen = (Movement) main.getSerializableExtra("contract");
        assertEquals(picked, chosen.getReference());
    }

    /**
     * The first contract of the list (the company's, whose first screen is its accounts) opens the main screen on its
     * accounts, with its sections in the bottom bar and "Mi Área" in the menu.
     */
    @Test
    public void theFirstContractOpensOnItsAccounts() throws Exception {
        MainActivity main = openMain(LoginScreens.pickContract(LoginScreens.openAccessScreen(), 0));
        AccountActivityFrg accounts = (AccountActivityFrg) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        assertTrue(LoginScreens.until(() -> accounts.getListFragment() instanceof AccountsPagerFrg));
        BottomNavigationView bar = MainSession.bar(main);
        assertEquals(main.getString(R.string.main_option_cuentas), bar.getMenu().findItem(R.id.main_fav1_option).getTitle().toString().trim());
        assertTrue(bar.findViewById(R.id.main_fav1_option).isShown());
        MainSession.tapBarItem(main, R.id.main_menu_option);
        Finger.tap(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host).getView().findViewById(R.id.btnMiArea));
        MainSession.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host) instanceof MiAreaFragment);
    }

    /** From the main screen's menu the user edits the contract: a new alias and picture are saved at the bank and show in the list. */
    @Test
    public void anEditedContractKeepsItsNewAliasAndPicture() throws Exception {
        MainActivity main = openMain(LoginScreens.pickSecondContract(LoginScreens.openAccessScreen()));
        MainSession.tapBarItem(main, R.id.main_menu_option);
        View change = main.getToolBar().findViewById(R.id.btnSwitch);
        assertEquals(View.VISIBLE, change.getVisibility());
        Finger.tap(change);
        Intent edition = LoginScreens.awaitNext(main, ContratosActivity.class);
        ContratosActivity contracts = Robolectric.buildActivity(ContratosActivity.class, edition).setup().get();
        RecyclerView rows = contracts.findViewById(R.id.contratos_list);
        assertTrue(LoginScreens.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        String edited = ((ContractAdapter) rows.getAdapter()).getContracts().get(1).getReference();
        Finger.tap(row(rows, 1).findViewById(R.id.btnEdit));
        MainSession.idle();

        EditContractFrg edit = LoginScreens.fragment(contracts, EditContractFrg.class);
        EditText alias = LoginScreens.find(edit.getView(), EditText.class);
        alias.setText("Casa");
        TextView changeImage = edit.getView().findViewById(R.id.changeImageBtn);
        assertEquals(contracts.getString(R.string.button_change_photo), changeImage.getText().toString());
        Finger.tap(changeImage);
        MainSession.idle();
        EditContractImageSelectionFrg images = LoginScreens.fragment(contracts, EditContractImageSelectionFrg.class);
        RecyclerView avatars = images.getView().findViewById(R.id.favRecycler);
        Finger.tap(LoginScreens.find(row(avatars, 4), FrameLayout.class));
        MainSession.idle();
        View keep = images.getView().findViewById(R.id.btnSaved);
        Finger.tap(keep);
        MainSession.idle();

        edit = LoginScreens.fragment(contracts, EditContractFrg.class);
        TextView save = edit.getView().findViewById(R.id.btnSaved);
        assertEquals(contracts.getString(R.string.button_save), save.getText().toString());
        Finger.tap(save);
        assertTrue(LoginScreens.until(() -> BankServer.current().requests().stream()
                .filter(r -> r.contains("/api/utilidades/datosaddusuario/altaAtt")).count() == 2));
        // back on the list, sorted by alias: the renamed contract comes first
        assertTrue(LoginScreens.until(() -> contracts.findViewById(R.id.contratos_list) != null
                && ((RecyclerView) contracts.findViewById(R.id.contratos_list)).getAdapter().getItemCount() == 2));
        RecyclerView shown = contracts.findViewById(R.id.contratos_list);
        Movement saved = ((ContractAdapter) shown.getAdapter()).getContracts().get(0);
        assertEquals(edited, saved.getReference());
        assertEquals("Casa", saved.getStatus());
        assertEquals("5", saved.getAmount());
        assertEquals(R.drawable.avatar_5, (int) saved.getIndex());
        assertEquals("Casa", ((TextView) row(shown, 0).findViewById(R.id.titleText)).getText().toString());

        // then only the other contract's name: its row keeps the picture the bank has for it, not the one just picked
        Movement other = ((ContractAdapter) shown.getAdapter()).getContracts().get(1);
        Finger.tap(row(shown, 1).findViewById(R.id.btnEdit));
        MainSession.idle();
        edit = LoginScreens.fragment(contracts, EditContractFrg.class);
        LoginScreens.find(edit.getView(), EditText.class).setText("Tienda");
        MainSession.idle();
        Finger.tap(edit.getView().findViewById(R.id.btnSaved));
        assertTrue(LoginScreens.until(() -> BankServer.current().requests().stream()
                .filter(r -> r.contains("/api/utilidades/datosaddusuario/altaAtt")).count() == 3
                && contracts.findViewById(R.id.contratos_list) != null));
        RecyclerView renamed = contracts.findViewById(R.id.contratos_list);
        int at = ((ContractAdapter) renamed.getAdapter()).getContracts().get(0).getReference().equals(other.getReference()) ? 0 : 1;
        String avatar = LoginModule.find(BankServer.state(), "contracts", "numcontrato", other.getReference()).get("avatar").getAsString();
        ImageView picture = row(renamed, at).findViewById(R.id.profileImage);
        assertEquals(contracts.getResources().getIdentifier("avatar_" + avatar, "drawable", contracts.getPackageName()),
                shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /** The user turns the list to descending with the arrow, then sorts it by number: it stays descending. */
    @Test
    public void theListSortedByNumberStaysDescending() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "87654321X", "clave456");
        BiometricWizardActivity wizard = LoginScreens.skipSlides(access);
        Finger.tap(wizard.findViewById(R.id.btnCancel));
        ContratosActivity list = Robolectric.buildActivity(ContratosActivity.class,
                LoginScreens.awaitNext(wizard, ContratosActivity.class)).setup().get();
        MainSession.idle();
        RecyclerView rows = list.findViewById(R.id.contratos_list);
        assertEquals("Empresa", title(rows, 0));
        Finger.tap(list.findViewById(R.id.imgOrderContratos));
        assertEquals("Personal", title(rows, 0));
        Finger.tap(list.findViewById(R.id.txtOrderTypeContratos));
        MainSession.idle();
        // by number, descending: 0001000003 (Empresa) before 0001000002 (Personal)
        assertEquals("Empresa", title(rows, 0));
    }

    private static String title(RecyclerView rows, int position) {
        TextView title = row(rows, position).findViewById(R.id.titleText);
        Finger.see(title);
        return title.getText().toString();
    }

    private static MainActivity openMain(ContratosActivity list) throws InterruptedException {
        Intent open = LoginScreens.awaitNext(list, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        MainSession.idle();
        return main;
    }

    /** The list's row, scrolled to as the user scrolls. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        MainSession.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
