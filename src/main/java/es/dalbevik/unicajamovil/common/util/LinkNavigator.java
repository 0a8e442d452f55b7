package es.dalbevik.unicajamovil.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import es.dalbevik.unicajamovil.common.views.activities.BrowserActivity;
import es.dalbevik.unicajamovil.core.services.model.Banner;

/**
 * Abre el enlace de un banner: en el navegador del dispositivo cuando su destino es "_blank", y en
 * el navegador interno en otro caso. Los enlaces relativos son de la web pública del banco.
 */
public final class LinkNavigator {

    private LinkNavigator() {
    }

    public static void open(Context context, Banner banner) {
        String link = banner.getLinkUrl();
        if (link == null || link.isEmpty()) {
            return;
        }
        if (!link.toLowerCase().startsWith("http")) {
            link = "https://www.bank.example" + link;
        }
        if ("_blank".equalsIgnoreCase(banner.getLinkTarget())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                AppLogger.logError("LinkNavigator", "open", "ActivityNotFoundException");
            }
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("urlArgument", link);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
