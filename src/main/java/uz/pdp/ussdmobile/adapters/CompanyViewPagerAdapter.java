/*
 * Feeds a ViewPager one page per MainCompany. getCount reports the list size, and getItem builds a
 * new ItemFragment for the company at that position, so the list should not change unless the
 * pager is notified.
 */
package uz.pdp.ussdmobile.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import uz.pdp.ussdmobile.fragments.ItemFragment;
import uz.pdp.ussdmobile.models.MainCompany;

public class CompanyViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<MainCompany> mainCompanies;

    public CompanyViewPagerAdapter(FragmentManager fm, ArrayList<MainCompany> mainCompanies) {
        super(fm);
        this.mainCompanies = mainCompanies;
    }

    @Override
    public Fragment getItem(int position) {
        return ItemFragment.newInstance(mainCompanies.get(position));
    }

    @Override
    public int getCount() {
        return mainCompanies.size();
    }
}
