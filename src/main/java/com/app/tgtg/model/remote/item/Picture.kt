/*
 * A picture's id and current URL. Order embeds several of them under prefixes such as cover_ and
 * logo_.
 */
package com.app.tgtg.model.remote.item

import com.app.tgtg.model.JsonParcelable
import com.app.tgtg.model.jsonParcelCreator

data class Picture(
    var pictureId: String? = null,
    var currentUrl: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<Picture>()
    }
}
