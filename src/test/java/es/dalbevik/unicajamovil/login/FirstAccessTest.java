package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.rd.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import es.unicajabanco.app.R;

/** The first login shows the first-access slides; skipping them goes on to the next step of the login. */
@RunWith(RobolectricTestRunner.class)
public class FirstAccessTest {

    @Test
    public void slidesShowAndSkipLeadsOn() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "12345678Z", "clave123");
        Intent slides = LoginScreens.awaitNext(access, FirstAccessActivity.class);

        FirstAccessActivity first = Robolectric.buildActivity(FirstAccessActivity.class, slides).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String[] titles = first.getResources().getStringArray(R.array.first_access_titles);
        assertEquals(titles.length, ((PageIndicatorView) first.findViewById(R.id.pageIndicatorView)).getCount());
        assertTrue(LoginScreens.awaitText(first, titles[0]));

        first.findViewById(R.id.fawfSaltar).performClick();
        assertNotNull("skipping the slides goes on with the login", LoginScreens.awaitNextActivity(first));
    }
}
