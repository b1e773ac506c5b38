package constants

/** Keys of the saved-board list's result bundle. */
object BundleKeys {
    const val selectBoardIdKey = "selectBoardId"
    const val isCreateKey = "isCreate"
    const val boardInfoKey = "boardInfo"
}
