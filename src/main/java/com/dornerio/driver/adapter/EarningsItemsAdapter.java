/*
 * Lists the orders that belong to one earnings entry and serves as the nested list inside
 * EarningsListAdapter's day rows. Every position reports the view type given to the constructor.
 * Only type 3 gets a holder and bound data: the order label with its short ID, the earning amount
 * with the currency string, and the first address's name.
 */
package com.dornerio.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.driver.R;
import com.dornerio.driver.earning.EarningOrderModel;

import java.util.ArrayList;

public class EarningsItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<EarningOrderModel> earningItemsModelArrayList;
    /**
     * Returned for every position; type 3 is the only one that onCreateViewHolder and
     * onBindViewHolder handle.
     */
    int viewType;
    /**
     * Layout resource inflated for every item, chosen by the caller; EarningsListAdapter passes
     * R.layout.earning_item_body_layout.
     */
    int layoutId;
    String currencyStr;
    private final OnEComItemClickListener listener;
    private int layoutManager = 1;

    private Context context;

    public interface OnEComItemClickListener {
        void onEComItemClickListener(EarningOrderModel earningsListModel, int type);
    }


    public EarningsItemsAdapter(Context context, String currencyStr, ArrayList<EarningOrderModel> earningsListModelArrayList, int layoutId, int type,
                                OnEComItemClickListener listener) {
        this.context = context;
        earningItemsModelArrayList = earningsListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = type;
        this.listener = listener;
        this.layoutManager = 1;
        this.currencyStr = currencyStr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The view is inflated before the switch, so all types share layoutId, but only type 3
        // wraps it in an EarningViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        switch (viewType) {
            case 3:
                vh = new EarningViewHolder(v);
                break;
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {

        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        if (holder.getItemViewType() == 3) {
            final EarningOrderModel earningsListModel = earningItemsModelArrayList.get(position);
            final EarningViewHolder orderHistoryViewHolder = (EarningViewHolder) holder;
            // The label string is joined directly to the short order ID, so any space between them
            // must come from the string resource.
            orderHistoryViewHolder.orderNumber.setText(context.getResources().getString(R.string.order) + earningsListModel.getShortOrderID());
            // Formatted to two decimals in the default locale, so a currency "$" and an earning of
            // 12.5 give "$ 12.50"; the result goes into the view named storeAddress.
            orderHistoryViewHolder.storeAddress.setText(currencyStr + " " + String.format("%.2f", earningsListModel.getEarning()));
            // Only the first address is used. When the list is null or empty the text is cleared,
            // so a reused holder does not keep another order's name.
            if (earningsListModel.getAddressID() != null && earningsListModel.getAddressID().size() > 0) {
                String name = earningsListModel.getAddressID().get(0).getName();

                orderHistoryViewHolder.storeName.setText(name);
            } else {
                orderHistoryViewHolder.storeName.setText("");
            }


        }

    }


    @Override
    public int getItemCount() {
        return earningItemsModelArrayList.size();
    }

    /**
     * Views are looked up once per holder and kept for later binds.
     */
    public class EarningViewHolder extends RecyclerView.ViewHolder {
        final TextView count, orderNumber, customerName, storeName, storeAddress;
        public EarningViewHolder(View view) {

            super(view);

            count = view.findViewById(R.id.count);
            orderNumber = view.findViewById(R.id.orderNumber);
            customerName = view.findViewById(R.id.customerName);
            storeName = view.findViewById(R.id.storeName);
            storeAddress = view.findViewById(R.id.storeAddress);
        }
    }
}
