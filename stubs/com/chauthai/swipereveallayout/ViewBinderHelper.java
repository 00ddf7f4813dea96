// Stand-in for com.chauthai.swipereveallayout.ViewBinderHelper (not served): remembers, per item id,
// the state of the SwipeRevealLayout showing it, so a recycled layout shows its item's state; with
// setOpenOnlyOne(true), opening one closes the others.
// saveStates puts the states under "ViewBinderHelper_Bundle_Map_Key", id -> state number as
// SwipeRevealLayout numbers them.
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ViewBinderHelper {
    private static final String BUNDLE_MAP_KEY = "ViewBinderHelper_Bundle_Map_Key";

    private final Map<String, Integer> states = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, final String id) {
        // A recycled layout no longer shows the item it showed before.
        Iterator<Map.Entry<String, SwipeRevealLayout>> it = layouts.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == layout) it.remove();
        }
        layouts.put(id, layout);
        if (!states.containsKey(id)) states.put(id, SwipeRevealLayout.STATE_CLOSE);
        int state = states.get(id);
        layout.restore(state == SwipeRevealLayout.STATE_OPEN || state == SwipeRevealLayout.STATE_OPENING);
        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout view, int newState) {
                states.put(id, newState);
                if (openOnlyOne && newState != SwipeRevealLayout.STATE_CLOSE && newState != SwipeRevealLayout.STATE_CLOSING) {
                    closeOthers(id);
                }
            }
        });
    }

    private void closeOthers(String id) {
        for (String other : new ArrayList<>(states.keySet())) {
            if (other.equals(id)) continue;
            int state = states.get(other);
            if (state == SwipeRevealLayout.STATE_CLOSE || state == SwipeRevealLayout.STATE_CLOSING) continue;
            SwipeRevealLayout layout = layouts.get(other);
            if (layout != null) {
                layout.close(true);
            } else {
                states.put(other, SwipeRevealLayout.STATE_CLOSE);
            }
        }
    }

    public void saveStates(Bundle outState) {
        Bundle statesBundle = new Bundle();
        for (Map.Entry<String, Integer> entry : states.entrySet()) {
            statesBundle.putInt(entry.getKey(), entry.getValue());
        }
        outState.putBundle(BUNDLE_MAP_KEY, statesBundle);
    }

    public void closeLayout(String id) {
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.close(true);
        } else {
            states.put(id, SwipeRevealLayout.STATE_CLOSE);
        }
    }
}
