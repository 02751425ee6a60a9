/*
 * When invoked, ignores its argument and reapplies one set of insets: mode 0 sets the divider's
 * margins from dividerPaddings, any other mode the title layout's paddings from titlePaddings.
 */
package app.tabs

import expressions.ExpressionResolver
import extensions.ViewMargins
import model.TabsDiv
import widget.TabLayoutView

class TabLayoutBinder(
    private val tabLayout: TabLayoutView,
    private val div: TabsDiv,
    private val resolver: ExpressionResolver,
    private val mode: Int,
) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        when (this.mode) {
            0 -> ViewMargins.applyMargins(this.tabLayout.getDivider(), this.div.dividerPaddings, this.resolver)
            else -> ViewMargins.applyPaddings(this.tabLayout.getTitleLayout(), this.div.titlePaddings, this.resolver)
        }
    }
}
