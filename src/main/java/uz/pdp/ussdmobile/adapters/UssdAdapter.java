/*
 * Shows USSD entries as cards with a localized name and the raw code, and on tap opens a dialog
 * that can dial the code through RunUssd. The constructor sorts the list in place by numeric
 * order, with null-order entries last. The name comes from the Kr or Ru variant by the language in
 * SharePreference, falling back to the default.
 */
package uz.pdp.ussdmobile.adapters;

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
import uz.pdp.ussdmobile.models.UssdData;
import uz.pdp.ussdmobile.utils.RunUssd;
import uz.pdp.ussdmobile.utils.SharePreference;

public class UssdAdapter extends RecyclerView.Adapter<UssdAdapter.ViewHolder> {
    private ArrayList<UssdData> data;
    private Integer color;

    public UssdAdapter(ArrayList<UssdData> data, Integer color) {
        // Parses order as an integer, so a non-numeric value throws NumberFormatException.
        // Example: orders "2", null, "1" become "1", "2", null.
        Collections.sort(data, (o1, o2) -> {
            if (o1.getOrder() != null && o2.getOrder() != null) {
                return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
            } else {
                // those without order last
                return o1.getOrder() == null ? (o2.getOrder() == null ? 0 : 1) : -1;
            }
        });
        this.data = data;
        this.color = color;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ussd, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ussd_name;
        public TextView ussd_code;
        private CardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ussd_name = itemView.findViewById(R.id.ussd_name);
            ussd_code = itemView.findViewById(R.id.ussd_code);
            // The card's context is what the language lookups and the dialog below use.
            card = itemView.findViewById(R.id.card2);
            // Only the name takes the adapter color, so color must be non-null here.
            ussd_name.setTextColor(color);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UssdData ussdData = data.get(position);
        String title = ussdData.getName();
        // "uz" picks the Kr name and "ru" the Ru name, each only when non-null; otherwise the
        // default name stays.
        if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("uz") && ussdData.getNameKr() != null) {
            title = ussdData.getNameKr();
        } else if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("ru") && ussdData.getNameRu() != null) {
            title = ussdData.getNameRu();
        }
        holder.ussd_name.setText(title);
        holder.ussd_code.setText(ussdData.getUssd());

        String finalTitle = title;
        holder.card.setOnClickListener(v -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(holder.card.getContext());
            View view = LayoutInflater.from(holder.card.getContext()).inflate(R.layout.network_dialog, null, false);
            TextView title2 = view.findViewById(R.id.title);

            TextView text = view.findViewById(R.id.description);

            Button activate = view.findViewById(R.id.aktivlashtirish);
            // Unlike the other adapters, the dialog title shows the USSD code, and the description
            // slot shows the localized name.
            title2.setText(ussdData.getUssd());
            // "-" marks an entry with nothing to dial: the button is hidden, and the handler
            // checks again.
            if (ussdData.getUssd().equals("-")) {
                activate.setVisibility(View.GONE);
            }
            activate.setOnClickListener(v2 -> {
                if (!ussdData.getUssd().equals("-")) {
                    RunUssd.call(holder.ussd_name.getContext(), ussdData.getUssd());
                }
            });
            text.setText(finalTitle);
            dialog.setView(view);
            // A null listener still closes the dialog, since AlertDialog dismisses on its buttons.
            dialog.setPositiveButton(holder.card.getContext().getResources().getString(R.string.orqaga), null);
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
