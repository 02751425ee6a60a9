/*
 * Declares no methods; implementing it requires no code.
 */
package app.functions;

public interface Consumer {
}
