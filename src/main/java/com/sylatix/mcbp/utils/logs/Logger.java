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
	void info2(final String msg);

	/**
	 * Logs a ERROR level message.
	 *
	 * @param msg The message to log
	 */
	void error2(final String msg);

	/**
	 * Logs a DEBUG level message.
	 *
	 * @param msg The message to log
	 */
	void debug2(final String msg);
}
