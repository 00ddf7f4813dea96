// Stand-in for the MoPub SDK (not served): com.mopub.common.SdkConfiguration, built from an ad unit
// id, which nothing reads without an ad server.
package com.mopub.common;

public final class SdkConfiguration {

    private SdkConfiguration() {
    }

    public static final class Builder {

        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
