/*
 * Lists the reasons a rating can carry in three groups, told apart by name prefix: content
 * problems, store-experience problems and good-rating reasons. Each reason pairs the string
 * analytics records with the string resource shown to the user.
 */
package model

import androidx.annotation.StringRes
import com.app.tgtg.R

/**
 * A reason a user can give with an order rating: what was wrong with the bag's content or the
 * store's service, or what was good. [trackingName] is the value analytics records.
 */
enum class RatingReason(val trackingName: String, @StringRes val textRes: Int) {
    /**
     * Ordinals follow declaration order: content reasons are 0 to 6, store experience 7 to 13, and
     * good reasons 14 to 19.
     */
    CONTENT_NOTHING_IN_PARTICULAR("Nothing_In_Particular", R.string.rating_reason_nothing_in_particular),
    CONTENT_NOT_ENOUGH_FOOD("Not_Enough_Food", R.string.rating_reason_not_enough_food),
    CONTENT_NOT_ENOUGH_VARIETY("Not_Enough_Variety", R.string.rating_reason_not_enough_variety),
    CONTENT_NOT_FRESH("Not_Fresh", R.string.rating_reason_not_fresh),
    CONTENT_BAD_TASTE("Bad_Taste", R.string.rating_reason_bad_taste),
    CONTENT_EXPECTED_SOMETHING_ELSE("Expected_Something_Else", R.string.rating_reason_expected_something_else),
    CONTENT_OTHER_REASON("Other_Reason", R.string.rating_reason_other),
    /**
     * Shares its tracking name and text with CONTENT_NOTHING_IN_PARTICULAR, as
     * STOREEXPERIENCE_OTHER_REASON does with CONTENT_OTHER_REASON. So trackingName alone cannot
     * tell which group a reason came from; only the constant can.
     */
    STOREEXPERIENCE_NOTHING_IN_PARTICULAR("Nothing_In_Particular", R.string.rating_reason_nothing_in_particular),
    STOREEXPERIENCE_UNTRAINED_STAFF("Untrained_Staff", R.string.rating_reason_untrained_staff),
    STOREEXPERIENCE_FELT_UNWELCOME("Felt_Unwelcome", R.string.rating_reason_felt_unwelcome),
    STOREEXPERIENCE_SWIPING_CONFUSION("Swiping_Confusion", R.string.rating_reason_swiping_confusion),
    STOREEXPERIENCE_LONG_WAIT("Long_Wait", R.string.rating_reason_long_wait),
    STOREEXPERIENCE_BAD_PACKING("Bad_Packing", R.string.rating_reason_bad_packing),
    STOREEXPERIENCE_OTHER_REASON("Other_Reason", R.string.rating_reason_other),
    /**
     * The good-rating reasons have no Other_Reason or Nothing_In_Particular entry.
     */
    GOOD_RATING_REASON_GREAT_VALUE("Great_Value", R.string.rating_reason_great_value),
    GOOD_RATING_REASON_GREAT_AMOUNT("Great_Amount", R.string.rating_reason_great_amount),
    GOOD_RATING_REASON_DELICIOUS_FOOD("Delicious_Food", R.string.rating_reason_delicious_food),
    GOOD_RATING_REASON_FRIENDLY_STAFF("Friendly_Staff", R.string.rating_reason_friendly_staff),
    GOOD_RATING_REASON_GREAT_VARIETY("Great_Variety", R.string.rating_reason_great_variety),
    GOOD_RATING_REASON_QUICK_COLLECTION("Quick_Collection", R.string.rating_reason_quick_collection)
}
