package app.provider;

import javax.inject.Provider;

/**
 * Provider of values of a given type.
 *
 * @param <T> The type to be provided
 */
public interface TypedProvider<T> extends Provider<T> { }
