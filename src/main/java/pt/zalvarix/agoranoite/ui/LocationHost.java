/*
 * Lets views reach the hosting screen's fragment manager, context, inflater and location;
 * BaseActivity implements it.
 */
package pt.zalvarix.agoranoite.ui;

import android.app.FragmentManager;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;

public interface LocationHost {
    FragmentManager getFragmentManager();
    void getLocation();
    Context asContext();
    LayoutInflater getLayoutInflater();
    Location getLastLocation();
}
