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

/**
 * Lists sacrifices for the admin screen. Each row has edit and delete buttons, and their taps are
 * reported to the listener by position only.
 */
public class MainAdminAdapter  extends RecyclerView.Adapter<MainAdminAdapter.ViewHolder> {
    private final List<Sacrifice> sacrifices;
    private Context mContext;
    /**
     * Static, so all instances share one listener and each new adapter replaces the listener set
     * by the previous one.
     */
    private static MainAdapterListener itemListener;

    public MainAdminAdapter(Context mContext, List<Sacrifice> sacrifices,MainAdapterListener listener) {
        this.sacrifices = sacrifices;
        itemListener = listener;
        this.mContext = mContext;
    }


    public interface MainAdapterListener {
        void MainAdminAdapterEditClick(int position);
        void MainAdminAdapterDeleteClick(int position);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_admin_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.guideName.setText(sacrifices.get(position).getName());
        // Picasso is called only with a non-null path; fit() and centerCrop() scale the image to
        // the view's measured size. Without one the row drops an earlier item's image.
        if(sacrifices.get(position).getImagePath() != null)
            Picasso.get().load(sacrifices.get(position).getImagePath()).fit().centerCrop().into(holder.guideImage);
        else {
            Picasso.get().cancelRequest(holder.guideImage);
            holder.guideImage.setImageDrawable(null);
        }
        holder.bio.setText(sacrifices.get(position).getDescription());
        holder.price.setText(sacrifices.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return sacrifices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.name)
        TextView guideName;
        @BindView(R.id.bio)
        TextView bio;
        @BindView(R.id.guideImage)
        ImageView guideImage;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.editItem)
        ImageView editItem;
        @BindView(R.id.deleteItem)
        ImageView deleteItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);

            // getAdapterPosition gives the row's list index, also while adapter updates are still
            // pending; it is -1 (NO_POSITION, ignored by the listener) for a row being removed.
            editItem.setOnClickListener(view1 -> {
                // Here you get the position of your item that is clicked.
                itemListener.MainAdminAdapterEditClick(getAdapterPosition());
            });

            deleteItem.setOnClickListener(view1 -> {
                // Here you get the position of your item that is clicked.
                itemListener.MainAdminAdapterDeleteClick(getAdapterPosition());
            });
        }

    }
}
