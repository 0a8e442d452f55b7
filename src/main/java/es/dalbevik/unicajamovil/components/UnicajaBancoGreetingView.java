/*
 * A greeting header that inflates its own layout and changes its displayed greeting once
 * setGreeting supplies the greeting and the user name. The child views are looked up once in the
 * constructor and stay null if no LayoutInflater is available, which is why each setter checks
 * them. setGreetingViewChangeUser enables and shows the change-user button and forwards its clicks
 * to the given listener.
 */
package es.dalbevik.unicajamovil.components;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;

public class UnicajaBancoGreetingView extends RelativeLayout {
    private ViewSwitcher switcher = null;
    private AppCompatTextView greetingText = null;
    private AppCompatTextView userNameText = null;
    private AppCompatButton changeUserButton = null;

    public UnicajaBancoGreetingView(Context context) {
        this(context, null);
    }

    public UnicajaBancoGreetingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnicajaBancoGreetingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        LayoutInflater inflater = null;
        // The inflater is fetched as a system service and cast only after a type check, so a
        // context that returns something else leaves the view empty.
        Object systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (systemService instanceof LayoutInflater) {
            inflater = (LayoutInflater) systemService;
        }
        if (inflater != null) {
            inflater.inflate(R.layout.view_greeting, this, true);
            AppCompatTextView anonymousText = findViewById(R.id.anonymousGreetingText);
            if (anonymousText != null) {
                anonymousText.setLetterSpacing(0.07f);
            }

            switcher = findViewById(R.id.greetingTexts);
            greetingText = findViewById(R.id.greetingUserText);
            userNameText = findViewById(R.id.userNameText);
            changeUserButton = findViewById(R.id.changeUser);
        }
    }

    public final void setGreeting(String greeting, String userName) {
        if (greetingText != null) {
            greetingText.setText(greeting);
            // Shows the switcher's second child, but only when the greeting text view was found.
            switcher.setDisplayedChild(1);
        }
        if (userNameText != null) {
            userNameText.setText(userName);
        }
        if (changeUserButton != null) {
            // The change-user label is a format string resource filled in with the user name.
            changeUserButton.setText(String.format(getResources().getString(R.string.access_change_user), userName));
        }
        // The colour is applied only below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtils.applyColor(changeUserButton, R.color.verdeWelcomeText);
        }
    }

    public final void setGreetingViewChangeUser(OnChangeUserClickListener listener) {
        if (changeUserButton != null) {
            changeUserButton.setEnabled(true);
            changeUserButton.setVisibility(VISIBLE);

            changeUserButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is captured when the button is wired, and calling this method
                    // again replaces the click listener.
                    listener.onChangeUser();
                }

            });
        }
    }

    public interface OnChangeUserClickListener {
        void onChangeUser();
    }
}
