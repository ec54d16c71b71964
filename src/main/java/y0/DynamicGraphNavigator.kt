package y0

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.annotation.CallSuper
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.dynamicfeatures.DynamicExtras
import androidx.navigation.dynamicfeatures.DynamicInstallManager
import androidx.navigation.dynamicfeatures.R
import androidx.navigation.NavigatorProvider

/**
 * This uses the same navigator name as NavGraphNavigator.
 */
@Navigator.Name("navigation")
class DynamicGraphNavigator constructor(
    private val navigatorProvider: NavigatorProvider,
    private val installManager: DynamicInstallManager
) : NavGraphNavigator(navigatorProvider) {

    // Destinations inflated without a progress destination id; resolved in onRestoreState
    private val createdDestinations: MutableList<DynamicNavGraph> = ArrayList()
    /**
     * Supplies the progress destination. It must be set before onRestoreState runs with pending
     * graphs, or installDefaultProgressDestination throws.
     */
    var defaultProgressDestinationSupplier: (() -> NavDestination)? = null

    override fun createDestination(): NavGraph =
        DynamicNavGraph(this, navigatorProvider)

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        val extras = navigatorExtras as? DynamicExtras
        // Unlike DynamicActivityNavigator, a graph whose name the handler accepts is handed over and not navigated.
        // return@forEach skips only that entry.
        entries.forEach { entry ->
            val destination = entry.destination as? DynamicNavGraph
            if (destination != null) {
                val name = destination.moduleName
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

    /**
     * Nothing is saved. Restore works from the pending list createdDestinations, not from the bundle.
     */
    override fun onSaveState() = Bundle.EMPTY

    /**
     * Every graph inflated without a progress id receives one and then leaves the pending list.
     * Removal through the iterator avoids a concurrent-modification failure.
     */
    override fun onRestoreState(savedState: Bundle) {
        val pendingAdded = createdDestinations.iterator()
        while (pendingAdded.hasNext()) {
            val backStackEntry = pendingAdded.next()
            backStackEntry.progressDestination = installDefaultProgressDestination(backStackEntry)
            pendingAdded.remove()
        }
    }

    /**
     * Adds the progress destination as a child, stores its id in progressDestination and returns it. This throws
     * IllegalStateException when defaultProgressDestinationSupplier is unset.
     */
    internal fun installDefaultProgressDestination(destination: DynamicNavGraph): Int {
        val progressDestination = defaultProgressDestinationSupplier?.invoke() ?: error(
            """You must set a default progress destination using DynamicNavGraphNavigator.installDefaultProgressDestination or pass in an DynamicInstallMonitor in the DynamicExtras.
            |Alternatively, when using NavHostFragment make sure to swap it with DynamicNavHostFragment. This will take care of setting the default progress destination for you.""".trimMargin()
        )
        destination.addDestination(progressDestination)
        destination.progressDestination = progressDestination.id
        return destination.progressDestination
    }

    @Suppress("ConvertSecondaryConstructorToPrimary")
    class DynamicNavGraph: NavGraph {
        /**
         * Name read from the first inflated attribute; checked with the navigator's [DynamicInstallManager] before navigating
         */
        var moduleName: String? = null

        internal var progressDestination: Int = 0

        private val navigatorProvider: NavigatorProvider

        private val navigator: DynamicGraphNavigator

        /**
         * Only a DynamicGraphNavigator is accepted publicly, so the cast in the private constructor always succeeds.
         */
        constructor(dynamicNavGraphNavigator: DynamicGraphNavigator,
                    navigatorProvider: NavigatorProvider
        ) : this(dynamicNavGraphNavigator as Navigator<out NavGraph>, navigatorProvider)

        private constructor(dynamicNavGraphNavigator: Navigator<out NavGraph>,
                            navigatorProvider: NavigatorProvider
        ) : super(dynamicNavGraphNavigator) {
            this.navigator = dynamicNavGraphNavigator as DynamicGraphNavigator
            this.navigatorProvider = navigatorProvider
        }

        @CallSuper
        override fun onInflate(context: Context, attrs: AttributeSet) {
            super.onInflate(context, attrs)
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.DynamicGraphNavigator, 0, 0)
            moduleName = array.getString(0)
            // A resource id of 0 means the attribute is absent. Such graphs are queued to get a
            // progress destination on restore.
            progressDestination = array.getResourceId(1, 0)
            if (progressDestination == 0) {
                navigator.createdDestinations += this
            }
            array.recycle()
        }

        override fun equals(other: Any?): Boolean {
            if (other == null || other !is DynamicNavGraph) {
                return false
            }
            return super.equals(other) && moduleName == other.moduleName && progressDestination == other.progressDestination
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + moduleName.hashCode()
            // progressDestination is included because equals compares it.
            result = 31 * result + progressDestination
            return result
        }
    }
}
