package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.activities.CookiesWebActivity;
import es.dalbevik.unicajamovil.core.views.activities.DeviceRootedActivity;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.core.views.activities.SplashActivity;
import es.dalbevik.unicajamovil.core.views.activities.biometric.BiometricWizardActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.AndroidKeyStoreStandIn;

/** Steps a user takes through the login screens, shared by the login tests. */
public final class LoginScreens {

    private LoginScreens() {
    }

    /**
     * The device key store and the bank stand-in (its state reloaded), and none of what an earlier
     * test left in the app's process-wide singletons (the preferences instance that holds the stored
     * user and the cookie choice, the session cookies): each test starts as a first run on a new device.
     */
    static void freshDevice() throws Exception {
        AndroidKeyStoreStandIn.install();
        BankServer.sharedForApp();
        MainSession.freshProcess();
    }

    /** From the launcher to the access screen, as a user starts the app on a new device. */
    public static AnonymousActivity openAccessScreen() throws Exception {
        freshDevice();
        return startApp();
    }

    /** From the launcher to the access screen, as a user starts the app. */
    static AnonymousActivity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        AnonymousActivity access = Robolectric.buildActivity(AnonymousActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // On a first run the access screen opens the cookie consent page first; the user comes back from it.
        // On a later run, on a host whose su answers as root (tests run as root), it opens the rooted-device warning once.
        Intent cookies = shadowOf(access).getNextStartedActivity();
        if (cookies != null && !CookiesWebActivity.class.getName().equals(cookies.getComponent().getClassName())
                && !DeviceRootedActivity.class.getName().equals(cookies.getComponent().getClassName())) {
            throw new AssertionError("unexpected screen " + cookies.getComponent());
        }
        return access;
    }

    /** A link opened from outside the app, as the system opens it: the screen its intent filter names, created (it hands the link on and finishes). */
    static SplashActivity openLink(Uri link) {
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertNotNull("an app screen opens " + link, target);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).create().get();
        assertTrue(splash.isFinishing());
        return splash;
    }

    /** Types user and password in the access form and taps the access button. */
    public static void logIn(AnonymousActivity access, String user, String password) {
        View page = access.findViewById(R.id.viewPager);
        ((TextInputLayout) page.findViewById(R.id.userWrapper)).getEditText().setText(user);
        ((TextInputLayout) page.findViewById(R.id.passWrapper)).getEditText().setText(password);
        Finger.tap(page.findViewById(R.id.btnIAFFAcceder));
    }

    /**
     * A user with two contracts logs in on a new device, skips the first-access slides, answers "not now"
     * to the biometric offer and taps the second contract in the list.
     */
    static ContratosActivity pickSecondContract(AnonymousActivity access) throws InterruptedException {
        return pickContract(access, 1);
    }

    /** The same, tapping the contract at that row of the list. */
    static ContratosActivity pickContract(AnonymousActivity access, int row) throws InterruptedException {
        logIn(access, "87654321X", "clave456");
        BiometricWizardActivity wizard = skipSlides(access);
        View notNow = wizard.findViewById(R.id.btnCancel);
        Finger.tap(notNow);
        return tapContract(awaitNext(wizard, ContratosActivity.class), row);
    }

    /** The contracts list the login opened: taps the contract at that row. */
    static ContratosActivity tapContract(Intent contracts, int row) {
        ContratosActivity list = Robolectric.buildActivity(ContratosActivity.class, contracts).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.contratos_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        Finger.tap(rows.findViewHolderForAdapterPosition(row).itemView);
        return list;
    }

    /** Types the password in the remembered user's form and taps its access button. */
    public static void logInAgain(AnonymousActivity access, String password) {
        View form = (View) access.findViewById(R.id.candadoAnimationView).getParent();
        assertTrue(form.isShown());
        ((TextInputLayout) form.findViewById(R.id.passWrapper)).getEditText().setText(password);
        Finger.tap(form.findViewById(R.id.btnIAMFAcceder));
    }

    /** After the first login on a phone with a fingerprint sensor: the slides, skipped, lead to the biometric offer. */
    public static BiometricWizardActivity skipSlides(AnonymousActivity access) throws InterruptedException {
        Intent slides = awaitNext(access, FirstAccessActivity.class);
        FirstAccessActivity first = Robolectric.buildActivity(FirstAccessActivity.class, slides).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(first.findViewById(R.id.fawfSaltar));
        Intent wizard = awaitNext(first, BiometricWizardActivity.class);
        BiometricWizardActivity offer = Robolectric.buildActivity(BiometricWizardActivity.class, wizard).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return offer;
    }

    /**
     * Runs the main looper until the condition holds (the app's calls run on background threads), up to
     * 40 s of wall time: the app's AsyncTasks share one serial executor with whatever background work
     * earlier tests of this JVM left queued.
     */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 40_000;
        for (int i = 0; i < 200 || System.currentTimeMillis() < deadline; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper until the activity starts another one. */
    public static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the activity starts the expected one: the intent that starts it. */
    public static Intent awaitNext(Activity activity, Class<? extends Activity> expected) throws InterruptedException {
        Intent next = awaitNextActivity(activity);
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the main looper until some view of the window, or of the dialog shown last, shows the text. */
    static boolean awaitText(Activity activity, String text) throws InterruptedException {
        return until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return shows(activity.getWindow().getDecorView(), text)
                    || dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
        });
    }

    /** The last fragment of that type the activity holds (also inside its fragments, as a navigation host's), or null. */
    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T> T fragment(FragmentManager manager, Class<T> type) {
        T found = null;
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) found = type.cast(f);
            else if (f.isAdded() && fragment(f.getChildFragmentManager(), type) != null) found = fragment(f.getChildFragmentManager(), type);
        }
        return found;
    }

    /** The first view of that type in the tree, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        return textView(view, text) != null;
    }

    /** The view of the window that shows the text, or null. */
    public static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
