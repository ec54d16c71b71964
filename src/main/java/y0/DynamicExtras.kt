package y0

import androidx.navigation.Navigator
import androidx.navigation.dynamicfeatures.DynamicInstallMonitor

/**
 * Navigators hand this whole object to the handler and pass only destinationExtras to their base classes. Both
 * fields default to null.
 */
class DynamicExtras
(val installMonitor: DynamicInstallMonitor? = null, val destinationExtras: Navigator.Extras? = null) : Navigator.Extras
