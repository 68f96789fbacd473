/*
 * Adapts the list of tab views passed in to a ViewPager, and the adapter keeps that list itself.
 * Each page object is the tab's root View itself, which is why isViewFromObject compares by
 * identity.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garvorix.guoxin.app.android.base.BaseTabView;

import java.util.List;

/**
 * Pages of a ViewPager made of BaseTabViews: each page is the tab's root view and its title is
 * the tab's title.
 */
public class ContentPagerAdapter extends PagerAdapter {
    private final List<? extends BaseTabView> tabViews;

    public ContentPagerAdapter(List<? extends BaseTabView> tabViews) {
        this.tabViews = tabViews;
    }

    @Override
    public int getCount() {
        return tabViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The root view may still be attached to another parent. It is detached first because
        // addView throws when the child already has a parent.
        View view = tabViews.get(position).getRootView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View that instantiateItem returned, so removing it undoes that add.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabViews.get(position).getTabTitle();
    }
}
