/*
 * Registers a user from the Mine tab, then goes through IdentificationActivity twice from the
 * account manager's auth row. The first pass enters only the name and ID number and opens the
 * account. The second pass is the full submission with ID photos, bank details, a bank card photo
 * and an SMS code. The Mine card's hint is checked after each stage, and the review state is
 * checked until the server is told to pass it. Each screen is entered with opened and left with
 * closed, which resumes the screen under it, so the controllers stay in step with the activity
 * stack.
 */
package com.garvorix.guoxin.app.android.activity.mine

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.StringResolver
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.nextStarted
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Registering from the Mine tab, then the identity check through the account manager's auth row, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class IdentityCheckTest {
    private val standIn = StandInStart()
    private val server get() = standIn.server
    private val screens = MineScreens(standIn)

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
    }

    @Test
    fun registerFromMineThenTheAuthRowTakesTheIdentityCheckToReviewThenPassed() {
        with(screens) {
            // Camera permission is granted before the photo steps below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            val mobile = "13912345678"
            val mine = mineTab()
            val main = mine.get()
            register(mine, mobile)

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
            // The manager is finished directly; closed then waits for it and resumes the Mine
            // window.
            manager.get().finish()
            closed(manager.get(), mine)
            seen(main, StringResolver.getLocalizedString("mine_identification_hint_bank_not_applied"))

            // Then the full submission: the checked ID, its photos, the bank card and an SMS code.
            click(main, main.getString(StringIds.user_account_manager))
            manager = opened(mine, AccountManagerActivity::class.java)
            manager.get().findViewById<View>(ResourceIds.auth).performClick()
            check = opened(manager, IdentificationActivity::class.java)
            // The name entered in the first pass comes back filled in, so non-empty text shows the
            // page has loaded its data.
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
            // On the bank page rl_upload_back takes the bank card photo; the wait below ends once
            // the activity's bankCardImgId is non-empty.
            check.page.tap(ResourceIds.rl_upload_back)
            takePhoto(check.get())
            pumpUntil("the bank card photo") { (check.get() as IdentificationActivity).bankCardImgId.isNotEmpty() }
            check.page.tap(ResourceIds.tv_confirm)
            pumpUntil("the bank card page") { check.page.findViewById<View>(ResourceIds.et_bank_number) != null }
            check.page.enter(ResourceIds.et_bank_number, "6222020200001234567")
            // The +852 picked here stays when the screen comes back from the background.
            val area = check.page.findViewById<Spinner>(ResourceIds.spinner)
            area.setSelection(1)
            // A full pause, stop, restart, start and resume cycle; the spinner's selection at
            // index 1 must still read "+852" afterwards.
            check.pause().stop().restart().start().resume()
            assertEquals("+852", area.selectedItem)
            check.page.tap(ResourceIds.tv_get_verCode)
            pumpUntil("the SMS code") { server.lastSmsCode(mobile) != null }
            check.page.enter(ResourceIds.et_verification_code, server.lastSmsCode(mobile))
            check.page.tap(ResourceIds.tv_confirm)
            pumpUntil("the submission") { check.get().isFinishing }
            // Submitting finishes the identification screen and starts a new
            // AccountManagerActivity; the older manager under it is finished next.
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
            // With the review delay at 0 the server passes the review; the Mine card is checked
            // once the screens above it have closed.
            server.setReviewDelay(0)
            state.get().finish()
            closed(state.get(), manager)
            manager.get().finish()
            closed(manager.get(), mine)
            // Passes once no text in the main window still contains the in-review hint.
            pumpUntil("the review passed") { texts(main.window.decorView).none { verifying in it } }
        }
    }
}
