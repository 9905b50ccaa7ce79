/*
 * Read-only notification entry with a type and type ID, title, description, last update time and
 * an attached payload. The nested NotificationDataModel holds the payload as an untyped Object, so
 * callers must check its type and cast it themselves.
 */
package com.dornerio.driver.notifications;

import java.io.Serializable;

public class NotificationObjectModel implements Serializable {

    private String type;
    /**
     * Text ID paired with the type; nothing here checks that the two match.
     */
    private String typeID;
    private String title;
    private String description;
    private String updatedAt;
    private NotificationDataModel notificationData;

    public String getType() {
        return type;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public NotificationDataModel getNotificationData() {
        return notificationData;
    }

    public static class NotificationDataModel implements Serializable {

        private Object data;

        public Object getData() {
            return data;
        }
    }
}
