/*
 * Maps three Priority values to the integers 0–2 and back. Both lookups are static tables filled
 * once at class load, and an unmapped value makes either lookup throw.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import transport.Priority;
import util.ListHelper;

public abstract class PriorityMapping {
    public static final HashMap<Priority, Integer> valueByPriority;
    public static final SparseArray<Priority> priorityByValue;

    static {
        SparseArray<Priority> sparseArray = new SparseArray<>();
        priorityByValue = sparseArray;
        HashMap<Priority, Integer> hashMap = new HashMap<>();
        valueByPriority = hashMap;
        hashMap.put(Priority.DEFAULT, 0);
        hashMap.put(Priority.VERY_LOW, 1);
        hashMap.put(Priority.HIGHEST, 2);
        // The reverse table is built from the forward map, so the two always agree;
        // SparseArray.append handles keys arriving in any HashMap order.
        for (Priority priority : hashMap.keySet()) {
            sparseArray.append(hashMap.get(priority).intValue(), priority);
        }
    }

    public static int getPriorityValue(Priority priority) {
        Integer num = valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // Only DEFAULT, VERY_LOW and HIGHEST are mapped, so any other Priority, or null, throws
        // here.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority getPriority(int i) {
        Priority priority = priorityByValue.get(i);
        if (priority != null) {
            return priority;
        }
        // Only 0, 1 and 2 resolve; any other integer throws.
        throw new IllegalArgumentException(ListHelper.concat(i, "Unknown Priority for value "));
    }
}
