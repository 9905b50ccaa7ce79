/*
 * Renders one kind of row fixed at construction from a shared untyped list: order line items as
 * type 4, an order card with customer and store as type 5, or notifications as type 7. While the
 * list is shorter than the total set through setTotalResultCount, it also shows one trailing
 * loading row of type 6. getItemCount adds that extra row, getItemViewType marks it,
 * onCreateViewHolder builds a progress holder for it, and onBindViewHolder casts each list element
 * to the model that matches the row type. Every data row inflates the same layout id, so that
 * layout must hold the view ids read by the holder for the chosen type.
 */
package com.dornerio.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.driver.R;
import com.dornerio.driver.notifications.NotificationObjectModel;
import com.dornerio.driver.order.ImageAssetsModel;
import com.dornerio.driver.order.OrderDataModel;
import com.dornerio.driver.order.OrderProductModel;
import com.dornerio.driver.support.HelpLiveChatActivity;
import com.dornerio.driver.utils.UtilMethods;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class EcomProductRiderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Total number of results available; while the list holds fewer, one loading row is appended.
     * It starts at 0, so no loading row appears until setTotalResultCount raises it.
     */
    private int totalCount = 0;
    private final OnEComItemClickListener listener;
    /**
     * Elements must be of the model class for viewType: OrderProductModel for 4, OrderDataModel
     * for 5, NotificationObjectModel for 7. Any other element makes the cast in onBindViewHolder
     * throw ClassCastException.
     */
    ArrayList<Object> cruzoArrayList;
    /**
     * Layout inflated for every data row, whatever its type.
     */
    int layoutId;
    private Context context;
    /**
     * Fixed row type returned for every data position.
     */
    int viewType;
    /**
     * iconColor tints the loading spinner.
     */
    int primaryColor, iconColor;
    /**
     * Chooses the loading row's size: 0 gives wrap width and full height, 1 gives full width and
     * wrap height. The constructor sets 1.
     */
    private int layoutManager;
    String currencyStr;
    int i = 0;


    /**
     * The list is kept by reference, so later changes the caller makes to it are seen by this
     * adapter once it is notified.
     */
    public EcomProductRiderAdapter(Context context, String currencyStr, int primaryColor, int iconColor, ArrayList<Object> cruzoArrayList, int layoutId, int viewType, OnEComItemClickListener listener)
    {
        this.context = context;
        this.cruzoArrayList = cruzoArrayList;
        this.layoutId = layoutId;
        this.viewType = viewType;
        this.listener = listener;
        this.layoutManager = 1;
        this.currencyStr = currencyStr;
        this.primaryColor = primaryColor;
        this.iconColor = iconColor;
    }


    /**
     * Holds the views of a notification row; its restaurant section is hidden on every bind.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        ImageView notificationImageView;
        TextView notificationHeader;
        TextView numberDays;
        TextView notificationDescription;
        TextView restaurantName;
        LinearLayout restaurantLayout;
        RelativeLayout cardBackground;
        public NotificationViewHolder(View itemView)
        {
            super(itemView);
            notificationImageView = itemView.findViewById(R.id.notificationImageView);
            notificationHeader = itemView.findViewById(R.id.notificationHeader);
            numberDays = itemView.findViewById(R.id.numberDays);
            notificationDescription = itemView.findViewById(R.id.notificationDescription);
            restaurantName = itemView.findViewById(R.id.restaurantName);
            restaurantLayout = itemView.findViewById(R.id.restaurantLayout);
            cardBackground = itemView.findViewById(R.id.cardBackground);

        }
    }



    /**
     * Holds the views of one ordered product line: image, name, price, the size, add-on and
     * quantity text, the food-type indicator and the divider.
     */
    public class OrderItemListViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;
        final TextView descriptionTextView;
        final TextView priceTextView;
        final TextView quantitySizeTextView;
        final ImageView itemImage;
        final View divideView;
        final TextView itemPrice;
        final ImageView vegTypeimageIndicator;
        public OrderItemListViewHolder(View convertView) {
            super(convertView);
            itemPrice=convertView.findViewById(R.id.itemPrice);
            itemImage =  convertView.findViewById(R.id.itemImageView);
            titleTextView = convertView.findViewById(R.id.itemName);
            descriptionTextView = convertView.findViewById(R.id.itemDescription);
            quantitySizeTextView =  convertView.findViewById(R.id.quantitySizeTextView);
            priceTextView =  convertView.findViewById(R.id.priceTextView);
            divideView = convertView.findViewById(R.id.divideView);
            vegTypeimageIndicator = convertView.findViewById(R.id.vegTypeimageIndicator);
        }
    }


    /**
     * Holds the views of an order card: customer photo, order and store labels, delivery address,
     * and the tap targets for calling the customer or opening support.
     */
    public class CompleteOrderViewHolder extends RecyclerView.ViewHolder
    {

        final ImageView profileImageView;
        final TextView orderNumber;
        final TextView storeName;
        final TextView profileNameTextView;
        final TextView addressTextView;
        final LinearLayout customerLayout;
        final LinearLayout supportCallLayout;

        public CompleteOrderViewHolder(View convertView)
        {
            super(convertView);
            profileImageView = convertView.findViewById(R.id.profileImageView);
            orderNumber = convertView.findViewById(R.id.orderNumber);
            storeName = convertView.findViewById(R.id.storeName);
            profileNameTextView = convertView.findViewById(R.id.profileNameTextView);
            addressTextView = convertView.findViewById(R.id.addressTextView);
            customerLayout = convertView.findViewById(R.id.customerLayout);
            supportCallLayout = convertView.findViewById(R.id.supportCallLayout);
        }
    }



    /**
     * Holds the spinner shown in the trailing loading row.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;
        public RelativeLayout relativeLayout;

        public ProgressViewHolder(View v)
        {
            super(v);
            progressBar= v.findViewById(R.id.progressBar);
            relativeLayout=v.findViewById(R.id.relativeLayout);
        }
    }



    /**
     * Receives the tapped notification model and the holder's adapter position, read at click
     * time.
     */
    public interface OnEComItemClickListener
    {
        void onEComItemClickListener(Object item, int position);
    }

    /**
     * getItemCount and getItemViewType read this value, so the loading row appears or vanishes
     * only when RecyclerView next asks for counts and types after a notify call.
     */
    public void setTotalResultCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    /**
     * Any type other than 4, 5 or 7, including the loading type 6, discards the inflated data
     * layout and inflates progress_item_vertical instead.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 4)
        {
            viewHolder = new OrderItemListViewHolder(viewItem);
        }
        else if (viewType==5)
        {
            viewHolder = new CompleteOrderViewHolder(viewItem);
        }
        else if (viewType==7) {
            viewHolder = new NotificationViewHolder(viewItem);
        }

        else
        {
            viewItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item_vertical, parent, false);
            viewHolder = new ProgressViewHolder(viewItem);
        }
        return viewHolder;
    }


    /**
     * Branches set views in both arms of their conditions, so a recycled holder does not keep
     * text, images or visibility from an earlier item.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // ORDER-ITEM ADAPTER BIND VIEW

        if(holder.getItemViewType()==4)
        {
            final OrderItemListViewHolder orderItemListViewHolder = (OrderItemListViewHolder) holder;
            final OrderProductModel orderProductModel = (OrderProductModel) this.cruzoArrayList.get(position);
            // A null or empty image list falls through to the no_image drawable.
            if (orderProductModel.getProductID().getImages()!= null && orderProductModel.getProductID().getImages().size() > 0)
            {
                // With several images, the first one flagged primary wins: for images [A, B
                // primary, C primary], B is loaded. If none is primary, the first image is used.
                if (orderProductModel.getProductID().getImages().size()>1)
                {
                    // Show the first primary image, or the first image if none is primary
                    boolean primaryFound = false;
                    for (ImageAssetsModel imageAssetsModel : orderProductModel.getProductID().getImages())
                    {
                        if (imageAssetsModel.isPrimary())
                        {
                            // no_image is shown while the image loads and again if the load fails.
                            Picasso.get().load(imageAssetsModel.getImage())
                                    .placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                    .into(orderItemListViewHolder.itemImage);
                            primaryFound = true;
                            break;
                        }
                    }
                    if (!primaryFound)
                    {
                        Picasso.get().load(orderProductModel.getProductID().getImages().get(0).getImage())
                                .placeholder(R.drawable.no_image).error(R.drawable.no_image)
                                .into(orderItemListViewHolder.itemImage);
                    }
                }
                else
                {
                    Picasso.get().load(orderProductModel.getProductID().getImages().get(0).getImage())
                            .placeholder(R.drawable.no_image).error(R.drawable.no_image)
                            .into(orderItemListViewHolder.itemImage);
                }
            }
            else
            {
                orderItemListViewHolder.itemImage.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
            }
            // The divider separates rows, so it is hidden only under the last product. For
            // example, with 3 items, position 2 hides it.
            if (position==cruzoArrayList.size()-1)
            {
                orderItemListViewHolder.divideView.setVisibility(View.GONE);
            }
            else
            {
                orderItemListViewHolder.divideView.setVisibility(View.VISIBLE);
            }
            // The sell price arrives as a string, is parsed, and is shown with two decimals after
            // the currency and two spaces: "$" and "12.5" give "$  12.50". A non-numeric price
            // makes parseDouble throw NumberFormatException.
            orderItemListViewHolder.itemPrice.setText(this.currencyStr + "  " + String.format("%.2f",Double.parseDouble(orderProductModel.getInventoryID().getSellPrice())));
            orderItemListViewHolder.titleTextView.setText(UtilMethods.capitalize(orderProductModel.getProductID().getProductName()));
            orderItemListViewHolder.descriptionTextView.setVisibility(View.GONE);

            // Text starts from the variant size, or from an empty string when there is none.
            String sizeDescription = orderProductModel.getVariantID().getSize() != null ? orderProductModel.getVariantID().getSize() : "";

            // Add-on lines are appended only when a non-empty size exists; each one goes on a new
            // line as "name : addOns".
            if (orderProductModel.getVariantID().getSize() != null && !orderProductModel.getVariantID().getSize().matches("") && orderProductModel.getVariantAddons()!=null && orderProductModel.getVariantAddons().size()>0)
            {
                for (int i=0; i<orderProductModel.getVariantAddons().size();i++)
                {
                    sizeDescription = sizeDescription + "\n";
                    sizeDescription = sizeDescription + orderProductModel.getVariantAddons().get(i).getName() +" : "+ orderProductModel.getVariantAddons().get(i).getAddOns();

                }
            }

            // Quantity goes on its own line when anything precedes it. For example, size "Large",
            // one add-on "Cheese : Extra" and quantity 2 give "Large\nCheese : Extra\n" followed
            // by the qty string, a space and 2.
            if (!sizeDescription.isEmpty())
            {
                sizeDescription = sizeDescription + "\n";
            }
            sizeDescription += context.getResources().getString(R.string.qty) + " "  + orderProductModel.getQuantity();

            orderItemListViewHolder.quantitySizeTextView.setText(sizeDescription);

            // The food-type indicator shows only for a non-empty type; matching trims the type and
            // ignores case.
            if (orderProductModel.getVariantID().getType() != null && !orderProductModel.getVariantID().getType().matches(""))
            {
                orderItemListViewHolder.vegTypeimageIndicator.setVisibility(View.VISIBLE);

                // none_color is the starting value, so a type that matches no branch keeps it.
                int indicatorColor = this.context.getResources().getColor(R.color.none_color);

                if (orderProductModel.getVariantID().getType().trim().equalsIgnoreCase("veg"))
                {
                    indicatorColor = this.context.getResources().getColor(R.color.veg_color);
                }
                else if (orderProductModel.getVariantID().getType().trim().equalsIgnoreCase("non-veg"))
                {
                    indicatorColor = this.context.getResources().getColor(R.color.non_veg_color);
                }
                else if (orderProductModel.getVariantID().getType().trim().equalsIgnoreCase("egg"))
                {
                    indicatorColor = this.context.getResources().getColor(R.color.egg_color);
                }
                else if (orderProductModel.getVariantID().getType().trim().equalsIgnoreCase("jain"))
                {
                    indicatorColor = this.context.getResources().getColor(R.color.jain_color);
                }
                else if (orderProductModel.getVariantID().getType().trim().equalsIgnoreCase("none"))
                {
                    indicatorColor = this.context.getResources().getColor(R.color.none_color);
                }

                // The drawable is wrapped before tinting so that DrawableCompat can apply the tint
                // on older platform versions as well.
                Drawable indicatorDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(this.context,R.drawable.indicator));
                DrawableCompat.setTint(indicatorDrawable, indicatorColor);
                orderItemListViewHolder.vegTypeimageIndicator.setImageDrawable(indicatorDrawable);
            }
            else
            {
                orderItemListViewHolder.vegTypeimageIndicator.setVisibility(View.GONE);
            }
        }



        else if (holder.getItemViewType()==5)
        {

            final CompleteOrderViewHolder orderViewHolder = (CompleteOrderViewHolder) holder;
            final OrderDataModel orderDataModel= (OrderDataModel) cruzoArrayList.get(position);
            // The first user asset is loaded as the profile image; when there are no assets, the
            // default person icon is set.
            if (orderDataModel.getOrder().getUserID().getAssets()!=null && orderDataModel.getOrder().getUserID().getAssets().size()>0)
            {
                Picasso.get().load(orderDataModel.getOrder().getUserID().getAssets().get(0)).placeholder(R.drawable.ic_person_white_24dp).error(R.drawable.ic_person_white_24dp).into(orderViewHolder.profileImageView);
            }
            else
            {
                orderViewHolder.profileImageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_person_white_24dp));
            }

            // The order label is the order string resource joined directly to the short order id,
            // then capitalized.
            orderViewHolder.orderNumber.setText(UtilMethods.capitalize(this.context.getResources().getString(R.string.order) + orderDataModel.getOrder().getShortOrderID()));
            orderViewHolder.storeName.setText(orderDataModel.getSellerDetails().getSellerName());
            orderViewHolder.profileNameTextView.setText(UtilMethods.capitalize(orderDataModel.getOrder().getUserID().getFirstName() + " "+ orderDataModel.getOrder().getUserID().getLastName()));

            if (orderDataModel.getOrder().getAddressID() != null)
            {
                String sbAddress = UtilMethods.capitalize(orderDataModel.getOrder().getAddressID().getName());
                sbAddress += "\n";
                sbAddress += UtilMethods.capitalize(orderDataModel.getOrder().getAddressID().getAddressLine1());

                if (orderDataModel.getOrder().getAddressID().getFloor() != null && !orderDataModel.getOrder().getAddressID().getFloor().matches("") && !orderDataModel.getOrder().getAddressID().getFloor().matches(" "))
                {
                    sbAddress +=  ", "+UtilMethods.capitalize(orderDataModel.getOrder().getAddressID().getFloor());
                }
                if (orderDataModel.getOrder().getAddressID().getLandmark() != null && !orderDataModel.getOrder().getAddressID().getLandmark().matches("") && !orderDataModel.getOrder().getAddressID().getLandmark().matches(" "))
                {
                    sbAddress +=  ", "+UtilMethods.capitalize(orderDataModel.getOrder().getAddressID().getLandmark());
                }


                orderViewHolder.addressTextView.setText(sbAddress);
            }
            else
            {
                // Clears text left over from a previous binding of a recycled holder.
                orderViewHolder.addressTextView.setText("");
            }

            // The listener captures this binding's order, so it is set again on each bind and
            // always dials the currently bound customer.
            orderViewHolder.customerLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Numbers longer than 10 characters get a "+" prefix: 12 digits give "tel:+"
                    // followed by the digits, while 10 digits give plain "tel:". ACTION_DIAL only
                    // fills in the dialer, so no call permission is needed.
                    int phoneNumberLength = String.valueOf(orderDataModel.getOrder().getContactNumber()).length();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    if (phoneNumberLength>10)
                    {
                        intent.setData(Uri.parse("tel:+"+orderDataModel.getOrder().getContactNumber()));
                    }
                    else
                    {
                        intent.setData(Uri.parse("tel:" + orderDataModel.getOrder().getContactNumber()));
                    }
                    context.startActivity(intent);
                }
            });
            orderViewHolder.supportCallLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The help chat screen receives the order's _id under the HELP_CHAT_INTENT
                    // key.
                    Intent intent = new Intent(context, HelpLiveChatActivity.class);
                    intent.putExtra("HELP_CHAT_INTENT",orderDataModel.get_id());
                    context.startActivity(intent);
                }
            });
        }

        else if (holder.getItemViewType()==7) {


            final NotificationObjectModel notificationObjectModel = (NotificationObjectModel) this.cruzoArrayList.get(position);
            final NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
            // The holder is excluded from recycling, so its image, tint and click state cannot
            // show up on another row. This matters because the custom branch below can leave the
            // image untouched.
            notificationViewHolder.setIsRecyclable(false);

            // A null type falls back to the app notification icon. "order", "offer" and "custom"
            // are matched as whole strings ignoring case, while "support" and "service" match
            // case-sensitive substrings, checked in that order.
            if (notificationObjectModel.getType() != null) {
                if (notificationObjectModel.getType().equalsIgnoreCase("order")) {
                    notificationViewHolder.notificationImageView.setImageResource(R.drawable.ic_shopping_cart);
                    notificationViewHolder.notificationImageView.setColorFilter(context.getResources().getColor(R.color.profile_icon_color));
                } else if (notificationObjectModel.getType().equalsIgnoreCase("offer")) {
                    notificationViewHolder.notificationImageView.setImageResource(R.drawable.ic_offer);
                    notificationViewHolder.notificationImageView.setColorFilter(context.getResources().getColor(R.color.profile_icon_color));
                } else if (notificationObjectModel.getType().contains("support")) {
                    notificationViewHolder.notificationImageView.setImageResource(R.drawable.headset);
                    notificationViewHolder.notificationImageView.setColorFilter(context.getResources().getColor(R.color.profile_icon_color));
                } else if (notificationObjectModel.getType().contains("service")) {
                    notificationViewHolder.notificationImageView.setImageResource(R.drawable.ic_services_not);
                    notificationViewHolder.notificationImageView.setColorFilter(context.getResources().getColor(R.color.profile_icon_color));
                } else if (notificationObjectModel.getType().equalsIgnoreCase("custom")) {
                    // Custom data that is already a String sets no image. Other data is turned
                    // into JSON by Gson and parsed as a JSONObject to read an optional icon URL.
                    Object object = notificationObjectModel.getNotificationData().getData();
                    if (!(object instanceof String)) {
                        Gson gson = new Gson();
                        String json = gson.toJson(notificationObjectModel.getNotificationData().getData());
                        try {
                            JSONObject jsonObject = new JSONObject(json);

                            if (jsonObject.has("icon") && jsonObject.getString("icon") != null && !jsonObject.getString("icon").matches("")) {
                                // The icon is resized to the product image dimension on both
                                // sides, only ever shrunk, and drawn with corners of radius 20 and
                                // zero margin. A failed load shows the app notification icon.
                                Picasso.get().load(jsonObject.getString("icon")).error(R.drawable.app_notification_icon).resize((int) context.getResources().getDimension(R.dimen.browers_product_image_height_width), (int) context.getResources().getDimension(R.dimen.browers_product_image_height_width)).onlyScaleDown().transform(new RoundedCornersTransformation(20, 0)).into(notificationViewHolder.notificationImageView);
                            } else {
                                notificationViewHolder.notificationImageView.setImageResource(R.drawable.app_notification_icon);
                            }

                        } catch (JSONException e) {
                            // Data that does not serialize to a JSON object, such as a list, ends
                            // up here and leaves the image as it was.
                            e.printStackTrace();
                        }
                    }
                } else {

                    notificationViewHolder.notificationImageView.setImageResource(R.drawable.app_notification_icon);
                }
            } else {
                notificationViewHolder.notificationImageView.setImageResource(R.drawable.app_notification_icon);
            }


            notificationViewHolder.notificationHeader.setText(notificationObjectModel.getTitle());
            notificationViewHolder.notificationDescription.setText(notificationObjectModel.getDescription());
            // One pattern is passed for each day-ordinal suffix, for getFormattedDate to choose
            // from.
            notificationViewHolder.numberDays.setText(UtilMethods.getFormattedDate(notificationObjectModel.getUpdatedAt(),
                    "dd'st' MMM yyyy hh:mm a",
                    "dd'nd' MMM yyyy hh:mm a",
                    "dd'rd' MMM yyyy hh:mm a",
                    "dd'th' MMM yyyy hh:mm a"));
            notificationViewHolder.restaurantLayout.setVisibility(View.GONE);
            notificationViewHolder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    // The position is read at click time because the position seen at bind time
                    // can be stale after inserts or removals.
                    listener.onEComItemClickListener(notificationObjectModel, notificationViewHolder.getAdapterPosition());

                }
            });
        }

        else
        {
            final ProgressViewHolder progressViewHolder= (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
            // The spinner is tinted with iconColor by MULTIPLY on its indeterminate drawable.
            progressViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(this.iconColor, PorterDuff.Mode.MULTIPLY);
            if (this.layoutManager==0)
            {
                progressViewHolder.relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }
            else if (this.layoutManager==1)
            {
                progressViewHolder.relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
            }


        }


    }



    @Override
    public int getItemViewType(int position) {
        // Positions past the end of the data are the loading row, type 6, while the list size does
        // not exceed totalCount. For example, 10 items with a total of 25 make position 10 type 6.
        // All other positions get the fixed viewType.
        return position >= cruzoArrayList.size() && cruzoArrayList.size() <= totalCount ? 6: this.viewType;
    }


    @Override
    public int getItemCount()
    {
        // Adds one extra row for the loading indicator only while fewer items than totalCount are
        // loaded: 10 of 25 gives 11 rows, and 25 of 25 gives 25.
        if (cruzoArrayList.size() < totalCount)
        {
            return this.cruzoArrayList.size() + 1;
        }
        return this.cruzoArrayList.size();
    }

}
