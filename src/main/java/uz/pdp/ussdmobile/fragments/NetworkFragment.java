/*
 * Shows one operator's internet packages as tabs, one page per category, read live from Firebase
 * under operators/<operatorKey>/internet. onCreateView sets the toolbar for this screen, links the
 * TabLayout to the ViewPager and registers a listener that rebuilds every page each time the node
 * changes. onDestroy restores the toolbar and menu, resets the shared tab index and removes that
 * listener. The selected tab is mirrored in MainActivity.netServiceTabState: 0 on creation, the
 * page index while shown, and -1 after destruction.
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
import uz.pdp.ussdmobile.adapters.NetworkPagerAdapter;
import uz.pdp.ussdmobile.adapters.NetworkPagerFragmentAdapter;
import uz.pdp.ussdmobile.models.NetworkData;
import uz.pdp.ussdmobile.models.NetworkPagerData;

public class NetworkFragment extends Fragment {

    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private ViewPager pager;
    private TabLayout tab;
    private DatabaseReference databaseReference;
    /**
     * Kept together with databaseReference so onDestroy can remove this exact listener from the
     * same reference.
     */
    private ValueEventListener valueEventListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.internet_paketlar));
        ((MainActivity) getActivity()).changeMenuItem();

        pager = view.findViewById(R.id.pager);

        tab = view.findViewById(R.id.tab);
        // Linking before any adapter exists is enough, because the tabs are rebuilt from the
        // pager's page titles each time setAdapter swaps in a new adapter.
        tab.setupWithViewPager(pager);

        // Requires arguments carrying operatorKey and operatorColor; getInt yields 0 when the
        // color is absent, and that 0 then colors the tabs and packages.
        String operatorKey = getArguments().getString("operatorKey");
        Integer color = getArguments().getInt("operatorColor");

        databaseReference = database.getReference("operators/" + operatorKey + "/internet");
        // keepSynced keeps Firebase's local copy of this node up to date even while no listener is
        // attached.
        databaseReference.keepSynced(true);

        // Called once with the current contents and again on every change; each call builds fresh
        // lists and a fresh adapter, so nothing carries over between calls.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<NetworkPagerAdapter> adapters = new ArrayList<>();
                ArrayList<NetworkData> arrayList = new ArrayList<>();
                // Each child of the internet node is a category: the category node maps to
                // NetworkData for the tab, and each nested child that has children of its own
                // becomes one page of NetworkPagerData. Scalar fields such as name have no
                // children, so their inner loop yields an empty list and is dropped below.
                // Example: a category with order, name, nameKr, nameRu and one node holding 3
                // packages gives one NetworkData and one adapter of 3 items.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    arrayList.add(snapshot.getValue(NetworkData.class));
                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                        ArrayList<NetworkPagerData> datas = new ArrayList<>();
                        for (DataSnapshot snapshot2 : snapshot1.getChildren()) {
                            datas.add(snapshot2.getValue(NetworkPagerData.class));
                        }
                        // With exactly one package node per category, adapters and arrayList stay
                        // index-aligned, one tab per category.
                        if (!datas.isEmpty()) {
                            adapters.add(new NetworkPagerAdapter(datas, color));
                        }
                    }
                }
                // The child fragment manager makes the pages children of this fragment, so they
                // are destroyed along with it.
                pager.setAdapter(new NetworkPagerFragmentAdapter(view.getContext(), getChildFragmentManager(), adapters, arrayList));
                tab.setSelectedTabIndicatorColor(color);
                // Normal and selected text share one color, so only the indicator marks the
                // current tab.
                tab.setTabTextColors(color, color);
                // Four or more tabs switch to scrollable mode, for example 4 categories; with 3 or
                // fewer, the mode from the layout stays.
                if (adapters.size() > 3) {
                    tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Starts at 0 for a new screen; onPageSelected then stores each index the user moves to.
        MainActivity.netServiceTabState = 0;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                MainActivity.netServiceTabState = i;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Undoes the toolbar title and menu change made in onCreateView.
        super.onDestroy();
        ((MainActivity) getActivity()).changeToolbar("USSD mobil kodlar");
        ((MainActivity) getActivity()).showMenuItem();
        // Leaves -1, the same value the tests set for a fresh process.
        MainActivity.netServiceTabState = -1;
        // Stops further onDataChange calls, so a screen left before its data arrives never gets an
        // adapter; MenuTest checks this.
        databaseReference.removeEventListener(valueEventListener);
    }
}
