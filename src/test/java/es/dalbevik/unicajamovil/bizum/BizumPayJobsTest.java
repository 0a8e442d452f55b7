package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.helpers.CropImageHelper;
import es.dalbevik.unicajamovil.bizum.ui.custom.CustomCropImageActivity;
import es.dalbevik.unicajamovil.bizum.ui.deeplinking.DeeplinkingAccessActivity;
import es.dalbevik.unicajamovil.bizum.ui.detailmovement.DetailMovementBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.paysummary.PaySummaryBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.FormSentMoneyFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.SendMoneyViewModel;
import es.dalbevik.unicajamovil.bizum.ui.qr.QRActivity;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.core.views.activities.SplashActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/** Bizum payments: donate, answer/return/repeat from a movement, its detail, my QR, crop a photo, enter by a link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class BizumPayJobsTest {

    /** Logs in as Ana (a Bizum user) and enters the Bizum home from the main screen's BIZUM-APP entry. */
    private static DistributiveMainActivity home() throws Exception {
        return home(() -> { });
    }

    /** The same, with the bank's state arranged (what others did before) after the login loaded it. */
    private static DistributiveMainActivity home(Runnable arrange) throws Exception {
        Movement contract = BizumFlow.login("12345678Z", "clave123", null);
        arrange.run();
        return Robolectric.buildActivity(DistributiveMainActivity.class, BizumFlow.openBizum(contract)).setup().get();
    }

    @Test
    public void myQrIsShownAndCountsDown() throws Exception {
        DistributiveMainActivity home = home();
        BizumFlow.swipeMenu(home);
        Finger.tap(home.findViewById(R.id.tvIconMenuLottery));
        Intent next = BizumFlow.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(QRActivity.class.getName(), next.getComponent().getClassName());
        QRActivity qr = Robolectric.buildActivity(QRActivity.class, next).setup().get();
        ImageView image = qr.findViewById(R.id.ivQR);
        BizumFlow.until(() -> image.getDrawable());
        TextView count = qr.findViewById(R.id.tvCountDown);
        // A minute of the phone's clock runs down, then the refresh at the minute resyncs it with the server's clock
        // (back above 14:00, as the server's clock ran only the real seconds since the QR, on a slow machine too).
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        BizumFlow.until(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return count.getText().toString().startsWith("14:");
        });
        // The screen stays open past the quarter of an hour: the bank gives a new QR, which counts down anew.
        String first = BizumFlow.bizumUser("12345678Z").get("qr").getAsString();
        ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
        BizumFlow.until(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !first.equals(BizumFlow.bizumUser("12345678Z").get("qr").getAsString());
        });
        assertFalse(qr.isFinishing());
        // the toolbar's back arrow leaves the screen
        Finger.tap(qr.findViewById(R.id.btnBack));
        assertTrue(qr.isFinishing());
    }

    @Test
    public void myQrCountsDownOnceAfterThePhoneIsTurnedAndStopsWhenClosed() throws Exception {
        DistributiveMainActivity home = home();
        BizumFlow.swipeMenu(home);
        Finger.tap(home.findViewById(R.id.tvIconMenuLottery));
        ActivityController<QRActivity> qr = Robolectric.buildActivity(QRActivity.class,
                BizumFlow.until(() -> shadowOf(home).getNextStartedActivity())).setup();
        BizumFlow.until(() -> ((ImageView) qr.get().findViewById(R.id.ivQR)).getDrawable());
        String first = BizumFlow.bizumUser("12345678Z").get("qr").getAsString();
        // the phone is turned: the screen shows the QR the bank gives it then, counting down by the second
        RuntimeEnvironment.setQualifiers("+land");
        qr.configurationChange().visible();
        BizumFlow.until(() -> !first.equals(BizumFlow.bizumUser("12345678Z").get("qr").getAsString()));
        settle();
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        // 35 seconds down from 15:00, give or take the second the server's clock ran
        assertTrue(((TextView) qr.get().findViewById(R.id.tvCountDown)).getText().toString().startsWith("14:2"));
        // closed, the screen asks the bank for no new QR when the quarter of an hour is out
        Finger.tap(qr.get().findViewById(R.id.btnBack));
        qr.pause().stop().destroy();
        String shown = BizumFlow.bizumUser("12345678Z").get("qr").getAsString();
        ShadowLooper.idleMainLooper(15 * 60 + 1, TimeUnit.SECONDS);
        settle();
        assertEquals(shown, BizumFlow.bizumUser("12345678Z").get("qr").getAsString());
    }

    /** Lets two seconds of the bank's answers reach the screen. */
    private static void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20))
            ShadowLooper.idleMainLooper();
    }

    @Test
    public void aCountryPrefixIsPickedFromItsList() throws Exception {
        DistributiveMainActivity home = home();
        Finger.tap(home.findViewById(R.id.rlButtonPay));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, BizumFlow.until(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        TextView prefix = BizumFlow.until(() -> (TextView) pay.findViewById(R.id.tvPrefix));
        assertEquals("+34", prefix.getText().toString());
        Finger.tap(prefix);
        RecyclerView rows = BizumFlow.until(() -> pay.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListBottomSheetDialogFragment && ((ListBottomSheetDialogFragment<?, ?>) f).getDialog() != null)
                .map(f -> (RecyclerView) ((ListBottomSheetDialogFragment<?, ?>) f).getDialog().findViewById(R.id.recyclerView))
                .filter(list -> list.getChildCount() > 1).findFirst().orElse(null));
        assertEquals("+(34) España", label(rows.getChildAt(0)));
        assertEquals("+(351) Portugal", label(rows.getChildAt(1)));
        Finger.tap(rows.getChildAt(1));
        BizumFlow.until(() -> "+351".contentEquals(prefix.getText()));
    }

    /** The text a list row shows. */
    private static String label(View row) {
        if (row instanceof TextView) return ((TextView) row).getText().toString();
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            String text = label(((ViewGroup) row).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }

    @Test
    public void aPhotoIsCroppedToASquare() throws Exception {
        MainSession.freshProcess();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(host.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "gallery.png");
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", picture);

        new CropImageHelper(host).startCropActivity(Uri.fromFile(picture), false);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        CustomCropImageActivity crop = Robolectric.buildActivity(CustomCropImageActivity.class, started.intent).setup().get();
        CropImageView view = crop.findViewById(R.id.customCropImageView);
        BizumFlow.until(() -> view.getDrawable());
        Finger.tap(crop.findViewById(R.id.btContinueCropBizum));
        BizumFlow.until(() -> crop.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri saved = shadowOf(crop).getResultIntent().getParcelableExtra("intent_key_bizum_uri");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        int side = Math.round(150 * host.getResources().getDisplayMetrics().density);
        assertEquals(side, size.outWidth);
        assertEquals(side, size.outHeight);
    }

    @Test
    public void aPsd2LinkOpensTheAppForTheThirdParty() throws Exception {
        MainSession.freshProcess();
        Uri link = Uri.parse("https://www.bank.example/es/app/acceso?catalog=psd2&response_type=code&scope=AIS&client_id=tpp-1"
                + "&tppname=Fintech&original-url=https://www.bank.example/oauth/authorize&app-name=fintech");
        Intent open = new Intent(Intent.ACTION_VIEW, link).putExtra("com.android.browser.application_id", "browser");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DeeplinkingAccessActivity.class.getName(), next.getComponent().getClassName());

        DeeplinkingAccessActivity access = Robolectric.buildActivity(DeeplinkingAccessActivity.class, next).setup().get();
        try {
            assertEquals(AnonymousActivity.class.getName(), shadowOf(access).getNextStartedActivity().getComponent().getClassName());
            assertTrue(access.isFinishing());
            assertTrue(TppRedirectManager.isTppActive());
            assertEquals(String.format(access.getString(R.string.tpp_message_2), "Fintech"), TppRedirectManager.getTppMessage(access));
        } finally {
            // The app keeps the third party's request for the process's life (the splash clears it): later tests log in without it.
            TppRedirectManager.setTppActive(false);
        }
    }

    /** Opens the detail of the home's movement with that concept, as a tap on its row does. */
    private static DetailMovementBizumFragment openDetail(DistributiveMainActivity home, String concept) throws Exception {
        RecyclerView list = home.findViewById(R.id.rvTransactions);
        View row = BizumFlow.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tvConcept);
                if (text != null && concept.contentEquals(text.getText())) return list.getChildAt(i);
            }
            list.scrollBy(0, list.getHeight() / 2);
            return null;
        });
        Finger.tap(row.findViewById(R.id.clItemTransaction));
        return BizumFlow.until(() -> (DetailMovementBizumFragment) home.getSupportFragmentManager()
                .findFragmentByTag(DetailMovementBizumFragment.TAG));
    }

    @Test
    public void aMovementShowsItsDetailAndPhoto() throws Exception {
        // Pedro sent Ana's dinner money with a photo of the receipt.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        JsonObject photo = new JsonObject();
        photo.addProperty("tipo", "OPE");
        photo.addProperty("dato", "IMG");
        photo.addProperty("id", "100000000001");
        photo.addProperty("data", Base64.getEncoder().encodeToString(png.toByteArray()));
        DistributiveMainActivity home = home(() -> {
            JsonObject bizum = BankServer.state().getAsJsonObject("bizum");
            bizum.getAsJsonArray("contents").add(photo);
            bizum.getAsJsonArray("operations").get(0).getAsJsonObject().addProperty("imagen", "100000000001");
        });
        DetailMovementBizumFragment detail = openDetail(home, "Cena");
        View view = detail.getView();
        assertEquals("100000000001", ((TextView) view.findViewById(R.id.tvRef)).getText().toString());
        assertEquals("PEDRO SANCHEZ MORA", ((TextView) view.findViewById(R.id.tvName)).getText().toString());
        ImageView image = view.findViewById(R.id.ivTransaction);
        BizumFlow.until(() -> image.getDrawable());
        Finger.see(view.findViewById(R.id.tvImageTitle));
        assertEquals("Foto adjunta", ((TextView) view.findViewById(R.id.tvImageTitle)).getText().toString());
        BizumFlow.seeTitle(view.findViewById(R.id.unicajaBancoToolBarFragment), "Detalle del movimiento");
        Finger.see(view.findViewById(R.id.btSingleAction)); // "Devolver", under the photo
    }

    @Test
    public void aReceivedPaymentIsReturnedFromItsDetail() throws Exception {
        DistributiveMainActivity home = home();
        DetailMovementBizumFragment detail = openDetail(home, "Cena");
        Finger.tap(detail.getView().findViewById(R.id.btSingleAction));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next).setup().get();
        EditText amount = pay.findViewById(R.id.etImportBizum);
        BizumFlow.until(() -> amount.getText().length() > 0);
        assertEquals("12,50", amount.getText().toString());
        RecyclerView recipients = pay.findViewById(R.id.rvContactsToSentMoney);
        BizumFlow.until(() -> recipients.getAdapter().getItemCount() == 1);
    }

    /** From the Bizum home's NGO button, the donation form once it has loaded the NGOs, with the list opened from its agenda. */
    private static PayActivity ngoList() throws Exception {
        DistributiveMainActivity home = home();
        Finger.tap(home.findViewById(R.id.tvIconMenuOng));
        Intent next = BizumFlow.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("enviar_dinero_ong", next.getStringExtra("action"));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next).setup().get();
        shadowOf(pay.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        // As a user sees it: the agenda is opened once the form has loaded the NGOs.
        BizumFlow.until(() -> {
            for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
                if (f instanceof FormSentMoneyFragment) {
                    List<?> loaded = ViewModelProviders.of(f).get(SendMoneyViewModel.class).getContactsState().getValue();
                    return loaded != null && loaded.size() == 2;
                }
            }
            return false;
        });
        Finger.tap(BizumFlow.until(() -> (View) pay.findViewById(R.id.ivAgenda)));
        RecyclerView ngos = BizumFlow.until(() -> (RecyclerView) pay.findViewById(R.id.rvContactsAgenda));
        BizumFlow.until(() -> ngos.getAdapter() != null && ngos.getAdapter().getItemCount() == 2);
        assertEquals("00001", ((TextView) ngos.getChildAt(0).findViewById(R.id.tvContactPhone)).getText().toString());
        return pay;
    }

    @Test
    public void aWrongNgoCodeIsToldInWords() throws Exception {
        DistributiveMainActivity home = home();
        Finger.tap(home.findViewById(R.id.ivIconMenuOng));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, BizumFlow.until(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        BizumFlow.until(() -> pay.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FormSentMoneyFragment)
                .map(f -> ViewModelProviders.of(f).get(SendMoneyViewModel.class).getContactsState().getValue())
                .anyMatch(loaded -> loaded != null && loaded.size() == 2));
        // no NGO of the bank's list has the code 99999
        BizumFlow.type(pay.findViewById(R.id.etAddBeneficiary), "99999");
        TextView error = pay.findViewById(R.id.tvMessageCodeOngError);
        BizumFlow.until(error::isShown);
        assertEquals(pay.getString(R.string.pay_form_ong_code_error), error.getText().toString());
        // the code stays readable in its box, which the error marks in red
        Finger.see(pay.findViewById(R.id.etAddBeneficiary));
    }

    /** The NGO on the form: 5 euros, a concept, the confirmation; the donation the bank made. */
    private static JsonObject donate(PayActivity pay) throws Exception {
        BizumFlow.until(() -> pay.findViewById(R.id.rvContactsToSentMoney) != null
                && ((RecyclerView) pay.findViewById(R.id.rvContactsToSentMoney)).getAdapter().getItemCount() == 1);
        assertFalse(Finger.seen(pay.findViewById(R.id.etAddBeneficiary))); // the code input gives way to it
        ((EditText) pay.findViewById(R.id.etImportBizum)).setText("5");
        BizumFlow.until(() -> Boolean.TRUE);
        BizumFlow.payFromForm(pay, "Navidad");
        JsonArray operations = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations");
        JsonObject donation = operations.get(operations.size() - 1).getAsJsonObject();
        assertEquals(5.0, donation.get("importe").getAsDouble(), 0);
        assertEquals("ACCP", donation.get("estado").getAsString());
        return donation;
    }

    @Test
    public void aDonationGoesToAnNgoOfTheListByItsCode() throws Exception {
        PayActivity pay = ngoList();
        // Back on the form, the NGO is added by its code.
        pay.onBackPressed();
        EditText code = BizumFlow.until(() -> (EditText) pay.findViewById(R.id.etAddBeneficiary));
        code.setText("00001");
        Finger.see(code);
        Finger.tap(pay.findViewById(R.id.tvAddBeneficiary));
        assertEquals("00001", donate(pay).get("beneficiario").getAsString());
    }

    @Test
    public void aDonationGoesToAnNgoPickedFromTheList() throws Exception {
        PayActivity pay = ngoList();
        RecyclerView ngos = pay.findViewById(R.id.rvContactsAgenda);
        // A tap on its row: the list gives the NGO back to the form.
        Finger.tap(ngos.getChildAt(0));
        BizumFlow.until(() -> pay.findViewById(R.id.rvContactsAgenda) == null);
        assertEquals("00001", donate(pay).get("beneficiario").getAsString());
    }

    @Test
    public void aReceivedRequestIsPaidFromItsDetail() throws Exception {
        DistributiveMainActivity home = home();
        DetailMovementBizumFragment detail = openDetail(home, "Entradas cine");
        Finger.tap(detail.getView().findViewById(R.id.btRight));
        // Under the signature limit: simulation, then payment, then the summary.
        BizumFlow.until(() -> home.getSupportFragmentManager().findFragmentByTag(PaySummaryBizumFragment.TAG));
        JsonObject request = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations").get(1).getAsJsonObject();
        assertEquals("100000000002", request.get("id").getAsString());
        assertEquals("ACCP", request.get("estado").getAsString());
    }

    @Test
    public void twoRecipientsAreOnTheFormAndTheSummaryLeadsBackToBizum() throws Exception {
        DistributiveMainActivity home = home();
        Finger.tap(home.findViewById(R.id.rlButtonPay));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, BizumFlow.until(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        shadowOf(pay.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        RecyclerView recipients = BizumFlow.until(() -> (RecyclerView) pay.findViewById(R.id.rvContactsToSentMoney));
        String[] numbers = {"611111111", "600000004"}, shown = {"+34-611 11 11 11", "+34-600 00 00 04"};
        for (int i = 0; i < numbers.length; i++) {
            int added = i + 1;
            ((EditText) pay.findViewById(R.id.etAddBeneficiary)).setText(numbers[i]);
            BizumFlow.until(() -> Boolean.TRUE);
            Finger.tap(pay.findViewById(R.id.tvAddBeneficiary));
            BizumFlow.until(() -> recipients.getChildCount() == added);
        }
        // both recipients on the form (numbers not in the phone's contacts), each with its number and its remove cross
        for (int i = 0; i < numbers.length; i++) {
            TextView number = recipients.getChildAt(i).findViewById(R.id.tvNamePhone);
            Finger.see(number);
            assertEquals(shown[i], number.getText().toString());
            Finger.see(recipients.getChildAt(i).findViewById(R.id.ivCross));
        }
        // 20 each, under the limit that asks for a signature: the concept, the confirmation, the summary
        ((EditText) pay.findViewById(R.id.etImportBizum)).setText("20");
        BizumFlow.until(() -> Boolean.TRUE);
        Fragment summary = BizumFlow.payFromForm(pay, "Cena");
        TextView back = BizumFlow.until(() -> summary.getView() == null ? null : (TextView) summary.getView().findViewById(R.id.btReturn));
        assertEquals("Volver a Bizum", back.getText().toString());
        // the button is read whole, its words inside it
        Finger.see(back);
        assertTrue(back.getHeight() >= back.getLayout().getHeight() + back.getCompoundPaddingTop() + back.getCompoundPaddingBottom());
        Finger.tap(back);
        assertTrue(pay.isFinishing());
    }
}
