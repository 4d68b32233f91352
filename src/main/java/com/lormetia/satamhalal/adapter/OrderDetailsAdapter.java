/*
 * Lists the items of one order in a RecyclerView, one row per OrderDetailsItem. Binding fills in
 * the name, notes, quantities, total cost and image, and turns each optional part on or off from
 * the item's values. A named section shows its name and a price with ".00" dropped and a currency
 * suffix added. minMeat shows unless its price is "0", and the head, shin and bowels rows, each
 * with a paired view, show only for a flag of "1". Each visibility is set in both branches, so a
 * recycled row never keeps the previous item's layout.
 */
package com.lormetia.satamhalal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.OrderDetailsItem;

import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder> {

    private List<OrderDetailsItem> productsList;

    public OrderDetailsAdapter(List<OrderDetailsItem> itemList) {
        // Keeps the caller's list itself; later changes to it reach the screen only after the
        // adapter is notified.
        productsList = itemList;
    }

    @Override
    public OrderDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_details_item, parent, false);
        return new OrderDetailsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        OrderDetailsItem orderDetailsItem = productsList.get(position);

        // getSacrifice must be non-null for every item, since both the name here and the image
        // path below are read from it.
        holder.guideName.setText(orderDetailsItem.getSacrifice().getName());

        // Set before the check so a recycled row falls back to the no_notes text whenever the
        // notes are null or empty.
        holder.notes.setText(R.string.no_notes);
        if (orderDetailsItem.getNotes() != null)
            if (!orderDetailsItem.getNotes().isEmpty())
                holder.notes.setText(orderDetailsItem.getNotes());

        // Only an exact empty name hides the section; a null name is not equal to "" and leaves it
        // visible. A price of "150.00" shows as "150" plus the suffix, while "12.50" stays
        // unchanged.
        if ("".equals(orderDetailsItem.getSacrificeSizeName())) {
            holder.sizeLayout.setVisibility(View.GONE);
        } else {
            holder.sizeLayout.setVisibility(View.VISIBLE);
            holder.size.setText(orderDetailsItem.getSacrificeSizeName());
            holder.sizePrice.setText(orderDetailsItem.getSacrificeSizePrice().replace(".00","") + " ر.س ");
        }

        if ("".equals(orderDetailsItem.getSacrificePackageName())) {
            holder.packageLayout.setVisibility(View.GONE);
        } else {
            holder.packageLayout.setVisibility(View.VISIBLE);
            holder.packaging.setText(orderDetailsItem.getSacrificePackageName());
            holder.packagePrice.setText(orderDetailsItem.getSacrificePackagePrice().replace(".00", "") + " ر.س ");
        }

        if ("".equals(orderDetailsItem.getSacrificeSliceName())) {
            holder.sliceLayout.setVisibility(View.GONE);
        } else {
            holder.sliceLayout.setVisibility(View.VISIBLE);
            holder.slice.setText(orderDetailsItem.getSacrificeSliceName());
            holder.slicePrice.setText(orderDetailsItem.getSacrificeSlicePrice().replace(".00","") + " ر.س ");
        }

        if ("".equals(orderDetailsItem.getSacrificeCockingName())) {
            holder.cockingLayout.setVisibility(View.GONE);
        } else {
            holder.cockingLayout.setVisibility(View.VISIBLE);

            holder.cocking.setText(orderDetailsItem.getSacrificeCockingName());
            holder.cockingPrice.setText(orderDetailsItem.getSacrificeCockingPrice().replace(".00","")+" ر.س ");
        }

        // Prefixing "" turns the value into text, so a number is never passed to the setText
        // overload that reads it as a string resource id.
        holder.quantity.setText("" + orderDetailsItem.getQuantity());
        holder.sliceQuantity.setText("" + orderDetailsItem.getMincementQuantity());
        holder.totalPrice.setText(orderDetailsItem.getTotalCost());

        // The test is a literal string match: "0" hides the row, but "0.00" or null shows it.
        if("0".equals(orderDetailsItem.getMincementPrice()))
            holder.minMeat.setVisibility(View.GONE);
        else{
            holder.minMeat.setVisibility(View.VISIBLE);
            holder.sliceMeatPrice.setText(orderDetailsItem.getMincementPrice());
        }

        // Any value other than "1", including null or "true", hides both the row and its paired
        // view.
        if ("1".equals(orderDetailsItem.getWantsHead())){
            holder.head.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.VISIBLE);
        } else {
            holder.head.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
        }
        if ("1".equals(orderDetailsItem.getWantsShin())){
            holder.shin.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.VISIBLE);
        } else {
            holder.shin.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
        }
        if ("1".equals(orderDetailsItem.getWantsBowels())){
            holder.bowels.setVisibility(View.VISIBLE);
            holder.view3.setVisibility(View.VISIBLE);
        } else {
            holder.bowels.setVisibility(View.GONE);
            holder.view3.setVisibility(View.GONE);
        }

        // fit() defers the request until guideImage has been measured and then resizes the image
        // to the view's size.
        Picasso.get().load(orderDetailsItem.getSacrifice().getImagePath()).fit().into(holder.guideImage);
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.guideName)
        TextView guideName;
        @BindView(R.id.totalPrice)
        TextView totalPrice;
        @BindView(R.id.guideImage)
        ImageView guideImage;
        @BindView(R.id.sizePrice)
        TextView sizePrice;
        @BindView(R.id.size)
        TextView size;
        @BindView(R.id.slicePrice)
        TextView slicePrice;
        @BindView(R.id.slice)
        TextView slice;
        @BindView(R.id.packagePrice)
        TextView packagePrice;
        @BindView(R.id.packaging)
        TextView packaging;
        @BindView(R.id.cockingPrice)
        TextView cockingPrice;
        @BindView(R.id.cocking)
        TextView cocking;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.sliceMeatPrice)
        TextView sliceMeatPrice;
        @BindView(R.id.sliceQuantity)
        TextView sliceQuantity;
        @BindView(R.id.sizeLayout)
        LinearLayout sizeLayout;
        @BindView(R.id.sliceLayout)
        LinearLayout sliceLayout;
        @BindView(R.id.packageLayout)
        LinearLayout packageLayout;
        @BindView(R.id.cockingLayout)
        LinearLayout cockingLayout;
        @BindView(R.id.minMeat)
        LinearLayout minMeat;
        @BindView(R.id.head)
        LinearLayout head;
        @BindView(R.id.shin)
        LinearLayout shin;
        @BindView(R.id.bowels)
        LinearLayout bowels;
        @BindView(R.id.notes)
        TextView notes;

        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.view2)
        View view2;
        @BindView(R.id.view3)
        View view3;

        /**
         * Binding runs once per holder, when onCreateViewHolder inflates a row; onBindViewHolder
         * only refills the bound views.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
