package consentdetail

import androidx.fragment.app.DialogFragment

/** The details of one tracking category, given as the "Details" argument (a CookieDetailsModel). */
class CookiesDetailFragment : DialogFragment()
