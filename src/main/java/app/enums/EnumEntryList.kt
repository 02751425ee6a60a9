/*
 * Presents a fixed array of enum constants as a read-only serializable list. Lookups trust each
 * constant's ordinal as its position, so contains and indexOf read one array slot instead of
 * scanning.
 */
package app.enums

import app.util.ListHelper
import java.io.Serializable

class EnumEntryList(val values: Array<out Enum<*>>) : AbstractList<Enum<*>>(), EnumEntries<Enum<*>>,
    Serializable {
    
    override val size: Int get() = values.size
    
    override fun contains(element: Enum<*>): Boolean {
        val ordinal = element.ordinal
        return values.getOrNull(ordinal) == element
    }
    
    override fun get(index: Int): Enum<*> {
        val length: Int = values.size
        if (index !in 0 until length) {
            throw IndexOutOfBoundsException(ListHelper.indexMessage(index, length, "index: ", ", size: "))
        }
        return values[index]
    }
    
    override fun indexOf(element: Enum<*>): Int {
        val ordinal = element.ordinal
        return if (values.getOrNull(ordinal) == element) ordinal else -1
    }
    
    override fun lastIndexOf(element: Enum<*>): Int {
        // indexOf checks only the slot at the element's ordinal, so the first and last index are
        // always the same answer.
        return indexOf(element)
    }
}
