package uz.pdp.ussdmobile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import uz.pdp.ussdmobile.activites.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Starts MainActivity as the launcher does, with the stand-in database, and taps through it as a user does
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void start() {
        // the statics start as in a new process
        MainActivity.minuteTabState = MainActivity.netServiceTabState = MainActivity.smstabState = -1;
        Robolectric.setupContentProvider(PicassoProvider.class); // the host starts the manifest's provider
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Granted after setup so dialling goes straight through. A test that wants the request
        // path denies it again.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        idle();
    }

    protected void idle() {
        // Runs main-looper tasks due within the next 100 ms of virtual time, including database
        // callbacks posted there.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected void page(int position) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        idle();
    }

    // The operator page on screen
    protected View operatorPage() {
        int position = ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". A page not
        // yet made gives null here, and getView then throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected void click(int id) {
        click(activity.findViewById(id));
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected String toolbarTitle() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    // The list on screen: the sub-screen's, or the current tab's
    protected RecyclerView list() {
        ViewPager pager = activity.findViewById(R.id.pager);
        // With no pager on screen the screen is a single list. With a pager, instantiateItem
        // returns the existing fragment of the current tab, whose root view is the list.
        if (pager == null) {
            return activity.findViewById(R.id.list);
        }
        return (RecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    // The text of the view with this id in each item of the list on screen
    protected List<String> column(int id) {
        RecyclerView list = list();
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, not every item. A tall list needs a tall screen to be
        // read in full.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    protected void tapItem(int position) {
        click(list().getChildAt(position));
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    // The tel: uri dialled since the last call, or null
    protected String dialled() {
        // getNextStartedActivity consumes the intent, so each call sees only what was started
        // since the previous one.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Any other intent started since then fails the test.
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        return intent.getDataString();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }
}
