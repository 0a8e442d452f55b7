package es.dalbevik.unicajamovil.remote.dto;

import es.dalbevik.unicajamovil.common.model.dto.NonNullTreeMap;

/**
 * Class that represents an empty map.
 */

@SuppressWarnings("serial")
public class EmptyRequest extends NonNullTreeMap {
	//Only placeholder
}
