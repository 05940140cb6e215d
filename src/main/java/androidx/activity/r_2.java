package androidx.activity;

import java.util.ArrayList;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

// Library helpers merged under the name the code uses: Dagger's checkNotNullFromProvides (r), Glide's checkNotNull (q),
// and kotlin's arrayListOf (j) and mapOf (W).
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
}
