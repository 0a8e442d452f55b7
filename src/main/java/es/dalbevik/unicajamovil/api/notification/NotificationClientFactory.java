/*
 * Creates a new NotificationClientImpl on every call.
 */
package es.dalbevik.unicajamovil.api.notification;

import android.content.Context;

public class NotificationClientFactory {

  public static NotificationClient create(Context context) {
    return new NotificationClientImpl(context);
  }
}
