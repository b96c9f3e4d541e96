/*
 * Boots MainActivity under Robolectric and checks the main screen. The pager and its dot indicator
 * both hold five pages, and the first and sixth card titles read as expected. Moving to page 1
 * must update the static positionCompany, select the matching dot and paint both the toolbar and
 * the top layout in the R.color.ums colour.
 */
package uz.pdp.ussdmobile;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uz.pdp.ussdmobile.activites.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainScreenShowsOperatorsAndCardsAndPagingColoursTheToolbar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so work posted during setup has finished
        // before any view is read.
        shadowOf(getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        ViewGroup dots = activity.findViewById(R.id.dots_indicator);
        assertEquals(5, dots.getChildCount());
        assertEquals("Internet paketlar", ((TextView) activity.findViewById(R.id.text1)).getText().toString());
        assertEquals("SMS", ((TextView) activity.findViewById(R.id.text6)).getText().toString());

        pager.setCurrentItem(1);
        // setCurrentItem only queues the page-change handling, so the looper must idle again
        // before the position, dot and colours are checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, MainActivity.positionCompany);
        assertTrue(dots.getChildAt(1).isSelected());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Each background is cast to ColorDrawable, so the test fails with ClassCastException if
        // the activity sets any other kind of drawable.
        assertEquals(activity.getResources().getColor(R.color.ums), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.ums), ((ColorDrawable) activity.findViewById(R.id.top_layout).getBackground()).getColor());
    }
}
