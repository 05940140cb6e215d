/*
 * Shows a full-screen wait screen with an animated logo and payment-provider texts while a
 * third-party payment completes. onCreate sets the full-screen style, onCreateView inflates the
 * layout and checks every required child before building binding, onStart stretches the dialog
 * window, and onViewCreated fills the logo and texts from the "logo", "name" and "orderId"
 * arguments. Back press and outside taps do not close it; its cancel button opens a confirmation
 * popup whose negative choice runs CancelPaymentAction with this dialog and the order id.
 */
package app.checkout.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import app.animation.CompositionListener
import app.checkout.databinding.WaitThirdPartyBinding
import com.airbnb.lottie.LottieCompositionFactory as LottieCompositions
import app.util.ViewBinder
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/**
 * 제3자 결제 완료를 기다리는 다이얼로그
 *
 * 취소 버튼을 누르면 확인 팝업을 표시합니다.
 */
class WaitingThirdPartyDialog : DialogFragment() {

    /** 대기 팝업 콜백 */
    var listener: WaitingPopupListener? = null

    /** Told when the user cancels the wait (CancelPaymentAction); unset, the host activity is. */
    var cancelListener: CancelListener? = null

    /** The payment that is waited for: cancelling the wait cancels it. */
    fun interface CancelListener {
        fun onPaymentCancelled(orderId: String?)
    }

    /** 제3자 결제 대기 팝업 콜백 */
    interface WaitingPopupListener {
        fun onConfirm(orderId: String)
    }

    /**
     * Assigned only in onCreateView once all required views are found; reading it earlier, or
     * after that method threw, raises UninitializedPropertyAccessException.
     */
    lateinit var binding: WaitThirdPartyBinding
    
