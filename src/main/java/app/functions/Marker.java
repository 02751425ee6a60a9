/*
 * Declares no methods, so implementing it adds no obligations.
 */
package app.functions;

public interface Marker {
}
