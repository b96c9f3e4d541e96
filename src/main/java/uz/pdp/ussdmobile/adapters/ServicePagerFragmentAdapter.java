/*
 * Feeds a ViewPager with one ServiceListFragment per ServicePagerAdapter and titles each page from
 * the matching ServiceData entry. The constructor first reorders both lists together by the
 * titles' numeric order, so page i and title i stay paired, then keeps both lists by reference.
 * Page titles are localized from SharePreference as in the list adapters.
 */
package uz.pdp.ussdmobile.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import uz.pdp.ussdmobile.fragments.ServiceListFragment;
import uz.pdp.ussdmobile.models.ServiceData;
import uz.pdp.ussdmobile.utils.SharePreference;

public class ServicePagerFragmentAdapter extends FragmentStatePagerAdapter implements Serializable {
    private ArrayList<ServicePagerAdapter> adapters;
    private ArrayList<ServiceData> titles;
    private Context context;

    // Reorders adapters and titles together by the titles' order values, swapping neighbouring entries
    private void sort(ArrayList<ServicePagerAdapter> adapters, ArrayList<ServiceData> titles) {
        if (adapters.size() > 0) {
            // Bubble sort: each outer pass walks the list once, carrying the larger order forward
            // by swapping it with a smaller right neighbour. Example with orders 3,1,2: at j=1,
            // 1<3 gives 1,3,2; at j=2, 2<3 gives 1,2,3.
            for (int i = 0; i < titles.size(); i++) {
                ServiceData serviceData = titles.get(0);
                ServicePagerAdapter servicePagerAdapter = adapters.get(0);
                for (int j = 0; j < titles.size(); j++) {
                    // Pairs where either order is null are skipped, so such entries are never
                    // swapped by this comparison.
                    if (titles.get(j).getOrder() != null && serviceData.getOrder() != null) {
                        // At j=0 the entry is compared with itself, so a swap never reaches index
                        // -1.
                        if (Integer.parseInt(titles.get(j).getOrder()) < Integer.parseInt(serviceData.getOrder())) {
                            if (j < adapters.size()) {
                                ServiceData tempData = titles.get(j);
                                ServicePagerAdapter tempData2 = adapters.get(j);

                                adapters.set(j, servicePagerAdapter);
                                adapters.set(j - 1, tempData2);

                                titles.set(j, serviceData);
                                titles.set(j - 1, tempData);

                            }
                        }
                    }
                    // After a swap, position j holds the carried larger entry, which is then
                    // compared against j+1.
                    if (adapters.size() > j) {
                        serviceData = titles.get(j);
                        servicePagerAdapter = adapters.get(j);
                    }
                }
            }
        }
    }

    public ServicePagerFragmentAdapter(Context context, FragmentManager fragmentManager, ArrayList<ServicePagerAdapter> adapters, ArrayList<ServiceData> titles) {
        super(fragmentManager);
        sort(adapters, titles);
        this.adapters = adapters;
        this.titles = titles;
        this.context = context;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed by page position while getCount counts adapters, so titles needs at
        // least as many entries.
        ServiceData serviceData=titles.get(position);
        String name=serviceData.getName();
        if (SharePreference.getInstance(context).getLang().equals("uz") && serviceData.getNameKr() != null) {
            name = serviceData.getNameKr();
        } else if (SharePreference.getInstance(context).getLang().equals("ru") && serviceData.getNameRu() != null) {
            name = serviceData.getNameRu();
        }
        return name;
    }


    @Override
    public Fragment getItem(int position) {
        return ServiceListFragment.getInstance(adapters.get(position));
    }

    @Override
    public int getCount() {
        return adapters.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes FragmentStatePagerAdapter drop and recreate every page on
        // notifyDataSetChanged, so list changes show up.
        return POSITION_NONE;
    }
}
