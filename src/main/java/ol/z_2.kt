/*
 * Turns a parsed SVG resource into a PictureDrawable whose size comes from the root's width,
 * height or viewBox. The instance also has logging helpers under the "FirebaseCrashlytics" tag,
 * which let info and higher levels through without checking the tag. The companion has two more
 * jobs. It matches a throwable's stack frames against SDK package prefixes, records each matched
 * feature in shared preferences and may send the set; the flag f turns this on. It also resumes a
 * continuation with a result, either through its dispatcher or inline on an event loop.
 */
package ol

import android.graphics.drawable.PictureDrawable
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.math.ceil
import org.json.JSONArray

class z_2 : ia.d_2<ab.h_2, PictureDrawable>, je.s2_2 {

    companion object {

        val b = cm.t_2("UNDEFINED")
        val c = cm.t_2("REUSABLE_CLAIMED")

        val d = z_2()
        val e = z_2()
        var g = z_2()

        var f = false

        /**
         * Maps each stack frame to a feature by class-name prefix, stores a preference entry per
         * matched feature, then may send all distinct matches at once.
         */
        fun d(throwable: Throwable?) {
            val featureDeprecated = pb.s.b_2.Unknown


            // Nothing happens unless f has been set and a throwable was given.
            if (f && throwable != null) {

                // The set keeps the batch free of duplicates when several frames fall in the same
                // feature.
                val currentFeatures = HashSet<String>()

                val stackTrace = throwable.stackTrace
                for (stackTraceElement in stackTrace) {
                    var feature = pb.s.b_2.Unknown
                    val elementClassName = stackTraceElement.className
                    // The prefix map is filled lazily under the pb.s.a lock on first use, so two
                    // threads cannot fill it at once; later calls reuse it as it stands.
                    val featureMap =
                        synchronized(pb.s.a) {
                            if (pb.s.b.isEmpty()
                            ) {

                                pb.s.b[pb.s.b_2.AAM] =
                                    arrayOf("com.facebook.appevents.aam.")
                                pb.s.b[pb.s.b_2.CodelessEvents] =
                                    arrayOf("com.facebook.appevents.codeless.")
                                pb.s.b[pb.s.b_2.ErrorReport] =
                                    arrayOf("com.facebook.internal.instrument.errorreport.")
                                pb.s.b[pb.s.b_2.AnrReport] =
                                    arrayOf("com.facebook.internal.instrument.anrreport.")
                                pb.s.b[pb.s.b_2.PrivacyProtection] =
                                    arrayOf("com.facebook.appevents.ml.")
                                pb.s.b[pb.s.b_2.SuggestedEvents] =
                                    arrayOf("com.facebook.appevents.suggestedevents.")
                                pb.s.b[pb.s.b_2.RestrictiveDataFiltering] =
                                    arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                                pb.s.b[pb.s.b_2.IntelligentIntegrity] =
                                    arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                                pb.s.b[pb.s.b_2.EventDeactivation] =
                                    arrayOf("com.facebook.appevents.eventdeactivation.")
                                pb.s.b[pb.s.b_2.OnDeviceEventProcessing] =
                                    arrayOf("com.facebook.appevents.ondeviceprocessing.")
                                pb.s.b[pb.s.b_2.IapLogging] =
                                    arrayOf("com.facebook.appevents.iap.")
                                pb.s.b[pb.s.b_2.Monitoring] =
                                    arrayOf("com.facebook.internal.logging.monitor")
                            }

                            pb.s.b

                        }

                    // The first entry whose prefix matches wins, so a frame counts toward one
                    // feature at most; for example "com.facebook.appevents.iap.X" matches
                    // IapLogging.
                    for ((key, value1) in
                        featureMap) {
                        // The prefix match is case-sensitive because ignoreCase is false.
                        if (value1.any {
                                elementClassName.startsWith(it, false)
                            }) {
                            feature = key
                            break
                        }
                    }


                    // Frames that match no prefix keep Unknown and are skipped.
                    if (feature !== featureDeprecated) {
                        // Writes one key per feature, "FBSDKFeature" plus the feature name, so
                        // repeat hits overwrite the same key.
                        bb.t_2.a().getSharedPreferences(
                            "com.facebook.internal.FEATURE_MANAGER",
                            0
                        )
                            .edit()
                            .putString(
                                "FBSDKFeature$feature",
                                "13.1.0"
                            ).apply()
                        currentFeatures.add(feature.toString())
                    }
                }

                // The batch is sent only when bb.l0_2.b() is true and at least one frame matched.
                if (bb.l0_2.b() && !currentFeatures.isEmpty()) {
                    val featuresArray = JSONArray(currentFeatures)
                    rb.b_2(featuresArray).c()

                }
            }

        }

        /**
         * A cm.f_2 continuation gets a state built from the result: the value, wrapped with
         * onCancellation when one is given, or the exception wrapped by xl.s. Any other
         * continuation is resumed directly.
         */
        fun e(
            cancellable: Continuation<Any?>,
            result: Result<Any?>,
            onCancellation: ((Throwable) -> Unit)?
        ) {
            if (cancellable is cm.f_2<*>) {
                val state: Any?
                val exception = result.exceptionOrNull()
                state = if (exception == null) {
                    if (onCancellation != null) xl.t_2(result.getOrNull(), onCancellation) else result.getOrNull()
                } else {
                    xl.s(exception, false)
                }
                val dispatcher = cancellable.e
                // When t0() is true, the state and mode 1 are stored on the continuation and it is
                // handed to the dispatcher instead of run here.
                if (dispatcher.t0()) {
                    cancellable.g = state
                    cancellable.d = 1
                    cancellable.e.s0(cancellable.context, cancellable)
                } else {
                    val eventLoop = xl.v1_2.a()
                    // Once the loop's counter c reaches 2^32, the continuation is queued with v0
                    // instead of run inline.
                    if (eventLoop.c >= 4294967296L) {
                        cancellable.g = state
                        cancellable.d = 1
                        eventLoop.v0(cancellable)
                    } else {
                        // w0(true) is paired with u0(true); both the normal path and the rethrow
                        // path below call u0, so the pairing holds.
                        eventLoop.w0(true)
                        try {
                            val job = cancellable.context.get(xl.c1_2.b_2.b)
                            // If the context's job exists and a() is false, the continuation is
                            // told about the cause y() and resumed with it as a failure instead of
                            // the result.
                            if (job != null && !job.a()) {
                                val cause = job.y()
                                cancellable.b(state, cause)
                                cancellable.resumeWith(Result.failure((cause)))
                            } else {
                                val delegate = cancellable.f
                                val countOrElement = cancellable.h
                                val context = delegate.context
                                // The context value is swapped in for the resume and restored in
                                // finally, except when undispatchedResult exists and S() is false.
                                val oldValue = cm.v_2.b(context, countOrElement)
                                val undispatchedResult = if (oldValue !== cm.v_2.a_5)
                                    xl.w_2.b(
                                        delegate,
                                        context,
                                        oldValue
                                    )
                                else null
                                try {
                                    delegate.resumeWith(result)
                                } finally {
                                    if (undispatchedResult == null || undispatchedResult.S()) {
                                        cm.v_2.a(context, oldValue)
                                    }
                                }
                            }

                            // Runs y0 until it returns false, draining work queued during the
                            // resume.
                            while (eventLoop.y0()){

                            }
                        } catch (e: Throwable) {
                            // Errors go to the continuation's i; if that throws too, u0 still runs
                            // before the error is rethrown.
                            try {
                                cancellable.i(e,null)
                            } catch (e3: Throwable) {
                                eventLoop.u0(true)
                                throw e3
                            }
                        }
                        eventLoop.u0(true)

                    }
                }
            } else {
                cancellable.resumeWith(result)
            }
        }

    }

