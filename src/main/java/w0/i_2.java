package w0;

import android.widget.TextView;
import androidx.core.widget.TextViewCompat;

// androidx.core's TextViewCompat under the name the code uses: e sets the text appearance.
public final class i_2 {

    public static void e(TextView view, int style) {
        TextViewCompat.setTextAppearance(view, style);
    }
}
