package preference.ui;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.AMSApp.R;

/**
 * Contains cached views that are bound to the {@link androidx.preference.Preference} layout.
 *
 */
public class PreferenceViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray<View> views;

    public boolean highlighted;

    public boolean pressed;

    /**
     * @param view
     *            The root view of the preference layout
     */
    public PreferenceViewHolder(View view) {
        super(view);

        // Common ids are cached up front, including both the app's and the platform's icon_frame.
        // A null lookup result is stored as well.
        views = new SparseArray<>(4);
        views.put(android.R.id.title, view.findViewById(android.R.id.title));
        views.put(android.R.id.summary, view.findViewById(android.R.id.summary));
        views.put(android.R.id.icon, view.findViewById(android.R.id.icon));
        views.put(R.id.icon_frame, view.findViewById(R.id.icon_frame));
        views.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));

    }

    /**
     * Return a view that is bound to the {@link androidx.preference.Preference} layout by its id.
     * <p>
     * Returns null if the view for the specified id is not found.
     *
     * @param id
     *         The id of the view
     *
     * @return The view that matches the id specified or null.
     */
    public View findCachedView(int id) {
        // A stored null counts as a miss, so a view that is absent is searched for again on every
        // call.
        View v = views.get(id);
        if (v != null) {
            return v;
        }
        v = this.itemView.findViewById(id);
        if (v != null) {
            // Only views that are found are cached.
            views.put(id, v);
        }
        return v;
    }

}
