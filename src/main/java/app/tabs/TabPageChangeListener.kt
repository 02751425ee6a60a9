/*
 * Keeps the tab layout bound to the TabsDiv item of the selected page: each new selection unbinds
 * the previous item's div and binds the new one, and selectedPosition records which item is bound.
 */
package app.tabs

import binders.BindingContext
import com.google.android.gms.internal.ads.PF
import core.DivContext
import core.TrackingCallback
import model.TabItem
import model.TabsDiv
import pager.ViewPagerListener
import widget.TabLayoutView

/**
 * This listener synchronizes tab selection with pager page selection.
 */
class TabPageChangeListener(
    val divView: DivContext,
    val bindingContext: BindingContext,
    val viewPager: PF,
    val tabLayout: TabLayoutView,
    var div: TabsDiv,
) : ViewPagerListener {
    /**
     * -1 means nothing is bound yet, so the first selection skips the unbind step.
     */
    var selectedPosition: Int = -1

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) = Unit
    override fun onPageSelected(position: Int) = this.selectPosition(position)
    override fun onPageScrollStateChanged(state: Int) = Unit

    fun selectPosition(position: Int) {
        // Selecting the bound position again does nothing, so repeated callbacks never rebind.
        if (position == selectedPosition) {
            return
        }

        val bb = this.divView.view

        if (this.selectedPosition != -1) {
            val virtualDiv = (this.div.items[this.selectedPosition] as TabItem).div
            PF.f(this.divView, this.tabLayout, virtualDiv, TrackingCallback(this.viewPager, 0, this.divView))
            bb.unbindView(this.tabLayout)
        }

        val tab = this.div.items[position] as TabItem
        this.viewPager.d(this.divView, this.tabLayout, tab.div)
        bb.bindView(tab.div, this.tabLayout)
        this.selectedPosition = position
    }
}
