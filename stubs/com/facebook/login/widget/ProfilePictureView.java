// Stand-in for the Facebook SDK: com.facebook.login.widget.ProfilePictureView, inflatable from XML.
// No picture can be fetched here, so it shows nothing whatever profile id it is given.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProfileId(String profileId) {
    }
}
