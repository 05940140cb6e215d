/*
 * Builds the discover feed, either by returning the cached DiscoverFeed or by fetching every
 * bucket kind from the server and turning each returned bucket into a row. invoke first checks
 * whether the cache can be reused, unless forceRefresh is set. Otherwise it requests the buckets
 * on the IO dispatcher and starts the feed with a loading item and an optional search row. It then
 * maps each bucket to a row class by its bucketType and displayType. The finished feed is stored
 * in repository.dataStore and DiscoverCache.lastFetchedAt is stamped, and the next call's cache
 * check relies on both.
 */
package app.repository

import androidx.activity.o_2
import cache.DiscoverCache
import com.app.tgtg.model.remote.discover.request.SupportedBucket
import discover.BucketType
import discover.CarouselRow
import discover.DiscoverBucketRow
import discover.DiscoverFeed
import discover.DiscoverRow
import discover.DonationRow
import discover.HeaderBucketRow
import discover.HowDoesItWorkRow
import discover.LoadingBucketItem
import discover.DiscoverRowRecommendation as ManagePreferencesRow
import discover.DiscoverRowNotLiveHere as NotLiveHereRow
import discover.DiscoverRowNothingWithinDistance as NothingNearbyRow
import discover.RateOrderRow
import discover.RecommendationPreferencesRow
import discover.SearchRow
import discover.StoreRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.favorites.FavoritesForSaleListener
import app.gateway.local.UserDataManager
import app.util.containsFlag

/**
 * When forceRefresh is true the whole cache check is skipped. location is only passed through to
 * fetchDiscoverBuckets and may be null.
 */