    /**
     * Uses both the width and the height when both exist and neither has unit code 9. Otherwise it
     * takes one dimension and derives the other from the viewBox ratio. With neither, it falls
     * back to 512×512. Sizes are rounded up, so 10.2 becomes 11.
     */
    override fun a(toTranscode: w9.u_2<ab.h_2>, options: u9.g_2): w9.u_2<PictureDrawable> {
        val svg = toTranscode.get()

        val root = svg.a
        val viewBox = root.o
        val svgWidth = root.r
        val svgHeight = root.s
        val width: Float
        val height: Float
        val picture = if (svgWidth != null && svgWidth.c != 9 && svgHeight != null && svgHeight.c != 9) {
            width = svgWidth.b(svg.b)
            // This reads root.s again, which is the same value as svgHeight.
            height = svg.a.s!!.b(svg.b)
            svg.d(ceil(width).toInt(), ceil(height).toInt())
        } else if (svgWidth != null && viewBox != null) {
            width = svgWidth.b(svg.b)
            // Keeps the viewBox aspect: width 200 with a viewBox of c=100 and d=50 gives height
            // 200*50/100 = 100.
            height = viewBox.d*width/viewBox.c
            svg.d(ceil(width).toInt(), ceil(height).toInt())
        } else if (svgHeight != null && viewBox != null) {
            height = svgHeight.b(svg.b)
            width = viewBox.c*height/viewBox.d
            svg.d(ceil(width).toInt(), ceil(height).toInt())
        } else {
            //fallback
            svg.d(512, 512)
        }

        return ca.b_2(PictureDrawable(picture))
    }

    /**
     * Levels of 4 and above always pass; lower levels pass only when Log.isLoggable allows them
     * for the tag.
     */
    fun b(level: Int): Boolean {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    fun c(message: String?) {
        if (b( 3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    fun f(message: String?) {
        if (b( 2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    /**
     * Level 5 is at least 4, so warnings are logged whatever the tag setting.
     */
    fun g(
        message: String?,
        e: java.lang.Exception?,
    ) {
        if (b( 5)) {
            Log.w("FirebaseCrashlytics", message, e)
        }
    }

    override fun x(): Any? {
        return (yd.tb_2.c.b.x() as yd.ub_2).x()
    }

}
