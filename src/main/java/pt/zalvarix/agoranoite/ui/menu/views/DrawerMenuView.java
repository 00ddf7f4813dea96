/*
 * A drawer layout that shows the user's name and photo, a version label and a container where menu
 * fragments are swapped. init inflates the layout into this view, binds its children and places
 * DrawerMenuFragment in the container. openMenuItem later replaces it with a sub-menu fragment,
 * and popFragment or onBackPressed unwinds the back stack. All three constructors run init, so the
 * view works whether it is built in code or from XML.
 */
package pt.zalvarix.agoranoite.ui.menu.views;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.widget.ProfilePictureView;

import org.json.JSONObject;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.FragmentUtils;
import pt.zalvarix.agoranoite.ui.filters.views.BaseDrawerMenuFragment;
import pt.zalvarix.agoranoite.ui.menu.MenuItem2;
import pt.zalvarix.agoranoite.ui.results.views.ResultsActivity;

public class DrawerMenuView extends LinearLayout {

    @BindView(R.id.drawer_menu__user)
    LinearLayout vUser;
    @BindView(R.id.drawer_menu__user_name)
    TextView vUserName;
    @BindView(R.id.drawer_menu__user_photo)
    ProfilePictureView vUserPhoto;
    @BindView(R.id.drawer_menu__fragment_container)
    FrameLayout vFragmentContainer;
    @BindView(R.id.drawer_menu__version)
    TextView vVersion;

    /**
     * Obtained from the hosting ResultsActivity in init and used for every fragment swap in this
     * view.
     */
    private FragmentManager fragmentManager;

    public DrawerMenuView(final Context context) {

        super(context);
        init();
    }

    public DrawerMenuView(final Context context,
                          final AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public DrawerMenuView(final Context context,
                          final AttributeSet attrs,
                          final int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.drawer_menu, this);
        ButterKnife.bind(this);

        // The Context must be a ResultsActivity; any other host makes this cast throw
        // ClassCastException.
        fragmentManager = ((ResultsActivity)getContext()).getFragmentManager();

        final DrawerMenuFragment menuFragment = DrawerMenuFragment.newInstance();
        // Gives the fragment this view as its menuView, so its taps can call openMenuItem.
        menuFragment.setMenuView(this);
        FragmentUtils.replaceFragment(fragmentManager, menuFragment, vFragmentContainer.getId(), false);

        vVersion.setText("Versão: 3fc15e52");
    }

    /**
     * Requests the current user's id, name and events, limited to the listed event fields, using
     * the current access token; the call runs asynchronously.
     */
    private void getUserEvents() {

        // Facebook Graph API for fetching events associated with a user.
        GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(final JSONObject object, final GraphResponse graphResponse) {
                // The response is not handled
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,events{start_time,name,rsvp_status,end_time,attending_count,interested_count}");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();

    }

    public void setProfile(final Profile profile) {

        // A null profile clears the name and sets an empty profile id on the photo view.
        if(profile!=null){
            vUserName.setText(profile.getName());
            vUserPhoto.setProfileId(profile.getId());
        }
        else{
            vUserName.setText("");
            vUserPhoto.setProfileId("");
        }
    }

    public void openMenuItem(final MenuItem2 menuItem) {

        final BaseDrawerMenuFragment newMenuItemFragment;

        // Only COUNTIES and DEBUG have fragments here; any other type returns before anything is
        // replaced.
        switch (menuItem.getType()) {

            case COUNTIES: {

                newMenuItemFragment = DistrictsAndCountiesFragment.newInstance();
            }
            break;

            case DEBUG: {

                newMenuItemFragment = DebugFragment.newInstance();
            }
            break;

            default: return;
        }
        // Set before the swap, so the new fragment can call popFragment and openMenuItem on this
        // view.
        newMenuItemFragment.setMenuView(this);

        FragmentUtils.replaceFragment(fragmentManager, newMenuItemFragment, vFragmentContainer.getId(), true);
    }

    /**
     * Returns true when the back stack is empty and nothing was popped; otherwise it pops and
     * returns false.
     */
    public boolean onBackPressed() {

        if (fragmentManager.getBackStackEntryCount() == 0) {

            return true;
        }
        else {

            popFragment();
            return false;
        }
    }

    public void popFragment() {

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, not only
        // the top one.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
