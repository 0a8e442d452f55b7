/*
 * Factory that gives each caller a new ElkLogger tagged by the source object.
 */
package com.sylatix.mcbp.utils.logs;

public class ElkLoggerFactory extends LoggerFactory {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Logger createLogger(final Object source) {
		return new ElkLogger(source);
	}
}