internal class DiscoverFeedLambda(
    private val forceRefresh: Boolean,
    private val repository: ItemRepository,
    private val location: FavoritesForSaleListener?,
) {
    suspend operator fun invoke(): DiscoverFeed? {
        if (!forceRefresh) {
            val discoverCache = repository.dataStore
            val cachedFeed = discoverCache.feed
            // The cached feed is used only while it is not empty, belongs to the current user and is not too old
            val isCacheValid = if (cachedFeed != null) {
                val cachedRows = cachedFeed.rows
                // A null rows list still passes this check; only a non-null empty list rejects the
                // cache. A lastFetchedAt of 0 means no fetch has been recorded.
                if (!(cachedRows != null && cachedRows.isEmpty()) && DiscoverCache.lastFetchedAt != 0L) {
                    // On a user mismatch the stored userId is switched to the current user and
                    // this call fetches afresh. A later call for the same user can then reuse the
                    // feed written at the end of this one.
                    if (discoverCache.userId != UserDataManager.instance.user.userId) {
                        discoverCache.userId = UserDataManager.instance.user.userId
                        false
                    } else {
                        // Both sides are in milliseconds. For example, with maxAge 60000 and a
                        // fetch 45000 ms ago, 45000 <= 60000 and the cache is valid; at 60001 ms
                        // it is not.
                        System.currentTimeMillis() - DiscoverCache.lastFetchedAt <= DiscoverCache.maxAge
                    }
                } else {
                    false
                }
            } else {
                false
            }
            if (isCacheValid) {
                val hasFavoritesChanged = o_2.appsettings.getBoolean(
                    "hasFavoritesChanged", false
                )

                // The flag is cleared before the return decision, so a favourites change forces
                // exactly one fresh fetch. After that, a valid cache can be returned again.
                if (hasFavoritesChanged) {
                    o_2.setFavoritesChanged(false)
                }

                // The cached feed is returned only when the favourites flag is false and both
                // o_2.savedLatitude() and o_2.savedLongitude() are non-zero. Otherwise a valid cache still falls through to
                // a fresh fetch.
                if (!hasFavoritesChanged && o_2.savedLatitude() != 0.0 && o_2.savedLongitude() != 0.0) {
                    return repository.dataStore.feed
                }
            }
        }
        // The request names each BucketType's supportedBucket, in enum declaration order.
        val discoverBuckets = ArrayList<SupportedBucket>()

        for (bucketType in BucketType.values()) {
            discoverBuckets.add(bucketType.supportedBucket)
        }
        // If the fetch throws, the exception leaves invoke and neither the stored feed nor
        // lastFetchedAt is changed.
        val discoverResponse = withContext(Dispatchers.IO) {
            fetchDiscoverBuckets(
                repository,
                discoverBuckets,
                location
            )
        }

        val discoverRows = ArrayList<DiscoverRow>()
        val discoverFeed = DiscoverFeed(
            discoverResponse.itemAvailabilityStatus,
            discoverRows
        )
        // The loading item is always the first row added, ahead of every server row.
        discoverFeed.add(
            LoadingBucketItem()
        )

        val experimentVariant: String? = ItemRepository.getDiscoverExperiment()
        // The search row is added only when an experiment variant exists and containsFlag finds
        // "Show_Search" in it.
        if (experimentVariant != null) {
            if (containsFlag(experimentVariant, "Show_Search")) {
                discoverFeed.add(
                    SearchRow()
                )
            }
        }

        // Rows follow the response order. A bucket whose type is none of ACTION, HEADER, ITEM or
        // STORE adds no row, and neither does one whose displayType is not listed under its type.
        for (bucket in discoverResponse.discoverBuckets) {
            if (bucket.bucketType == BucketType.ACTION.name) {
                when (bucket.displayType) {
                    "HOW_IT_WORKS" -> if (UserRepository.shouldShowHowDoesItWorkCard()
                    ) {
                        // A single HOW_IT_WORKS action is wrapped in a one-element carousel, as
                        // JOB_APPLICATION is below.
                        val discoverRowsCarousel =
                            java.util.ArrayList<DiscoverRow>()
                        discoverRowsCarousel.add(
                            HowDoesItWorkRow(
                                bucket
                            )
                        )
                        discoverFeed.add(

                            CarouselRow(discoverRowsCarousel)
                        )
                    }

                    "JOB_APPLICATION" -> if (repository.userRepository
                            .shouldShowCareersCard()
                    ) {
                        val carouselRows = java.util.ArrayList<DiscoverRow>()
                        carouselRows.add(
                            DiscoverBucketRow(
                                bucket
                            )
                        )
                        discoverFeed.add(

                            CarouselRow(carouselRows)
                        )
                    }

                    "RATE_ORDER" -> {
                        // The dismissed ratings are kept as one string, and a row is hidden when
                        // its orderId occurs anywhere in that string. When nothing is stored, the
                        // row is always added and ratingOrder is not read.
                        val orderIds: String? = o_2.appsettings.getString(
                            "_orderratingdismissed",
                            null
                        )
                        if (orderIds != null) {
                            if (!orderIds.contains(bucket.ratingOrder!!.orderId)) {
                                discoverFeed.add(
                                    RateOrderRow(
                                        bucket
                                    )
                                )
                            }
                        } else {
                            discoverFeed.add(
                                RateOrderRow(
                                    bucket
                                )
                            )
                        }
                    }

                    "MANAGE_PREFERENCES" -> discoverFeed.add(ManagePreferencesRow(bucket))

                    "ENABLE_PREFERENCES" -> discoverFeed.add(RecommendationPreferencesRow(bucket))

                    "CAROUSEL" -> {
                        // Only HOW_IT_WORKS and JOB_APPLICATION children become rows, each gated
                        // by the same check as at top level. If no child qualifies, no carousel is
                        // added.
                        val carouselRows = java.util.ArrayList<DiscoverRow>()
                        if (bucket.actions != null) {
                            for (actionBucket in bucket.actions) {
                                when (actionBucket.displayType) {
                                    "HOW_IT_WORKS" -> if (UserRepository.shouldShowHowDoesItWorkCard()
                                    ) carouselRows.add(HowDoesItWorkRow(actionBucket))

                                    "JOB_APPLICATION" -> if (repository.userRepository
                                            .shouldShowCareersCard()
                                    ) carouselRows.add(DiscoverBucketRow(actionBucket))
                                }
                            }
                        }
                        if (carouselRows.isNotEmpty()) {
                            discoverFeed.add(
                                CarouselRow(
                                    carouselRows
                                )
                            )
                        }
                    }

                    "DONATION" -> if (bucket.donation != null) {
                        // A DONATION bucket without a donation adds no row.
                        discoverFeed.add(
                            DonationRow(
                                bucket
                            )
                        )
                    }
                }
            } else if (bucket.bucketType == BucketType.HEADER.name) {
                // SOLD_OUT and ALMOST_SOLD_OUT share HeaderBucketRow and differ only in the flag,
                // which is true for SOLD_OUT.
                when (bucket.displayType) {
                    "SOLD_OUT" -> discoverFeed.add(HeaderBucketRow(bucket, true))
                    "NOTHING_NEARBY" -> discoverFeed.add(NothingNearbyRow(bucket))

                    "ALMOST_SOLD_OUT" -> discoverFeed.add(HeaderBucketRow(bucket, false))

                    "NOT_LIVE_HERE" -> discoverFeed.add(NotLiveHereRow(bucket))
                }
            } else if (bucket.bucketType == BucketType.ITEM.name) {
                if (bucket.displayType == "RECOMMENDATIONS") {
                    // Seeing a RECOMMENDATIONS bucket records the saved-preferences flag under a
                    // key prefixed by the user id, so each user has their own flag.
                    val userId = UserDataManager.instance.user.userId
                    o_2.usersettings.edit()
                        .putBoolean(userId + "recommendationPreferencesSaved", true)
                        .apply()
                }
                // Item buckets are added as they are, without a wrapping row class.
                discoverFeed.add(bucket)
            } else if (bucket.bucketType == BucketType.STORE.name) {
                discoverFeed.add(StoreRow(bucket))
            }
        }
        val dataStore = repository.dataStore
        // The timestamp is written only after the whole feed is built, and the age check on the
        // next call measures from this moment.
        DiscoverCache.lastFetchedAt = System.currentTimeMillis()
        dataStore.feed = discoverFeed
        return discoverFeed
    }
}
