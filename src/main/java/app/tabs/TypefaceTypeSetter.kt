/*
 * Maps a FontWeight to a typeface type through FontWeights and applies it to one state of a tab
 * item view.
 */
package app.tabs

import fonts.FontWeights
import model.FontWeight
import tabview.TabItemView

class TypefaceTypeSetter(
    private val tabItemView: TabItemView,
    private val mode: Int,
) : (FontWeight) -> Unit {
    override operator fun invoke(divFontWeight: FontWeight) {
        // Mode 0 sets the inactive typeface, any other mode the active one.
        if (this.mode != 0) {
            val shared = FontWeights.toTypefaceType(divFontWeight)
            this.tabItemView.setActiveTypefaceType(shared)
            return
        }

        // Both branches convert the same way; only the setter differs.
        val shared = FontWeights.toTypefaceType(divFontWeight)
        this.tabItemView.setInactiveTypefaceType(shared)
    }
}
