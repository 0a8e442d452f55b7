package es.dalbevik.unicajamovil.transferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static es.dalbevik.unicajamovil.transferences.TransferViews.idle;
import static es.dalbevik.unicajamovil.transferences.TransferViews.paymentsOption;
import static es.dalbevik.unicajamovil.transferences.TransferViews.waitFor;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.biometric.BiometricWizardActivity;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.login.LoginScreens;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;
import es.dalbevik.unicajamovil.Finger;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * The user's transfer contacts, opened from the payments tab after login.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {

    /** A new app process holds no screens' session data yet. */
    @Before
    public void freshProcess() {
        ComponentHolder.getInstance().clearComponent();
    }

    /**
     * Logs in from the access screen (the login keeps the user, whom the contact screens read back), skips the
     * slides and the biometric offer, and opens the contacts from the payments tab of the main screen.
     */
    private static ContactsActivity openContacts() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "12345678Z", "clave123");
        BiometricWizardActivity wizard = LoginScreens.skipSlides(access);
        Finger.tap(wizard.findViewById(R.id.btnCancel));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LoginScreens.awaitNext(wizard, MainActivity.class)).setup().get();
        idle(100);
        Intent started = paymentsOption(main, tab -> tab.fourthOptionLayout);
        assertEquals(ContactsActivity.class.getName(), started.getComponent().getClassName());

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, started).setup().get();
        idle(100);
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return contacts;
    }

    @Test
    public void aContactIsDeletedBySwipingItsRow() throws Exception {
        ContactsActivity contacts = openContacts();
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        assertEquals(2, list.getAdapter().getItemCount());
        // sorted by name: the neighbours' community first, then Luis
        View community = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("COMUNIDAD DE VECINOS SOL 3", ((TextView) community.findViewById(R.id.txtContactName)).getText().toString());

        deleteTheFirstContact(contacts);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, contactsOnServer());
    }

    @Test
    public void theAliasOfAContactIsChangedOnTheBank() throws Exception {
        ContactsActivity contacts = openContacts();
        editTheContactAt(contacts, 1);
        openTheAliasForm(contacts);
        // the form's second field is the alias (the first one is the name)
        List<EditText> fields = fields(contacts);
        assertEquals("LUIS MARTIN RUIZ", fields.get(0).getText().toString());
        Finger.see(contacts.findViewById(R.id.btnRemoveContact)); // under the form, the button that removes the contact
        fields.get(1).getText().clear();
        TransferViews.typeKeys(fields.get(1), "Luisito");
        Finger.tap(contacts.findViewById(R.id.btnSaved));
        waitFor(() -> "Luisito".equals(contactOnServer("C0001").get("alias").getAsString()));
        assertEquals("Luisito", contactOnServer("C0001").get("alias").getAsString());
        assertEquals("LUIS MARTIN RUIZ", contactOnServer("C0001").get("nombreContacto").getAsString());
        // back on his screen, the saved alias is read under his name
        waitFor(() -> contacts.findViewById(R.id.btnSaved) == null && contacts.findViewById(R.id.twModifiAlias) != null);
        Finger.see(contacts.findViewById(R.id.twModifiAlias));
        assertEquals("Luisito", ((TextView) contacts.findViewById(R.id.twModifiAlias)).getText().toString());
    }

    /** Two contacts removed on the list in one visit: the second one shows the loading until the bank answers it, and then none is left. */
    @Test
    public void twoContactsAreRemovedOnTheListInOneVisit() throws Exception {
        ContactsActivity contacts = openContacts();
        deleteTheFirstContact(contacts);
        tapWhileTheBankIsBusy(theListsRemovalAccept(contacts), () -> theLoading(contacts));
        waitFor(contacts::isFinishing);
        assertEquals(0, contactsOnServer());
    }

    /** After an account's alias is changed, the contact's alias form stays open until the bank answers its own save. */
    @Test
    public void theAliasFormWaitsForTheBankAfterAnAccountsAliasChange() throws Exception {
        ContactsActivity contacts = openContacts();
        editTheContactAt(contacts, 1);
        openTheFirstAccount(contacts);
        TransferViews.typeKeys(fields(contacts).get(1), "Nomina");
        Finger.tap(contacts.findViewById(R.id.btnSaved));
        openTheAliasForm(contacts);
        fields(contacts).get(1).getText().clear();
        TransferViews.typeKeys(fields(contacts).get(1), "Luisito");
        tapWhileTheBankIsBusy(contacts, contacts.findViewById(R.id.btnSaved));
        assertEquals("Luisito", contactOnServer("C0001").get("alias").getAsString());
    }

    /** After a contact is removed on the list, removing the other one on its alias form waits for the bank too. */
    @Test
    public void removingAContactOnItsAliasFormWaitsForTheBankAfterAnotherRemoval() throws Exception {
        ContactsActivity contacts = openContacts();
        deleteTheFirstContact(contacts);
        editTheContactAt(contacts, 0);
        openTheAliasForm(contacts);
        Finger.tap(contacts.findViewById(R.id.btnRemoveContact));
        tapWhileTheBankIsBusy(contacts, theDialogsAccept(contacts));
        assertEquals(0, contactsOnServer());
    }

    /**
     * The add-account form offers no "Eliminar cuenta" (a new account has nothing to remove). The bank refuses an
     * account number with a wrong check digit: its message shows, and the form then adds a good one.
     */
    @Test
    public void anAccountIsAddedToAContactAfterTheBankRefusesAWrongOne() throws Exception {
        ContactsActivity contacts = openContacts();
        editTheContactAt(contacts, 1);
        waitFor(() -> contacts.findViewById(R.id.btnAddAccount) != null);
        Finger.tap(contacts.findViewById(R.id.btnAddAccount));
        waitFor(() -> contacts.findViewById(R.id.btnSaved) != null);
        assertFalse(contacts.findViewById(R.id.btnRemoveAccount).isShown());
        List<EditText> fields = fields(contacts);
        refuseOnTheForm(contacts);
        assertNull(contacts.getSupportFragmentManager().findFragmentByTag("MODAL"));
        assertEquals(1, contactOnServer("C0001").getAsJsonArray("listaCuentas").size());
        fields.get(0).getText().clear();
        TransferViews.typeKeys(fields.get(0), "ES91 2100 0418 4502 0005 1332");
        TransferViews.typeKeys(fields.get(1), "Ahorro");
        Finger.tap(contacts.findViewById(R.id.btnSaved));
        waitFor(() -> contacts.findViewById(R.id.btnAddAccount) != null);
        assertEquals(2, contactOnServer("C0001").getAsJsonArray("listaCuentas").size());
        com.google.gson.JsonObject added = contactOnServer("C0001").getAsJsonArray("listaCuentas").get(1).getAsJsonObject();
        assertEquals("ES9121000418450200051332", added.get("numCuenta").getAsString());
        assertEquals("Ahorro", added.get("aliasCuenta").getAsString());
    }

    /** Luis has one account: removing it removes him, and the app goes back to the contacts list, which shows the rest. */
    @Test
    public void aContactsOnlyAccountIsRemovedWithTheContact() throws Exception {
        ContactsActivity contacts = openContacts();
        editTheContactAt(contacts, 1);
        removeTheFirstAccount(contacts);
        waitFor(() -> contacts.findViewById(R.id.rvContacts) != null
                && ((RecyclerView) contacts.findViewById(R.id.rvContacts)).getAdapter().getItemCount() == 1);
        RecyclerView rest = contacts.findViewById(R.id.rvContacts);
        TextView name = rest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtContactName);
        Finger.see(name);
        assertEquals("COMUNIDAD DE VECINOS SOL 3", name.getText().toString());
        assertNull(contactOnServer("C0001"));
    }

    /** Removing the only account of the last contact left leaves no contact: the contacts close on the payments tab. */
    @Test
    public void removingTheLastContactsOnlyAccountClosesTheContacts() throws Exception {
        ContactsActivity contacts = openContacts();
        deleteTheFirstContact(contacts);
        editTheContactAt(contacts, 0);
        removeTheFirstAccount(contacts);
        waitFor(contacts::isFinishing);
        assertEquals(0, contactsOnServer());
    }

    /** After a good "Añadir cuenta", a second add with a number the bank refuses stays on its form and stores nothing. */
    @Test
    public void aRefusedAddAfterAGoodOneStaysOnItsForm() throws Exception {
        ContactsActivity contacts = addAnAccountToLuis();
        Finger.tap(contacts.findViewById(R.id.btnAddAccount));
        refuseOnTheForm(contacts);
        assertEquals(2, contactOnServer("C0001").getAsJsonArray("listaCuentas").size());
    }

    /** After a good "Añadir cuenta", changing Luis's old account to a number the bank refuses keeps that account. */
    @Test
    public void aRefusedIbanChangeAfterAGoodAddKeepsTheOldAccount() throws Exception {
        ContactsActivity contacts = addAnAccountToLuis();
        openTheFirstAccount(contacts);
        fields(contacts).get(0).getText().clear();
        refuseOnTheForm(contacts);
        assertEquals("ES6621000418401234567891", contactOnServer("C0001").getAsJsonArray("listaCuentas").get(0)
                .getAsJsonObject().get("numCuenta").getAsString());
    }

    @Test
    public void theListsArrowClosesTheContacts() throws Exception {
        ContactsActivity contacts = openContacts();
        Finger.tap(contacts.findViewById(R.id.btnLeftLeft));
        waitFor(contacts::isFinishing);
    }

    /** Luis's cross goes back to the list; his row (two accounts) opens the account choice, whose initials open his editing, and its initials his alias. */
    @Test
    public void theInitialsOpenTheContactsEditingAndItsAlias() throws Exception {
        ContactsActivity contacts = addAnAccountToLuis();
        Finger.tap(contacts.findViewById(R.id.btnRightRight));
        waitFor(() -> contacts.findViewById(R.id.rvContacts) != null);
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        Finger.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cnslItemContact));
        waitFor(() -> contacts.findViewById(R.id.initialsButton) != null);
        Finger.tap(contacts.findViewById(R.id.initialsButton));
        waitFor(() -> contacts.findViewById(R.id.twModifiAlias) != null);
        Finger.tap(contacts.findViewById(R.id.initialsButton));
        waitFor(() -> contacts.findViewById(R.id.btnSaved) != null);
        assertEquals("LUIS MARTIN RUIZ", fields(contacts).get(0).getText().toString());
    }

    /** Opens Luis's screen from the contacts and adds him a good account there; ends back on his screen. */
    private static ContactsActivity addAnAccountToLuis() throws Exception {
        ContactsActivity contacts = openContacts();
        editTheContactAt(contacts, 1);
        waitFor(() -> contacts.findViewById(R.id.btnAddAccount) != null);
        Finger.tap(contacts.findViewById(R.id.btnAddAccount));
        waitFor(() -> contacts.findViewById(R.id.btnSaved) != null);
        TransferViews.typeKeys(fields(contacts).get(0), "ES9121000418450200051332");
        Finger.tap(contacts.findViewById(R.id.btnSaved));
        waitFor(() -> contacts.findViewById(R.id.btnAddAccount) != null);
        assertEquals(2, contactOnServer("C0001").getAsJsonArray("listaCuentas").size());
        return contacts;
    }

    /** Types the number the bank refuses on the form shown and saves: the bank's message shows and the form stays. */
    private static void refuseOnTheForm(ContactsActivity contacts) throws Exception {
        waitFor(() -> contacts.findViewById(R.id.btnSaved) != null);
        TransferViews.typeKeys(fields(contacts).get(0), "ES0800491500012345678902");
        Finger.tap(contacts.findViewById(R.id.btnSaved));
        View decor = contacts.getWindow().getDecorView();
        waitFor(() -> TransferViews.textViewMatching(decor, "El IBAN indicado no es correcto") != null);
        Finger.see(TransferViews.textViewMatching(decor, "El IBAN indicado no es correcto"));
        Finger.see(contacts.findViewById(R.id.btnSaved));
    }

    /** Taps the edit button of the contacts list's row at that position. */
    private static void editTheContactAt(ContactsActivity contacts, int position) {
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        Finger.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgBtnEdit));
    }

    /** Swipes the list's first row open, taps its delete button, confirms, and waits for the one row left. */
    private static void deleteTheFirstContact(ContactsActivity contacts) throws Exception {
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        Finger.tap(theListsRemovalAccept(contacts));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Swipes the list's first row to the left, which uncovers the "Eliminar" behind it (hidden until then) and picks
     * no contact, and taps it: the "Aceptar" of the confirmation it opens.
     */
    private static View theListsRemovalAccept(ContactsActivity contacts) throws Exception {
        View row = ((RecyclerView) contacts.findViewById(R.id.rvContacts)).findViewHolderForAdapterPosition(0).itemView;
        View delete = row.findViewById(R.id.btnDelete);
        assertFalse(delete.getGlobalVisibleRect(new Rect()));
        Finger.swipe(row, -row.getWidth() / 2f);
        assertFalse(contacts.isFinishing());
        assertEquals("Eliminar", ((TextView) delete).getText().toString());
        Finger.tap(delete);
        idle(100);
        Fragment listScreen = contacts.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        DialogFragment confirm = (DialogFragment) listScreen.getParentFragmentManager().findFragmentByTag("confirm_delete_contact");
        return confirm.getDialog().findViewById(R.id.btnAccept);
    }

    /** The loading shown over the screen, or null when none is. */
    private static View theLoading(ContactsActivity contacts) {
        Fragment loading = contacts.getSupportFragmentManager().findFragmentByTag("MODAL");
        return loading == null ? null : loading.getView();
    }

    /** On a contact's screen: opens its first account, taps "Eliminar cuenta" and confirms. */
    private static void removeTheFirstAccount(ContactsActivity contacts) throws Exception {
        openTheFirstAccount(contacts);
        Finger.tap(contacts.findViewById(R.id.btnRemoveAccount));
        Finger.tap(theDialogsAccept(contacts));
    }

    /** The "Aceptar" of the removal dialog that the screen shown opened. */
    private static View theDialogsAccept(ContactsActivity contacts) throws Exception {
        idle(100);
        Fragment screen = contacts.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return ((DialogFragment) screen.getParentFragmentManager().findFragmentByTag("")).getDialog()
                .findViewById(R.id.btnAccept);
    }

    /** On a contact's screen: opens its alias form. */
    private static void openTheAliasForm(ContactsActivity contacts) throws Exception {
        waitFor(() -> contacts.findViewById(R.id.twModifiAlias) != null);
        Finger.tap(contacts.findViewById(R.id.twModifiAlias));
        waitFor(() -> contacts.findViewById(R.id.btnSaved) != null);
    }

    /** Taps the button while the bank is busy (its records held): the form stays until the bank answers, then closes. */
    private static void tapWhileTheBankIsBusy(ContactsActivity contacts, View button) throws Exception {
        tapWhileTheBankIsBusy(button, () -> contacts.findViewById(R.id.btnSaved));
    }

    /** Taps the button while the bank is busy (its records held): the view stays shown until the bank answers, then goes. */
    private static void tapWhileTheBankIsBusy(View button, Supplier<View> shown) throws Exception {
        synchronized (BankServer.state()) {
            Finger.tap(button);
            idle(500);
            Finger.see(shown.get());
        }
        waitFor(() -> shown.get() == null);
    }

    /** On a contact's screen: opens its first account's form. */
    private static void openTheFirstAccount(ContactsActivity contacts) throws Exception {
        waitFor(() -> contacts.findViewById(R.id.accountList) != null);
        RecyclerView accounts = contacts.findViewById(R.id.accountList);
        waitFor(() -> accounts.findViewHolderForAdapterPosition(0) != null);
        ViewGroup row = (ViewGroup) accounts.findViewHolderForAdapterPosition(0).itemView;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ImageButton) Finger.tap(row.getChildAt(i));
        }
        waitFor(() -> contacts.findViewById(R.id.btnRemoveAccount) != null);
    }

    /** The text fields of the form shown, in order. */
    private static List<EditText> fields(ContactsActivity contacts) {
        ViewGroup form = (ViewGroup) contacts.findViewById(R.id.btnSaved).getParent();
        List<EditText> fields = new ArrayList<>();
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof EditText) fields.add((EditText) form.getChildAt(i));
        }
        return fields;
    }

    private static com.google.gson.JsonObject contactOnServer(String id) {
        for (com.google.gson.JsonElement c : BankServer.state().getAsJsonArray("transferContacts")) {
            if (id.equals(c.getAsJsonObject().get("idContacto").getAsString())) return c.getAsJsonObject();
        }
        return null;
    }

    private static int contactsOnServer() {
        int n = 0;
        for (com.google.gson.JsonElement c : BankServer.state().getAsJsonArray("transferContacts")) {
            if ("12345678Z".equals(c.getAsJsonObject().get("usuario").getAsString())) n++;
        }
        return n;
    }
}
