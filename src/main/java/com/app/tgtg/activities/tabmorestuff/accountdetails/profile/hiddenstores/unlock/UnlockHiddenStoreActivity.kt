/*
 * Lets the user unlock a hidden store by entering a code, or by arriving with one in the "code"
 * extra. The code goes to the view model's unlock call off the main thread. On success the hidden
 * stores screen opens with a success flag. Blank input or a refused code shows an error line,
 * which any later edit hides. Back presses go through one dispatcher callback, and the
 * subscription is disposed in onDestroy.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.unlock

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.o_2
import androidx.activity.viewModels
import com.app.tgtg.R
import com.app.tgtg.activities.BaseActivity
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores.HiddenStoresActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.AddVoucherBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.util.TextWatcherHelper
import app.util.finishActivity
import app.util.setStatusBarColor

/**
 * Unlocks a previously hidden store with a code entered by the user or passed in the "code" extra.
 */
@AndroidEntryPoint
class UnlockHiddenStoreActivity : BaseActivity() {

    private lateinit var binding: AddVoucherBinding

    /**
     * Lets onCreate add at most one text watcher to the code field per instance.
     */
    private var textWatcherAdded = false

    /**
     * Holds the unlock subscription; disposing it in onDestroy stops its callbacks from reaching a
     * destroyed screen.
     */
    private val disposables = CompositeDisposable()

    private val viewModel: UnlockHiddenStoreViewModel by viewModels()

    /**
     * Enabled from the start, so it receives every back press, including the toolbar arrow, which
     * calls onBackPressed on the dispatcher.
     */
    private val backCallback = object : androidx.activity.OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Opens the hidden stores list without the unlock success state when this is the task root
            if (isTaskRoot) {
                // With no screen below this one, the hidden stores list is started first with the
                // success flag false, so closing this screen still leaves a screen open.
                startActivity(Intent(this@UnlockHiddenStoreActivity, HiddenStoresActivity::class.java).apply {
                    putExtra("SHOW_UNLOCK_SUCCESS", false)
                })
                overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            // Runs in both cases, so this screen always closes on back.
            finishActivity(this@UnlockHiddenStoreActivity)
            finish()
            overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddVoucherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setStatusBarColor(this, android.R.color.white)
        onBackPressedDispatcher.addCallback(backCallback)

        // Prefill the code passed with the intent
        val code: String? = if (intent.hasExtra("code")) intent.getStringExtra("code") else ""
        binding.toolbar.d.setText(R.string.unlock_hidden_store_header)
        // A missing extra gives an empty field; an extra that is present but holds null gives
        // null.
        binding.vouchercode.setText(code)
        binding.vouchercode.setHint(R.string.unlock_hidden_store_hint)
        binding.description.setText(R.string.unlock_hidden_store_description)
        // Plain text with suggestions off; the focusable flags let the delayed requestFocus in
        // onResume succeed.
        binding.vouchercode.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        binding.vouchercode.setFocusable(true);
        binding.vouchercode.setFocusableInTouchMode(true);

        binding.run {
            // Validate the code on click
            o_2.setSafeOnClickListener(btnContinue) {
                // Blank input, e.g. "   ", shows the error without a request; otherwise the
                // trimmed text is sent, so " AB1 " goes out as "AB1". The request runs on the IO
                // scheduler and its result is handled on the main thread.
                if (vouchercode.text.isNullOrBlank()) {
                    showError(R.string.unlock_hidden_store_error)
                } else {
                    // The store the code belongs to joins the user's hidden stores; a refused code shows the error.
                    disposables.add(viewModel.unlock(vouchercode.text.toString().trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ openHiddenStores() }, { showError(R.string.unlock_hidden_store_error) }))
                }
            }
            // Toolbar back button
            toolbar.b.setOnClickListener(View.OnClickListener { this@UnlockHiddenStoreActivity.onBackPressedDispatcher.onBackPressed() })

            // The Done key reuses the continue button's click path, so the same blank check and
            // request run; other actions return false and keep their default handling.
            vouchercode.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnContinue.performClick()
                    true
                } else {
                    false
                }
            }
            if (!textWatcherAdded) {
                textWatcherAdded = true
                // Any edit hides the error line, so an old error does not stay visible while the
                // code is corrected.
                vouchercode.addTextChangedListener(TextWatcherHelper { status.visibility = View.GONE })
            }
        }
        finishSetup()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels a pending request, so neither openHiddenStores nor showError runs
        // after destruction.
        disposables.dispose()
        backCallback.remove()
    }

    /**
     * Finishing after starting the list removes this screen from the back stack, so back from the
     * list does not return here.
     */
    private fun openHiddenStores() {
        startActivity(Intent(this, HiddenStoresActivity::class.java).putExtra("SHOW_UNLOCK_SUCCESS", true))
        finish()
    }

    /**
     * Always shows the unlock error text and makes the status line visible until the next edit.
     */
    private fun showError(resId: Int) {
        binding.status.setText(R.string.unlock_hidden_store_error)
        binding.status.setVisibility(View.VISIBLE)
    }

    override fun onResume() {
        super.onResume()
        val h = Handler(Looper.getMainLooper())
        // Runs on every resume: after 500 ms the code field takes focus and the soft keyboard is
        // requested.
        h.postDelayed({
            binding.vouchercode.requestFocus()
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(binding.vouchercode, InputMethodManager.SHOW_IMPLICIT)
        }, 500L)
    }
}
