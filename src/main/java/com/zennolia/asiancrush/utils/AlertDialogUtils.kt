/*
 * A fluent builder collects text, colours, an optional image and click listeners, then build()
 * inflates R.layout.alert_dialog_layout into a new AlertDialog, applies each stored setting to its
 * views and shows it. The setters only record values, so they can be called in any order before
 * build(), and nothing is applied until then. The dialog shows either one custom button or a
 * confirm/cancel pair. Every button with a listener runs that listener and then dismisses the
 * dialog, and a button whose listener is null is hidden. AlertDialogListener is the callback type,
 * with fun-interface subtypes for use with lambdas.
 */
package com.zennolia.asiancrush.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.bumptech.glide.Glide
import com.zennolia.asiancrush.R
import java.io.File

class AlertDialogUtils {

    /**
     * Every setting lives in a mutable field that build() reads when it runs. One Builder can
     * therefore show several dialogs, each a new AlertDialog built from the field values at that
     * moment.
     */
    class Builder(private val context: Context) {

        private var message: String? = null
        private var title: String? = null
        private var imageResourceId: Int = 0
        private var imageFile: File? = null
        private var imageUrl: String? = null
        /**
         * Chooses the image source for build(): 0, the default, hides the image, and any other
         * value is one of the companion constants. Each setImage overload overwrites it, so the
         * last call wins even though the source fields from earlier calls keep their values.
         */
        private var imageType: Int = 0
        /**
         * Image width as a percentage of the layout width. It is applied only when below 100.
         */
        private var imagePercent: Int = 40
        private var positiveBtnText: String? = null
        private var negativeBtnText: String? = null
        private var customBtnText: String? = null
        /**
         * The colour fields use 0 to mean "not set", and build() keeps the layout's colours when a
         * field is 0. A fully transparent colour, whose value is 0, therefore can't be applied
         * through these setters.
         */
        private var titleTextColor: Int = 0
        private var messageTextColor: Int = 0
        private var buttonTextColor: Int = 0
        private var positiveListener: AlertDialogListener? = null
        private var negativeListener: AlertDialogListener? = null
        private var cancelOnTouchOutside: Boolean = true
        /**
         * When true, only the single custom button is shown, and it reuses positiveListener.
         */
        private var singleBtnShow = false

        companion object {
            private const val URL = 1
            private const val DEVICE = 2
            private const val RESOURCE = 3
        }

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setMessageTextColor(@ColorInt messageTextColor: Int): Builder {
            this.messageTextColor = messageTextColor
            return this
        }

