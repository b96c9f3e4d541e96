/*
 * Shows contact entries in a RecyclerView. Each card gives a phone number and a name in the
 * language stored by SharePreference, tinted with one colour. The constructor sorts the caller's
 * list in place by numeric order before anything binds. Each new holder applies the saved language
 * to the context's resources. Tapping a card opens a dialog whose call button hands the number to
 * RunUssd.call.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.models.ContactData;
import uz.pdp.ussdmobile.utils.RunUssd;
import uz.pdp.ussdmobile.utils.SharePreference;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private ArrayList<ContactData> data;
    private Integer color;
    private Context context;

    public ContactAdapter(ArrayList<ContactData> data, Integer color, Context context) {
        // Sorts numerically, so orders "2" and "10" compare as 2 - 10 = -8 and "2" comes first.
        // Entries with a null order go after all ordered ones, and two null orders count as equal.
        // A non-numeric order makes parseInt throw NumberFormatException.
        Collections.sort(data, (o1, o2) -> {
            if (o1.getOrder() == null || o2.getOrder() == null) {
                // those without order last
                return o1.getOrder() == null ? (o2.getOrder() == null ? 0 : 1) : -1;
            }
            return Integer.parseInt(o1.getOrder()) - Integer.parseInt(o2.getOrder());
        });
        this.data = data;
        this.color = color;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_contact, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Sets both the JVM default locale and the context's resource configuration to the saved
     * language code. Strings read later from context, such as the dialog button labels, then
     * follow that language.
     */
    private void setLocale() {
        Locale locale = new Locale(SharePreference.getInstance(context).getLang());
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        ContactData item = data.get(i);

        String title = item.getName();


        // "uz" picks the Kr name and "ru" the Ru name. When that variant is null, or the language
        // is anything else, the default name stays.
        if (SharePreference.getInstance(context).getLang().equals("uz") && item.getNameKr() != null) {
            title = item.getNameKr();
        } else if (SharePreference.getInstance(context).getLang().equals("ru") && item.getNameRu() != null) {
            title = item.getNameRu();
        }

        viewHolder.tel.setText(item.getTel());
        viewHolder.name.setText(title);

        String finalTitle = title;
        viewHolder.card.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(viewHolder.card.getContext());
            builder.setTitle(item.getTel());
            builder.setMessage(finalTitle);
            builder.setNegativeButton(context.getResources().getString(R.string.orqaga), null);
            // Reads the number from the bound view, not the item. A "-" placeholder leaves the
            // dialog with only the back button.
            if (!viewHolder.tel.getText().toString().equals("-")) {
                builder.setPositiveButton(context.getResources().getString(R.string.call), (dialog, which) -> {
                    RunUssd.call(viewHolder.name.getContext(), item.getTel());
                });
            }
            builder.show();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tel;
        private CardView card;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            tel = itemView.findViewById(R.id.tel_value);
            card = itemView.findViewById(R.id.card);
            name = itemView.findViewById(R.id.name);

            name.setTextColor(color);
            tel.setTextColor(color);

            setLocale();
        }
    }
}
