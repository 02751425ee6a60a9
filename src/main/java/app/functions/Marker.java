package app.functions;

import functional.Functional;

/**
 * Adds no methods to Functional; implementations are told apart only by type.
 */
public interface Marker extends Functional {
}
