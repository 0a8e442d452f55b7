package es.dalbevik.unicajamovil.data.mapper.contract;

/**
 * Marker for mappers between a model M and an entity E.
 */

public interface ReverseConverter<M,E> {
}
