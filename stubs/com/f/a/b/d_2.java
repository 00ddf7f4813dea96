// Stand-in for the location library's (com.f.a) LocationConfiguration and its builder (d_2.a_2).
// Builder: a(boolean) = keepTracking, a(c_2) = useGooglePlayServices, a(e) = askForPermission,
// a(a_2) = useDefaultProviders, a() = build. The stand-in never keeps tracking nor asks for the
// permission, so those two are ignored.
package com.f.a.b;

public final class d_2 {
    private final c_2 googlePlayServices;
    private final com.f.a.b.a_2 defaultProviders;

    private d_2(a_2 builder) {
        this.googlePlayServices = builder.googlePlayServices;
        this.defaultProviders = builder.defaultProviders;
    }

    public c_2 googlePlayServicesConfiguration() {
        return googlePlayServices;
    }

    public com.f.a.b.a_2 defaultProviderConfiguration() {
        return defaultProviders;
    }

    public static final class a_2 {
        private c_2 googlePlayServices;
        private com.f.a.b.a_2 defaultProviders;

        /** keepTracking */
        public a_2 a(boolean keepTracking) {
            return this;
        }

        /** useGooglePlayServices */
        public a_2 a(c_2 configuration) {
            this.googlePlayServices = configuration;
            return this;
        }

        /** askForPermission */
        public a_2 a(e configuration) {
            return this;
        }

        /** useDefaultProviders */
        public a_2 a(com.f.a.b.a_2 configuration) {
            this.defaultProviders = configuration;
            return this;
        }

        /** build */
        public d_2 a() {
            return new d_2(this);
        }
    }
}
