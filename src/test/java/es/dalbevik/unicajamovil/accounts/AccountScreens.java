package es.dalbevik.unicajamovil.accounts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountActivityFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountsPagerFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.MovementListFrg;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;
import es.unicajabanco.app.R;

/** The steps a user takes through the accounts section, shared by the accounts tests. */
public final class AccountScreens {

    private AccountScreens() {
    }

    /** A new app process (the view models kept across screens start empty) and a login. */
    static Movement logIn() throws Exception {
        for (String name : new String[]{"movementsViewModel", "itemListViewModel"}) {
            java.lang.reflect.Field field = ViewModelHolder.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(ViewModelHolder.getInstance(), null);
        }
        ComponentHolder.getInstance().clearComponent();
        return MainSession.login("12345678Z", "clave123");
    }

    /** The main screen, on its accounts tab. */
    public static ActivityController<MainActivity> openAccountsTab(Movement contract) {
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, MainSession.mainIntent(contract)).setup();
        idle();
        tap(((BottomNavigationView) main.get().findViewById(R.id.navigation)).findViewById(R.id.main_fav2_option));
        return main;
    }

    /**
     * A user's drag up on the carousel (it is taller than the phone's screen): it folds up by the distance, bringing
     * its lower part and the movements under it into view.
     */
    public static void foldCarousel(MainActivity main, int pixels) {
        carousel(main);
        View root = main.getWindow().getDecorView();
        View from = main.findViewById(R.id.accountsViewPager);
        int[] at = new int[2];
        from.getLocationInWindow(at);
        float x = root.getWidth() / 2f;
        float y = at[1] + 4;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE,
                    x, y - pixels * i / 20f, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1050, android.view.MotionEvent.ACTION_UP,
                x, y - pixels, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The account screen the last click started, run as the system starts it (the main screen goes behind). */
    public static AccountActivity follow(Activity from, ActivityController<MainActivity> main) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from).getNextStartedActivityForResult().intent;
        }
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        boolean fromMain = main != null && from == main.get();
        if (fromMain) {
            main.pause();
        }
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        if (fromMain) {
            main.stop();
        }
        idle();
        return account;
    }

    /** The fragment of the class that the account screen's navigation shows (dialogs of its screens too), once its view exists. */
    public static <F extends Fragment> F shown(AccountActivity account, Class<F> type) {
        return within(account.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment), type);
    }

    private static <F extends Fragment> F within(Fragment parent, Class<F> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            F found = type.isInstance(f) && f.getView() != null ? type.cast(f) : within(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static AccountsPagerFrg pager(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountActivityFrg) {
                Fragment list = ((AccountActivityFrg) f).getListFragment();
                if (list instanceof AccountsPagerFrg && list.getView() != null) {
                    return (AccountsPagerFrg) list;
                }
            }
        }
        return null;
    }

    static ViewPager carousel(MainActivity main) {
        return await(() -> {
            AccountsPagerFrg pager = pager(main);
            ViewPager vp = pager == null ? null : pager.getView().findViewById(R.id.accountsViewPager);
            return vp != null && vp.getAdapter() != null && vp.getChildCount() > 0 ? vp : null;
        });
    }

    /** The latest movements of the carousel's account, once they are shown. */
    public static RecyclerView movementRows(MainActivity main) {
        carousel(main);
        MovementListFrg list = await(() -> {
            Fragment f = pager(main).getChildFragmentManager().findFragmentByTag(MovementListFrg.class.getName());
            return f != null && f.getView() != null ? (MovementListFrg) f : null;
        });
        return await(() -> {
            RecyclerView rv = find(list.getView(), RecyclerView.class);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
    }

    /** The user scrolls the list to its end, page after page, until no new page comes. */
    static void scrollToEnd(RecyclerView rows) {
        for (int shown = 0; shown < rows.getAdapter().getItemCount(); ) {
            shown = rows.getAdapter().getItemCount();
            rows.scrollBy(0, 100000);
            long paged = System.currentTimeMillis() + 2000;
            await(() -> System.currentTimeMillis() > paged ? rows : null);
        }
    }

    /** The row of the list whose texts include one that starts with the given text. */
    static View row(RecyclerView rows, String start) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).stream().anyMatch(t -> t.startsWith(start))) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + start);
    }

    /** The bottom sheet the screen shows, and its rows. */
    static RecyclerView sheet(FragmentActivity screen) {
        ListBottomSheetDialogFragment<?, ?> sheet = await(() -> screen.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof ListBottomSheetDialogFragment)
                .map(f -> (ListBottomSheetDialogFragment<?, ?>) f).filter(f -> f.getDialog() != null)
                .findFirst().orElse(null));
        return await(() -> {
            RecyclerView rv = find(sheet.getDialog().getWindow().getDecorView(), RecyclerView.class);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
    }

    /** The first view, in the tree under v (v first), that passes the test; null when none does. */
    static View first(View v, Predicate<View> test) {
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <V extends View> V find(View v, Class<V> type) {
        return type.cast(first(v, type::isInstance));
    }

    /** The texts shown by the visible text views under the view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** A user's tap on the view (es.dalbevik.unicajamovil.Finger), and what it sets going. */
    static void tap(View view) {
        Finger.tap(view);
        idle();
    }

    /** A user's typing in the field: the text, and the moment until the next tap (the screen takes it in). */
    static void type(android.widget.EditText field, String text) {
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the supplier gives a value (the app's requests run on background threads). */
    public static <T> T await(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            // The app's clock moves on too, so the frames (layout) and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = condition.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("the screen never got there");
    }

    /** The row of a list under the view that shows the text. */
    static View item(View root, String text) {
        return first(root, v -> v.getParent() instanceof RecyclerView && texts(v).contains(text));
    }

    /** A tap on a row: on its first view that takes taps. */
    static void tapRow(View row) {
        View target = first(row, View::hasOnClickListeners);
        tap(target != null ? target : row);
    }
}
