/*
 * Supplies an item accessibility delegate for a RecyclerView of preferences. It runs the inherited
 * item delegate first, then finds the Preference behind the view and lets it add to the node info.
 */
package preference.ui;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.y_2;

import java.util.Objects;

/**
 * Accessibility delegate for preference lists that lets each preference add its own node info.
 */
@Deprecated
public class PreferenceAccessibilityDelegate extends y_2 {
    public final RecyclerView recyclerView;
    public final h0.a_2 delegate;
    public final h0.a_2 itemDelegate;

    public PreferenceAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        // Keeps the inherited delegate from e so the wrapper can still call into it for both d and
        // g.
        delegate = e;
        itemDelegate = new h0.a_2() {
            public void d(View view, i0.b_2 accessibilityNodeInfoCompat) {

                delegate.d(view, accessibilityNodeInfoCompat);
                // recyclerView is assigned only after itemDelegate is built, so a call reaching
                // here before the constructor finishes throws.
                Objects.requireNonNull(PreferenceAccessibilityDelegate.this.recyclerView);
                RecyclerView.ViewHolder viewHolder = RecyclerView.K(view);
                int position = viewHolder == null ? -1 : viewHolder.e();
                RecyclerView.Adapter adapter = PreferenceAccessibilityDelegate.this.recyclerView.getAdapter();
                // With an adapter of any other type, the node keeps only the inherited info.
                if (!(adapter instanceof androidx.preference.a_2)) {
                    return;
                }

                androidx.preference.a_2 preferenceAdapter = (androidx.preference.a_2) adapter;
                Preference preference = preferenceAdapter.r(position);
                if (preference == null) {
                    return;
                }
                // Let the preference fill in its own node info
                preference.z(accessibilityNodeInfoCompat);
            }

            public boolean g(View view, int i, Bundle bundle) {
                return delegate.g(view, i, bundle);
            }
        };
        this.recyclerView = recyclerView;
    }

    @Override
    public h0.a_2 j() {
        // Returns the wrapper in place of the inherited item delegate.
        return this.itemDelegate;
    }

}
