/*
 * Robolectric tests of the remove-ads button and of the back press on the main board. Purchases
 * are added to BillingStandIn.purchased, and unpay() empties it after each test so no purchase
 * carries over.
 */
package com.meldatro.apps.volleyballboard

import android.view.View
import billing.BillingStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsAndBackTest {

    @After
    fun unpay() {
        BillingStandIn.purchased.clear()
    }

    @Test
    fun unpaidRemoveAdsKeepsTheAdBoxAndSaysSo() {
        val activity = launchMain()
        activity.click(R.id.removeAdsButton)
        assertEquals(View.VISIBLE, activity.ui.adLayout.visibility)
        assertEquals(activity.getString(R.string.ads_not_purchased), ShadowToast.getTextOfLatestToast())
        // Without a purchase, nothing is stored under remove_ads.
        assertFalse(prefs().getBoolean("remove_ads", false))
    }

    @Test
    fun paidRemoveAdsHidesTheAdBoxNowAndAfterARestart() {
        BillingStandIn.purchased.add("remove_ads")
        val activity = launchMain()
        activity.click(R.id.removeAdsButton)
        assertEquals(View.GONE, activity.ui.adLayout.visibility)
        // The purchase is cleared before the second launch, so that launch tests what the first
        // click kept rather than the purchase itself.
        BillingStandIn.purchased.clear()
        assertEquals(View.GONE, launchMain().ui.adLayout.visibility)
    }

    @Test
    fun backOnTheMainBoardClosesTheApp() {
        val activity = launchMain()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
