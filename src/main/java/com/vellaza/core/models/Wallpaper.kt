/*
 * A wallpaper defined by its id alone; the id is mirrored into mId and parcelled as one int, which
 * createFromParcel reads back.
 */
package com.vellaza.core.models

import android.os.Parcel
import android.os.Parcelable

data class Wallpaper(val id: Int) : BaseModel(), Parcelable {

    init {
        mId = id
    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
    }

    companion object CREATOR : Parcelable.Creator<Wallpaper> {
        override fun createFromParcel(parcel: Parcel): Wallpaper {
            return Wallpaper(parcel.readInt())
        }

        override fun newArray(size: Int): Array<Wallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
