package es.dalbevik.unicajamovil.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static es.dalbevik.unicajamovil.accounts.AccountScreens.*;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountsPagerFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.OtherOptionsFrg;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.SPAWebActivity;
import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.device.WebEngine;

/**
 * The account's other options that start a transfer from it: the favourite heading them ("Transferencia", a finger
 * on its name) opens the transfer screens with the account as origin, "Traspaso entre cuentas" opens the
 * transfer screens with the account as origin and the user's own accounts as destination, and
 * "Transferencia periódica" opens them for a periodic transfer from the account; and "Domiciliaciones" opens the
 * direct-debits page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTransferOptionsTest {

    @Test
    public void theTransferOptionsOpenTheTransferScreensFromTheAccount() throws Exception {
        AccountsPagerFrg.setSavedPageIndex(0);
        ActivityController<MainActivity> main = openAccountsTab(logIn());
        foldCarousel(main.get(), 150);
        tap(carousel(main.get()).getChildAt(0).findViewById(R.id.btnOtherOptions));
        AccountActivity account = follow(main.get(), main);
        OtherOptionsFrg options = await(() -> shown(account, OtherOptionsFrg.class));

        // The favourite option heads the screen: a finger on its name starts a transfer from the account.
        View favourite = await(() -> first(options.getView(), v -> v instanceof TextView && "Transferencia".contentEquals(((TextView) v).getText())));
        Finger.tap(favourite);
        TransferencesActivity transfer = started(account);
        TransferContext transferState = transfer.getSessionData().getTransferState();
        await(() -> transferState.getSourceAccount() != null ? transferState : null);
        assertEquals("0001000001CU0001", transferState.getSourceAccount().getLabel());

        TransferencesActivity between = open(account, await(() -> item(options.getView(), "Traspaso entre cuentas")));
        TransferContext state = between.getSessionData().getTransferState();
        await(() -> state.getSourceAccount() != null ? state : null);
        assertEquals("0001000001CU0001", state.getSourceAccount().getLabel());
        assertEquals(TransferContext.TargetType.ACCOUNT, state.getDestinationType());
        await(() -> "fragment_transferences_target".equals(step(between)) ? between : null);

        TransferencesActivity periodic = open(account, item(options.getView(), "Transferencia peri\u00f3dica"));
        TransferContext periodicState = periodic.getSessionData().getTransferState();
        await(() -> periodicState.getSourceAccount() != null ? periodicState : null);
        assertEquals("0001000001CU0001", periodicState.getSourceAccount().getLabel());
        assertEquals(TransferContext.ScheduleType.PERIODIC, periodicState.getScheduleType());
        await(() -> "fragment_transferences_target".equals(step(periodic)) ? periodic : null);

        // "Domiciliaciones" opens the bank's direct-debits page, which the contract has.
        tapRow(item(options.getView(), "Domiciliaciones"));
        Intent debits = shadowOf(account).getNextStartedActivity();
        assertEquals(SPAWebActivity.class.getName(), debits.getComponent().getClassName());
        SPAWebActivity section = Robolectric.buildActivity(SPAWebActivity.class, debits).setup().get();
        idle();
        WebView web = ((ContractWebFragment) section.getSupportFragmentManager().findFragmentById(R.id.frameContainer)).getWebView();
        String page = WebEngine.finishLoading(web);
        idle();
        page = WebEngine.finishLoading(web); // the blank wait page, then the section's page
        assertTrue(page, page.contains("<p id=\"section\">UNIDOMICIL</p><p id=\"contracted\">S</p>"));
    }

    /** Taps the option's row: the transfer screens it starts, run as the system starts them. */
    private static TransferencesActivity open(AccountActivity account, View row) {
        tapRow(row);
        return started(account);
    }

    private static TransferencesActivity started(AccountActivity account) {
        idle();
        Intent next = shadowOf(account).getNextStartedActivity();
        assertTrue("the option started nothing", next != null);
        assertEquals(TransferencesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TransferencesActivity.class, next).setup().get();
    }

    private static String step(TransferencesActivity screen) {
        return screen.getResources().getResourceEntryName(Navigation.findNavController(screen, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
    }
}
