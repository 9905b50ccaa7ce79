/*
 * Shows a list of orders that grows one page at a time. onCreate builds the toolbar and a vertical
 * list, attaches a scroll listener and makes the first loadOrders call. Each call fetches page
 * currentPage of itemPerPage entries, appends them to ordersArrayList and hands off to setUpUi,
 * which creates the adapter once and only refreshes it after that. The request callback and the
 * scroll listener share currentPage, totalPages and isLoading, and together they decide when to
 * ask for the next page.
 */
package com.dornerio.driver.order;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.driver.R;
import com.dornerio.driver.adapter.OrderListAdapter;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.earning.EarningResponseModel;

import java.util.ArrayList;

public class OrdersActivity extends EcomProductRiderBaseActivity {
    private RecyclerView orderRecyclerView;
    private OrderListAdapter sectionedAdapter;
    private ArrayList<EarningResponseModel> ordersArrayList;
    /**
     * totalPages stays 0 until a response with orders arrives, which stops the scroll listener
     * from asking for page 2 before then.
     */
    private int totalPages=0,currentPage = 1,itemPerPage=10;
    /**
     * True while a request is in flight, so the scroll listener cannot start a second page load
     * that overlaps it.
     */
    private boolean isLoading = false;


    public void loadOrders() {
        if (ordersArrayList ==null||ordersArrayList.size() <=0) {
            showProgress();
        }
        // A null list marks the first load: the paging counters are reset and a fresh list is
        // created for the adapter to share.
        if(ordersArrayList==null){
            totalPages=0;
            itemPerPage = 10;
            currentPage = 1;
            ordersArrayList=new ArrayList<>();
            showProgress();
        }

        isLoading = true;
        Controller.getALlOrders(loginOutputModel, currentPage,itemPerPage, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel result, boolean isSuccess) {
                dismissProgress();
                isLoading = false;
                // When a page after the first returns nothing, this undoes the scroll listener's
                // increment so the same page is retried. For example, a failed page 3 moves
                // currentPage back to 2, and the next scroll to the end asks for page 3 again.
                if (result.getAPIOutputModel() == null && currentPage > 1)
                    currentPage--;
                if (isSuccess) {
                    if ("false".equals(result.getStatusCode())) {
                        showMessageToast(result.getMessage(), true);
                    } else if (result.getStatusCode().equalsIgnoreCase("121")) {
                        dismissProgress();
                        showErrorMode();
                    } else if (result.getAPIOutputModel() != null) {
                        OrderListOutputModel outputModel = (OrderListOutputModel) result.getAPIOutputModel();
                        ordersArrayList.addAll(outputModel.getOrders());
                        // totalPages is only read once the list holds something, so an empty first
                        // page leaves it at 0 and no further pages are requested.
                        if(ordersArrayList.size()>0){
                            totalPages = outputModel.getTotalPages();
                        }
                        setUpUi(outputModel);
                    }
                } else {
                    showNoInternet();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        setToolbar(this, true, getResources().getString(R.string.orders), "", new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String isAvailable) {

            }
        });

        orderRecyclerView = findViewById(R.id.orderRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        orderRecyclerView.setLayoutManager(linearLayoutManager);
        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once scrolling has come to rest at the end of the list, one page at a time
                if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_DRAGGING) {


                } else if (!isLoading && currentPage < totalPages && !recyclerView.canScrollVertically(1)) {

                    // Advance before loading so loadOrders requests the next page. With totalPages
                    // 3, this fetches page 2, then page 3, and then stops because 3 < 3 is false.
                    currentPage = currentPage + 1;
                   loadOrders();
                }

            }

        });
        loadOrders();
    }

    public void setUpUi(OrderListOutputModel outputModel) {
        // The adapter was given ordersArrayList itself, so appended pages only need a refresh. The
        // total count is set only when the adapter is first built, not on later pages.
        if (sectionedAdapter != null) {
            sectionedAdapter.notifyDataSetChanged();
        } else {
            sectionedAdapter = new OrderListAdapter(this, getAppPrimaryColor(), getAppSecondaryColor(), getCurrencyStr(), ordersArrayList, R.layout.section_ex1_header, 1, new OrderListAdapter.OnEComItemClickListener() {
                @Override
                public void onEComItemClickListener(EarningResponseModel item, int section) {

                }
            });

            orderRecyclerView.setAdapter(sectionedAdapter);
            sectionedAdapter.setTotalResultCount(outputModel.getTotalCount());
        }
    }
}