        fun setButtonTextColor(@ColorInt buttonTextColor: Int): Builder {
            this.buttonTextColor = buttonTextColor
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setTitleTextColor(@ColorInt titleTextColor: Int): Builder {
            this.titleTextColor = titleTextColor
            return this
        }

        fun setImage(@DrawableRes imageResourceId: Int, imagePercent: Int): Builder {
            this.imageResourceId = imageResourceId
            this.imagePercent = imagePercent
            imageType = RESOURCE
            return this
        }

        fun setImage(imageFile: File?, imagePercent: Int): Builder {
            this.imageFile = imageFile
            this.imagePercent = imagePercent
            imageType = DEVICE
            return this
        }

        fun setImage(imageUrl: String?, imagePercent: Int): Builder {
            this.imageUrl = imageUrl
            this.imagePercent = imagePercent
            imageType = URL
            return this
        }

        fun setPositiveBtnText(positiveBtnText: String?): Builder {
            this.positiveBtnText = positiveBtnText
            return this
        }

        fun setCustomButtonText(customBtnText: String?): Builder {
            this.customBtnText = customBtnText
            return this
        }

        fun setSingleBtnShow(singleBtnShow: Boolean): Builder {
            this.singleBtnShow = singleBtnShow
            return this
        }

        fun setNegativeBtnText(negativeBtnText: String?): Builder {
            this.negativeBtnText = negativeBtnText
            return this
        }

        /**
         * If this listener is null, build() hides the confirm button, so setting its text alone
         * does not make it appear.
         */
        fun OnPositiveClicked(positiveListener: AlertDialogListener?): Builder {
            this.positiveListener = positiveListener
            return this
        }

        fun OnNegativeClicked(negativeListener: AlertDialogListener?): Builder {
            this.negativeListener = negativeListener
            return this
        }

        fun setCancelableOnTouchOutside(cancelOnTouchOutside: Boolean): Builder {
            this.cancelOnTouchOutside = cancelOnTouchOutside
            return this
        }

        /**
         * Each call creates and shows a new dialog and returns nothing, so callers keep no handle
         * to it. The dialog closes through a button click or normal cancelling, such as a touch
         * outside when that is enabled.
         */
        fun build() {
            val dialog = AlertDialog.Builder(context).create()
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
            val layoutInflater = LayoutInflater.from(context)
            val view: View = layoutInflater.inflate(R.layout.alert_dialog_layout, null)
            dialog.setView(view)
            // Strong dimming behind the dialog. The transparent window background lets only the
            // inflated layout's own background show instead of the default dialog frame.
            dialog.window?.setDimAmount(0.9f)
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)

            val titleTextView: TextView = view.findViewById(R.id.txt_alert_title)
            val messageTextView: TextView = view.findViewById(R.id.txt_alert_message)
            val imageView: ImageView = view.findViewById(R.id.alert_image)
            val cancelButton: TextView = view.findViewById(R.id.alert_cancel_text)
            val confirmButton: TextView = view.findViewById(R.id.alert_confirm_text)
            val cancelButtonView: View = view.findViewById(R.id.view_cancel)
            val confirmButtonView: View = view.findViewById(R.id.view_confirm)
            val divider: View = view.findViewById(R.id.alert_divider)
            val imageViewLeftGuideLine: Guideline = view.findViewById(R.id.gl_andex_alert_dialog_layout_image_left)
            val imageViewRightGuideLine: Guideline = view.findViewById(R.id.gl_andex_alert_dialog_layout_image_right)
            val btnLayout : RelativeLayout = view.findViewById(R.id.rl_button)
            val btnText: TextView = view.findViewById(R.id.txt_btn)
            val multipleBtnLayout: ConstraintLayout = view.findViewById(R.id.ll_btn)

            // The two button areas exclude each other. In single mode the confirm/cancel views
            // below are still configured, but they sit inside a parent that is gone.
            if (!singleBtnShow){
                multipleBtnLayout.visibility = View.VISIBLE
                btnLayout.visibility = View.GONE
            } else{
                multipleBtnLayout.visibility = View.GONE
                btnLayout.visibility = View.VISIBLE
                // The positive listener, if any, runs before dismiss(), so the callback runs while
                // the dialog is still showing.
                btnLayout.setOnClickListener {
                    positiveListener?.OnClick()
                    dialog.dismiss()
                }
            }

            // A null title or message hides its view instead of leaving blank space.
            title?.let {
                titleTextView.text = it
            } ?: kotlin.run {
                titleTextView.visibility = View.GONE
            }

            message?.let {
                messageTextView.text = it
            } ?: kotlin.run {
                messageTextView.visibility = View.GONE
            }

            // Glide loads URL and file images asynchronously and shows the placeholder until they
            // arrive. Resource images are set at once.
            when(imageType){
                URL -> {
                    Glide
                        .with(context)
                        .load(Uri.parse(imageUrl))
                        .placeholder(R.drawable.no_thum_portrait)
                        .into(imageView)
                }
                DEVICE -> {
                    Glide
                        .with(context)
                        .load(Uri.fromFile(imageFile))
                        .placeholder(R.drawable.no_thum_portrait)
                        .into(imageView)
                }
                RESOURCE -> {
                    imageView.setImageResource(imageResourceId)
                }
                else -> {
                    imageView.visibility = View.GONE
                }
            }

            // Centre the image horizontally, imagePercent of the width wide, between the two guidelines
            if (imagePercent < 100){
                // Example: imagePercent 40 gives diff 60 and leftOffset 30, so the left guideline
                // sits at 0.30 and the right at (30 + 40) / 100 = 0.70, leaving 40% between them.
                // At 100 or above, the guidelines keep their positions from the layout.
                val diff: Int = (100 - imagePercent)
                val leftOffset: Float = diff.toFloat() / 2
                val leftParams: ConstraintLayout.LayoutParams = imageViewLeftGuideLine.layoutParams as ConstraintLayout.LayoutParams
                leftParams.guidePercent = leftOffset / 100f
                imageViewLeftGuideLine.layoutParams = leftParams
                val rightOffsetPercent: Float = (leftOffset + imagePercent) / 100f
                val rightParams: ConstraintLayout.LayoutParams = imageViewRightGuideLine.layoutParams as ConstraintLayout.LayoutParams
                rightParams.guidePercent = rightOffsetPercent
                imageViewRightGuideLine.layoutParams = rightParams
            }

            if (titleTextColor != 0){
                titleTextView.setTextColor(titleTextColor)
            }

            if (messageTextColor != 0){
                messageTextView.setTextColor(messageTextColor)
            }

            // One colour covers both buttons of the pair. The single custom button's text is not
            // recoloured.
            if (buttonTextColor != 0){
                confirmButton.setTextColor(buttonTextColor)
                cancelButton.setTextColor(buttonTextColor)
            }

            // Null texts leave the layout's default labels in place.
            positiveBtnText?.let {
                confirmButton.text = it
            }

            negativeBtnText?.let {
                cancelButton.text = it
            }

            customBtnText?.let {
                btnText.text = it
            }

            // Visibility is decided from the listener when build() runs, but the click lambda
            // reads the Builder field again. A later OnPositiveClicked on the same Builder
            // therefore changes what an already shown dialog calls.
            if (positiveListener != null){
                confirmButtonView.visibility = View.VISIBLE
                confirmButtonView.setOnClickListener {
                    positiveListener?.OnClick()
                    dialog.dismiss()
                }
            } else{
                confirmButtonView.visibility = View.GONE
            }

            if (negativeListener != null){
                cancelButtonView.visibility = View.VISIBLE
                cancelButtonView.setOnClickListener {
                    negativeListener?.OnClick()
                    dialog.dismiss()
                }
            } else {
                cancelButtonView.visibility = View.GONE
                // With no cancel button, a vertical bias of 0 moves the divider to the top end of
                // its vertical constraint range.
                val params = divider.layoutParams as ConstraintLayout.LayoutParams
                params.verticalBias = 0.0f
                divider.layoutParams = params
            }

            // show() comes last, so every view is configured before the dialog first appears.
            dialog.show()
        }
    }

    interface AlertDialogListener{
        fun OnClick()
    }

    /**
     * These fun-interface subtypes let Kotlin callers pass a lambda, as in OnPositiveHandler { ...
     * }. AlertDialogListener is a plain interface, so it cannot be created from a lambda.
     */
    fun interface OnPositiveHandler : AlertDialogListener

    fun interface OnNegativeHandler : AlertDialogListener
}
