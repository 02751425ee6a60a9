/*
 * Declares a one-argument function that maps one Object to another.
 */
package app.functions;

public interface UnaryFunction {
    Object invoke(Object obj);
}
