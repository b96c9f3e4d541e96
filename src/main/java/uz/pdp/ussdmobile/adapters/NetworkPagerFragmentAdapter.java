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

    private void sort(ArrayList<NetworkPagerAdapter> adapters, ArrayList<NetworkData> data) {
        for (int i = 0; i < data.size(); i++) {
            NetworkData x = data.get(0);
            NetworkPagerAdapter adapterX = adapters.get(0);

            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).getOrder() == null || x.getOrder() == null) {
                    // keep the previous element adjacent to j so a later swap with j - 1 stays valid
                    x = data.get(j);
                    adapterX = adapters.get(j);
                    continue;
                }
                if (Integer.parseInt(data.get(j).getOrder()) < Integer.parseInt(x.getOrder())) {
                    NetworkData t1 = data.get(j);
                    NetworkPagerAdapter t2 = adapters.get(j);

                    adapters.set(j, adapterX);
                    adapters.set(j - 1, t2);

                    data.set(j, x);
                    data.set(j - 1, t1);
                }
                x = data.get(j);
                adapterX = adapters.get(j);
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
        String t1 = networkData.getName();

        if (SharePreference.getInstance(context).getLang().equals("uz") && networkData.getNameKr() != null) {
            t1 = networkData.getNameKr();
        } else if (SharePreference.getInstance(context).getLang().equals("ru") && networkData.getNameRu() != null) {
            t1 = networkData.getNameRu();
        }

        return t1;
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
