/*
 * Shows the rider's earnings as a paged list. onCreate sets up a vertical RecyclerView and
 * requests page one, and a scroll listener requests the next page once the list cannot scroll
 * further down. loadEarnings sends currentPage and itemPerPage to Controller.loadEarnings and
 * appends each returned page to earningArrayList. setUpUi then either builds the adapter over that
 * shared list or tells it the data changed. isLoading and totalPages keep the scroll trigger from
 * firing while a page is in flight or past the last page.
 */
package com.dornerio.driver.earning;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.driver.R;
import com.dornerio.driver.adapter.EarningsListAdapter;
import com.dornerio.driver.api_controller.Controller;
import com.dornerio.driver.api_output_models.APIResultModel;
import com.dornerio.driver.custom_helper_classes.EcomProductRiderBaseActivity;
import com.dornerio.driver.order.OrderDataModel;

import java.util.ArrayList;

public class EarningsActivity extends EcomProductRiderBaseActivity {
    private RecyclerView earningRecyclerView;
    private EarningsListAdapter sectionedAdapter;
    /**
     * Starts at 0, so the scroll trigger requests nothing more until a response with earnings sets
     * the real page count.
     */
    private int totalPages = 0;
    private int currentPage = 1;
    private int itemPerPage = 10;
    /**
     * True from the moment a request is sent until its callback runs.
     */
    private boolean isLoading = false;
    /**
     * The adapter holds this same list, so entries appended here appear after
     * notifyDataSetChanged.
     */
    ArrayList<EarningResponseModel> earningArrayList;


    public void loadEarnings() {
        // The progress indicator appears only while the list is still empty, i.e. for the first
        // page; later pages load without it.
        if (earningArrayList == null || earningArrayList.size() <= 0) {
            showProgress();

        }

        // The first call resets paging to page 1 with 10 items and creates the list that later
        // pages append to.
        if (earningArrayList == null) {
            totalPages = 0;
            itemPerPage = 10;
            currentPage = 1;
            earningArrayList = new ArrayList<>();
            showProgress();
        }

        isLoading = true;
        Controller.loadEarnings(loginOutputModel, currentPage, itemPerPage, this, new Controller.ApiControllerCallback() {
            @Override
            public void getDataFromApi(APIResultModel apiResultModel, boolean isSuccess) {

                dismissProgress();
                isLoading = false;
                // If a later page returns no data, the page number is rolled back so the next
                // scroll retries it. For example, page 3 failing sets currentPage back to 2, and
                // the next scroll raises it to 3 again.
                if (apiResultModel.getAPIOutputModel() == null && currentPage > 1)
                    currentPage--;
                if (isSuccess) {
                    // A status of "false" shows the server message and "121" switches to the error
                    // view; neither appends anything.
                    if ("false".equals(apiResultModel.getStatusCode())) {
                        showMessageToast(apiResultModel.getMessage(), true);
                    } else if (apiResultModel.getStatusCode().equalsIgnoreCase("121")) {
                        showErrorMode();
                    } else {

                        if (apiResultModel.getAPIOutputModel() != null) {
                            EarningsOutputModel apiResponseOutputModel = (EarningsOutputModel) apiResultModel.getAPIOutputModel();
                            earningArrayList.addAll(apiResponseOutputModel.getEarnings());
                            // totalPages is updated only once at least one earning has
                            // accumulated. An empty first page leaves it at 0, so no further pages
                            // are requested.
                            if (earningArrayList.size() > 0)
                                totalPages = apiResponseOutputModel.getTotalPages();
                            setUpUi(apiResponseOutputModel);

                        }
                    }
                } else
                    showNoInternet();

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings);
        setToolbar(this, true, getResources().getString(R.string.earnings), "", new LogoutCallback() {
            @Override
            public void logoutClicked() {

            }
        }, new OfflineButtonCall() {
            @Override
            public void offlineButtonClicked(String offlineButtonClicked) {

            }
        });
        earningRecyclerView = findViewById(R.id.earningRecyclerView);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EarningsActivity.this,
                LinearLayoutManager.VERTICAL, false);
        earningRecyclerView.setLayoutManager(linearLayoutManager);
        earningRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages load only once scrolling has stopped, not during a drag or fling.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    // send network call once the list is at its end and no page is loading
                    if (!isLoading && (currentPage) < totalPages && !recyclerView.canScrollVertically(1)) {
                        // The page number is raised before the request is sent; the callback
                        // lowers it again if no data comes back.
                        currentPage++;
                        loadEarnings();
                    }

                }
            }
        });


        loadEarnings();
    }

    public void setUpUi(EarningsOutputModel earningsOutputModel) {
        // Because the list is shared, a later page only needs a change notification rather than a
        // new adapter.
        if (sectionedAdapter != null)
            sectionedAdapter.notifyDataSetChanged();
        else {
            sectionedAdapter = new EarningsListAdapter(EarningsActivity.this, getAppPrimaryColor(), getAppSecondaryColor(),
                    getCurrencyStr(), earningArrayList,
                    R.layout.earning_header_layout_row, 0,
                    new EarningsListAdapter.OnEComItemClickListener() {
                        @Override
                        public void onEComItemClickListener(OrderDataModel orderDataModel, int pos) {
                        }
                    });
            earningRecyclerView.setAdapter(sectionedAdapter);
            // The total count is set only when the adapter is first created, which means it comes
            // from the first successful response.
            sectionedAdapter.setTotalResultCount(earningsOutputModel.getTotalCount());
        }
    }
}
