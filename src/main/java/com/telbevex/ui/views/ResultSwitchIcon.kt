package com.telbevex.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.AMSApp.R

/**
 * Button icon that switches the search result between list and map. It shows the view that a tap
 * opens: the map icon while the list is shown, the list icon while the map is shown.
 */
class ResultSwitchIcon(context: Context, attributeSet: AttributeSet?) :
    AppCompatImageView(context, attributeSet) {

    fun showListState() {
        setImageResource(R.drawable.ic_map_view)
    }

    fun showMapState() {
        setImageResource(R.drawable.ic_list_view)
    }
}
