package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.o_2
import androidx.core.content.ContextCompat
import app.checkout.ui.OpenSettingsDialogLambda
import app.checkout.ui.RequestLocationPermissionLambda
import app.gateway.local.LocationManager2
import com.app.tgtg.R
import v7.ErrorState

/**
 * What a screen shows in place of its content when loading failed: a message and, where the
 * failure can be retried, a button that tries again. Until told otherwise it shows the generic
 * error.
 */
class GenericErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val messageView: TextView = TextView(context)
    val retryButton: Button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)

        messageView.id = R.id.errorMessage
        messageView.gravity = Gravity.CENTER
        messageView.setTextColor(ContextCompat.getColor(context, R.color.black))
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        messageView.setText(R.string.generic_err_undefined_error)
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        retryButton.id = R.id.errorRetry
        retryButton.setText(R.string.error_view_retry)
        retryButton.visibility = View.GONE
        addView(retryButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = padding / 2
        })
    }

    /** Shows [error]: no connection, or another failure with its way to try again. */
    fun showError(error: ErrorState) {
        when (error) {
            is ErrorState.NoConnection -> {
                messageView.setText(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later)
                retryButton.visibility = View.GONE
                retryButton.setOnClickListener(null)
            }
            is ErrorState.Generic -> {
                messageView.setText(R.string.generic_err_undefined_error)
                retryButton.setText(R.string.error_view_retry)
                retryButton.visibility = View.VISIBLE
                retryButton.setOnClickListener { error.retry() }
            }
            // "Your location": asks for the permission the first time, then for the system settings;
            // once it is granted, tries again with the device's location.
            is ErrorState.NoLocation -> {
                messageView.setText(R.string.generic_error_view_no_location)
                retryButton.setText(R.string.location_picker_your_location)
                retryButton.visibility = View.VISIBLE
                retryButton.setOnClickListener {
                    when {
                        LocationManager2.getInstance(context).hasFineLocationPermission() -> error.retry()
                        !o_2.appsettings.getBoolean("hasAskedForLocation", false) -> RequestLocationPermissionLambda(this).invoke(it)
                        else -> OpenSettingsDialogLambda(this).invoke(it)
                    }
                }
            }
        }
    }
}
