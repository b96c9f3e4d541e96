/*
 * Checks the operator page: its balans and world buttons, its survival across activity recreation,
 * the guards before dialling, the contacts list, and how MainFragmentAdapter binds company cards.
 * Dialled numbers are read as tel: uris from the next started activity, encoded by RunUssd with
 * Uri.encode.
 */
package uz.pdp.ussdmobile;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import uz.pdp.ussdmobile.adapters.MainFragmentAdapter;
import uz.pdp.ussdmobile.fragments.ItemFragment;
import uz.pdp.ussdmobile.models.MainCompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OperatorPageTest extends AppTest {

    @Test
    public void balansAndWorldDialTheCodesOfTheOperatorOnScreen() {
        // The codes come from the operator on screen: moving to page 1 changes each one, for
        // example *100# to *102#.
        click(operatorPage().findViewById(R.id.balans));
        assertEquals("tel:*100%23", dialled());
        click(operatorPage().findViewById(R.id.world));
        assertEquals("tel:*100*1%23", dialled());

        page(1);
        // Page 1 shows the second operator's description and website.
        assertEquals("UMS: Oʻzbekiston mobil aloqa operatori.", text(operatorPage(), R.id.description));
        assertEquals("www.ums.uz", text(operatorPage(), R.id.website));
        click(operatorPage().findViewById(R.id.balans));
        assertEquals("tel:*102%23", dialled());
        click(operatorPage().findViewById(R.id.world));
        assertEquals("tel:*102*1%23", dialled());
    }

    @Test
    public void aTurnedScreenKeepsTheOperatorOnScreen() {
        page(1);
        // recreate destroys and rebuilds the activity as a rotation would; the pager must come
        // back on page 1 and the toolbar must keep that operator's color resource.
        activity = controller.recreate().get();
        idle();
        assertEquals("www.ums.uz", text(operatorPage(), R.id.website));
        assertEquals(activity.getResources().getColor(R.color.ums), ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        click(operatorPage().findViewById(R.id.balans));
        assertEquals("tel:*102%23", dialled());
    }

    @Test
    public void nothingIsDialledBeforeTheDataOrThePermission() {
        // A page built directly from a MainCompany for operator 0, with a null color drawable.
        Fragment page = ItemFragment.newInstance(new MainCompany(0, R.drawable.uz_mobile, null, "www.uzmobile.uz"));
        // commitNow attaches the page at once, but its data arrives only when the looper idles.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, page).commitNow();
        // Clicked without idling, so the data has not come and nothing is dialled.
        page.getView().findViewById(R.id.balans).performClick();
        assertNull(dialled());
        idle();

        // With the permission denied, RunUssd.call requests CALL_PHONE and returns without
        // dialling; the request shows up both as a started activity with
        // ACTION_REQUEST_PERMISSIONS and as the last requested permission.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(page.getView().findViewById(R.id.balans));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(dialled());
    }

    @Test
    public void contactsAreSortedAndDialFromTheirDialog() {
        page(1);
        // The operator button opens that operator's contacts list.
        click(operatorPage().findViewById(R.id.operator));
        assertEquals(Arrays.asList("UMS call-markazi", "UMS abonent boʻlimi", "UMS faks"), column(R.id.name));
        assertEquals(Arrays.asList("1102", "+998 71 2102 00 00", "-"), column(R.id.tel_value));

        tapItem(1);
        AlertDialog dialog = (AlertDialog) dialog();
        // The contact dialog's title is the phone number itself.
        assertEquals("+998 71 2102 00 00", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Uri.encode turns + into %2B and each space into %20, so the number is dialled in that
        // form.
        assertEquals("tel:%2B998%2071%202102%2000%2000", dialled());

        tapItem(2);
        // A contact whose tel is "-" gets no visible dial button.
        assertEquals(View.GONE, ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void mainFragmentAdapterBindsEachCompanyAndReportsItsTap() {
        // Five companies, each with its own logo, a distinct ColorDrawable and a website.
        ArrayList<MainCompany> companies = new ArrayList<>();
        int[] logos = {R.drawable.uz_mobile, R.drawable.ums, R.drawable.ucell, R.drawable.beeline, R.drawable.perfectum};
        for (int i = 0; i < logos.length; i++) {
            companies.add(new MainCompany(i, logos[i], new ColorDrawable(i), "www." + i));
        }
        ArrayList<MainCompany> tapped = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // tapped::add serves as the tap callback, so tapped records each company the adapter
        // reports.
        list.setAdapter(new MainFragmentAdapter(companies, tapped::add));
        ((FrameLayout) activity.findViewById(R.id.container)).addView(list);
        // Idling lets the RecyclerView lay out its rows before they are read.
        idle();

        View card = list.getChildAt(3);
        // Row 3 must show the fourth logo as its background and the same ColorDrawable object that
        // was passed in.
        assertEquals(R.drawable.beeline, shadowOf(card.findViewById(R.id.company_image).getBackground()).getCreatedFromResId());
        assertEquals(companies.get(3).getCompanyColor(), card.findViewById(R.id.company_color).getBackground());
        click(card);
        // One tap reports that company once and no other.
        assertEquals(Arrays.asList(companies.get(3)), tapped);
    }
}
