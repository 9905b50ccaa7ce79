/*
 * Read-only result of a paged earnings query: one page of earning records plus the page and record
 * totals. No setter or constructor fills the fields, so they keep their defaults unless something
 * fills them reflectively, such as a JSON parser.
 */
package com.dornerio.driver.earning;

import java.io.Serializable;
import java.util.List;

public class EarningsOutputModel implements Serializable {

    private List<EarningResponseModel> earnings;
    private int totalPages;
    private int totalCount;

    public List<EarningResponseModel> getEarnings() {
        return earnings;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
