/*
 * Lists each pair in ThemeHelper.themeColors as a full-width row that shows the colour's name on
 * that colour. Tapping a row stores its index through ThemeHelper.setTheme and closes the screen.
 * The adapter reads its row count and each row's text and colour directly from themeColors, so a
 * pair added there becomes a new row.
 */
package com.meldatro.apps.volleyballboard.ui.setting

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ThemeColorBindingImpl
import base.BaseActivity
import com.meldatro.apps.volleyballboard.R
import common.utils.AppUtils
import helper.ThemeHelper
import viewmodel.SettingViewModel

/** The theme colours by name; picking one saves it and goes back. */
class ThemeColorSettingActivity :
    BaseActivity<ThemeColorBindingImpl, SettingViewModel>(R.layout.theme_color, SettingViewModel::class) {

    override fun onCreated(savedInstanceState: Bundle?) {
        initToolbar(binding?.toolbar)
        binding?.colorList?.layoutManager = LinearLayoutManager(this)
        binding?.colorList?.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = TextView(parent.context)
                // Each row is 56 dp tall, converted to pixels for this context, and spans the
                // list's width.
                item.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(parent.context, 56f))
                item.gravity = Gravity.CENTER_VERTICAL
                item.setPadding(AppUtils.dpToPx(parent.context, 16f), 0, 0, 0)
                item.setTextColor(-1)
                return object : RecyclerView.ViewHolder(item) {}
            }

            override fun getItemCount(): Int = ThemeHelper.themeColors.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = holder.itemView as TextView
                item.text = ThemeHelper.themeColors[position].first
                item.setBackgroundColor(ThemeHelper.themeColors[position].second)
                // The listener captures the position it was bound with, so a recycled view gets a
                // fresh listener for its new row.
                item.setOnClickListener { onThemeSelected(position) }
            }
        }
    }

    fun onThemeSelected(index: Int) {
        // The choice is saved before finish(), so the screen that comes back already sees it in
        // both the held index and the preference.
        ThemeHelper.setTheme(this, index)
        finish()
    }
}
