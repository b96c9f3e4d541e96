/*
 * Shows a list of service entries as cards in a RecyclerView and, on tap, opens a dialog that can
 * dial the entry's USSD code through RunUssd. The constructor sorts the caller's list in place by
 * numeric order. onBindViewHolder then picks the Kr or Ru name and description by the language
 * stored in SharePreference, falling back to the default fields. The adapter is also Parcelable:
 * writeToParcel and the Parcel constructor pass the list as a Serializable followed by a presence
 * byte for the color, and CREATOR rebuilds it, so both sides must keep the same field order.
 */
package uz.pdp.ussdmobile.adapters;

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
import uz.pdp.ussdmobile.activites.MainActivity;
import uz.pdp.ussdmobile.models.ServicePagerData;
import uz.pdp.ussdmobile.utils.RunUssd;
import uz.pdp.ussdmobile.utils.SharePreference;

public class ServicePagerAdapter extends RecyclerView.Adapter<ServicePagerAdapter.ViewHolder> implements Parcelable {
    private ArrayList<ServicePagerData> data;
    /**
     * Applied through setTextColor, which takes an int, so it must be non-null when holders are
     * created even though the parcel format allows null.
     */
    private Integer color;

    public ServicePagerAdapter(ArrayList<ServicePagerData> data, Integer color) {
        // Parses order as an integer, so a non-numeric order throws NumberFormatException; entries
        // with a null order go after every numbered one. Example: orders "3", null, "1" become
        // "1", "3", null.
        Collections.sort(data, (o1, o2) -> {
            if (o1.getOrder() != null && o2.getOrder() != null) {
                return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
            } else {
                // those without order last
                return o1.getOrder() == null ? (o2.getOrder() == null ? 0 : 1) : -1;
            }
        });
        if (this.data != null) {
            this.data.clear();
        }
        this.data = data;
        this.color = color;
    }

    /**
     * Reads in exactly the order writeToParcel wrote: the list first, then a flag byte where 0
     * means the color was null and anything else means an int follows.
     */
    protected ServicePagerAdapter(Parcel in) {
        data = (ArrayList<ServicePagerData>) in.readSerializable();
        if (in.readByte() == 0) {
            color = null;
        } else {
            color = in.readInt();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServicePagerData service = data.get(position);
        String title = service.getName();
        String description = service.getDescription();

        // "uz" selects the Kr variant and "ru" the Ru variant, each only when that variant is
        // non-null; any other language or a missing variant keeps the default. The description
        // below uses the same rule.
        if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("uz") && service.getNameKr() != null) {
            title = service.getNameKr();
        } else if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("ru") && service.getNameRu() != null) {
            title = service.getNameRu();
        }

        if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("uz") && service.getDescriptionKr() != null) {
            description = service.getDescriptionKr();
        } else if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("ru") && service.getDescriptionRu() != null) {
            description = service.getDescriptionRu();
        }
        String desc = description;
        holder.description.setText(description);
        holder.name.setText(title);
        // A code longer than 10 characters is replaced by the title in this label; e.g. "*100#" (5
        // characters) is shown as is.
        holder.ussd_value.setText(service.getUssd().length() > 10 ? title : service.getUssd());

        String finalTitle = title;
        // Both branches set the size because holders are recycled, so a view that once got 12
        // would otherwise keep it. The test measures the text actually shown, which may be the
        // title.
        if (holder.ussd_value.length() > 10) {
            holder.ussd_value.setTextSize(12);

        } else {
            holder.ussd_value.setTextSize(14);
        }

        holder.card.setOnClickListener(v -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(holder.card.getContext());
            View view = LayoutInflater.from(holder.card.getContext()).inflate(R.layout.network_dialog, null, false);
            TextView title2 = view.findViewById(R.id.title);

            TextView text = view.findViewById(R.id.description);

            Button activate = view.findViewById(R.id.aktivlashtirish);
            if (MainActivity.positionCompany==4 && MainActivity.minuteTabState>-1) {
                activate.setText(holder.card.getResources().getString(R.string.qungiroq_qilish));
            }
            title2.setText(finalTitle);
            // A code of "-" means there is nothing to dial: the button is hidden, and the click
            // handler checks again before calling RunUssd.
            if (service.getUssd().equals("-")) {
                activate.setVisibility(View.GONE);
            }
            activate.setOnClickListener(v2 -> {
                if (!service.getUssd().equals("-")) {
                    RunUssd.call(holder.name.getContext(), service.getUssd());
                }
            });
            text.setText(desc);
            dialog.setView(view);
            // A null listener still closes the dialog, since AlertDialog dismisses on its buttons.
            dialog.setPositiveButton(holder.card.getContext().getResources().getString(R.string.orqaga), null);
            dialog.show();
        });
    }

    public ServicePagerData getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView description;
        private TextView name;
        private TextView ussd_value;
        private CardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.description);
            name = itemView.findViewById(R.id.name);
            ussd_value = itemView.findViewById(R.id.ussd_value);
            card = itemView.findViewById(R.id.card);
            name.setTextColor(color);
            ussd_value.setTextColor(color);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor; the flag byte lets a null color survive
        // the round trip.
        dest.writeSerializable(data);
        if (color == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(color);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServicePagerAdapter> CREATOR = new Creator<ServicePagerAdapter>() {
        @Override
        public ServicePagerAdapter createFromParcel(Parcel in) {
            return new ServicePagerAdapter(in);
        }

        @Override
        public ServicePagerAdapter[] newArray(int size) {
            return new ServicePagerAdapter[size];
        }
    };
}
