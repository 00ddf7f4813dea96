// Stand-in for the location library's LocationConfiguration and its builder. The stand-in never
// keeps tracking nor asks for the permission, so keepTracking and askForPermission are ignored.
package com.yayandroid.locationmanager.configuration;

public final class LocationConfiguration {
    private final GooglePlayServicesConfiguration googlePlayServices;
    private final DefaultProviderConfiguration defaultProviders;

    private LocationConfiguration(Builder builder) {
        this.googlePlayServices = builder.googlePlayServices;
        this.defaultProviders = builder.defaultProviders;
    }

    public GooglePlayServicesConfiguration googlePlayServicesConfiguration() {
        return googlePlayServices;
    }

    public DefaultProviderConfiguration defaultProviderConfiguration() {
        return defaultProviders;
    }

    public static final class Builder {
        private GooglePlayServicesConfiguration googlePlayServices;
        private DefaultProviderConfiguration defaultProviders;

        public Builder keepTracking(boolean keepTracking) {
            return this;
        }

        public Builder useGooglePlayServices(GooglePlayServicesConfiguration configuration) {
            this.googlePlayServices = configuration;
            return this;
        }

        public Builder askForPermission(PermissionConfiguration configuration) {
            return this;
        }

        public Builder useDefaultProviders(DefaultProviderConfiguration configuration) {
            this.defaultProviders = configuration;
            return this;
        }

        public LocationConfiguration build() {
            // The library throws IllegalStateException when neither provider configuration is set;
            // this stub builds anyway, and the base activity then waits 20 s.
            return new LocationConfiguration(this);
        }
    }
}
