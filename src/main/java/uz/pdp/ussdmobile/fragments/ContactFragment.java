/*
 * Shows the contact entries stored under one operator's node in Firebase Realtime Database as a
 * vertical list tinted with a color passed in by the caller. onCreateView reads the operator key
 * and color from the arguments, subscribes to operators/<key>/contacts and swaps in a fresh
 * adapter on each change. onDestroy detaches that same listener and calls
 * MainActivity.showMenuItem, pairing with the changeMenuItem call made when the view is built.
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
import uz.pdp.ussdmobile.adapters.ContactAdapter;
import uz.pdp.ussdmobile.models.ContactData;

public class ContactFragment extends Fragment {


    private RecyclerView list;

    private FirebaseDatabase database;
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;


    public ContactFragment() {
        database = FirebaseDatabase.getInstance();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact , container, false);
        list = view.findViewById(R.id.list);
        ((MainActivity) getActivity()).changeMenuItem();
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Both arguments are put in by the caller, as ItemFragment does. getInt yields 0 when the
        // color key is absent.
        final String operatorKey = getArguments().getString("operatorKey");
        final Integer operatorColor = getArguments().getInt("operatorColor");

        databaseReference = database.getReference("operators" + "/" + operatorKey + "/contacts");
        // keepSynced has the client keep a local copy of this path up to date, so the list can be
        // filled from cache.
        databaseReference.keepSynced(true);
        // The returned listener is kept so that onDestroy removes exactly this registration.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The list and its adapter are rebuilt from the full snapshot on every change, so
                // nothing has to be diffed. A node with no children yields an empty list.
                ArrayList<ContactData> contactDataList = new ArrayList<>();
                for (DataSnapshot object : dataSnapshot.getChildren()) {
                    contactDataList.add(object.getValue(ContactData.class));
                }

                ContactAdapter contactAdapter = new ContactAdapter(contactDataList, operatorColor, getContext());
                list.setAdapter(contactAdapter);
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
        ((MainActivity) getActivity()).showMenuItem();
        databaseReference.removeEventListener(valueEventListener);
    }

}
