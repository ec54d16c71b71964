/*
 * Builds the expand button shown for a collapsed run of preferences. It sets the expand_button
 * layout, a down-arrow icon and its title, joins the titles of the given preferences into one
 * summary, and orders itself just after them by offsetting the given id.
 */
package preference.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.AMSApp.R;

import java.util.ArrayList;
import java.util.List;

public final class ExpandButtonPreference extends Preference {
    public ExpandButtonPreference(Context context, List<Preference> list, long id) {
        super(context, null);
        CharSequence charSequence = null;
        H = R.layout.expand_button;
        Drawable drawable = e.a_2.a(e_3, R.drawable.ic_arrow_down_24dp);
        if (n != drawable) {
            n = drawable;
            m = 0;
            r();
        }
        m = R.drawable.ic_arrow_down_24dp;
        String string = e_3.getString(R.string.expand_button_title);
        if (string == null && k != null || string != null && !string.equals(k)) {
            k = string;
            r();
        }
        G(999);
        // Collects titled PreferenceGroups met so far; a preference whose L is one of them is kept
        // out of the summary, and if it is itself a group it joins the list so preferences under
        // it are skipped too.
        ArrayList arrayList = new ArrayList();
        for (Preference preference : list) {
            CharSequence title = preference.k;
            boolean isGroup = preference instanceof PreferenceGroup;
            if (isGroup && !TextUtils.isEmpty(title)) {
                arrayList.add((PreferenceGroup) preference);
            }
            if (!arrayList.contains(preference.L)) {
                if (!TextUtils.isEmpty(title)) {
                    if (charSequence == null) {
                        charSequence = title;
                    } else {
                        // Titles are folded pairwise through the summary_collapsed_preference_list
                        // format: titles A, B and C give format(format(A, B), C).
                        charSequence = e_3.getString(R.string.summary_collapsed_preference_list, new Object[]{charSequence, title});
                    }
                }
            } else {
                // Children of a titled group are left out of the summary
                if (isGroup) {
                    arrayList.add((PreferenceGroup) preference);
                }
            }
        }
        // The summary is set directly below, so an existing SummaryProvider makes construction
        // fail.
        if (O != null) {
            throw new IllegalStateException("Preference already has a SummaryProvider set.");
        }
        if (!TextUtils.equals(l, charSequence)) {
            l = charSequence;
            r();
        }
        // For example id 5 gives 1000005, which e() returns.
        this.order = id + 1000000;
    }

    public long order;


    @Override
    public long e() {
        return this.order;
    }

    @Override
    public void v(PreferenceViewHolder preferenceViewHolder) {
        super.v(preferenceViewHolder);

        // Cleared after the superclass binds the holder, so the expand button is never shown as
        // highlighted.
        preferenceViewHolder.highlighted = false;
    }

}
