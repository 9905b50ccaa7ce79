/*
 * Static helpers for an Android driver app that reformat date strings and label them by age, check
 * phone numbers and blank text, turn coordinates into short place labels through the platform
 * Geocoder, estimate trip time from straight-line distance, and turn drawables, vectors and remote
 * images into bitmaps. No method keeps state between calls. The only call between them is the
 * resource-id getBitmap, which hands vector drawables to the VectorDrawable overload.
 */
package com.dornerio.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornerio.driver.R;
import com.dornerio.driver.locationupdateservices.LocationFromLatLngModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Contains common helper methods **/
public class UtilMethods {

    public static String getFormattedDate(String accountTime, String strFirst, String strSecond, String strThird, String strNormal) {
        SimpleDateFormat simpleDateFormat;
        // The 'Z' is a quoted literal, so the input must end in that letter and is read as UTC
        // only because of the next line.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = simpleDateFormat.parse(accountTime);
            System.out.println(accountTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        // The Calendar uses the device's default time zone, so the day checked for the suffix is
        // the local day, not the UTC day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        // Days 11 to 18 take the plain pattern even though 11, 12 and 13 end in 1, 2 and 3. For
        // example, day 12 goes here, and day 19 reaches the switch's default anyway.
        if ((dayOfMonth > 10) && (dayOfMonth < 19))
            return new SimpleDateFormat(strNormal, Locale.US).format(date); // th
        // Example: day 22 gives 22 % 10 = 2, so strSecond is used, and day 30 gives 0, which falls
        // to strNormal.
        switch (dayOfMonth % 10) {
            case 1:
                return new SimpleDateFormat(strFirst, Locale.US).format(date); // st (1, 21, 31)
            case 2:
                return new SimpleDateFormat(strSecond, Locale.US).format(date); // nd (2, 22)
            case 3:
                return new SimpleDateFormat(strThird, Locale.US).format(date); // rd (3, 23)
            default:
                return new SimpleDateFormat(strNormal, Locale.US).format(date); // th
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read, and nothing
     * here catches it.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static Typeface getFontAwesome(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
    }

    /**
     * Multiplies by the screen density. For example, 16 dp on a density-2.0 screen gives 32 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static Drawable drawableFromUrl(final Context context, String url) {
        // A one-element array holding the notification icon, which is the result whenever loading
        // fails.
        final Drawable[] drawable = {context.getDrawable(R.drawable.app_notification_icon)};

        try {
            // submit().get() blocks the calling thread until Glide finishes or fails. Any
            // exception, including one thrown because of the calling thread, falls through to the
            // icon.
            Bitmap bitmap = Glide.with(context).
                    asBitmap().
                    load(url).
                    submit().
                    get();
            drawable[0] = new BitmapDrawable(context.getResources(), bitmap);

        } catch (Exception e) {
            drawable[0] = context.getResources().getDrawable(R.drawable.app_notification_icon);

        }
        return drawable[0];
    }

    public static boolean isValidMobile(String phone) {
        // Allows one optional leading plus sign followed only by digits. Spaces, dashes or
        // brackets make it fail.
        if (!Pattern.matches("\\+?[0-9]+", phone)) {
            return false;
        }

        // The length counts the plus sign. For example, "+1234" (5 chars) passes, while "1234" and
        // a 17-character string fail.
        if(phone.length() < 5 || phone.length() > 16) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true for an empty string or one made only of whitespace, since trim removes it
     * first.
     */
    public static boolean getEmptyCheck(String name) {
        if (name.trim().equalsIgnoreCase("")) {
            return true;
        } else {
            return false;
        }
    }

    public static RecyclerView.LayoutManager getVerticalLayout(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public static void hideKeyboard(Activity activity) {
        // Returns quietly when there is no activity or window, so callers can call it during
        // teardown.
        if (activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static String changeDateFormat(String time, String inputPattern, String outputPattern) {

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        // Stays null when parsing fails. Both formats use the default locale and time zone.
        String str = null;
        try {
            str = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String capitalize(String str) {
        // CASE_INSENSITIVE makes [a-z] match A-Z too, so each run of ASCII letters counts as a
        // word.
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);
        StringBuffer capitalizedString = new StringBuffer();
        // Each run gets an upper-case first letter and lower-case rest, and all other characters
        // are copied unchanged. For example, "hELLO wORLD-x" becomes "Hello World-X", and "ab1cd"
        // becomes "Ab1Cd".
        while (matcher.find()) {
            matcher.appendReplacement(capitalizedString, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }

        matcher.appendTail(capitalizedString);

        return capitalizedString.toString();
    }

    public static String getNotificationDate(String dateStr, String pattern) {

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date resultDate = null;
        try {
            resultDate = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        Date now = new Date();
        long differenceInMillis = now.getTime() - resultDate.getTime();
        // Counts whole 24-hour blocks, not calendar days. A time 30 hours ago gives 1
        // ("Yesterday"), and one 23 hours ago gives 0 ("Today") even if it was on the previous
        // date.
        long differenceInDays = differenceInMillis / (1000 * 60 * 60 * 24);
        // Integer division rounds toward zero, so a time less than a day in the future also gives
        // "Today".
        if (differenceInDays == 0)
            return "Today";
        else if (differenceInDays == 1)
            return "Yesterday";
        else {
            return differenceInDays + " days ago";
        }
    }

    /**
     * When isNeedArea is false, nothing is ever appended and the result is "". A geocoder
     * exception also leaves the result empty.
     */
    public static String getCompleteAddressString(Context context, double LATITUDE, double LONGITUDE, boolean isNeedArea) {
        StringBuilder strReturnedAddress = new StringBuilder();
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                // Sub-locality is preferred, and locality is used only when sub-locality is null
                // or empty. matches("") is true only for an empty string.
                if ((addresses.get(0).getSubLocality() != null) && (!addresses.get(0).getSubLocality().matches(""))) {
                    if (isNeedArea)
                        strReturnedAddress.append(addresses.get(0).getSubLocality());
                } else if ((addresses.get(0).getLocality() != null) && (!addresses.get(0).getLocality().matches(""))) {
                    if (isNeedArea)
                        strReturnedAddress.append(addresses.get(0).getLocality());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strReturnedAddress.toString();
    }

    /**
     * Returns null when the geocoder gives no address. If it throws, the returned model keeps
     * whatever fields were set before the exception.
     */
    public static LocationFromLatLngModel getAddressFromGeoCoder(Context context, Location latLng) {
        LocationFromLatLngModel objLocationFromLatLngModel = new LocationFromLatLngModel();
        StringBuilder strReturnedAddress = new StringBuilder();
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latLng.getLatitude(), latLng.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                if (addresses.get(0).getSubLocality() != null && !addresses.get(0).getSubLocality().matches("")) {
                    objLocationFromLatLngModel.setAddressStr(addresses.get(0).getSubLocality());
                } else if (addresses.get(0).getSubAdminArea() != null && !addresses.get(0).getSubAdminArea().matches("")) {
                    objLocationFromLatLngModel.setAddressStr(addresses.get(0).getSubAdminArea());
                }
                // Produces "Locality, Country". For example, locality "X" and country "Y" give "X,
                // Y", but a missing country leaves "X, " with the trailing separator.
                if (addresses.get(0).getLocality() != null && !addresses.get(0).getLocality().matches("")) {
                    strReturnedAddress.append(addresses.get(0).getLocality());
                    strReturnedAddress.append(", ");
                }
                if (addresses.get(0).getCountryName() != null && !addresses.get(0).getCountryName().matches("")) {
                    strReturnedAddress.append(addresses.get(0).getCountryName());
                }

                objLocationFromLatLngModel.setCountryAddress(strReturnedAddress.toString());
            } else {
                objLocationFromLatLngModel = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objLocationFromLatLngModel;
    }

    /**
     * Draws the vector at its intrinsic size onto an ARGB_8888 canvas of that size.
     */
    public static Bitmap getBitmap(VectorDrawable vectorDrawable) {

        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw, or the vector has no area to render into.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);

        return bitmap;
    }

    public static String getTimeTaken(Location pickUpLatLang, Location dropLatLang) {
        float distInMeters = pickUpLatLang.distanceTo(dropLatLang);
        double distInKm = distInMeters / 1000.0;
        // average speed of 0.5 km per minute
        double avgSpeedInKmPerMin = 0.5;
        // 0.5 km per minute is 30 km/h over the straight-line distance. For example, 45 km gives
        // 90 minutes.
        double timeInMinsExact = distInKm / avgSpeedInKmPerMin;
        // The cast drops the fraction, so under one minute reads "0 mins".
        int timeInMins = (int) timeInMinsExact;
        if (timeInMins < 60) {
            return timeInMins + " mins";
        } else {
            // Pads the minutes to two digits. For example, 61 minutes gives "1 hour 01 mins" and
            // 90 gives "1 hour 30 mins".
            String additionalMinTime = Integer.toString(((timeInMins % 60)));
            if (additionalMinTime.length() == 1){
                additionalMinTime = "0" + additionalMinTime;
            }
            return ((timeInMins / 60)) + " hour " + (additionalMinTime) + " mins";
        }
    }

    /**
     * Bitmap drawables are decoded again from the resource id rather than taken from the drawable,
     * vectors are drawn by the overload above, and any other drawable type throws
     * IllegalArgumentException.
     */
    public static Bitmap getBitmap(Context context, int drawableResId) {

        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableResId);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * This method returns scaled Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
        // The result is always exactly newWidth by newHeight, whatever the source's aspect ratio.
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        // Each axis is scaled on its own, so the image may stretch. For example, 100x50 to 200x200
        // gives scaleX 2 and scaleY 4, pivoting at the top-left corner.
        float scaleX = newWidth / (float) bitmapToScale.getWidth();
        float scaleY = newHeight / (float) bitmapToScale.getHeight();
        float pivotX = 0;
        float pivotY = 0;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // FILTER_BITMAP_FLAG turns on bilinear filtering so resized pixels are smoothed rather
        // than taken from the nearest one.
        canvas.drawBitmap(bitmapToScale, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }
}
