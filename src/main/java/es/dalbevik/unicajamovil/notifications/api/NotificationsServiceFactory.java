/*
 * Returns a new NotificationsServiceImpl built on the given context each time it is called.
 */
package es.dalbevik.unicajamovil.notifications.api;

import android.content.Context;

public class NotificationsServiceFactory {

    public static NotificationsService create(Context context) {
        return new NotificationsServiceImpl(context);
    }
}
