/*
 * Shows each Sacrifice as a row with its name, image and description, and reports row taps to a
 * listener. onBindViewHolder reads the item at the bound position from the shared list and loads
 * its image with Picasso when a path exists. A tap passes the row view and its layout position to
 * the listener.
 */
package com.lormetia.satamhalal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.Sacrifice;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    /**
     * Static, so constructing a new adapter replaces the listener used by the rows of every
     * instance.
     */
    private static MainAdapterListener itemListener;
    private Context mContext;
    /**
     * Kept by reference, so changes the caller makes to the list show up after the adapter is
     * notified.
     */
    private final List<Sacrifice> sacrifices;


    public MainAdapter(Context context, final List<Sacrifice> list, final MainAdapterListener listener) {
        sacrifices = list;
        itemListener = listener;
        mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.main_item, parent, false);

        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.guideName.setText(sacrifices.get(position).getName());
        // No image load starts when the path is null; the row then drops an earlier item's image.
        if (sacrifices.get(position).getImagePath() != null)
            Picasso.get().load(sacrifices.get(position).getImagePath()).fit().into(holder.guideImage);
        else {
            // Cancelling first stops a load still pending from an earlier item, which could
            // otherwise fill this row after it has been cleared.
            Picasso.get().cancelRequest(holder.guideImage);
            holder.guideImage.setImageDrawable(null);
        }
        // setText with a null description shows an empty text.
        holder.bio.setText(sacrifices.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return sacrifices.size();
    }

    public interface MainAdapterListener {
        void MainAdapterListenerClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.bio)
        TextView bio;
        @BindView(R.id.guideImage)
        ImageView guideImage;
        @BindView(R.id.name)
        TextView guideName;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // Uses the layout position, so while a change is pending it matches the row the user
            // actually saw and tapped.
            itemListener.MainAdapterListenerClick(view, getLayoutPosition());
        }
    }
}
