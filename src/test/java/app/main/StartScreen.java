package app.main;


import android.app.Activity;
import android.content.Intent;

import app.network.NetworkService;
import backend.BackendServer;

import com.AMSApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -o test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false):
 * starts the backend stand-in, launches the app through its manifest on a fresh install, prints
 * what the screen holds and saves it as target/start-1-consent.png; then agrees to the data
 * consent, starts the app again as the consent screen does, and prints and saves the search tab
 * (target/start-2-search.png). Not in the normal test run: MainActivityStartTest checks the same
 * start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            AppRun.newProcess();
            System.setProperty(NetworkService.BASE_URL_SETTING, server.url());
            Activity consent = AppRun.launch().get();
            AppRun.waitFor("the first screen", () -> AppRun.shows(consent, R.id.agreeToConsentButton));
            show(consent, "start-1-consent.png");

            Intent restart = AppRun.clickThroughExit(consent.findViewById(R.id.agreeToConsentButton));
            AppRun.newProcess();
            Activity search = AppRun.launch(restart).get();
            AppRun.waitFor("the search tab", () -> AppRun.destination(search) != null
                    && AppRun.destination(search).getId() == R.id.fragmentSearchStart);
            show(search, "start-2-search.png");
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, String png) throws Exception {
        System.out.println("---- " + activity.getClass().getName() + " ----");
        System.out.print(AppRun.screenText(activity));
        System.out.println("(saved " + AppRun.savePng(activity, png) + ")");
    }
}
