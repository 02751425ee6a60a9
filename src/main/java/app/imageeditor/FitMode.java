/*
 * Plain fit-mode constants with no fields or behavior.
 */
package app.imageeditor;

public enum FitMode {
	NONE, FIT_TO_SCREEN, FIT_IF_BIGGER;

	FitMode() {
	}
}
