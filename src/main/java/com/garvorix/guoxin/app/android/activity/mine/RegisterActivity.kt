/*
 * Runs a two-step sign-up: a captcha step, then a success step, both shown in one container and
 * switched by FragmentPager. The RegisterView methods let other code move to the next step, hide
 * the keyboard, and read or set a location and a success flag stored here. The title's right-hand
 * login link shows only on the captcha step. Backing out of the success step returns SUCCESS_CODE
 * to the caller.
 */
package com.garvorix.guoxin.app.android.activity.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds

import app.util.FragmentPager

import com.garvorix.guoxin.app.android.activity.mine.fragment.RegisterSuccessFragment2
import com.garvorix.guoxin.app.android.activity.mine.fragments.CaptchaFragment
import com.garvorix.guoxin.app.android.activity.mine.view.RegisterView
import com.garvorix.guoxin.app.android.view.TitleView
import com.garvorix.guoxin.app.android.rbase.BaseLayoutActivity

class RegisterActivity : BaseLayoutActivity(), RegisterView {
    private var imm: InputMethodManager? = null
    override fun getLayoutId(): Int = LayoutRes.activity_register
    private var currentFragment: Fragment? = null

    private var titleView: TitleView? = null
    private val fragmentList = mutableListOf<Fragment>()
    private var currentFragmentIndex = 0

    private var fragmentChangeManager: FragmentPager? = null
    override fun init(bundle: Bundle?) {
        imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        titleView = findViewById(ResourceIds.titleView)
        // Acts only while the captcha step is shown: it opens login and closes registration. On
        // the success step the click does nothing.
        titleView?.setRightClick {
            if (currentFragment is CaptchaFragment) {
                LoginActivity.startActivity(this)
                finish()
            }
        }?.setTextSize(15f)

        // The list order sets the step indices: 0 is the captcha step and 1 is the success step.
        fragmentList.add(CaptchaFragment.newInstance(0))
        fragmentList.add(RegisterSuccessFragment2())


        currentFragment = fragmentList[currentFragmentIndex]

        fragmentChangeManager =
            FragmentPager(supportFragmentManager, ResourceIds.flContent, fragmentList)
        // Showing step 0 also sets up the title bar, so the login text appears at once.
        setStep(0)

    }

    /**
     * Step must be a valid index into fragmentList. The index and the current fragment are kept in
     * sync here because next and onBackPressed rely on them.
     */
    private fun setStep(step: Int) {

        fragmentChangeManager!!.setCurrentItem(step)
        currentFragment = fragmentChangeManager!!.getFragment(step)
        currentFragmentIndex = step
        if (currentFragment is CaptchaFragment) {
            titleView!!.setRight1Text(resources.getString(StringIds.login))
        } else {
            titleView!!.setRight1Hide(View.GONE)
        }
    }

    override fun initPresenter() {

    }

    override fun hideKeyboard() {
        if (imm != null) {
            imm!!.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }
    }

    override fun next() {
        // With two steps, calling this from index 0 moves to 1. Calling it from index 1, the last
        // step, closes the screen instead.
        if (currentFragmentIndex < fragmentList.size - 1) {
            setStep(currentFragmentIndex + 1)
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        hideKeyboard()
        // The result is set before super.onBackPressed finishes the activity so the caller
        // receives it. From the captcha step no result is set.
        if (currentFragment is RegisterSuccessFragment2) {
            setResult(SUCCESS_CODE)
        }
        super.onBackPressed()
    }

    /**
     * Stays "CN" until setLocation is called.
     */
    private var mLocation: String = "CN"
    override fun getLocation() = mLocation
    override fun setLocation(location: String) { mLocation = location }


    private var registerSuccess = false
    override fun isRegisterSuccess() = registerSuccess
    override fun setRegisterSuccess(b: Boolean) { registerSuccess = b }

    companion object {
        private const val REQUEST_CODE = 0x01
        const val SUCCESS_CODE = 0x0B
        private fun provideIntent(context: Context): Intent {
            val intent = Intent(context, RegisterActivity::class.java)
            // A context that is not an Activity needs NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        @JvmStatic
        fun startActivityForResult(activity: Activity) {
            val intent = provideIntent(activity)
            // REQUEST_CODE tags this request, so the caller can match the SUCCESS_CODE result to
            // it.
            activity.startActivityForResult(intent, REQUEST_CODE)

        }
    }

}
