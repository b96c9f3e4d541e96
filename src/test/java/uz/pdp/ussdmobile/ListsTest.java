/*
 * Taps through the internet packages, USSD codes and tariffs screens from the main cards. It
 * checks titles, tab names, the order and text of each list, the dialog each item opens, and the
 * tel: uri each activation dials. AppTest supplies the taps, the idling of the main looper and the
 * reading of visible rows.
 */
package uz.pdp.ussdmobile;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ListsTest extends AppTest {

    @Test
    @Config(qualifiers = "h1000dp") // room for every package
    public void internetPackagesAreTabbedSortedAndDialled() throws InterruptedException {
        click(R.id.card_1);
        assertEquals("Internet paketlar", toolbarTitle());
        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals("Kunlik", tabs.getTabAt(0).getText());
        assertEquals("Oylik", tabs.getTabAt(1).getText());
        // Three rows here against two on the second tab show that each tab gets its own page of
        // packages.
        assertEquals(Arrays.asList("Kunlik 500 MB", "Kunlik 1 GB", "Cheksiz tun"), column(R.id.name));
        tapItem(2);
        // This package's dialog hides its activation button, so there is nothing to dial.
        assertEquals(View.GONE, dialog().findViewById(R.id.aktivlashtirish).getVisibility());

        tabs.getTabAt(1).select();
        // Idling lets the pager settle on the selected tab before its list is read.
        idle();
        assertEquals(Arrays.asList("Oylik 1 GB", "Oylik 5 GB"), column(R.id.name));
        assertEquals(Arrays.asList("10 000 soʻm", "30 000 soʻm"), column(R.id.narx));
        assertEquals(Arrays.asList("1 GB", "5 GB"), column(R.id.mb_value));
        assertEquals(Arrays.asList("30 kun", "30 kun"), column(R.id.muddat));
        tapItem(1);
        assertEquals("Oylik 5 GB", text(dialog().getWindow().getDecorView(), R.id.title));
        // The dialog body is four lines, each a label followed by one field of the package, joined
        // with newlines.
        assertEquals("Toʻplam narxi: 30 000 soʻm\nBerilgan trafik hajmi: 5 GB\nAmal qilish muddati: 30 kun\nTezkor internet",
                text(dialog().getWindow().getDecorView(), R.id.description));
        click(dialog().findViewById(R.id.aktivlashtirish));
        // RunUssd passes the code through Uri.encode, which keeps * and turns # into %23, so
        // *100*52# dials as tel:*100*52%23.
        assertEquals("tel:*100*52%23", dialled());

        back();
        // Leaving the screen runs NetworkFragment.onDestroy, which puts back the main toolbar
        // title.
        assertEquals("USSD mobil kodlar", toolbarTitle());
    }

    @Test
    public void ussdCodesAreSortedAndDialled() {
        click(R.id.card_2);
        assertEquals("USSD kodlar", toolbarTitle());
        assertEquals(Arrays.asList("Oʻz raqamingizni bilish", "Balansni bilish", "Operator bilan aloqa"), column(R.id.ussd_name));
        // A code of "-" is still listed as a row.
        assertEquals(Arrays.asList("*100*9#", "*100#", "-"), column(R.id.ussd_code));
        tapItem(0);
        // The dialog title is the code itself; activating dials it, encoded as above.
        assertEquals("*100*9#", text(dialog().getWindow().getDecorView(), R.id.title));
        click(dialog().findViewById(R.id.aktivlashtirish));
        assertEquals("tel:*100*9%23", dialled());
    }

    @Test
    public void tariffsShowTheirPictureAndChangeTariffAndDetails() throws InterruptedException {
        // The tariffs card read here belongs to the third operator page, so page(2) comes first.
        page(2);
        click(R.id.card_3);
        assertEquals(Arrays.asList("Ucell Start", "Ucell Oddiy", "Ucell Arxiv"), column(R.id.tarif_name));
        assertEquals(Arrays.asList("Oyiga 10 000 soʻm", "Oyiga 20 000 soʻm", "Ulanib boʻlmaydi"), column(R.id.description));
        ImageView picture = list().getChildAt(1).findViewById(R.id.img);
        // The picture loads off the main thread, so the loop sleeps 20 ms and idles up to 100
        // times, about two seconds, until a bitmap arrives.
        for (int i = 0; i < 100 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        // The first row keeps a plain color drawable instead of a loaded picture.
        assertTrue(((ImageView) list().getChildAt(0).findViewById(R.id.img)).getDrawable() instanceof ColorDrawable);

        tapItem(0);
        AlertDialog dialog = (AlertDialog) dialog();
        // In a tariff's dialog, the activation button carries a label of its own yet still dials
        // the tariff's code.
        assertEquals("Tarifni oʻzgartirish", text(dialog.getWindow().getDecorView(), R.id.aktivlashtirish));
        click(dialog.findViewById(R.id.aktivlashtirish));
        assertEquals("tel:*103*12%23", dialled());

        // The positive button opens a second dialog with the details text, and that dialog's
        // activation button only closes it.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog details = (AlertDialog) dialog();
        assertEquals("Boshlangʻich tarif", text(details.getWindow().getDecorView(), R.id.description));
        click(details.findViewById(R.id.aktivlashtirish));
        assertFalse(details.isShowing());
    }
}
