package es.dalbevik.unicajamovil.data.mapper.contract;

/**
 * Marker for mappers from an entity E to a model M.
 */

public interface Converter<E,M> {

}
