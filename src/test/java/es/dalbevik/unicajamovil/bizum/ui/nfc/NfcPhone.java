package es.dalbevik.unicajamovil.bizum.ui.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.nfc.authorization.NFCAuthorizationFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.authorizationregistercard.NFCAuthorizationRegisterCardFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.cards.NFCCardsFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.distributive.NFCDistributiveFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.onboarding.NFCOnboardingFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pin.NFCConfigurePinFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.successregister.NFCSuccessfulRegisterFragment;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.core.services.fcm.MessagingService;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;
import es.obvatro.mpa.MPAConfigurationBuilder;
import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.WalletTestDevice;
import es.obvatro.mpa.gcm.PushNotificationHandler;
import es.unicajabanco.app.R;

import standin.bank.BankServer;
import standin.bank.NfcModule;
import standin.cms.CmsServer;
import standin.device.AndroidKeyStoreStandIn;

/**
 * The phone of the NFC jobs: NFC and a secure lock screen on, Play services present, the wallet configured as the
 * app configures it (test certificate), the bank and card-management stand-ins running; the user logged in on the
 * main screen, from which the NFC section opens.
 */
final class NfcPhone extends ExternalResource {
    static final String USER = "12345678Z";
    static final String PIN = "2468";

    BankServer bank;
    CmsServer cms;

    /** Play services as the device has them */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Override
    protected void before() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreStandIn.install();
        bank = BankServer.sharedForApp();
        MainSession.freshProcess();
        cms = CmsServer.start(0);
        NfcModule.attachCms(cms);
        WalletTestDevice.prepare();
        System.setProperty("unicaja.url.cms", cms.url());
        ReflectionHelpers.setStaticField(MPApplication.class, "lastRegistrationTime", 0L);
        MPApplication.setConfiguration(new MPAConfigurationBuilder()
                .setParameters("https://hce.welnoria.es/hceweb/210302", "fcm-token", new byte[32], WalletTestDevice.signature())
                .vibrateOnSecondTap()
                .setCustomPaymentActivity("es.dalbevik.unicajamovil.bizum.ui.nfc.pay.NFCPayCommonActivity")
                .build());
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void after() {
        OkHttpClientFactory.clearSession();
        System.clearProperty("unicaja.url.cms");
        NfcModule.attachCms(null);
        cms.stop();
    }

