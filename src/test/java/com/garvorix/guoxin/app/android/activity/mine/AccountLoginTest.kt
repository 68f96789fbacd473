/*
 * Creates a trader on the StandInStart's server, opens the main window on the Mine tab and logs in
 * from there through LoginActivity. The password login is first refused for its empty password.
 * The code login then refuses a wrong SMS code and accepts the right one. After that the user is
 * logged in, and the Mine tab shows the trader's name and balance.
 */
package com.garvorix.guoxin.app.android.activity.mine

import android.view.View
import android.widget.CheckBox
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.toast

/** A login from the main window's Mine tab, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {
    private val standIn = StandInStart()
    /**
     * A getter, so each use reads standIn's current server.
     */
    private val server get() = standIn.server
    private val screens = MineScreens(standIn)

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
    }

    @Test
    fun codeLoginFromMineRefusesAWrongCodeThenSticksAndShowsTheTradersAccountAndMoney() {
        with(screens) {
            server.createTrader("13800000001", "secret88", 5000.0)
            val mine = mineTab()
            val main = mine.get()
            click(main, main.getString(StringIds.login))
            val login = opened(mine, LoginActivity::class.java)
            val page = login.page
            page.type(ResourceIds.phone, "13800000001")
            page.findViewById<View>(ResourceIds.login).performClick()
            // Only the phone was typed, so the empty password brings the length message.
            assertEquals(main.getString(StringIds.login_password) + main.getString(StringIds.length_not_sure), toast())
            // The code login (password login is taken through this screen by TradeTabTest).
            page.tap(ResourceIds.captchaLogin)
            // page finds the visible fragment each time it is read, so it is read again below once
            // the code page has replaced the password page.
            pumpUntil("the code page") { login.page.findViewById<View>(ResourceIds.getCaptcha) != null }
            val sms = login.page
            sms.type(ResourceIds.phone, "13800000001")
            sms.tap(ResourceIds.getCaptcha)
            pumpUntil("the SMS code") { server.lastSmsCode("13800000001") != null }
            sms.findViewById<CheckBox>(ResourceIds.protocolCheck).isChecked = true
            val code = server.lastSmsCode("13800000001")
            // Each digit is raised by one modulo 10, e.g. 4829 becomes 5930, so the typed code
            // differs from the real one in every digit.
            sms.type(ResourceIds.verCode, code.map { '0' + (it - '0' + 1) % 10 }.joinToString(""))
            sms.tap(ResourceIds.confirm)
            pumpUntil("the wrong code refused") { toast() == "验证码错误或已过期" }
            sms.type(ResourceIds.verCode, code)
            sms.tap(ResourceIds.confirm)
            closed(login.get(), mine)
            assertTrue(UserBean.isLogin())
            seen(main, "user0001")
            // The 5000.0 given to createTrader, shown with a thousands separator and two decimals;
            // "user0001" is "user" plus the mobile's last four digits.
            seen(main, "5,000.00")
        }
    }
}
