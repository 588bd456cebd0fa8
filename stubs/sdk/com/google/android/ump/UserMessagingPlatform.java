// Stand-in for the User Messaging Platform (consent) SDK, which no registry here serves: it has no form to show.
package com.google.android.ump;

import android.app.Activity;

public class UserMessagingPlatform {

    public interface OnFormDismissedListener {
        void onFormDismissed(FormError formError);
    }

    /** There is no consent form here: the listener gets an error saying so. */
    public static void showPrivacyOptionsForm(Activity activity, OnFormDismissedListener listener) {
        listener.onFormDismissed(new FormError(1, "The privacy options form can't be shown: this is a stand-in"));
    }
}
