/*
 * Lists one operator's USSD codes in a RecyclerView kept live from Firebase. onCreateView binds
 * the list, reads operatorKey and operatorColor from the arguments, and subscribes to
 * operators/<key>/ussd-codes. Each change maps the children to UssdData and installs a new
 * UssdAdapter in that color. onDestroy restores the activity's toolbar and menu and detaches the
 * listener.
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
import uz.pdp.ussdmobile.adapters.UssdAdapter;
import uz.pdp.ussdmobile.models.UssdData;

public class UssdFragment extends Fragment {
    private RecyclerView list;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;

    /**
     * Must run before the listener is registered, because the callback writes to list.
     */
    private void findById(View view) {
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ussd, container, false);
        ((MainActivity) getActivity()).changeToolbar(getResources().getString(R.string.ussd_kodlar));
        ((MainActivity) getActivity()).changeMenuItem();
        findById(view);

        // Precondition: the arguments carry both keys; a missing color reads as 0.
        String operatorKey = getArguments().getString("operatorKey");
        Integer color = getArguments().getInt("operatorColor");

        databaseReference = database.getReference("operators/" + operatorKey + "/ussd-codes");
        // Keeps the path cached locally, so codes still show offline.
        databaseReference.keepSynced(true);

        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Rebuilt for each snapshot in the order its children are yielded; an empty node
                // gives an adapter with no rows.
                ArrayList<UssdData>datas=new ArrayList<>();
                for (DataSnapshot snapshot:dataSnapshot.getChildren()){
                    datas.add(snapshot.getValue(UssdData.class));
                }
                list.setAdapter(new UssdAdapter(datas,color));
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
        // Stops database callbacks into this fragment once it is destroyed.
        databaseReference.removeEventListener(valueEventListener);
    }
}
