package app.core;

/**
 * Bit values 1 and 2 are independent, so a mask of 3 drops both the message and the cause.
 */
public final class AppException extends RuntimeException {

    // Bit 1 of the mask drops the message, bit 2 drops the cause.
    public AppException(String message, IllegalArgumentException cause, int defaultsMask) {
        super((defaultsMask & 1) != 0 ? null : message, (defaultsMask & 2) != 0 ? null : cause);
    }

    public AppException(String message, Throwable cause) {
        // Passes the message and cause on unchanged; either may be null.
        super(message, cause);
    }
}
