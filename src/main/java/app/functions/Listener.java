package app.functions;

import functional.Functional;

/**
 * Declares nothing beyond Functional; only the type itself distinguishes it.
 */
public interface Listener extends Functional {
}
