// Stand-in for the location library's default-provider configuration (Android's own location
// providers) and its builder; provider type 4 is all default providers.
package com.yayandroid.locationmanager.configuration;

import java.util.HashMap;
import java.util.Map;

public final class DefaultProviderConfiguration {
    public static final int DEFAULT_PROVIDERS = 4;

    private final Map<Integer, Long> waitPeriods;

    private DefaultProviderConfiguration(Builder builder) {
        this.waitPeriods = new HashMap<>(builder.waitPeriods);
    }

    /** How long to wait for a fix from a provider type, in milliseconds (20 s when not set). */
    public long waitPeriod(int providerType) {
        Long ms = waitPeriods.get(providerType);
        return ms != null ? ms : 20 * 1000L;
    }

    public static final class Builder {
        private final Map<Integer, Long> waitPeriods = new HashMap<>();

        public Builder setWaitPeriod(int providerType, long milliseconds) {
            waitPeriods.put(providerType, milliseconds);
            return this;
        }

        public DefaultProviderConfiguration build() {
            return new DefaultProviderConfiguration(this);
        }
    }
}
