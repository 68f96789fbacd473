/*
 * Drives the Mine tab of VestMainActivity through the Compose semantics tree under Robolectric. It
 * first registers an account on the test server through AuthRepository. It then opens the login
 * screen, types an email and password, ticks the agreement box and taps login. A wrong password
 * must produce the refusal toast; the right one must produce the success toast, set the stored
 * is_login flag and show the email on the Mine header. The helpers find the Compose root under the
 * decor view, locate fields by their label text, and find an unlabelled clickable node by its
 * place in a preorder walk.
 */
package com.djft.android

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.elranix.AuthRepository
import app.elranix.PreferencesStore
import com.garvorix.guoxin.app.android.activity.start.ComposeTree.allTexts
import com.garvorix.guoxin.app.android.activity.start.ComposeTree.click
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VestLoginTest {
    /**
     * The first access to VestServer.server starts the shared server and points DataSourceImpl at
     * it.
     */
    private val server = VestServer.server

    /** Mine -> the login screen: a wrong password is refused, the right one logs in and Mine shows the address. */
    @Test
    fun loginThroughTheMineScreenShowsTheAccount() {
        // Initialised first, because the test later reads is_login from this store.
        PreferencesStore.init(RuntimeEnvironment.getApplication())
        runBlocking {
            // verifyCode2 has the server issue a code for the address, and lastSmsCode reads that
            // code back so register2 can use it. A success value of 1 means each call was
            // accepted.
            assertEquals(1, AuthRepository.verifyCode2("a@b.cn").success)
            assertEquals(1, AuthRepository.register2("a@b.cn", "secret1", server.lastSmsCode("a@b.cn")).success)
        }
        val activity = Robolectric.buildActivity(VestMainActivity::class.java).setup().get()
        // Idling the main looper runs the pending posts, so the first composition settles before
        // any click.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(click(activity.window.decorView, "我的"))
        // A first visit finds no session and opens the login screen.
        pumpUntil("the login screen") { "忘记密码" in allTexts(activity.window.decorView) }

        type(activity, "邮箱", "a@b.cn")
        type(activity, "密码", "wrong")
        // The tick box has no text of its own. The last clickable node before the agreement
        // sentence is taken instead, and its OnClick action is invoked directly.
        root(activity).clickableBefore("我已阅读并同意")!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(click(activity.window.decorView, "登录"))
        pumpUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }

        type(activity, "密码", "secret1")
        assertTrue(click(activity.window.decorView, "登录"))
        pumpUntil("the login") { ShadowToast.getTextOfLatestToast() == "登录成功" }
        // A successful login must also be persisted, not only announced in a toast.
        assertEquals(true, PreferencesStore.getBoolean("is_login"))
        pumpUntil("the Mine header") { "a@b.cn" in allTexts(activity.window.decorView) }
    }

    /**
     * Walks the view tree one level at a time until a level is empty, and takes the first
     * ViewRootForTest, which is the Compose host. Its unmerged semantics tree exposes each node's
     * own text and actions. first() throws if no Compose view is found.
     */
    private fun root(activity: Activity): SemanticsNode =
        generateSequence(listOf(activity.window.decorView)) { views ->
            views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<ViewRootForTest>().first().semanticsOwner.unmergedRootSemanticsNode

    /** Types into the text field labelled label. */
    private fun type(activity: Activity, label: String, text: String) {
        // find prefers a matching descendant over the node itself. This picks the field whose own
        // subtree holds the label, and !! fails the test if there is none.
        val field = root(activity).find { it.config.contains(SemanticsActions.SetText) && label in it.texts() }!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gathers a node's own Text entries and then those of all its descendants, so a label held by
     * a child node still counts.
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    /**
     * Searches the children depth first and tests the node itself only when no descendant matches.
     */
    private fun SemanticsNode.find(test: (SemanticsNode) -> Boolean): SemanticsNode? =
        children.firstNotNullOfOrNull { it.find(test) } ?: takeIf(test)

    private fun SemanticsNode.preorder(): List<SemanticsNode> = listOf(this) + children.flatMap { it.preorder() }

    /** The last clickable node before the text label (a tick box with no words of its own). */
    private fun SemanticsNode.clickableBefore(label: String): SemanticsNode? {
        val nodes = preorder()
        // If no node carries the label, indexOfFirst gives -1 and subList throws, which fails the
        // test. If the label is on the first node, the sublist is empty and the result is null.
        val at = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        // Preorder lists a box drawn just before its label earlier than the label, so lastOrNull
        // picks the nearest clickable node in front of the text.
        return nodes.subList(0, at).lastOrNull { it.config.contains(SemanticsActions.OnClick) }
    }
}
