package com.sylatix.mcbp.utils.logs;

/**
 * Logging interface whose instances come from LoggerFactory.
 */
public interface Logger {

	/**
	 * Logs a INFO level message.
	 *
	 * @param msg The message to log
	 */
	void info(final String msg);

	/**
	 * Logs a ERROR level message.
	 *
	 * @param msg The message to log
	 */
	void error(final String msg);

	/**
	 * Logs a DEBUG level message.
	 *
	 * @param msg The message to log
	 */
	void debug(final String msg);
}
