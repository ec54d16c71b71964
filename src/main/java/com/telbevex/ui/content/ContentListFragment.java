/*
 * Lists entries from HelpConstants and routes a tapped row to the browser, the share sheet or the
 * in-app web view. onCreateView first loads the labels, URLs and openNative flags into an
 * activity-scoped SettingsViewModel, then sets up the toolbar, version text and RecyclerView,
 * whose adapter reports row positions back to onItemClick. For in-app rows, onItemClick stores the
 * selected title and URL in that shared view model before navigating, and ContentViewFragment
 * reads them from there. A long press on the version text opens a dialog whose install details can
 * be copied to the clipboard, and the back button jumps to the search bottom-nav item.
 */
package com.telbevex.ui.content;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ConnectivityUtil;

import app.databinding.AppVersionBaseBinding;

import app.main.MainActivityBase;

import app.navigation.AppViewModelFactory;
import app.navigation.HelpConstants;

import app.tracking.FormattingKt;

import com.AMSApp.R;
import com.telbevex.ui.BaseFlavorActivity;
import com.telbevex.ui.BaseFragment;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;

import settings.SettingsViewModel;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDestination;

import org.matomo.sdk.extra.TrackHelper;

/**
 * Displays a list of app features that can be redirected to the website
 */
public class ContentListFragment extends BaseFragment implements ContentListAdapter.ItemClickListener {
    /**
     * Set in onCreateView and nulled in onDestroyView, so it may only be used while the view
     * exists.
     */
    private AppVersionBaseBinding viewDataBinding;
    /**
     * Scoped to the activity, so ContentViewFragment receives this same instance and its selected
     * title and URL.
     */
    private SettingsViewModel viewModel;
    /**
     * contentUrl is reassigned on each browser click, but shareAppUrl is only assigned when
     * parsing succeeds.
     */
    private URL contentUrl, shareAppUrl;

