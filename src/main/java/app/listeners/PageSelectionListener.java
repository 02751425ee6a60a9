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
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i4) {
    }

    /**
     * A page index outside 0 to 3 leaves all four icons unselected.
     */
    @Override
    public final void onPageSelected(int i) {
        MainActivity mainActivity = this.activity;
        boolean z = true;
        ((AppCompatImageView) mainActivity.binding.content.tutorialScreen.dot1).setSelected(i == 0);
        ((AppCompatImageView) mainActivity.binding.content.tutorialScreen.dot2).setSelected(i == 1);
        ((AppCompatImageView) mainActivity.binding.content.tutorialScreen.dot3).setSelected(i == 2);
        AppCompatImageView appCompatImageView = (AppCompatImageView) mainActivity.binding.content.tutorialScreen.dot4;
        if (i != 3) {
            z = false;
        }
        appCompatImageView.setSelected(z);
    }
}
