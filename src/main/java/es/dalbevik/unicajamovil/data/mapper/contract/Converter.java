package es.dalbevik.unicajamovil.data.mapper.contract;

/**
 * Marker for mappers from an entity E to a model M.
 * A mapper writes its conversion under one of the two names; the other name calls it.
 */

public interface Converter<E,M> {

    default M map(E input) {
        return convert(input);
    }

    default M convert(E input) {
        return map(input);
    }
}
