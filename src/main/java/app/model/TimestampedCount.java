/*
 * A mutable pair of an integer count and a long timestamp.
 */
package app.model;

public final class TimestampedCount {
    public int count;
    public long timestamp;
}
