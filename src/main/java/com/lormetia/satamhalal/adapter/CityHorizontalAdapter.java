/*
 * Lists cities or areas by name in a RecyclerView and reports taps to a listener. The isCity flag,
 * fixed at construction, decides both the look and the callback. In city mode, each row's
 * background and text color follow the item's selected state. In area mode, every row except the
 * last shows a divider. Taps call the city or area method with the row's layout position. This
 * adapter never changes isSelected itself, so the list must be rebound for the colors to follow a
 * new selection.
 */
package com.lormetia.satamhalal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.Item;

import java.util.List;

public class CityHorizontalAdapter extends RecyclerView.Adapter<CityHorizontalAdapter.ViewHolder> {
    /**
     * Static, so all instances share one listener: constructing a new adapter redirects taps from
     * rows of every existing instance to the newest listener.
     */
    private static RecyclerViewCitySelectedAdapterListener itemListener;
    /**
     * True means city, false means area
     */
    private boolean isCity;
    private List<Item> productsList;

    public CityHorizontalAdapter(boolean isCity, List<Item> productsList, RecyclerViewCitySelectedAdapterListener itemListener) {
        this.isCity = isCity;
        this.productsList = productsList;
        CityHorizontalAdapter.itemListener = itemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.city_item, parent, false);

        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cityName.setText(productsList.get(position).getName());

        if (isCity) {
            // Both the background and the text color are set in each branch, because recycled rows
            // would otherwise keep an earlier item's colors.
            if (productsList.get(position).isSelected()) {
                holder.cityName.setBackgroundResource(R.drawable.city_selected);
                holder.cityName.setTextColor(Color.WHITE);
            } else {
                holder.cityName.setBackgroundResource(R.drawable.city_non_selected);
                holder.cityName.setTextColor(Color.BLACK);
            }
        } else {
            // Example: with 4 areas, positions 0 to 2 show the divider and position 3 hides it.
            // VISIBLE is set again explicitly because a recycled row may have been the last one
            // before.
            if (position == productsList.size() - 1)
                holder.view.setVisibility(View.GONE);
            else
                holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    public interface RecyclerViewCitySelectedAdapterListener {
        void recyclerCitySelectedAdapterListener(View view, int position);

        void recyclerAreaSelectedAdapterListener(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.city)
        AppCompatTextView cityName;
        @BindView(R.id.view)
        View view;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the position as currently drawn, which can differ from the
            // adapter position while list changes are still pending.
            if (isCity)
                itemListener.recyclerCitySelectedAdapterListener(view, getLayoutPosition());
            else
                itemListener.recyclerAreaSelectedAdapterListener(view, getLayoutPosition());
        }
    }
}
