package app.checkout.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.checkout.CvcInputListener
import com.app.tgtg.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet for CVC input.
 *
 * Shows the security code prompt for the card, a CVC input field and Pay/Cancel buttons.
 *
 * @param context Context used to inflate the layout
 * @param identifier Card identifier shown in the security code prompt
 * @param amount Text of the Pay button
 * @param listener Handed to the button and back press handlers
 */
class CvcBottomSheetDialog(
    context: Context,
    identifier: String,
    amount: String?,
    listener: CvcInputListener,
) : BottomSheetDialog(context, 0) {

    /**
     * Pay carries the entered code; cancel carries nothing.
     */
    interface CvcSheetListener {
        fun onPay(cvc: String)

        fun onCancel()
    }

    init {
        // Edge-to-edge 활성화 여부
        // (BottomSheetDialog reads the same attribute into its own edge-to-edge flag.)
        this.context.theme.obtainStyledAttributes(
            intArrayOf(com.app.tgtg.R.attr.enableEdgeToEdge)
        ).getBoolean(0, false)

        // UI 초기화
        val root = View.inflate(context, com.app.tgtg.R.layout.cvc_bottom_sheet, null)
        // The content view must be set first: root only gets a parent once it is placed in the
        // sheet, and BottomSheetBehavior.from needs that parent.
        setContentView(root)

        // BottomSheet 동작 설정
        val behavior = BottomSheetBehavior.from(root.parent as View)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Dragging the sheet down to hidden cancels the dialog, as defined in
        // CancelOnHideCallback.
        behavior.addBottomSheetCallback(CancelOnHideCallback(this))
        
        // Pay 버튼 텍스트 설정
        findViewById<Button>(R.id.btnPay)!!.text = amount
        
        // 보안 코드 안내 문구 설정
        val securityCodeText = context.getString(R.string.checkout_card_one_click_security_code_prompt)
            .format(identifier)
        // The prompt string's format argument is filled with the card identifier.
        findViewById<TextView>(R.id.cvcHelperText)!!.text = securityCodeText

        // CVC 입력 감시
        findViewById<EditText>(R.id.cvcInputField)!!.addTextChangedListener(PayButtonTextWatcher(this))

        // 버튼 리스너 설정
        androidx.activity.o_2.setSafeOnClickListener(findViewById<ImageView>(R.id.btnBackArrow)!!, DismissClickListener(listener, this))
        // Cancel, Pay and the back arrow all receive the same listener.
        androidx.activity.o_2.setSafeOnClickListener(findViewById<Button>(R.id.btnCancel)!!, DismissSheetListener(listener, this))
        androidx.activity.o_2.setSafeOnClickListener(findViewById<Button>(R.id.btnPay)!!, CvcConfirmClickListener(listener, this))

        // 뒤로가기 처리
        androidx.activity.o_2.addOnBackPressed(onBackPressedDispatcher, this, BackPressCallback(listener, this))
    }
}
