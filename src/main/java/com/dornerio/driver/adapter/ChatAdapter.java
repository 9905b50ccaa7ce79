/*
 * Renders chat messages in a RecyclerView with two layouts: messages whose type is "partner" use
 * the sender layout, and all others use the receiver layout. getItemViewType sorts each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder shows the message note or
 * hides the text view when there is no note. Every list element is cast to ResponseHistoryModel.
 */
package com.dornerio.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.codesgood.views.JustifiedTextView;
import com.dornerio.driver.R;
import com.dornerio.driver.support.ResponseHistoryModel;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int SENDER = 0;
    public static final int RECEIVER = 1;
    private Context context;

    /**
     * Held by reference rather than copied, so later changes by the caller show up here. Every
     * element must be a ResponseHistoryModel, because both getItemViewType and onBindViewHolder
     * cast without checking.
     */
    private List<Object> MessageList;


    public ChatAdapter(Context context, List<Object> messageList) {
        this.MessageList = messageList;
        this.context = context;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return MessageList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than SENDER falls through to the receiver layout, so RECEIVER needs
        // no branch of its own.
        if (viewType == SENDER) {
            View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.sender_chat,parent,false);
            return new SenderViewHolder(itemView);
        }
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_chat,parent,false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With recycling off, each holder is thrown away once it scrolls off screen instead of
        // being reused for another position.
        holder.setIsRecyclable(false);

        ResponseHistoryModel mDataObject = (ResponseHistoryModel)MessageList.get(position);
        mDataObject.getUserDetails().getName();
        switch (holder.getItemViewType()){
            case SENDER:
                SenderViewHolder senderViewHolder = (SenderViewHolder) holder;
                // matches("") is true only for the empty string, so a null or empty note hides the
                // text view, while a note of only spaces is still shown.
                if(mDataObject.getNote()!=null && !mDataObject.getNote().matches("")){
                    senderViewHolder.text.setVisibility(View.VISIBLE);
                    senderViewHolder.text.setText(mDataObject.getNote());
                }else{
                    senderViewHolder.text.setVisibility(View.GONE);
                }
                break;
            case RECEIVER:
                MyViewHolder receiverViewHolder = (MyViewHolder) holder;
                if(mDataObject.getNote()!=null && !mDataObject.getNote().matches("")){
                    receiverViewHolder.text.setVisibility(View.VISIBLE);
                    receiverViewHolder.text.setText(mDataObject.getNote());
                }else{
                    receiverViewHolder.text.setVisibility(View.GONE);
                }
                break;
        }
    }
    @Override
    public int getItemViewType(int position) {

        ResponseHistoryModel message = (ResponseHistoryModel) MessageList.get(position);
        // The match ignores case, so "Partner" also gives SENDER. getType() must not return null,
        // or this call throws.
        if (message.getType().equalsIgnoreCase("partner")) {
            return SENDER;
        } else {
            return RECEIVER;
        }
    }

    /**
     * Holder for the receiver layout. Both holder classes look up the same view ids, each in its
     * own layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public JustifiedTextView text;
        public ImageView circleImageView;

        public MyViewHolder(View view) {
            super(view);
            text =  view.findViewById(R.id.text);
            circleImageView = view.findViewById(R.id.circleImageView);
        }
    }

    public class SenderViewHolder extends RecyclerView.ViewHolder {
        public JustifiedTextView text;
        public ImageView circleImageView;

        public SenderViewHolder(View view) {
            super(view);
            text =  view.findViewById(R.id.text);
            circleImageView = view.findViewById(R.id.circleImageView);
        }
    }

}
