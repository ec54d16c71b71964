/*
 * Bottom sheet that inflates the filter layout and carries an optional navigation graph id, which
 * stays null when the no-argument constructor is used.
 */
package com.telbevex.ui.filter

import android.view.View
import com.AMSApp.R
import com.telbevex.ui.views.BaseBottomSheet

class FilterBottomSheet() : BaseBottomSheet() {

    var navigationGraphId: Int? = null

    constructor(navigationGraphId: Int) : this() {
        this.navigationGraphId = navigationGraphId
    }

    override fun provideContentViewRes(): Int = R.layout.bottom_sheet_filter_content

    override fun setupContentView(view: View?) {
    }

    companion object {
        const val TAG = "FilterBottomSheet"
    }
}
