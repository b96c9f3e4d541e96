/*
 * Drives MainActivity from its cards into the service screens and checks what each screen shows
 * and does. It checks the toolbar title and menu, the tab titles, the list columns, the tel: URIs
 * that get dialled and the static tab-state fields of MainActivity. The activity, its controller
 * and the gesture and lookup helpers come from AppTest. The private helpers here read the
 * TabLayout titles, the news item's visibility and the action button of an item's dialog.
 */
package uz.pdp.ussdmobile;

import android.os.Bundle;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uz.pdp.ussdmobile.activites.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TabsTest extends AppTest {

    /**
     * Keeps the titles in TabLayout order, so comparing the lists checks both which categories
     * appear and their order.
     */
    private List<String> tabs() {
        TabLayout tab = activity.findViewById(R.id.tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tab.getTabCount(); i++) {
            titles.add(tab.getTabAt(i).getText().toString());
        }
        return titles;
    }

    private boolean menuShown() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.news).isVisible();
    }

    // The button of the dialog of the list's item at this position
    private Button itemButton(int position) {
        // Taps first, so the dialog exists before its button is looked up.
        tapItem(position);
        return dialog().findViewById(R.id.aktivlashtirish);
    }

    @Test
    public void servicesAreTabbedInOrderAndDialled() {
        assertTrue(menuShown());
        click(R.id.card_4);
        assertEquals("Xizmatlar", toolbarTitle());
        assertFalse(menuShown());
        assertEquals(Arrays.asList("Xizmatlar: asosiy", "Xizmatlar: qoʻshimcha", "Xizmatlar: arxiv"), tabs());
        assertEquals(Arrays.asList("Haftalik xizmat", "Kunlik xizmat", "Maʼlumot"), column(R.id.name));
        assertEquals(Arrays.asList("*100*24#", "*100*23#", "-"), column(R.id.ussd_value));
        // The third row shows "-" as its code, and its dialog hides the action button.
        assertEquals(View.GONE, itemButton(2).getVisibility());
        click(itemButton(0));
        // A '#' is percent-encoded in the tel: URI, so dialling *100*24# is expected as
        // tel:*100*24%23.
        assertEquals("tel:*100*24%23", dialled());

        back();
        assertEquals("USSD mobil kodlar", toolbarTitle());
        assertTrue(menuShown());
    }

    @Test
    public void servicesComeBackWhenTheProcessIsStartedAgain() {
        click(R.id.card_4);
        Bundle state = new Bundle();
        // Saves the state, writes it through a Parcel and builds a new activity from it, as after
        // the process is restarted, so the list must come back from the saved Bundle alone.
        controller.pause().saveInstanceState(state).stop();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        activity = Robolectric.buildActivity(MainActivity.class).setup(Bundle.CREATOR.createFromParcel(parcel)).get();
        idle();
        assertEquals(Arrays.asList("Haftalik xizmat", "Kunlik xizmat", "Maʼlumot"), column(R.id.name));
    }

    @Test
    public void perfectumsMinutesCallAndKeepEveryCategory() {
        page(4);
        assertEquals("Qoʻshimcha maʼlumotlar", text(activity.getWindow().getDecorView(), R.id.text5));
        click(R.id.card_5);
        // Opening the minutes screen sets minuteTabState to 0 while netServiceTabState stays -1,
        // and going back resets minuteTabState to -1.
        assertEquals(0, MainActivity.minuteTabState);
        assertEquals(-1, MainActivity.netServiceTabState);
        // a category without order between two others: none is lost or shown twice
        assertEquals(Arrays.asList("Daqiqalar: qoʻshimcha", "Daqiqalar: arxiv", "Daqiqalar: asosiy"), tabs());
        Button button = itemButton(0);
        assertEquals("Qoʻngʻiroq qilish", button.getText().toString());
        click(button);
        assertEquals("tel:*105*41%23", dialled());
        back();
        assertEquals(-1, MainActivity.minuteTabState);

        // The call-button label must not carry over to other screens: services, and the minutes
        // screen from page 3, still show "Aktivlashtirish".
        click(R.id.card_4);
        assertEquals("Aktivlashtirish", itemButton(0).getText().toString());
        back();
        page(3);
        assertEquals("Daqiqalar", text(activity.getWindow().getDecorView(), R.id.text5));
        click(R.id.card_5);
        // From page 3 the tabs come in the asosiy-first order, unlike the order from page 4.
        assertEquals(Arrays.asList("Daqiqalar: asosiy", "Daqiqalar: qoʻshimcha", "Daqiqalar: arxiv"), tabs());
        assertEquals("Aktivlashtirish", itemButton(0).getText().toString());
    }

    @Test
    public void smsPackagesAndTheRemainingSmsCode() {
        page(1);
        click(R.id.card_6);
        assertEquals("SMS", toolbarTitle());
        assertEquals(Arrays.asList("SMS: asosiy", "SMS: qoʻshimcha", "SMS: arxiv"), tabs());
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).select();
        // The tab change reaches smstabState only after the looper idles.
        idle();
        assertEquals(1, MainActivity.smstabState);
        assertEquals(Arrays.asList("Tungi SMS", "Kechki SMS"), column(R.id.name));
        click(itemButton(1));
        assertEquals("tel:*102*32%23", dialled());
        // control_btn dials the code for the remaining SMS, which differs from the package code
        // dialled just before.
        click(R.id.control_btn);
        assertEquals("tel:*102*2%23", dialled());
        back();
        assertEquals(-1, MainActivity.smstabState);

        // From page 4 the same card opens the SMS screen with no control button.
        page(4);
        click(R.id.card_6);
        assertEquals(View.GONE, activity.findViewById(R.id.control_btn).getVisibility());
    }
}
