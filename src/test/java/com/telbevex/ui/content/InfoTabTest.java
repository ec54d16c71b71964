/*
 * Builds the info tab's help list by hand: a SettingsViewModel filled from HelpConstants and a
 * RecyclerView with ContentListAdapter, laid out at a fixed 1080 by 1920. It checks the labels,
 * that clicks report their positions, and the per-entry flags. It then loads the first entry's URL
 * into a WebView with ContentWebViewClient and checks that the client lets the view handle a link
 * itself.
 */
package com.telbevex.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.HelpConstants;

import com.AMSApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import settings.ContentWebViewClient;
import settings.SettingsViewModel;

/**
 * Jobs 12 and 13: the info tab's help list and the in-app page it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoTabTest {

    @Test
    public void helpEntryOpensItsPageInsideTheApp() {
        // Wrapping the context in AppTheme lets the inflated row layouts resolve the app's theme
        // attributes.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The list fragment fills the shared view model from HelpConstants and lists its labels.
        SettingsViewModel viewModel = new SettingsViewModel();
        viewModel.setLabels(HelpConstants.labels);
        viewModel.setUrls(HelpConstants.urls);
        viewModel.setOpenNative(HelpConstants.flags);
        List<Integer> clicked = new ArrayList<>();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new ContentListAdapter(context, Arrays.asList(viewModel.getLabels()), (view, position) -> clicked.add(position)));
        // RecyclerView creates child views only once it is measured and laid out; without these
        // calls getChildCount would be 0. For the count check below to hold, the 1920-pixel height
        // must fit every label.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(HelpConstants.labels.length, list.getChildCount());
        View help = list.getChildAt(0);
        assertEquals("Hilfe", ((TextView) help.findViewById(R.id.label)).getText().toString());
        help.performClick();
        // Child 3 exists only if HelpConstants has at least four labels and all of them fit on the
        // laid-out screen.
        list.getChildAt(3).performClick();
        assertEquals(Arrays.asList(0, 3), clicked);
        // Entry 0 opens in the app, entry 3 in the browser.
        assertFalse(viewModel.getOpenNative()[0]);
        assertTrue(viewModel.getOpenNative()[3]);

        // The page fragment loads the selected URL with the content client, which keeps links in the view.
        viewModel.setSelectedTitle(viewModel.getLabels()[0]);
        viewModel.setSelectedUrl(viewModel.getUrls()[0]);
        WebView webView = new WebView(context);
        ContentWebViewClient client = new ContentWebViewClient();
        webView.setWebViewClient(client);
        webView.loadUrl(viewModel.getSelectedUrl());
        assertEquals(HelpConstants.urls[0], org.robolectric.Shadows.shadowOf(webView).getLastLoadedUrl());
        // A false result tells the WebView to load the URL itself, so a link with a fragment stays
        // in this view.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.jobportal.example/hilfe/faq-app#teil"));
    }
}
