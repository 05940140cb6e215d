/*
 * Opens this app's system details screen by starting it for result, with request code 223, from
 * the activity behind the error view's context.
 */
package app.checkout.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.app.tgtg.customview.GenericErrorView
import dagger.hilt.android.internal.managers.FragmentComponentManager

class OpenAppSettingsLambda(private val view: GenericErrorView) : Function0<Unit> {
  override operator fun invoke(){
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
      data = Uri.fromParts("package", view.context.packageName, null)
    }
    (FragmentComponentManager.findActivity(view.context) as Activity).startActivityForResult(intent, 223)
  }
}