    /** Lets the given time pass on the phone, in steps that leave the answers of the stand-ins (other threads) time to arrive */
    static void idle(long seconds) {
        for (int i = 0; i < Math.max(5, seconds * 10); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds == 0 ? 0 : 100));
        }
    }

    /** Logs in, opens the main screen and from its all-options menu the NFC section (ON-HCE) */
    NFCActivity openNfc() throws Exception {
        MainActivity main = MainSession.openMain(MainSession.login(USER, "clave123"));
        idle(1);
        // the NFC section from the all-options menu
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        Finger.tap(nav.findViewById(R.id.main_menu_option));
        idle(1);
        int position = -1, shownItems = 0;
        for (MenuEntry e : main.getFavouriteContracts()) {
            if (e == null || !e.isShowInMainMenu()) continue;
            if ("ON-HCE".equals(e.getId())) position = shownItems;
            shownItems++;
        }
        assertTrue("the NFC section is in the menu", position >= 0);
        RecyclerView options = find(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host).getView(), RecyclerView.class);
        clickItem(options, position);
        idle(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NFCActivity.class.getName(), next.getComponent().getClassName());
        NFCActivity screen = Robolectric.buildActivity(NFCActivity.class, next).setup().visible().get();
        idle(2);
        return screen;
    }

    /** A tap on the list's item at that position, scrolled to as the user scrolls the list */
    static void clickItem(RecyclerView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        idle(0);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("item " + position + " of " + list.getAdapter().getItemCount() + " shown", holder);
        Finger.tap(holder.itemView);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a view of the page shows the string resource's words */
    static boolean shows(View root, int text) {
        return shows(root, root.getContext().getString(text));
    }

    /** Whether a view of the page shows these words */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static Fragment shown(NFCActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flMainFragmentHost);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle(0);
    }

    static void click(View root, int id) {
        idle(1);    // the screen drawn as the user sees it
        Finger.tap(root.findViewById(id));
        idle(1);
    }

    /** The PIN typed on the payment screen's pinpad, then its OK */
    static void typePin(android.app.Activity screen, String pin) {
        int[] keys = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
        for (char digit : pin.toCharArray()) Finger.tap(screen.findViewById(keys[digit - '0']));
        Finger.tap(screen.findViewById(R.id.ok));
    }

    /** The value of the coordinate the bank asks for (its position is on the screen), from the user's card */
    String coordinate(String position) {
        JsonObject card = null;
        for (com.google.gson.JsonElement e : BankServer.state().getAsJsonArray("coordinateCards")) {
            if (USER.equals(e.getAsJsonObject().get("usuario").getAsString())) card = e.getAsJsonObject();
        }
        return card.getAsJsonObject("posiciones").get(position).getAsString();
    }

    /** The last SMS key the bank sent */
    static String lastSms() {
        JsonArray sms = BankServer.state().getAsJsonArray("sms");
        return sms.get(sms.size() - 1).getAsJsonObject().get("codigo").getAsString();
    }

    /** Waits for a condition (at most 50 s of the phone's time, 40 s or more of the wall clock's) */
    static boolean await(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }

    /** The next activity of that screen the app started (waits for it) */
    static Intent nextStarted(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        NfcPhone.await(() -> {
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(type.getSimpleName() + " started", next[0]);
        return next[0];
    }

    /** Waits (see await) for the screen, as the user does */
    static void assertShown(NFCActivity nfc, Class<?> type) {
        await(() -> shown(nfc) != null && shown(nfc).getClass() == type);
        assertEquals(type, shown(nfc) == null ? null : shown(nfc).getClass());
    }

    /** The PIN screen sends the PIN encrypted with the bank's key: the user types it once the screen has that key */
    static void awaitPinKey(NFCActivity nfc) {
        Object model = ReflectionHelpers.getField(shown(nfc), "viewModel");
        await(() -> ReflectionHelpers.getField(model, "cipherKey") != null);
        assertNotNull("the bank's key for the PIN", ReflectionHelpers.getField(model, "cipherKey"));
    }

    /** Terms read and accepted: the user is signed up for phone payments and chooses a card next */
    NFCActivity signUp() throws Exception {
        NFCActivity nfc = openNfc();
        assertShown(nfc, NFCOnboardingFragment.class);
        View page = shown(nfc).getView();
        assertTrue(shows(page, R.string.nfc_onboarding_title));
        assertEquals(nfc.getString(R.string.nfc_onboarding_button), ((TextView) page.findViewById(R.id.btnPositive)).getText().toString());
        assertEquals(nfc.getString(R.string.nfc_onboarding_accept), ((TextView) page.findViewById(R.id.cbAccept)).getText().toString());
        String terms = nfc.getString(R.string.onboarding_user_confirm_reading_terms);
        assertFalse(shows(nfc.getWindow().getDecorView(), terms));
        click(page, R.id.btnPositive);          // not read yet: a message asks to read the terms; a tap closes it
        assertTrue(await(() -> shows(nfc.getWindow().getDecorView(), terms)));
        java.util.ArrayList<View> bar = new java.util.ArrayList<>();
        nfc.getWindow().getDecorView().findViewsWithText(bar, terms, View.FIND_VIEWS_WITH_TEXT);
        Finger.tap((View) bar.get(0).getParent());
        assertShown(nfc, NFCOnboardingFragment.class);
        Fragment onboarding = shown(nfc);
        assertTrue("the terms' link", await(() -> ReflectionHelpers.getField(onboarding, "pdfDocument") != null));
        click(page, R.id.flDownloadPdfDocument);
        Object model = ReflectionHelpers.getField(onboarding, "viewModel");
        assertTrue("the terms read", await(() -> (Boolean) ReflectionHelpers.getField(model, "documentRead")));
        Finger.tap(page.findViewById(R.id.cbAccept));
        assertTrue(((CheckBox) page.findViewById(R.id.cbAccept)).isChecked());
        click(page, R.id.btnPositive);
        return nfc;
    }

    /** First card and device: card, PIN twice, coordinate and SMS key, registration in the card-management server */
    NFCActivity enrol() throws Exception {
        return enrol(R.id.tvTabDebit, "494038******1234");
    }

    /** The same with the card shown first in the given tab of the cards screen, up to the tap on authorize */
    NFCActivity authorizeEnrolment(int tab, String maskedPan) throws Exception {
        NFCActivity nfc = enrolmentAuthorization(tab, maskedPan);
        authorize(nfc);
        return nfc;
    }

    /** The same up to the bank's authorization screen, once the operation's SMS key and the one the screen asks for on opening have arrived */
    NFCActivity enrolmentAuthorization(int tab, String maskedPan) throws Exception {
        NFCActivity nfc = signUp();
        assertShown(nfc, NFCCardsFragment.class);
        View cards = shown(nfc).getView();
        TextView number = cards.findViewById(R.id.tvCardNumber);
        assertTrue(await(() -> number.getText().length() > 0));
        click(cards, tab);
        assertEquals(maskedPan, number.getText().toString());
        click(cards, R.id.btnPositive);
        assertShown(nfc, NFCConfigurePinFragment.class);
        View pin = shown(nfc).getView();
        awaitPinKey(nfc);
        type(pin, R.id.etNewPassword, PIN);
        type(pin, R.id.etRepeatNewPassword, "1357");
        assertFalse(pin.findViewById(R.id.btContinue).isEnabled());
        assertEquals(nfc.getString(R.string.onboarding_configure_pin_info_diferents_pin),
                ((TextView) pin.findViewById(R.id.tvMessagePassword)).getText().toString());
        type(pin, R.id.etRepeatNewPassword, PIN);
        assertTrue(pin.findViewById(R.id.btContinue).isEnabled());
        int keys = BankServer.state().getAsJsonArray("sms").size();
        click(pin, R.id.btContinue);
        idle(2);
        assertShown(nfc, NFCAuthorizationFragment.class);
        assertTrue(await(() -> BankServer.state().getAsJsonArray("sms").size() == keys + 2));
        return nfc;
    }

    /** The enrolment until the bank has registered the device and the wallet has registered with the card-management server */
    NFCActivity enrol(int tab, String maskedPan) throws Exception {
        NFCActivity nfc = authorizeEnrolment(tab, maskedPan);
        idle(15);
        assertShown(nfc, NFCSuccessfulRegisterFragment.class);
        return nfc;
    }

    /** From the success screen to the main NFC screen of an enrolled device */
    NFCActivity enrolled() throws Exception {
        return enrolled(enrol());
    }

    NFCActivity enrolled(NFCActivity nfc) throws Exception {
        click(shown(nfc).getView(), R.id.btPositive);
        idle(3);
        assertShown(nfc, NFCDistributiveFragment.class);
        return nfc;
    }

    /** Enrolled, and a second card added from the settings (the first one its list offers), as it reaches the wallet */
    NFCActivity twoCards() throws Exception {
        NFCActivity nfc = enrolled();
        int keys = BankServer.state().getAsJsonArray("sms").size();
        choose(nfc, 0, 0);
        idle(2);
        assertShown(nfc, NFCAuthorizationRegisterCardFragment.class);
        // the bank sends the operation's SMS key and the signature screen asks for a new one: both arrive, with no error
        assertTrue(await(() -> BankServer.state().getAsJsonArray("sms").size() == keys + 2));
        idle(1);
        assertFalse(shows(nfc.getWindow().getDecorView(), "No hay ninguna operacion en curso"));
        assertFalse(shows(nfc.getWindow().getDecorView(), R.string.onboarding_user_confirm_reading_terms));
        // "¿Problemas con tu clave?" offers "Enviar nueva clave", which has the bank send another key
        View auth = shown(nfc).getView();
        click(auth, R.id.tbSecurityKeyProblem);
        Finger.see(auth.findViewById(R.id.btSendNewSecurityKey));
        click(auth, R.id.btSendNewSecurityKey);
        assertTrue("a new key", await(() -> BankServer.state().getAsJsonArray("sms").size() == keys + 3));
        sign(nfc);
        assertTrue("the card digitised", await(() -> cms.cardsOf(MPApplication.getCmsMpaId()).size() == 2));
        receivePushes();
        assertShown(nfc, NFCDistributiveFragment.class);
        return nfc;
    }

    /** The pushes the card-management server sent to the phone, as Firebase hands them to the app */
    void receivePushes() {
        Application app = RuntimeEnvironment.getApplication();
        for (String push : cms.takePushes(MPApplication.getCmsMpaId())) {
            Bundle data = new Bundle();
            data.putString("mcbp10", push);
            Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(data));
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (PushNotificationHandler.class.getName().equals(i.getComponent().getClassName())) {
                    PushNotificationHandler handler = Robolectric.buildService(PushNotificationHandler.class, i).create().startCommand(0, 1).get();
                    assertTrue("the push handled", await(() -> shadowOf(handler).isStoppedBySelf()));   // by its background task
                }
            }
            idle(1);
        }
    }

    /** Opens a settings option (0 add cards, 1 favourite, 2 delete, 3 PIN) from the main NFC screen */
    static View setting(NFCActivity nfc, int option) {
        click(shown(nfc).getView(), R.id.clAdjust);
        RecyclerView options = shown(nfc).getView().findViewById(R.id.rvSettingsOptions);
        clickItem(options, option);
        idle(2);
        return shown(nfc).getView();
    }

    static void pick(View page, int position) {
        RecyclerView cards = page.findViewById(R.id.rvCards);
        clickItem(cards, position);
        idle(1);
    }

    /** A settings option (see setting) applied to the card at that position of its list: its page */
    static View choose(NFCActivity nfc, int option, int card) {
        View page = setting(nfc, option);
        pick(page, card);
        assertTrue(page.findViewById(R.id.btPositive).isEnabled());
        click(page, R.id.btPositive);
        return page;
    }

    /** The bank's authorization screen: the coordinate asked for and the SMS key, then time for the bank and the wallet */
    void sign(NFCActivity nfc) {
        authorize(nfc);
        idle(15);
    }

    private void authorize(NFCActivity nfc) {
        View auth = shown(nfc).getView();
        String position = ((TextView) auth.findViewById(R.id.tvCoordinateInput)).getText().toString();
        type(auth, R.id.etCoordinateInput, coordinate(position));
        type(auth, R.id.etPassSecurityInput, lastSms());
        click(auth, R.id.btnAuthorize);
    }
}
