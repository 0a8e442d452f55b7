package es.dalbevik.unicajamovil.remote.dto;

import es.dalbevik.unicajamovil.common.model.dto.NonNullTreeMap;

/**
 * Empty map used as a response.
 */
@SuppressWarnings("serial")
public final class FinalEmptyResponse extends NonNullTreeMap {
    //Only placeholder
}
