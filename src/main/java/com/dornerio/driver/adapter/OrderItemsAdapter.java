/*
 * Lists earning orders as cards showing the product count, order number, customer, store name and
 * first address name, and reports taps to a listener along with the tapped order. The constructor
 * fixes one view type and one layout for every row, and getItemViewType returns that type for each
 * position. Only type 2 is created and bound, so callers pass 2 together with a layout holding the
 * earning row ids. The row count equals the list size; there is no loading row.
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
import com.dornerio.driver.utils.UtilMethods;

import java.util.ArrayList;

public class OrderItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final OnEComItemClickListener listener;
    ArrayList<EarningOrderModel> orderItemListModelArrayList;
    int layoutId;
    private Context context;
    /**
     * Returned for every position.
     */
    int viewType;
    private int layoutManager;
    String currencyStr;


    public OrderItemsAdapter(Context context, String currencyStr, ArrayList<EarningOrderModel> orderItemListModelArrayList, int layoutId, int viewType, OnEComItemClickListener listener)
    {
        this.context = context;
        this.orderItemListModelArrayList = orderItemListModelArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.layoutManager = 1;
        this.currencyStr = currencyStr;
    }

    public class EarningViewHolder extends RecyclerView.ViewHolder
    {
        final TextView countTextView,orderNumber,customerName,storeName,storeAddress;

        public EarningViewHolder(View convertView)
        {
            super(convertView);
            countTextView = convertView.findViewById(R.id.countTextView);
            orderNumber = convertView.findViewById(R.id.orderNumber);
            customerName = convertView.findViewById(R.id.customerName);
            storeName = convertView.findViewById(R.id.storeName);
            storeAddress = convertView.findViewById(R.id.storeAddress);
        }
    }





    /**
     * Called with the tapped order and its adapter position, read at click time.
     */
    public interface OnEComItemClickListener
    {
        void onEComItemClickListener(EarningOrderModel item, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        RecyclerView.ViewHolder viewHolder;

        // Type 2 is the only case that builds an EarningViewHolder.
        switch (viewType) {
            case 2:
                viewHolder = new EarningViewHolder(viewItem);
                break;

            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if(holder.getItemViewType()==2)
        {
            final EarningOrderModel orderModel= orderItemListModelArrayList.get(position);
            final EarningViewHolder earningViewHolder = (EarningViewHolder) holder;
            // Shows the number of product entries in the order; appending an empty string converts
            // the count to text.
            earningViewHolder.countTextView.setText(orderModel.getProduct().size()+"");
            earningViewHolder.customerName.setText(UtilMethods.capitalize(orderModel.getUserID().getFirstName()+" "+orderModel.getUserID().getLastName()));
            earningViewHolder.orderNumber.setText(this.context.getResources().getString(R.string.order) + orderModel.getShortOrderID());
            // Only the name of the first address is shown. A null or empty address list clears the
            // text so that a recycled card does not keep an old address.
            if (orderModel.getAddressID() != null && orderModel.getAddressID().size()>0)
            {
                String sbAddress = orderModel.getAddressID().get(0).getName();
                earningViewHolder.storeAddress.setText(sbAddress);
            }
            else
            {
                earningViewHolder.storeAddress.setText("");
            }

            earningViewHolder.storeName.setText(UtilMethods.capitalize(orderModel.getSellerDetails().getSellerName()));
            // The listener is set again on each bind so it reports the order now bound to this
            // holder, with the position read when the card is clicked.
            earningViewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEComItemClickListener(orderModel, earningViewHolder.getAdapterPosition());

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {

            return this.orderItemListModelArrayList.size();

    }

}
