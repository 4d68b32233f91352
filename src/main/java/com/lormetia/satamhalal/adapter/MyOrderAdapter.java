/*
 * Shows a list of orders in a RecyclerView, one row per Order, each with the customer name, the
 * creation time and a status label with a colored icon. The adapter keeps the list reference it
 * was given, so removeItem and restoreItem change the caller's list and then tell the RecyclerView
 * which row changed. A tap on any row goes to the constructor's listener together with the row's
 * current position.
 */
package com.lormetia.satamhalal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.Order;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    private final List<Order> orderItems;
    private Context mContext;
    /**
     * Static, so every instance shares it: constructing another MyOrderAdapter replaces the
     * listener that the rows of all instances call.
     */
    private static RecyclerViewClickListener itemListener;

    public MyOrderAdapter(Context mContext, List<Order> orderItems,RecyclerViewClickListener listener) {
        this.orderItems = orderItems;
        itemListener = listener;
        this.mContext = mContext;
    }


    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(View v, int position);
    }

    /**
     * Position must be in 0..size-1 or List.remove throws; the list changes before the notify call
     * so the RecyclerView animates the right row away.
     */
    public void removeItem(int position) {
        orderItems.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
    }

    /**
     * Position may range from 0 to size inclusive, for example the index an earlier removeItem
     * took the order from, and the insert notice makes the row reappear there.
     */
    public void restoreItem(Order item, int position) {
        orderItems.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            holder.orderTitle1.setText(orderItems.get(position).getUserName());
            holder.orderTime.setText(orderItems.get(position).getCreatedAt());

            // Only "confirmed", "completed" and "rejected" get their own label. Any other non-null
            // status falls to the default label with the yellow circle. A null status shows no
            // label and no icon.
            holder.orderStatus.setText("");
            // Holders are recycled, and resource id 0 removes the background, so a row whose
            // status is null keeps no icon from the order it showed before.
            holder.orderStatusIcon.setBackgroundResource(0);
            String status = orderItems.get(position).getStatus();
            if (status != null) {
                // The match is exact and case sensitive: "Confirmed" or " confirmed" takes the
                // default branch.
                switch (status) {
                    case "confirmed":
                        holder.orderStatus.setText("تم تأكيد الطلب");
                        holder.orderStatusIcon.setBackgroundResource(R.drawable.circle_green);
                        break;
                    case "completed":
                        holder.orderStatus.setText(" تم التسليم ");
                        holder.orderStatusIcon.setBackgroundResource(R.drawable.circle_green);
                        break;
                    case "rejected":
                        holder.orderStatus.setText(" مرفوض ");
                        holder.orderStatusIcon.setBackgroundResource(R.drawable.circle_enabled);
                        break;
                    default:
                        holder.orderStatus.setText("طلب جديد");
                        holder.orderStatusIcon.setBackgroundResource(R.drawable.circle_yellow);
                        break;
                }
            }
    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener{
        @BindView(R.id.orderTime)
        TextView orderTime;
        @BindView(R.id.orderTitle1)
        TextView orderTitle1;
        @BindView(R.id.orderStatus)
        TextView orderStatus;
        @BindView(R.id.orderStatusIcon)
        ImageView orderStatusIcon;

         public RelativeLayout viewForeground;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            // Looked up directly rather than bound, so it is null, rather than an exception, if
            // the layout lacks that id.
            viewForeground = view.findViewById(R.id.view_foreground);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The list index, also during a pending remove or restore; a row being removed has none.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                itemListener.recyclerViewListClicked(view, this.getAdapterPosition());
        }
    }
}
