/*
 * Binds a ten-step seek bar to a fixed list of vicinity distances, with the configured minimum
 * first and the maximum last. The bar's progress is an index into that list. The starting value is
 * located with indexOf, and each user move updates the content description, the label and the
 * listener.
 */
package app.tracking;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.AMSApp.R;

import java.util.Arrays;
import java.util.List;

public final class VicinitySeekBarHelper {

    public static List<Integer> getVicinityOptions(Integer amsMinVicinity, Integer amsMaxVicinity) {
        // Ten entries, indices 0 to 9, matching the bar range set below; for example, index 3
        // holds 20.
        return Arrays.asList(amsMinVicinity, 5, 10, 20, 35, 50, 65, 80, 100, amsMaxVicinity);
    }

    /**
     * When vicinity is null, prevVicinity is shown instead and must then be non-null. A value that
     * is not among the options makes indexOf return -1.
     */
    public static void bindVicinitySeekBar(Context context, AppCompatSeekBar seekBar, Integer prevVicinity, Integer vicinity, TextView vicinityTextView, Integer amsMinVicinity, Integer amsMaxVicinity, VicinitySeekBarHelper.VicinityChangeListener listener) {
        if (vicinity != null) {
            seekBar.setContentDescription(context.getString(R.string.description_vicinity_km, vicinity.toString()));
            seekBar.setProgress(getVicinityOptions(amsMinVicinity, amsMaxVicinity).indexOf(vicinity));
            vicinityTextView.setText(context.getString(R.string.search_filter_vicinity_range, String.valueOf(vicinity)));
        } else {
            seekBar.setContentDescription(context.getString(R.string.description_vicinity_km, prevVicinity.toString()));
            seekBar.setProgress(getVicinityOptions(amsMinVicinity, amsMaxVicinity).indexOf(prevVicinity));
            vicinityTextView.setText(context.getString(R.string.search_filter_vicinity_range, String.valueOf(prevVicinity)));
        }

        seekBar.setMin(0);
        seekBar.setMax(9);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes are ignored. The listener receives the index, not the
                // distance: moving to index 5 passes 5 while the text shows 50.
                if (fromUser) {
                    listener.onVicinitySelected(progress);
                    seekBar.setContentDescription(context.getString(R.string.description_vicinity_km, String.valueOf(getVicinityOptions(amsMinVicinity, amsMaxVicinity).get(progress))));
                    // Announces the new distance so screen readers speak it during dragging.
                    seekBar.announceForAccessibility(context.getString(R.string.description_vicinity_km, String.valueOf(getVicinityOptions(amsMinVicinity, amsMaxVicinity).get(progress))));
                    vicinityTextView.setText(context.getString(R.string.search_filter_vicinity_range, String.valueOf(getVicinityOptions(amsMinVicinity, amsMaxVicinity).get(progress))));
                }
            }

        });
    }

    public interface VicinityChangeListener {
        void onVicinitySelected(int vicinity);
    }

}
