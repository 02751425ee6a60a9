/*
 * Declares a two-argument function that takes and returns untyped Object values.
 */
package app.functions;

public interface BinaryFunction {
    Object invoke(Object obj, Object obj2);
}
