/*
 * Two-value enum for whether the card store has been initialized.
 */
package com.sylatix.mcbp.lde;

enum InitState {
    UNINITIALIZED,
    INITIALIZED
}
