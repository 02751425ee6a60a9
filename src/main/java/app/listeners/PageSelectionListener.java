package app.listeners;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

/**
 * Keeps the four tab icons in step with the selected pager page; exactly one of pages 0 to 3 is
 * marked selected.
 */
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

    /**
     * A page index outside 0 to 3 leaves all four icons unselected.
     */
    @Override
    public final void onPageSelected(int position) {
        MainActivity mainActivity = this.activity;
        boolean selected = true;
        mainActivity.binding.content.tutorialScreen.dot1.setSelected(position == 0);
        mainActivity.binding.content.tutorialScreen.dot2.setSelected(position == 1);
        mainActivity.binding.content.tutorialScreen.dot3.setSelected(position == 2);
        AppCompatImageView appCompatImageView = (AppCompatImageView) mainActivity.binding.content.tutorialScreen.dot4;
        if (position != 3) {
            selected = false;
        }
        appCompatImageView.setSelected(selected);
    }
}
