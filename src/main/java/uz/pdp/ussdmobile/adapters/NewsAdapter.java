/*
 * Lists operator news in a RecyclerView. Each card shows a title, description and time in the
 * saved language, plus the logo matching the item's company string. Tapping a card opens a dialog
 * with the full text and a button that opens the item's link through an ACTION_VIEW intent,
 * handing the URL to whatever app handles it.
 */
package uz.pdp.ussdmobile.adapters;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.models.NewsData;
import uz.pdp.ussdmobile.utils.SharePreference;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private ArrayList<NewsData> data;

    public NewsAdapter(ArrayList<NewsData> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_news, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsAdapter.ViewHolder viewHolder, int i) {
        NewsData item = data.get(i);
        String title = item.getName();
        String url = item.getUrl();
        String description = item.getDescription();


        // "uz" takes the Kr title and "ru" the Ru title. A null variant or any other language
        // keeps the default.
        if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("uz") && item.getNameKr() != null) {
            title = item.getNameKr();
        } else if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("ru") && item.getNameRu() != null) {
            title = item.getNameRu();
        }

        // The link has only a Russian override, so with "uz" or any other language the default URL
        // is used.
        if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("ru") && item.getUrlRu() != null) {
            url = item.getUrlRu();
        }

        // The description follows the same rule as the title: the Kr variant for "uz", the Ru
        // variant for "ru", otherwise the default.
        if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("uz") && item.getDescriptionKr() != null) {
            description = item.getDescriptionKr();
        } else if (SharePreference.getInstance(viewHolder.name.getContext()).getLang().equals("ru") && item.getDescriptionRu() != null) {
            description = item.getDescriptionRu();
        }

        viewHolder.name.setText(title);
        viewHolder.description.setText(description);
        // The time is shown as stored, with no language variant.
        viewHolder.time.setText(item.getTime());
        // Matches exact uppercase company codes. Any other value sets no drawable, leaving the
        // view's current one.
        switch (item.getCompany()) {
            case "UMS":
                viewHolder.img.setImageDrawable(viewHolder.img.getResources().getDrawable(R.drawable.ums));
                break;
            case "UCELL":
                viewHolder.img.setImageDrawable(viewHolder.img.getResources().getDrawable(R.drawable.ucell));
                break;
            case "UZMOBILE":
                viewHolder.img.setImageDrawable(viewHolder.img.getResources().getDrawable(R.drawable.uz_mobile));
                break;
            case "BEELINE":
                viewHolder.img.setImageDrawable(viewHolder.img.getResources().getDrawable(R.drawable.beeline));
                break;
            case "PERFECTUM":
                viewHolder.img.setImageDrawable(viewHolder.img.getResources().getDrawable(R.drawable.perfectum));
                break;
        }
        // Effectively final copies let the click lambdas capture the localized title, description
        // and link.
        String finalTitle = title;
        String finalDescription = description;
        String finalUrl = url;
        viewHolder.card.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(viewHolder.card.getContext());
            builder.setTitle(finalTitle);
            builder.setMessage(finalDescription);
            builder.setNegativeButton(viewHolder.card.getContext().getResources().getString(R.string.orqaga), null);
            // Uri.parse accepts any string, so the result depends on the link text. startActivity
            // throws ActivityNotFoundException when no app can handle the intent.
            builder.setPositiveButton(viewHolder.card.getContext().getResources().getString(R.string.batafsil), (dialog, which) -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(finalUrl));
                viewHolder.card.getContext().startActivity(intent);

            });
            builder.show();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the card's views, found once per inflated layout, so binding only sets text, images
     * and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView description;
        private CardView card;
        private TextView time;
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            description = itemView.findViewById(R.id.description);
            card = itemView.findViewById(R.id.card);
            time = itemView.findViewById(R.id.time);
            img = itemView.findViewById(R.id.img);
        }
    }


}
