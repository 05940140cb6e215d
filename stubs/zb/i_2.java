// Stand-in for a Facebook login dialog under the name the code uses (androidx.activity.b_2 case 14): y() is the SDK's
// own deferred step, which the served SDK keeps private. Nothing in the app creates this dialog.
package zb;

public class i_2 {
    public void y() {
    }
}
