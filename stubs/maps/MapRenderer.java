// Stand-in for the maps SDK's map view, which is not served here: a plain renderer. It fills its area with one
// flat colour and draws the markers it is handed (a dot and its title) where its owner's projection puts them.
package maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapRenderer extends View {

    /** Where a coordinate falls on this view. */
    public interface Projection {
        PointF toScreen(double latitude, double longitude);
    }

    /** A marker: its place and title. */
    public static final class Marker {
        public final double latitude;
        public final double longitude;
        public final String title;

        Marker(double latitude, double longitude, String title) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.title = title;
        }
    }

    private final List<Marker> markers = new ArrayList<>();
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Projection projection;

    public MapRenderer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE4));
        dot.setColor(Color.rgb(0x00, 0x61, 0x5F));
        text.setColor(Color.BLACK);
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProjection(Projection projection) {
        this.projection = projection;
        invalidate();
    }

    public void addMarker(double latitude, double longitude, String title) {
        markers.add(new Marker(latitude, longitude, title));
        invalidate();
    }

    public void clearMarkers() {
        markers.clear();
        invalidate();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (projection == null) return;
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (Marker marker : markers) {
            PointF at = projection.toScreen(marker.latitude, marker.longitude);
            canvas.drawCircle(at.x, at.y, radius, dot);
            canvas.drawText(marker.title, at.x + radius * 1.5f, at.y + radius / 2, text);
        }
    }
}
