package androidx.fragment.app;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.discover.DiscoverFragment;
import app.locationpicker.LocationPickerView;
import app.locationpicker.LocationViewFragment;
import app.map.LatLng;
import com.app.tgtg.model.remote.item.LatLngInfo;
import geo.LocationSelection;
import com.app.tgtg.model.remote.discover.response.DiscoverBucket;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of several one-argument actions picked by b, with c cast to the type that action
 * expects; a mismatched pair throws ClassCastException only when the action runs.
 */
public final class o_2 implements Function1<Object, Unit> {
    public final int b;
    public final Object c;

    public o_2(int actionId, Object target) {
        this.b = actionId;
        this.c = target;
    }

    /** The same action, as a consumer. */
    public void accept(Object argument) {
        invoke(argument);
    }

    @Override
    public Unit invoke(Object argument) {
        switch (b) {
            case 2: {
                // The picker's map goes to the place selected, or to the middle of the bounds seen;
                // a place that comes once the map is ready (the device's fix) counts as a move.
                LocationPickerView view = ((LocationViewFragment) c).view;
                LocationSelection selection = (LocationSelection) argument;
                LatLngInfo place = selection.getPlace();
                if (place == null && selection.getBounds() != null && selection.getWidth() > 0 && selection.getHeight() > 0) {
                    place = new LatLngInfo((selection.getBounds().getSouthWest().getLatitude() + selection.getBounds().getNorthEast().getLatitude()) / 2,
                            (selection.getBounds().getSouthWest().getLongitude() + selection.getBounds().getNorthEast().getLongitude()) / 2);
                }
                if (place == null) break;
                view.getMapAdapter().zoomToCircle(new LatLng(place.getLatitude(), place.getLongitude()), null, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
                if (view.isMapReady()) {
                    view.mapMoved = true;
                    view.updateApplyState(false);
                }
                break;
            }
            case 3: {
                // "See all" on a discover bucket: its whole list opens, so the tooltip over the
                // feed goes, and the bucket shown is tracked with the item count the feed had.
                DiscoverFragment fragment = (DiscoverFragment) c;
                DiscoverBucket bucket = (DiscoverBucket) argument;
                if (fragment.getTooltipPopup() != null) {
                    fragment.getTooltipPopup().dismiss();
                }
                String displayType = bucket.getDisplayType() == null ? "" : bucket.getDisplayType();
                Map<String, Object> properties = new LinkedHashMap<>();
                properties.put("Bucket", displayType);
                properties.put("Items", fragment.findSectionCount(displayType));
                AnalyticsTracker.INSTANCE.track(AnalyticsEvent.SCREEN_DISCOVER_BUCKET, properties);
                break;
            }
            default:
                throw new IllegalStateException("No action " + b);
        }
        return Unit.INSTANCE;
    }
}
