package app.fingerprint;

import androidx.fragment.app.FragmentActivity;

/**
 * An activity that exists only to host the fingerprint fragment; it closes with it.
 */
public class AuthHostActivity extends FragmentActivity {
}
