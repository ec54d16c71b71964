/*
 * Shows the data consent screen and records the user's agreement. onCreateView inflates the
 * consent layout and takes the MainViewModel scoped to the host activity. It also tells a
 * BaseFlavorActivity host that onboarding is shown, and wires the two link buttons, back handling
 * and the agree button. Agreeing stores the consent flag through the view model's preference
 * repository, then relaunches the app in a new task and ends the current process. Pressing back
 * closes the task's activities instead.
 */
package com.telbevex.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.tracking.AccessibilityUtils;
import app.main.MainViewModel;
import app.databinding.ConsentScreenBinding;
import app.navigation.AppViewModelFactory;

import com.AMSApp.R;
import com.telbevex.ui.BaseFlavorActivity;
import com.telbevex.ui.BaseFragment;

public class OnboardingFragment extends BaseFragment {
    private void openWebPage(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    // Relaunches the launch activity in a fresh task and terminates the current process.
    private static void restart(Context context) {
        // Builds the intent from the package's launch component, and makeRestartActivityTask
        // clears the existing task so the launch activity becomes its new root.
        Intent mStartActivity = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
        context.startActivity(mStartActivity);
        // Exit comes after startActivity so the relaunch request has already been handed to the
        // system when the process ends.
        Runtime.getRuntime().exit(0);
    }

    private void backNavigation() {
        requireActivity().finishAffinity();
    }

    private void setupBackButton() {
        // The callback is registered with the view lifecycle owner, so it is dropped when this
        // fragment's view is destroyed and only intercepts back while the consent screen exists.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        backNavigation();
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConsentScreenBinding binding = (ConsentScreenBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_data_consent, container, false);
        // The view model is scoped to the activity, so this is the same MainViewModel instance
        // that other fragments of that activity get.
        MainViewModel mViewModel = new ViewModelProvider(requireActivity(), AppViewModelFactory.getInstance(requireActivity().getApplication())).get(MainViewModel.class);

        binding.textView.setMovementMethod(LinkMovementMethod.getInstance());

        if (requireActivity() instanceof BaseFlavorActivity) {
            ((BaseFlavorActivity) requireActivity()).onOnboardingShown();
        }

        setupBackButton();
        AccessibilityUtils.setHeadingAccessibility(binding.titleView);
        binding.termsButton.setOnClickListener(v -> {
            openWebPage(getString(R.string.onboarding_terms_of_conditions_url));
        });
        binding.dataProtectionButton.setOnClickListener(v -> {
            openWebPage(getString(R.string.onboarding_data_protection_regulations_url));
        });
        binding.textView.setLineSpacing(8, 1);

        binding.agreeButton.setOnClickListener(view -> {
            mViewModel.preferenceRepository.setDataConsentGiven(true);
            restart(requireContext());
        });

        return binding.getRoot();
    }

    @Override
    public String getMatomoTrackingId() {
        return null;
    }
}
