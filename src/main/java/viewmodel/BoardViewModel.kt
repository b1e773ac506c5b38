package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import common.utils.AppUtils
import common.utils.JsonConverter
import model.BoardInfo

/**
 * The saved boards, kept as one JSON list under BOARD_LIST_JSON, and the one open on the main
 * board. A board's content is what the main board saves while it changes.
 */
class BoardViewModel : ViewModel() {

    /** The id of the saved board open on the main board, -1 while none is. */
    var selectedBoardId = -1

    fun getBoards(context: Context?): MutableList<BoardInfo> {
        val json = AppUtils.getStringPref(context, "BOARD_LIST_JSON", "")
        if (json.isNullOrEmpty()) return mutableListOf()
        return JsonConverter.getInstance().fromJson(json, object : TypeToken<MutableList<BoardInfo>>() {}) ?: mutableListOf()
    }

    private fun saveBoards(context: Context?, boards: List<BoardInfo>) {
        AppUtils.putStringPref(context, "BOARD_LIST_JSON", JsonConverter.getInstance().toJson(boards))
    }

    /** Stores what is on the court now as a new board with the next id. */
    fun addBoard(context: Context?, name: String?): BoardInfo {
        val boards = getBoards(context)
        val board = currentBoard(context, (boards.maxOfOrNull { it.id } ?: 0) + 1, name)
        boards.add(board)
        saveBoards(context, boards)
        return board
    }

    /** Replaces the stored board that has the id with what change makes of it. */
    fun updateBoard(context: Context?, id: Int, change: (BoardInfo) -> BoardInfo) {
        val boards = getBoards(context)
        val index = boards.indexOfFirst { it.id == id }
        if (index >= 0) {
            boards[index] = change(boards[index])
            saveBoards(context, boards)
        }
    }

    /** Stores the court's content again under the open board. */
    fun saveSelectedBoard(context: Context?) {
        updateBoard(context, selectedBoardId) { currentBoard(context, it.id, it.name) }
    }

    fun currentBoard(context: Context?, id: Int, name: String?) = BoardInfo(
        id, name,
        AppUtils.getStringPref(context, "PLAYER_LIST_INFO_JSON", ""),
        AppUtils.getStringPref(context, "EQUIPMENT_LIST_INFO_JSON", ""),
        AppUtils.getStringPref(context, "DRAW_INFO_JSON", ""),
        AppUtils.getBooleanPref(context, "IS_VISIBLE_BALL", false)
    )

    /** Puts a board's content where the main board reads it, and makes it the open board. */
    fun applyBoard(context: Context?, board: BoardInfo) {
        selectedBoardId = board.id
        AppUtils.putStringPref(context, "PLAYER_LIST_INFO_JSON", board.playerJson)
        AppUtils.putStringPref(context, "EQUIPMENT_LIST_INFO_JSON", board.equipmentJson)
        AppUtils.putStringPref(context, "DRAW_INFO_JSON", board.drawJson)
        AppUtils.putBooleanPref(context, "IS_VISIBLE_BALL", board.isVisibleBall)
    }
}