    /**
     * The style is set here because DialogFragment applies it when it creates its dialog, which
     * happens after onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 전체 화면 테마 적용
        setStyle(STYLE_NORMAL, com.app.tgtg.R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(
            com.app.tgtg.R.layout.wait_for_third_party_view,
            container,
            false
        )
        
        // 필수 뷰를 확인하면서 레이아웃 바인딩 초기화
        var missingId = R.id.animationLogo
        // missingId names the view about to be looked up, so a null lookup makes the throw below
        // report that view; the order is animationLogo, btnCancel, description_bottom,
        // description_middle, description_top, paymentLogo, title, topGuideLine, tvHeader. For
        // example, a layout lacking description_middle fails with that name even though the first
        // three were found.
        val animationLogo = ViewBinder.findChildViewById(v, R.id.animationLogo) as LottieAnimationView?
        if (animationLogo != null) {
            missingId = R.id.btnCancel
            val btnCancel = ViewBinder.findChildViewById(v, R.id.btnCancel) as Button?
            if (btnCancel != null) {
                missingId = R.id.description_bottom
                val descriptionBottom = ViewBinder.findChildViewById(v, R.id.description_bottom) as TextView?
                if (descriptionBottom != null) {
                    missingId = R.id.description_middle
                    val descriptionMiddle = ViewBinder.findChildViewById(v, R.id.description_middle) as TextView?
                    if (descriptionMiddle != null) {
                        missingId = R.id.description_top
                        // description_top, title, topGuideLine and tvHeader only have to exist;
                        // they are not passed to the binding.
                        if ((ViewBinder.findChildViewById(v, R.id.description_top) as TextView?) != null) {
                            missingId = R.id.paymentLogo
                            val paymentLogo = ViewBinder.findChildViewById(v, R.id.paymentLogo) as ImageView?
                            if (paymentLogo != null) {
                                missingId = com.appboy.R.id.title
                                if ((ViewBinder.findChildViewById(v, com.appboy.R.id.title) as TextView?) != null) {
                                    missingId = R.id.topGuideLine
                                    if ((ViewBinder.findChildViewById(v, R.id.topGuideLine) as Guideline?) != null) {
                                        missingId = R.id.tvHeader
                                        if ((ViewBinder.findChildViewById(v, R.id.tvHeader) as TextView?) != null) {
                                            // Reached only when all nine views exist; the root
                                            // must be a ConstraintLayout or the cast throws
                                            // ClassCastException.
                                            binding = WaitThirdPartyBinding(
                                                v as ConstraintLayout,
                                                animationLogo,
                                                btnCancel,
                                                descriptionBottom,
                                                descriptionMiddle,
                                                paymentLogo
                                            )
                                            return binding.rootView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name, and throws
        // Resources.NotFoundException if the ID has no resource.
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // 전체 화면으로 설정
        dialog?.let {
            // dialog is null when the fragment is not shown as a dialog, and then nothing is
            // resized; otherwise the window fills the screen in both directions.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After this call the window gets the popup animation and cancelable is set to false, so
        // back press and outside taps leave the dialog open.
        super.onViewCreated(view, savedInstanceState)
        
        // 커스텀 애니메이션 적용
        dialog?.window?.setWindowAnimations(com.app.tgtg.R.style.waiting_third_party_popup_animation)
        
        // 취소할 수 없도록 설정
        setCancelable(false)

        // 결제사 로고 설정
        if (requireArguments().containsKey("logo")) {
            // "logo" holds a drawable resource ID; since the key is known to exist, the
            // card_outline default applies only if the stored value is not an Int.
            binding.paymentLogo.setImageResource(
                requireArguments().getInt("logo", R.drawable.card_outline)
            )
        } else {
            // INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift.
            binding.paymentLogo.setVisibility(View.INVISIBLE)
        }

        // 설명 텍스트에 결제사 이름 동적 삽입
        if (requireArguments().containsKey("name")) {
            // "name" holds a string resource ID whose text fills the placeholder of both templates
            // via String.format, so a template "Pay in %s" with name "X" would read "Pay in X".
            val name = requireContext().getString(requireArguments().getInt("name"))
            val middleText = requireContext().getString(
                R.string.waiting_third_party_description_middle
            )
            val bottomText = requireContext().getString(
                R.string.waiting_third_party_description_bottom
            )
            binding.descriptionMiddle.text = String.format(middleText, name)
            binding.descriptionBottom.text = String.format(bottomText, name)
        } else {
            // Without "name", both lines are hidden but keep their space.
            binding.descriptionMiddle.visibility = View.INVISIBLE
            binding.descriptionBottom.visibility = View.INVISIBLE
        }

        // 로딩 애니메이션 설정
        LottieCompositions
            .fromAsset(context, "logo_animation.json")
            .addListener(CompositionListener(1, this))

        // This is null if the caller left "orderId" out; it is passed on unchanged to
        // CancelPaymentAction.
        val orderId = requireArguments().getString("orderId")
        
        // 취소 버튼 클릭 시 확인 팝업 표시
        androidx.activity.o_2.setSafeOnClickListener(binding.btnCancel) {
            // The popup text is built on each click from the current arguments; with "name" the
            // provider name is formatted into the description, otherwise the string is used as is.
            val descriptionText = if (requireArguments().containsKey("name")) {
                requireContext().getString(requireArguments().getInt("name")).let {
                    getString(R.string.waiting_third_party_popup_description).format(it)
                }
            } else {
                getString(R.string.waiting_third_party_popup_description)
            }
            
            // Built on the host activity and anchored to this dialog's root view, which exists
            // because the click can only come after onViewCreated.
            ConfirmPopupBuilder(requireActivity())
                .apply {
                    anchorView = requireView()
                    animated = true
                    setTitle(R.string.waiting_third_party_popup_title)
                    message = descriptionText
                    setPositiveText(R.string.waiting_third_party_popup_positive_btn)
                    // The positive button runs no action of its own; only the negative choice
                    // leads to CancelPaymentAction.
                    setPositiveAction(NoOpAction)
                    setNegativeText(R.string.waiting_third_party_popup_negative_btn)
                    // This hands the dialog and the possibly null order id to CancelPaymentAction.
                    negativeAction = CancelPaymentAction(this@WaitingThirdPartyDialog, orderId)
                    show2()
                }
        }
    }

    companion object
}
