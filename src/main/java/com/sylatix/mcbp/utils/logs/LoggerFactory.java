package com.sylatix.mcbp.utils.logs;

/**
 * <p>This class implements a factory that creates {@link com.sylatix.mcbp.utils.logs.Logger} instances.</p> 
 */
public abstract class LoggerFactory {

	/**
	 * Stays null until setInstance is called. Loggers already held in static fields keep whatever
	 * the factory gave them then.
	 */
	private static LoggerFactory instance = null;

	/**
	 * Returns the configured {@link LoggerFactory}, or a new {@link ElkLoggerFactory} when none is set.
	 *
	 * @return The {@link LoggerFactory} to use
	 */
	public static LoggerFactory getInstance() {
        if (instance != null) {
            return instance;
        }
        // The fallback factory is never stored, so each call returns a new one.
        return new ElkLoggerFactory();
    }

	/**
	 * Sets the {@link LoggerFactory} instance to use.
	 *
	 * @param instance The {@link LoggerFactory} instance to use 
	 */
	public static void setInstance(final LoggerFactory instance) {
		// Passing null brings back the default factory.
		LoggerFactory.instance = instance;
	}

	/**
	 * Creates a new {@link com.sylatix.mcbp.utils.logs.Logger} instance for the given source.
	 * 
	 * @param source The parent object for the new {@link com.sylatix.mcbp.utils.logs.Logger} instance
	 */
	abstract public Logger createLogger(final Object source);
}
