/*
 * Extends the SPA web activity by styling its toolbar white with dark foreground and a back arrow.
 * The toolbar buttons post entries from getErrorMessages into the page's WebView; when there is no
 * message for back, it closes the activity instead.
 */
package es.dalbevik.unicajamovil.core.views.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.webview.SpaMessageHelper;
import es.dalbevik.unicajamovil.components.toolbar.NoOpToolbarHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

/**
 * SPA WebActivity with a ToolBar whose buttons send messages to the SPA
 */
public class SPANotificationsActivity extends SPAWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UnicajaBancoToolBar toolbar = super.getToolBar();

        // Initializing ToolBar
        if (toolbar != null) {

            toolbar.setNormalText("");
            toolbar.setNormalTintDrawables(true);
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(this,R.color.white));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(this,R.color.negro));
            toolbar.setNormalShowBack(true);
            // Back uses message 0, right-left uses message 2 and right-right uses message 3.
            // sendMessage skips null entries, and the right-hand buttons do nothing when the list
            // itself is null.
            toolbar.setNormalButtonsHandler(new NoOpToolbarHandler() {

                @Override
                public void onRightRightClick() {
                    if(SPANotificationsActivity.this.getErrorMessages()!=null){
                        sendMessage(SPANotificationsActivity.this.getErrorMessages().get(3));
                    }
                }

                @Override
                public void onBackClick() {
                    // Back posts message 0 only when it is present and non-empty. With no list, or
                    // a null or empty first entry, the activity finishes instead.
                    if(SPANotificationsActivity.this.getErrorMessages()!=null&&SPANotificationsActivity.this.getErrorMessages().get(0)!=null&&!SPANotificationsActivity.this.getErrorMessages().get(0).isEmpty()){
                        sendMessage(SPANotificationsActivity.this.getErrorMessages().get(0));
                    }else{
                        SPANotificationsActivity.this.finish();
                    }
                }

                @Override
                public void onRightLeftClick() {
                    if(SPANotificationsActivity.this.getErrorMessages()!=null){
                        sendMessage(SPANotificationsActivity.this.getErrorMessages().get(2));
                    }
                }


                private void sendMessage(String message){
                    if(message!=null){
                        // The WebView is looked up by id on every send rather than kept in a
                        // field.
                        SpaMessageHelper.sendSpaMessage((WebView) SPANotificationsActivity.this.findViewById(R.id.webView), message);
                    }
                }

            });


        }

    }

    @Override
    public void onBackPressed() {
        // The hardware back key always finishes, unlike the toolbar back button, which may message
        // the SPA instead.
        finish();
    }
}
