/*
 * One chat history entry: the note text, a type string and the sender's details, of which only the
 * name is kept.
 */
package com.dornerio.driver.support;

import java.io.Serializable;

public class ResponseHistoryModel implements Serializable {

    private String note;
    private String type;
    private UserDetails userDetails;

    public String getNote() {
        return note;
    }

    public String getType() {
        return type;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public static class UserDetails implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
