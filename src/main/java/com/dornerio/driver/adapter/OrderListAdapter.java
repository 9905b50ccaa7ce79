/*
 * Shows earnings grouped into sections. Each EarningResponseModel becomes one row with a date
 * header, an order count and a nested vertical list of its orders built by OrderItemsAdapter.
 * While fewer sections are loaded than the total given to setTotalResultCount, one progress row is
 * added after the data so paging can show that more is coming. getItemViewType and
 * onCreateViewHolder agree through the viewType field: data positions get that code and the
 * section layout, and the extra position gets 6 and the progress layout. Clicking a section passes
 * its model and current adapter position to the listener.
 */
package com.dornerio.driver.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.driver.R;
import com.dornerio.driver.earning.EarningOrderModel;
import com.dornerio.driver.earning.EarningResponseModel;
import com.dornerio.driver.utils.UtilMethods;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<EarningResponseModel> ordersListModelArrayList;
    private String currencyStr;
    /**
     * Type code returned for every data row, and the value onCreateViewHolder compares against to
     * pick the section layout.
     */
    private int viewType;
    /**
     * Layout inflated for section rows; it must contain every id that OrderHeaderViewHolder looks
     * up.
     */
    private int layoutId;
    /**
     * Starts at 0, so no progress row appears until a larger total is set.
     */
    private int totalCount = 0;
    private final OnEComItemClickListener listener;
    private int secondaryColor;
    private Context context;

    public interface OnEComItemClickListener {
        void onEComItemClickListener(EarningResponseModel item, int section);
    }

    public OrderListAdapter(Context context, int primaryColor, int secondaryColor, String currencyStr, ArrayList<EarningResponseModel> ordersListModelArrayList, int layoutId, int type,
                            OnEComItemClickListener listener) {
        this.context = context;
        this.ordersListModelArrayList = ordersListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = type;
        this.listener = listener;
        this.currencyStr = currencyStr;
        this.secondaryColor = secondaryColor;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            return new OrderHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
        return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_vertical, parent, false));
    }

    /**
     * Does not notify the adapter; callers must refresh it for the progress row to appear or
     * disappear.
     */
    public void setTotalResultCount(int count) {
        this.totalCount = count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the single position past the data, which getItemCount adds, reaches this branch.
        if (position >= ordersListModelArrayList.size()) {
            return 6;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Example: with 10 sections loaded and a total of 25, the count is 11 and position 10 is
        // the progress row; once all 25 are loaded, the count is 25 and the extra row drops.
        if (ordersListModelArrayList.size() < totalCount) {
            return ordersListModelArrayList.size() + 1;
        }
        return ordersListModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders bound here stay out of the recycled pool, so each bound section gets its own
        // holder and nested adapter.
        holder.setIsRecyclable(false);
        if (holder instanceof OrderHeaderViewHolder) {
            final OrderHeaderViewHolder headerViewHolder = (OrderHeaderViewHolder) holder;
            final EarningResponseModel ordersListModel = ordersListModelArrayList.get(position);
            headerViewHolder.orderNumber.setTextColor(secondaryColor);
            headerViewHolder.daysTextView.setTextColor(secondaryColor);
            // The section's _id is handed over as date text with the pattern yyyy/MM/dd; both this
            // line and the next reformat it for display.
            headerViewHolder.daysTextView.setText(UtilMethods.getNotificationDate(ordersListModel.get_id(), "yyyy/MM/dd"));
            headerViewHolder.timeAndDay.setText("(" + UtilMethods.changeDateFormat(ordersListModel.get_id(), "yyyy/MM/dd", "EEEE, dd/MM/yy") + ")");
            headerViewHolder.orderNumber.setText(ordersListModel.getTotalOrders() + " " + context.getResources().getString(R.string.orders_string));

            // Sections whose orders are null get no nested adapter at all.
            if (ordersListModel.getOrders() != null) {
                OrderItemsAdapter orderItemsAdapter = new OrderItemsAdapter(context, currencyStr, ordersListModel.getOrders(), R.layout.order_item_body_layout, 2, new OrderItemsAdapter.OnEComItemClickListener() {
                    @Override
                    public void onEComItemClickListener(EarningOrderModel item, int position) {

                    }
                });
                // Nested scrolling is turned off so the inner list moves with the outer one
                // instead of scrolling on its own.
                headerViewHolder.orderRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                headerViewHolder.orderRecyclerView.setNestedScrollingEnabled(false);
                headerViewHolder.orderRecyclerView.setAdapter(orderItemsAdapter);
            }

            headerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onEComItemClickListener(ordersListModel, headerViewHolder.getAdapterPosition());
                }
            });
        } else {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // Tints the indeterminate spinner of the footer row with the secondary color.
            progressViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(secondaryColor, PorterDuff.Mode.MULTIPLY);
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    public class OrderHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView orderNumber, daysTextView, timeAndDay;
        final RecyclerView orderRecyclerView;

        public OrderHeaderViewHolder(View view) {
            super(view);
            orderNumber = view.findViewById(R.id.orderNumber);
            daysTextView = view.findViewById(R.id.daysTextView);
            timeAndDay = view.findViewById(R.id.timeAndDay);
            orderRecyclerView = view.findViewById(R.id.orderRecyclerView);
        }
    }
}
