/*
 * Lists companies as cards in a RecyclerView, each showing the company's image resource over its
 * colour drawable. Binding goes through VH.onBind. That method also attaches a click handler that
 * passes the bound company to the OnItemClickListener given to the constructor, so what a tap does
 * is left to the caller.
 */
package uz.pdp.ussdmobile.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import uz.pdp.ussdmobile.R;
import uz.pdp.ussdmobile.models.MainCompany;

public class MainFragmentAdapter extends RecyclerView.Adapter<MainFragmentAdapter.VH> {
    private ArrayList<MainCompany> mainCompanies;
    private OnItemClickListener listener;


    public MainFragmentAdapter(ArrayList<MainCompany> mainCompanies, OnItemClickListener listener) {
        this.mainCompanies = mainCompanies;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MainFragmentAdapter.VH(
                LayoutInflater.from(viewGroup.getContext()).
                        inflate(R.layout.company_card_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        vh.onBind(mainCompanies.get(i));
    }

    @Override
    public int getItemCount() {
        return mainCompanies.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        View companyImage;
        LinearLayout companyColor;
        CardView card;

        public VH(@NonNull View itemView) {
            super(itemView);
            companyImage = itemView.findViewById(R.id.company_image);
            companyColor = itemView.findViewById(R.id.company_color);
            card = itemView.findViewById(R.id.card);
        }

        /**
         * Runs on every bind, so the click handler is replaced each time a recycled holder takes a
         * new company. The handler therefore reports the company currently shown.
         */
        public void onBind(MainCompany mainCompany) {
            companyImage.setBackgroundResource(mainCompany.getCompanyImage());
            companyColor.setBackground(mainCompany.getCompanyColor());

            card.setOnClickListener(v -> listener.onItemClick(mainCompany));

        }
    }

    /**
     * Callback supplied to the constructor. It receives the MainCompany of the tapped card.
     */
    public interface OnItemClickListener{
        void onItemClick(MainCompany mainCompany);
    }
}
