/*
 * Runs one deferred action chosen by kind, casting target and argument to whatever that branch
 * expects, so a mismatched pair fails with a ClassCastException only when run is called. The
 * branches cover a logo callback, opening the redirect target of a URL, animating the order bottom
 * sheet, dismissing a rating bucket from a list, three Appboy calls, publishing an install event
 * with a stored ping time, writing one preference, and comparing a hash of a settings string with
 * publishedAppSettings.d. Branches 7, 8 and else skip their work when CrashShieldHandler reports
 * the related object as crashing, and hand throwables to it instead of letting them escape.
 */
package app.background

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.animation.TranslateAnimation
import androidx.activity.o_2
import androidx.activity.r_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import bb.t_2
import bb.v_2
import cache.DiscoverCache
import com.adyen.checkout.components.api.LogoConnectionTask
import com.app.tgtg.R
import com.app.tgtg.activities.deeplink.TrackDeepLinkActivity
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.appboy.Appboy
import com.appboy.events.IValueCallback
import com.facebook.FacebookException
import app.discover2.AutoDismissFragment
import bucketlist.DiscoverAdapter as BucketAdapter
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import pb.b_2
import pb.l0_2

/**
 * target and argument have no fixed type; their meaning depends on kind, e.g. kind 1 expects a
 * String URL as target and a TrackDeepLinkActivity as argument.
 */
