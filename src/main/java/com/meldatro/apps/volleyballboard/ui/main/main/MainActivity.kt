/*
 * Hosts the navigation graph under a plain ViewHolder type. activity_main has no case in
 * DataBinderMapper, so binding stays null. The keep-screen-on window flag follows the
 * KEEP_SCREEN_ON preference at start and again each time the settings screen returns, after the
 * main board is reset.
 */
package com.meldatro.apps.volleyballboard.ui.main.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import base.BaseActivity
import billing.BillingStandIn
import binding.ViewHolder
import com.meldatro.apps.volleyballboard.R
import com.meldatro.apps.volleyballboard.ui.setting.SettingActivity
import common.utils.AppUtils
import viewmodel.BoardViewModel

/**
 * The launcher: hosts the navigation graph that starts on the main board.
 */
class MainActivity : BaseActivity<ViewHolder, BoardViewModel>(R.layout.activity_main, BoardViewModel::class) {

    /** Back from the settings, the board shows what they now say. */
    private val settingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The reset is skipped when no MainFragment is found.
        mainFragment()?.resetBoard()
        applyKeepScreenOn()
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        applyKeepScreenOn()
    }

    /**
     * Returns the first MainFragment among the nav host's child fragments. It is null when the
     * host is missing or the main board is not among them.
     */
    private fun mainFragment(): MainFragment? =
        supportFragmentManager.findFragmentById(R.id.navHost)?.childFragmentManager?.fragments?.filterIsInstance<MainFragment>()?.firstOrNull()

    private fun applyKeepScreenOn() {
        // The default is false, so the screen can sleep until the preference has been set.
        if (AppUtils.getBooleanPref(this, "KEEP_SCREEN_ON", false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /** Stores the court's content again under the open saved board. */
    fun onBoardChanged() {
        viewModel.saveSelectedBoard(this)
    }

    fun onClickSetting(view: View) {
        settingLauncher.launch(Intent(this, SettingActivity::class.java))
    }

    fun onClickRemoveAds(view: View) {
        // On a purchase, the flag is stored and the ad area hidden. If no adLayout is found,
        // nothing is hidden.
        if (BillingStandIn.isPurchased("remove_ads")) {
            AppUtils.putBooleanPref(this, "remove_ads", true)
            findViewById<View>(R.id.adLayout)?.visibility = View.GONE
        } else {
            AppUtils.showToast(this, getString(R.string.ads_not_purchased))
        }
    }
}
