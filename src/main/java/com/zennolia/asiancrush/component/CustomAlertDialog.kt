package com.zennolia.asiancrush.component

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.databinding.AlertDialogLayoutBinding

/**
 * Builds and shows an alert dialog as soon as it is constructed, so positiveClick and
 * negativeClick are called after construction. The button handlers read the listeners when tapped,
 * which is why late assignment still works. An empty negativeText gives a single button; otherwise
 * cancel and confirm buttons appear. The buttons call only the listeners and do not close the
 * dialog themselves.
 */
class CustomAlertDialog(
    context: Context,
    title: String,
    message: String,
    negativeText: String,
    positiveText: String
) : Dialog(context, R.style.CustomAlertDialogStyle) {

    private val binding = AlertDialogLayoutBinding.inflate(LayoutInflater.from(context))
    private var positiveListener: (() -> Unit)? = null
    private var negativeListener: (() -> Unit)? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // The window background is made transparent so only the layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // An empty title hides the title view rather than showing a blank line.
        if (title.isEmpty()) {
            binding.txtAlertTitle.visibility = View.GONE
        } else {
            binding.txtAlertTitle.text = title
        }
        binding.txtAlertMessage.text = message
        binding.alertImage.visibility = View.GONE

        // An empty negative text switches to the single-button layout with only the positive
        // action; otherwise the two-button layout is shown.
        if (negativeText.isEmpty()) {
            binding.llBtn.visibility = View.GONE
            binding.rlButton.visibility = View.VISIBLE
            binding.txtBtn.text = positiveText
            binding.rlButton.setOnClickListener { positiveListener?.invoke() }
        } else {
            binding.llBtn.visibility = View.VISIBLE
            binding.rlButton.visibility = View.GONE
            binding.alertCancelText.text = negativeText
            binding.alertConfirmText.text = positiveText
            binding.alertCancelText.setOnClickListener { negativeListener?.invoke() }
            binding.alertConfirmText.setOnClickListener { positiveListener?.invoke() }
        }
        // The dialog appears during construction, before any listener is set.
        show()
    }

    fun positiveClick(listener: () -> Unit) {
        positiveListener = listener
    }

    fun negativeClick(listener: () -> Unit) {
        negativeListener = listener
    }
}
