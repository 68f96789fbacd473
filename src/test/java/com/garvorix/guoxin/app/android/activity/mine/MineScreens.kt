/*
 * Wraps a StandInStart with the steps the Mine tests share: launching the main window on tab 4,
 * registering, following a screen to the one it starts, and finding, typing into and clicking
 * Views and Compose nodes. Screens are chained: opened pauses the caller and launches the started
 * intent, and closed waits for the top screen to finish and resumes the one under it, so each
 * opened needs a matching closed. Texts come from shown TextViews and from Compose semantics
 * through ComposeTree.collect, and seen and click wait for them with pumpUntil.
 */
package com.garvorix.guoxin.app.android.activity.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.FragmentActivity
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.start.ComposeTree.collect
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.nextStarted
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.view.RCommonTabLayout
import com.garvorix.guoxin.app.android.view.SuperEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Test helper: drives the Mine tab of the main window and the screens it opens (Views and Compose). */
class MineScreens(private val standIn: StandInStart) {
    /** The main window as the start flow opens it, on the Mine tab. */
    fun mineTab(): ActivityController<MainActivity> {
        val controller = standIn.launch(MainActivity::class.java, standIn.startToNextScreen())
        val main = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<RCommonTabLayout>(ResourceIds.tl_main_menu).getChildAt(4).performClick()
        // currentIndex confirms that the click on child 4 switched the tab.
        assertEquals(4, main.findViewById<RCommonTabLayout>(ResourceIds.tl_main_menu).currentIndex)
        // Waits for the account manager label, so the Mine tab's content is drawn before the
        // controller is returned.
        seen(main, main.getString(StringIds.user_account_manager))
        return controller
    }

    /** Registers [mobile] from the Mine tab's register entry with an SMS code (no ID number); back on the Mine tab, logged in. */
    fun register(mine: ActivityController<MainActivity>, mobile: String) {
        val main = mine.get()
        click(main, main.getString(StringIds.register))
        val register = opened(mine, RegisterActivity::class.java)
        val page = register.page
        // Location index 1 is picked before the phone is typed.
        page.findViewById<Spinner>(ResourceIds.sp_location).setSelection(1)
        page.type(ResourceIds.phone, mobile)
        page.tap(ResourceIds.getCaptcha)
        pumpUntil("the SMS code") { standIn.server.lastSmsCode(mobile) != null }
        page.type(ResourceIds.verCode, standIn.server.lastSmsCode(mobile))
        page.type(ResourceIds.password, "abc12345")
        page.findViewById<CheckBox>(ResourceIds.protocolCheck).isChecked = true
        page.tap(ResourceIds.confirm)
        // The confirm button leaving the visible page shows that registration has moved on to its
        // next page.
        pumpUntil("the registration") { register.page.findViewById<View>(ResourceIds.confirm) == null }
        register.get().onBackPressed()
        closed(register.get(), mine)
        // E.g. mobile 13912345678 shows "user5678".
        seen(main, "user" + mobile.takeLast(4))
    }

    /** Opens the screen [from] started last, over [from] (paused until [closed]). */
    @Suppress("UNCHECKED_CAST")
    fun opened(from: ActivityController<*>, cls: Class<out Activity>): ActivityController<FragmentActivity> {
        // nextStarted reads the intent [from] started most recently; its class must be [cls].
        val intent = nextStarted(from.get())
        assertEquals(cls.name, intent.component!!.className)
        from.pause()
        return standIn.launch(cls as Class<FragmentActivity>, intent)
    }

    /**
     * Evaluated on each read: the last visible fragment that has a view, so it follows page
     * switches inside one activity, and it throws if no fragment is visible.
     */
    val ActivityController<FragmentActivity>.page: View
        get() = get().supportFragmentManager.fragments.last { it.isVisible && it.view != null }.requireView()

    /** [screen] closes and [under] comes back to the front. */
    fun closed(screen: Activity, under: ActivityController<*>) {
        pumpUntil("${screen.javaClass.simpleName} to close") { screen.isFinishing }
        under.resume()
    }

    /**
     * Hidden TextViews are skipped; Compose roots add their unmerged semantics texts through
     * collect, and the children of every ViewGroup are walked in turn, all into [out].
     */
    fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown) out += view.text.toString()
        if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    fun seen(activity: Activity, text: String) {
        // The condition also turns true after this 20 s deadline, so pumpUntil returns and the
        // assertTrue below fails with the texts shown at that point; the pumpUntil message lists
        // the texts from before the wait.
        val end = System.currentTimeMillis() + 20_000
        pumpUntil("\"$text\" on ${activity.javaClass.simpleName}: ${texts(activity.window.decorView)}") {
            texts(activity.window.decorView).any { text in it } || System.currentTimeMillis() > end
        }
        assertTrue("\"$text\" on ${activity.javaClass.simpleName}: ${texts(activity.window.decorView)}",
            texts(activity.window.decorView).any { text in it })
    }

    /** Clicks the innermost shown Compose node with a click action whose texts hold [label]. */
    fun click(activity: Activity, label: String) {
        // Children are searched before the node itself, so the deepest clickable node whose own
        // texts contain [label] wins.
        fun find(node: SemanticsNode): SemanticsNode? {
            node.children.forEach { child -> find(child)?.let { return it } }
            val own = mutableListOf<String>().also { collect(node, it) }
            return node.takeIf { it.config.contains(SemanticsActions.OnClick) && own.any { label in it } }
        }
        // Hidden views are skipped; a Compose root that yields no match falls through to its
        // children if it is a ViewGroup.
        fun find(view: View): SemanticsNode? = if (!view.isShown) null
            else (view as? ViewRootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        seen(activity, label)
        // A label that is shown but sits on no clickable node ends in a NullPointerException here.
        find(activity.window.decorView)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Goes through SuperEditText.setTextValue, while enter below uses a plain EditText's setText.
     */
    fun View.type(id: Int, text: String) = findViewById<SuperEditText>(id).setTextValue(text)

    /** Answers the photo sheet's camera, then the crop screen, with a picture, as the device's camera would. */
    fun takePhoto(host: Activity) {
        ShadowDialog.getLatestDialog().findViewById<View>(ResourceIds.btn_open_camera).performClick()
        // Two rounds: the camera request, then the crop request that follows it, each answered
        // with RESULT_OK and a new JPEG path under "uri".
        repeat(2) {
            val asked = nextStarted(host)
            // nanoTime keeps each file name distinct.
            val picture = File(host.cacheDir, "photo${System.nanoTime()}.jpg")
            picture.outputStream().use { Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
            shadowOf(host).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("uri", picture.path))
        }
        // Runs the result handling queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun View.enter(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun View.tap(id: Int) = findViewById<View>(id).performClick()
}
