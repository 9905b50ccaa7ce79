/*
 * One page of orders plus page and item totals. The orders use EarningResponseModel, the same
 * element type as EarningsOutputModel, so code that handles one list's elements handles the
 * other's.
 */
package com.dornerio.driver.order;

import com.dornerio.driver.earning.EarningResponseModel;

import java.io.Serializable;
import java.util.List;

public class OrderListOutputModel implements Serializable {

    private List<EarningResponseModel> orders;
    private int totalPages;
    private int totalCount;

    public List<EarningResponseModel> getOrders() {
        return orders;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
