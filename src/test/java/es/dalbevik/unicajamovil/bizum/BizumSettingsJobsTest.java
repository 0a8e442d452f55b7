package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;
import java.util.stream.StreamSupport;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;
import androidx.lifecycle.ViewModelProviders;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.TransactionsViewModel;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.activationsuccess.ActivationNewUserBizumSuccessFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser.ActiveUserViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.codeportability.CodePortabilityFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser.ConfirmDataUserFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsActivity;
import es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization.ForgetPasswordAuthorizationViewModel;
import es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization.UnregisterAuthorizationViewModel;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/** The Bizum settings from the home's menu (linked account, forgotten PIN, unregistering, profile photo), and enabling or porting the service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class BizumSettingsJobsTest {

    private SettingsActivity settings;
    private ActivityController<SettingsActivity> screen;

    /** The account that Ana's Bizum names when she no longer holds it (null: Bizum names one of hers). */
    private String closedLinked;

    /** Logs in as Ana, opens Bizum and its settings menu, and picks the option at that row (profile, account, PIN, unregister). */
    private Fragment open(int option) throws Exception {
        return open(option, false);
    }

    /** The same; when away, the user leaves the app while the settings load and comes back once they have arrived. */
    private Fragment open(int option, boolean away) throws Exception {
        ActivityController<DistributiveMainActivity> bizum = Robolectric.buildActivity(DistributiveMainActivity.class,
                BizumFlow.openBizum(BizumFlow.login("12345678Z", "clave123", null,
                        () -> { if (closedLinked != null) BizumFlow.bizumUser("12345678Z").addProperty("iban", closedLinked); }))).setup();
        DistributiveMainActivity home = bizum.get();
        BizumFlow.swipeMenu(home);
        Finger.tap(BizumFlow.<android.view.View>until(() -> home.findViewById(R.id.tvIconMenuSettings)));
        if (away) {
            bizum.pause().stop();
            TransactionsViewModel model = ViewModelProviders.of(home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DistributiveMainFragment).findFirst().get()).get(TransactionsViewModel.class);
            // the settings have arrived, unless they came while he was still in the app and opened at once
            BizumFlow.until(() -> model.getSelectedTransaction().getValue() != null || shadowOf(home).peekNextStartedActivity() != null);
            bizum.start().resume();
        }
        Intent start = BizumFlow.until(() -> shadowOf(home).getNextStartedActivity());
        screen = Robolectric.buildActivity(SettingsActivity.class, start).setup();
        settings = screen.get();
        RecyclerView menu = BizumFlow.<RecyclerView>until(() -> settings.findViewById(R.id.rvSettingsOptions));
        BizumFlow.until(() -> menu.getChildCount() == 4);
        // the linked account is named every time the settings open, unless Ana no longer holds it
        assertEquals(closedLinked != null, BizumFlow.shows(settings, settings.getString(R.string.settings_label_change_account_iban_not_found)));
        Fragment before = shown();
        Finger.tap(menu.getChildAt(option));
        return after(before);
    }

    private Fragment shown() {
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    private Fragment after(Fragment previous) throws InterruptedException {
        return BizumFlow.until(() -> shown() != previous && shown() != null && shown().getView() != null ? shown() : null);
    }

    @Test
    public void theLinkedAccountIsChanged() throws Exception {
        Fragment change = open(1, true);
        BizumFlow.seeTitle(settings.findViewById(R.id.unicajaBancoToolBar), "Cambiar cuenta asociada");
        RecyclerView accounts = change.getView().findViewById(R.id.rvAccountAssociateList);
        BizumFlow.until(() -> accounts.getChildCount() == 2);
        Finger.tap(accounts.getChildAt(1));
        Finger.tap(change.getView().findViewById(R.id.btAccountAssociate));
        BizumFlow.until(() -> "ES4490000101650000654321".equals(BizumFlow.bizumUser("12345678Z").get("iban").getAsString()));
    }

    @Test
    public void anAccountIsLinkedAfterTheLinkedOneWasClosed() throws Exception {
        closedLinked = "ES7690000101610000999999";
        Fragment change = open(1);
        RecyclerView accounts = change.getView().findViewById(R.id.rvAccountAssociateList);
        BizumFlow.until(() -> accounts.getChildCount() == 2);
        // Ana first taps one account, then changes her mind for the other
        Finger.tap(accounts.getChildAt(0));
        Finger.tap(accounts.getChildAt(1));
        BizumFlow.tapEnabled(change.getView().findViewById(R.id.btAccountAssociate));
        BizumFlow.until(() -> "ES4490000101650000654321".equals(BizumFlow.bizumUser("12345678Z").get("iban").getAsString()));
    }

    @Test
    public void theScreenStaysWhenThePhoneIsTurned() throws Exception {
        open(1);
        settings = screen.recreate().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the turned screen is laid out
        BizumFlow.seeTitle(settings.findViewById(R.id.unicajaBancoToolBar), "Cambiar cuenta asociada");
    }

    @Test
    public void aForgottenPinIsReset() throws Exception {
        Fragment sign = newPinSignature();
        String position = namedPosition(sign);
        // Ana reads the card position right above the coordinate field, and the SMS prompt right above the key field
        readAbove(textMatching(sign.getView(), "[A-Z]-[0-9]+"), sign.getView().findViewById(R.id.etCoordinate));
        readAbove(textMatching(sign.getView(), ".*SMS.*"), sign.getView().findViewById(R.id.etSecurityKey));
        signAndAuthorize(sign, position);
        BizumFlow.until(() -> "9876".equals(BizumFlow.bizumUser("12345678Z").get("pin").getAsString()));
    }

    @Test
    public void aMistypedKeyIsToldOnce() throws Exception {
        Fragment sign = newPinSignature();
        String[] keys = BizumFlow.signatureKeys("12345678Z", namedPosition(sign));
        String mistyped = keys[1].substring(0, keys[1].length() - 1) + (keys[1].endsWith("0") ? "1" : "0");
        ((EditText) sign.getView().findViewById(R.id.etCoordinate)).setText(keys[0]);
        ((EditText) sign.getView().findViewById(R.id.etSecurityKey)).setText(mistyped);
        BizumFlow.tapEnabled(sign.getView().findViewById(R.id.btnAuthorizeOperation));
        BizumFlow.until(() -> BizumFlow.shows(settings, "Clave de seguridad incorrecta"));
        assertEquals(1, count(settings.getWindow().getDecorView(), "Clave de seguridad incorrecta"));
        assertEquals("1234", BizumFlow.bizumUser("12345678Z").get("pin").getAsString());
    }

    /** How many views of the window show that text. */
    private static int count(View view, String text) {
        int n = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            n += count(((android.view.ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    private static void readAbove(View label, View field) {
        Finger.see(label);
        int[] at = new int[2], to = new int[2];
        label.getLocationOnScreen(at);
        field.getLocationOnScreen(to);
        assertEquals("right above its field: " + ((TextView) label).getText(), to[1], at[1] + label.getHeight());
    }

    @Test
    public void aNewKeyIsAskedToResetAForgottenPin() throws Exception {
        Fragment sign = newPinSignature();
        int sent = BankServer.state().getAsJsonArray("sms").size();
        View send = sign.getView().findViewById(R.id.btSendNewSecurityKey);
        assertFalse("the help starts folded", send.getGlobalVisibleRect(new Rect()));
        View authorize = sign.getView().findViewById(R.id.btnAuthorizeOperation);
        int height = authorize.getHeight();
        Finger.tap(sign.getView().findViewById(R.id.btSecurityKeyProblem));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(send);
        BizumFlow.until(() -> BankServer.state().getAsJsonArray("sms").size() > sent);
        // with the help open, Ana scrolls to read each help phone line whole, and the sign button keeps its size
        for (int line : new int[]{R.id.btnSignaturePhone1, R.id.btnSignaturePhone2}) {
            View phone = sign.getView().findViewById(line);
            Finger.see(phone);
            Rect seen = new Rect();
            assertTrue("the whole line", phone.getGlobalVisibleRect(seen) && seen.height() == phone.getHeight());
        }
        assertEquals(height, authorize.getHeight());
        signAndAuthorize(sign, namedPosition(sign));
        BizumFlow.until(() -> "9876".equals(BizumFlow.bizumUser("12345678Z").get("pin").getAsString()));
    }

    /** The forgotten PIN option with a new PIN typed twice, up to its signature step. */
    private Fragment newPinSignature() throws Exception {
        Fragment pin = open(2);
        BizumFlow.awaitBankKey(pin, "keyData");
        ((EditText) pin.getView().findViewById(R.id.etNewPasswordBizum)).setText("9876");
        ((EditText) pin.getView().findViewById(R.id.etRepeatNewPasswordBizum)).setText("9876");
        Finger.tap(pin.getView().findViewById(R.id.btContinueForgetPinBizum));
        Fragment sign = after(pin);
        // Ana waits for the SMS that the screen asks the bank for again as it opens
        BizumFlow.until(() -> ViewModelProviders.of(sign).get(ForgetPasswordAuthorizationViewModel.class).getModifyUserState().getValue());
        return sign;
    }

    @Test
    public void theUserUnregistersAfterTheSurvey() throws Exception {
        Fragment confirm = open(3);
        Finger.tap(confirm.getView().findViewById(R.id.btConfirm));
        Fragment survey = after(confirm);
        WebView page = survey.getView().findViewById(R.id.wbUnregisterSurvey);
        String url = BizumFlow.until(() -> shadowOf(page).getLastLoadedUrl());
        assertTrue(url, url.endsWith("/es/encuestas/baja-bizum.html"));
        Finger.tap(survey.getView().findViewById(R.id.btContinueUnregister));
        Fragment sign = after(survey);
        AuthorizationData asked = (AuthorizationData) sign.getArguments().getSerializable("intent_key_bizum_setting_url_unregister_authorization");
        // He waits for the SMS that the screen asks the bank for again as it opens
        BizumFlow.until(() -> ViewModelProviders.of(sign).get(UnregisterAuthorizationViewModel.class).getSignatureState().getValue());
        // He asks for the SMS key again: the bank sent it when it asked for the signature, when the screen opened, and now.
        String key = BizumFlow.signatureKeys("12345678Z", asked.getCoordinate())[1];
        Finger.tap(sign.getView().findViewById(R.id.btSecurityKeyProblem));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the section opens
        Finger.tap(sign.getView().findViewById(R.id.btSendNewSecurityKey));
        // read under the lock the stand-in adds its messages under
        BizumFlow.until(() -> {
            synchronized (BankServer.state()) {
                return StreamSupport.stream(BankServer.state().getAsJsonArray("sms").spliterator(), false)
                        .filter(m -> key.equals(m.getAsJsonObject().get("codigo").getAsString())).count() == 3;
            }
        });
        signAndAuthorize(sign, asked.getCoordinate());
        Intent main = BizumFlow.until(() -> shadowOf(settings).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("BAJA", BizumFlow.bizumUser("12345678Z").get("estado").getAsString());
    }

    @Test
    public void theProfilePhotoIsAPickedImage() throws Exception {
        Fragment profile = open(0);
        BizumFlow.pickFromGallery(settings, profile.getView().findViewById(R.id.ivEditImage), "picked.png");
        JsonObject photo = BizumFlow.until(() -> {
            for (JsonElement c : BankServer.state().getAsJsonObject("bizum").getAsJsonArray("contents")) {
                JsonObject content = c.getAsJsonObject();
                if ("USU".equals(content.get("tipo").getAsString()) && "600000001".equals(content.get("id").getAsString())) return content;
            }
            return null;
        });
        assertEquals("png", photo.get("extensionFichero").getAsString());
    }

    @Test
    public void aPendingUserEnablesTheService() throws Exception {
        Movement contract = BizumFlow.login("87654321X", "clave456", "0001000002");
        // Luis signed up for Bizum at his branch: the service waits to be enabled from the app.
        luis("P", "ES9890000202410000111222").addProperty("pin", "2468");
        onboarding = Robolectric.buildActivity(OnboardingActivity.class, BizumFlow.openBizum(contract)).setup().get();
        BizumFlow.acceptTerms(BizumFlow.until(this::step));
        Intent home = BizumFlow.until(() -> shadowOf(onboarding).getNextStartedActivity());
        assertEquals(DistributiveMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("M", BizumFlow.bizumUser("87654321X").get("ind").getAsString());
    }

    @Test
    public void aNewKeyIsAskedOnTheSignatureOfTheMove() throws Exception {
        Fragment signature = portingSignature();
        int sent = BankServer.state().getAsJsonArray("sms").size();
        View send = signature.getView().findViewById(R.id.btSendNewSecurityKey);
        assertFalse("the help starts folded", send.getGlobalVisibleRect(new Rect()));
        Finger.tap(signature.getView().findViewById(R.id.btSecurityKeyProblem));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(send);
        BizumFlow.until(() -> BankServer.state().getAsJsonArray("sms").size() > sent);
        assertTrue(signPorting(signature) instanceof CodePortabilityFragment);
    }

    @Test
    public void theCodeHelpTakesLuisBackToHisData() throws Exception {
        Fragment code = signPorting(portingSignature());
        View back = code.getView().findViewById(R.id.btReturnActiveUser);
        assertFalse("the help starts folded", back.getGlobalVisibleRect(new Rect()));
        Finger.tap(code.getView().findViewById(R.id.btSecurityKeyProblem));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.see(code.getView().findViewById(R.id.tvErrorPortabilityInformation));
        Finger.tap(back);
        assertTrue(stepAfter(code) instanceof ConfirmDataUserFragment);
    }

    /** Luis, whose number another bank holds (with a request he sent from there still waiting), signs up for Bizum here up to the signature step. */
    private Fragment portingSignature() throws Exception {
        Movement contract = BizumFlow.login("87654321X", "clave456", "0001000002");
        // Luis's number is a Bizum user at another bank, which gave him the code to bring it here.
        luis("O", "").addProperty("codigoPortabilidad", "864213");
        // and a request he sent from there is still waiting: the move cancels it
        BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations").add(JsonParser.parseString("{id:'100000000005',"
                + "clase:'SOLICITUD',ordenante:'600000002',beneficiario:'600000001',importe:3,estado:'SOLP'}"));
        onboarding = Robolectric.buildActivity(OnboardingActivity.class, BizumFlow.openBizum(contract)).setup().get();
        Fragment terms = BizumFlow.until(this::step);
        BizumFlow.acceptTerms(terms);
        Fragment data = stepAfter(terms);
        View confirm = data.getView().findViewById(R.id.btPositive);
        BizumFlow.until(() -> onboarding.getViewModel().getUserQuery().getValue().getAccounts() != null && confirm.isEnabled());
        Finger.tap(confirm);
        Fragment account = stepAfter(data);
        BizumFlow.chooseFirstAccount(account);
        Fragment pin = stepAfter(account);
        BizumFlow.awaitBankKey(pin, "rsaKeyData");
        ((EditText) pin.getView().findViewById(R.id.etNewPasswordBizum)).setText("1357");
        ((EditText) pin.getView().findViewById(R.id.etRepeatNewPasswordBizum)).setText("1357");
        Finger.tap(pin.getView().findViewById(R.id.btContinueBizum));
        Fragment signature = stepAfter(pin);
        // Luis waits for the SMS that the step asks the bank for again as it opens
        BizumFlow.until(() -> ViewModelProviders.of(signature).get(ActiveUserViewModel.class).getRequestResult().getValue());
        return signature;
    }

    /** Types the coordinate the sign-up asks for and the last SMS key, as Luis reads them, and authorizes: the code step follows. */
    private Fragment signPorting(Fragment signature) throws Exception {
        String[] keys = BizumFlow.signatureKeys("87654321X",
                onboarding.getViewModel().getUserQuery().getValue().getSignature().getDetail().getDocument());
        ((EditText) signature.getView().findViewById(R.id.etCoordinate)).setText(keys[0]);
        ((EditText) signature.getView().findViewById(R.id.etSecurityKey)).setText(keys[1]);
        BizumFlow.tapEnabled(signature.getView().findViewById(R.id.btnAuthorizeOperation));
        return stepAfter(signature);
    }

    @Test
    public void aNumberIsPortedFromAnotherBank() throws Exception {
        Fragment code = signPorting(portingSignature());
        assertTrue(code instanceof CodePortabilityFragment);
        // A mistyped code: the bank refuses the move when it is confirmed, and the screen stays.
        ((EditText) code.getView().findViewById(R.id.etSecurityKey)).setText("864231");
        BizumFlow.tapEnabled(code.getView().findViewById(R.id.btConuePortability));
        Fragment refused = stepAfter(code);
        Finger.tap(refused.getView().findViewById(R.id.btConfirmPortability));
        BizumFlow.until(() -> shows(onboarding.getWindow().getDecorView(), "Codigo de portabilidad incorrecto"));
        assertTrue(step() == refused);
        assertEquals("O", BizumFlow.bizumUser("87654321X").get("ind").getAsString());
        // back to the code, typed right this time
        onboarding.onBackPressed();
        code = stepAfter(refused);
        ((EditText) code.getView().findViewById(R.id.etSecurityKey)).setText("864213");
        BizumFlow.tapEnabled(code.getView().findViewById(R.id.btConuePortability));
        Fragment cancelPending = stepAfter(code);
        Finger.tap(cancelPending.getView().findViewById(R.id.btConfirmPortability));
        assertTrue(stepAfter(cancelPending) instanceof ActivationNewUserBizumSuccessFragment);
        assertEquals("M", BizumFlow.bizumUser("87654321X").get("ind").getAsString());
        assertEquals("ES9890000202410000111222", BizumFlow.bizumUser("87654321X").get("iban").getAsString());
        assertEquals("ANLO", BizumFlow.operation("100000000005").get("estado").getAsString());
    }

    private OnboardingActivity onboarding;

    /** Luis's record at Bizum, in that state and with that account; the case adds the rest to the record returned. */
    private static JsonObject luis(String ind, String iban) {
        JsonObject luis = new JsonObject();
        luis.addProperty("usuario", "87654321X");
        luis.addProperty("movil", "600000002");
        luis.addProperty("nombre", "LUIS");
        luis.addProperty("apellidos", "MARTIN PEREZ");
        luis.addProperty("alias", "Luis");
        luis.addProperty("ind", ind);
        luis.addProperty("estado", "REGT");
        luis.addProperty("iban", iban);
        BankServer.state().getAsJsonObject("bizum").getAsJsonArray("users").add(luis);
        return luis;
    }

    /** Whether a view on the screen shows that text (the app's floating messages lie over it). */
    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView) return text.contentEquals(((android.widget.TextView) view).getText());
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The card position the signature names (as "B-1"), as the user reads it on the screen. */
    private static String namedPosition(Fragment sign) throws InterruptedException {
        TextView named = BizumFlow.until(() -> textMatching(sign.getView(), "[A-Z]-[0-9]+"));
        Finger.see(named);
        return named.getText().toString().replace("-", "");
    }

    private static TextView textMatching(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(text)) return (TextView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = textMatching(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private Fragment step() {
        return onboarding.getSupportFragmentManager().findFragmentById(R.id.flContentOnboarding);
    }

    private Fragment stepAfter(Fragment previous) throws InterruptedException {
        return BizumFlow.until(() -> step() != previous && step() != null && step().getView() != null ? step() : null);
    }

    /** Types the coordinate at that position of the card and the SMS key, as the user reads them, and authorizes. */
    private static void signAndAuthorize(Fragment sign, String position) throws InterruptedException {
        String[] keys = BizumFlow.signatureKeys("12345678Z", position);
        ((EditText) sign.getView().findViewById(R.id.etCoordinate)).setText(keys[0]);
        ((EditText) sign.getView().findViewById(R.id.etSecurityKey)).setText(keys[1]);
        BizumFlow.tapEnabled(sign.getView().findViewById(R.id.btnAuthorizeOperation));
    }
}
