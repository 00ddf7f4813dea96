// Stand-in for the location library's (com.f.a) default-provider configuration (Android's own
// location providers) and its builder (a_2.a_3). Builder: a(int providerType, long ms) =
// setWaitPeriod (type 4 = all default providers), a() = build.
package com.f.a.b;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    public static final int DEFAULT_PROVIDERS = 4;

    private final Map<Integer, Long> waitPeriods;

    private a_2(a_3 builder) {
        this.waitPeriods = new HashMap<>(builder.waitPeriods);
    }

    /** How long to wait for a fix from a provider type, in milliseconds (20 s when not set). */
    public long waitPeriod(int providerType) {
        Long ms = waitPeriods.get(providerType);
        return ms != null ? ms : 20 * 1000L;
    }

    public static final class a_3 {
        private final Map<Integer, Long> waitPeriods = new HashMap<>();

        /** setWaitPeriod */
        public a_3 a(int providerType, long milliseconds) {
            waitPeriods.put(providerType, milliseconds);
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(this);
        }
    }
}
