package y0

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.CallSuper
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.dynamicfeatures.DynamicExtras
import androidx.navigation.dynamicfeatures.DynamicInstallManager
import androidx.navigation.dynamicfeatures.R

/**
 * This uses the same navigator name as ActivityNavigator.
 */
@Navigator.Name("activity")
class a_2 constructor(context: Context, private val e: DynamicInstallManager)
    : ActivityNavigator(context) {

    override fun createDestination(): ActivityNavigator.Destination = a_3(this)

    /**
     * Each entry is navigated on its own. A b_2 wrapper is unwrapped so the base class receives
     * its inner extras, while other extras pass through unchanged.
     */
    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        val extras = navigatorExtras as? DynamicExtras
        entries.forEach { entry ->
            val destination = entry.destination as? a_3
            if (destination != null) {
                val name = destination.q
                // The handler is invoked, and navigation to this entry stops here
                if (name != null && e.needsInstall(name)) {
                    e.performInstall(entry, extras, name)
                    return@forEach
                }
            }
            super.navigate(
                listOf(entry),
                navOptions,
                if (extras != null) extras.destinationExtras else navigatorExtras
            )
        }
    }

    @Suppress("ConvertSecondaryConstructorToPrimary")
    class a_3 : ActivityNavigator.Destination {
        /**
         * Name read from the first inflated attribute; checked with the navigator's [g_2] before navigating
         */
        var q: String? = null

        constructor(activityNavigator: Navigator<out ActivityNavigator.Destination>) : super(activityNavigator)

        @CallSuper
        override fun onInflate(context: Context, attrs: AttributeSet) {
            super.onInflate(context, attrs)
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.DynamicActivityNavigator, 0, 0)
            // Index 0 is the first attribute of i_2.a, and it is null when absent. The array must
            // be recycled after reading.
            q = array.getString(0)
            array.recycle()
        }

        override fun equals(other: Any?): Boolean {
            if (other == null || other !is a_3) {
                return false
            }
            return super.equals(other) && q == other.q
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            // A null q hashes to 0, which keeps this consistent with equals.
            result = 31 * result + q.hashCode()
            return result
        }
    }
}
