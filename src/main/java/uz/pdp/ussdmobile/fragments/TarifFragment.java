/*
 * Lists one operator's tariff plans in a RecyclerView kept live from Firebase. onCreateView reads
 * operatorKey and operatorColor from the arguments and subscribes to operators/<key>/tarifs. On
 * every change it maps each child to a TarifData and installs a fresh TarifAdapter. onDestroy
 * restores the activity's toolbar and menu and detaches that listener.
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

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.activites.MainActivity;
import uz.pdp.ussdmobile.adapters.TarifAdapter;
import uz.pdp.ussdmobile.models.TarifData;

public class TarifFragment extends Fragment {
    private RecyclerView list;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    /**
     * Kept so onDestroy can remove the same listener that was added.
     */
    private ValueEventListener valueEventListener;
    private ArrayList<TarifData> data;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tarif, container, false);
        list = view.findViewById(R.id.list);
        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.tarif_rejalari));
        ((MainActivity) getActivity()).changeMenuItem();
        // The layout manager is set once; only the adapter is replaced on updates.
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Precondition: the arguments carry both keys; a missing color reads as 0.
        String operatorKey = getArguments().getString("operatorKey");
        Integer color = getArguments().getInt("operatorColor");

        databaseReference = database.getReference("operators/" + operatorKey + "/tarifs");

        // Mirrors the path in the local cache, so the last known plans still appear offline.
        databaseReference.keepSynced(true);

        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Built anew for each snapshot; an empty node yields an empty list and an adapter
                // with no rows.
                ArrayList<TarifData> tarifDatas = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    tarifDatas.add(snapshot.getValue(TarifData.class));
                }
                // Swapping in a new adapter makes each update a full redraw, in the order the
                // snapshot yields its children.
                list.setAdapter(new TarifAdapter(tarifDatas, color,getContext()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).changeToolbar("USSD mobil kodlar");
        ((MainActivity) getActivity()).showMenuItem();
        // Without this removal, the listener would keep writing to this destroyed fragment's list.
        databaseReference.removeEventListener(valueEventListener);
    }
}
