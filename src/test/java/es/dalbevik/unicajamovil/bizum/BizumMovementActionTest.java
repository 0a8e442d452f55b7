package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.authorization.AuthorizationFragment;
import es.dalbevik.unicajamovil.bizum.ui.authorization.AuthorizationViewModel;
import es.dalbevik.unicajamovil.bizum.ui.detailmovement.DetailMovementBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.message.MessageActivityClick;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.FormSentMoneyFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.SendMoneyViewModel;
import es.dalbevik.unicajamovil.bizum.ui.pay.paysummary.PaySummaryBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.message.confirm.MessageConfirmActionFragment;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * The actions on a movement of the Bizum home's list, from its row: a received request is paid (with signature over
 * the limit) or rejected, a sent one cancelled, a received payment refunded and a sent one paid again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class BizumMovementActionTest {

    /** The Bizum home's list, newest first: the pending request Pedro sent to Ana is on top. */
    private static DistributiveMainActivity home() throws Exception {
        return home(() -> { });
    }

    private static DistributiveMainActivity home(Runnable arrange) throws Exception {
        DistributiveMainActivity home = BizumFlow.home(arrange);
        RecyclerView list = home.findViewById(R.id.rvTransactions);
        BizumFlow.until(() -> list.getChildCount() > 0);
        return home;
    }

    private static RecyclerView list(DistributiveMainActivity home) {
        return home.findViewById(R.id.rvTransactions);
    }

    /**
     * The user drags the row sideways and lets go, uncovering the action that lies behind it on that side: flSwipeRight
     * on the left edge (a swipe to the right), flSwipeLeft on the right one (a swipe to the left).
     */
    private static View uncover(View row, int frame) {
        Finger.swipe(row, (frame == R.id.flSwipeRight ? 1 : -1) * row.getWidth() / 2f);
        return row.findViewById(frame);
    }

    /** Whether the user reads that word in the view: a text shown with some of it inside the window. */
    private static boolean reads(View view, String word) {
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) return view.isShown() && view.getGlobalVisibleRect(new Rect());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (reads(((ViewGroup) view).getChildAt(i), word)) return true;
        }
        return false;
    }

    @Test
    public void aRowWithoutActionsOffersNone() throws Exception {
        ActivityController<DistributiveMainActivity> home = Robolectric.buildActivity(DistributiveMainActivity.class,
                BizumFlow.openBizum(BizumFlow.login("12345678Z", "clave123", null))).setup();
        RecyclerView list = list(home.get());
        BizumFlow.until(() -> list.getChildCount() > 0);
        // Ana leaves Pedro's request swiped open, "Pagar" uncovered
        assertTrue(uncover(list.getChildAt(0), R.id.flSwipeLeft).isShown());
        // Ana pays 600000003, who has no Bizum: the bank refuses it, and she goes back to Bizum.
        Finger.tap(home.get().findViewById(R.id.rlButtonPay));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, BizumFlow.until(() -> shadowOf(home.get()).getNextStartedActivity())).setup().get();
        home.pause().stop();
        shadowOf(pay.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        ((EditText) pay.findViewById(R.id.etAddBeneficiary)).setText("600000003");
        BizumFlow.until(() -> Boolean.TRUE);
        Finger.tap(pay.findViewById(R.id.tvAddBeneficiary));
        BizumFlow.until(() -> ((RecyclerView) pay.findViewById(R.id.rvContactsToSentMoney)).getChildCount() == 1);
        ((EditText) pay.findViewById(R.id.etImportBizum)).setText("5");
        BizumFlow.until(() -> Boolean.TRUE);
        Fragment summary = BizumFlow.payFromForm(pay, "Libro");
        Finger.tap(BizumFlow.until(() -> summary.getView() == null ? null : summary.getView().findViewById(R.id.btReturn)));
        home.restart().start().resume();
        // her refused payment, on top, offers nothing on the screen: neither as it is (the row shows closed, keeping no
        // action of Pedro's), nor when she swipes it (the row does not move, and her touch opens the payment's own detail)
        View row = BizumFlow.until(() -> list.getChildCount() > 0 && BizumFlow.shows(list.getChildAt(0), "Libro") ? list.getChildAt(0) : null);
        View screen = home.get().getWindow().getDecorView();
        assertFalse(reads(screen, "Pagar") || reads(screen, "Rechazar"));
        uncover(row, R.id.flSwipeLeft);
        assertFalse(reads(screen, "Pagar") || reads(screen, "Rechazar"));
        assertEquals("SOLP", BizumFlow.operation("100000000002").get("estado").getAsString());
    }

    @Test
    public void aReceivedRequestIsRejectedFromItsRow() throws Exception {
        DistributiveMainActivity home = home();
        Finger.tap(uncover(list(home).getChildAt(0), R.id.flSwipeRight));
        Intent action = BizumFlow.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("RECH", action.getStringExtra("action"));
        MessageActivityClick message = Robolectric.buildActivity(MessageActivityClick.class, action).setup().get();
        Fragment ask = BizumFlow.until(() -> message.getSupportFragmentManager().findFragmentById(R.id.flContent));
        Finger.tap(ask.getView().findViewById(R.id.btnPositive));
        assertTrue(BizumFlow.until(() -> message.getSupportFragmentManager().findFragmentById(R.id.flContent) != ask
                ? message.getSupportFragmentManager().findFragmentById(R.id.flContent) : null) instanceof MessageConfirmActionFragment);
        assertEquals("ANLB", BizumFlow.operation("100000000002").get("estado").getAsString());
    }

    @Test
    public void aReceivedRequestIsPaidFromItsRow() throws Exception {
        DistributiveMainActivity home = home();
        Finger.tap(uncover(list(home).getChildAt(0), R.id.flSwipeLeft));
        BizumFlow.until(() -> "ACCP".equals(BizumFlow.operation("100000000002").get("estado").getAsString()));
    }

    @Test
    public void aRequestOverTheLimitIsPaidWithSignature() throws Exception {
        // Pedro asks Ana for 64.80, over the 50 the bank lets go unsigned.
        DistributiveMainActivity home = home(() -> BizumFlow.operation("100000000002").addProperty("importe", 64.8));
        Finger.tap(uncover(list(home).getChildAt(0), R.id.flSwipeLeft));
        Fragment sign = BizumFlow.until(() -> home.getSupportFragmentManager().findFragmentByTag(AuthorizationFragment.TAG));
        TextView asked = BizumFlow.until(() -> sign.getView() == null ? null : (TextView) sign.getView().findViewById(R.id.tvCoordinateInput));
        String position = BizumFlow.until(() -> asked.getText().length() > 0 ? asked.getText().toString() : null);
        assertTrue(((TextView) sign.getView().findViewById(R.id.tvHeader)).getText().toString().contains("64.80"));
        assertEquals("64.80 €", ((TextView) sign.getView().findViewById(R.id.tvTotalAmountData)).getText().toString());
        BizumFlow.until(() -> ViewModelProviders.of(sign).get(AuthorizationViewModel.class).getSignatureResult().getValue());   // the screen's SMS request, made as it opens, has answered
        String[] keys = BizumFlow.signatureKeys("12345678Z", position);
        EditText coordinate = sign.getView().findViewById(R.id.etCoordinateInput);
        BizumFlow.type(coordinate, "000");
        BizumFlow.type(sign.getView().findViewById(R.id.etPassSecurityInput), keys[1]);
        // A wrong coordinate: the bank's refusal is shown and nothing is paid.
        BizumFlow.until(() -> sign.getView().findViewById(R.id.btnAuthorize).isEnabled());
        Finger.tap(sign.getView().findViewById(R.id.btnAuthorize));
        BizumFlow.until(() -> BizumFlow.shows(home, "Coordenada incorrecta"));
        assertEquals("SOLP", BizumFlow.operation("100000000002").get("estado").getAsString());
        coordinate.getText().clear();
        BizumFlow.type(coordinate, keys[0]);
        BizumFlow.until(() -> sign.getView().findViewById(R.id.btnAuthorize).isEnabled());
        Finger.tap(sign.getView().findViewById(R.id.btnAuthorize));
        Fragment summary = BizumFlow.until(() -> home.getSupportFragmentManager().findFragmentByTag(PaySummaryBizumFragment.TAG));
        assertEquals("ACCP", BizumFlow.operation("100000000002").get("estado").getAsString());
        TextView header = BizumFlow.until(() -> summary.getView() == null ? null : (TextView) summary.getView().findViewById(R.id.tvAmountHeader));
        assertTrue(header.getText().toString().startsWith("64.80"));
    }

    @Test
    public void aNewKeyIsAskedWhilePayingARequestFromItsRow() throws Exception {
        // Pedro asks Ana for 57.35, over the limit: on the signature screen she asks for a new SMS key, then signs.
        DistributiveMainActivity home = home(() -> BizumFlow.operation("100000000002").addProperty("importe", 57.35));
        Finger.tap(uncover(list(home).getChildAt(0), R.id.flSwipeLeft));
        Fragment sign = BizumFlow.until(() -> home.getSupportFragmentManager().findFragmentByTag(AuthorizationFragment.TAG));
        TextView asked = BizumFlow.until(() -> sign.getView() == null ? null : (TextView) sign.getView().findViewById(R.id.tvCoordinateInput));
        String position = BizumFlow.until(() -> asked.getText().length() > 0 ? asked.getText().toString() : null);
        BizumFlow.until(() -> ViewModelProviders.of(sign).get(AuthorizationViewModel.class).getSignatureResult().getValue());   // the screen's SMS request, made as it opens, has answered
        int sent = BankServer.state().getAsJsonArray("sms").size();
        Finger.tap(sign.getView().findViewById(R.id.tbSecurityKeyProblem));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tap(sign.getView().findViewById(R.id.btSendNewSecurityKey));
        BizumFlow.until(() -> BankServer.state().getAsJsonArray("sms").size() > sent);
        String[] keys = BizumFlow.signatureKeys("12345678Z", position);
        BizumFlow.type(sign.getView().findViewById(R.id.etCoordinateInput), keys[0]);
        BizumFlow.type(sign.getView().findViewById(R.id.etPassSecurityInput), keys[1]);
        BizumFlow.tapEnabled(sign.getView().findViewById(R.id.btnAuthorize));
        BizumFlow.until(() -> home.getSupportFragmentManager().findFragmentByTag(PaySummaryBizumFragment.TAG));
        assertEquals("ACCP", BizumFlow.operation("100000000002").get("estado").getAsString());
    }

    @Test
    public void aSentRequestIsCancelledFromItsRow() throws Exception {
        DistributiveMainActivity home = home(sent("SOLICITUD", "SOLP"));
        Finger.tap(uncover(list(home).getChildAt(0), R.id.flSwipeRight));
        Intent action = BizumFlow.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("ANUL", action.getStringExtra("action"));
        MessageActivityClick message = Robolectric.buildActivity(MessageActivityClick.class, action).setup().get();
        Finger.tap(BizumFlow.until(() -> message.getSupportFragmentManager().findFragmentById(R.id.flContent)).getView()
                .findViewById(R.id.btnPositive));
        BizumFlow.until(() -> "ANLO".equals(BizumFlow.operation("100000000003").get("estado").getAsString()));
    }

    /** Ana's latest movement: a request or payment to Pedro for a taxi, in that state. */
    private static Runnable sent(String kind, String state) {
        return () -> BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations").add(JsonParser.parseString("{id:'100000000003',"
                + "clase:'" + kind + "',ordenante:'600000001',beneficiario:'611111111',importe:6,concepto:'Taxi',tipoOperacion:'P2P',"
                + "fecha:'2026-12-10',hora:'10:00:00',estado:'" + state + "'}"));
    }

    /** Sends the payment (or request) the form opened with, as it is: to whom, how much, its state. */
    private static String send(Intent next) throws InterruptedException {
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next).setup().get();
        // the form checks itself, and has the user's accounts, before it lets the user go on
        BizumFlow.until(() -> pay.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FormSentMoneyFragment)
                .map(f -> ViewModelProviders.of(f).get(SendMoneyViewModel.class))
                .anyMatch(m -> Boolean.TRUE.equals(m.getValidationState().getValue()) && m.getSummaryState().getValue() != null));
        // a request to Pedro, a Bizum user, goes straight to its confirmation (no notice to register)
        BizumFlow.payFromForm(pay, "Otra vez");
        JsonArray operations = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations");
        JsonObject op = operations.get(operations.size() - 1).getAsJsonObject();
        return op.get("beneficiario").getAsString() + " " + op.get("importe") + " " + op.get("estado").getAsString();
    }

    @Test
    public void aSentPaymentIsPaidAgainFromItsRow() throws Exception {
        DistributiveMainActivity home = home(sent("PAGO", "ACCP"));
        Finger.tap(uncover(list(home).getChildAt(0), R.id.flSwipeRight));
        assertEquals("611111111 6.0 ACCP", send(BizumFlow.until(() -> shadowOf(home).getNextStartedActivity())));
    }

    @Test
    public void aPaidRequestIsAskedAgainFromItsRow() throws Exception {
        DistributiveMainActivity home = home(sent("SOLICITUD", "ACCP"));
        Finger.tap(uncover(list(home).getChildAt(0), R.id.flSwipeRight));
        Intent again = BizumFlow.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("VSOL", again.getStringExtra("action"));
        assertEquals("611111111 6.0 SOLP", send(again));
    }

    @Test
    public void aReceivedPaymentIsRefundedFromItsRow() throws Exception {
        DistributiveMainActivity home = home();
        // the second row: the dinner Pedro paid Ana
        list(home).scrollToPosition(1);
        Finger.tap(uncover(BizumFlow.until(() -> list(home).findViewHolderForAdapterPosition(1)).itemView, R.id.flSwipeRight));
        assertEquals("611111111 12.5 ACCP", send(BizumFlow.until(() -> shadowOf(home).getNextStartedActivity())));
    }

    /** Opens the detail of the home's top movement ("Entradas cine", no photo) by a tap on its row. */
    private static DetailMovementBizumFragment topDetail(DistributiveMainActivity home) throws Exception {
        Finger.tap(list(home).getChildAt(0).findViewById(R.id.clItemTransaction));
        DetailMovementBizumFragment detail = BizumFlow.until(() -> (DetailMovementBizumFragment) home.getSupportFragmentManager()
                .findFragmentByTag(DetailMovementBizumFragment.TAG));
        BizumFlow.until(() -> detail.getView() != null && detail.isResumed());
        return detail;
    }

    @Test
    public void aMovementWithoutPhotoShowsNoPhotoTitle() throws Exception {
        DistributiveMainActivity home = home();
        View detail = topDetail(home).getView();
        assertEquals("Entradas cine", ((TextView) detail.findViewById(R.id.tvConcept)).getText().toString());
        Finger.see(detail.findViewById(R.id.tvRef));
        assertFalse(detail.findViewById(R.id.tvImageTitle).isShown());
    }

    @Test
    public void theMenuIsBackAfterADetail() throws Exception {
        DistributiveMainActivity home = home();
        Finger.tap(topDetail(home).getView().findViewById(R.id.btnBack));
        BizumFlow.until(() -> home.getSupportFragmentManager().findFragmentByTag(DetailMovementBizumFragment.TAG) == null);
        Finger.tap(BizumFlow.until(() -> (View) home.findViewById(R.id.tvIconMenuPay)));
        assertEquals("PAGA", BizumFlow.until(() -> shadowOf(home).getNextStartedActivity()).getStringExtra("action"));
    }
}
