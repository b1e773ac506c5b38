package com.meldatro.apps.volleyballboard.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.gson.reflect.TypeToken
import common.utils.AppUtils
import common.utils.JsonConverter

/**
 * The board's touch layer: both teams' players and the ball, dragged with a finger. Places are
 * fractions of the view's size and are saved as they move, players under PLAYER_LIST_INFO_JSON
 * and the ball under EQUIPMENT_LIST_INFO_JSON. Nothing saved means the starting places.
 */
class BoardTouchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** A player of team 0 (A) or 1 (B) with its number, or the ball; x and y are fractions. */
    class Marker(var team: Int = 0, var number: Int = 0, var x: Float = 0.5f, var y: Float = 0.5f)

    val playerList = ArrayList<Marker>()

    val equipmentList = ArrayList<Marker>()

    private var teamColors = intArrayOf(DEFAULT_TEAM_A_COLOR, DEFAULT_TEAM_B_COLOR)
    private var numberColor = DEFAULT_NUMBER_COLOR
    private var showNumbers = true
    private var dragged: Marker? = null

    init {
        refresh()
    }

    /** Reads the players, the ball and the settings' colours again from what is saved. */
    fun refresh() {
        playerList.clear()
        playerList.addAll(readMarkers("PLAYER_LIST_INFO_JSON") ?: defaultPlayers())
        equipmentList.clear()
        if (AppUtils.getBooleanPref(context, "IS_VISIBLE_BALL", false)) {
            equipmentList.addAll(readMarkers("EQUIPMENT_LIST_INFO_JSON") ?: listOf(Marker()))
        }
        teamColors = intArrayOf(
            AppUtils.getIntPref(context, "TEAM_A_COLOR", DEFAULT_TEAM_A_COLOR),
            AppUtils.getIntPref(context, "TEAM_B_COLOR", DEFAULT_TEAM_B_COLOR)
        )
        numberColor = AppUtils.getIntPref(context, "PLAYER_NUMBER_COLOR", DEFAULT_NUMBER_COLOR)
        showNumbers = AppUtils.getBooleanPref(context, "PLAYER_NUMBER_VISIBLE", true)
        invalidate()
    }

    fun clearPlayers() {
        playerList.clear()
        save("PLAYER_LIST_INFO_JSON", playerList)
    }

    /** Takes the ball off the board: hidden, and its saved place dropped. */
    fun clearEquipments() {
        equipmentList.clear()
        AppUtils.putBooleanPref(context, "IS_VISIBLE_BALL", false)
        AppUtils.putStringPref(context, "EQUIPMENT_LIST_INFO_JSON", "")
        invalidate()
    }

    private fun readMarkers(key: String): List<Marker>? {
        val json = AppUtils.getStringPref(context, key, "")
        if (json.isNullOrEmpty()) return null
        return JsonConverter.getInstance().fromJson(json, object : TypeToken<ArrayList<Marker>>() {})
    }

    private fun save(key: String, markers: List<Marker>) {
        AppUtils.putStringPref(context, key, JsonConverter.getInstance().toJson(markers))
        invalidate()
    }

    private fun radius() = minOf(width, height) / 22f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragged = (equipmentList + playerList).firstOrNull {
                    Math.hypot((it.x * width - event.x).toDouble(), (it.y * height - event.y).toDouble()) <= radius() * 1.5
                }
                return dragged != null
            }
            else -> dragged?.let {
                if (event.actionMasked != MotionEvent.ACTION_CANCEL) {
                    it.x = (event.x / width).coerceIn(0f, 1f)
                    it.y = (event.y / height).coerceIn(0f, 1f)
                    invalidate()
                }
                if (event.actionMasked != MotionEvent.ACTION_MOVE) {
                    if (it in equipmentList) save("EQUIPMENT_LIST_INFO_JSON", equipmentList) else save("PLAYER_LIST_INFO_JSON", playerList)
                    dragged = null
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = radius()
        for (player in playerList) {
            val number = if (showNumbers) player.number.toString() else null
            PlayerView.drawMarker(canvas, player.x * width, player.y * height, radius, teamColors[player.team], numberColor, number)
        }
        for (ball in equipmentList) {
            PlayerView.drawMarker(canvas, ball.x * width, ball.y * height, radius * 0.7f, BALL_COLOR, 0, null)
        }
    }

    companion object {
        const val DEFAULT_TEAM_A_COLOR = 0xFF1A237E.toInt()
        const val DEFAULT_TEAM_B_COLOR = 0xFFB71C1C.toInt()
        const val DEFAULT_NUMBER_COLOR = 0xFFFFFFFF.toInt()
        const val BALL_COLOR = 0xFFFFEB3B.toInt()

        /** Six players a team in two rows of three: team A above the net, team B below. */
        fun defaultPlayers(): List<Marker> = (0 until 12).map {
            val team = it / 6
            val row = if (team == 0) 1 - (it % 6) / 3 else (it % 6) / 3
            Marker(team, it % 6 + 1, 0.3f + (it % 3) * 0.2f, 0.2f + team * 0.42f + row * 0.18f)
        }
    }
}
