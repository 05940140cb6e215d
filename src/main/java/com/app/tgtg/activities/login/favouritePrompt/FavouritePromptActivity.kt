package com.app.tgtg.activities.login.favouritePrompt

import android.os.Bundle
import app.syletra.SyleTraFragment
import com.app.tgtg.activities.BaseActivity

/** The favourite-store prompt the location picker opens after onboarding: it hosts SyleTraFragment. */
class FavouritePromptActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SyleTraFragment()).commit()
    }
}
