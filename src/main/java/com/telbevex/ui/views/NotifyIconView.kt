package com.telbevex.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.AMSApp.R

/**
 * Filter icon that marks an active filter with a dot in its top end corner.
 */
class NotifyIconView(context: Context, attributeSet: AttributeSet?) :
    AppCompatImageView(context, attributeSet) {

    private var notifyActive = false

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.amsRed_500)
    }

    fun setNotifyActive(active: Boolean) {
        notifyActive = active
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (notifyActive) {
            // The dot is a quarter of the smaller side across.
            val radius = minOf(width, height) / 8f
            canvas.drawCircle(width - radius, radius, radius, dotPaint)
        }
    }
}
