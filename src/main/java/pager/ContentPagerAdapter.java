package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garvorix.guoxin.app.android.base.BaseTabView;

import java.util.List;

/**
 * Pages a list of BaseTabView: each page is the tab's root view and its title is the tab title.
 */
public class ContentPagerAdapter extends PagerAdapter {

    private final List<? extends BaseTabView> views;

    public ContentPagerAdapter(List<? extends BaseTabView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position).getRootView();
        // A root still held by an earlier container is moved to this one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return views.get(position).getTabTitle();
    }
}
