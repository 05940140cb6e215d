package com.app.tgtg.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The JSON form of the models: property names in snake_case, as the REST client sends and reads
 * them. Used for the models' own toJson/fromJson and to carry them through a Parcel.
 */
object ModelJson {
    @JvmField
    val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
}

/** A model put into a Bundle or an Intent: written to the Parcel as its JSON text. */
abstract class JsonParcelable : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ModelJson.gson.toJson(this))
    }
}

/** The CREATOR of a [JsonParcelable] model: reads back the JSON text written by it. */
inline fun <reified T : JsonParcelable> jsonParcelCreator(): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T =
            ModelJson.gson.fromJson(source.readString(), T::class.java)

        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
