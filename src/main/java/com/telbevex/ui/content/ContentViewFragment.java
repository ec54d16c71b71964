/*
 * Shows the page chosen in ContentListFragment inside a WebView, reading the title and URL from
 * the shared activity-scoped SettingsViewModel. onCreateView fetches that view model first and
 * then sets up the app bar, which turns on back navigation. Next it loads the page, then registers
 * a back callback that turns back navigation off before handing the press to the activity.
 */
package com.telbevex.ui.content;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.WebViewBindingBase;

import app.navigation.AppViewModelFactory;

import com.telbevex.ui.BaseFlavorActivity;
import com.telbevex.ui.BaseFragment;

import settings.ContentWebViewClient;
import settings.SettingsViewModel;

/**
 * Fragment that displays navigated url in webview
 */
public class ContentViewFragment extends BaseFragment {
    private WebViewBindingBase viewDataBinding;
    /**
     * Same activity-scoped instance that ContentListFragment writes the selected title and URL
     * into.
     */
    private SettingsViewModel viewModel;

    @Override
    public String getMatomoTrackingId() {
        // Returns null, unlike the list screen's fixed id.
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDataBinding = WebViewBindingBase.inflate(inflater, container, false);
        //initializes view model
        viewModel = new ViewModelProvider(requireActivity(),
                AppViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(SettingsViewModel.class);

        // All three setup steps rely on viewModel and the binding already being assigned above.
        setupAppBar();
        setupWebView();
        setupBackButton();

        return viewDataBinding.getRoot();
    }

    /**
     * Handling back navigation
     */
    private void backNavigation() {
        ((BaseFlavorActivity) requireActivity()).setBackNavigationEnabled(false);
        ((BaseFlavorActivity) requireActivity()).handleBackPress();
    }

    /**
     * Sets up app bar functionality
     */
    private void setupAppBar() {
        //app bar creation
        if (requireActivity() instanceof BaseFlavorActivity) {
            ((BaseFlavorActivity) requireActivity()).resetToolbar();
            ((BaseFlavorActivity) requireActivity()).getToolbar().setTitle(viewModel.getSelectedTitle());
            ((BaseFlavorActivity) requireActivity()).setBackNavigationEnabled(true);
        }
    }

    /**
     * Sets up the back button to leave the web view
     */
    private void setupBackButton() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back navigation is switched off before the activity handles the press, undoing
                // what setupAppBar enabled.
                backNavigation();
            }
        };
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), callback);
    }

    /**
     * Sets up WebViewClient and loads selected URL
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        //open url in webview
        viewDataBinding.webView.setWebViewClient(new ContentWebViewClient());
        // JavaScript is enabled, and the ContentWebViewClient is attached before loading so the
        // first page already goes through it.
        viewDataBinding.webView.getSettings().setJavaScriptEnabled(true);
        // Loads the URL that ContentListFragment stored just before navigating here.
        viewDataBinding.webView.loadUrl(viewModel.getSelectedUrl());
    }


}
