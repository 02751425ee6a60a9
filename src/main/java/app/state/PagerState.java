/*
 * An immutable wrapper around one page index. Two instances are equal exactly when their indices
 * match.
 */
package app.state;

import text.MessageFormatter;

public final class PagerState implements CrashConfig {
    public final int currentPageIndex;

    public PagerState(int i) {
        this.currentPageIndex = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PagerState)) {
            return false;
        }
        return this.currentPageIndex == ((PagerState) obj).currentPageIndex;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is the index itself, so page 4 hashes to 4.
        return this.currentPageIndex;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("PagerState(currentPageIndex=");
        return MessageFormatter.appendAndBuild(sb, this.currentPageIndex, ')');
    }
}
