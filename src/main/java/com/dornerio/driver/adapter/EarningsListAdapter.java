/*
 * Shows a paged list of daily earnings summaries, where each row holds its own nested list of
 * orders. totalCount, set through setTotalResultCount, is the full number of entries; while fewer
 * are loaded, getItemCount adds one extra position that getItemViewType reports as type 6, and
 * onCreateViewHolder turns that into a progress spinner. Rows of type 0 show the date, order and
 * tip counts, totals, and a nested EarningsItemsAdapter that is built fresh on every bind. The
 * list is held by reference, so pages the caller appends appear once the caller notifies the
 * adapter.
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
import com.dornerio.driver.order.OrderDataModel;
import com.dornerio.driver.utils.UtilMethods;

import java.util.ArrayList;

public class EarningsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<EarningResponseModel> earningsListModelArrayList;
    private String currencyStr;
    /**
     * View type reported for loaded entries. onCreateViewHolder builds a header holder only when
     * this is 0.
     */
    private int viewType;
    private int layoutId;
    /**
     * Starts at 0, so no loading row is added until setTotalResultCount is called with a larger
     * number.
     */
    private int totalCount = 0;
    private final OnEComItemClickListener listener;
    private int layoutManager = LinearLayoutManager.VERTICAL;
    private int primaryColor, secondaryColor;
    private Context context;

    public interface OnEComItemClickListener {
        void onEComItemClickListener(OrderDataModel earningsListModel, int type);
    }


    public EarningsListAdapter(Context context, int primaryColor, int secondaryColor, String currencyStr, ArrayList<EarningResponseModel> earningsListModelArrayList, int layoutId, int type,
                               OnEComItemClickListener listener) {
        this.context = context;
        this.earningsListModelArrayList = earningsListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = type;
        this.listener = listener;
        this.layoutManager = LinearLayoutManager.VERTICAL;
        this.currencyStr = currencyStr;
        this.secondaryColor = secondaryColor;
        this.primaryColor = primaryColor;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        switch (viewType) {
            case 0:
                vh = new EarningHeaderViewHolder(v);
                break;
            // Any type other than 0, including 6 for the loading row, inflates
            // progress_item_vertical instead of layoutId.
            default:
                vh = new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_vertical, parent, false));
                break;
        }
        return vh;
    }

    /**
     * This only stores the count and does not notify the adapter, so the item count changes on the
     * next layout pass or notify call.
     */
    public void setTotalResultCount(int count){
        this.totalCount = count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the loaded entries become the loading row. With 10 entries and totalCount
        // 25, getItemCount gives 11, and position 10 returns 6.
        if (position >= earningsListModelArrayList.size() && earningsListModelArrayList.size() <= totalCount) {
            return 6;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // An extra slot for the loading row is kept only while fewer entries are loaded than the
        // total; 25 of 25 gives exactly 25 items.
        if (earningsListModelArrayList.size() < totalCount) {
            return earningsListModelArrayList.size() + 1;
        }
        return earningsListModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With recycling off, each day row and its nested RecyclerView are thrown away after
        // scrolling out of view rather than reused.
        holder.setIsRecyclable(false);
        if (holder.getItemViewType() == 0) {

            EarningHeaderViewHolder earningHeaderViewHolder = (EarningHeaderViewHolder) holder;
            earningHeaderViewHolder.orderNumber.setTextColor(secondaryColor);
            earningHeaderViewHolder.daysTextView.setTextColor(secondaryColor);
            final EarningResponseModel earningsListModel = earningsListModelArrayList.get(position);

           // get_id() holds the day as a "yyyy/MM/dd" string. It feeds both the day label and the
           // text in parentheses, which is reformatted as the weekday name followed by dd/MM/yy.
           earningHeaderViewHolder.daysTextView.setText(UtilMethods.getNotificationDate(earningsListModel.get_id(),"yyyy/MM/dd"));
            earningHeaderViewHolder.timeAndDay.setText("("+ UtilMethods.changeDateFormat(earningsListModel.get_id(),"yyyy/MM/dd","EEEE, dd/MM/yy")+")");
            // The tip count is the size of the tips list; getTips() must not be null here or in
            // the sum below.
            earningHeaderViewHolder.noOfTips.setText(earningsListModel.getTips().size()+" "+"Tips");
            earningHeaderViewHolder.orderNumber.setText(earningsListModel.getTotalOrders() + " " + context.getResources().getString(R.string.orders_string));

            earningHeaderViewHolder.totalAmount.setText(currencyStr + " " + String.format("%.2f", earningsListModel.getTotalEarnings()));

            // Tips are summed from the list, so tips of 2.0, 3.5 and 1.25 show as currencyStr + "
            // 6.75". Each Double is unboxed, so a null element throws.
            double tipAmount = 0.0;
            for(Double tip : earningsListModel.getTips()){
                tipAmount += tip;
            }
            earningHeaderViewHolder.tipAmount.setText(currencyStr + " " + String.format("%.2f", tipAmount));


            // The divider and nested list are set up only when the day has orders; otherwise the
            // divider is hidden and the inner RecyclerView gets no adapter.
            if(earningsListModel.getOrders()!=null && earningsListModel.getOrders().size()>0) {
                earningHeaderViewHolder.earningsHeaderDividerView.setVisibility(View.VISIBLE);

                // Type 3 matches the only view type that EarningsItemsAdapter binds. A new adapter
                // and layout manager are created on every bind.
                EarningsItemsAdapter earningsItemsAdapter = new EarningsItemsAdapter(context, currencyStr, earningsListModel.getOrders(), R.layout.earning_item_body_layout, 3, new EarningsItemsAdapter.OnEComItemClickListener() {
                    @Override
                    public void onEComItemClickListener(EarningOrderModel earningsListModel, int type) {

                    }
                });

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                earningHeaderViewHolder.orderRecyclerView.setLayoutManager(linearLayoutManager);
                // Nested scrolling is turned off so the inner list does not scroll on its own
                // inside the outer row.
                earningHeaderViewHolder.orderRecyclerView.setNestedScrollingEnabled(false);
                earningHeaderViewHolder.orderRecyclerView.setAdapter(earningsItemsAdapter);
            }else{
                earningHeaderViewHolder.earningsHeaderDividerView.setVisibility(View.GONE);
            }

        }else{
            // Any holder not of type 0 is a ProgressViewHolder, matching the default branch in
            // onCreateViewHolder.
            ProgressViewHolder progressBarViewHolder = (ProgressViewHolder) holder;
            // The spinner's drawable is tinted with secondaryColor using MULTIPLY, the same color
            // used for the header text.
            progressBarViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(secondaryColor, PorterDuff.Mode.MULTIPLY);
            progressBarViewHolder.progressBar.setIndeterminate(true);
        }

    }

    /**
     * Static because it uses nothing from the outer adapter.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    public class EarningHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView noOfTips, totalAmount, orderNumber,tipAmount,daysTextView,timeAndDay;
        final View earningsHeaderDividerView;
        final RecyclerView orderRecyclerView;
        public EarningHeaderViewHolder(View view) {
            super(view);

            tipAmount = view.findViewById(R.id.tipAmount);
            earningsHeaderDividerView = view.findViewById(R.id.earningsHeaderDividerView);
            noOfTips = view.findViewById(R.id.noOfTips);
            orderNumber = view.findViewById(R.id.orderNumber);
            totalAmount = view.findViewById(R.id.totalAmount);
            daysTextView = view.findViewById(R.id.daysTextView);
            timeAndDay = view.findViewById(R.id.timeAndDay);
            orderRecyclerView = view.findViewById(R.id.orderRecyclerView);
        }
    }
}
