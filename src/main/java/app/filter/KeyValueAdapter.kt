/*
 * Lets SelectableItemAdapter show KeyValuePair items, using each pair's key as item key and its
 * value as row text.
 */
package app.filter

import android.content.Context
import app.adapter.SelectableItemAdapter
import com.telbevex.network.backend.model.KeyValuePair

class KeyValueAdapter(context: Context): SelectableItemAdapter(context) {

    override fun getItemKey(item: Any?): Any = (item as KeyValuePair).key

    override fun getDisplayText(item: Any?): String = (item as KeyValuePair).value

}
