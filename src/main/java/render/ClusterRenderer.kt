package render

import app.map.MapAdapter

/** Draws the map's clusters through the map adapter; [reset] takes every marker off. */
class ClusterRenderer(private val mapAdapter: MapAdapter) {

    fun reset() = mapAdapter.clearMarkers()
}
