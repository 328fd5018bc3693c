/*
 * A bottom-sheet fragment inflates a four-button layout in setupDialog, wires each button to the
 * matching ImagePickerInterface method and forces the sheet open to full height. The constructor
 * argument is the only route back to the caller, so the fragment must be created in code with it.
 * Any later re-creation without it ends in onCreate.
 */
package com.zennolia.asiancrush.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zennolia.asiancrush.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with camera, gallery, remove and cancel buttons. Each button only forwards to
 * imagePickerInterface; the sheet dismisses itself only when the system re-creates it without one.
 */
class ChooseImagePickerBottomSheet(
    private val imagePickerInterface: ImagePickerInterface? = null
): BottomSheetDialogFragment() {

    /**
     * These fields are lateinit and are first assigned in setupDialog and onInitViews, so reading
     * them before that throws.
     */
    private lateinit var rootView: View
    private lateinit var btnChooseGallery: Button
    private lateinit var btnTakePhoto: Button
    private lateinit var btnCancel: Button
    private lateinit var btnRemoveImage: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore), the sheet has no callback left.
        if (imagePickerInterface == null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        rootView = View.inflate(requireContext(), R.layout.image_picker_bottom_sheet_layout, null)
        arguments?.also {

        }
        dialog.setContentView(rootView)

        onInitViews()

        // rootView has a parent only after setContentView, so this lookup must follow it. Setting
        // peekHeight to the screen height makes even the collapsed state as tall as the screen.
        val layoutParams = (rootView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = getScreenSize().y
        }

    }

    override fun getTheme(): Int  = R.style._BottomSheetDialogTheme

    /**
     * When the window manager has no default display, the returned Point stays (0, 0), which gives
     * a peek height of 0.
     */
    private fun getScreenSize(): Point{
        return Point().also{ point ->
            (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .also {
                    if (it.defaultDisplay != null){
                        it.defaultDisplay.getSize(point)
                    }
                }
        }
    }

    /**
     * Each button forwards to the interface on every tap. With a null interface, a tap does
     * nothing.
     */
    private fun onInitViews() {
        btnTakePhoto = rootView.findViewById(R.id.btn_take_photo)
        btnChooseGallery = rootView.findViewById(R.id.btn_choose_gallery)
        btnCancel = rootView.findViewById(R.id.btn_cancel)
        btnRemoveImage = rootView.findViewById(R.id.btn_delete_image)
        btnTakePhoto.setOnClickListener { imagePickerInterface?.takePhoto() }
        btnChooseGallery.setOnClickListener { imagePickerInterface?.chooseImage() }
        btnCancel.setOnClickListener { imagePickerInterface?.exit() }
        btnRemoveImage.setOnClickListener { imagePickerInterface?.deleteImage() }
    }

    interface ImagePickerInterface{
        fun takePhoto()

        fun chooseImage()

        fun exit()

        fun deleteImage()
    }

}