    @Override
    public String getMatomoTrackingId() {
        // Fixed tracking id for this screen, whereas ContentViewFragment returns null.
        return "Mehrseite";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewDataBinding = AppVersionBaseBinding.inflate(inflater, container, false);

        //initializes view model
        viewModel = new ViewModelProvider(requireActivity(),
                AppViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(SettingsViewModel.class);


        // The three arrays are parallel and indexed by row position; the rows are built from the
        // labels, so the URL and flag arrays need at least as many entries.
        viewModel.setLabels(HelpConstants.labels);
        viewModel.setUrls(HelpConstants.urls);
        viewModel.setOpenNative(HelpConstants.flags);

        //app bar creation
        if (requireActivity() instanceof BaseFlavorActivity) {
            // Registered only when the activity is a BaseFlavorActivity, which the callback's cast
            // depends on.
            setupBackButton();
            ((BaseFlavorActivity) requireActivity()).resetToolbar();
            ((BaseFlavorActivity) requireActivity()).setTitleResource(R.string.menu_info);
            ((BaseFlavorActivity) requireActivity()).setBackNavigationEnabled(false);
        }

        // Both helpers read viewDataBinding and viewModel, so they must run after those are
        // assigned.
        setupAppVersionText();
        setupRecyclerView();

        return viewDataBinding.getRoot();
    }

    /**
     * Destroy view binding when fragment is terminated
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDataBinding = null;
    }


    /**
     * Handler is called when one of the list items is clicked and redirects the user to the
     * appropriate website page.
     *
     * @param view     The chosen row.
     * @param position The position of the chosen row.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Offline taps never reach any branch below and only show the offline dialog.
        if (ConnectivityUtil.isConnected(viewDataBinding.getRoot().getContext())) {
            //true value in openNative opens selected url directly in the browser
            if (viewModel.getOpenNative()[position]) {
                // Cast is valid here because BaseFlavorActivity extends MainActivityBase.
                Tracker tracker = ((MainActivityBase) requireActivity()).getTracker();

                try {
                    // A malformed URL sets contentUrl to null, which skips the outlink tracking
                    // but still opens the browser with the same string.
                    contentUrl = new URL(viewModel.getUrls()[position]);
                } catch (MalformedURLException e) {
                    contentUrl = null;
                    e.printStackTrace();
                }
                if (contentUrl != null) {
                    // Custom dimension 2 carries the tapped row's label with the outlink event.
                    TrackHelper event = TrackHelper.track().dimension(2, viewModel.getLabels()[position]);
                    event.outlink(contentUrl).with(tracker);

                }

                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(viewModel.getUrls()[position]));
                requireContext().startActivity(webIntent);

            } else if (viewModel.getLabels()[position].equals("App teilen")) {
                //start share app dialog

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK is set on the inner send intent, which the chooser then wraps.
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
                // A null title leaves the chooser with its default heading.
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);

                //tracking for share feature
                int siteId = HelpConstants.requestCode;
                // A new tracker is built on every share tap, with its site id taken from
                // HelpConstants.requestCode, instead of reusing the activity's tracker.
                Tracker tracker = new TrackerBuilder("https://analytics.example/matomo.php", siteId, "Default Tracker")
                        .build(Matomo.getInstance(getContext()));

                // Reports the share action as its own screen view before the outlink event below.
                TrackHelper.Screen eventTrackingBuilder = TrackHelper.track().screen(
                        "App teilen"
                );
                eventTrackingBuilder.title("App teilen");
                eventTrackingBuilder.with(tracker);


                try {
                    // If parsing fails, shareAppUrl keeps any value from an earlier tap.
                    this.shareAppUrl = new URL(getString(R.string.share_url));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (shareAppUrl != null) {
                    TrackHelper event = TrackHelper.track().dimension(2, "App teilen");
                    event.outlink(shareAppUrl).with(tracker);

                }

            } else {
                //load url in fragment
                viewModel.setSelectedTitle(viewModel.getLabels()[position]);
                // Title and URL must be stored before navigating, because ContentViewFragment
                // reads them when it creates its view.
                viewModel.setSelectedUrl(viewModel.getUrls()[position]);
                navigateToContentViewFragment();
            }

        } else {
            // When offline in any other activity type, a tap does nothing.
            if (requireActivity() instanceof BaseFlavorActivity) {
                ((BaseFlavorActivity) requireActivity()).showOfflineDialog();
            }
        }
    }

    /**
     * Navigate to webview fragment to load selected url in app
     */
    private void navigateToContentViewFragment() {
        NavDestination currentDestination = NavHostFragment.findNavController(this).getCurrentDestination();
        // Navigates only while this fragment is the current destination, so a second quick tap
        // after navigation has started cannot fire the action from the wrong destination.
        if (currentDestination != null && currentDestination.getId() == R.id.contentListFragment) {
            NavHostFragment.findNavController(this)
                    .navigate(new ActionOnlyNavDirections(R.id.action_contentListFragment_to_contentViewFragment));
        }
    }

    /**
     * Fill text view of app version
     * Includes functionality to copy installation info to clipboard
     */
    private void setupAppVersionText() {
        TextView textView = viewDataBinding.appVersionText;
        String text = FormattingKt.getAppVersion();
        textView.setText(text);
        // Only a long press opens the info dialog; a normal tap on the text does nothing.
        textView.setOnLongClickListener(this::onVersionLongClick);

    }

    /**
     * Long click handler of the version text that shows the app info dialog
     *
     * @param view view that contains version number
     * @return always true
     */
    private boolean onVersionLongClick(View view) {
        showAppInfoDialog(view);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    /**
     * Showing dialog that has information about app version
     *
     * @param view the view which contains app version
     */
    private void showAppInfoDialog(View view) {
        // Stays empty when the activity is not a MainActivityBase, and the dialog then shows an
        // empty message.
        String copyText = "";
        if (requireActivity() instanceof MainActivityBase) {
            copyText = getString(R.string.dialog_info_text,
                    FormattingKt.getAppVersion(),
                    ((MainActivityBase) requireActivity()).mainViewModel.getSecurePreferenceRepository().getInstanceId(),
                    ((MainActivityBase) requireActivity()).getPushToken());
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext(),
                R.style.AlertDialogTheme);
        dialogBuilder.setTitle(dialogBuilder.getContext().getText(R.string.dialog_info_title));
        dialogBuilder.setMessage(copyText);
        // The lambda needs an effectively final copy because copyText is reassigned above.
        String finalCopyText = copyText;
        dialogBuilder
                .setPositiveButton(R.string.dialog_copy, (di, i) -> {
                    ClipboardManager clipboard = (ClipboardManager) requireActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // "App Info" is only the clip's label; the dialog text itself is what gets
                    // copied.
                    ClipData clip = ClipData.newPlainText("App Info", finalCopyText);
                    clipboard.setPrimaryClip(clip);
                });
        dialogBuilder.create().show();
    }


    /**
     * Sets up the recycler view that includes the navigation labels
     */
    private void setupRecyclerView() {
        RecyclerView rv = viewDataBinding.recyclerView;
        // Fixed size is allowed because the label list never changes after the adapter is created.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Arrays.asList gives a fixed-size list backed by the label array, so row positions match
        // the array indices.
        List<String> all = Arrays.asList(viewModel.getLabels());
        ContentListAdapter adapter = new ContentListAdapter(requireContext(), all, this);
        viewDataBinding.recyclerView.setAdapter(adapter);

    }

    /**
     * Set back navigation to Search BNV
     */
    private void setupBackButton() {
        // Enabled from the start, so back jumps to the search bottom-nav item instead of popping
        // this screen.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ((BaseFlavorActivity) requireActivity()).selectBottomNavItem(R.id.nav_search_graph);
            }
        };
        // Tied to the view lifecycle, so the callback is removed with the view and re-added when
        // the view is recreated.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), callback);
    }

}
