package es.dalbevik.unicajamovil.core.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static es.dalbevik.unicajamovil.core.views.activities.MainSession.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.core.views.adapters.DirectAccessAdapter;
import es.dalbevik.unicajamovil.core.views.fragments.GlobalPositionFragment;
import es.dalbevik.unicajamovil.core.views.fragments.MenuFragment;
import es.dalbevik.unicajamovil.transferences.view.fragments.TransferencesLauncherFrg;
import es.unicajabanco.app.R;
import standin.device.WebEngine;

/**
 * The main screen after login: the contract's sections fill the bottom bar and each opens its
 * screen; the shortcut order the user sets is kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Movement contract;

    @Before
    public void login() throws Exception {
        contract = MainSession.login("12345678Z", "clave123");
    }

    private MainActivity open() {
        return MainSession.openMain(contract);
    }

    private static String title(BottomNavigationView nav, int id) {
        MenuItem item = nav.getMenu().findItem(id);
        assertTrue(item.isVisible());
        return item.getTitle().toString().trim();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
    }

    @Test
    public void theBottomBarOpensTheContractsSectionsByCode() throws Exception {
        MainActivity main = open();
        BottomNavigationView nav = MainSession.bar(main);
        assertEquals(main.getString(R.string.main_option_pglobal), title(nav, R.id.main_fav1_option));
        assertEquals(main.getString(R.string.main_option_cuentas), title(nav, R.id.main_fav2_option));
        assertEquals(main.getString(R.string.main_option_pagcob), title(nav, R.id.main_fav3_option));
        assertEquals(main.getString(R.string.account_option_bizum), title(nav, R.id.main_fav4_option));

        MainSession.tapBarItem(main, R.id.main_menu_option);
        assertTrue(shown(main) instanceof MenuFragment);

        MainSession.tapBarItem(main, R.id.main_fav1_option);
        assertTrue(shown(main) instanceof GlobalPositionFragment);
        WebView page = ((GlobalPositionFragment) shown(main)).getWebView();
        // the blank wait page finishes loading, then the section's page comes from the stand-in
        WebEngine.finishLoading(page);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(System.getProperty("unicaja.url.banking") + "/posicion-global"));
        assertNotNull(WebEngine.finishLoading(page));
    }

    @Test
    public void theShortcutOrderIsKeptOnTheDevice() {
        MainActivity main = open();
        MainSession.tapBarItem(main, R.id.main_menu_option);
        Finger.tap(shown(main).getView().findViewById(R.id.btnEditarLista));
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DirectAccessActivity.class.getName(), edit.intent.getComponent().getClassName());

        DirectAccessActivity shortcuts = Robolectric.buildActivity(DirectAccessActivity.class, edit.intent).setup().get();
        idle();
        RecyclerView list = shortcuts.findViewById(R.id.directAccess);
        DirectAccessAdapter adapter = WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), DirectAccessAdapter.class);
        assertEquals("CUENTAS", adapter.getItems().get(0).getId());
        adapter.onMoveItem(0, 1);
        Finger.tap(shortcuts.getSupportActionBar().getCustomView().findViewById(R.id.btnEnd));
        assertEquals(Activity.RESULT_OK, shadowOf(shortcuts).getResultCode());

        MainActivity again = open();
        BottomNavigationView bar = MainSession.bar(again);
        assertEquals(again.getString(R.string.main_option_pagcob), title(bar, R.id.main_fav2_option));
        assertEquals(again.getString(R.string.main_option_cuentas), title(bar, R.id.main_fav3_option));
    }

    @Test
    public void theMenuShowsUnderTheBarWithAWordOnEachButton() {
        MainActivity main = open();
        MainSession.tapBarItem(main, R.id.main_menu_option);
        TextView close = main.findViewById(R.id.unicajaBancoToolBar).findViewById(R.id.btnCloseSession);
        assertTrue(close.isShown());
        assertEquals(main.getString(R.string.close_session), close.getText().toString());
        int[] bar = new int[2];
        int[] menu = new int[2];
        main.findViewById(R.id.unicajaBancoToolBar).getLocationInWindow(bar);
        View content = shown(main).getView();
        content.getLocationInWindow(menu);
        assertTrue(menu[1] >= bar[1] + main.findViewById(R.id.unicajaBancoToolBar).getHeight());
        for (int id : new int[]{R.id.btnMiArea, R.id.btnEditarLista, R.id.btnCajeros, R.id.btnHerramientas, R.id.btnAyuda}) {
            assertTrue(((TextView) content.findViewById(id)).getText().length() > 0);
        }
    }

    /** The menu opened again after another section, then back: that section shows again. */
    @Test
    public void backFromASectionOpenedAgainShowsTheOneBefore() {
        MainActivity main = open();
        MainSession.tapBarItem(main, R.id.main_menu_option);
        MainSession.tapBarItem(main, R.id.main_fav3_option);
        // an item just tapped waits two seconds before it takes another tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainSession.tapBarItem(main, R.id.main_menu_option);
        assertTrue(shown(main) instanceof MenuFragment);
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof TransferencesLauncherFrg);
        assertTrue(shown(main).getView().isShown());
    }
}
