/*
 * Base for the suggestion list adapters. It holds the shared item list, the current query, the
 * selection fields that subclasses read and the click listener, and it counts rows from the item
 * list. Its view holder locates the query in a row's text and passes each matched range to the
 * subclass's applyHighlight.
 */
package com.telbevex.ui.search.suggestion;

import android.text.SpannableString;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SuggestionAdapter<T> extends RecyclerView.Adapter<SuggestionAdapter<T>.SuggestionViewHolder<T>> {
    /**
     * Callers and subclasses change this list in place, and each change needs a notify call before
     * the list is redrawn.
     */
    public List<T> items = new ArrayList<T>();
    public String query;
    public String selectedText;   // selection for StringSuggestionAdapter
    public Integer selectedId;  // selection for LocationSuggestionAdapter
    public OnSuggestionClickListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnSuggestionClickListener {
        void onSelectedIndex(int position);
    }

    public abstract class SuggestionViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
        public abstract void bind(T suggestion);
        public abstract void applyHighlight(SpannableString current, int start, int end);

        public SuggestionViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        // Highlights every case-insensitive occurrence of the current query in the text.
        public SpannableString highlightMatches(String currentText) {
            // Requires a non-null, non-empty query, and both bind methods check this before
            // calling.
            ArrayList<Integer> indices = new ArrayList<>();
            SpannableString highlightedSuggestion = new SpannableString(currentText);

            if (currentText != null) {
                int index = -1;

                do {
                    // Searching again from index + 1 also finds overlapping matches. For example,
                    // text "Berlin Bern" with query "ber" yields 0 and 7, so [0,3) and [7,10) are
                    // highlighted.
                    index = currentText.toLowerCase().indexOf(query.toLowerCase(), index + 1);
                    if (index != -1) {
                        indices.add(index);
                    }
                } while (index != -1);

                for (Integer i : indices) {
                    applyHighlight(highlightedSuggestion, i, i + query.length());
                }
            }

            return highlightedSuggestion;
        }
    }
}
