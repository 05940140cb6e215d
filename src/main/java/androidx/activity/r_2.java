package androidx.activity;

import java.util.ArrayList;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

// Library helpers merged under the name the code uses: Dagger's checkNotNullFromProvides (r), Glide's checkNotNull (q),
// kotlin's arrayListOf (j) and mapOf (W), Facebook's AppEventsLogger.getAnonymousAppDeviceGUID (B); and the app's payment
// methods request (I).
public final class r_2 {

    public static <T> T r(T reference) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(reference);
    }

    public static <T> T q(T reference) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(reference);
    }

    public static <T> ArrayList<T> j(T[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static <K, V> Map<K, V> W(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }

    /** Asks for the payment methods of every kind the app supports. */
    public static com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest I() {
        java.util.List<String> types = new ArrayList<>();
        for (com.app.tgtg.model.remote.payment.PaymentType type : com.app.tgtg.model.remote.payment.PaymentType.values()) {
            types.add(type.name());
        }
        return new com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest(types);
    }

    public static String B(android.content.Context context) {
        return com.facebook.appevents.AppEventsLogger.Companion.getAnonymousAppDeviceGUID(context);
    }
}
