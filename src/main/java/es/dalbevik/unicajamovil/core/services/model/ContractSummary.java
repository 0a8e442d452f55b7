/*
 * Adds nothing to ResultCodeResponse; it only gives that response its own type.
 */
package es.dalbevik.unicajamovil.core.services.model;

import es.dalbevik.unicajamovil.movement.model.ResultCodeResponse;

public class ContractSummary extends ResultCodeResponse {
}
