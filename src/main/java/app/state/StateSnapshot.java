/*
 * Pairs an item ID with an LruCache2. The one-argument constructor creates a new LruCache2(0).
 */
package app.state;

import cache.LruCache2;

public final class StateSnapshot {
    public final long itemId;
    public final LruCache2 scrollState;

    public StateSnapshot(long j) {
        this(j, new LruCache2(0));
    }

    public StateSnapshot(long j, LruCache2 scrollState) {
        this.itemId = j;
        this.scrollState = scrollState;
    }
}
