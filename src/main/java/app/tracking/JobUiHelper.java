/*
 * Maps backend job and alarm models to UI text and icons from the app resources, and sets up
 * toolbar menu items. Each method is a stateless lookup. Flags on Daltetra choose between two
 * strings or icons. The offer type and watched date choose the job icons, and the notification
 * interval and search count choose localized labels. Nothing is cached here, so callers can call
 * these freely from binding code.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import com.AMSApp.R;
import com.telbevex.network.backend.model.JobOffer;
import com.telbevex.network.backend.model.JobOfferType;
import com.telbevex.network.backend.model.Daltetra;
import com.telbevex.network.backend.model.NotificationInterval;

import androidx.core.content.ContextCompat;
import history.LastSearch;

public final class JobUiHelper {

    /**
     * The id must exist in menu and its item must have an icon; otherwise findItem or getIcon
     * yields null and the call fails. The icon is tinted white and set back, and the item is
     * returned so the caller can change it further.
     */
    public static MenuItem setupMenuItem(Menu menu, Context context, int id, boolean visible, MenuItem.OnMenuItemClickListener clickListener) {
        MenuItem menuItem = menu.findItem(id);
        menuItem.setVisible(visible);
        Drawable drawable = menuItem.getIcon();
        drawable.setTint(
                ContextCompat.getColor(
                        context,
                        R.color.white));
        menuItem.setIcon(drawable);
        menuItem.setOnMenuItemClickListener(clickListener);
        return menuItem;
    }

    /**
     * Returns null when the alarm is not for apprenticeship jobs, so callers must handle a missing
     * label.
     */
    public static String getApprenticeshipJobsLabel(Resources resources, Daltetra daltetra) {
        if (daltetra.isApprenticeshipJobs())
            return resources.getString(R.string.job_alarm_apprentice_jobs);

        return null;
    }

    /**
     * A true isAmsJobsOnly gives the AMS-only description; any other alarm gets the internet-job
     * description. getDataSourceLabel below splits the same way.
     */
    public static String getJobSourceDescription(Resources resources, Daltetra daltetra) {
        if (daltetra.isAmsJobsOnly())
            return resources.getString(R.string.description_ams_job);

        return resources.getString(R.string.description_internet_job);
    }

    public static String getDataSourceLabel(Resources resources, Daltetra daltetra) {
        if (daltetra.isAmsJobsOnly())
            return resources.getString(R.string.job_alarm_data_source_ams);

        return resources.getString(R.string.job_alarm_data_source_all);
    }

    /**
     * A set watched date gives a filled star; a null date gives an outlined star.
     */
    public static Drawable getWatchedIcon(Resources resources, JobOffer job) {
        if (job.getWatchedDate() != null) {
            return resources.getDrawable(R.drawable.ic_star_black_48dp, null);
        }
        return resources.getDrawable(R.drawable.ic_star_border_black_48dp, null);
    }

    /**
     * Only IJ offers get the globe icon tinted blue; every other type, including null, gets the
     * AMS logo.
     */
    public static Drawable getOfferTypeIcon(Resources resources, JobOfferType type) {
        if (type == JobOfferType.IJ) {
            Drawable drawable = resources.getDrawable(R.drawable.ic_globe_48dp, null);
            drawable.setTint(resources.getColor(R.color.amsBlue_600, null));
            return drawable;
        }
        return resources.getDrawable(R.drawable.ic_ams_logo, null);
    }

    /**
     * AMS-only alarms get the logo. All others get the globe, tinted grey here rather than the
     * blue used for offers.
     */
    public static Drawable getAlarmSourceIcon(Resources resources, Daltetra alarm) {
        if (alarm.isAmsJobsOnly())
            return resources.getDrawable(R.drawable.ic_ams_logo, null);
        Drawable drawable = resources.getDrawable(R.drawable.ic_globe_48dp, null);
        drawable.setTint(resources.getColor(R.color.amsGrey_700, null));
        return drawable;
    }

    /**
     * Any constant not listed falls through to the "never" label; a null interval throws
     * NullPointerException at the switch.
     */
    public static String getNotificationIntervalLabel(Resources resources, NotificationInterval notificationInterval) {
        switch (notificationInterval) {
            case EVERY_DAY:
                return resources.getString(R.string.job_alarm_notification_frequency_every_day);
            case EVERY_WORKDAY:
                return resources.getString(R.string.job_alarm_notification_frequency_every_workday);
            case EVERY_WEEK:
                return resources.getString(R.string.job_alarm_notification_frequency_every_week);
            case EVERY_TWO_WEEKS:
                return resources.getString(R.string.job_alarm_notification_frequency_every_two_weeks);
            case EVERY_MONTH:
                return resources.getString(R.string.job_alarm_notification_frequency_every_month);
            default:
                return resources.getString(R.string.job_alarm_notification_frequency_never);
        }
    }

    /**
     * Picks the singular string only for exactly 1. Counts such as 0 or 5 use the plural string,
     * with the count passed as the format argument.
     */
    public static String getLastSearchAmountText(Resources resources, LastSearch lastSearch) {
        if (lastSearch.getAmount() != 1)
            return resources.getString(R.string.last_job_offer_search_amount, lastSearch.getAmount());
        return resources.getString(R.string.last_job_offer_search_amount_one, lastSearch.getAmount());
    }

    /**
     * Resolves the theme's selectableItemBackground attribute, following references, and returns
     * the resource id for use as a view background.
     */
    public static int getSelectableItemBackground(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        return typedValue.resourceId;
    }

}
