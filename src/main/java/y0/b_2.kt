package y0

import androidx.navigation.Navigator
import androidx.navigation.dynamicfeatures.DynamicInstallMonitor

/**
 * Navigators hand this whole object to the handler and pass only b to their base classes. Both
 * fields default to null.
 */
class b_2
(val a: DynamicInstallMonitor? = null, val b: Navigator.Extras? = null) : Navigator.Extras
