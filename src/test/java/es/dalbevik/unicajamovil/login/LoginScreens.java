package es.dalbevik.unicajamovil.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.CookiesWebActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.core.views.activities.SplashActivity;
import es.unicajabanco.app.R;

/** Steps a user takes through the login screens, shared by the login tests. */
final class LoginScreens {

    private LoginScreens() {
    }

    /**
     * Forgets what an earlier test left in the app's process-wide singletons (the preferences
     * instance that holds the stored user and the cookie choice, the session cookies), so each
     * test starts as a first run on a new device.
     */
    static void freshDevice() {
        MainSession.freshProcess();
    }

    /** From the launcher to the access screen, as a user starts the app. */
    static AnonymousActivity openAccessScreen() {
        freshDevice();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        AnonymousActivity access = Robolectric.buildActivity(AnonymousActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // On a first run the access screen opens the cookie consent page first; the user comes back from it.
        Intent cookies = shadowOf(access).getNextStartedActivity();
        if (cookies != null && !CookiesWebActivity.class.getName().equals(cookies.getComponent().getClassName())) {
            throw new AssertionError("unexpected screen " + cookies.getComponent());
        }
        return access;
    }

    /** Types user and password in the access form and taps the access button. */
    static void logIn(AnonymousActivity access, String user, String password) {
        View page = access.findViewById(R.id.viewPager);
        ((TextInputLayout) page.findViewById(R.id.userWrapper)).getEditText().setText(user);
        ((TextInputLayout) page.findViewById(R.id.passWrapper)).getEditText().setText(password);
        page.findViewById(R.id.btnIAFFAcceder).performClick();
    }

    /** Runs the main looper until the activity starts another one (the app's calls run on background threads). */
    static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        // Up to 40 s of wall time: the app's AsyncTasks share one serial executor with whatever
        // background work earlier tests of this JVM left queued.
        long deadline = System.currentTimeMillis() + 40_000;
        for (int i = 0; i < 200 || System.currentTimeMillis() < deadline; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /** Runs the main looper until some view of the window, or of the dialog shown last, shows the text. */
    static boolean awaitText(Activity activity, String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 40_000;
        for (int i = 0; i < 200 || System.currentTimeMillis() < deadline; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shows(activity.getWindow().getDecorView(), text)) return true;
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) return true;
            Thread.sleep(20);
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
