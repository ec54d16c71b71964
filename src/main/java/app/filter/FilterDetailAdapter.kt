/*
 * Shows a checkbox list of KeyValuePair entries, where a row is checked when selectAll is on or
 * selectedKeys holds its key. Toggling a row only reports the new state and adapter position to
 * the listener from setOnCheckedChange. The adapter never adds to selectedKeys, so the caller must
 * update it for the state to survive rebinding. items must be set before the list is laid out.
 */
package app.filter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractSelectItemBinding
import com.AMSApp.R
import com.telbevex.network.backend.model.KeyValuePair

class FilterDetailAdapter (context: Context) : RecyclerView.Adapter<FilterDetailAdapter.ItemViewHolder>() {

    var items: List<KeyValuePair?>? = null

    var selectedKeys: MutableList<String>? = null

    private val resources: Resources = context.resources

    private var onCheckedChange: ((checked: Boolean, position : Int) -> Unit)? = null

    /**
     * Readable by callers but changed only through setSelectAll, which also rebinds every row.
     */
    var selectAll = false
        private set

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Both the list and the entry at this position must be non-null.
        val item = items!![position]!!
        val isChecked = selectAll || selectedKeys?.contains(item.key) == true

        holder.binding.selectItemLabel.text = item.value
        // Set content descriptions for accessibility
        if (isChecked) {
            holder.binding.selectItemLabel.contentDescription = holder.binding.selectItemLabel.text.toString() + resources.getString(R.string.description_active)
        } else {
            holder.binding.selectItemLabel.contentDescription = holder.binding.selectItemLabel.text.toString() + resources.getString(R.string.description_inactive)
        }
        // The recycled row still holds the listener of its earlier binding: it is dropped first.
        holder.binding.selectItemCheckbox.setOnCheckedChangeListener(null)
        // Because no listener is attached yet, this programmatic change does not reach
        // onCheckedChange.
        holder.binding.selectItemCheckbox.isChecked = isChecked
        // Tapping anywhere on the row flips the checkbox, which then fires the listener set below.
        holder.binding.selectItemContainer.setOnClickListener { holder.binding.selectItemCheckbox.isChecked = !holder.binding.selectItemCheckbox.isChecked }
        holder.binding.selectItemCheckbox.setOnCheckedChangeListener { _ , isChecked ->
            onCheckedChange?.invoke(isChecked, holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<AbstractSelectItemBinding>(
            LayoutInflater.from(parent.context), R.layout.list_item_filter_detail, parent, false
        )
        binding.selectItemCheckbox.visibility = View.VISIBLE
        binding.selectItemLabel.visibility = View.VISIBLE

        return ItemViewHolder(binding.root, binding)
    }

    fun setSelectAll(selectAll: Boolean) {
        this.selectAll = selectAll
        // Example: after setSelectAll(true) and then setSelectAll(false), every row shows
        // unchecked until keys are added again.
        if (selectAll) {
            selectedKeys!!.clear()
        }
        notifyDataSetChanged()
    }

    fun setOnCheckedChange(listener: ((checked: Boolean, position : Int) -> Unit)?) {
        onCheckedChange = listener
    }

    inner class ItemViewHolder(view: View, val binding: AbstractSelectItemBinding) : RecyclerView.ViewHolder(view)

}
