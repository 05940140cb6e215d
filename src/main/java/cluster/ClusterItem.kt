package cluster

import app.map.LatLng

/** A thing drawn on the map that clusters with its neighbours: where it stands. */
interface ClusterItem {
    val position: LatLng?
}
