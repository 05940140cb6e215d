package jb;

import android.content.Context;
import com.facebook.appevents.internal.AppEventsLoggerUtility;
import org.json.JSONException;
import org.json.JSONObject;

// Facebook's AppEventsLoggerUtility under the name the code uses: a builds the JSON body of an app-events Graph call;
// a_2 holds its activity types.
public final class f_2 {

    public static final class a_2 {
        public static final AppEventsLoggerUtility.GraphAPIActivityType MOBILE_INSTALL_EVENT =
                AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT;
    }

    public static JSONObject a(AppEventsLoggerUtility.GraphAPIActivityType activityType, pb.b_2 identifiers,
            String anonymousAppDeviceGUID, boolean limitEventUsage, Context context) throws JSONException {
        return AppEventsLoggerUtility.getJSONObjectForGraphAPICall(activityType,
                identifiers == null ? null : identifiers.identifiers, anonymousAppDeviceGUID, limitEventUsage, context);
    }
}
