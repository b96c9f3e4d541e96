/*
 * Pages through network categories. Each page is a NetworkListFragment built around one
 * NetworkPagerAdapter, and its tab title is the matching NetworkData name in the saved language.
 * The constructor first reorders both lists together so adapters and titles stay paired by index.
 * getCount uses the adapters list while getPageTitle indexes titles, so both must have the same
 * length.
 */
package uz.pdp.ussdmobile.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import uz.pdp.ussdmobile.fragments.NetworkListFragment;
import uz.pdp.ussdmobile.models.NetworkData;
import uz.pdp.ussdmobile.utils.SharePreference;

public class NetworkPagerFragmentAdapter extends FragmentStatePagerAdapter implements Serializable {

    private ArrayList<NetworkPagerAdapter> adapters;
    private ArrayList<NetworkData> titles;

    private Context context;

    /**
     * Runs data.size() passes of adjacent swaps, moving each adapter together with its title.
     * Entries with a null order are never moved; they split the list into runs that are sorted
     * separately. For orders 3, 1, 2, the first pass swaps at j = 1 to give 1, 3, 2 and at j = 2
     * to give 1, 2, 3.
     */
    private void sort(ArrayList<NetworkPagerAdapter> adapters, ArrayList<NetworkData> data) {
        for (int i = 0; i < data.size(); i++) {
            NetworkData previous = data.get(0);
            NetworkPagerAdapter previousAdapter = adapters.get(0);

            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).getOrder() == null || previous.getOrder() == null) {
                    // keep the previous element adjacent to j so a later swap with j - 1 stays valid
                    previous = data.get(j);
                    previousAdapter = adapters.get(j);
                    continue;
                }
                // At this point previous is the element at j - 1, so the swap touches two
                // neighbours. At j = 0, previous is the element itself and the test is false.
                if (Integer.parseInt(data.get(j).getOrder()) < Integer.parseInt(previous.getOrder())) {
                    NetworkData current = data.get(j);
                    NetworkPagerAdapter currentAdapter = adapters.get(j);

                    adapters.set(j, previousAdapter);
                    adapters.set(j - 1, currentAdapter);

                    data.set(j, previous);
                    data.set(j - 1, current);
                }
                previous = data.get(j);
                previousAdapter = adapters.get(j);
            }
        }
    }

    public NetworkPagerFragmentAdapter(Context context, FragmentManager fm, ArrayList<NetworkPagerAdapter> adapters,
                                       ArrayList<NetworkData> titles) {
        super(fm);
        sort(adapters, titles);
        this.adapters = adapters;
        this.titles = titles;
        this.context = context;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        NetworkData networkData = titles.get(position);
        String name = networkData.getName();

        if (SharePreference.getInstance(context).getLang().equals("uz") && networkData.getNameKr() != null) {
            name = networkData.getNameKr();
        } else if (SharePreference.getInstance(context).getLang().equals("ru") && networkData.getNameRu() != null) {
            name = networkData.getNameRu();
        }

        return name;
    }

    @Override
    public Fragment getItem(int i) {
        return NetworkListFragment.getInstance(adapters.get(i));
    }

    @Override
    public int getCount() {
        return adapters.size();
    }
}
