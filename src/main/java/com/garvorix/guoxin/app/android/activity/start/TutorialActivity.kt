/*
 * The adapter turns each splash image id into one full-screen page. The page listener shows the
 * start button on the last page. Tapping the button clears the first-start flag and opens the main
 * window.
 */
package com.garvorix.guoxin.app.android.activity.start

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ids.LayoutRes
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.configs.SettingConfig
import org.koin.android.ext.android.inject

/**
 * The first-start guide: the splash pages in the user's language, then the main window. Leaving it
 * ends the first start.
 */
class TutorialActivity : AppCompatActivity() {
    private val appConfig: AppConfigProvider by inject()
    private val deviceConfig: DeviceConfig by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_tutorial)
        // These are the same image ids StartActivity draws from; language 0 is used when none is
        // saved.
        val pages = appConfig.splashScreenImage(SettingConfig.getInstance().language ?: 0)
        val start = findViewById<View>(ResourceIds.start)
        val pager = findViewById<ViewPager>(ResourceIds.guide_viewpager)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            // The key that instantiateItem returns is the ImageView itself, so a page view matches
            // only its own key.
            override fun isViewFromObject(view: View, obj: Any) = view == obj
            // Each position gets a new ImageView, added to the container here. destroyItem removes
            // it again, so pages are never reused.
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                ImageView(container.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageResource(pages[position])
                    container.addView(this)
                }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
                container.removeView(obj as View)
        }
        // The start button shows on the last page only.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // For example, with 3 pages the button shows only at position 2. Visibility
                // changes only on a page change, so before the first swipe the button keeps the
                // visibility set in the layout.
                start.visibility = if (position == pages.size - 1) View.VISIBLE else View.GONE
            }
        })
        start.setOnClickListener {
            // StartActivity reads this flag and asks for consent only while it is true.
            deviceConfig.isFirstStart = false
            MainActivity.open(this)
            // Finishing keeps the guide out of the back stack.
            finish()
        }
    }
}
