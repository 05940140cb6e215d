package com.app.tgtg.model.remote.support.response

/** The ids of uploaded pictures, to attach to a ticket. */
data class SupportPictureUploadResponse(
    var pictureIds: List<String>? = null
)
