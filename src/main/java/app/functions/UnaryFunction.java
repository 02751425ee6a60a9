package app.functions;

import functional.Functional;

public interface UnaryFunction extends Functional {
    /**
     * The argument and the result are untyped Objects, so callers must cast the result.
     */
    Object invoke(Object obj);
}