public class BackgroundTask(@JvmField val target: Any?, @JvmField val kind: Int, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        // Any kind outside 0 to 8, negative values included, falls to the else branch.
        when (kind) {
            0 -> LogoConnectionTask.c(target as LogoConnectionTask, argument as BitmapDrawable)
            1 -> {
                val urlString = target as String
                val activity = argument as TrackDeepLinkActivity
                var connection: HttpURLConnection? = null
                try {
                    connection = URL(urlString).openConnection() as HttpURLConnection
                    // Redirects are not followed so the response keeps its Location header;
                    // reading a header makes the request happen.
                    connection.setInstanceFollowRedirects(false)
                    // A missing Location header gives URL(null), which throws
                    // MalformedURLException and leads to the splash fallback below.
                    val url = URL(connection.getHeaderField("Location"))
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url.toString())))
                } catch (e: MalformedURLException) {
                    // The splash screen starts in a fresh task with the back stack cleared.
                    activity.startActivity(
                        Intent(
                            activity,
                            SplashActivity::class.java
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                    activity.finish()
                } catch (e: IOException) {
                    // Same fallback as for a malformed URL: a failed lookup ends on the splash
                    // screen, and this activity is finished; on success it is left open.
                    activity.startActivity(
                        Intent(
                            activity,
                            SplashActivity::class.java
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                    activity.finish()
                } finally {
                    // Runs on success and failure; connection stays null if the URL constructor or
                    // openConnection threw first.
                    connection?.disconnect()
                }
            }
            // The view found by findCachedView must be a CoordinatorLayout or the cast throws
            // before the animation starts.
            2 -> ((target as OrderActivity).findCachedView(R.id.orderBottomSheet) as CoordinatorLayout)
                .startAnimation(argument as TranslateAnimation)
            3 -> {
                val adapter = target as BucketAdapter
                val bucket = (argument as AutoDismissFragment).bucket
                val bucketPosition = adapter.positionOf(bucket)
                // positionOf gives -1 when the bucket is not in the list; then nothing is removed
                // and the cache is not touched, but the order id below is still saved.
                if (bucketPosition != -1) {
                    adapter.items.removeAt(bucketPosition)
                    adapter.notifyItemRemoved(bucketPosition)
                    DiscoverCache.lastFetchedAt = 0L
                }
                // ratingOrder must be non-null here; the !! throws a NullPointerException
                // otherwise.
                val orderId = bucket.ratingOrder!!.orderId
                val editor = o_2.appsettings.edit()
                // Appends ";" and the id to the saved value, starting from "DismissedOrderList"
                // when nothing is stored: id 42 first gives "DismissedOrderList;42", then id 57
                // gives "DismissedOrderList;42;57"; a repeated id is appended again.
                val savedString = o_2.appsettings.getString(
                    "_orderratingdismissed",
                    "DismissedOrderList"
                ) + ";" + orderId
                editor.putString("_orderratingdismissed", savedString).apply()
            }
            4 -> Appboy.e(target as Appboy, argument as IValueCallback<*>)
            5 -> Appboy.n(target as Appboy, argument as Intent)
            6 -> Appboy.h(target as Appboy, argument as String)
            7 -> {
                val context = target as Context
                val str = argument as String
                val sdk = t_2.a
                // Skipped when CrashShieldHandler.isObjectCrashing returns true for sdk; any throwable is handed to CrashShieldHandler.handleThrowable
                // instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(sdk)) {
                    try {
                        try {
                            val identifiers = b_2.a_2.a(context)
                            var lastPing: Long

                            val preferences: SharedPreferences =
                                context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)

                            // With str "abc" the key is "abcping" and the URL below is
                            // "abc/activities".
                            val pingKey = "$str" + "ping"

                            lastPing = preferences.getLong(pingKey, 0)

                            val ininstallEvent = try {
                                jb.f_2.a(
                                    jb.f_2.a_2.MOBILE_INSTALL_EVENT,
                                    identifiers,
                                    r_2.B(context),
                                    t_2.f(context),
                                    context
                                )
                            } catch (e: JSONException) {
                                // FacebookException is a RuntimeException, so the catch
                                // (Exception) block below takes it and the publish is dropped
                                // without a stored time.
                                throw FacebookException("An error occurred while publishing install.", e)
                            }
                            val publishUrl = String.format("%s/activities", str)
                            val request = v_2.c_2.h(null, publishUrl, ininstallEvent, null)

                            // The current time is written only while the stored value is still 0
                            // and request.c().c is null, so this branch never overwrites an
                            // existing timestamp.
                            if (lastPing == 0L && request.c().c == null) {
                                val editor = preferences.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                            }
                        } catch (e: Exception) {
                            // Failures while publishing the install ping are ignored
                        }
                    } catch (t: Throwable) {
                        // Only throwables that are not Exceptions, such as Errors, reach this
                        // handler, since the inner catch takes every Exception.
                        CrashShieldHandler.handleThrowable(t, sdk)
                    }
                }
            }

            8 -> {
                val key = target as String
                val value = argument as String
                val store = cb.t_2.a
                if (!CrashShieldHandler.isObjectCrashing(cb.t_2::class.java)) {
                    try {
                        val atomicBoolean: AtomicBoolean = cb.t_2.d
                        // When cb.t_2.d reads false, store.b() is called before the key is
                        // written; when true, the write goes straight to cb.t_2.c.
                        if (!atomicBoolean.get()) {
                            store.b()
                        }
                        // apply() writes asynchronously; a later call with the same key replaces
                        // this value.
                        cb.t_2.c.edit().putString(key, value).apply()
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, cb.t_2::class.java)
                    }
                }
            }
            else -> {
                val appSettings = target as String
                val publishedAppSettings = argument as eb.f_2
                if (!CrashShieldHandler.isObjectCrashing(eb.f_2::class.java)) {
                    try {
                        val bytes = appSettings.toByteArray(Charsets.UTF_8)
                        // A null hash from l0_2.u counts as a mismatch in the check below.
                        val currenthash = l0_2.u("MD5", bytes)
                        val appSetting = bb.a_2.c_2.b()
                        // b receives the result of eb.f_2.a_2.a and the new hash when the hash is
                        // null or differs from publishedAppSettings.d; an equal hash skips the
                        // call.
                        if (currenthash == null || currenthash != publishedAppSettings.d) {
                            publishedAppSettings.b(eb.f_2.a_2.a(appSettings, appSetting, t_2.b()), currenthash)
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, eb.f_2::class.java)
                    }
                }
            }
        }
    }
}
