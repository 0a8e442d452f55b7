/*
 * Shows a push-notification screen built from the intent that started the activity or was
 * delivered to it again. handleIntent runs from both onCreate and onNewIntent. It takes a
 * PushMessage from the "content" extra and passes all extras to loadExtras. It then either
 * inflates the layout and calls initViewModels, or records an exception and finishes. Subclasses
 * supply the layout and extend loadExtras and initViewModels.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.core.directaccess.PushMessage;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

import java.io.Serializable;
import java.util.TreeMap;

public class ShowNotificationActivity extends BaseActivity {

    protected PushMessage notification = null;
    protected TreeMap<String, String> dataMap = null;
    protected ViewDataBinding binding = null;

    private void handleIntent(Intent intent) {
        if (intent != null) {
            Serializable object = intent.getSerializableExtra("content");
            // A missing or differently typed "content" extra leaves the field unchanged, so on
            // onNewIntent the previous message stays in use.
            if (object instanceof PushMessage) {
                notification = (PushMessage) object;
            }

            Bundle extras = intent.getExtras();
            if (extras != null) {
                loadExtras(extras);
            }
        }

        if(notification != null) {
            // The layout comes from getLayoutId(), which subclasses can override.
            binding = DataBindingUtil.setContentView(this, getLayoutId());
            initViewModels();
        } else {
            // The exception records the intent's data string, and the screen closes without
            // showing anything.
            FirebaseCrashlytics.getInstance().recordException(
                    new Exception("No se pudo generar la notificaci\u00f3n. El mensaje recibido no es correcto: "+intent.getDataString()));
            finish();
        }
    }

    protected void initViewModels () {
        if(notification != null) {
            showNotification(notification);
        }
    }
    
    protected void loadExtras (Bundle extrasBundle) {

        //Incluir datos que necesite la vista.
        if(extrasBundle != null) {
            // Only creates an empty map; the bundle's values are not copied here, so subclasses
            // fill dataMap themselves.
            dataMap = new TreeMap<>();
        }
    }

    @Override
    public void finish() {
        // When this is the only activity in its task, AnonymousActivity is started so that closing
        // does not leave the app.
        if (isTaskRoot()) {
            Intent startIntent = new Intent(this, AnonymousActivity.class);
            startActivity(startIntent);
        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
    
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
