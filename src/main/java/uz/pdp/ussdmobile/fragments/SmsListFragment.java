/*
 * Shows one operator's SMS packages as swipeable tabs, plus a button that dials a USSD code read
 * from that operator's record. Two Firebase listeners run side by side. One, on the whole
 * operators node, keeps that code in a one-element list that the button reads. The other, on
 * operators/<key>/sms, builds a ServicePagerAdapter for each non-empty group and reattaches a
 * ServicePagerFragmentAdapter to the pager. Button styling depends on the static
 * MainActivity.positionCompany, and page or tab selection is mirrored into
 * MainActivity.smstabState, which is 0 on create and -1 on destroy. onDestroy restores the toolbar
 * and menu and detaches both listeners.
 */
package uz.pdp.ussdmobile.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.activites.MainActivity;
import uz.pdp.ussdmobile.adapters.ServicePagerAdapter;
import uz.pdp.ussdmobile.adapters.ServicePagerFragmentAdapter;
import uz.pdp.ussdmobile.models.OperatorData;
import uz.pdp.ussdmobile.models.ServiceData;
import uz.pdp.ussdmobile.models.ServicePagerData;
import uz.pdp.ussdmobile.utils.RunUssd;

public class SmsListFragment extends Fragment {

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private ViewPager pager;
    private ServicePagerFragmentAdapter pagerAdapter;
    private TabLayout tab;
    private DatabaseReference databaseReference;
    private DatabaseReference operatorsReference;
    /**
     * Both are stored so onDestroy can detach exactly what onCreateView attached.
     */
    private ValueEventListener operatorsListener, valueEventListener;
    private ArrayList<Integer> tabColors = new ArrayList<>();
    /**
     * Rebuilt on each change of the sms node, with one adapter per non-empty group.
     */
    private ArrayList<ServicePagerAdapter> adapters = new ArrayList<>();
    /**
     * Dials the code kept in smsQoldiqList; it is styled per operator in onCreateView.
     */
    Button control_btn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.smstabState =0;
        tabColors.add(R.color.beeline);
        tabColors.add(R.color.ucell);
        tabColors.add(R.color.perfectum);
        tabColors.add(R.color.ums);
        tabColors.add(R.color.uzmobile);
    }

    @Override
    public void onPause() {
        super.onPause();
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms, container, false);
        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.sms));
        ((MainActivity) getActivity()).changeMenuItem();
        control_btn=view.findViewById(R.id.control_btn);
        // Picks the background and text color from MainActivity.positionCompany. For 4 the button
        // is also hidden, and any value outside 0 to 4 keeps the layout's default look.
        if (MainActivity.positionCompany==1){
            control_btn.setBackground(getResources().getDrawable(R.drawable.news_in_background_ums));
            control_btn.setTextColor(getResources().getColor(R.color.white));
        }else if (MainActivity.positionCompany==0){
            control_btn.setBackground(getResources().getDrawable(R.drawable.news_in_background_uzmobile));
            control_btn.setTextColor(getResources().getColor(R.color.myTextColor));
        }else if (MainActivity.positionCompany==2){
            control_btn.setBackground(getResources().getDrawable(R.drawable.news_in_background_ucell));
            control_btn.setTextColor(getResources().getColor(R.color.white));
        }else if (MainActivity.positionCompany==3){
            control_btn.setBackground(getResources().getDrawable(R.drawable.news_in_background_beeline));
            control_btn.setTextColor(getResources().getColor(R.color.myTextColor));
        }else if (MainActivity.positionCompany==4){
            control_btn.setBackground(getResources().getDrawable(R.drawable.news_in_background_perfectum));
            control_btn.setTextColor(getResources().getColor(R.color.white));
            control_btn.setVisibility(View.GONE);
        }
        pager = view.findViewById(R.id.pager);

        tab = view.findViewById(R.id.tab);
        tab.setupWithViewPager(pager);

        // An effectively final local, so the listener and the click lambda can share it. It holds
        // at most one code and stays empty until the first operators snapshot arrives.
        ArrayList<String> smsQoldiqList = new ArrayList<>();

        // Subscribes to the whole operators node, so a change under any operator triggers a reread
        // of this operator's code.
        operatorsReference = database.getReference("operators");
        operatorsReference.keepSynced(true);
        operatorsListener = operatorsReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // this screen's operator's code
                smsQoldiqList.clear();
                // Precondition: the snapshot has a child for operatorKey that maps to
                // OperatorData. Clearing first keeps the list at a single element across updates.
                smsQoldiqList.add(dataSnapshot.child(getArguments().getString("operatorKey")).getValue(OperatorData.class).getSmsQoldiq());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Taps made before the first snapshot, while the list is still empty, do nothing.
        control_btn.setOnClickListener((v)->{
            if (!smsQoldiqList.isEmpty()){
                RunUssd.call(getContext(), smsQoldiqList.get(0));
            }
        });


        // Precondition: the arguments carry both keys; a missing color reads as 0 through
        // Bundle.getInt.
        String operatorKey = getArguments().getString("operatorKey");
        Integer color = getArguments().getInt("operatorColor");

        // For key k this is operators/k/sms, and keepSynced mirrors it locally for offline
        // display.
        databaseReference = database.getReference("operators/" + operatorKey + "/sms");
        databaseReference.keepSynced(true);

        // Fires once with the current data, then again on each change.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                adapters.clear();
                // Saved before the adapter swap, so the current page can be restored.
                int i = pager.getCurrentItem();
                ArrayList<ServiceData> arrayList = new ArrayList<>();
                // Same three-level shape: each child is a ServiceData header, each grandchild a
                // group, each great-grandchild a ServicePagerData item. For example, a child with
                // groups of 2 and 0 items adds 1 header and 1 adapter with 2 items.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    arrayList.add(snapshot.getValue(ServiceData.class));
                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                        // A fresh list per group, so each adapter owns its own items.
                        ArrayList<ServicePagerData> datas = new ArrayList<>();
                        for (DataSnapshot snapshot2 : snapshot1.getChildren()) {
                            datas.add(snapshot2.getValue(ServicePagerData.class));
                        }
                        if (!datas.isEmpty()) {
                            adapters.add(new ServicePagerAdapter(datas, color));
                        }
                    }
                }
                if (pager != null) {
                    // A new fragment adapter over the child fragment manager replaces the old one
                    // on each update.
                    pagerAdapter = new ServicePagerFragmentAdapter(view.getContext(), getChildFragmentManager(), adapters, arrayList);
                    pager.setAdapter(pagerAdapter);
                    pagerAdapter.notifyDataSetChanged();
                    if (pagerAdapter.getCount() >= i) {
                        pager.setCurrentItem(i);
                    }
                }
                tab.setSelectedTabIndicatorColor(color);
                tab.setTabTextColors(color, color);
                tab.setBackgroundColor(getResources().getColor(R.color.white));
                // More than 3 pages, for example 5, switches the tabs to scrolling mode.
                if (pagerAdapter.getCount() > 3) {
                    tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Swipes and tab taps both publish the selected index to the shared static.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                MainActivity.smstabState = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.smstabState = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).changeToolbar("USSD mobil kodlar");
        ((MainActivity) getActivity()).showMenuItem();
        // -1 lies outside every page index.
        MainActivity.smstabState = -1;
        // Both listeners are removed, so neither calls into this fragment after it is destroyed.
        operatorsReference.removeEventListener(operatorsListener);
        databaseReference.removeEventListener(valueEventListener);
    }
}
