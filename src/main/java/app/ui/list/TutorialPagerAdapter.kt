/*
 * Each page is built on demand as a centered TextView that holds one string resource. That same
 * view is returned as the page key, so adding, matching and removing a page all use one object.
 */
package app.ui.list

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import ru.quavilio.skin_maker_for_mcpe.R

/** The tutorial's four pages: plain placeholder pages with a word each. */
class TutorialPagerAdapter : PagerAdapter() {

    private val pages = intArrayOf(
        R.string.rows_tutorial_page_1, R.string.rows_tutorial_page_2,
        R.string.rows_tutorial_page_3, R.string.rows_tutorial_page_4
    )

    override fun getCount() = pages.size

    /**
     * Identity comparison works because instantiateItem returns the added view itself as its key.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = TextView(container.context)
        page.setText(pages[position])
        page.gravity = Gravity.CENTER
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
