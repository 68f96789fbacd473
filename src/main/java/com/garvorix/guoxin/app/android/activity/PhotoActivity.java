/*
 * Shows a swipeable set of images, given as URL strings, with a title that reads "position/total".
 * startActivity puts the list and a start index into the intent. initView reads them back, clamps
 * a negative index to 0, and hands both to setAdapter, which builds a PhotoAdapter that inflates
 * one page per URL and loads its image through ImageUtils. Page changes rewrite the title from
 * mImageCount. A click on the pager or on any page's root view finishes the activity.
 */
package com.garvorix.guoxin.app.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

public class PhotoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private int mImageCount;
    private TitleView titleView;
    private Context mContext;

    /**
     * The cast means data must be an ArrayList instance; any other List implementation throws
     * ClassCastException here before the intent is built.
     */
    public static void startActivity(Context mContext, List<String> data, int index) {
        Intent intent = new Intent(mContext, PhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imgurls", (ArrayList<String>) data);
        bundle.putInt("index", index);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {

        // PhotoAdapter inflates pages with mContext, so this assignment has to happen before the
        // pager asks for its first item.
        mContext = this;
        return LayoutRes.yj_activity_phote;
    }

    @Override
    protected void initListener() {


    }


    @Override
    protected void initData() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initView() {
        setContentView(LayoutRes.yj_activity_phote);
        View.inflate(this, LayoutRes.yj_activity_phote, null);
        titleView = findViewById(ResourceIds.titleView);
        mViewPager = (ViewPager) findViewById(ResourceIds.vp_photo);
        mViewPager.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);

        //获取intent过来的集合数据
        List<String> imgurls = getIntent().getStringArrayListExtra("imgurls");
        //获取intent过来的下标数据
        int index = getIntent().getIntExtra("index", 0);
        // Only negative indexes are corrected; for example, -1 becomes 0, so with three URLs the
        // title starts as "1/3".
        if (index < 0) {
            index = 0;
        }

        //设置到view
        titleView.setTitle(getTitle() + " " + (index + 1) + "/" + imgurls.size());

        //设置当前下标数据，并且开始加载imgurls的数据
        setAdapter(imgurls, index);
    }


    @Override
    public void onClick(View v) {

        finish();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPix) {

    }

    @Override
    public void onPageSelected(int position) {

        titleView.setTitle(getTitle() + " " + (position + 1) + "/" + mImageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * mImageCount must be set before the direct onPageSelected call, or the first title would show
     * the old count. For example, five URLs with index 2 give the title "3/5". Calling
     * onPageSelected directly sets the title for the starting page whether or not the pager
     * reports a change itself.
     */
    public void setAdapter(List<String> infos, int index) {

        PhotoAdapter photoAdapter = new PhotoAdapter();
        photoAdapter.addInfos(infos);
        mViewPager.setAdapter(photoAdapter);
        mViewPager.setCurrentItem(index);
        mImageCount = infos.size();
        onPageSelected(index);
    }


    /**
     * Keeps the caller's list by reference and creates one fresh page per instantiateItem call,
     * with no view reuse; getCount reads the list size, so addInfos must run before the adapter is
     * attached.
     */
    private class PhotoAdapter extends PagerAdapter {
        public List<String> images = null;

        public void addInfos(List<String> infos) {

            images = infos;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the page's root view as its key, so a page matches its key
            // only when they are the same object.
            return view == object;
        }

        @Override
        public int getCount() {

            return images.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);
        }


        @Override
        public Object instantiateItem(View container, int position) {

            // Each page gets a new holder and a newly inflated layout, and its progress text is
            // reset to "0%" before the image load starts, with DrawableRes.default_img passed as
            // the fallback image.
            ImageItemHolder imageItemHolder = new ImageItemHolder(images.get(position), View.inflate(mContext, LayoutRes.yj_pop_photo, null));
            ((ViewPager) container).addView(imageItemHolder.rootView);
            imageItemHolder.tv_photo.setText("0%");
            ImageUtils.loadCenterCrop(imageItemHolder.iv_photo, imageItemHolder.url, DrawableRes.default_img);
            return imageItemHolder.rootView;
        }
    }

    /**
     * Binds one URL to its inflated page views and registers the activity as the page's click
     * listener, so tapping any page calls finish.
     */
    private class ImageItemHolder {

        public String url;


        public View rootView;

        public ImageView iv_photo;

        public TextView tv_photo;

        public ImageItemHolder(String url, View rootView) {
            this.url = url;
            this.rootView = rootView;
            this.rootView.setOnClickListener(PhotoActivity.this);
            iv_photo = (ImageView) this.rootView.findViewById(ResourceIds.iv_photo);
            tv_photo = (TextView) this.rootView.findViewById(ResourceIds.tv_photo_pro);
        }

    }

}
