/*
 * Shows a list of interval strings as rows, each with a label and a radio button, inflated through
 * data binding from list_item_notification_interval. The adapter holds one string as the
 * selection. A tap on a row or on its radio stores that string and redraws every row, so only rows
 * with that text show checked. It then passes the string and the row's position to onItemSelected.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SelectItemBindingBase
import com.AMSApp.R

/**
 * Shows the notification intervals as radio rows; one of them is selected at a time.
 */
class NotificationIntervalAdapter(context: Context) : RecyclerView.Adapter<NotificationIntervalAdapter.ItemViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Assigning a new list does not redraw anything by itself.
     */
    var intervals: List<String> = emptyList()

    var onItemSelected: (String, Int) -> Unit = { _, _ -> }

    private var selected: String? = null

    /**
     * notifyDataSetChanged rebinds every row, which is how the previously checked row gets
     * unchecked.
     */
    fun setSelected(interval: String) {
        selected = interval
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<SelectItemBindingBase>(
            inflater, R.layout.list_item_notification_interval, parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val interval = intervals[position]
        holder.binding.selectItemLabel.text = interval
        // Rows are matched by string equality, so two rows with the same text are both checked,
        // and no row is checked while selected is still null.
        holder.binding.selectItemRadio.isChecked = interval == selected
        val select = {
            // Read before the refresh below, which leaves the holder without a position until the next layout.
            val selectedPosition = holder.bindingAdapterPosition
            setSelected(interval)
            onItemSelected(interval, selectedPosition)
        }
        // The container and the radio share one handler, so a tap on either one has the same
        // effect.
        holder.binding.container.setOnClickListener { select() }
        holder.binding.selectItemRadio.setOnClickListener { select() }
    }

    override fun getItemCount(): Int = intervals.size

    class ItemViewHolder(val binding: SelectItemBindingBase) : RecyclerView.ViewHolder(binding.root)
}
