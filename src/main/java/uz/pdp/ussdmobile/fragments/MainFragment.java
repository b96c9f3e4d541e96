/*
 * Builds the home screen: a ViewPager of five companies with a dot indicator, and six category
 * cards that each open a detail fragment for the selected operator. onPageSelected records the
 * page both in the static MainActivity.positionCompany and in the position field, then restyles
 * the header. The card handlers use position to take the operator key and color from two parallel
 * lists and pass them as arguments to a new fragment added over the container. A Firebase Realtime
 * Database listener on the operators node fills the balance and network lists, and setLocale
 * applies the language stored in SharePreference before onResume sets the card labels.
 */
package uz.pdp.ussdmobile.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eftimoff.viewpagertransformers.FlipHorizontalTransformer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.Locale;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.activites.MainActivity;
import uz.pdp.ussdmobile.adapters.CompanyViewPagerAdapter;
import uz.pdp.ussdmobile.models.MainCompany;
import uz.pdp.ussdmobile.models.OperatorData;
import uz.pdp.ussdmobile.utils.SharePreference;

public class MainFragment extends Fragment {

    View network, ussd, tarif, service, daqiqa, sms, rows;
    View line1, line2, line3, line4, line5, line6;
    ImageView icon1, icon2, icon3, icon4, icon5, icon6;
    TextView text1, text2, text3, text4, text5, text6;
    View topLayout;
    private ViewPager viewPager;
    private CompanyViewPagerAdapter adapter;
    private ArrayList<MainCompany> mainCompanies;
    private LinearLayoutManager linearLayoutManager;
    private FragmentTransaction transaction;
    /**
     * Index of the selected pager page, from 0 to 4. It starts at 0 because ViewPager does not
     * call onPageSelected for the initial page.
     */
    private int position = 0;
    /**
     * Shared by all six card handlers, and each click overwrites it with a fresh Bundle before
     * using it.
     */
    Bundle bundle;

    /**
     * Parallel lists: index i holds the database key and the color for pager page i.
     */
    private ArrayList<String> operatorKeys = new ArrayList<>();
    private ArrayList<Integer> operatorColors = new ArrayList<>();
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;

    /**
     * Filled by the operators listener registered in onCreateView.
     */
    private ArrayList<String> balansList = new ArrayList<>();
    private ArrayList<String> networkList = new ArrayList<>();
    private WormDotsIndicator wormDotsIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // Applies the saved language to this fragment's resources before any strings are looked up
        // for the labels.
        setLocale();

        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        text4 = view.findViewById(R.id.text4);
        text5 = view.findViewById(R.id.text5);
        text6 = view.findViewById(R.id.text6);

        icon1 = view.findViewById(R.id.icon1);
        icon2 = view.findViewById(R.id.icon2);
        icon3 = view.findViewById(R.id.icon3);
        icon4 = view.findViewById(R.id.icon4);
        icon5 = view.findViewById(R.id.icon5);
        icon6 = view.findViewById(R.id.icon6);

        rows = view.findViewById(R.id.rows);

        line1 = view.findViewById(R.id.card_1_in);
        line2 = view.findViewById(R.id.card_2_in);
        line3 = view.findViewById(R.id.card_3_in);
        line4 = view.findViewById(R.id.card_4_in);
        line5 = view.findViewById(R.id.card_5_in);
        line6 = view.findViewById(R.id.card_6_in);
        topLayout = view.findViewById(R.id.top_layout);

        // Has to run before the adapter is built further down, because CompanyViewPagerAdapter
        // receives this list.
        loadCompaniesData();

        // These are the same keys and colors, in the same order, as in ItemFragment. Index i pairs
        // with the MainCompany of id i from loadCompaniesData, so page 0 gets the first key and
        // color, and so on.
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

        network = view.findViewById(R.id.card_1);
        ussd = view.findViewById(R.id.card_2);
        tarif = view.findViewById(R.id.card_3);
        service = view.findViewById(R.id.card_4);
        daqiqa = view.findViewById(R.id.card_5);
        sms = view.findViewById(R.id.card_6);

        viewPager = view.findViewById(R.id.view_pager);
        wormDotsIndicator = view.findViewById(R.id.dots_indicator);

        // The pager pages come from CompanyViewPagerAdapter over mainCompanies. setViewPager binds
        // the dot indicator to this pager so the dots follow page changes.
        adapter = new CompanyViewPagerAdapter(getFragmentManager(), mainCompanies);
        viewPager.setAdapter(adapter);
        // The first argument asks for pages to be drawn in reverse order while the flip transform
        // runs.
        viewPager.setPageTransformer(true, new FlipHorizontalTransformer());
        wormDotsIndicator.setViewPager(viewPager);

