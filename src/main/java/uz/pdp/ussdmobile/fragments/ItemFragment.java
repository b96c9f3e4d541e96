/*
 * Shows one operator's page inside the company pager: an image, a description and a website,
 * chosen by the id of the MainCompany passed through newInstance, plus three buttons. It reads the
 * operators node from Firebase Realtime Database into two index-aligned lists of USSD strings, one
 * for balance and one for network, ordered by the fixed operatorKeys list. The buttons pick an
 * entry by the static MainActivity.positionCompany, so the order of operatorKeys has to match the
 * pager's page order. The contacts button opens ContactFragment with the key and color at that
 * same index.
 */
package uz.pdp.ussdmobile.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.activites.MainActivity;
import uz.pdp.ussdmobile.models.MainCompany;
import uz.pdp.ussdmobile.models.OperatorData;
import uz.pdp.ussdmobile.utils.RunUssd;

public class ItemFragment extends Fragment {

    ImageView imageView;
    TextView description, website;
    View operator, world, balans;
    private MainCompany mainCompany;

    private ArrayList<String> operatorKeys = new ArrayList<>();
    private ArrayList<Integer> operatorColors = new ArrayList<>();
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;

    private ArrayList<String> balansList = new ArrayList<>();
    private ArrayList<String> networkList = new ArrayList<>();

    /**
     * Puts the company into the arguments as a Serializable under "mainCompany", the key
     * onCreateView reads it back from. A fragment created through the bare constructor has no
     * arguments to read.
     */
    public static Fragment newInstance(MainCompany mainCompany) {

        ItemFragment itemFragment = new ItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mainCompany", mainCompany);
        itemFragment.setArguments(bundle);
        return itemFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_fragment, container, false);
        mainCompany = (MainCompany) getArguments().getSerializable("mainCompany");

        imageView = view.findViewById(R.id.company_image);
        description = view.findViewById(R.id.description);
        website = view.findViewById(R.id.website);
        operator = view.findViewById(R.id.operator);
        world = view.findViewById(R.id.world);
        balans = view.findViewById(R.id.balans);

        // Ids 0 to 4 each pick a drawable and a description string, and the website is only set
        // inside these branches. Any other id leaves the layout's own content.
        if (mainCompany.getId() == 1) {
            imageView.setImageResource(R.drawable.ums);
            description.setText(R.string.ums_description);
            website.setText(mainCompany.getWebsite());
        } else if (mainCompany.getId() == 0) {
            imageView.setImageResource(R.drawable.uz_mobile);
            description.setText(R.string.uzmobile_description);
            website.setText(mainCompany.getWebsite());
        } else if (mainCompany.getId() == 2) {
            imageView.setImageResource(R.drawable.ucell);
            description.setText(R.string.ucell_description);
            website.setText(mainCompany.getWebsite());
        } else if (mainCompany.getId() == 3) {
            description.setText(R.string.beeline_description);
            website.setText(mainCompany.getWebsite());
            imageView.setImageResource(R.drawable.beeline);
        } else if (mainCompany.getId() == 4) {
            description.setText(R.string.perfectum_description);
            website.setText(mainCompany.getWebsite());
            imageView.setImageResource(R.drawable.perfectum);
        }

        // The five keys and five colors are paired by index, and index i has to be the same
        // operator as pager page i. The lists filled below and all three click handlers are
        // indexed by MainActivity.positionCompany.
        operatorKeys.add("-LD1_Q-u9Bh0PCVFpOeZ");
        operatorColors.add(getResources().getColor(R.color.uzmobile));

        operatorKeys.add("-LD1_AaERV74AKKEIEsF");
        operatorColors.add(getResources().getColor(R.color.ums));

        operatorKeys.add("-LD1_K8RMsZJnkV2PwC-");
        operatorColors.add(getResources().getColor(R.color.ucell));

        operatorKeys.add("-LD1_XsYwmNJE5jtC3VM");
        operatorColors.add(getResources().getColor(R.color.beeline));

        operatorKeys.add("asdsaSAdasd");
        operatorColors.add(getResources().getColor(R.color.perfectum));

        databaseReference = database.getReference("operators");
        databaseReference.keepSynced(true);

        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so that each change replaces the two lists instead of extending
                // them, which keeps their indexes aligned with operatorKeys.
                balansList.clear();
                networkList.clear();
                // in operatorKeys order, which is MainActivity.positionCompany's
                for (String key : operatorKeys) {
                    // child(key) looks each operator up directly, so entry i of both lists belongs
                    // to operatorKeys.get(i), whatever order the node's children come in.
                    DataSnapshot object = dataSnapshot.child(key);
                    balansList.add(object.getValue(OperatorData.class).getBalans());
                    networkList.add(object.getValue(OperatorData.class).getNetworkUssd());
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        operator.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            ContactFragment contactFragment = new ContactFragment();
            // The index is read from the static MainActivity.positionCompany at click time, and
            // MainFragment updates that value on every page change.
            bundle.putString("operatorKey", operatorKeys.get(MainActivity.positionCompany));
            bundle.putInt("operatorColor", operatorColors.get(MainActivity.positionCompany));
            contactFragment.setArguments(bundle);
            // The contacts screen is added on top inside R.id.container, and the back-stack entry
            // lets Back remove it again.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.container, contactFragment);
            transaction.addToBackStack(contactFragment.toString());
            transaction.commit();
        });

        world.setOnClickListener(view1 -> {
            // Before the first onDataChange the list is empty, so the check skips the call. For
            // example, with size 0 and positionCompany 2, 0 > 2 is false and nothing is dialed.
            if (networkList.size() > MainActivity.positionCompany) {
                //ussd for network
                RunUssd.call(view.getContext(), networkList.get(MainActivity.positionCompany));
            }
        });

        balans.setOnClickListener(view1 -> {
            // Same guard as the network button, here applied to the balance list.
            if (balansList.size() > MainActivity.positionCompany) {
                //ussd for balance
                RunUssd.call(view.getContext(), balansList.get(MainActivity.positionCompany));
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the id-based assignment from onCreateView, so the image, description and website
        // are set again on every resume and the string resource is resolved anew each time.
        if (mainCompany.getId() == 1) {
            imageView.setImageResource(R.drawable.ums);
            description.setText(R.string.ums_description);
            website.setText(mainCompany.getWebsite());
        } else if (mainCompany.getId() == 0) {
            imageView.setImageResource(R.drawable.uz_mobile);
            description.setText(R.string.uzmobile_description);
            website.setText(mainCompany.getWebsite());
        } else if (mainCompany.getId() == 2) {
            imageView.setImageResource(R.drawable.ucell);
            description.setText(R.string.ucell_description);
            website.setText(mainCompany.getWebsite());
        } else if (mainCompany.getId() == 3) {
            description.setText(R.string.beeline_description);
            website.setText(mainCompany.getWebsite());
            imageView.setImageResource(R.drawable.beeline);
        } else if (mainCompany.getId() == 4) {
            description.setText(R.string.perfectum_description);
            website.setText(mainCompany.getWebsite());
            imageView.setImageResource(R.drawable.perfectum);
        }
    }

}
