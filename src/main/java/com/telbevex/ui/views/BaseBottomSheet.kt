package com.telbevex.ui.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.AMSApp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.BottomSheetMapBinding
import timber.log.Timber

/**
 * Base sheet that frames subclass content in a shared layout with title, back, close and confirm
 * controls, and opens at full height.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {
    var onBackPressed: () -> Unit = { Timber.d("Dialog Back Pressed") }

    var onDismissedCallback: () -> Unit = { Timber.d("Dialog was Dismissed") }

    private var _binding: BottomSheetMapBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws
     * NullPointerException.
     */
    val viewDataBinding: BottomSheetMapBinding
        get() = _binding!!

    abstract fun provideContentViewRes(): Int
    abstract fun setupContentView(view: View?)

    val confirmButton: Button
        get() = viewDataBinding.confirmButton

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.FilterBottomSheet)
        // The design_bottom_sheet view is only available once the dialog is shown, so height and
        // state are applied here.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog


            val bottomSheetView =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

            if (bottomSheetView != null) {
                val behavior =
                    BottomSheetBehavior.from(bottomSheetView)
                setupFullHeight(bottomSheetView)
                behavior.skipCollapsed = false
                // Open fully expanded rather than at peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }


        }

        // Only the back key-down is consumed and routed to onBackPressed; key-up and other keys
        // fall through.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                onBackPressed()
                return@setOnKeyListener true
            }

            false
        }

        // Back and outside taps don't dismiss the sheet; back goes through the key listener above.
        isCancelable = false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomSheetMapBinding.inflate(inflater, container, false)

        viewDataBinding.topIcon.setOnClickListener { _ -> onBackPressed() }

        // Needs _binding set first, since content is inflated into sheetContainer.
        inflateContentView()

        return viewDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Callback runs before super tears the dialog down.
        onDismissedCallback()

        super.onDismiss(dialog)
    }

    private fun inflateContentView() {
        val contentView =
            layoutInflater.inflate(provideContentViewRes(), viewDataBinding.container)

        setupContentView(contentView)
    }

    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    fun setBackButtonVisibility(visibility: Int) {
        viewDataBinding.topIcon.visibility = visibility
    }

    fun setCloseButtonVisibility(visibility: Int) {
        viewDataBinding.bottomIcon.visibility = visibility
    }

    fun setConfirmButtonVisibility(visibility: Int) {
        viewDataBinding.confirmButton.visibility = visibility
    }

    fun setDialogTitle(title: String) {
        viewDataBinding.titleText.text = title
    }

    fun setCloseButtonClickListener(listener: View.OnClickListener) {
        viewDataBinding.bottomIcon.setOnClickListener { view -> listener.onClick(view) }
    }

    fun setConfirmButtonClickListener(listener: View.OnClickListener) {
        viewDataBinding.confirmButton.setOnClickListener { view -> listener.onClick(view) }
    }
}
