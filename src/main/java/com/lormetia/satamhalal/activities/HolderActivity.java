/*
 * Hosts one admin fragment, chosen by the "which_fragment" string extra, inside fragmentContainer
 * under a toolbar with a separate title text view. openFragment maps that string to an index and
 * then to a fragment transaction. Fragments report a title through onFragmentInteraction, which
 * writes it into the toolbar's text view, and the menu's back item closes the screen.
 */
package com.lormetia.satamhalal.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.satamhalal.OnFragmentInteractionListener;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.admin.AddAboutUs;
import com.lormetia.satamhalal.admin.AddAccountsFragment;
import com.lormetia.satamhalal.admin.AddContactUs;
import com.lormetia.satamhalal.admin.AdminLoginFragment;
import com.lormetia.satamhalal.admin.MainSacrificesFragment;
import com.lormetia.satamhalal.admin.TabsFragment;

public class HolderActivity extends AppCompatActivity implements OnFragmentInteractionListener {
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    public static boolean close = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.holder_activity);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Blanks the toolbar's own title so that only toolbarTitle, filled through
        // onFragmentInteraction, shows a title.
        toolbar.setTitle("");
        openFragment();
    }

    private void openFragment() {
        // what fragment to run
        String fragment = getIntent().getStringExtra("which_fragment");
        // Stays -1 for a name not in the list, and then the second switch matches no case and no
        // fragment is added.
        int which_fragment = -1;
        switch (fragment) {
            case "AdminLoginFragment":
                which_fragment = 0;
                break;
            case "AddContactUs":
                which_fragment = 1;
                break;
            case "AddAboutUs":
                which_fragment = 2;
                break;
            case "TabsFragment":
                which_fragment = 3;
                break;
            case "MainSacrificesFragment":
                which_fragment = 4;
                break;
            case "AddAccountsFragment":
                which_fragment = 5;
                break;
        }
        // Each case replaces whatever is in fragmentContainer and is not added to the back stack,
        // so back leaves the activity.
        switch (which_fragment) {
            case 0:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, AdminLoginFragment.newInstance()).commit();
                break;
            case 1:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, AddContactUs.newInstance()).commit();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, AddAboutUs.newInstance()).commit();
                break;
            case 3:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, TabsFragment.newInstance()).commit();
                break;
            case 4:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, MainSacrificesFragment.newInstance()).commit();
                break;
            case 5:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, AddAccountsFragment.newInstance()).commit();
                break;


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back item in main_menu finishes this activity; other items go to the default
            // handling.
            case R.id.backImage:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by the hosted fragments to set the visible title.
     */
    @Override
    public void onFragmentInteraction(String message) {
        toolbarTitle.setText(message);
    }

}
