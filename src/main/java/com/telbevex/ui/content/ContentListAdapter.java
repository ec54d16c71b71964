package com.telbevex.ui.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;

import java.util.List;

/**
 * Manages the items the recycler view displays and its behaviour when clicked.
 */
public class ContentListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row positions index this list directly, and the same position is handed to the click
     * listener.
     */
    public final List<String> items;
    public final LayoutInflater inflater;
    public final ItemClickListener listener;

    /**
     * Constructor.
     *
     * @param context   The context this is used in.
     * @param items     All the labels to set as list items.
     * @param listener  The listener to handle the click.
     */
    public ContentListAdapter(Context context,
                              List<String> items,
                              ItemClickListener listener) {
        // Created once from the given context and reused for every row.
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    /**
     * Creates a new view holder.
     *
     * @param parent    The parent view group.
     * @param viewType  The view type.
     * @return The newly created view holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches rows itself; the parent only
        // supplies layout params.
        View eachRow = inflater.inflate(
                R.layout.list_item_content,
                parent,
                false
        );

        return new ItemViewHolder(eachRow);
    }

    /**
     * Binds the label to each list item view.
     *
     * @param holder    The view holder.
     * @param position  The position of the item.
     */
    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position) {

        // This cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        ItemViewHolder vh = (ItemViewHolder)holder;
        String entry = this.items.get(position);
        vh.label.setText(entry);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Class for defining a view of a list item.
     */
    public class ItemViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        //The label this is to display
        public final TextView label;

        /**
         * The click listener is set once when the holder is created, not on every bind.
         */
        public ItemViewHolder(View view) {
            super(view);
            // list_item_content must contain a view with id label, or setText in onBindViewHolder
            // fails.
            this.label = view.findViewById(R.id.label);
            view.setOnClickListener(this);
        }


        /**
         * Checks which row was clicked and calls the respective handler.
         *
         * @param view  The view that was clicked on.
         */
        @Override
        public void onClick(View view) {
            // With a null listener, row clicks do nothing.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Defines a click listener for the list items.
     */
    public interface ItemClickListener {

        /**
         * Handles the item click.
         *
         * @param view  The view to click on.
         * @param id    An id to the data to consider when clicked.
         */
        void onItemClick(View view, int id);

    }

}
