package com.telbevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import app.main.MainActivityBase;

import logging.AppLogger;

import e4.d_2;

import u4.e_2;

/**
 * MainActivity which is customized to this version of the app
 */
public class BaseFlavorActivity extends MainActivityBase {

    @Override
    public void showMainContent() {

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
                Parcelable.Creator<e_2> creator = e_2.CREATOR;
                byte[] settingsBytes = data.getByteArrayExtra("com.google.android.gms.location.LOCATION_SETTINGS_STATES");
                d_2 parcelable;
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
                e_2 locationSettings = (e_2) parcelable;
                // Location is posted as available only for a non-null result with either flag set;
                // nothing is posted otherwise.
                if (locationSettings != null &&
                        (locationSettings.h || locationSettings.i)) {
                    AppLogger.log("Got location");
                    locationViewModel.locationAvailable.h(Boolean.TRUE);
                }
                break;
            case Activity.RESULT_CANCELED:
                AppLogger.log("Didn't get location");
                break;
        }
    }
}
