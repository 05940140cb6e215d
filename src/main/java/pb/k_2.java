package pb;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import androidx.activity.result.contract.ActivityResultContract;

// The activity-result contract Facebook's dialogs launch with: the intent goes out as it is, the result comes back as (result code, data).
public final class k_2 extends ActivityResultContract<Intent, Pair<Integer, Intent>> {

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public Pair<Integer, Intent> parseResult(int resultCode, Intent intent) {
        return Pair.create(resultCode, intent);
    }
}
