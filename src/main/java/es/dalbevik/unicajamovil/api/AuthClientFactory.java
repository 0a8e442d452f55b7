/*
 * Builds AuthClient instances backed by AuthClientImpl: create passes false as the flag, and
 * createWithFlag forwards the caller's value.
 */
package es.dalbevik.unicajamovil.api;

import android.content.Context;

public class AuthClientFactory {

  public static AuthClient create(Context context) {
    return new AuthClientImpl(context, false);
  }

  public static AuthClient createWithFlag(Context context, boolean flags) {
    return new AuthClientImpl(context, flags);
  }
}
