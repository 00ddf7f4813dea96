// Stand-in for the MoPub SDK (not served): com.mopub.nativeads.ViewBinder, the ids of a native ad
// layout's views; no ad is ever shown here, so nothing reads them.
package com.mopub.nativeads;

public final class ViewBinder {

    private ViewBinder() {
    }

    public static final class Builder {

        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
