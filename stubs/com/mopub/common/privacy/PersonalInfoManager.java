// Stand-in for the MoPub SDK (not served): com.mopub.common.privacy.PersonalInfoManager. No ads are
// served here, so no consent is needed: no dialog is ever due, and none can be loaded or shown.
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

public final class PersonalInfoManager {

    public PersonalInfoManager() {
    }

    public boolean shouldShowConsentDialog() {
        return false;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        if (listener != null) listener.onConsentDialogLoadFailed(MoPubErrorCode.NO_FILL);
    }

    /** false: there is no loaded dialog to show */
    public boolean showConsentDialog() {
        return false;
    }
}
