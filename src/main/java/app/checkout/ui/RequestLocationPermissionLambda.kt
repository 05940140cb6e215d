/*
 * Click handler that asks for fine location permission with request code 201 from the activity
 * behind the error view. The request returns immediately, so hasAskedForLocation is saved as true
 * before the user answers.
 */
package app.checkout.ui

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.activity.o_2
import androidx.core.app.ActivityCompat
import app.util.ResourceUtils
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.FragmentComponentManager

class RequestLocationPermissionLambda(private val view: GenericErrorView) : Function1<View, Unit> {

  override operator fun invoke(it: View){
    ActivityCompat.requestPermissions(FragmentComponentManager.findActivity(view.context) as Activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 201)
    ResourceUtils.savePreference(o_2.appsettings, "hasAskedForLocation", true)
  }
}
