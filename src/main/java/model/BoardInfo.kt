/*
 * Lets one saved board travel through a Parcel, as in an Intent or Bundle. The parcel constructor
 * reads the fields back in the same order writeToParcel writes them. The ball flag travels as an
 * int: 1 for true, 0 for false.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/** A saved board: its id, its name and the court's content as the main board saves it. */
data class BoardInfo(
    var id: Int = 0,
    var name: String? = null,
    var playerJson: String? = null,
    var equipmentJson: String? = null,
    var drawJson: String? = null,
    var isVisibleBall: Boolean = false
) : Parcelable {

    /**
     * Reordering these reads without reordering writeToParcel would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readInt() == 1
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(playerJson)
        dest.writeString(equipmentJson)
        dest.writeString(drawJson)
        dest.writeInt(if (isVisibleBall) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BoardInfo> {
        override fun createFromParcel(parcel: Parcel): BoardInfo = BoardInfo(parcel)

        override fun newArray(size: Int): Array<BoardInfo?> = arrayOfNulls(size)
    }
}
