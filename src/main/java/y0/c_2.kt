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
class c_2 constructor(
    private val d: NavigatorProvider,
    private val e: DynamicInstallManager
) : NavGraphNavigator(d) {

    // Destinations inflated without a progress destination id; resolved in onRestoreState
    private val g: MutableList<a_2> = ArrayList()
    /**
     * Supplies the progress destination. It must be set before onRestoreState runs with pending
     * graphs, or k throws.
     */
    var f: (() -> NavDestination)? = null

    override fun createDestination(): NavGraph =
        a_2(this, d)

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) {
        val extras = navigatorExtras as? DynamicExtras
        // Unlike y0.a_2, a graph whose name the handler accepts is handed over and not navigated.
        // return@forEach skips only that entry.
        entries.forEach { entry ->
            val destination = entry.destination as? a_2
            if (destination != null) {
                val name = destination.u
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

    /**
     * Nothing is saved. Restore works from the pending list g, not from the bundle.
     */
    override fun onSaveState() = Bundle.EMPTY

    /**
     * Every graph inflated without a progress id receives one and then leaves the pending list.
     * Removal through the iterator avoids a concurrent-modification failure.
     */
    override fun onRestoreState(savedState: Bundle) {
        val pendingAdded = g.iterator()
        while (pendingAdded.hasNext()) {
            val backStackEntry = pendingAdded.next()
            backStackEntry.v = k(backStackEntry)
            pendingAdded.remove()
        }
    }

    /**
     * Adds the progress destination as a child, stores its id in v and returns it. This throws
     * IllegalStateException when f is unset.
     */
    internal fun k(destination: a_2): Int {
        val progressDestination = f?.invoke() ?: error(
            """You must set a default progress destination using DynamicNavGraphNavigator.installDefaultProgressDestination or pass in an DynamicInstallMonitor in the DynamicExtras.
            |Alternatively, when using NavHostFragment make sure to swap it with DynamicNavHostFragment. This will take care of setting the default progress destination for you.""".trimMargin()
        )
        destination.addDestination(progressDestination)
        destination.v = progressDestination.id
        return destination.v
    }

    @Suppress("ConvertSecondaryConstructorToPrimary")
    class a_2: NavGraph {
        /**
         * Name read from the first inflated attribute; checked with the navigator's [g_2] before navigating
         */
        var u: String? = null

        internal var v: Int = 0

        private val t: NavigatorProvider

        private val s: c_2

        /**
         * Only a c_2 is accepted publicly, so the cast in the private constructor always succeeds.
         */
        constructor(dynamicNavGraphNavigator: c_2,
                    navigatorProvider: NavigatorProvider
        ) : this(dynamicNavGraphNavigator as Navigator<out NavGraph>, navigatorProvider)

        private constructor(dynamicNavGraphNavigator: Navigator<out NavGraph>,
                            navigatorProvider: NavigatorProvider
        ) : super(dynamicNavGraphNavigator) {
            this.s = dynamicNavGraphNavigator as c_2
            this.t = navigatorProvider
        }

        @CallSuper
        override fun onInflate(context: Context, attrs: AttributeSet) {
            super.onInflate(context, attrs)
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.DynamicGraphNavigator, 0, 0)
            u = array.getString(0)
            // A resource id of 0 means the attribute is absent. Such graphs are queued to get a
            // progress destination on restore.
            v = array.getResourceId(1, 0)
            if (v == 0) {
                s.g += this
            }
            array.recycle()
        }

        override fun equals(other: Any?): Boolean {
            if (other == null || other !is a_2) {
                return false
            }
            return super.equals(other) && u == other.u && v == other.v
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + u.hashCode()
            // v is included because equals compares it.
            result = 31 * result + v
            return result
        }
    }
}
