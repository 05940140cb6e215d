/*
 * Opens ContactUsActivity for the holder's order, wrapped in EntryData and passed as an extra, and
 * expects a result back.
 */
package app.discover2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.ContactUsActivity
import c7.EntryData
import dagger.hilt.android.internal.managers.FragmentComponentManager

class ContactUsClickListener(private val button: Button, private val holder: AutoDismissFragment) :
    (View) -> Unit {

    override fun invoke(it: View) {
        // The button's context is unwrapped to its host Activity, and the cast fails if that is
        // not an Activity.
        val context = FragmentComponentManager.findActivity(button.context)
        val baseActivity = context as Activity
        val entryData = EntryData(holder.order)
        val intent = Intent(baseActivity, ContactUsActivity::class.java)
        intent.putExtra("entryData", entryData)
        // The result comes back to this activity's onActivityResult under request code 1000, so
        // any handler there must check for that number.
        baseActivity.startActivityForResult(intent, 1000)
        baseActivity.overridePendingTransition(
            R.anim.slide_in_from_right_to_left,
            R.anim.slide_out_from_right_to_left
        )
    }
}
