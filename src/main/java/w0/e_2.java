package w0;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import androidx.core.widget.ImageViewCompat;

// androidx.core's ImageViewCompat under the name the code uses: a sets the image tint.
public final class e_2 {

    public static void a(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }
}
