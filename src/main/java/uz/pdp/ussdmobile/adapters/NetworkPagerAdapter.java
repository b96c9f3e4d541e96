/*
 * Shows tariff packages in a RecyclerView. Each card gives the name, price, term and traffic
 * amount in the saved language, with name and traffic tinted by one colour. The constructor sorts
 * the caller's list in place by numeric order. Tapping a card opens a dialog that summarises the
 * package and, when a USSD code exists, runs it through RunUssd.call. The adapter is also
 * Parcelable, so it can be written to a Parcel and rebuilt through CREATOR.
 */
package uz.pdp.ussdmobile.adapters;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.models.NetworkPagerData;
import uz.pdp.ussdmobile.utils.RunUssd;
import uz.pdp.ussdmobile.utils.SharePreference;

public class NetworkPagerAdapter extends RecyclerView.Adapter<NetworkPagerAdapter.ViewHolder> implements Parcelable {

    private ArrayList<NetworkPagerData> data;
    private Integer color;

    public NetworkPagerAdapter(ArrayList<NetworkPagerData> data, Integer color) {
        // Same ordering as the contact list: ascending numeric order, with entries that have no
        // order placed last. A non-numeric order throws NumberFormatException.
        Collections.sort(data, (o1, o2) -> {
            if (o1.getOrder() == null || o2.getOrder() == null) {
                // those without order last
                return o1.getOrder() == null ? (o2.getOrder() == null ? 0 : 1) : -1;
            }
            return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
        });
        this.data = data;
        this.color = color;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_network, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        NetworkPagerData item = data.get(i);
        String name = item.getNomi();
        String narx = item.getNarxi();
        String muddat = item.getMuddati();
        String mb = item.getMb();

        // Each text field below is chosen the same way. "uz" takes the Kr variant and "ru" the Ru
        // variant; a null variant or any other language keeps the default value.
        if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("uz") && item.getNomiKr() != null) {
            name = item.getNomiKr();
        } else if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("ru") && item.getNomiRu() != null) {
            name = item.getNomiRu();
        }


        String title = name;

        if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("uz") && item.getNarxiKr() != null) {
            narx = item.getNarxiKr();
        } else if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("ru") && item.getNarxiRu() != null) {
            narx = item.getNarxiRu();
        }

        if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("uz") && item.getMuddatiKr() != null) {
            muddat = item.getMuddatiKr();
        } else if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("ru") && item.getMuddatiRu() != null) {
            muddat = item.getMuddatiRu();
        }


        if (SharePreference.getInstance(viewHolder.mb_value.getContext()).getLang().equals("uz") && item.getMbKr() != null) {
            mb = item.getMbKr();
        } else if (SharePreference.getInstance(viewHolder.mb_value.getContext()).getLang().equals("ru") && item.getMbRu() != null) {
            mb = item.getMbRu();
        }


        // Only the default description is replaced by an empty string when null, so the dialog
        // text does not end in "null" when no description is given.
        String description = item.getDescription() != null ? item.getDescription() : "";

        if (SharePreference.getInstance(viewHolder.mb_value.getContext()).getLang().equals("uz") && item.getDescriptionKr() != null) {
            description = item.getDescriptionKr();
        } else if (SharePreference.getInstance(viewHolder.mb_value.getContext()).getLang().equals("ru") && item.getDescriptionRu() != null) {
            description = item.getDescriptionRu();
        }


        String finalDescription = description;
        viewHolder.mb_value.setText(mb);
        // The length check uses the default traffic text, not the localized one. A value like
        // "10000 MB" (8 characters) keeps its size, while "100000 MB" (9) is set to 18.
        if (item.getMb().length() > 8) {
            viewHolder.mb_value.setTextSize(18);
        }
        viewHolder.muddat.setText(muddat);
        viewHolder.name.setText(title);
        // The value view and the dialog both show the raw traffic text, while mb_value shows the
        // localized one.
        viewHolder.value.setText(item.getMb());
        viewHolder.narx.setText(narx);

        // Copies into effectively final locals so the click lambda can capture the localized price
        // and term.
        String muddat1 = muddat;
        String narx1 = narx;
        viewHolder.card.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(viewHolder.card.getContext());
            View dialog = LayoutInflater.from(viewHolder.card.getContext()).inflate(R.layout.network_dialog, null, false);
            TextView title1 = dialog.findViewById(R.id.title);
            TextView text1 = dialog.findViewById(R.id.description);
            Button aktivlashtirish = dialog.findViewById(R.id.aktivlashtirish);
            title1.setText(title);
            // "-" marks a package with no USSD code. The activation button is hidden, and its
            // handler checks again before dialling.
            if (item.getUssd().equals("-")) {
                aktivlashtirish.setVisibility(View.GONE);
            }
            aktivlashtirish.setOnClickListener(view1 -> {
                if (!item.getUssd().equals("-")) {
                    RunUssd.call(viewHolder.name.getContext(), item.getUssd());
                }
            });

            // Builds four lines: price label and price, traffic label and raw traffic, term label
            // and term, then the description, which may be empty.
            text1.setText(getString(viewHolder.card.getContext(), R.string.to_plam_narxi) + " " + narx1 + "\n" +
                    getString(viewHolder.card.getContext(), R.string.berilgan_trafik_hajmi) + " " + item.getMb() + "\n" +
                    getString(viewHolder.card.getContext(), R.string.amal_qilish_muddati) + " " + muddat1 + "\n" +
                    finalDescription);
            builder.setView(dialog);
            builder.setPositiveButton(viewHolder.card.getContext().getResources().getString(R.string.orqaga), null);
            builder.show();
        });
    }

    /**
     * Resolves a string resource through the given context's resources, so the label follows
     * whatever locale that context currently has.
     */
    private String getString(Context context, int titleResource) {
        return context.getResources().getString(titleResource);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mb_value;
        public TextView name;
        public TextView narx;
        public TextView value;
        public TextView muddat;
        public CardView card;

        public ViewHolder(View itemView) {
            super(itemView);
            mb_value = itemView.findViewById(R.id.mb_value);
            mb_value.setTextColor(color);
            name = itemView.findViewById(R.id.name);
            name.setTextColor(color);
            narx = itemView.findViewById(R.id.narx);
            value = itemView.findViewById(R.id.value);
            muddat = itemView.findViewById(R.id.muddat);
            card = itemView.findViewById(R.id.card);
        }
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them: the list, then a flag byte, then
     * the colour only when the flag is not 0. Changing one side without the other misreads the
     * parcel.
     */
    protected NetworkPagerAdapter(Parcel in) {
        data = (ArrayList<NetworkPagerData>) in.readSerializable();
        byte tmpColor = in.readByte();
        color = tmpColor == 0 ? null : in.readInt();
    }

    public static final Creator<NetworkPagerAdapter> CREATOR = new Creator<NetworkPagerAdapter>() {
        @Override
        public NetworkPagerAdapter createFromParcel(Parcel in) {
            return new NetworkPagerAdapter(in);
        }

        @Override
        public NetworkPagerAdapter[] newArray(int size) {
            return new NetworkPagerAdapter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list goes through writeSerializable, so it and every NetworkPagerData in it must be
     * Serializable. The byte flag lets a null colour round-trip: 0 means null, and 1 means an int
     * follows.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(data);
        if (color == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(color);
        }
    }
}
