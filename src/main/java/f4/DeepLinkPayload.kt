package f4

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A deep link taken apart: its [type] (e.g. "receiptsdetails", "login/accept"), an optional
 * [subType], the [id] it names ("" when none), an [argument] and, for store searches, the
 * [searchSpecs].
 */
class DeepLinkPayload(
    val type: String?,
    val subType: String?,
    val id: String,
    val argument: String?,
    val searchSpecs: SearchSpecs?,
) : Parcelable {

    /** The search a store-search link asks for. */
    class SearchSpecs(val query: String?) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(query)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SearchSpecs> {
            override fun createFromParcel(source: Parcel): SearchSpecs = SearchSpecs(source.readString())
            override fun newArray(size: Int): Array<SearchSpecs?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(subType)
        dest.writeString(id)
        dest.writeString(argument)
        dest.writeParcelable(searchSpecs, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeepLinkPayload> {
        override fun createFromParcel(source: Parcel): DeepLinkPayload =
            DeepLinkPayload(
                source.readString(),
                source.readString(),
                source.readString().orEmpty(),
                source.readString(),
                source.readParcelable(SearchSpecs::class.java.classLoader),
            )

        override fun newArray(size: Int): Array<DeepLinkPayload?> = arrayOfNulls(size)

        /** A link that opens the app, `shop://<type>?subType=&id=&argument=&query=`: its type is the host and path. */
        fun fromUri(uri: Uri): DeepLinkPayload = DeepLinkPayload(
            (uri.host.orEmpty() + uri.path.orEmpty()).trimEnd('/'),
            uri.getQueryParameter("subType"),
            uri.getQueryParameter("id").orEmpty(),
            uri.getQueryParameter("argument"),
            uri.getQueryParameter("query")?.let { SearchSpecs(it) },
        )
    }
}
