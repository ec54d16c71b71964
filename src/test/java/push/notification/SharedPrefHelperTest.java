/*
 * Checks that SharedPrefHelper returns a stored string for its key, and that a key never stored
 * gives back the default passed in, here "none", rather than null. Robolectric resets the
 * application between tests, so "other" has no earlier value.
 */
package push.notification;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefHelperTest {
    @Test
    public void storedValueIsReadBackAndMissingKeyGivesDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefHelper.storeValue("participantId", "p-1", context);
        assertEquals("p-1", SharedPrefHelper.readValue("participantId", null, context));
        assertEquals("none", SharedPrefHelper.readValue("other", "none", context));
    }
}
