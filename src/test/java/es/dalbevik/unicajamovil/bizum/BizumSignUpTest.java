package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser.ActiveUserViewModel;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser.MenuSelectAvatarDialogFragment;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * Sign-up to Bizum from the main screen: read and accept the terms, confirm the data and pick an avatar, choose the
 * account, set the PIN (once with two that don't match), sign with coordinate and SMS key, then enter the Bizum home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class BizumSignUpTest {

    private OnboardingActivity onboarding;

    private Fragment shown() {
        return onboarding.getSupportFragmentManager().findFragmentById(R.id.flContentOnboarding);
    }

    private View avatarMenu() {
        Fragment menu = onboarding.getSupportFragmentManager().findFragmentByTag(MenuSelectAvatarDialogFragment.TAG);
        return menu == null ? null : menu.getView();
    }

    private Fragment after(Fragment previous) throws InterruptedException {
        return BizumFlow.until(() -> shown() != previous ? shown() : null);
    }

    /** Opens the sign-up, accepts the terms and waits until the data step has the user's accounts from the bank. */
    private Fragment dataStep() throws Exception {
        onboarding = Robolectric.buildActivity(OnboardingActivity.class,
                BizumFlow.openBizum(BizumFlow.login("87654321X", "clave456", "0001000002"))).setup().get();

        Fragment terms = BizumFlow.until(this::shown);
        BizumFlow.acceptTerms(terms);

        Fragment data = after(terms);
        View confirm = data.getView().findViewById(R.id.btPositive);
        BizumFlow.until(() -> onboarding.getViewModel().getUserQuery().getValue().getAccounts() != null && confirm.isEnabled());
        return data;
    }

    @Test
    public void aNewUserSignsUpAndEntersBizum() throws Exception {
        Fragment data = dataStep();
        View confirm = data.getView().findViewById(R.id.btPositive);
        // he opens the avatar menu: a touch at the centre of each control does its job (the arrows move the avatars, the
        // camera asks for its permission, the X closes the menu); opened again, he picks one of the app's avatars
        Finger.tap(data.getView().findViewById(R.id.ivEditImage));
        View menu = BizumFlow.until(this::avatarMenu);
        RecyclerView avatars = menu.findViewById(R.id.rvPredeterminateImages);
        BizumFlow.until(() -> avatars.getChildCount() > 0);
        LinearLayoutManager shown = (LinearLayoutManager) avatars.getLayoutManager();
        Finger.tap(menu.findViewById(R.id.ibRighttArrow));
        assertEquals(1, shown.findFirstCompletelyVisibleItemPosition());
        Finger.tap(menu.findViewById(R.id.ibLeftArrow));
        assertEquals(0, shown.findFirstCompletelyVisibleItemPosition());
        Finger.tap(menu.findViewById(R.id.ivCameraSelector));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(onboarding).getLastRequestedPermission().requestedPermissions);
        // the system's permission request is started as an activity of its own
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(onboarding).getNextStartedActivity().getAction());
        Finger.tap(menu.findViewById(R.id.ivCloseMenuAvatar));
        BizumFlow.until(() -> avatarMenu() == null);
        Finger.tap(data.getView().findViewById(R.id.ivEditImage));
        RecyclerView again = BizumFlow.until(this::avatarMenu).findViewById(R.id.rvPredeterminateImages);
        BizumFlow.until(() -> again.getChildCount() > 0);
        Finger.tap(again.getChildAt(0));
        Finger.tap(confirm);

        Fragment account = after(data);
        BizumFlow.chooseFirstAccount(account);

        Fragment pin = after(account);
        BizumFlow.awaitBankKey(pin, "rsaKeyData");
        EditText pin1 = pin.getView().findViewById(R.id.etNewPasswordBizum);
        EditText pin2 = pin.getView().findViewById(R.id.etRepeatNewPasswordBizum);
        View next = pin.getView().findViewById(R.id.btContinueBizum);
        pin1.setText("4321");
        pin2.setText("4312");
        assertFalse(next.isEnabled());
        pin2.setText("4321");
        assertTrue(next.isEnabled());
        Finger.tap(next);

        Fragment signature = after(pin);
        // as it opens, the screen asks the bank to send the SMS key again: he types the keys once that has answered
        BizumFlow.until(() -> ViewModelProviders.of(signature).get(ActiveUserViewModel.class).getRequestResult().getValue());
        String position = onboarding.getViewModel().getUserQuery().getValue().getSignature().getDetail().getDocument();
        String[] keys = BizumFlow.signatureKeys("87654321X", position);
        ((EditText) signature.getView().findViewById(R.id.etCoordinate)).setText(keys[0]);
        ((EditText) signature.getView().findViewById(R.id.etSecurityKey)).setText(keys[1]);
        BizumFlow.tapEnabled(signature.getView().findViewById(R.id.btnAuthorizeOperation));

        Fragment done = after(signature);
        Finger.tap(done.getView().findViewById(R.id.btLoginBizum));
        Intent home = BizumFlow.until(() -> shadowOf(onboarding).getNextStartedActivity());
        assertEquals(DistributiveMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("M", BizumFlow.bizumUser("87654321X").get("ind").getAsString());
        assertEquals("4321", BizumFlow.bizumUser("87654321X").get("pin").getAsString());
        // the avatar goes up to the bank after the activation has answered, while the success screen shows (read under
        // the lock the stand-in changes its state under)
        BizumFlow.until(() -> {
            synchronized (BankServer.state()) {
                return BankServer.state().getAsJsonObject("bizum").getAsJsonArray("contents").toString().contains("\"id\":\"600000002\"");
            }
        });
    }

    /** From Android 13 no app holds the storage permission; the terms still open in the viewer. */
    @Test
    public void theTermsOpenWithoutTheStoragePermission() throws Exception {
        onboarding = Robolectric.buildActivity(OnboardingActivity.class,
                BizumFlow.openBizum(BizumFlow.login("87654321X", "clave456", "0001000002"))).setup().get();
        Fragment terms = BizumFlow.until(this::shown);
        Finger.tap(terms.getView().findViewById(R.id.flDownloadPdfDocument));
        BizumFlow.until(() -> {
            for (Fragment f : onboarding.getSupportFragmentManager().getFragments()) {
                if (f instanceof PdfViewerFragment && f.getView() != null && f.getView().isShown()) return true;
            }
            return false;
        });
    }

    /** Back from the account step and on again; continue without choosing an account again keeps him there. */
    @Test
    public void theAccountIsChosenAgainAfterGoingBack() throws Exception {
        Fragment data = dataStep();
        Finger.tap(data.getView().findViewById(R.id.btPositive));
        Fragment account = after(data);
        RecyclerView accounts = account.getView().findViewById(R.id.rvSelectAccount);
        BizumFlow.until(() -> accounts.getChildCount() > 0);
        Finger.tap(accounts.getChildAt(0));
        Finger.tap(onboarding.getToolBar().findViewById(R.id.btnBack));
        Fragment back = after(account);
        Finger.tap(back.getView().findViewById(R.id.btPositive));
        Fragment again = after(back);
        RecyclerView rows = again.getView().findViewById(R.id.rvSelectAccount);
        BizumFlow.until(() -> rows.getChildCount() > 0);
        Finger.tap(again.getView().findViewById(R.id.btPositive));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(again, shown());
    }
}
