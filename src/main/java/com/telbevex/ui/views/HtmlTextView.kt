package com.telbevex.ui.views

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView for the HTML texts of a job offer (description, company description): text set as a
 * plain string is rendered as HTML.
 */
class HtmlTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (text == null || text is Spanned) {
            super.setText(text, type)
        } else {
            super.setText(Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_COMPACT), BufferType.SPANNABLE)
        }
    }
}
