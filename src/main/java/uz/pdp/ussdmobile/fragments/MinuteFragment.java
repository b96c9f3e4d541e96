/*
 * Reuses ServiceFragment's screen for the "minutes" node, then retitles the toolbar and takes over
 * tab tracking. It clears netServiceTabState, sets minuteTabState to the first page and follows
 * page changes from then on. When the fragment is destroyed, minuteTabState goes back to -1.
 */
package uz.pdp.ussdmobile.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.activites.MainActivity;

// The minutes screen (Perfectum's additional information): the services screen over the operator's minutes,
// with MainActivity.minuteTabState, not netServiceTabState, following its tab while it is open
public class MinuteFragment extends ServiceFragment {

    @Override
    String node() {
        return "minutes";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent builds the tabs and pager first; the listener changes below replace what it
        // set, so they must come after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) getActivity()).changeToolbar(getResources().getString(MainActivity.positionCompany == 4 ? R.string.qushimcha_malumotlar : R.string.daqiqa));
        // in place of ServiceFragment's listeners, which set netServiceTabState
        MainActivity.netServiceTabState = -1;
        // Starts at 0 because the pager sends no page-selected event for the page shown at start.
        MainActivity.minuteTabState = 0;
        ((TabLayout) view.findViewById(R.id.tab)).setOnTabSelectedListener(null);
        ((ViewPager) view.findViewById(R.id.pager)).setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                MainActivity.minuteTabState = i;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // -1 marks that no minutes screen is open.
        MainActivity.minuteTabState = -1;
    }
}
