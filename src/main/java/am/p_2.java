package am;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

// kotlinx.coroutines' CoroutineScope(context) under the name the code uses.
public final class p_2 {

    public static CoroutineScope f(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    // A list of choices in a dialog over the activity; the picked index goes to the listener.
    public static void n(Activity activity, DialogInterface.OnClickListener listener, List<String> values) {
        new AlertDialog.Builder(activity).setItems(values.toArray(new String[0]), listener).show();
    }
}
