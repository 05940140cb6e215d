/*
 * Draws a dashed circle centred on a map and works out a search radius from the map's current
 * scale. A caller hands in a MapAdapter through setMap and then calls updateRadius. That method
 * measures meters per pixel at the screen centre, scales it to half the screen diagonal and clamps
 * the result between minDistance and maxDistance. Only when the maximum is exceeded does the view
 * become visible and redraw. dispatchDraw then paints the circle onto a cached bitmap, but only
 * while the public visible flag is set.
 */
package com.app.tgtg.activities.main.fragments.browse.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.location.Location
import android.util.AttributeSet
import android.view.View
import androidx.activity.o_2
import com.app.tgtg.R
import androidx.core.content.ContextCompat as ColorResources
import app.util.NetworkUtils
import app.map.MapAdapter
import app.util.PriceFormatUtils
import kotlin.math.pow
import kotlin.math.sqrt

class BrowseMapOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private var map: MapAdapter? = null

    /**
     * Independent of View visibility: dispatchDraw draws only while this is true and drops the
     * cached bitmap when it is false.
     */
    var visible = false

    private var overlayBitmap: Bitmap? = null
    private var overlayCanvas: Canvas? = null
    /**
     * Circle radius in pixels, written only by updateRadius when the map's reach exceeds
     * maxDistance.
     */
    private var circleRadius = 0.0

    private val bitmapPaint = Paint()
    private val circlePaint = Paint().apply {
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(NetworkUtils.dpToPx(8).toFloat(), NetworkUtils.dpToPx(8).toFloat()), 0f)
        color = ColorResources.getColor(context, R.color.brand_green_dark)
        strokeWidth = NetworkUtils.dpToPx(3).toFloat()
    }

    /**
     * Read once at construction, whereas maxDistance and minDistance query PriceFormatUtils again
     * on every access.
     */
    private val imperialUnits = PriceFormatUtils.isImperial()

    /**
     * Upper clamp in meters: 30 km in metric, or 20 miles passed through milesToKm and then
     * multiplied by 1000 in imperial.
     */
    private val maxDistance: Double get() = when {
        PriceFormatUtils.isImperial() -> o_2.milesToKm(20.0)
        else -> 30.0
    } * 1000
    private val minDistance: Double get() = when {
        PriceFormatUtils.isImperial() -> o_2.milesToKm(1.0)
        else -> 1.0
    } * 1000

    private var radius = 10000.0

    fun setRadius(value: Double) {
        radius = if (imperialUnits) {
            o_2.milesToKm(value)
        }
        else {
            value
        }
    }

    fun setMap(map: MapAdapter) {
        this.map = map
    }

    fun updateRadius() {
        val map = map ?: return
        map.update()
        val centerPoint = map.screenToLatLng(Point(width / 2, height / 2))
        val offsetPoint = map.screenToLatLng(Point(width / 2, height / 2 + 10))
        val centerLocation = Location("Middle point").apply {
            latitude = centerPoint.latitude
            longitude = centerPoint.longitude
        }
        val offsetLocation = Location("Offset point").apply {
            latitude = offsetPoint.latitude
            longitude = offsetPoint.longitude
        }
        val halfScreenDiagonal = sqrt(
            (width / 2).toFloat().pow(2) + (height / 2).toFloat().pow(2)
        ).toInt()

        // Meters per pixel is the distance from the centre point to a point 10 pixels below it,
        // divided by 10. Example: a 1080x1920 view has a half diagonal of 1101 px, and at 5 m per
        // pixel that gives 5505 m. That lies inside the metric 1 km to 30 km range, so radius
        // becomes 5.505 and the view stays hidden.
        val radiusInMeters = (halfScreenDiagonal * (centerLocation.distanceTo(offsetLocation) / 10)).toDouble()
        if (radiusInMeters > maxDistance) {
            // Converts the clamped distance back to pixels so the circle marks the maximum reach,
            // e.g. 30000 m at 50 m per pixel gives 600 px.
            circleRadius = maxDistance / (centerLocation.distanceTo(offsetLocation) / 10)
            // Stored in miles (divided by 1609) or kilometres (divided by 1000), following the
            // units read at construction.
            radius = maxDistance / if (imperialUnits) 1609 else 1000

            visibility = VISIBLE
            invalidate()
        }
        else if (radiusInMeters < minDistance) {
            radius = minDistance / if (imperialUnits) 1609 else 1000
            visibility = INVISIBLE
        }
        else {
            radius = radiusInMeters / if (imperialUnits) 1609 else 1000
            visibility = INVISIBLE
        }
    }

    val currentRadius get(): Double =  if (imperialUnits) {
        o_2.milesToKm(radius)
    } else {
        radius
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!visible) {
            overlayBitmap = null
            return
        }

        // The bitmap is allocated lazily at the current width and height and then reused across
        // frames.
        if (overlayBitmap == null) {
            overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            overlayCanvas = Canvas(overlayBitmap!!)
        }

        // Clearing first removes the previous frame's circle before the new one is drawn.
        overlayCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        overlayCanvas?.drawCircle(width / 2f, height / 2f, circleRadius.toFloat(), circlePaint)
        canvas.drawBitmap(overlayBitmap!!, 0f, 0f, bitmapPaint)
    }
}
