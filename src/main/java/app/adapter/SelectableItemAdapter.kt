/*
 * A base adapter for single-choice lists. Subclasses supply each item's key and label, and the row
 * whose key equals selectedKey shows checked. A tap stores the tapped item's key, reports the tap
 * to onCheckedChange and then redraws every row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.AMSApp.R

/**
 * Single-choice rows (radio buttons): the row whose key equals selectedKey is checked; a tap
 * selects that row and reports (checked, position) to onCheckedChange.
 */
abstract class SelectableItemAdapter(context: Context) :
    RecyclerView.Adapter<SelectableItemAdapter.ItemViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    var items: List<*>? = null

    var selectedKey: Any? = null

    var onCheckedChange: ((checked: Boolean, position: Int) -> Unit)? = null

    abstract fun getItemKey(item: Any?): Any

    abstract fun getDisplayText(item: Any?): String

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(inflater.inflate(R.layout.list_item_select_radio, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // If items is null, getItemCount returns 0, so this method is never called and the !! is
        // never reached.
        val item = items!![position]
        holder.radioButton.text = getDisplayText(item)
        holder.radioButton.isChecked = getItemKey(item) == selectedKey
        holder.radioButton.setOnClickListener {
            selectedKey = getItemKey(item)
            // checked is always passed as true. The position is read before notifyDataSetChanged,
            // which leaves the holder without a position until the next layout.
            onCheckedChange?.invoke(true, holder.adapterPosition)
            // Rebinding all rows unchecks the row that held the old key.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: RadioButton = view.findViewById<RadioButton>(R.id.select_item_radio)!!
    }
}