        databaseReference = database.getReference("operators");
        databaseReference.keepSynced(true);

        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Walks the children in the snapshot's own order rather than looking them up by
                // operatorKeys, and adds to the lists without clearing them first.
                for (DataSnapshot object : dataSnapshot.getChildren()) {
                    balansList.add(object.getValue(OperatorData.class).getBalans());
                    networkList.add(object.getValue(OperatorData.class).getNetworkUssd());
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // ItemFragment's buttons read the static field to learn the current page. The
                // instance field drives this fragment's card handlers and the label choice in
                // onResume.
                MainActivity.positionCompany = position;
                MainFragment.this.position = position;
                ((MainActivity) getActivity()).changeUI(position);
                // Pages 0 to 3 show R.string.daqiqa on the fifth card and page 4 shows
                // R.string.qushimcha_malumotlar. Each page also sets its own top background, for
                // example back_4 for page 4.
                if (position == 1) {
                    topLayout.setBackgroundResource(R.drawable.back);
                    text5.setText(R.string.daqiqa);
                } else if (position == 0) {
                    text5.setText(R.string.daqiqa);
                    topLayout.setBackgroundResource(R.drawable.back_1);
                } else if (position == 2) {
                    text5.setText(R.string.daqiqa);
                    topLayout.setBackgroundResource(R.drawable.back_2);
                } else if (position == 3) {
                    text5.setText(R.string.daqiqa);
                    topLayout.setBackgroundResource(R.drawable.back_3);
                } else if (position == 4) {
                    topLayout.setBackgroundResource(R.drawable.back_4);
                    text5.setText(R.string.qushimcha_malumotlar);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Each card handler reads position at click time. For example, after a swipe to page 2 it
        // sends operatorKeys.get(2) and operatorColors.get(2). The network and service handlers
        // also pass the index itself as "position".
        network.setOnClickListener(view1 -> {
            NetworkFragment networkFragment = new NetworkFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            bundle.putInt("position", position);
            networkFragment.setArguments(bundle);
            // The fragment is added through the activity's support fragment manager on top of
            // R.id.container. The back-stack entry makes Back return to this screen.
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, networkFragment);
            transaction.addToBackStack(networkFragment.toString());
            transaction.commit();
        });

        ussd.setOnClickListener(view1 -> {
            UssdFragment ussdFragment = new UssdFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            ussdFragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, ussdFragment);
            transaction.addToBackStack(ussdFragment.toString());
            transaction.commit();
        });

        service.setOnClickListener(view1 -> {
            ServiceFragment serviceFragment = new ServiceFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            bundle.putInt("position", position);
            serviceFragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, serviceFragment);
            transaction.addToBackStack(serviceFragment.toString());
            transaction.commit();
        });

        tarif.setOnClickListener(view1 -> {
            TarifFragment tarifFragment = new TarifFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            tarifFragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, tarifFragment);
            transaction.addToBackStack(tarifFragment.toString());
            transaction.commit();
        });

        sms.setOnClickListener(view1 -> {
            SmsListFragment smsFragment = new SmsListFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            smsFragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, smsFragment);
            transaction.addToBackStack(smsFragment.toString());
            transaction.commit();
        });

        // This card opens MinuteFragment on every page, including page 4, where its label shows
        // different text.
        daqiqa.setOnClickListener(view1 -> {
            MinuteFragment minuteFragment = new MinuteFragment();
            bundle = new Bundle();
            bundle.putString("operatorKey", operatorKeys.get(position));
            bundle.putInt("operatorColor", operatorColors.get(position));
            minuteFragment.setArguments(bundle);
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, minuteFragment);
            transaction.addToBackStack(minuteFragment.toString());
            transaction.commit();
        });

        return view;
    }

    /**
     * Ids 0 to 4 double as pager indexes and as indexes into operatorKeys and operatorColors.
     * Adding or reordering an entry therefore means changing those lists in the same way.
     */
    private void loadCompaniesData() {
        mainCompanies = new ArrayList<>();
        mainCompanies.add(new MainCompany(0, R.drawable.uz_mobile, getResources().getDrawable(R.drawable.stroke_line_5), "www.uzmobile.uz"));
        mainCompanies.add(new MainCompany(1, R.drawable.ums, getResources().getDrawable(R.drawable.stroke_line_4), "www.ums.uz"));
        mainCompanies.add(new MainCompany(2, R.drawable.ucell, getResources().getDrawable(R.drawable.stroke_line_2), "wwww.ucell.uz"));
        mainCompanies.add(new MainCompany(3, R.drawable.beeline, getResources().getDrawable(R.drawable.stroke_line), "www.beeline.uz"));
        mainCompanies.add(new MainCompany(4, R.drawable.perfectum, getResources().getDrawable(R.drawable.stroke_line_3), "www.perfectum.uz"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // setLocale runs again before the labels are reassigned, so a language saved while this
        // screen was covered shows once it resumes.
        setLocale();
        text1.setText(R.string.internet_paketlar);
        text2.setText(R.string.ussd_kodlar);
        text3.setText(R.string.tarif_rejalari);
        text4.setText(R.string.xizmatlar);
        // The fifth label follows the current page, so it matches the choice made in
        // onPageSelected.
        if (position == 4) {
            text5.setText(R.string.qushimcha_malumotlar);
        } else {
            text5.setText(R.string.daqiqa);
        }
        text6.setText(R.string.sms);
    }

    /**
     * Builds a Locale from the saved language code, makes it the JVM default and writes it into
     * the configuration of this fragment's Resources. Later lookups by resource id then resolve in
     * that language.
     */
    private void setLocale() {
        SharePreference sharePreference = SharePreference.getInstance(getContext());
        Locale myLocale = new Locale(sharePreference.getLang());
        Locale.setDefault(myLocale);
        Configuration config = getResources().getConfiguration();
        config.locale = myLocale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

}
