/*
 * Bottom sheet that lists notification intervals in a RecyclerView and reports the tapped position
 * to onItemSelected. The caller passes the labels and a preselected index, assigns the two
 * callbacks, then shows it. Confirm runs confirmButtonCallback and then dismisses, while close and
 * back only dismiss.
 */
package com.telbevex.ui.daltetra

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.NotificationIntervalAdapter
import com.AMSApp.R
import com.telbevex.ui.views.BaseBottomSheet

class DaltetraNotitificationBottomSheet(
    var title: String = "",
    var notificationInterval: List<String> = emptyList(),
    var selectedInterval: Int = 0

) : BaseBottomSheet() {

    /**
     * These default to no-op objects, so the sheet works before a caller assigns callbacks,
     * including after the system recreates it.
     */
    var onItemSelected: (Int) -> Unit = EmptyItemSelectedListener
    var confirmButtonCallback: () -> Unit = EmptyConfirmCallback

    companion object {
        private object EmptyConfirmCallback : () -> Unit {
            override fun invoke() {}
        }

        private object EmptyItemSelectedListener : (Int) -> Unit {
            override fun invoke(p1: Int) {}
        }

        const val TAG = "DaltetraNotificationBottomSheet"
    }

    /**
     * Preselection goes by index: with intervals [a, b] and selectedInterval 1, b is marked, but
     * with selectedInterval 5 getOrNull gives null and nothing is marked.
     */
    private fun setupAdapter(view: RecyclerView) {
        val intervalAdapter = NotificationIntervalAdapter(requireContext())
        intervalAdapter.intervals = notificationInterval
        // A sheet that the system recreates has no intervals, and nothing is preselected.
        notificationInterval.getOrNull(selectedInterval)?.let { intervalAdapter.setSelected(it) }
        // The adapter's first argument is dropped; only the position reaches onItemSelected.
        intervalAdapter.onItemSelected = { _, pos -> onItemSelected(pos) }

        view.adapter = intervalAdapter
        view.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun provideContentViewRes(): Int = R.layout.bottom_sheet_notification_interval

    override fun setupContentView(view: View?) {
        val list = view!!.findViewById<RecyclerView>(R.id.notification_interval_list)
        setupAdapter(list)

        setCloseButtonClickListener{ dismiss() }
        setConfirmButtonClickListener{
            confirmButtonCallback()
            dismiss()
        }
        onBackPressed = { dismiss() }

        confirmButton.text = getString(R.string.bottom_sheet_notification_interval_confirm)

        setDialogTitle(getString(R.string.dialog_notification_daltetra_title))
        setBackButtonVisibility(View.GONE)
        setConfirmButtonVisibility(View.VISIBLE)
        setCloseButtonVisibility(View.VISIBLE)
    }
}
