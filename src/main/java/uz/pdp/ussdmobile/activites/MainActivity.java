/*
 * Hosts the app's screens in R.id.container, starting with MainFragment, and lets fragments
 * recolour the toolbar for an operator, set its title and hide or show the options menu. State is
 * shared through static fields: MinuteFragment, for example, reads positionCompany and writes the
 * tab states. The options menu either puts NewsFragment on the back stack or opens a language
 * dialog that stores the choice and restarts this activity.
 */
package uz.pdp.ussdmobile.activites;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.fragments.MainFragment;
import uz.pdp.ussdmobile.fragments.NewsFragment;
import uz.pdp.ussdmobile.utils.SharePreference;

public class MainActivity extends AppCompatActivity {

    /**
     * Index into OPERATOR_COLORS, from 0 (Uzmobile) to 4 (Perfectum); being static, it outlives
     * this instance and is visible to every fragment.
     */
    public static int positionCompany = 0;
    /**
     * -1 while the matching screen is closed; otherwise it holds that screen's selected page
     * index, as MinuteFragment does for minuteTabState.
     */
    public static int minuteTabState = -1;
    public static int netServiceTabState = -1;
    public static int smstabState = -1;

    // in positionCompany order: Uzmobile, UMS, Ucell, Beeline, Perfectum
    private static final int[] OPERATOR_COLORS = {R.color.uzmobile, R.color.ums, R.color.ucell, R.color.beeline, R.color.perfectum};
    // in the order of R.array.languages: Latin Uzbek, Cyrillic Uzbek, Russian
    private static final String[] LANGUAGES = {SharePreference.DEFAULT_LANG, "uz", "ru"};

    private Toolbar toolbar;
    /**
     * Read in onCreateOptionsMenu and changed by changeMenuItem and showMenuItem, which then
     * invalidate the menu so it is rebuilt with the new visibility.
     */
    private boolean menuItemsVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each creation returns to the first operator, including the restart after a language
        // change, so the toolbar starts in Uzmobile's colour.
        positionCompany = 0;
        changeUI(positionCompany);
        // Only on first creation; after recreation the FragmentManager restores its fragments, and
        // adding here as well would stack a second MainFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
        }
    }

    public void changeUI(int position) {
        // Any position outside 0..4 throws ArrayIndexOutOfBoundsException.
        toolbar.setBackgroundColor(getResources().getColor(OPERATOR_COLORS[position]));
    }

    public void changeToolbar(String title) {
        toolbar.setTitle(title);
    }

    public void changeMenuItem() {
        menuItemsVisible = false;
        invalidateOptionsMenu();
    }

    public void showMenuItem() {
        menuItemsVisible = true;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Menu.NONE is group 0, the group of items inflated without a group id, so only those
        // items are hidden or shown.
        menu.setGroupVisible(Menu.NONE, menuItemsVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.news) {
            NewsFragment newsFragment = new NewsFragment();
            // Added over the current screen rather than replacing it; with the back-stack entry,
            // Back removes the news screen and shows what lay beneath.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, newsFragment)
                    .addToBackStack(newsFragment.toString())
                    .commit();
            return true;
        } else if (item.getItemId() == R.id.language) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.til)
                    .setItems(R.array.languages, (dialog, which) -> {
                        // which is the tapped row, so row 2 stores "ru"; this holds only while
                        // R.array.languages lists three entries in the LANGUAGES order.
                        SharePreference.getInstance(this).setLang(LANGUAGES[which]);
                        // a new main screen, built in the chosen language
                        finish();
                        // Restarting with the same intent rebuilds every screen, and the new
                        // onCreate resets the operator to 0.
                        startActivity(getIntent());
                    })
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
