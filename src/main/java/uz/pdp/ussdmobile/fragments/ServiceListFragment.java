/*
 * Displays one ServicePagerAdapter's items in a vertical RecyclerView. getInstance packs the
 * adapter into the fragment arguments as a Parcelable and onCreateView unpacks it, so the adapter
 * type must implement Parcelable.
 */
package uz.pdp.ussdmobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.adapters.ServicePagerAdapter;

public class ServiceListFragment extends Fragment {
    private static Context context;

    private ServicePagerAdapter adapter;
    private RecyclerView list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_network_fragment, container, false);

        // Precondition: the fragment was built through getInstance; otherwise the arguments or the
        // adapter entry are missing.
        adapter = getArguments().getParcelable("adapter");

        list = view.findViewById(R.id.list);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    /**
     * Use this factory rather than the constructor, so the adapter is stored in the arguments that
     * onCreateView reads.
     */
    public static ServiceListFragment getInstance(ServicePagerAdapter adapter) {
        ServiceListFragment fragment = new ServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("adapter", adapter);
        fragment.setArguments(bundle);
        return fragment;
    }
}
