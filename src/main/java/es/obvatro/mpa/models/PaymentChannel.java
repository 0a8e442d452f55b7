/*
 * Picks which default-card slot BaseCard checks or enables; NONE picks neither.
 */
package es.obvatro.mpa.models;

public enum PaymentChannel {
    NONE, CONTACTLESS, REMOTE
}
