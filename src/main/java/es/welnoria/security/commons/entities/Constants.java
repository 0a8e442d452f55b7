package es.welnoria.security.commons.entities;

/**
 * Constants of the library.
 */
public final class Constants {

    /** Delay before the WebView's JS interfaces are probed again, in milliseconds. */
    public static final long DELAY_MS = 500L;

    private Constants() {
    }
}
