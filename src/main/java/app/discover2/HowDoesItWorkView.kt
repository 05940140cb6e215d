/*
 * Binds the how-it-works row as a card with a Lottie logo animation that the user can dismiss.
 * setDiscoverRow records the time the current user first saw the card, then sets the title,
 * close-button visibility and margins. Tapping the card opens the how-it-works screen. The close
 * button stores a per-user dismissed flag, logs an analytics event and runs the removal callback.
 * The companion's skipNextAnimation flag lets one bind start with the animation hidden. Otherwise
 * the asset is loaded and onSetup fades the view in and plays it.
 */
package app.discover2

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.o_2
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieCompositionFactory as LottieCompositions
import app.gateway.local.UserDataManager
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.howdoesitwork.HowDoesItWorkActivity
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import dagger.hilt.android.internal.managers.FragmentComponentManager
import databinding.DiscoverHowDoesItWorkBinding
import discover.DiscoverRow
import discover.HowDoesItWorkRow
import app.util.NetworkUtils

class HowDoesItWorkView(context: Context) : DiscoverRowView(context) {
    private lateinit var discoverRow: DiscoverRow
    private lateinit var bucket: DiscoverBucket
    var binding : DiscoverHowDoesItWorkBinding = DiscoverHowDoesItWorkBinding.inflate(LayoutInflater.from(context), this, true)
    var hasMargin: Boolean = false
    private var showCloseButton: Boolean = true
    private var selfRemovalRunnable : Runnable? = null

    init {
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun getBucket(): DiscoverRow = discoverRow

    /**
     * Setting the discover row (which is a DiscoverBucket)
     *
     * @param discoverRow discover row
     */
    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        if (discoverRow !is HowDoesItWorkRow) {
            return
        }

        this.discoverRow = discoverRow
        bucket = discoverRow.bucket
        hasMargin = discoverRow.hasMargin
        showCloseButton = discoverRow.showCloseButton

        // Remember when the card was first shown
        val timestamp = o_2.usersettings.getLong(UserDataManager.instance.user.userId + "howDoesItWorkCardTimeStamp", 0)
        // A value is written only while none above zero is stored under this user's key, so later
        // binds keep the first time the card was shown.
        if (timestamp <= 0)
            o_2.usersettings.edit().putLong(UserDataManager.instance.user.userId + "howDoesItWorkCardTimeStamp", System.currentTimeMillis()).apply()

        binding.title.text = bucket.title

        if (showCloseButton) {
            binding.closeBtn.visibility = View.VISIBLE
        } else {
            binding.closeBtn.visibility = View.GONE
        }

        val params = binding.cardContainer.layoutParams as ViewGroup.MarginLayoutParams
        // Without hasMargin the card gets 8 dp left and right margins. With it, the layout's own
        // margins remain.
        if (!hasMargin) {
            params.setMargins(NetworkUtils.dpToPx(8), 0, NetworkUtils.dpToPx(8), 0)
        }
        binding.cardContainer.layoutParams = params

        o_2.setSafeOnClickListener(this) {
            // The host must be a BaseActivity, or this cast throws when the card is tapped.
            val activity = FragmentComponentManager.findActivity(context) as BaseActivity
            val intent = Intent(activity, HowDoesItWorkActivity::class.java)
            intent.putExtra("IS_FROM_SIGN_UP", false)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        }
        o_2.setSafeOnClickListener(binding.closeBtn) {
            val userId = UserDataManager.instance.user.userId
            // The flag is keyed by user id. The removal callback runs only if one was set through
            // setSelfRemovalRunnable.
            o_2.usersettings.edit().putBoolean(userId + "howDoesItworkCardDismissed", true).apply()
            AnalyticsTracker.instance.trackEvent(AnalyticsEvent.ACTION_DISCOVER_CARD_DISMISSED, "Type", "How_It_Works")
            selfRemovalRunnable?.run()
        }

        // The flag is cleared here, so only one bind skips the asset load. The animation view
        // starts fully transparent, and a callback built from this view is posted to run 100 ms
        // later.
        if (skipNextAnimation) {
            skipNextAnimation = false
            binding.animationView.alpha = 0f

            Handler().postDelayed(androidx.activity.b_2(8, this), 100)
        } else {
            // When the composition is ready it is set on the view and onSetup runs. onSetup loads
            // the same asset again and starts playback.
            LottieCompositions.fromAsset(context, "logo_animation_how_does_it_work.json").addListener {
                binding.animationView.setComposition(it)
                onSetup(this)
            }
        }
    }

    /**
     * Sets a function callback for when the card is dismissed.
     *
     * @param runnable runnable
     */
    fun setSelfRemovalRunnable(runnable: Runnable) {
        selfRemovalRunnable = runnable
    }

    companion object {
        /**
         * Shared by all instances, so setting it affects whichever instance next calls
         * setDiscoverRow.
         */
        var skipNextAnimation = false

        /**
         * Called when the discover page is setup.
         *
         * @param view  how does it work view
         */
        @JvmStatic
        fun onSetup(view: HowDoesItWorkView) {
            // The fade to full opacity over 300 ms starts at once, before the composition has
            // finished loading.
            view.binding.animationView.animate().alpha(1f).setDuration(300)
            LottieCompositions.fromAsset(view.context, "logo_animation_how_does_it_work.json").addListener {
                view.binding.animationView.setComposition(it)
                view.binding.animationView.playAnimation()
            }
        }
    }
}
