package com.garvorix.guoxin.app.android.activity.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import api.Result
import api.UserApi
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
import com.garvorix.guoxin.app.android.activity.mine.viewModel.NotificationCenterViewModel
import com.garvorix.guoxin.app.android.bean.UserBean
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

/** Mine screens against the stand-in server named by the host setting. */
@RunWith(RobolectricTestRunner::class)
class MineServerTest {
    private val server = StandInServer()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("guoxin.standin.url", server.url())
        runBlocking {
            val repo = koin.get<NodeConfigRepo>()
            repo.testHostAndGetBest(repo.getHostList(repo.getBaseHost(0)))
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("guoxin.standin.url")
        server.shutdown()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun latestToastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun feedbackIsCheckedBeforeItIsSentAndThenReachesTheServer() {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val send = activity.findViewById<View>(ResourceIds.rightTextView)
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(StringIds.back_advice) + activity.getString(StringIds.cannot_empty), latestToastText())
        assertTrue(server.feedback().isEmpty())

        activity.findViewById<EditText>(ResourceIds.et_feedback).setText("Quotes load fast")
        send.performClick()
        waitFor { server.feedback().isNotEmpty() }
        assertTrue(server.feedback().single().endsWith("\tQuotes load fast"))
    }

    @Test
    fun notificationCentreListsTheIdentityReviewPushAndSelectsIt() {
        val api = koin.get<UserApi>()
        val mobile = "13800138001"
        runBlocking {
            // SMS login, as the captcha page does, then an identity submission that is reviewed.
            api.setPin("86", mobile)
            val login = api.updatePhone(mobile, server.lastSmsCode(mobile), "CN", "86") as Result.SuccessResult
            UserBean.saveInfo(login.value)
            UserBean.saveLoginInfo(login.value)
            api.submitApplication("", "86", mobile, "Li Lei", "110101199003071234", "", "", "", "", "", "")
            api.getUserProfile()
        }
        val model = NotificationCenterViewModel()
        model.action(NotificationCenterViewModel.Action.FetchList(null))
        waitFor { model.state !is NotificationCenterViewModel.State.Loading }
        val list = (model.state as NotificationCenterViewModel.State.Success).list
        assertEquals(listOf("Identity"), list.map { it.title })

        model.action(NotificationCenterViewModel.Action.ClickItem(list[0].id))
        assertEquals(list[0].id, (model.state as NotificationCenterViewModel.State.Success).selectedID)
    }
}
