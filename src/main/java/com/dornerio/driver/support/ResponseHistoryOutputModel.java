/*
 * Wraps the chat history list; getData may return null, which HelpLiveChatActivity treats as no
 * messages.
 */
package com.dornerio.driver.support;

import java.io.Serializable;
import java.util.List;

public class ResponseHistoryOutputModel implements Serializable {

    private List<ResponseHistoryModel> Data;

    public List<ResponseHistoryModel> getData() {
        return Data;
    }
}
