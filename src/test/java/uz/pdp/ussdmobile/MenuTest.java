/*
 * Checks the toolbar menu's news and language items, and that leaving any screen detaches it from
 * its data. The news test follows a news item to the web page it opens and checks the menu while
 * news is open. The language test picks a language, rebuilds the activity from the intent it
 * starts, and finds labels, lists and news links in that language. The last test opens and leaves
 * every screen twice, once before and once after its data arrives.
 */
package uz.pdp.ussdmobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import uz.pdp.ussdmobile.activites.MainActivity;
import uz.pdp.ussdmobile.fragments.ItemFragment;
import uz.pdp.ussdmobile.fragments.MainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {

    /**
     * Opens news from the menu, taps the first item and its dialog's positive button, and returns
     * the uri of the ACTION_VIEW intent that follows.
     */
    private String openNewsAndTapBatafsil() {
        shadowOf(activity).clickMenuItem(R.id.news);
        idle();
        tapItem(0);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void newsListsEachOperatorsItemsAndOpensTheirUrl() {
        assertEquals("https://uzmobile.uz/uz/news", openNewsAndTapBatafsil());
        assertEquals("Yangiliklar", toolbarTitle());
        // While news is open the language item is hidden; after back it shows again.
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.language).isVisible());
        // getItemCount counts every item, laid out or not, while column sees only the visible
        // rows.
        assertEquals(5, list().getAdapter().getItemCount());
        assertEquals(Arrays.asList("Uzmobile: yangi tarif", "UMS: bonus"), column(R.id.name).subList(0, 2));
        assertEquals("Internet bonus", column(R.id.description).get(1));
        assertEquals("02.12.2026", column(R.id.time).get(1));
        ImageView logo = list().getChildAt(1).findViewById(R.id.img);
        // The row's logo is a drawable resource picked by the item's company.
        assertEquals(R.drawable.ums, shadowOf(logo.getDrawable()).getCreatedFromResId());

        back();
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.language).isVisible());
    }

    @Test
    public void theChosenLanguageLastsAndShowsInLabelsListsAndNews() {
        shadowOf(activity).clickMenuItem(R.id.language);
        idle();
        ListView languages = ((AlertDialog) dialog()).getListView();
        // Picking index 2 in the language list finishes the activity and starts a new one.
        languages.performItemClick(languages.getChildAt(2), 2, 2);
        idle();
        assertTrue(activity.isFinishing());

        // A new activity built from that started intent must show the chosen language everywhere
        // checked below.
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Интернет пакеты", text(activity.getWindow().getDecorView(), R.id.text1));
        assertEquals("Uzmobile: национальный оператор мобильной связи Узбекистана.", text(operatorPage(), R.id.description));
        click(R.id.card_2);
        assertEquals("USSD коды", toolbarTitle());
        assertEquals("Узнать свой номер", column(R.id.ussd_name).get(0));
        back();
        // News links follow the language too, so the Ru url opens.
        assertEquals("https://uzmobile.uz/ru/news", openNewsAndTapBatafsil());
    }

    // Opens a screen and leaves it before its data comes, then opens and leaves it once it has its data
    private void openAndLeave(Runnable open) {
        open.run();
        // Runs the opening transaction now without idling the looper, so the screen's views exist
        // but its data callback has not yet run.
        activity.getSupportFragmentManager().executePendingTransactions();
        View pager = activity.findViewById(R.id.pager);
        View list = activity.findViewById(R.id.list);
        // back idles the looper after leaving, so a data callback still registered would set an
        // adapter on the views saved above; a null adapter shows the listener was removed in time.
        back();
        assertNull(pager != null ? ((ViewPager) pager).getAdapter() : ((RecyclerView) list).getAdapter());
        // The second pass lets the data arrive before leaving, which covers removing a listener
        // that has already fired.
        open.run();
        idle();
        back();
    }

    @Test
    public void aScreenLeftHearsNoMoreOfItsDataAndLeavesNoPageBehind() {
        // Each of the six cards opens its own list screen.
        for (int card : new int[]{R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4, R.id.card_5, R.id.card_6}) {
            openAndLeave(() -> activity.findViewById(card).performClick());
        }
        openAndLeave(() -> operatorPage().findViewById(R.id.operator).performClick());
        openAndLeave(() -> shadowOf(activity).clickMenuItem(R.id.news));
        // After all the leaving, only the main fragment and operator pages may remain in the
        // fragment manager.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertTrue(fragment instanceof MainFragment || fragment instanceof ItemFragment);
        }
    }
}
