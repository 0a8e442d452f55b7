package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;

/** BizumViewModel's routing from the main screen's BIZUM-APP entry, by the user's state at the bank. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class BizumRoutingTest {

    private static Intent enter(String user, String password, String contract) throws Exception {
        return BizumFlow.openBizum(BizumFlow.login(user, password, contract));
    }

    @Test
    public void aBizumUserGoesToTheBizumHome() throws Exception {
        Intent next = enter("12345678Z", "clave123", null);
        assertEquals(DistributiveMainActivity.class.getName(), next.getComponent().getClassName());
        BizumUserQuery user = (BizumUserQuery) next.getSerializableExtra("intent_key_bizum_user_query");
        assertEquals("600000001", user.getPhone());
    }

    @Test
    public void anyoneElseGoesToTheSignUp() throws Exception {
        Intent next = enter("87654321X", "clave456", "0001000002");
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("intent_key_bizum_user_query"));
    }
}
