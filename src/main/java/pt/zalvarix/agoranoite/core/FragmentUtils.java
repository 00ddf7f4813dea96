/*
 * Swaps the fragment in a container, optionally adding the step to the back stack under the
 * fragment's simple class name.
 */
package pt.zalvarix.agoranoite.core;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public final class FragmentUtils {

    public static void replaceFragment(FragmentManager fm, Fragment fragment, int containerViewId, boolean addToBackStack) {
        FragmentTransaction transaction = fm.beginTransaction()
                .replace(containerViewId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
        // Applies the commit at once, so the fragment is in place on return.
        fm.executePendingTransactions();
    }
}
