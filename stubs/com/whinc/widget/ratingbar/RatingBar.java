// Stand-in for com.whinc.widget.ratingbar.RatingBar: no package registry serves it.
// A row of 5 star ImageViews; a click on star n sets the count to n when click rating is on.
// Touch-drag rating is not simulated. Only the members the app calls.
package com.whinc.widget.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    private static final int MAX_COUNT = 5;
    private int count = 0;
    private boolean clickRating = true;
    private Drawable emptyDrawable, fillDrawable;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onChange(RatingBar view, int preCount, int curCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        // XML attributes are only handed to LinearLayout here, so any rating settings in a layout
        // file are ignored, whereas the library reads its own attributes in the constructor.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX_COUNT; i++) {
            final int starCount = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickRating)
                        setCount(starCount);
                }
            });
            addView(star);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        count = Math.max(0, Math.min(count, MAX_COUNT));
        if (count == this.count)
            return;
        int preCount = this.count;
        this.count = count;
        refresh();
        if (onRatingChangeListener != null)
            onRatingChangeListener.onChange(this, preCount, count);
    }

    public Drawable getEmptyDrawable() {
        return emptyDrawable;
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
        refresh();
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
        refresh();
    }

    public void setClickRating(boolean clickRating) {
        this.clickRating = clickRating;
    }

    public void setTouchRating(boolean touchRating) {
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    private void refresh() {
        for (int i = 0; i < MAX_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < count ? fillDrawable : emptyDrawable);
        }
    }
}
