package y0

import androidx.navigation.Navigator

/**
 * Navigators hand this whole object to the handler and pass only b to their base classes. Both
 * fields default to null.
 */
class b_2
(val a: h_2? = null, val b: Navigator.Extras? = null) : Navigator.Extras
