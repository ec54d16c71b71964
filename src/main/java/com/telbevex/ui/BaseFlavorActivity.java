package com.telbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.AMSApp.R;

import java.util.Objects;

import app.main.MainActivityBase;

import timber.log.Timber;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.location.LocationSettingsStates;

/**
 * MainActivity which is customized to this version of the app
 */
public class BaseFlavorActivity extends MainActivityBase {

    @Override
    public void showMainContent() {

    }

    /**
     * The consent screen is shown: it stands alone, without the bottom bar.
     */
    public void onOnboardingShown() {
        setBottomNavVisibility(View.GONE);
    }

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    /**
     * Receive the result of an prompt for the device location settings
     *
     * @param data The location response data
     */
    @Override
    public void handleActivityResult(Intent data, int requestCode, int resultCode) {
        // Only RESULT_OK and RESULT_CANCELED are acted on; any other result code falls through
        // silently, and requestCode is not checked.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Deserialize the location settings states from the intent extra
                Parcelable.Creator<LocationSettingsStates> creator = LocationSettingsStates.CREATOR;
                byte[] settingsBytes = data.getByteArrayExtra("com.google.android.gms.location.LOCATION_SETTINGS_STATES");
                SafeParcelable parcelable;
                // A missing extra leaves the result null, so the availability update below is
                // skipped.
                if (settingsBytes == null) {
                    parcelable = null;
                } else {
                    Objects.requireNonNull(creator, "null reference");
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(settingsBytes, 0, settingsBytes.length);
                    // unmarshall leaves the read position at the end of the data, so it must be
                    // rewound before createFromParcel reads from it.
                    parcel.setDataPosition(0);
                    parcelable = creator.createFromParcel(parcel);
                    parcel.recycle();
                }
                LocationSettingsStates locationSettings = (LocationSettingsStates) parcelable;
                // Location is posted as available only for a non-null result with either flag set;
                // nothing is posted otherwise.
                if (locationSettings != null &&
                        (locationSettings.isGpsUsable() || locationSettings.isNetworkLocationUsable())) {
                    Timber.i("Got location");
                    settingsViewModel.refreshTrigger.onNext(Boolean.TRUE);
                }
                break;
            case Activity.RESULT_CANCELED:
                Timber.i("Didn't get location");
                break;
        }
    }
}
