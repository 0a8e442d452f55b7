package es.dalbevik.unicajamovil;

/**
 * Both arrays are passed to the MPA configuration in initMpaSdk() on first initialization.
 */
public final class SecretKeys{
    /**
     * Llaves para enmascarar los datos
     */
    public static final long[] apiKeys = {
            0L,
            0L,
            0L,
            0L,
            0L,
            0L
    };

    /**
     * Certificados autorizados por CECA
     */
    public static final long[] sslPins = {
            5966693133476279435L,
            -6045572721762490042L,
            -8459826210721320709L
    };

}
