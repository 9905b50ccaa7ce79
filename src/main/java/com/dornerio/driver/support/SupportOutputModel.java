/*
 * Result of creating or updating a support ticket; only the ticket's _id is read back, and the
 * Success flag has no getter.
 */
package com.dornerio.driver.support;

import java.io.Serializable;

public class SupportOutputModel implements Serializable {

    private boolean Success;
    private TicketModel Data;

    public TicketModel getData() {
        return Data;
    }

    public static class TicketModel implements Serializable {

        private String _id;

        public String get_id() {
            return _id;
        }
    }
}
