package g0;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

// androidx.core's ContextCompat under the name the code uses: b is getColor, c getColorStateList.
public final class a_2 {

    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList c(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    // ContextCompat's drawable lookup: b is getDrawable.
    public static final class c_2 {

        public static Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
