/*
 * Keeps the four tutorial page dots in step with the ViewPager: when a page is selected, only the
 * dot at that index is marked selected. Scroll callbacks are ignored.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

public final class PageSelectionListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public PageSelectionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Each dot compares its own index with position, so positions outside 0–3 leave all four
        // dots unselected.
        MainActivity mainActivity = this.activity;
        mainActivity.binding.content.tutorialScreen.dot1.setSelected(position == 0);
        mainActivity.binding.content.tutorialScreen.dot2.setSelected(position == 1);
        mainActivity.binding.content.tutorialScreen.dot3.setSelected(position == 2);
        mainActivity.binding.content.tutorialScreen.dot4.setSelected(position == 3);
    }
}
