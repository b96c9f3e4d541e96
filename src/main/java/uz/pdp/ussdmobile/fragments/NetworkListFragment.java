/*
 * Shows a vertical RecyclerView whose adapter arrives as a Parcelable in the fragment arguments.
 * getInstance builds the fragment with that argument, and onCreateView reads it back under the
 * same key.
 */
package uz.pdp.ussdmobile.fragments;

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
import uz.pdp.ussdmobile.adapters.NetworkPagerAdapter;

public class NetworkListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_network_fragment, container, false);

        RecyclerView list = view.findViewById(R.id.list);
        // getArguments() is null on a fragment made with the plain constructor, so this line
        // throws unless getInstance was used.
        list.setAdapter((NetworkPagerAdapter) getArguments().getParcelable("adapter"));
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    public static NetworkListFragment getInstance(NetworkPagerAdapter adapter) {
        NetworkListFragment fragment = new NetworkListFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateView; a mismatch leaves the list with a null
        // adapter.
        bundle.putParcelable("adapter", adapter);
        fragment.setArguments(bundle);
        return fragment;
    }
}
