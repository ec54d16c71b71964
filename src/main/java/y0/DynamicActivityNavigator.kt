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
class DynamicActivityNavigator constructor(context: Context, private val installManager: DynamicInstallManager)
    : ActivityNavigator(context) {

    override fun createDestination(): ActivityNavigator.Destination = Destination(this)

    /**
     * Each entry is navigated on its own. A DynamicExtras wrapper is unwrapped so the base class receives
     * its inner extras, while other extras pass through unchanged.
     */
    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        val extras = navigatorExtras as? DynamicExtras
        entries.forEach { entry ->
            val destination = entry.destination as? Destination
            if (destination != null) {
                val name = destination.moduleName
                // The handler is invoked, and navigation to this entry stops here
                if (name != null && installManager.needsInstall(name)) {
                    installManager.performInstall(entry, extras, name)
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
    class Destination : ActivityNavigator.Destination {
        /**
         * Name read from the first inflated attribute; checked with the navigator's [DynamicInstallManager] before navigating
         */
        var moduleName: String? = null

        constructor(activityNavigator: Navigator<out ActivityNavigator.Destination>) : super(activityNavigator)

        @CallSuper
        override fun onInflate(context: Context, attrs: AttributeSet) {
            super.onInflate(context, attrs)
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.DynamicActivityNavigator, 0, 0)
            // Index 0 is DynamicActivityNavigator's moduleName attribute, and it is null when absent. The array must
            // be recycled after reading.
            moduleName = array.getString(0)
            array.recycle()
        }

        override fun equals(other: Any?): Boolean {
            if (other == null || other !is Destination) {
                return false
            }
            return super.equals(other) && moduleName == other.moduleName
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            // A null moduleName hashes to 0, which keeps this consistent with equals.
            result = 31 * result + moduleName.hashCode()
            return result
        }
    }
}
