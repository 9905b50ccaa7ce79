/*
 * One page of notifications with a success flag kept as text, plus page and item totals. The
 * capitalised field names Success and Data must match any name-based mapping exactly.
 */
package com.dornerio.driver.notifications;

import java.io.Serializable;
import java.util.List;

public class NotificationOutputModel implements Serializable {

    private String Success;
    private List<NotificationObjectModel> Data;
    private int totalPages;
    private int totalCount;

    public String getSuccess() {
        return Success;
    }

    public List<NotificationObjectModel> getData() {
        return Data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
