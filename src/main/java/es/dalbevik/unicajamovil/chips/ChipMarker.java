/*
 * Declares an empty interface with no methods, used only as a type marker.
 */
package es.dalbevik.unicajamovil.chips;

public interface ChipMarker {
}
