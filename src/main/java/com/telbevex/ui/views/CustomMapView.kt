/*
 * Layout that inflates R.layout.result_map into itself at construction and adds no behavior.
 */
package com.telbevex.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.AMSApp.R

class CustomMapView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {
    init {
        inflate(context, R.layout.result_map, this)
    }
}
