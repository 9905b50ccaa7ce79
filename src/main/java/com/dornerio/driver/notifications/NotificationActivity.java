/*
 * Shows the signed-in driver's notifications as a paged list and opens the screen that matches
 * each notification's type. getNotificationList fetches one page through Controller, appends it to
 * notificationArrayList, stores totalPages and calls setUpUi, which creates the adapter on first
 * data and later only notifies it. A scroll listener asks for the next page once scrolling stops
 * at the bottom, guarded by isLoading and currentPage<totalPages. A null notificationArrayList is
 * the reset signal: the next fetch restarts at page 1, which onNewIntent uses to reload from
 * scratch. Pressing back opens HomeActivity when this screen is the only activity in its task.
 */
package com.dornerio.driver.notifications;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.driver.R;
import com.dornerio.driver.adapter.EcomProductRiderAdapter;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.home.HomeActivity;
import com.dornerio.driver.order.OrdersEarningDetailsActivity;
import com.dornerio.driver.support.HelpLiveChatActivity;
import com.dornerio.driver.utils.UtilMethods;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends EcomProductRiderBaseActivity {

    int numOfActivities;
    /**
     * Null means no load has begun; otherwise it accumulates pages in request order. Items are
     * NotificationObjectModel, cast back in the click handler.
     */
    private ArrayList<Object> notificationArrayList;
    private RecyclerView notificationRecyclerView;
    private EcomProductRiderAdapter notificationAdapter;
    private LinearLayout noOrderslayout;
    private TextView noDataTV,noDataIV;

    //Pagination Variables
    private int totalPages = 0;
    /**
     * One-based number of the page last requested; the callback steps it back when a later page
     * returns nothing.
     */
    private int currentPage = 1;
    /**
     * True while a request is in flight, so scrolling cannot fire a second page request at the
     * same time.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // The toolbar is set with empty logout and offline callbacks, so those actions do nothing
        // on this screen.
        setToolbar(this,true , getResources().getString(R.string.notification_title) , "",new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String string) {

            }
        });

        notificationRecyclerView = findViewById(R.id.notificationRecyclerView);
        noOrderslayout = findViewById(R.id.noOrderslayout);

        noDataTV = findViewById(R.id.noDataTV);
        noDataIV = findViewById(R.id.noDataIV);
        // noDataIV is a TextView drawn in an icon font; its text becomes an icon string in the
        // empty state.
        noDataIV.setTypeface(UtilMethods.getFontAwesome(this));

        // The first load runs before the scroll listener is attached; the list is still null, so
        // paging resets to page 1.
        getNotificationList();

        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only reacts once scrolling is idle, not during a drag or fling.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    // canScrollVertically(1) is false at the bottom. With totalPages 3 and
                    // currentPage 1, reaching the bottom requests page 2; at page 3 the test 3<3
                    // fails and paging stops.
                    if (!isLoading && currentPage<totalPages && !recyclerView.canScrollVertically(1)){
                        // The page number moves forward before the request so the fetch uses it; a
                        // failed later page rolls it back in the callback.
                        currentPage++;
                        getNotificationList();
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (notificationAdapter !=null){
            // Dropping the adapter makes setUpUi build and attach a new one rather than notify the
            // old one.
            notificationAdapter = null;
        }

        if (notificationArrayList!=null){
            // A null list makes getNotificationList reset paging and show progress, so the reload
            // starts from page 1.
            notificationArrayList = null;
        }
        getNotificationList();
    }

    public void getNotificationList(){

        // Reset branch: progress appears only for a first page, while every response dismisses it.
        if (notificationArrayList==null) {
            currentPage = 1;
            totalPages = 0;
            notificationArrayList = new ArrayList<>();
            showProgress();
        }

        isLoading = true;
        Controller.getNotificationList(currentPage,getLoggedInModelData(), NotificationActivity.this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean status) {
                dismissProgress();
                // Cleared on every response, success or not, so a later scroll can request again.
                isLoading = false;
                // A later page with no output model steps back, so the same page is requested
                // again: currentPage 3 fails, becomes 2, and the next bottom scroll asks for 3
                // again.
                if (apiResultModel.getAPIOutputModel() == null && currentPage > 1)
                    currentPage--;
                if (status) {
                    // A status code of "false" shows the server message; "121" switches to
                    // showErrorMode; anything else is read as data.
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(),true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else {
                        if (apiResultModel.getAPIOutputModel() != null) {
                            NotificationOutputModel notificationOutputModel = (NotificationOutputModel) apiResultModel.getAPIOutputModel();
                            if (notificationOutputModel.getSuccess().equalsIgnoreCase("true")) {
                                // Pages are appended, never replaced, and totalPages is refreshed
                                // from each response.
                                notificationArrayList.addAll(notificationOutputModel.getData());
                                totalPages = notificationOutputModel.getTotalPages();
                                setUpUi(notificationOutputModel);
                            } else {
                                showMessageToast(apiResultModel.getMessage(),true);
                            }
                        }
                    }
                } else {
                    // A failed call is reported as having no internet.
                    showNoInternet();
                }
            }
        });
    }

    public void setUpUi(NotificationOutputModel notificationOutputModel){

        // Non-empty list shows the RecyclerView; otherwise the empty-state layout with its text
        // and icon.
        if (notificationArrayList!=null && notificationArrayList.size()>0){
            noOrderslayout.setVisibility(View.GONE);
            notificationRecyclerView.setVisibility(View.VISIBLE);

            if (notificationAdapter!=null){
                // Later pages only notify the existing adapter; the total count is passed once,
                // when the adapter is created.
                notificationAdapter.notifyDataSetChanged();
            }else {
                // The click handler routes on the notification's type; a type that is null or
                // matches no branch does nothing.
                notificationAdapter = new EcomProductRiderAdapter(this, getCurrencyStr(), getAppPrimaryColor(), getAppIconColor(), notificationArrayList, R.layout.notification_row_layout, 7, new EcomProductRiderAdapter.OnEComItemClickListener() {
                    @Override
                    public void onEComItemClickListener(Object apiOutputModel, int position) {
                        NotificationObjectModel notificationObjectModel = (NotificationObjectModel) apiOutputModel;
                        // Type "order", in any case, opens order details with typeID under
                        // DATA_INTENT.
                        if (notificationObjectModel.getType()!=null && notificationObjectModel.getType().equalsIgnoreCase("order")){
                            Intent orderIntent = new Intent(NotificationActivity.this, OrdersEarningDetailsActivity.class);
                            orderIntent.putExtra("DATA_INTENT", notificationObjectModel.getTypeID());
                            startActivity(orderIntent);
                        }else if (notificationObjectModel.getType()!=null && notificationObjectModel.getType().contains("support")){
                            if (notificationObjectModel.getNotificationData().getData()!=null){
                                // A String payload cannot carry IDs, so it only shows a toast; any
                                // other payload is turned back into JSON by Gson and parsed to
                                // read its keys.
                                if(notificationObjectModel.getNotificationData().getData() instanceof String){
                                    showMessageToast(getResources().getString(R.string.invalid_support_history),true);
                                }else {
                                    Gson gson = new Gson();
                                    String jsonString = gson.toJson(notificationObjectModel.getNotificationData().getData());
                                    try {
                                        JSONObject mJsonObject = new JSONObject(jsonString);
                                        // orderID wins over faqID when both exist; with neither
                                        // key nothing opens. The two cases use different extras,
                                        // HELP_CHAT_INTENT and FAQ_INTENT.
                                        if(mJsonObject.has("orderID")) {
                                            Intent helpChatIntent = new Intent(NotificationActivity.this, HelpLiveChatActivity.class);
                                            helpChatIntent.putExtra("HELP_CHAT_INTENT", mJsonObject.getString("orderID"));
                                            startActivity(helpChatIntent);
                                        } else if(mJsonObject.has("faqID")) {
                                            Intent helpChatIntent = new Intent(NotificationActivity.this, HelpLiveChatActivity.class);
                                            helpChatIntent.putExtra("FAQ_INTENT",mJsonObject.getString("faqID"));
                                            startActivity(helpChatIntent);
                                        }
                                    } catch (JSONException e) {
                                        // A payload that is not a JSON object is only logged, and
                                        // no screen opens.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else if (notificationObjectModel.getType()!=null && notificationObjectModel.getType().equalsIgnoreCase("custom")){
                            // The whole model travels as a serializable extra;
                            // NotificationDetailsActivity reads it back under the same key.
                            Intent notificationIntent = new Intent(NotificationActivity.this, NotificationDetailsActivity.class);
                            notificationIntent.putExtra("CRUZO_PARTNER_NOTIFICATION_OBJECT_INTENT",notificationObjectModel);
                            startActivity(notificationIntent);
                        }
                    }
                });
                // The layout manager is set only along with the first adapter.
                LinearLayoutManager notificationLinearLayout=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
                notificationRecyclerView.setLayoutManager(notificationLinearLayout);
                notificationRecyclerView.setAdapter(notificationAdapter);
                notificationAdapter.setTotalResultCount(notificationOutputModel.getTotalCount());
            }

        }else {
            noOrderslayout.setVisibility(View.VISIBLE);
            notificationRecyclerView.setVisibility(View.GONE);
            noDataTV.setText(getResources().getString(R.string.no_notifications));
            noDataIV.setText(getResources().getString(R.string.nav_item_notifications_icon));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume with the same title and no-op callbacks.
        setToolbar(this,true , getResources().getString(R.string.notification_title) , "",new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String string) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first; if the task then reports a single activity,
        // HomeActivity is opened so back does not simply leave the app.
        super.onBackPressed();
        if (listAllActivities(NotificationActivity.this)){
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private boolean listAllActivities(Context context) {
        // getAppTasks lists this app's own tasks; only the first one is checked.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.AppTask > activities = am.getAppTasks();
        // Hides any progress dialog left showing before the back navigation decides where to go.
        dismissProgress();

        // True only when a first task exists, has task info and counts exactly one activity; any
        // missing piece gives false.
        if ( (activities != null) && (activities.size() > 0) && (activities.get( 0 ).getTaskInfo() != null) && (activities.get( 0 ).getTaskInfo().numActivities == 1) ) {
            return true;
        } else {
            return false;
        }
    }

}
