// Stand-in for the Facebook SDK: com.facebook.login.widget.ProfilePictureView, inflatable from XML.
// No picture can be fetched here, so it shows nothing; it keeps the profile id it was given.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {
    private String profileId;

    public ProfilePictureView(Context context) {
        super(context);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
