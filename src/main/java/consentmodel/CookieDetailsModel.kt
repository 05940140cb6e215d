/*
 * Lets a tracking category's details travel in a Bundle as a Parcelable. writeToParcel and CREATOR
 * must handle the four fields in the same order: key, header, description, then categories.
 */
package consentmodel

import android.os.Parcel
import android.os.Parcelable

/** A tracking category's details page: its key, header and description strings and the cookies it lists. */
class CookieDetailsModel(val key: String, val header: Int, val description: Int, val categories: List<String>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(header)
        dest.writeInt(description)
        dest.writeStringList(categories)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CookieDetailsModel> {
            // Reads in write order; the !! throws if the parcel holds a null key or list.
            override fun createFromParcel(source: Parcel) =
                CookieDetailsModel(source.readString()!!, source.readInt(), source.readInt(), source.createStringArrayList()!!)

            override fun newArray(size: Int) = arrayOfNulls<CookieDetailsModel>(size)
        }
    }
}
