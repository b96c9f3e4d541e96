/*
 * Shows one operator's service catalogue as swipeable tabs, kept live from Firebase Realtime
 * Database. onCreateView reads the operator key and color from the arguments and subscribes to
 * operators/<key>/<node()>. On every data change it builds one ServicePagerAdapter per non-empty
 * group, wraps them with the ServiceData headers in a ServicePagerFragmentAdapter, and reattaches
 * that to the ViewPager linked to the TabLayout. Page and tab selection write the current index
 * into the static MainActivity.netServiceTabState, which is set to 0 on create and -1 on destroy.
 * onDestroy restores the activity's toolbar and menu and removes the listener that onCreateView
 * registered.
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
import uz.pdp.ussdmobile.models.ServiceData;
import uz.pdp.ussdmobile.models.ServicePagerData;

public class ServiceFragment extends Fragment {

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private ViewPager pager;
    private ServicePagerFragmentAdapter pagerAdapter;
    private TabLayout tab;
    private DatabaseReference databaseReference;
    /**
     * Kept so onDestroy can detach exactly the listener that onCreateView attached.
     */
    private ValueEventListener valueEventListener;
    private ArrayList<Integer> tabColors = new ArrayList<>();
    /**
     * Rebuilt from scratch on every data change, with one adapter for each second-level group that
     * has at least one item.
     */
    private ArrayList<ServicePagerAdapter> adapters = new ArrayList<>();

    /**
     * Package-visible scratch list that is reassigned for each group while parsing; each non-empty
     * one ends up owned by an adapter in adapters.
     */
    ArrayList<ServicePagerData> datas;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the shared tab index at the first page before any view exists.
        MainActivity.netServiceTabState=0;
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
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.xizmatlar));
        ((MainActivity) getActivity()).changeMenuItem();

        pager = view.findViewById(R.id.pager);

        tab = view.findViewById(R.id.tab);
        // Links the tabs to the pager, so tab titles and selection follow whatever adapter is
        // later set on the pager.
        tab.setupWithViewPager(pager);

        // Precondition: the arguments must carry operatorKey and operatorColor. operatorColor is a
        // packed color int, used directly for the tabs and adapters, and Bundle.getInt yields 0
        // when it is absent.
        String operatorKey = getArguments().getString("operatorKey");
        Integer color = getArguments().getInt("operatorColor");

        // For key k this resolves to operators/k/services, unless node() is overridden.
        databaseReference = database.getReference("operators/" + operatorKey + "/" + node());
        // keepSynced mirrors this path in the local cache, so the last known data can still be
        // shown offline.
        databaseReference.keepSynced(true);

        // The callback fires once with the current data and again after every change under the
        // path; the returned listener is stored for removal.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first because the whole list is rebuilt from the new snapshot.
                adapters.clear();
                // Read before setAdapter replaces the adapter, so the user's page can be restored
                // afterwards.
                int i = pager.getCurrentItem();
                ArrayList<ServiceData> arrayList = new ArrayList<>();
                // The data has three levels: each child is a ServiceData header, each grandchild
                // is a group, and each great-grandchild is a ServicePagerData item. For example,
                // one child with groups of 3 and 0 items adds 1 header and 1 adapter holding 3
                // items.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    arrayList.add(snapshot.getValue(ServiceData.class));
                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                        datas = new ArrayList<>();
                        for (DataSnapshot snapshot2 : snapshot1.getChildren()) {
                            datas.add(snapshot2.getValue(ServicePagerData.class));
                        }
                        // Empty groups are dropped, so no adapter exists without items.
                        if (!datas.isEmpty()) {
                            adapters.add(new ServicePagerAdapter(datas, color));
                        }
                    }
                }
                if (pager != null) {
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
                // With more than 3 pages, for example 4, the tabs scroll instead of squeezing into
                // the bar width.
                if (pagerAdapter.getCount() > 3) {
                    tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        MainActivity.netServiceTabState=0;
        // Swipes and tab taps both record the selected index in the shared static.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                MainActivity.netServiceTabState=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.netServiceTabState=tab.getPosition();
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

    /**
     * Package-private and non-final, so a subclass in this package can override it to read a
     * different child node of the operator.
     */
    String node() {
        return "services";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).changeToolbar("USSD mobil kodlar");
        ((MainActivity) getActivity()).showMenuItem();
        // -1 lies outside every page index.
        MainActivity.netServiceTabState = -1;
        // Detaches the live listener, so later database changes no longer call back into this
        // fragment.
        databaseReference.removeEventListener(valueEventListener);
    }
}
