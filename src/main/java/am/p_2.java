package am;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

// A list of choices in a dialog over the activity, under the name the code uses.
public final class p_2 {

    // A list of choices in a dialog over the activity; the picked index goes to the listener.
    public static void n(Activity activity, DialogInterface.OnClickListener listener, List<String> values) {
        new AlertDialog.Builder(activity).setItems(values.toArray(new String[0]), listener).show();
    }
}
