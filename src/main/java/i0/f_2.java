package i0;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;

// androidx.core's ResourcesCompat under the name the code uses: a is getFont.
public final class f_2 {

    public static Typeface a(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }

    // ResourcesCompat's drawable lookup: a is getDrawable.
    public static final class a_2 {

        public static Drawable a(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(resources, id, theme);
        }
    }
}
