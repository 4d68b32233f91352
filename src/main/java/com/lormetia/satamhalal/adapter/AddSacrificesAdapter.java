/*
 * Backs a list of editable option rows with the caller's list of AddSacrificesItem. Each holder
 * attaches its text watchers and delete click once, in its constructor. These handlers read the
 * row's current adapter position at event time, so they always act on the item now shown in that
 * row. Edits and removals change the shared list itself, which getAddSacrificesItems hands back.
 */
package com.lormetia.satamhalal.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.AddSacrificesItem;

import java.util.List;

/**
 * Editable option rows (name and price). Typing writes straight into the row's item; the delete
 * icon removes the row.
 */
public class AddSacrificesAdapter extends RecyclerView.Adapter<AddSacrificesAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The caller's list itself is kept, so rows typed into or removed here are also changed in the
     * caller's list.
     */
    private final List<AddSacrificesItem> addSacrificesItems;

    public AddSacrificesAdapter(Context mContext, List<AddSacrificesItem> addSacrificesItems) {
        this.mContext = mContext;
        this.addSacrificesItems = addSacrificesItems;
    }

    public List<AddSacrificesItem> getAddSacrificesItems() {
        return addSacrificesItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.add_sacrifices_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // setText fires the watchers attached in the constructor, which write the shown value into
        // the item at the holder's position.
        holder.name.setText(addSacrificesItems.get(position).getName());
        holder.price.setText(addSacrificesItems.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return addSacrificesItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.optionName)
        EditText name;
        @BindView(R.id.optionPrice)
        EditText price;
        @BindView(R.id.deleteOption)
        ImageView deleteItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Watchers are added once per holder, not on each bind, so a recycled row never
            // collects extra listeners.
            name.addTextChangedListener(new FieldWatcher(true));
            price.addTextChangedListener(new FieldWatcher(false));
            deleteItem.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION means the row is leaving the list or awaiting layout, so the click
                // is ignored.
                if (position == RecyclerView.NO_POSITION) return;
                // Removing before notifying shifts the later rows down; e.g. deleting row 1 of 3
                // moves the old row 2 to position 1.
                addSacrificesItems.remove(position);
                notifyItemRemoved(position);
            });
        }

        /**
         * Writes the name or the price of the item at this row's current position.
         */
        private class FieldWatcher implements TextWatcher {
            private final boolean isName;

            FieldWatcher(boolean isName) {
                this.isName = isName;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = getAdapterPosition();
                // Also ignores a position past the end of the list, so a stale holder cannot index
                // out of range.
                if (position == RecyclerView.NO_POSITION || position >= addSacrificesItems.size()) return;
                if (isName) addSacrificesItems.get(position).setName(s.toString());
                else addSacrificesItems.get(position).setPrice(s.toString());
            }
        }
    }
}
