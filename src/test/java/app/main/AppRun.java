package app.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.AMSApp.R;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import app.network.NetworkService;
import app.preferences.SharedPreferencesSettings;

/**
 * Runs the app as its launcher starts it, for the issue-5 tests and the README's start command:
 * the launcher activity named by the manifest, against the backend stand-in (setting
 * ams.backend.url), waiting for its background calls, and reading what the screen holds.
 */
final class AppRun {

    static final String LAUNCHER = "com.telbevex.ui.BaseFlavorActivity";

    private AppRun() {
    }


    /** Points the app at the backend stand-in and stores the data consent, as after the consent screen. */
    static void consentGiven(String backendUrl) {
        System.setProperty(NetworkService.BASE_URL_SETTING, backendUrl);
        Application app = RuntimeEnvironment.getApplication();
        new SharedPreferencesSettings(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE))
                .setDataConsentGiven(true);
    }

    /** Starts the activity that the manifest names for the launcher, as a fresh start does. */
    static ActivityController<Activity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch(Intent intent) {
        // Robolectric's device clock starts on 1 January 1970, the day that a never-stored time
        // (0) falls on; the host's time keeps "today" apart from "never".
        SystemClock.setCurrentTimeMillis(new java.util.Date().getTime());
        // On a device androidx.startup's InitializationProvider (manifest) sets up WorkManager, which
        // the push plugin uses; Robolectric starts no providers.
        if (!WorkManager.isInitialized()) {
            WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(type, intent);
            controller.setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, while the app's background calls answer. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks a view whose handler ends the process (System exit), as the consent screen's agree
     * button does: the exit is stopped and the activity that the app started instead is returned.
     */
    static Intent clickThroughExit(View view) {
        SecurityManager previous = System.getSecurityManager();
        boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit(" + status + ") stopped by the test");
            }
        });
        try {
            view.performClick();
        } catch (SecurityException e) {
            // the app ended its process here
        } finally {
            System.setSecurityManager(previous);
        }
        if (!exited[0]) {
            throw new AssertionError("The app did not end its process");
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Forgets the app's shared instances, as a new process would; the stored preferences stay.
     */
    static void newProcess() {
        setStatic("app.network.NetworkService", "instance", null);
        setStatic("app.preferences.SharedPreferencesSettings", "instance", null);
        setStatic("app.preferences.EncryptedIdStore", "instance", null);
        setStatic("app.navigation.AppViewModelFactory", "instance", null);
        setStatic("app.main.MainActivityBase", "offlineDialog", null);
        RxJavaPlugins.setErrorHandler(null);
    }

    private static void setStatic(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ClassNotFoundException e) {
            // not built: nothing to forget
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object getStatic(String className, String field) {
        try {
            return Class.forName(className).getField(field).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The navigation host's controller, or null before there is one. */
    static NavController navController(Activity activity) {
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        return host == null ? null : host.getNavController();
    }

    /** The navigation host's current destination, or null before there is one. */
    static NavDestination destination(Activity activity) {
        NavController controller = navController(activity);
        return controller == null ? null : controller.getCurrentDestination();
    }

    /** The button of a toolbar menu item, as a user reaches it: null while the toolbar or the item is hidden. */
    static View toolbarButton(Activity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                ViewGroup menu = (ViewGroup) toolbar.getChildAt(i);
                for (int j = 0; j < menu.getChildCount(); j++) {
                    View button = menu.getChildAt(j);
                    if (button.isShown() && button instanceof MenuView.ItemView
                            && ((MenuView.ItemView) button).getItemData().getItemId() == itemId) {
                        return button;
                    }
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The texts on the screen, one line each, in layout order; the bottom bar as its tabs. */
    static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof BottomNavigationView) {
            BottomNavigationView bar = (BottomNavigationView) view;
            Menu menu = bar.getMenu();
            out.append("[bottom bar]");
            for (int i = 0; i < menu.size(); i++) {
                boolean selected = menu.getItem(i).getItemId() == bar.getSelectedItemId();
                out.append(selected ? " *" : " ").append(menu.getItem(i).getTitle()).append(selected ? "*" : "");
            }
            out.append('\n');
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG (needs Robolectric's native graphics mode). */
    static File savePng(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
