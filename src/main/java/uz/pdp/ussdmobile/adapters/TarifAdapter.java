/*
 * Lists tariff entries as cards with a remote image, title and description. On tap it opens a
 * dialog that can dial the entry's USSD code through RunUssd or open a second dialog with longer
 * detail text. The constructor sorts the list in place by numeric order, with null-order entries
 * last. The stored Context serves the SharePreference language lookups and setLocale, which each
 * new ViewHolder calls before the row is bound.
 */
package uz.pdp.ussdmobile.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.models.TarifData;
import uz.pdp.ussdmobile.utils.RunUssd;
import uz.pdp.ussdmobile.utils.SharePreference;

public class TarifAdapter extends RecyclerView.Adapter<TarifAdapter.ViewHolder> {
    private ArrayList<TarifData> data;
    private Integer color;
    /**
     * Used for language lookups and the locale change; the dialogs use the card's own context
     * instead.
     */
    private Context context;

    public TarifAdapter(ArrayList<TarifData> data, Integer color, Context context) {

        // Same in-place numeric sort as the other list adapters: a non-numeric order throws
        // NumberFormatException, and null orders go last.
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
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tarif, parent, false);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView name;
        public TextView description;
        public CardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Reapplies the stored language each time a holder is created, before anything is
            // bound to it.
            setLocale();
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.tarif_name);
            name.setTextColor(color);
            description = itemView.findViewById(R.id.description);
            card = itemView.findViewById(R.id.card);
        }
    }

    /**
     * Sets the default Locale and rewrites this Context's resource configuration to the language
     * code from SharePreference, e.g. "ru", so later string lookups through it resolve in that
     * language.
     */
    private void setLocale() {
        Locale locale = new Locale(SharePreference.getInstance(context).getLang());
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TarifData tarifData = data.get(position);
        String title = tarifData.getName();

        String description = tarifData.getDescription();
        String batafsil = tarifData.getBatafsil();
        if (SharePreference.getInstance(context).getLang().equals("uz") && tarifData.getNameKr() != null) {
            title = tarifData.getNameKr();
        } else if (SharePreference.getInstance(context).getLang().equals("ru") && tarifData.getNameRu() != null) {
            title = tarifData.getNameRu();
        }


        String finalTitle = title;
        // The detail text follows the same language test as the title. It is keyed on the Kr or Ru
        // name being present, not on the detail variant itself, and falls back to the default
        // detail.
        String finalBatafsil = SharePreference.getInstance(context).getLang().equals("uz") && tarifData.getNameKr() != null ? tarifData.getBatafsilKr() : SharePreference.getInstance(context).getLang().equals("ru") && tarifData.getNameRu() != null ? tarifData.getBatafsilRu() : batafsil;

        if (SharePreference.getInstance(context).getLang().equals("uz") && tarifData.getDescriptionKr() != null) {
            description = tarifData.getDescriptionKr();
        } else if (SharePreference.getInstance(context).getLang().equals("ru") && tarifData.getDescriptionRu() != null) {
            description = tarifData.getDescriptionRu();
        }
        String finalDescription = description;

        // Picasso loads the image off the main thread and shows the placeholder meanwhile. It
        // scales the image to fit within 150 by 150 while keeping its aspect ratio.
        Picasso.get()
                .load(tarifData.getImg())
                .resize(150, 150)
                .centerInside()
                .placeholder(R.drawable.placeholder)
                .into(holder.img);
        holder.name.setText(title);
        holder.description.setText(description);
        holder.card.setOnClickListener(view -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(holder.card.getContext());
            View v = LayoutInflater.from(holder.card.getContext()).inflate(R.layout.network_dialog, null, false);
            TextView title2 = v.findViewById(R.id.title);
            TextView text = v.findViewById(R.id.description);
            Button activate = v.findViewById(R.id.aktivlashtirish);
            title2.setText(finalTitle);
            activate.setText(holder.card.getResources().getString(R.string.tarif_uzgartirish));
            // A code of "-" hides the button, and the handler checks again before dialing.
            if (tarifData.getUssd().equals("-")) {
                activate.setVisibility(View.GONE);
            }
            activate.setOnClickListener(v2 -> {
                if (!tarifData.getUssd().equals("-")) {
                    RunUssd.call(holder.name.getContext(), tarifData.getUssd());
                }
            });
            text.setText(finalDescription);
            dialog.setView(v);
            // This button opens a second dialog with the detail text; the first dialog closes,
            // since AlertDialog dismisses on its buttons.
            dialog.setPositiveButton(holder.card.getContext().getResources().getString(R.string.batafsil), (dialog1, which) -> {
                AlertDialog.Builder dialog2 = new AlertDialog.Builder(v.getContext());
                View v1 = LayoutInflater.from(v.getContext()).inflate(R.layout.ok_dialog, null, false);
                TextView text1 = v1.findViewById(R.id.description);
                Button activate1 = v1.findViewById(R.id.aktivlashtirish);
                text1.setText(finalBatafsil);
                dialog2.setView(v1);
                // The dialog is created before the listener is set, so the lambda can dismiss that
                // exact instance.
                AlertDialog dialog3 = dialog2.create();
                activate1.setOnClickListener(v3 -> {
                    dialog3.dismiss();
                });
                dialog3.show();
            });
            dialog.setNegativeButton(holder.card.getContext().getResources().getString(R.string.orqaga), (dialog1, which) -> dialog1.dismiss());
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
