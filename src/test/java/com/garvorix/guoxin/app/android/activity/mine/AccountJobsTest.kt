package com.garvorix.guoxin.app.android.activity.mine

import android.app.Activity
import android.widget.Spinner
import android.widget.EditText
import android.widget.CheckBox
import android.graphics.Bitmap
import android.content.Intent
import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.nextStarted
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.bean.UserBean
import app.session.UserSessionState
import com.garvorix.guoxin.app.android.view.RCommonTabLayout
import com.garvorix.guoxin.app.android.view.SuperEditText
import app.util.StringResolver
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The account jobs from the main window's Mine tab, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val standIn = StandInStart()
    private val server get() = standIn.server

    @After
    fun tearDown() {
        // Logged out for the next test; a read after the user changed drops the session's cached state.
        UserBean.clear()
        UserSessionState.getKycInfo()
        standIn.stop()
        stopKoin()
    }

    /** The main window as the start flow opens it, on the Mine tab. */
    private fun mineTab(): ActivityController<MainActivity> {
        val controller = standIn.launch(MainActivity::class.java, standIn.startToNextScreen())
        val main = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<RCommonTabLayout>(ResourceIds.tl_main_menu).getChildAt(4).performClick()
        assertEquals(4, main.findViewById<RCommonTabLayout>(ResourceIds.tl_main_menu).currentIndex)
        seen(main, main.getString(StringIds.user_account_manager))
        return controller
    }

    /** Opens the screen [from] started last, over [from] (paused until [closed]). */
    @Suppress("UNCHECKED_CAST")
    private fun opened(from: ActivityController<*>, cls: Class<out Activity>): ActivityController<FragmentActivity> {
        val intent = nextStarted(from.get())
        assertEquals(cls.name, intent.component!!.className)
        from.pause()
        return standIn.launch(cls as Class<FragmentActivity>, intent)
    }

    private val ActivityController<FragmentActivity>.page: View
        get() = get().supportFragmentManager.fragments.last { it.isVisible && it.view != null }.requireView()

    /** [screen] closes and [under] comes back to the front. */
    private fun closed(screen: Activity, under: ActivityController<*>) {
        pumpUntil("${screen.javaClass.simpleName} to close") { screen.isFinishing }
        under.resume()
    }

    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown) out += view.text.toString()
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }

    private fun seen(activity: Activity, text: String) {
        val end = System.currentTimeMillis() + 20_000
        pumpUntil("\"$text\" on ${activity.javaClass.simpleName}: ${texts(activity.window.decorView)}") {
            texts(activity.window.decorView).any { text in it } || System.currentTimeMillis() > end
        }
        assertTrue("\"$text\" on ${activity.javaClass.simpleName}: ${texts(activity.window.decorView)} " +
            ShadowToast.shownToastCount() + " " + ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text, texts(activity.window.decorView).any { text in it })
    }

    /** Clicks the innermost shown Compose node with a click action whose texts hold [label]. */
    private fun click(activity: Activity, label: String) {
        fun find(node: SemanticsNode): SemanticsNode? {
            node.children.forEach { child -> find(child)?.let { return it } }
            val own = mutableListOf<String>().also { collect(node, it) }
            return node.takeIf { it.config.contains(SemanticsActions.OnClick) && own.any { label in it } }
        }
        fun find(view: View): SemanticsNode? = if (!view.isShown) null
            else (view as? ViewRootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        seen(activity, label)
        fun p(x: SemanticsNode, i: String): String = i + x.config + "\n" + x.children.joinToString("") { p(it, "$i  ") }
        fun dump(view: View, d: String = "") {
            println(d + view.javaClass.simpleName + " shown=" + view.isShown)
            if (view is ViewRootForTest) println(p(view.semanticsOwner.unmergedRootSemanticsNode, d))
            if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$d ")
        }
        if (find(activity.window.decorView) == null) dump(activity.window.decorView)
        find(activity.window.decorView)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun View.type(id: Int, text: String) = findViewById<SuperEditText>(id).setTextValue(text)

    @Test
    fun passwordLoginFromMineSticksAndShowsTheTradersAccountAndMoney() {
        server.createTrader("13800000001", "secret88", 5000.0)
        val mine = mineTab()
        val main = mine.get()
        click(main, main.getString(StringIds.login))
        val login = opened(mine, LoginActivity::class.java)
        val page = login.page
        page.type(ResourceIds.phone, "13800000001")
        page.type(ResourceIds.password, "secret88")
        page.findViewById<View>(ResourceIds.login).performClick()
        closed(login.get(), mine)
        assertTrue(UserBean.isLogin())
        seen(main, "user0001")
        seen(main, "5,000.00")
        assertTrue(UserBean.isLogin())
    }

    /** Answers the photo sheet's camera, then the crop screen, with a picture, as the device's camera would. */
    private fun takePhoto(host: Activity) {
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.btn_open_camera).performClick()
        repeat(2) {
            val asked = nextStarted(host)
            val picture = File(host.cacheDir, "photo${System.nanoTime()}.jpg")
            picture.outputStream().use { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
            shadowOf(host).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("uri", picture.path))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.enter(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun View.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun registerFromMineThenTheAuthRowTakesTheIdentityCheckToReviewThenPassed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val mobile = "13912345678"
        val mine = mineTab()
        val main = mine.get()
        click(main, main.getString(StringIds.register))
        val register = opened(mine, RegisterActivity::class.java)
        var page = register.page
        page.findViewById<Spinner>(ResourceIds.sp_location).setSelection(1)
        page.type(ResourceIds.phone, mobile)
        page.tap(ResourceIds.getCaptcha)
        pumpUntil("the SMS code") { server.lastSmsCode(mobile) != null }
        page.type(ResourceIds.verCode, server.lastSmsCode(mobile))
        page.type(ResourceIds.password, "abc12345")
        page.findViewById<CheckBox>(ResourceIds.protocolCheck).isChecked = true
        page.tap(ResourceIds.confirm)
        pumpUntil("the registration") { register.page.findViewById<View>(ResourceIds.confirm) == null }
        register.get().onBackPressed()
        closed(register.get(), mine)
        seen(main, "user5678")

        // The auth row: a new user's ID number is checked first.
        click(main, main.getString(StringIds.user_account_manager))
        var manager = opened(mine, AccountManagerActivity::class.java)
        manager.get().findViewById<View>(ResourceIds.auth).performClick()
        var check = opened(manager, IdentificationActivity::class.java)
        pumpUntil("the ID page") { check.page.findViewById<View>(ResourceIds.et_real_name) != null }
        check.page.enter(ResourceIds.et_real_name, "李雷")
        check.page.enter(ResourceIds.et_id_card, "110105199003071239")
        check.page.tap(ResourceIds.tv_confirm)
        pumpUntil("the account opened") { check.page.findViewById<View>(ResourceIds.toMineAccount) != null }
        check.get().onBackPressed()
        closed(check.get(), manager)
        manager.get().finish()
        closed(manager.get(), mine)
        seen(main, StringResolver.getLocalizedString("mine_identification_hint_bank_not_applied"))

        // Then the full submission: the checked ID, its photos, the bank card and an SMS code.
        click(main, main.getString(StringIds.user_account_manager))
        manager = opened(mine, AccountManagerActivity::class.java)
        manager.get().findViewById<View>(ResourceIds.auth).performClick()
        check = opened(manager, IdentificationActivity::class.java)
        pumpUntil("the ID page") { check.page.findViewById<EditText>(ResourceIds.et_real_name)?.text?.isNotEmpty() == true }
        check.page.tap(ResourceIds.tv_confirm)
        pumpUntil("the ID photo page") { check.page.findViewById<View>(ResourceIds.rl_upload_front) != null }
        check.page.tap(ResourceIds.rl_upload_front)
        takePhoto(check.get())
        check.page.tap(ResourceIds.rl_upload_back)
        takePhoto(check.get())
        check.page.tap(ResourceIds.tv_confirm)
        pumpUntil("the bank page") { check.page.findViewById<View>(ResourceIds.et_bank_branch) != null }
        check.page.enter(ResourceIds.et_bank_branch, "工商银行北京分行")
        check.page.enter(ResourceIds.et_deposit_bank_address, "北京市西城区")
        check.page.tap(ResourceIds.rl_upload_back)
        takePhoto(check.get())
        pumpUntil("the bank card photo") { (check.get() as IdentificationActivity).bankCardImgId.isNotEmpty() }
        check.page.tap(ResourceIds.tv_confirm)
        pumpUntil("the bank card page") { check.page.findViewById<View>(ResourceIds.et_bank_number) != null }
        check.page.enter(ResourceIds.et_bank_number, "6222020200001234567")
        check.page.tap(ResourceIds.tv_get_verCode)
        pumpUntil("the SMS code") { server.lastSmsCode(mobile) != null }
        check.page.enter(ResourceIds.et_verification_code, server.lastSmsCode(mobile))
        check.page.tap(ResourceIds.tv_confirm)
        pumpUntil("the submission") { check.get().isFinishing }
        assertEquals(AccountManagerActivity::class.java.name, nextStarted(check.get()).component!!.className)
        manager.get().finish()
        closed(manager.get(), mine)

        // In review: the Mine card tells it, and the auth row shows the review page, until it has passed.
        val verifying = StringResolver.getLocalizedString("mine_identification_hint_verifying")
        seen(main, verifying)
        click(main, main.getString(StringIds.user_account_manager))
        manager = opened(mine, AccountManagerActivity::class.java)
        manager.get().findViewById<View>(ResourceIds.auth).performClick()
        val state = opened(manager, IdentificationStateActivity::class.java)
        seen(state.get(), StringResolver.getLocalizedString("examining"))
        server.setReviewDelay(0)
        state.get().finish()
        closed(state.get(), manager)
        manager.get().finish()
        closed(manager.get(), mine)
        pumpUntil("the review passed") { texts(main.window.decorView).none { verifying in it } }
    }
}
