/*
 * Adds nothing to ResultCodeResponse; it only gives that response shape its own type.
 */
package es.dalbevik.unicajamovil.movement.model;

public class SimpleOkResponse extends ResultCodeResponse {
}
