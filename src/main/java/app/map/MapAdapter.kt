package app.map

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import maps.MapRenderer
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

/**
 * The app's hold on a map: camera, projection between screen points and coordinates, and the
 * circles and markers on it. No maps SDK is served to this build, so the map is the plain renderer
 * [mapView] and this class keeps the camera itself (Web Mercator, 256 px tiles scaled by the
 * screen density).
 */
class MapAdapter(private val mapView: MapRenderer) {

    /** A circle on the map: its centre and radius in metres. */
    class Circle(val center: LatLng, val radiusMeters: Double, val color: Int)

    private var center = LatLng(0.0, 0.0)
    private var zoom = DEFAULT_ZOOM
    private var density = mapView.resources.displayMetrics.density
    private var width = 0
    private var height = 0
    private val circles = LinkedHashMap<Int, Circle>()
    private var nextCircleId = 1

    init {
        mapView.setProjection { latitude, longitude -> latLngToScreen(LatLng(latitude, longitude)) }
    }

    /** Binds the map to the screen it shows on: its density sizes the tiles. */
    fun attach(context: Context) {
        density = context.resources.displayMetrics.density
        update()
    }

    /** Reads the map view's current size into the projection. */
    fun update() {
        width = mapView.width
        height = mapView.height
    }

    /** Redraws the map. */
    fun refresh() {
        update()
        mapView.invalidate()
    }

    fun getCenter(): LatLng = center

    /** The camera's zoom level. */
    val zoomLevel: Float get() = zoom

    /** The coordinates under a point of the map view. */
    fun screenToLatLng(point: Point): LatLng {
        val size = worldSize()
        val x = worldX(center.longitude, size) + (point.x - width / 2.0)
        val y = worldY(center.latitude, size) + (point.y - height / 2.0)
        val longitude = x / size * 360.0 - 180.0
        val latitude = Math.toDegrees(2 * atan(exp(PI * (1 - 2 * y / size))) - PI / 2)
        return LatLng(latitude, longitude)
    }

    /** Where [position] falls on the map view. */
    fun latLngToScreen(position: LatLng): PointF {
        val size = worldSize()
        return PointF(
            (worldX(position.longitude, size) - worldX(center.longitude, size) + width / 2.0).toFloat(),
            (worldY(position.latitude, size) - worldY(center.latitude, size) + height / 2.0).toFloat()
        )
    }

    /** Puts a marker titled [title] at [position]. */
    fun addMarker(position: LatLng, title: String) = mapView.addMarker(position.latitude, position.longitude, title)

    fun clearMarkers() = mapView.clearMarkers()

    /** Draws a circle of [radiusMeters] around [center]; returns its id. */
    fun addCircle(center: LatLng, radiusMeters: Double, color: Int): Int {
        val id = nextCircleId++
        circles[id] = Circle(center, radiusMeters, color)
        mapView.invalidate()
        return id
    }

    fun removeCircle(id: Int) {
        circles.remove(id)
        mapView.invalidate()
    }

    fun getCircle(id: Int): Circle? = circles[id]

    /** Removes every circle. */
    fun clear() {
        circles.clear()
        mapView.invalidate()
    }

    /**
     * Centres the camera on [center] and zooms so that [circle] fits the view. The camera moves
     * at once, so [onFinish] runs; [onCancel] would run if the move were interrupted.
     */
    fun zoomToCircle(center: LatLng, circle: Circle?, onFinish: () -> Unit, onCancel: () -> Unit) {
        update()
        this.center = center
        if (circle != null && circle.radiusMeters > 0 && width > 0 && height > 0) {
            val side = min(width, height) * FIT_MARGIN
            val metersPerTilePixel = EQUATOR_METERS_PER_PIXEL * cos(Math.toRadians(center.latitude))
            zoom = max(0.0, log2(metersPerTilePixel * side / (2 * circle.radiusMeters * density))).toFloat()
        }
        mapView.invalidate()
        onFinish()
    }

    /** Puts the camera back to the default zoom around the same centre, then runs [onFinish]. */
    fun resetZoom(onFinish: () -> Unit) {
        zoom = DEFAULT_ZOOM
        mapView.invalidate()
        onFinish()
    }

    private fun worldSize(): Double = TILE_SIZE * density * Math.pow(2.0, zoom.toDouble())

    private fun worldX(longitude: Double, size: Double): Double = (longitude + 180.0) / 360.0 * size

    private fun worldY(latitude: Double, size: Double): Double {
        val phi = Math.toRadians(latitude)
        return (1 - ln(tan(phi) + 1 / cos(phi)) / PI) / 2 * size
    }

    companion object {
        private const val TILE_SIZE = 256.0
        private const val EQUATOR_METERS_PER_PIXEL = 156543.03392
        private const val FIT_MARGIN = 0.9
        private const val DEFAULT_ZOOM = 12f
    }
}
