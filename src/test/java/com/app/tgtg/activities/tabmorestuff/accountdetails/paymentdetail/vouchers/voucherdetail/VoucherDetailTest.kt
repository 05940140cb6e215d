/*
 * Checks the voucher detail screen for a voucher limited to some stores and for one valid
 * everywhere. userWithVoucher signs in and adds a code through the API, returning the voucher's
 * id. The first test reaches the detail through the main screen's banner; the second starts the
 * activity with the id in its intent. popupTexts reads the store-filter popup's title, then each
 * listed store. The second test checks the backend's request count to show that no store list was
 * fetched.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail.vouchers.voucherdetail

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginSteps.follow
import com.app.tgtg.activities.login.LoginSteps.waitUntil
import com.app.tgtg.activities.login.LoginSteps.signedIn
import com.app.tgtg.activities.login.LoginSteps.launch
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StubSession

@RunWith(RobolectricTestRunner::class)
class VoucherDetailTest {

    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() = StubSession.stop()

    /** A signed-in user who added [code]; returns the voucher's id. */
    private fun userWithVoucher(email: String, code: String): String {
        signedIn(email)
        // The request carries the signed-in user's id from UserDataManager; both voucher and its
        // id must be non-null or the !! throws.
        return runBlocking { StubSession.api().addVoucher(AddVoucherRequest(UserDataManager.getUserId2(), code)).voucher!!.id!! }
    }

    private fun popupTexts(): List<String> {
        // Reads the latest popup the app showed: the title comes first, then each child of
        // llStoreList, every one cast to TextView.
        val popup = shadowOf(app).latestPopupWindow.contentView
        return listOf(popup.findViewById<TextView>(R.id.tvStoreListTitle)!!.text.toString()) +
            popup.findViewById<LinearLayout>(R.id.llStoreList)!!.children.map { (it as TextView).text.toString() }
    }

    @Test
    fun theVoucherBannerOpensTheVoucherAndItsStores() {
        userWithVoucher("vera@example.com", "BAKERY3")
        launch()
        val main = follow(MainActivity::class.java)
        val banner = main.findViewById<View>(R.id.alertBanner)!!
        waitUntil("the voucher banner") { banner.visibility == View.VISIBLE }
        banner.performClick()

        val detail = follow(VoucherDetailActivity::class.java)
        // filteredStores is set once the stores have loaded; the progress bar is gone by then.
        waitUntil("the voucher's stores") { detail.filteredStores != null }
        assertEquals("3 off at two shops", detail.binding.tvVoucherName.text.toString())
        assertEquals("3 off one bag at the listed stores", detail.binding.tvVoucherDescription.text.toString())
        assertEquals(View.GONE, detail.binding.voucherProgress.visibility)
        detail.binding.tvVoucherFilter.performClick()
        // The filter popup lists the whitelist title, then the two stores in the order shown.
        assertEquals(listOf(detail.getString(R.string.voucher_filter_whitelist), "Corner Bakery", "Green Grocer"), popupTexts())
    }

    @Test
    fun aVoucherValidEverywhereAsksForNoStoresAndHasNoTerms() {
        val id = userWithVoucher("walt@example.com", "WELCOME2")
        val intent = Intent(app, VoucherDetailActivity::class.java).putExtra(VoucherDetailActivity.EXTRA_VOUCHER_ID, id)
        val detail = Robolectric.buildActivity(VoucherDetailActivity::class.java, intent).setup().get()
        waitUntil("the voucher") { detail.voucher != null }
        assertEquals(View.GONE, detail.binding.tvVoucherTerms.visibility)
        detail.binding.tvVoucherFilter.performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        assertEquals(View.GONE, popup.findViewById<View>(R.id.llStoreList)!!.visibility)
        // count returns how many requests the backend got on that path; 0 means the screen never
        // asked for a store list.
        assertEquals(0, StubSession.backend.count("api/voucher/v3/$id/storeFilterList"))
    }
}
