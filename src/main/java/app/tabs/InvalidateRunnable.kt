/*
 * When invoked, asks the listener to select the stored position.
 */
package app.tabs

class InvalidateRunnable(
    private val host: TabPageChangeListener,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        host.selectPosition(position)
    }
}
