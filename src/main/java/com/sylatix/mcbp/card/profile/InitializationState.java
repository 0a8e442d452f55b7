package com.sylatix.mcbp.card.profile;

/**
 * The Enum InitializationState.
 *
 */
public enum InitializationState {

	/**
	 * Not initialized.
	 */
	UNINITIALIZED,
	/**
	 * Initialized.
	 */
	INITIALIZED
}
