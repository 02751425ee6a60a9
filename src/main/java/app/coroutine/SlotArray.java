/*
 * Holds two arrays of equal length, one for values and one for thread elements, both sized once at
 * construction; the context argument is not kept.
 */
package app.coroutine;

import contexts.ExecutionContext;
import coroutinecore.ThreadElement;

public final class SlotArray {
    public final Object[] slots;
    public final ThreadElement[] continuations;

    public SlotArray(int size, ExecutionContext context) {
        this.slots = new Object[size];
        this.continuations = new ThreadElement[size];
    }
}
