/*
 * Shows each cart entry in a RecyclerView row and lets the user delete it or change its quantity
 * in place. onBindViewHolder copies a CartSacrifice's name, note, optional extras, quantities and
 * prices into the holder's views, and loads its image with Picasso. The holder's buttons edit the
 * same list entries the adapter reads from, update the row's total and quantity text directly, and
 * tell the listener the unit price so the screen can adjust its own total. The delete button only
 * reports the position; removing the entry is left to the listener.
 */
package com.lormetia.satamhalal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.CartSacrifice;
import com.lormetia.satamhalal.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so the caller and this adapter see the same entries. The plus
     * and minus handlers write quantity and total back into these entries, and getItemCount
     * follows the list's current size.
     */
    private List<CartSacrifice> productsList;
    /**
     * Receives delete, plus and minus events from every row's buttons.
     */
    private CartAdapterDeleteClickListener itemListener;
    private List<Call<Object>> calls;
    private MyWebService webService;

    public CartAdapter(List<CartSacrifice> productsList, CartAdapterDeleteClickListener itemListener) {
        this.productsList = productsList;
        this.itemListener = itemListener;

        calls = new ArrayList<>(productsList.size());
        for (int i = 0; i < productsList.size(); i++) {
            calls.add(null);
        }
    }

    /**
     * Inflates cart_item without attaching it to the parent, because RecyclerView attaches rows
     * itself. The new holder binds its views and sets up its button listeners in its constructor.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.cart_item, parent, false);

        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every view is set on each bind, in both branches of each check, because rows are
        // recycled and would otherwise keep an earlier item's text or visibility.
        CartSacrifice item = productsList.get(position);
        holder.guideName.setText(item.getName());
        // A null or empty note shows the no-notes text.
        holder.notes.setText(R.string.no_notes);
        if (item.getNote() != null && !item.getNote().isEmpty())
            holder.notes.setText(item.getNote());
        // Each optional choice (size, packaging, slice, cooking) fills and shows its row when
        // present, and hides that row and its separator when absent.
        if (item.getSizes() != null) {
            holder.size.setText(item.getSizes().getName());
            // Only the literal substring .00 is removed, then the currency suffix is appended. For
            // example, 150.00 shows as 150, while 150.50 stays 150.50. getPrice must not return
            // null here.
            holder.sizePrice.setText(item.getSizes().getPrice().replace(".00", "") + " ر.س ");
            holder.sizeLayout.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.VISIBLE);
        } else {
            holder.sizeLayout.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.GONE);
        }
        if (item.getPackages() != null) {
            holder.packaging.setText(item.getPackages().getName());
            holder.packagePrice.setText(item.getPackages().getPrice().replace(".00", "") + " ر.س ");
            holder.packageLayout.setVisibility(View.VISIBLE);
            holder.packageView.setVisibility(View.VISIBLE);
        } else {
            holder.packageLayout.setVisibility(View.GONE);
            holder.packageView.setVisibility(View.GONE);
        }
        if (item.getSlices() != null) {
            holder.slice.setText(item.getSlices().getName());
            holder.slicePrice.setText(item.getSlices().getPrice().replace(".00", "") + " ر.س ");
            holder.sliceLayout.setVisibility(View.VISIBLE);
            holder.sliceView.setVisibility(View.VISIBLE);
        } else {
            holder.sliceLayout.setVisibility(View.GONE);
            holder.sliceView.setVisibility(View.GONE);
        }
        if (item.getCocking() != null) {
            holder.cocking.setText(item.getCocking().getName());
            holder.cockingPrice.setText(item.getCocking().getPrice().replace(".00", "") + " ر.س ");
            holder.cockingLayout.setVisibility(View.VISIBLE);
            holder.cockingView.setVisibility(View.VISIBLE);
        } else {
            holder.cockingLayout.setVisibility(View.GONE);
            holder.cockingView.setVisibility(View.GONE);
        }
        // Both quantity views show the same count; the plus and minus handlers keep them in step
        // after each change.
        holder.quantity.setText(item.getQuantity() + "");
        holder.quantity2.setText(item.getQuantity() + "");
        // A null minced quantity shows here as the text null. The check below then hides the whole
        // meat row, so that text is never visible.
        holder.sliceQuantity.setText(item.getMincementQuantity() + "");
        // The stored total is shown as it is. The plus and minus handlers later parse this text as
        // a double, so it must hold a plain number.
        holder.totalPrice.setText(item.getItemTotalPrice());
        // Calls equals(0) on the boxed count, so the row shows only for a non-null, non-zero
        // count. For example, 3 at a minced price of 12.5 gives 37.5. Concatenating a double
        // always adds a decimal part, so 2 at 18 shows as 36.0.
        if (item.getMincementQuantity() != null && !item.getMincementQuantity().equals(0)) {
            double price = item.getMincementQuantity() * Double.parseDouble(item.getMincementPrice());
            holder.sliceMeatPrice.setText(price + "");
            holder.meatLayout.setVisibility(View.VISIBLE);
        } else
            holder.meatLayout.setVisibility(View.GONE);
        // Each of the three flags shows or hides its row together with its separator view, so a
        // hidden row leaves no stray divider.
        if (item.getHead()) {
            holder.head.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.VISIBLE);
        } else {
            holder.head.setVisibility(View.GONE);
            holder.view1.setVisibility(View.GONE);
        }
        if (item.getShin()) {
            holder.shin.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.VISIBLE);
        } else {
            holder.shin.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
        }
        if (item.getBowels()) {
            holder.bowels.setVisibility(View.VISIBLE);
            holder.view3.setVisibility(View.VISIBLE);
        } else {
            holder.bowels.setVisibility(View.GONE);
            holder.view3.setVisibility(View.GONE);
        }
        // fit() waits until the view has been measured and scales the image to its bounds. Loading
        // into a recycled view also replaces any request still pending for it from an earlier
        // item.
        Picasso.get().load(item.getImagePath()).fit().into(holder.guideImage);
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    /**
     * Implemented by the screen that owns the cart. The delete callback passes the adapter
     * position. The plus and minus callbacks pass the unit price as a string, so the receiver can
     * add it to or subtract it from a cart-wide total.
     */
    public interface CartAdapterDeleteClickListener {
        void cartAdapterDeleteClickListener(View view, int position);

        void cartAdapterPlusClickListener(String price);

        void cartAdapterMinusClickListener(String price);
    }

    /**
     * An inner class rather than a nested static one, so its click handlers can reach productsList
     * and itemListener of the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bowels)
        LinearLayout bowels;
        @BindView(R.id.cocking)
        TextView cocking;
        @BindView(R.id.cockingLayout)
        LinearLayout cockingLayout;
        @BindView(R.id.cockingPrice)
        TextView cockingPrice;
        @BindView(R.id.guideImage)
        ImageView guideImage;
        @BindView(R.id.guideName)
        TextView guideName;
        @BindView(R.id.head)
        LinearLayout head;
        @BindView(R.id.meatLayout)
        LinearLayout meatLayout;
        @BindView(R.id.notes)
        TextView notes;
        @BindView(R.id.packageLayout)
        LinearLayout packageLayout;
        @BindView(R.id.packagePrice)
        TextView packagePrice;
        @BindView(R.id.packaging)
        TextView packaging;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.quantity2)
        TextView quantity2;
        @BindView(R.id.shin)
        LinearLayout shin;
        @BindView(R.id.size)
        TextView size;
        @BindView(R.id.sizeLayout)
        LinearLayout sizeLayout;
        @BindView(R.id.sizePrice)
        TextView sizePrice;
        @BindView(R.id.slice)
        TextView slice;
        @BindView(R.id.sliceLayout)
        LinearLayout sliceLayout;
        @BindView(R.id.sliceMeatPrice)
        TextView sliceMeatPrice;
        @BindView(R.id.slicePrice)
        TextView slicePrice;
        @BindView(R.id.sliceQuantity)
        TextView sliceQuantity;
        @BindView(R.id.totalPrice)
        TextView totalPrice;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.view2)
        View view2;
        @BindView(R.id.view3)
        View view3;
        @BindView(R.id.deleteItem)
        ImageView deleteItem;
        @BindView(R.id.plusButton)
        ImageView plusButton;
        @BindView(R.id.minusButton)
        ImageView minusButton;
        @BindView(R.id.sizeView)
        View sizeView;
        @BindView(R.id.sliceView)
        View sliceView;
        @BindView(R.id.packageView)
        View packageView;
        @BindView(R.id.cockingView)
        View cockingView;

        ViewHolder(View itemView) {
            super(itemView);
            // Must come before the listeners are set: it fills deleteItem, plusButton and
            // minusButton, which are null until then.
            ButterKnife.bind(this, itemView);
            // getAdapterPosition is read at click time, so it gives the row's current list index,
            // also while a removal is pending; a row being removed has none and does nothing.
            deleteItem.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    itemListener.cartAdapterDeleteClickListener(deleteItem, getAdapterPosition());
            });
            // Example: with a unit price of 100 and a shown total of 200, the total becomes 300.0,
            // since String.valueOf on a double adds a decimal part. That text is stored as the
            // item's total, and the quantity rises by one.
            plusButton.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                totalPrice.setText(String.valueOf(
                        Double.parseDouble(totalPrice.getText().toString()) + Double.parseDouble(productsList.get(getAdapterPosition()).getPrice())
                ));
                // Stores exactly the text just shown, so the model and the row agree and a later
                // rebind shows the same figure.
                productsList.get(getAdapterPosition()).setItemTotalPrice(totalPrice.getText().toString());
                productsList.get(getAdapterPosition()).setQuantity(productsList.get(getAdapterPosition()).getQuantity() + 1);
                quantity.setText(productsList.get(getAdapterPosition()).getQuantity() + "");
                quantity2.setText(quantity.getText().toString());
                // Reports the unit price rather than the new row total, so the receiver applies
                // the change itself.
                itemListener.cartAdapterPlusClickListener(productsList.get(getAdapterPosition()).getPrice());
            });
            minusButton.setOnClickListener(v -> {
                // The count is read from the shown text, and the button does nothing at 1, so this
                // button never takes a quantity below one; removing the item is done with delete.
                // The text must hold a whole number for parseInt, which the handlers ensure by
                // writing the integer count.
                if (getAdapterPosition() != RecyclerView.NO_POSITION && Integer.parseInt(quantity.getText().toString()) > 1) {
                    totalPrice.setText(String.valueOf(
                            Double.parseDouble(totalPrice.getText().toString()) - Double.parseDouble(productsList.get(getAdapterPosition()).getPrice())
                    ));
                    productsList.get(getAdapterPosition()).setItemTotalPrice(totalPrice.getText().toString());
                    productsList.get(getAdapterPosition()).setQuantity(productsList.get(getAdapterPosition()).getQuantity() - 1);
                    quantity.setText(productsList.get(getAdapterPosition()).getQuantity() + "");
                    quantity2.setText(quantity.getText().toString());
                    // Sent only when a decrement actually happened, so the receiver's total moves
                    // in step with the row.
                    itemListener.cartAdapterMinusClickListener(productsList.get(getAdapterPosition()).getPrice());
                }
            });
        }
    }
}
