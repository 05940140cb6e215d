package com.app.tgtg.activities.tabmorestuff.contactus

import android.os.Bundle
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity

/**
 * The contact form (deep link "contactus/order", the order screen's help, the discover card; extra
 * "entryData"). Its view model, ContactUsViewModel, does not compile yet and no layout describes
 * the form, so for now it opens with its title and no more.
 */
class ContactUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.contact_us_title)
        finishSetup()
    }

    companion object {
        /** The stability marker the compiler gives each class; read by FunctionConsumer. */
        @JvmField
        var stable: Int = 0
    }
}
