package tasks

import callbacks.AdapterHolder
import components.AppComponents
import ru.quavilio.skin_maker_for_mcpe.model.BodyPart

/**
 * One filtering pass of the body-part list, run off the main thread by `TaskRunner(3, this)`:
 * keeps the parts of the type [mode]; the result goes to the list
 * through [callback] as `DispatchRunnable(this, 1, result)`. The adapter sets [callback] to null to
 * drop a pass that a newer one replaced.
 */
class PartFilterTask {
    @JvmField var components: AppComponents? = null
    @JvmField var parts: ArrayList<BodyPart> = ArrayList()
    @JvmField var mode: Int = -1
    @JvmField var callback: AdapterHolder? = null

    /**
     * Builds a new list and leaves parts unchanged; with no part of type mode the result is empty.
     */
    fun filter(): ArrayList<BodyPart> = parts.filterTo(ArrayList()) { it.type() == mode }
}
