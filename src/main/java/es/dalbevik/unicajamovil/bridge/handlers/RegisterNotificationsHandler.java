/*
 * Handles "activateRegisterNotifications" messages for a CookieWebFragment host. handle parses a
 * JSON boolean array argument, keeps its first element and stores the message callback in a field.
 * render then uses that callback on the UI thread to set the biometric source type and opens
 * NotificationActivity to register or unregister. When registration is requested but Google Play
 * services are missing, it tells the web view that notifications are off and shows a result dialog
 * that closes itself. render reads the callback that handle stored, so handle must run first for
 * the same message.
 */
package es.dalbevik.unicajamovil.bridge.handlers;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.BiometricHelper;
import es.dalbevik.unicajamovil.common.views.ViewStateListener;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment;
import es.dalbevik.unicajamovil.common.views.fragments.ResultFragment;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.common.webview.SpaMessageHelper;
import es.dalbevik.unicajamovil.core.views.activities.NotificationActivity;

import java.util.List;

public class RegisterNotificationsHandler implements JsHandler<Boolean> {
    private static final String TAG = "g";

    /**
     * Supplies the web view for the fallback message; when it is null, that message is skipped.
     */
    private CookieWebFragment host = null;
    /**
     * The last non-empty callback seen. A message without a callback leaves the earlier value in
     * place, and render may rewrite it.
     */
    private String callBack;

    public RegisterNotificationsHandler(CookieWebFragment host){
        this.host = host;
    }

    @Override
    public Boolean handle(JsMessage outputJsMessage) {
        Boolean result = null;
        if ("activateRegisterNotifications".equals(outputJsMessage.getType())) {
            try {
                Gson gson = new GsonBuilder().create();
                // Example: "[false]" yields false, which means unregister; "[]" leaves result
                // null, so render does nothing.
                List myRegisterObject = gson.fromJson(outputJsMessage.getArg(), new TypeToken<List<Boolean>>() {}.getType());
                if (myRegisterObject != null && !myRegisterObject.isEmpty()) {
                    Boolean register = (Boolean) myRegisterObject.get(0);
                    result = register ? true : false;
                }
                // The callback is stored whenever the JSON parsed, even when the array was empty.
                if(outputJsMessage.getCallBack()!=null && !outputJsMessage.getCallBack().isEmpty()){
                    callBack = outputJsMessage.getCallBack();
                }
            } catch (JsonSyntaxException e) {
                AppLogger.logError(TAG, "processPostMessage", "JsonSyntaxException");
            }
        }
        return result;
    }

    @Override
    public boolean render(final BaseActivity activity, final Boolean outputTransformedMessage) {

        boolean handled = false;

        if (activity != null && outputTransformedMessage!=null) {
            handled = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: a callback "/x/mis-tarjetas-virtuales" selects source type 0 and is
                    // replaced by the virtual card request path. That path does not contain the
                    // marker, so a later render with no new callback picks type 1.
                    if(callBack != null && callBack.contains("mis-tarjetas-virtuales")){
                        BiometricHelper.setSourceType(0);
                        callBack = "/tarjetas/solicitar-tarjeta-virtual/tarjeta-asociada";
                    }else{
                        BiometricHelper.setSourceType(1);
                    }

                    // true means register and false means unregister. The unregister branch passes
                    // no callback and sets notification_activity_type_param to 1.
                    if(outputTransformedMessage) {
                        if (SecurityKeyManager.isGooglePlayServicesAvailable(activity)) {
                            Intent myAreaTab;
                            myAreaTab = new Intent(activity, NotificationActivity.class);
                            myAreaTab.putExtra("fromMyArea", true);
                            if(callBack!=null && !callBack.isEmpty()) {
                                myAreaTab.putExtra("callBack", callBack);
                            }
                            // Request code 200 lets the activity match NotificationActivity's
                            // result in onActivityResult.
                            activity.startActivityForResult(myAreaTab, 200);
                        } else {
                            if(host!=null && host.getWebView()!=null) {
                                // The web side receives this message type exactly as spelled here.
                                SpaMessageHelper.sendSpaMessage(host.getWebView(), "updateRegisterNotifitacionsType",
                                        SpaMessageHelper.SpaMode.N.toString(), activity);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("RESULT_RESOURCE_ID", R.raw.notifications_not_aviable_message);
                            final ResultFragment resultFragment = (ResultFragment) Fragment.instantiate(activity,
                                    ResultFragment.class.getName(), bundle);
                            // The listener closes the dialog as soon as it is shown.
                            resultFragment.setListener(new ViewStateListener() {
                                @Override
                                public void onShow() {
                                    resultFragment.dismiss();
                                }

                                @Override
                                public void onHide() {
                                }

                                @Override
                                public void onReset() {
                                }

                            });
                            resultFragment.show(activity.getSupportFragmentManager(), null);
                        }
                    }else{
                        Intent myAreaTab;
                        myAreaTab = new Intent(activity, NotificationActivity.class);
                        myAreaTab.putExtra("fromMyArea", true);
                        myAreaTab.putExtra("notification_activity_type_param", 1);
                        activity.startActivityForResult(myAreaTab, 200);
                    }
                }
            });
        }
        return handled;
    }

    @Override
    public String getType() {
        return "activateRegisterNotifications";
    }
}
