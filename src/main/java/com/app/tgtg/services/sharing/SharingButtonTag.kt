package com.app.tgtg.services.sharing

/**
 * The tag of a purchase success share button: ClickDispatcher case 10 picks the network by its
 * ordinal (Facebook 0, Snapchat 1, Twitter 3, any other app 4) and Instagram by equality.
 */
enum class SharingButtonTag { FACEBOOK, SNAPCHAT, INSTAGRAM, TWITTER, OTHER }
